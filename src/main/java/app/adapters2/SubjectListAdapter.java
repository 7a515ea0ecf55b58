/*
 * Feeds banner items to an image slider. Each bind clears the image, loads the banner's image from
 * its URL on a new background thread and posts the result back to the view. It also attaches a
 * ChapterLinkClickListener that acts on the banner's type. That listener reads the shared
 * preferences opened in the constructor and the public items and context fields.
 */
package app.adapters2;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.view.View;
import android.widget.ImageView;

import com.cynedex.R;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

import com.smarteist.autoimageslider.SliderViewAdapter;
import chapterModels.BannerItem;
import views.ViewInflater;

public class SubjectListAdapter extends SliderViewAdapter<SubjectListAdapter.SubjectViewHolder> {
    public Context context;
    public ArrayList<BannerItem> items;
    /**
     * Set by the constructor; a type 0 banner tap reads the stored userType from it.
     */
    public SharedPreferences preferences;

    public SubjectListAdapter(Context context, ArrayList<BannerItem> items) {
        this.context = context;
        this.items = items;
        this.preferences = context.getSharedPreferences("CyneDexPrefs", Context.MODE_PRIVATE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SubjectViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = ViewInflater.inflate(parent, R.layout.item_slider_banner, parent, false);
        return new SubjectViewHolder(view);
    }

    /**
     * Shows the banner's image, fetched off the main thread, and sends a tap to
     * ChapterLinkClickListener for this position.
     */
    @Override
    public void onBindViewHolder(final SubjectViewHolder viewHolder, int position) {
        final String imageUrl = items.get(position).imageUrl;
        // Clearing first keeps a recycled holder from showing the previous banner while the new
        // image loads.
        viewHolder.imageView.setImageDrawable(null);
        // The tag records which URL this holder wants now, and the posted callback compares
        // against it.
        viewHolder.imageView.setTag(imageUrl);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A blocking network read, so it runs on its own thread. An IOException,
                    // including a malformed URL, only prints a trace and leaves the image empty.
                    final Bitmap bitmap = BitmapFactory.decodeStream(new URL(imageUrl).openStream());
                    viewHolder.imageView.post(new Runnable() {
                        @Override
                        public void run() {
                            // A later bind of this holder for another banner wins.
                            if (imageUrl.equals(viewHolder.imageView.getTag())) {
                                viewHolder.imageView.setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        // The position is fixed at bind time, and the listener uses it to index items on each tap.
        viewHolder.itemView.setOnClickListener(new ChapterLinkClickListener(this, position));
    }

    public static class SubjectViewHolder extends SliderViewAdapter.ViewHolder {
        public ImageView imageView;

        public SubjectViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
        }
    }


}
