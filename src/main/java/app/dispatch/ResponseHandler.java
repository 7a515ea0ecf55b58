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

import app.callbacks.u_2;

import t8.i0_2;

// Merged callback holder: profile response, dropped-event cursor scan, breadcrumb handler registration, task continuation and a store call.
public final class ResponseHandler implements q4.b_2.a_2, u_2.b_2, s8.b_2, n6.a_2, Response.Listener {
    public final Object target;

    @Override
    public Object b(Object cursor) {
        u_2 mapper = (u_2)this.target;
        Cursor rows = (Cursor)cursor;
        f4.b_2 tag = u_2.f;
        Objects.requireNonNull(mapper);
        // Each row is reported with MAX_RETRIES_REACHED, using column 0 as an int and column 1 as
        // a string. An empty cursor reports nothing.
        while (rows.moveToNext()) {
            int contextId = rows.getInt(0);
            String value = rows.getString(1);
            mapper.b(contextId, m4.c_2.a_2.MAX_RETRIES_REACHED, value);
        }
        return null;
    }

    @Override
    public void onResponse(Object response) {
        MyProfileActivity activity = (MyProfileActivity)this.target;
        JSONObject res = (JSONObject)response;
        // Cancelled before parsing, so the dialog closes on success and on JSON failure alike. The
        // cancel in the catch repeats it.
        activity.progressDialog.cancel();
        try {
            // toString(4) indents by four spaces and can itself throw JSONException.
            VolleyLog.d("Response:%n %s", res.toString(4));
            Log.v("userRes ==", res.toString());
            JSONObject teacher = res.getJSONObject("teacher");
            activity.titleText.setText(teacher.getString("name"));
            activity.subtitleText.setText("Teacher Account");
            activity.emailText.setText(teacher.getString("email"));
            // Appending "" forces the String overload of setText.
            activity.classText.setText(DashboardActivity.userClass + "");
            // Only 1 and 0 are handled. Any other planStatus leaves both plan texts as they were.
            if (DashboardActivity.planStatus == 1) {
                Log.v("Plan Purchased", "asda");
                // Keeps the part before "T" and splits it on "-": "YYYY-MM-DDThh:mm" gives {YYYY,
                // MM, DD}. Fewer than three parts throws ArrayIndexOutOfBoundsException, which
                // propagates out of onResponse.
                String[] expDd = DashboardActivity.planExpiry.split("T")[0].split("-");
                String month = expDd[1];
                // Month number to its zero-based index, -1 when unknown.
                int n = -1;
                // The switch runs on the string hash. For example, "10" hashes to 49*31+48 = 1567,
                // and equals guards against collisions. The month must have two digits; "3"
                // matches nothing and n stays -1.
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
                // Index -1 gives "--". September is written "Sept", four letters unlike the
                // others.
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
                // Shown day first, as "DD - Mon - YYYY".
                activity.expireDateText.setText(expDd[2] + " - " + monthStr + " - " + expDd[0]);
            } else if (DashboardActivity.planStatus == 0) {
                activity.planTypeText.setText("Limited Access");
                activity.expireDateText.setText("Please upgrade plan");
            }
        }
        catch (JSONException e) {
            activity.progressDialog.cancel();
            e.printStackTrace();
        }
    }

    @Override
    public void f(s8.a_2 event) {
        p8.a_2 deferred = (p8.a_2)this.target;
        // Holding deferred's lock keeps the instanceof test on c and the call on c against the
        // same c. While c is an s8.c_2, the event is also added to d.
        synchronized (deferred) {
            if (deferred.c instanceof s8.c_2) {
                deferred.d.add(event);
            }
            deferred.c.f(event);
        }
    }

    @Override
    public Object h(n6.i_2 task) {
        n6.j_2 listener = (n6.j_2)this.target;
        ExecutorService executor = i0_2.a;
        // On success j() goes to b. Otherwise i() must be non-null, or requireNonNull throws
        // before a is called.
        if (task.n()) {
            listener.b(task.j());
        } else {
            Exception exception = task.i();
            Objects.requireNonNull(exception);
            listener.a(exception);
        }
        return null;
    }

    @Override
    public Object d() {
        return ((p4.d_2)this.target).t();
    }

    /**
     * Each callback casts target to its own type, so an instance serves only the callbacks
     * matching what was passed here.
     */
    public ResponseHandler(Object fileDownloadManager) {
        this.target = fileDownloadManager;
    }
}
