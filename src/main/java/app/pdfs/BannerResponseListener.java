/*
 * Volley success callback that turns the "banner" array of a JSON response into BannerItem entries
 * on LearnPdfFragment, then hands them to a SubjectListAdapter on the fragment's slider and starts
 * its auto cycle.
 */
package app.pdfs;

import android.util.Log;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapters2.SubjectListAdapter;
import chapterModels.BannerItem;
import com.android.volley.VolleyLog;
import com.android.volley.Response;

public class BannerResponseListener implements Response.Listener {

    public final LearnPdfFragment activity;

    public BannerResponseListener(LearnPdfFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // The user left the screen before the banners came: nothing to show them on.
        if (activity.getActivity() == null) return;
        JSONObject res = (JSONObject) response;

        try {
            VolleyLog.d("Response:%n %s", res.toString(4));
            Log.v("chapterRes ==", res.toString());
            JSONArray banners = res.getJSONArray("banner");
            for (int i = 0; i < banners.length(); i++) {
                JSONObject banner = banners.getJSONObject(i);
                JSONArray array = banner.getJSONArray("imageUrl");
                // A banner whose "imageUrl" array is empty is skipped, and of a non-empty one only
                // the first URL is used.
                if (array.length() != 0) {
                    // Items are appended to the fragment's own list, so they persist across calls;
                    // a missing "bannerLink" or "bannerCategory" throws and ends parsing, leaving
                    // earlier banners added but no adapter set.
                    activity.bannerItems.add(new BannerItem(array.getString(0), banner.getString("bannerLink"), banner.getInt("bannerCategory")));
                }
            }
            SubjectListAdapter mAdapter = new SubjectListAdapter(activity.getActivity(), activity.bannerItems);

            activity.slider.setAutoCycleDirection(0);

            activity.slider.setSliderAdapter(mAdapter);

            activity.slider.setScrollTimeInSec(3); //set scroll delay in seconds
            activity.slider.setAutoCycle(true);
            activity.slider.startAutoCycle();
            // With no usable banners the slider is removed from layout (GONE) rather than shown
            // empty.
            if (activity.bannerItems.size() == 0) {
                activity.slider.setVisibility(View.GONE);
            } else {
                activity.slider.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
