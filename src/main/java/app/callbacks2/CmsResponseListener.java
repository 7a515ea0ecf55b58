/*
 * Fills the CMS screen from the server's "cms" array. After the loading dialog is cancelled, a
 * true status copies the cmsContent of the first four array entries into CMSActivity's static
 * pageTitle, pageContent, pageType and pageSlug fields, in that order. It then renders one of them
 * as HTML into contentView, chosen by activity.pageHeading. A false status leaves the fields and
 * the screen untouched.
 */
package app.callbacks2;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.widget.TextView;

import com.cynedex.Activities.CMSActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.VolleyLog;

public class CmsResponseListener implements Response.Listener
{
    public final CMSActivity activity;

    public CmsResponseListener(CMSActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void onResponse(Object o) {

        // The raw-typed listener delivers an Object; a non-JSONObject payload throws
        // ClassCastException here, before the dialog is cancelled.
        JSONObject response = (JSONObject)o;

        activity.loadingDialog.cancel();

        try {
            VolleyLog.d("Response:%n %s", response.toString(4));
            Log.v("response ==", o.toString());

            // getBoolean accepts a boolean or the strings "true"/"false"; a missing or other value
            // throws JSONException and nothing is shown.
            if (response.getBoolean("status") == true)
            {
                JSONArray jsonArray = response.getJSONArray("cms");
                // Entries are taken by position, not by key: index 0 feeds pageTitle, 1
                // pageContent, 2 pageType and 3 pageSlug. With fewer than four entries,
                // JSONException is thrown at the first missing index after the earlier fields have
                // already been assigned.
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                // These fields are static, so they keep their values beyond this activity instance
                // and are shared by every CMSActivity.
                CMSActivity.pageTitle = jsonObject.getString("cmsContent");

                jsonObject = jsonArray.getJSONObject(1);
                CMSActivity.pageContent = jsonObject.getString("cmsContent");

                jsonObject = jsonArray.getJSONObject(2);
                CMSActivity.pageType = jsonObject.getString("cmsContent");

                jsonObject = jsonArray.getJSONObject(3);
                CMSActivity.pageSlug = jsonObject.getString("cmsContent");


                // pageHeading is compared case-sensitively with exact strings, so "About Us"
                // matches no branch and contentView is left unchanged. The mapping is: about us
                // shows entry 0, Privacy Policy entry 1, Refund Policy entry 2, and Terms of Use
                // entry 3. A null pageHeading throws NullPointerException, which the JSONException
                // handler does not catch.
                if (activity.pageHeading.equals("about us"))
                {
                    TextView textView;
                    Spanned spanned;
                    // Before API 24 only the one-argument Html.fromHtml exists. From 24 on, the
                    // flags overload with FROM_HTML_MODE_COMPACT separates block elements with
                    // single line breaks.
                    if (Build.VERSION.SDK_INT < 24) {
                        textView = activity.contentView;
                        spanned = Html.fromHtml(CMSActivity.pageTitle);
                        textView.setText(spanned);
                    } else {
                        textView = activity.contentView;
                        spanned = Html.fromHtml(CMSActivity.pageTitle, Html.FROM_HTML_MODE_COMPACT);
                        textView.setText(spanned);
                    }
                }
                else if (activity.pageHeading.equals("Privacy Policy"))
                {

                    TextView textView;
                    Spanned spanned;
                    if (Build.VERSION.SDK_INT < 24) {
                        textView = activity.contentView;
                        spanned = Html.fromHtml(CMSActivity.pageContent);
                        textView.setText(spanned);
                    } else {
                        textView = activity.contentView;
                        spanned = Html.fromHtml(CMSActivity.pageContent, Html.FROM_HTML_MODE_COMPACT);
                        textView.setText(spanned);
                    }
                }
                else if (activity.pageHeading.equals("Refund Policy"))
                {

                    TextView textView;
                    Spanned spanned;
                    if (Build.VERSION.SDK_INT < 24) {
                        textView = activity.contentView;
                        spanned = Html.fromHtml(CMSActivity.pageType);
                        textView.setText(spanned);
                    } else {
                        textView = activity.contentView;
                        spanned = Html.fromHtml(CMSActivity.pageType, Html.FROM_HTML_MODE_COMPACT);
                        textView.setText(spanned);
                    }
                }
                else if (activity.pageHeading.equals("Terms of Use"))
                {

                    TextView textView;
                    Spanned spanned;
                    if (Build.VERSION.SDK_INT < 24) {
                        textView = activity.contentView;
                        spanned = Html.fromHtml(CMSActivity.pageSlug);
                        textView.setText(spanned);
                    } else {
                        textView = activity.contentView;
                        spanned = Html.fromHtml(CMSActivity.pageSlug, Html.FROM_HTML_MODE_COMPACT);
                        textView.setText(spanned);
                    }
                }
            }

        } catch (JSONException e) {
            // A parse error only prints the stack trace; static fields assigned before it keep
            // their new values.
            e.printStackTrace();
            activity.loadingDialog.cancel();
        }

    }
}
