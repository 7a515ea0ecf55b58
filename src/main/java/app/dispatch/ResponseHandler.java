/*
 * Fills the teacher profile screen from a JSON response, and forwards a Play Services task's
 * outcome to a TaskCompletionSource. The single target field is cast to whatever type the called
 * method expects: MyProfileActivity for onResponse, TaskCompletionSource for then. One instance
 * can therefore serve only one of these roles. onResponse takes name and email from the response,
 * but takes the subject count and plan state from static dashboard fields.
 */
package app.dispatch;

import android.database.Cursor;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.cynedex.Activities.DashboardActivity;
import com.cynedex.Activities.MyProfileActivity;

import java.util.Objects;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.android.gms.tasks.Continuation;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

// Merged callback holder: profile response, dropped-event cursor scan, breadcrumb handler registration, task continuation and a store call.
public final class ResponseHandler implements Continuation, Response.Listener {
    public final Object target;

    @Override
    public void onResponse(Object response) {
        MyProfileActivity activity = (MyProfileActivity)this.target;
        JSONObject res = (JSONObject)response;
        // Cancelled before parsing so the spinner closes even if the JSON lacks the expected keys.
        activity.progressDialog.cancel();
        try {
            // toString(4) indents by four spaces and can itself throw a JSONException, which is
            // caught below.
            VolleyLog.d("Response:%n %s", res.toString(4));
            Log.v("userRes ==", res.toString());
            JSONObject teacher = res.getJSONObject("teacher");
            activity.titleText.setText(teacher.getString("name"));
            activity.subtitleText.setText("Teacher Account");
            activity.emailText.setText(teacher.getString("email"));
            activity.classText.setText(DashboardActivity.subjectsCount + "");
            if (DashboardActivity.isPlanPurchased == 1) {
                Log.v("Plan Purchased", "asda");
                // planEndDate is cut at the first "T" and its date part is split on "-", giving
                // year, month and day in expDd[0], [1] and [2]. Only JSONException is caught
                // below.
                String[] expDd = DashboardActivity.planEndDate.split("T")[0].split("-");
                String month = expDd[1];
                // Month number to its zero-based index, -1 when unknown.
                int n = -1;
                // A string switch in hash-then-equals form: the hash picks a case and equals
                // confirms the exact text. Only zero-padded months "01" to "12" match, so "3" or
                // "13" leave n at -1.
                switch (month.hashCode()) {
                case 1567: {
                    if (!month.equals("10")) break;
                    n = 9;
                    break;
                }
                case 1568: {
                    if (!month.equals("11")) break;
                    n = 10;
                    break;
                }
                case 1569: {
                    if (!month.equals("12")) break;
                    n = 11;
                    break;
                }
                case 1537: {
                    if (!month.equals("01")) break;
                    n = 0;
                    break;
                }
                case 1538: {
                    if (!month.equals("02")) break;
                    n = 1;
                    break;
                }
                case 1539: {
                    if (!month.equals("03")) break;
                    n = 2;
                    break;
                }
                case 1540: {
                    if (!month.equals("04")) break;
                    n = 3;
                    break;
                }
                case 1541: {
                    if (!month.equals("05")) break;
                    n = 4;
                    break;
                }
                case 1542: {
                    if (!month.equals("06")) break;
                    n = 5;
                    break;
                }
                case 1543: {
                    if (!month.equals("07")) break;
                    n = 6;
                    break;
                }
                case 1544: {
                    if (!month.equals("08")) break;
                    n = 7;
                    break;
                }
                case 1545: {
                    if (!month.equals("09")) break;
                    n = 8;
                }
                }
                // Index to short name, for example month "03" gives n 2 and then "Mar". n -1 gives
                // "--", and index 8 yields the four-letter "Sept".
                String monthStr = switch (n) {
                default -> "--";
                case 0 -> {
                    yield "Jan";
                }
                case 1 -> {
                    yield "Feb";
                }
                case 2 -> {
                    yield "Mar";
                }
                case 3 -> {
                    yield "Apr";
                }
                case 4 -> {
                    yield "May";
                }
                case 5 -> {
                    yield "Jun";
                }
                case 6 -> {
                    yield "Jul";
                }
                case 7 -> {
                    yield "Aug";
                }
                case 8 -> {
                    yield "Sept";
                }
                case 9 -> {
                    yield "Oct";
                }
                case 10 -> {
                    yield "Nov";
                }
                case 11 -> {
                    yield "Dec";
                }
                };
                activity.planTypeText.setText("Unlimited Access");
                activity.expireDateText.setText(expDd[2] + " - " + monthStr + " - " + expDd[0]);
            } else if (DashboardActivity.isPlanPurchased == 0) {
                activity.planTypeText.setText("Limited Access");
                activity.expireDateText.setText("Please upgrade plan");
            }
        }
        catch (JSONException e) {
            // Fields set before the failing key keep their new text. The rest keep what they
            // showed before.
            activity.progressDialog.cancel();
            e.printStackTrace();
        }
    }

    @Override
    public Object then(Task task) {
        TaskCompletionSource listener = (TaskCompletionSource)this.target;
        if (task.isSuccessful()) {
            // The trySet methods return false instead of throwing if the source was already
            // completed.
            listener.trySetResult(task.getResult());
        } else {
            Exception exception = task.getException();
            // A failed task that reports no exception makes requireNonNull throw a
            // NullPointerException here.
            Objects.requireNonNull(exception);
            listener.trySetException(exception);
        }
        // The continuation's own task completes with null. The result reaches callers only through
        // the source.
        return null;
    }

    public ResponseHandler(Object fileDownloadManager) {
        this.target = fileDownloadManager;
    }
}
