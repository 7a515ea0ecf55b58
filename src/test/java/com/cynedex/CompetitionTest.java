/*
 * Robolectric end-to-end test of choosing competitions, reusing ChaptersPdfTest's sign-in and
 * navigation helpers. It picks two competitions on the picker screen and saves them. It then
 * checks that the dashboard lists both with their subjects and that a reopened picker keeps the
 * picks without duplicating them. Finally it follows one competition down to its PDF tabs.
 */
package com.cynedex;

import static com.cynedex.ChaptersPdfTest.access;
import static com.cynedex.ChaptersPdfTest.next;
import static com.cynedex.ChaptersPdfTest.pdf;
import static com.cynedex.ChaptersPdfTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.cynedex.Activities.ChapterListActivity;
import com.cynedex.Activities.DashboardActivity;
import com.cynedex.Activities.PDFListActivityNew;
import com.cynedex.Activities.Students.CompetitionActivity;

import app.adapters.SubjectAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompetitionTest {
    @BeforeClass
    public static void server() {
        Backend.start();
    }

    @Test
    public void pickTwoAndOpenAChapterOfOne() throws Exception {
        DashboardActivity dash = ChaptersPdfTest.student("competitions@x.org", false);
        dash.findViewById(R.id.rl_addCompetition).performClick();
        CompetitionActivity picker = next(dash, CompetitionActivity.class);
        // Both competitions must be listed before the checkboxes are clicked.
        Backend.waitFor(() -> picker.recyclerView.getChildCount() == 2);
        row(picker.recyclerView, R.id.subjectName, "Mathematics Olympiad").findViewById(R.id.checkbox).performClick();
        row(picker.recyclerView, R.id.subjectName, "Science Talent Search").findViewById(R.id.checkbox).performClick();
        // The Hindi filter leaves one row; both earlier picks still count, since both show on the
        // dashboard afterwards.
        picker.hindiButton.performClick();
        Backend.waitFor(() -> picker.recyclerView.getChildCount() == 1);
        assertTrue(Backend.screenText(picker).contains("Hindi\nScience Talent Search\nNext"));
        picker.nextButton.performClick();
        // The dashboard starts only after a later looper turn; peek does not consume the intent,
        // so next() can still pop it.
        Backend.waitFor(() -> org.robolectric.Shadows.shadowOf(picker).peekNextStartedActivity() != null);

        DashboardActivity after = next(picker, DashboardActivity.class);
        Backend.waitFor(() -> Backend.screenText(after).contains("Add competitions\nMathematics Olympiad\nMathematics\nScience Talent Search\nScience\n"));
        // the picked ones come back checked, and binding their rows again picks nothing twice
        after.findViewById(R.id.rl_addCompetition).performClick();
        CompetitionActivity again = next(after, CompetitionActivity.class);
        Backend.waitFor(() -> again.recyclerView.getChildCount() == 2);
        // selectedSubjects is a static list on SubjectAdapter; its size is taken before forcing
        // every row to bind again.
        int picked = SubjectAdapter.selectedSubjects.size();
        again.adapter.notifyDataSetChanged();
        // Rebinding has finished once no layout is pending.
        Backend.waitFor(() -> !again.recyclerView.isLayoutRequested());
        assertEquals(picked, SubjectAdapter.selectedSubjects.size());
        // Inside the first competition's card, the first inner row opens that competition's
        // chapter list.
        RecyclerView olympiad = ((RecyclerView) after.findViewById(R.id.recyclerViewCompetition)).getChildAt(0).findViewById(R.id.recyclerViewCompetitions);
        olympiad.getChildAt(0).findViewById(R.id.rl_main).performClick();
        ChapterListActivity chapters = next(after, ChapterListActivity.class);
        Backend.waitFor(() -> Backend.screenText(chapters).contains("(Total - 1)\nNumber Puzzles"));
        row(chapters.chapterRecycler, R.id.chapterName, "Number Puzzles").findViewById(R.id.chapterName).performClick();

        PDFListActivityNew pdfs = next(chapters, PDFListActivityNew.class);
        // For a free user, the notes tab is shareable and the practice and printable tabs are
        // locked, as for subject chapters.
        assertEquals("share", access(pdf(pdfs, 0, "Number Puzzles - Notes")));
        assertEquals("locked", access(pdf(pdfs, 1, "Number Puzzles - Practice")));
        assertEquals("locked", access(pdf(pdfs, 2, "Number Puzzles - Printable")));
    }
}
