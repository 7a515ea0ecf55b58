/*
 * Handles the dashboard quotes response. It adds one Quote per entry of the "quotes" array to the
 * activity's quotes list, then asks the activity to show a random quote. Quotes are added in
 * server order after any already in the list.
 */
package app.callbacks2;

import android.util.Log;

import chapterModels.Quote;

import com.cynedex.Activities.DashboardActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DashboardQuotesListener implements com.android.volley.Response.Listener {
    public final DashboardActivity activity;

    public DashboardQuotesListener(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object object) {
        JSONObject jsonObject = (JSONObject) object;
        try {
            com.android.volley.VolleyLog.d("Response:%n %s", jsonObject.toString(4));
            Log.v("chapterRes ==", jsonObject.toString());
            JSONArray quotesArray = jsonObject.getJSONArray("quotes");
            // versionNum has to be a numeric string. A non-numeric value makes parseInt throw
            // NumberFormatException, which the JSONException catch below does not handle.
            int versionNumber = Integer.parseInt(jsonObject.getString("versionNum"));

            for (int i = 0; i < quotesArray.length(); i++) {
                JSONObject quote = quotesArray.getJSONObject(i);
                String quoteText = quote.getString("quoteText");
                String author = quote.getString("author");

                activity.quotes.add(new Quote(quoteText, author));
            }

            // Reached only when every quote parsed; a JSONException on any entry skips it.
            activity.showRandomQuote();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
