/*
 * Holds a PDF's title, URL and five permission lists, one per plan, which ShareClickListener picks
 * by planType. The first constructor takes the lists as given. The older-format constructor builds
 * a single-entry list from its flags and shares that one list object across all five plans, so a
 * change to one plan's list shows in all of them.
 */
package chapterModels;

import java.util.ArrayList;

import dataModels.PdfPermission;

/**
 * One PDF of a chapter. The permission lists hold what each plan may do with it: free (no plan),
 * silver (plan 1), gold (plan 2), referred (plan 3) and referral (plan 4).
 */
public class PdfItem {
    public String title;
    public String url;
    public ArrayList<PdfPermission> freePermissions;
    public ArrayList<PdfPermission> silverPermissions;
    public ArrayList<PdfPermission> goldPermissions;
    public ArrayList<PdfPermission> referredPermissions;
    public ArrayList<PdfPermission> referralPermissions;
    /**
     * The server's inAppSharable flag; 1 means the PDF may be shared.
     */
    public int shareMode;
    /**
     * The server's isFree flag; 0 means the PDF is locked.
     */
    public int lockType;

    public PdfItem(String id, String pdfName, String pdfLink, ArrayList<PdfPermission> freeUser,
                   ArrayList<PdfPermission> silverUser, ArrayList<PdfPermission> goldUser,
                   ArrayList<PdfPermission> referredUser, ArrayList<PdfPermission> referralUser, int pdfCategory) {
        this.title = pdfName;
        this.url = pdfLink;
        this.freePermissions = freeUser;
        this.silverPermissions = silverUser;
        this.goldPermissions = goldUser;
        this.referredPermissions = referredUser;
        this.referralPermissions = referralUser;
    }

    /**
     * The older list format, which carries flags instead of permission lists; the lists are made from them.
     */
    public PdfItem(String id, String pdfName, String pdfLink, int inAppSharable, int isFree, int isDownloadable) {
        this.title = pdfName;
        this.url = pdfLink;
        this.shareMode = inAppSharable;
        this.lockType = isFree;
        // The flags hold for every plan: isFree 0 is locked, else isDownloadable picks download or view.
        ArrayList<PdfPermission> all = new ArrayList<>();
        // Exactly one of the three arguments is ever true. isFree 0 makes only the first true,
        // whatever isDownloadable holds. isFree 1 with isDownloadable 0 makes only the second
        // true, and isFree 1 with isDownloadable 1 makes only the third true.
        all.add(new PdfPermission(isFree == 0, isFree != 0 && isDownloadable == 0, isFree != 0 && isDownloadable != 0));
        this.freePermissions = all;
        this.silverPermissions = all;
        this.goldPermissions = all;
        this.referredPermissions = all;
        this.referralPermissions = all;
    }
}
