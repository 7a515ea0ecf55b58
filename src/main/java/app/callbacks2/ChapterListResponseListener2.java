/*
 * Fills the chapter list screen from a response holding competition.subjects. It finds the first
 * subject whose subjectName equals the "subjectName" extra of the activity's launching intent.
 * That subject's chapters become ChapterItem entries in activity.chapters, bound to
 * chapterRecycler through a new ChapterAdapter with a vertical layout. The loading dialog is
 * dismissed before parsing, so it closes even when parsing fails.
 */
package app.callbacks2;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.Response;
import com.android.volley.VolleyLog;

import app.adapters2.ChapterAdapter;
import chapterModels.ChapterItem;
import com.cynedex.Activities.ChapterListActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChapterListResponseListener2 implements Response.Listener {
    public final ChapterListActivity activity;

    public ChapterListResponseListener2(ChapterListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject responseObject = (JSONObject) response;
        activity.loadingDialog.dismiss();

        try {
            VolleyLog.d("Response:%n %s", responseObject.toString(4));
            Log.v("chapterRes ==", responseObject.toString());
            JSONObject competitionObject = responseObject.getJSONObject("competition");
            JSONArray subjectsArray = competitionObject.getJSONArray("subjects");

            for (int i = 0; i < subjectsArray.length(); i++) {
                JSONObject object = subjectsArray.getJSONObject(i);
                String subject = object.getString("subjectName");

                // If no subject matches, the loop ends without creating an adapter, and the
                // recycler is left as it was.
                if (subject.equals(activity.getIntent().getStringExtra("subjectName"))) {
                    JSONArray chapterArray = object.getJSONArray("chapters");

                    if (chapterArray.length() > 0) {
                        activity.subtitleView.setText("Which chapter you would like to study? (Total - " + chapterArray.length() + ")");
                    }

                    // Chapters are added last to first, so a response listing A, B, C shows C, B,
                    // A. Each item takes the static ChapterListActivity.subjectId and zeros for
                    // its last two constructor arguments.
                    for (int j = chapterArray.length() - 1; j >= 0; j--) {
                        JSONObject chapterObject = chapterArray.getJSONObject(j);
                        activity.chapters.add(new ChapterItem(
                                chapterObject.getString("chapterId"),
                                chapterObject.getString("chapterName"),
                                ChapterListActivity.subjectId, 0, 0));
                    }

                    // With an empty chapters array the subtitle keeps its previous text, the
                    // recycler is hidden and noPdfView is shown, yet an empty adapter is still
                    // attached below.
                    if (chapterArray.length() == 0) {
                        activity.chapterRecycler.setVisibility(View.GONE);
                        activity.noPdfView.setVisibility(View.VISIBLE);
                    }
                    activity.chapterAdapter = new ChapterAdapter(activity.chapters, activity);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
                    activity.chapterRecycler.setLayoutManager(layoutManager);
                    activity.chapterRecycler.setAdapter(activity.chapterAdapter);
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.loadingDialog.dismiss();
        }
    }
}
