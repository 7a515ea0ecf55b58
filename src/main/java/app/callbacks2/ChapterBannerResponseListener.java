/*
 * Turns a banner JSON response into slides for the chapter screen's banner slider. Each entry in
 * the "banner" array that has at least one image becomes a BannerItem appended to the activity's
 * chapterItems list. That list is then wrapped in a SubjectListAdapter and attached to the slider,
 * which cycles every three seconds. The slider is hidden when the list ends up empty.
 */
package app.callbacks2;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyLog;

import app.adapters2.SubjectListAdapter;
import chapterModels.BannerItem;
import com.cynedex.Activities.ChapterListActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChapterBannerResponseListener implements Response.Listener {
    public final ChapterListActivity activity;

    public ChapterBannerResponseListener(ChapterListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject bannerObject = (JSONObject) response;
        try {
            VolleyLog.d("Response:%n %s", bannerObject.toString(4));
            Log.v("bannerRes ==", bannerObject.toString());
            JSONArray bannerRes = bannerObject.getJSONArray("banner");
            for (int i = 0; i < bannerRes.length(); i++) {
                JSONObject object = bannerRes.getJSONObject(i);
                JSONArray imageArray = object.getJSONArray("imageUrl");
                // Entries with an empty imageUrl array are skipped, and only the first image of
                // each entry is used; for example, three entries where one has no images yield two
                // slides.
                if (imageArray.length() != 0) {
                    activity.chapterItems.add(new BannerItem(
                            imageArray.getString(0),
                            object.getString("bannerLink"),
                            object.getInt("bannerCategory")));
                }
            }

            SubjectListAdapter subjectAdapter = new SubjectListAdapter(activity, activity.chapterItems);
            activity.bannerSlider.setAutoCycleDirection(0);
            activity.bannerSlider.setSliderAdapter(subjectAdapter);
            activity.bannerSlider.setScrollTimeInSec(3);
            activity.bannerSlider.setAutoCycle(true);
            activity.bannerSlider.startAutoCycle();
            // Visibility is decided from the whole list after the loop, so any items already in
            // chapterItems before this response also count.
            if (activity.chapterItems.size() == 0) {
                activity.bannerSlider.setVisibility(View.GONE);
            } else activity.bannerSlider.setVisibility(View.VISIBLE);
        } catch (JSONException e) {
            // A malformed field anywhere aborts the handler, so the adapter, auto-cycling and
            // visibility setup after the loop do not run for that response.
            e.printStackTrace();
        }
    }
}
