/*
 * Stores the constructor's arguments under shorter names: bannerLink becomes data and
 * bannerCategory becomes type. Both new names are the ones tap handlers read.
 */
package chapterModels;

/**
 * One banner of a slider (dashboard, chapter list or PDF list).
 */
public class BannerItem {
    public String imageUrl;
    /**
     * The banner's link, read by the tap handler (a URL, or "@"-separated ids for some types).
     */
    public String data;
    /**
     * The banner category, which decides what a tap opens.
     */
    public int type;

    public BannerItem(String imageUrl, String bannerLink, int bannerCategory) {
        this.imageUrl = imageUrl;
        this.data = bannerLink;
        this.type = bannerCategory;
    }
}
