/*
 * Handles a tap on a banner from SubjectListAdapter by reading the banner at the stored position
 * and choosing a screen from its numeric type. Types 1, 2 and 7 pack several fields into the data
 * string, separated by '@'. Types 3 and 8 treat data as a link or as search text, and the
 * remaining types ignore data. A type outside 0 to 8 does nothing. Each branch starts its activity
 * from the adapter's context.
 */
package app.adapters2;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.adapters.SubjectAdapter;

import com.cynedex.Activities.ChapterListActivity;
import com.cynedex.Activities.DashboardActivity;
import com.cynedex.Activities.PDFActivity;
import com.cynedex.Activities.PDFListActivityNew;
import com.cynedex.Activities.QRCodeActivity;
import com.cynedex.Activities.ShareActivity;
import com.cynedex.Activities.Students.CompetitionActivity;
import com.cynedex.Activities.SubjectSelectionActivity;
import com.cynedex.Activities.SubscriptionActivity;
import com.cynedex.Activities.Teachers.TeacherAddSubjects;
import com.cynedex.Activities.WebViewActivity;
import com.cynedex.vimeoextracter.VimeoActivity;

public class ChapterLinkClickListener implements View.OnClickListener {
    public final SubjectListAdapter adapter;
    /**
     * Captured at bind time. The item is looked up again on each tap, so the list must still hold
     * that index.
     */
    public final int position;

    public ChapterLinkClickListener(SubjectListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent;

        if (adapter.items.get(position).type == 0) {

            // For students, SelectSubjectAdapter's shared selection is emptied before the subject
            // picker opens. Any other stored userType, including the empty default, goes to the
            // teacher screen.
            if (adapter.preferences.getString("userType", "").equals("student")) {

                SelectSubjectAdapter.selectedSubjects.clear();
                intent = new Intent(adapter.context, SubjectSelectionActivity.class);
            } else {
                intent = new Intent(adapter.context, TeacherAddSubjects.class);
            }

            adapter.context.startActivity(intent);

        } else if (adapter.items.get(position).type == 1) {

            // Data is expected as name@id, so sub[0] is the subject name and sub[1] is its id.
            // Data with fewer than two parts throws ArrayIndexOutOfBoundsException.
            String[] sub = adapter.items.get(position).data.split("@");

            intent = new Intent(adapter.context, ChapterListActivity.class);
            intent.putExtra("subjectName", sub[0]);
            intent.putExtra("subjectId", sub[1]);
            intent.putExtra("type", "subject");

            adapter.context.startActivity(intent);
        } else if (adapter.items.get(position).type == 2) {

            // Data is read as chapterName@chapterId@subjectId, so the extras take index 2 for
            // subjectId and index 1 for chapterId. Without a purchased plan, the user sees a toast
            // and then the subscription screen.
            String[] sub = adapter.items.get(position).data.split("@");

            if (DashboardActivity.isPlanPurchased == 1) {
                intent = new Intent(adapter.context, PDFListActivityNew.class);
                intent.putExtra("chapterName", sub[0]);
                intent.putExtra("subjectId", sub[2]);
                intent.putExtra("chapterId", sub[1]);
                adapter.context.startActivity(intent);
            } else {
                Toast.makeText(adapter.context, "You need to purchase plan for access", Toast.LENGTH_SHORT).show();
                intent = new Intent(adapter.context, SubscriptionActivity.class);
                adapter.context.startActivity(intent);
            }
        } else if (adapter.items.get(position).type == 3) {

            String link = adapter.items.get(position).data;

            // Any link containing http, which includes https, opens in PDFActivity. Any other text
            // only shows a toast.
            if (link.contains("http") || link.contains("https")) {
                intent = new Intent(adapter.context, PDFActivity.class);
                intent.putExtra("pdfUrl", link);
                adapter.context.startActivity(intent);
            } else {
                Toast.makeText(adapter.context, "Not available now", Toast.LENGTH_SHORT).show();
            }

        } else if (adapter.items.get(position).type == 4) {

            // Clears SubjectAdapter's static selection, which is a different list from the one
            // cleared for type 0.
            SubjectAdapter.selectedSubjects.clear();
            intent = new Intent(adapter.context, CompetitionActivity.class);

            adapter.context.startActivity(intent);
        } else if (adapter.items.get(position).type == 5) {

            intent = new Intent(adapter.context, QRCodeActivity.class);

            adapter.context.startActivity(intent);
        } else if (adapter.items.get(position).type == 6) {

            intent = new Intent(adapter.context, ShareActivity.class);

            adapter.context.startActivity(intent);
        } else if (adapter.items.get(position).type == 7) {

            String link = adapter.items.get(position).data;

            // A limit of 2 splits only at the first '@', so data "U@out" gives sub[0] = "U". The
            // @out marker sends the link to an external viewer via ACTION_VIEW. Without it, the
            // part before the first '@' opens in WebViewActivity.
            String[] sub = link.split("@", 2);

            if (link.contains("@out")) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(sub[0]));

                adapter.context.startActivity(browserIntent);
            } else {
                intent = new Intent(adapter.context, WebViewActivity.class);
                intent.putExtra("link", sub[0]);

                adapter.context.startActivity(intent);
            }
        } else if (adapter.items.get(position).type == 8) {
            String url = adapter.items.get(position).data;
            // Vimeo links that also contain the second marker string open in WebViewActivity.
            // Other Vimeo links go to VimeoActivity under the extra "video".
            if (url.contains("vimeo.com") && url.contains("acmeprep")) {
                Log.v("urlll", url);
                intent = new Intent(adapter.context, WebViewActivity.class);
                intent.putExtra("link", url);
                adapter.context.startActivity(intent);
            } else if (url.contains("vimeo.com")) {
                Log.v("urlll", url);
                intent = new Intent(adapter.context, VimeoActivity.class);
                intent.putExtra("video", url);
                adapter.context.startActivity(intent);
            } else {
                if (url.contains("http")) {
                    Log.v("urlll", url);
                    intent = new Intent(adapter.context, WebViewActivity.class);
                } else {
                    // Text with no http becomes a Google search URL. Uri.encode escapes it, so
                    // "cell biology" becomes q=cell%20biology.
                    url = "https://www.google.com/search?q=" + Uri.encode(url);
                    Log.v("urlll", url);
                    intent = new Intent(adapter.context, WebViewActivity.class);
                }
                intent.putExtra("link", url);
                adapter.context.startActivity(intent);
            }
        }
    }
}
