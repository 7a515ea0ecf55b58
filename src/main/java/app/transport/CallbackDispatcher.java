/*
 * Routes callbacks from several sources through one class whose `target` is cast to a
 * CctTransportBackend, a DashboardActivity, a ClassSubjectSelectionActivity or a
 * MyProfileActivity, depending on which method runs and, for onResponse, on kind. doSend posts a
 * gzipped JSON body and turns the HTTP outcome into an HttpResponse of status, redirect URL and
 * wait time. onSuccess reacts to an app update check, and onResponse fills either a board spinner
 * or a profile screen from JSON. Both fields are fixed at construction, so a caller must pair the
 * target's type with the method and kind it will trigger, or the cast throws ClassCastException.
 */
package app.transport;

import android.content.IntentSender;
import android.util.Log;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;

import cct.JsonCodec;
import cct.LogResponse;

import com.cynedex.Activities.ClassSubjectSelectionActivity;
import com.cynedex.Activities.DashboardActivity;
import com.cynedex.Activities.MyProfileActivity;
import com.cynedex.R;

import dataModels.BoardClasses;
import dataModels.ClassItem;

import encoders.EncodingException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import json.JsonEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.android.gms.tasks.OnSuccessListener;

import util.ApiUrls;

import com.android.volley.Response;
import com.android.volley.VolleyLog;

public final class CallbackDispatcher implements Response.Listener, OnSuccessListener {

    /**
     * Selects the onResponse branch: 1 handles the board list, and any other value handles the
     * profile.
     */
    public final int kind;

    /**
     * Receiver of every callback; its runtime type must match the method that will be invoked.
     */
    public final Object target;


    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // Posts the gzipped request body; failures while writing it map to 500 or 400 responses.
    public Object doSend(Object httpRequest) throws IOException {
        // Both casts fail with ClassCastException if this dispatcher was built around an activity
        // rather than a transport backend.
        CctTransportBackend.HttpRequest request = (CctTransportBackend.HttpRequest) httpRequest;
        CctTransportBackend client = (CctTransportBackend) target;
        String TAG = "CctTransportBackend";

        ApiUrls.logDebug(TAG, "Making request to: %s", request.url);
        HttpURLConnection urlConnection = (HttpURLConnection) request.url.openConnection();

        // The connect timeout is fixed at 30 seconds, while the read timeout comes from the
        // backend's own setting.
        urlConnection.setConnectTimeout(30000);
        urlConnection.setReadTimeout(client.readTimeout);
        urlConnection.setDoOutput(true);
        // Redirects are not followed automatically, so 301, 302 and 307 reach the caller with
        // their Location, as handled below.
        urlConnection.setInstanceFollowRedirects(false);
        urlConnection.setRequestMethod("POST");
        urlConnection.setRequestProperty("User-Agent",
                String.format("datatransport/%s android/", "3.1.0"));
        // The body is written through a GZIPOutputStream, so this header must stay in step with
        // it; Accept-Encoding lets the server answer gzipped, which is unwrapped further down.
        urlConnection.setRequestProperty("Content-Encoding", "gzip");
        urlConnection.setRequestProperty("Content-Type", "application/json");
        urlConnection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = request.apiKey;
        // The API key header is sent only when the request carries one.
        if (apiKey != null) {
            urlConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // getOutputStream opens the connection, which is why connection failures surface inside
        // this block rather than at openConnection.
        try {
            OutputStream outputStream = urlConnection.getOutputStream();
            try {
                // This is a hand-written form of try-with-resources: on failure the gzip stream
                // and then the raw stream are closed. Any exception thrown while closing is
                // attached as suppressed to the original one before that is rethrown.
                GZIPOutputStream gzipOutputStream = new GZIPOutputStream(outputStream);
                try {
                    ((JsonEncoder) client.dataEncoder).encode
                            (request.requestBody, new BufferedWriter(new OutputStreamWriter(gzipOutputStream)));
                } catch (Throwable e) {
                    try {
                        gzipOutputStream.close();
                    } catch (Throwable suppressed) {
                        e.addSuppressed(suppressed);
                    }
                    throw e;
                }
                // Closing the gzip stream on success finishes the compressed data and closes the
                // connection's stream beneath it, so the body is complete before the response is
                // read.
                gzipOutputStream.close();
            } catch (Throwable e) {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Throwable suppressed) {
                        e.addSuppressed(suppressed);
                    }
                }
                throw e;
            }
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (ConnectException | UnknownHostException e) {
            ApiUrls.logError(TAG, "Couldn't open connection, returning with 500", e);
            return new CctTransportBackend.HttpResponse(500, null, 0);
        } catch (EncodingException | IOException e) {
            ApiUrls.logError(TAG, "Couldn't encode request, returning with 400", e);
            return new CctTransportBackend.HttpResponse(400, null, 0);
        }

        // From here on IOExceptions are not caught and propagate to the caller through the throws
        // clause.
        int responseCode = urlConnection.getResponseCode();
        ApiUrls.logInfo(TAG, "Status Code: " + responseCode);
        ApiUrls.logInfo(TAG, "Content-Type: " + urlConnection.getHeaderField("Content-Type"));
        ApiUrls.logInfo(TAG, "Content-Encoding: " + urlConnection.getHeaderField("Content-Encoding"));
        // A redirect returns its Location as the new URL without reading a body; a malformed
        // Location makes the URL constructor throw out of this method.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            return new CctTransportBackend.HttpResponse(responseCode,
                    new URL(urlConnection.getHeaderField("Location")), 0);
        }
        // Any other non-200 status is returned as is, with a wait of 0 and the body left unread.
        if (responseCode != 200) {
            return new CctTransportBackend.HttpResponse(responseCode, null, 0);
        }
        InputStream inputStream = urlConnection.getInputStream();
        try {
            // The stream is decompressed only when the server marks the response as gzip; a plain
            // body is parsed directly.
            if ("gzip".equals(urlConnection.getHeaderField("Content-Encoding"))) {
                inputStream = new GZIPInputStream(inputStream);
            }
            // Only nextRequestWaitMillis is kept from the parsed LogResponse, and it becomes the
            // third HttpResponse field, so a successful call tells the caller how long to wait
            // before the next request.
            long nextRequestWaitMillis = ((LogResponse) JsonCodec.parse(new BufferedReader(
                    new InputStreamReader(inputStream)))).nextRequestWaitMillis;
            if (inputStream != null) {
                inputStream.close();
            }
            return new CctTransportBackend.HttpResponse(responseCode, null, nextRequestWaitMillis);
        } catch (Throwable e) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable suppressed) {
                    e.addSuppressed(suppressed);
                }
            }
            throw e;
        }
    }

    @Override
    public void onSuccess(Object updateResult) {
        // The casts run before requireNonNull, and casting null succeeds, so a null target fails
        // at requireNonNull with a NullPointerException.
        DashboardActivity dashboardActivity = (DashboardActivity) target;
        AppUpdateInfo appUpdateInfo = (AppUpdateInfo) updateResult;
        Objects.requireNonNull(dashboardActivity);
        // The update flow starts only when availability reports code 2 and update type 1 is
        // allowed; every other result does nothing.
        if (appUpdateInfo.updateAvailability() == 2) {
            boolean allowed = true;
            if (!appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(1))) {
                allowed = false;
            }
            if (allowed) {
                try {
                    // Request code 100 is what the activity receives in its result callback for
                    // this flow; a SendIntentException is printed and otherwise ignored.
                    dashboardActivity.updateManager.startUpdateFlowForResult(appUpdateInfo, 1, dashboardActivity, 100);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // Kind 1 handles the board list response; any other kind handles the profile response.
    @Override
    public void onResponse(Object obj) {
        switch (this.kind) {
            case 1: {
                // The board list arrives as a raw string and is trimmed before being parsed as a
                // JSON object.
                ClassSubjectSelectionActivity classSubjectSelectionActivity = (ClassSubjectSelectionActivity) this.target;
                String response = (String) obj;
                Objects.requireNonNull(classSubjectSelectionActivity);
                Log.d("result", response);
                try {
                    String trimmed = response.trim();
                    Log.e("s", trimmed);
                    JSONObject result = new JSONObject(trimmed);
                    // status is read as a string: "true" builds the list, "0" shows a retry
                    // message, and any other value returns without feedback.
                    String string = result.getString("status");
                    if (string.equals("true")) {
                        try {
                            JSONArray boards = result.getJSONArray("boards");
                            // An empty boards array returns silently, leaving the spinner and both
                            // lists untouched.
                            if (boards.length() > 0) {
                                // A placeholder with id "0" is added once before the boards, so
                                // this call appends one more entry to boardItems than to
                                // boardClasses; when boardItems started empty, spinner position 0
                                // is the prompt and board i sits at position i + 1.
                                HashMap<String, String> placeholder = new HashMap<>();
                                placeholder.put("id", "0");
                                placeholder.put("name", "Please select board");
                                classSubjectSelectionActivity.boardItems.add(placeholder);
                                for (int i = 0; i < boards.length(); i++) {
                                    JSONObject board = boards.getJSONObject(i);
                                    HashMap<String, String> boardItem = new HashMap<>();
                                    // Each spinner entry keeps the board's _id and boardName under
                                    // the keys id and name.
                                    boardItem.put("id", board.getString("_id"));
                                    boardItem.put("name", board.getString("boardName"));
                                    classSubjectSelectionActivity.boardItems.add(boardItem);
                                    // Every class of the board becomes a ClassItem carrying the
                                    // board's id and name alongside the class id, name, medium and
                                    // stream; a missing key throws JSONException, which is caught
                                    // below.
                                    JSONArray mapClasses = board.getJSONArray("mapClasses");
                                    ArrayList<ClassItem> classItems = new ArrayList<>();
                                    for (int j = 0; j < mapClasses.length(); j++) {
                                        JSONObject mapClass = mapClasses.getJSONObject(j);
                                        classItems.add(new ClassItem(board.getString("_id"), board.getString("boardName"), mapClass.getString("classId"), mapClass.getString("className"), mapClass.getInt("medium"), mapClass.getInt("stream")));
                                    }
                                    // boardClasses keeps the full class lists in the same board
                                    // order as the spinner entries.
                                    classSubjectSelectionActivity.boardClasses.add(new BoardClasses(board.getString("_id"), board.getString("boardName"), classItems));
                                }
                                Log.e("Boards", classSubjectSelectionActivity.boardItems.toString());
                                // The adapter shows each map's name value in text1, while the id
                                // stays in the map.
                                SimpleAdapter simpleAdapter = new SimpleAdapter(classSubjectSelectionActivity, classSubjectSelectionActivity.boardItems, R.layout.spinner_item_seleted, new String[]{"name"}, new int[]{android.R.id.text1});
                                simpleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                classSubjectSelectionActivity.boardSpinner.setAdapter(simpleAdapter);
                                return;
                            }
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            string = "Something went wrong";
                        }
                    } else if (!string.equals("0")) {
                        return;
                    } else {
                        string = "Please try after sometime";
                    }
                    // This line is reached only for a status of "0" or a failure inside the boards
                    // block, and shows the message chosen above.
                    Toast.makeText(classSubjectSelectionActivity, string, Toast.LENGTH_LONG).show();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(classSubjectSelectionActivity, "Please check your connection", Toast.LENGTH_LONG).show();
                    return;
                }
            }
            default: {
                MyProfileActivity myProfileActivity = (MyProfileActivity) this.target;
                JSONObject response = (JSONObject) obj;
                // The progress dialog is cancelled before parsing so that it closes whatever the
                // outcome.
                myProfileActivity.progressDialog.cancel();
                try {
                    VolleyLog.d("Response:%n %s", response.toString(4));
                    Log.v("userRes ==", response.toString());
                    JSONObject user = response.getJSONObject("user");
                    myProfileActivity.titleText.setText(user.getString("name"));
                    // The subtitle comes from stored preferences rather than the response, with ""
                    // and "0" as defaults when the keys are absent.
                    myProfileActivity.subtitleText.setText("Class " + myProfileActivity.prefs.getString("classNameStudent", "") + " " + myProfileActivity.prefs.getString("boardNameStudent", "0"));
                    myProfileActivity.emailText.setText(user.getString("email"));
                    myProfileActivity.classText.setText(user.getString("mappedClassName"));
                    myProfileActivity.boardText.setText(user.getString("boardName"));
                    // The WhatsApp field is overwritten only when the response has a non-empty
                    // number, so an empty value keeps whatever the field already shows.
                    if (!user.getString("whatsAppNumber").equals("")) {
                        myProfileActivity.whatsappEdit.setText(user.getString("whatsAppNumber"));
                    }
                    // Only the six listed categories check a radio button; any other value,
                    // including the text "null", leaves them as they are.
                    String schoolCategory = user.getString("schoolCategory");
                    if (!schoolCategory.trim().isEmpty() || !schoolCategory.equals("null")) {
                        switch (schoolCategory) {
                            case "Private":
                                myProfileActivity.privateRadio.setChecked(true);
                                break;
                            case "JNV":
                                myProfileActivity.jnvRadio.setChecked(true);
                                break;
                            case "State Govt.":
                                myProfileActivity.stateRadio.setChecked(true);
                                break;
                            case "KV":
                                myProfileActivity.kvRadio.setChecked(true);
                                break;
                            case "Foreign":
                                myProfileActivity.foreignRadio.setChecked(true);
                                break;
                            case "Trust/Aided":
                                myProfileActivity.trustRadio.setChecked(true);
                                break;
                        }
                    }
                    // An empty recognition is skipped; Student, Teacher and Parent each check
                    // their own button, and other values check none.
                    if (!user.getString("recognition").equals("")) {
                        String recognition = user.getString("recognition");
                        if (recognition.equals("Student")) {
                            myProfileActivity.studentRadio.setChecked(true);
                        } else if (recognition.equals("Teacher")) {
                            myProfileActivity.teacherRadio.setChecked(true);
                        } else if (recognition.equals("Parent")) {
                            myProfileActivity.parentRadio.setChecked(true);
                        }
                    }
                    // medium 1 shows English; every other integer shows Hindi.
                    if (user.getInt("medium") == 1) {
                        myProfileActivity.mediumText.setText("English");
                    } else {
                        myProfileActivity.mediumText.setText("Hindi");
                    }
                    myProfileActivity.countryText.setText(user.getString("country"));
                    // Plan state is read from a static field on DashboardActivity, not from this
                    // response: 1 shows the expiry date, 0 asks for an upgrade, and any other
                    // value leaves both plan texts unchanged.
                    int planStatus = DashboardActivity.isPlanPurchased;
                    if (planStatus == 1) {
                        String expiryDate = DashboardActivity.planEndDate;
                        // planEndDate is split at "T" and the date part at "-", giving year, month
                        // and day at indexes 0, 1 and 2. Fewer than three parts throws
                        // ArrayIndexOutOfBoundsException, which the JSONException catch does not
                        // handle.
                        String[] dateParts = expiryDate.split("T")[0].split("-");
                        String monthPart = dateParts[1];
                        int monthIndex = -1;
                        // The hash only preselects a case, and equals confirms it. For "01", '0'
                        // is 48 and '1' is 49, so the hash is 48*31+49 = 1537. Strings that match
                        // no month, such as "1" or "13", leave monthIndex at -1.
                        switch (monthPart.hashCode()) {
                            case 1537:
                                if (monthPart.equals("01")) {
                                    monthIndex = 0;
                                    break;
                                } else {
                                    monthIndex = -1;
                                    break;
                                }
                            case 1538:
                                if (monthPart.equals("02")) {
                                    monthIndex = 1;
                                    break;
                                } else {
                                    monthIndex = -1;
                                    break;
                                }
                            case 1539:
                                if (monthPart.equals("03")) {
                                    monthIndex = 2;
                                    break;
                                } else {
                                    monthIndex = -1;
                                    break;
                                }
                            case 1540:
                                if (monthPart.equals("04")) {
                                    monthIndex = 3;
                                    break;
                                } else {
                                    monthIndex = -1;
                                    break;
                                }
                            case 1541:
                                if (monthPart.equals("05")) {
                                    monthIndex = 4;
                                    break;
                                } else {
                                    monthIndex = -1;
                                    break;
                                }
                            case 1542:
                                if (monthPart.equals("06")) {
                                    monthIndex = 5;
                                    break;
                                } else {
                                    monthIndex = -1;
                                    break;
                                }
                            case 1543:
                                if (monthPart.equals("07")) {
                                    monthIndex = 6;
                                    break;
                                } else {
                                    monthIndex = -1;
                                    break;
                                }
                            case 1544:
                                if (monthPart.equals("08")) {
                                    monthIndex = 7;
                                    break;
                                } else {
                                    monthIndex = -1;
                                    break;
                                }
                            case 1545:
                                if (monthPart.equals("09")) {
                                    monthIndex = 8;
                                    break;
                                } else {
                                    monthIndex = -1;
                                    break;
                                }
                            default:
                                // "10" hashes to 49*31+48 = 1567, and "11" and "12" follow at 1568
                                // and 1569, outside the outer cases, so they are matched in this
                                // nested switch.
                                switch (monthPart.hashCode()) {
                                    case 1567:
                                        if (monthPart.equals("10")) {
                                            monthIndex = 9;
                                            break;
                                        } else {
                                            monthIndex = -1;
                                            break;
                                        }
                                    case 1568:
                                        if (monthPart.equals("11")) {
                                            monthIndex = 10;
                                            break;
                                        } else {
                                            monthIndex = -1;
                                            break;
                                        }
                                    case 1569:
                                        if (monthPart.equals("12")) {
                                            monthIndex = 11;
                                            break;
                                        } else {
                                            monthIndex = -1;
                                            break;
                                        }
                                    default:
                                        monthIndex = -1;
                                        break;
                                }
                        }
                        // A monthIndex of -1 keeps the placeholder "--" in the displayed date.
                        String monthName = "--";
                        switch (monthIndex) {
                            case 0:
                                monthName = "Jan";
                                break;
                            case 1:
                                monthName = "Feb";
                                break;
                            case 2:
                                monthName = "Mar";
                                break;
                            case 3:
                                monthName = "Apr";
                                break;
                            case 4:
                                monthName = "May";
                                break;
                            case 5:
                                monthName = "Jun";
                                break;
                            case 6:
                                monthName = "Jul";
                                break;
                            case 7:
                                monthName = "Aug";
                                break;
                            case 8:
                                monthName = "Sept";
                                break;
                            case 9:
                                monthName = "Oct";
                                break;
                            case 10:
                                monthName = "Nov";
                                break;
                            case 11:
                                monthName = "Dec";
                                break;
                        }
                        myProfileActivity.planTypeText.setText("Unlimited Access");
                        // The date is shown day first, so a month part of "03" gives the text DD -
                        // Mar - YYYY.
                        myProfileActivity.expireDateText.setText(dateParts[2] + " - " + monthName + " - " + dateParts[0]);
                    } else if (planStatus == 0) {
                        myProfileActivity.planTypeText.setText("Limited Access");
                        myProfileActivity.expireDateText.setText("Please upgrade plan");
                    }
                } catch (JSONException e) {
                    myProfileActivity.progressDialog.cancel();
                    e.printStackTrace();
                }
            }
        }
    }
}
