/*
 * Turns a banner JSON response into slider items for a PracticePdfFragment and starts the slider.
 * onResponse reads the "banner" array and appends one BannerItem per usable entry to the
 * fragment's bannerItems. It then builds a SubjectListAdapter over that whole list and sets the
 * fragment's slider to cycle left to right every 3 seconds. The fragment's bannerItems and slider
 * must exist before the response arrives.
 */
package app.pdfs;

import android.util.Log;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.smarteist.autoimageslider.SliderView;

import app.adapters2.SubjectListAdapter;
import chapterModels.BannerItem;
import com.android.volley.Response;
import com.android.volley.VolleyLog;

public class BannerResponseListener2 implements Response.Listener {

    public final PracticePdfFragment fragment;

    public BannerResponseListener2(PracticePdfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        // The user left the screen before the banners came: nothing to show them on.
        if (fragment.getActivity() == null) return;
        JSONObject result = (JSONObject) response;

        try {
            VolleyLog.d("Response:%n %s", result.toString(4));
            Log.v("chapterRes ==", result.toString());

            JSONArray bannerArray = result.getJSONArray("banner");

            for (int i = 0; i < bannerArray.length(); i++) {
                JSONObject objectExpl = bannerArray.getJSONObject(i);
                JSONArray imageArray = objectExpl.getJSONArray("imageUrl");

                // Entries with an empty imageUrl array add nothing; for a non-empty array only the
                // first URL is used.
                if(imageArray.length() == 0)
                    continue;

                BannerItem bannerExplr = new BannerItem(imageArray.getString(0), objectExpl.getString("bannerLink"),
                        objectExpl.getInt("bannerCategory"));

                fragment.bannerItems.add(bannerExplr);
            }

            SubjectListAdapter adapter = new SubjectListAdapter(fragment.getActivity(), fragment.bannerItems);

            fragment.slider.setAutoCycleDirection(SliderView.LAYOUT_DIRECTION_LTR);
            fragment.slider.setSliderAdapter(adapter);
            fragment.slider.setScrollTimeInSec(3);
            fragment.slider.setAutoCycle(true);
            fragment.slider.startAutoCycle();

            // Visibility follows the final count: with zero usable banners the slider is removed
            // from the layout (GONE), otherwise it is shown.
            if(fragment.bannerItems.size() == 0) {
                fragment.slider.setVisibility(View.GONE);
            }
            else
                fragment.slider.setVisibility(View.VISIBLE);

        } catch (JSONException e) {
            // A malformed body stops the loop here, such as a missing "banner", "imageUrl" or
            // "bannerLink" or a non-integer bannerCategory. Items added before the failure stay in
            // the list and the slider setup is skipped.
            e.printStackTrace();
        }
    }
}
