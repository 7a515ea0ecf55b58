/*
 * Turns the chapter list JSON reply into ChapterItem rows and wires them into the activity's
 * RecyclerView. The loading dialog is dismissed before parsing. The "chapters" array is read back
 * to front into activity.chapters, and its length chooses between the subtitle text and the
 * empty-state views. A new ChapterAdapter with a vertical layout is then set on chapterRecycler. A
 * parse error only prints the stack trace.
 */
package app.callbacks2;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapters2.ChapterAdapter;
import chapterModels.ChapterItem;

import com.cynedex.Activities.ChapterListActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.VolleyLog;

public class ChapterListResponseListener implements Response.Listener
{

    public final ChapterListActivity activity;

    public ChapterListResponseListener(ChapterListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object o) {

        // The listener is raw-typed, so the payload arrives as Object; anything other than a
        // JSONObject makes this cast throw ClassCastException.
        JSONObject response = (JSONObject)o;
        activity.loadingDialog.dismiss();
        try {


            // toString(4) pretty-prints with a four-space indent and can itself throw
            // JSONException.
            VolleyLog.d("Response:%n %s", response.toString(4));

            Log.v("chapterRes ==", response.toString());

            JSONArray jsonArray = response.getJSONArray("chapters");

            JSONObject jsonObject;

            if (jsonArray.length() > 0)
            {
                activity.subtitleView.setText("Which chapter you would like to study?");
            }

            // Walks from the last index down, so a reply [A, B, C] is added as C, B, A, appended
            // after any items already in activity.chapters.
            for (int i=jsonArray.length()-1; i>=0; i--)
            {
                jsonObject = jsonArray.getJSONObject(i);
                // A missing key or a non-integer isLocked/isDisabled throws JSONException. That
                // skips the rest of the loop and the adapter setup, leaving earlier items in the
                // list.
                ChapterItem item = new ChapterItem(jsonObject.getString("_id"), jsonObject.getString("chapterName"), jsonObject.getString("subjectId"), jsonObject.getInt("isLocked"), jsonObject.getInt("isDisabled"));
                activity.chapters.add(item);
            }

            // no chapters available
            if (jsonArray.length() == 0)
            {
                activity.chapterRecycler.setVisibility(View.GONE);
                activity.noPdfView.setVisibility(View.VISIBLE);
            }

            activity.chapterAdapter = new ChapterAdapter(activity.chapters, activity);

            // Orientation 1 is LinearLayoutManager.VERTICAL; false keeps the normal top-to-bottom
            // order.
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity, 1, false);
            activity.chapterRecycler.setLayoutManager(mLayoutManager);
            activity.chapterRecycler.setAdapter(activity.chapterAdapter);



        } catch (JSONException e) {
            e.printStackTrace();
            activity.loadingDialog.dismiss();
        }

    }
}
