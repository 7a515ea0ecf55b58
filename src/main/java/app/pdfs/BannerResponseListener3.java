/*
 * Runs on the Volley response to PdfListFragment's banner request. It turns each banner into a
 * BannerItem appended to the fragment's banners list, then wraps that list in a SubjectListAdapter
 * for the slider. The slider is configured and started even when the list is empty; its visibility
 * alone decides whether it shows.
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

/**
 * Fills PdfListFragment's banner slider from the "banner" array, as BannerResponseListener does for
 * LearnPdfFragment.
 */
public class BannerResponseListener3 implements Response.Listener {

    public final PdfListFragment fragment;

    public BannerResponseListener3(PdfListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        // The user left the screen before the banners came: nothing to show them on.
        if (fragment.getActivity() == null) return;
        // The cast assumes the request delivers a JSONObject. Any other type throws
        // ClassCastException, which the catch below does not handle.
        JSONObject res = (JSONObject) response;

        try {
            // toString(4) pretty-prints the response with four-space indents for the Volley debug
            // log.
            VolleyLog.d("Response:%n %s", res.toString(4));
            Log.v("chapterRes ==", res.toString());
            JSONArray banners = res.getJSONArray("banner");
            for (int i = 0; i < banners.length(); i++) {
                JSONObject banner = banners.getJSONObject(i);
                JSONArray array = banner.getJSONArray("imageUrl");
                // Banners without images are skipped; only the first URL of each is used.
                if (array.length() != 0) {
                    // getString and getInt throw if bannerLink or bannerCategory is missing. The
                    // catch then ends the loop, so banners after a malformed one are not added and
                    // the slider is not set up.
                    fragment.banners.add(new BannerItem(array.getString(0), banner.getString("bannerLink"), banner.getInt("bannerCategory")));
                }
            }
            // The banners list is only appended to here, never cleared, so a second response adds
            // its banners after those already held.
            SubjectListAdapter mAdapter = new SubjectListAdapter(fragment.getActivity(), fragment.banners);

            fragment.bannerSlider.setAutoCycleDirection(0);
            fragment.bannerSlider.setSliderAdapter(mAdapter);
            // Each slide stays for three seconds before the slider auto-cycles to the next.
            fragment.bannerSlider.setScrollTimeInSec(3);
            fragment.bannerSlider.setAutoCycle(true);
            fragment.bannerSlider.startAutoCycle();
            // The slider is hidden when no banner passed the imageUrl filter.
            if (fragment.banners.size() == 0) {
                fragment.bannerSlider.setVisibility(View.GONE);
            } else {
                fragment.bannerSlider.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
