/*
 * Handles a successful chapter-list response. It dismisses the progress dialog and reads the
 * "chapters" array. It adds one ChapterItem per entry to the activity's chapters list, then binds
 * a new ChapterAdapter to the chapters RecyclerView with a vertical layout. The heading shows the
 * total only when the array has at least one entry.
 */
package app.callbacks2;

import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters2.ChapterAdapter;
import chapterModels.ChapterItem;

import com.cynedex.Activities.CompChapterListActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChapterListListener implements com.android.volley.Response.Listener {
    public final CompChapterListActivity activity;

    public ChapterListListener(CompChapterListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object object) {
        JSONObject jsonObject = (JSONObject) object;
        // The dialog is dismissed before parsing, so it closes even when the JSON is malformed;
        // the catch dismisses it again.
        activity.progressDialog.dismiss();
        try {
            com.android.volley.VolleyLog.d("Response:%n %s", jsonObject.toString(4));
            Log.v("chapterRes ==", jsonObject.toString());
            JSONArray chapterArray = jsonObject.getJSONArray("chapters");
            if (chapterArray.length() > 0) {
                activity.txt.setText("Which chapter you would like to study? (Total - " + chapterArray.length() + ")");
            }

            // The array is walked from last to first, so chapters are listed in reverse server
            // order: for three entries the indexes go 2, 1, 0. Items are appended, so a second
            // response adds them after those already held.
            for (int i = chapterArray.length() - 1; i >= 0; i--) {
                JSONObject chapterObj = chapterArray.getJSONObject(i);
                String id = chapterObj.getString("_id");
                String name = chapterObj.getString("chapterName");
                String subjectId = chapterObj.getString("subjectId");
                // getInt and getString throw on a missing or mistyped field. This ends the loop
                // with only the earlier entries added and skips the adapter binding below.
                int isLocked = chapterObj.getInt("isLocked");
                int isDisabled = chapterObj.getInt("isDisabled");

                activity.chapters.add(new ChapterItem(id, name, subjectId, isLocked, isDisabled));
            }

            activity.chapterAdapter = new ChapterAdapter(activity.chapters, activity);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
            activity.chaptersRecyclerView.setLayoutManager(linearLayoutManager);
            activity.chaptersRecyclerView.setAdapter(activity.chapterAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
            activity.progressDialog.dismiss();
        }
    }
}
