/*
 * Handles Volley string responses for the board list and the competition list, and errors from the
 * medium request, for the activity and progress dialog given at construction. onResponse
 * dispatches on mode: 1 parses boards, and any other value parses competitions. onErrorResponse
 * ignores mode and always treats the owner as the medium screen. Both response paths dismiss the
 * dialog first. They then read a JSON object whose status string decides whether to fill a
 * RecyclerView, show a toast or return silently. Any failure to parse the outer object becomes a
 * connection toast.
 */
package app.dispatch;

import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapters.BoardAdapter;
import app.adapters.SubjectAdapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cynedex.Activities.BoardSelectionActivity;
import com.cynedex.Activities.MediumSelectionActivity;
import com.cynedex.Activities.Students.CompetitionActivity;

import dataModels.BoardItem;
import dataModels.ClassItem;
import dataModels.Competition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.VolleyErrorHelper;

// Merged callback holder: medium request error, board and competition responses, event batch loading with metadata, and upload bookkeeping.
public final class BoardLoader implements Response.ErrorListener, Response.Listener {
    /**
     * In onResponse, 1 selects the board parser and every other value selects the competition
     * parser. onErrorResponse does not read it.
     */
    public final int mode;
    public final Object owner;
    public final Object dialog;

    @Override
    public void onResponse(Object response) {
        // Text used when list parsing fails after a "true" status. The "0" branch replaces it
        // before the toast.
        String message = "Something went wrong";
        switch (this.mode) {
        case 1: {
            BoardSelectionActivity boardSelectionActivity = (BoardSelectionActivity)owner;
            ProgressDialog pd = (ProgressDialog)dialog;
            String s = (String)response;
            Objects.requireNonNull(boardSelectionActivity);
            Log.d("result", s);
            // Dismissed before parsing so every outcome below leaves the dialog closed. The later
            // dismiss calls repeat this on failure paths.
            pd.dismiss();
            try {
                s = s.trim();
                Log.e("s", s);
                JSONObject jsonObject = new JSONObject(s);
                s = jsonObject.getString("status");
                // Status is compared as text. "true" fills the grid, "0" shows the retry toast,
                // and any other value returns with no feedback.
                if (s.equals("true")) {
                    try {
                        JSONArray boards = jsonObject.getJSONArray("boards");
                        // An empty boards array leaves the recycler untouched and returns without
                        // a toast.
                        if (boards.length() > 0) {
                            for (int n = 0; n < boards.length(); ++n) {
                                JSONObject board = boards.getJSONObject(n);
                                JSONArray mapClasses = board.getJSONArray("mapClasses");
                                ArrayList<ClassItem> classItemArrayList = new ArrayList<>();
                                for (int n2 = 0; n2 < mapClasses.length(); ++n2) {
                                    JSONObject classObject = mapClasses.getJSONObject(n2);
                                    classItemArrayList.add(new ClassItem(classObject.getString("classId"), classObject.getString("className")));
                                }
                                // Each board, with its classId/className pairs, is appended to the
                                // static list shared with the activity. This code never clears
                                // that list, so entries from earlier responses stay ahead of new
                                // ones.
                                BoardSelectionActivity.boardList.add(new BoardItem(board.getString("_id"), board.getString("boardName"), classItemArrayList));
                            }
                            boardSelectionActivity.boardAdapter = new BoardAdapter(BoardSelectionActivity.boardList, boardSelectionActivity);
                            GridLayoutManager manager = new GridLayoutManager(boardSelectionActivity, 2);
                            boardSelectionActivity.boardRecycler.setLayoutManager(manager);
                            boardSelectionActivity.boardRecycler.setAdapter(boardSelectionActivity.boardAdapter);
                        }
                        return;
                    }
                    catch (Exception e) {
                        // A missing key or wrong type inside a board ends here and falls through
                        // to the "Something went wrong" toast. Boards added before the failure
                        // stay in the list, but no adapter is set.
                        e.printStackTrace();
                        pd.dismiss();
                    }
                } else if (s.equals("0")) {
                    pd.dismiss();
                    message = "Please try after sometimes";
                } else return;
                Toast.makeText(boardSelectionActivity, message, 1).show();
                return;
            }
            catch (Exception e) {
                // Reached when the trimmed body is not a JSON object or has no status string. The
                // user sees it as a connection problem.
                e.printStackTrace();
                pd.dismiss();
                Toast.makeText(boardSelectionActivity, "Please check your connection", 1).show();
                return;
            }
        }
        }
        // Every mode other than 1 reaches here, so the owner must be a CompetitionActivity.
        CompetitionActivity competitionActivity = (CompetitionActivity)owner;
        ProgressDialog pd = (ProgressDialog)dialog;
        String s = (String)response;
        int n = CompetitionActivity.NO_FILTER;
        Objects.requireNonNull(competitionActivity);
        Log.d("result", s);
        pd.dismiss();
        try {
            s = s.trim();
            Log.e("s", s);
            JSONObject jsonObject = new JSONObject(s);
            s = jsonObject.getString("status");
            if (s.equals("true")) {
                try {
                    JSONArray competitions = jsonObject.getJSONArray("competitions");
                    if (competitions.length() > 0) {
                        for (n = 0; n < competitions.length(); ++n) {
                            JSONObject competition = competitions.getJSONObject(n);
                            // Each competition needs _id, examName and an integer medium. A
                            // missing or non-integer field jumps to the generic toast, and earlier
                            // items stay in the activity's list.
                            competitionActivity.competitions.add(new Competition(competition.getString("_id"), competition.getString("examName"), competition.getInt("medium")));
                        }
                        competitionActivity.adapter = new SubjectAdapter(competitionActivity.competitions, competitionActivity);
                        LinearLayoutManager manager = new LinearLayoutManager(competitionActivity, 1, false);
                        competitionActivity.recyclerView.setLayoutManager(manager);
                        competitionActivity.recyclerView.setAdapter(competitionActivity.adapter);
                        // 8 is View.GONE and 0 below is View.VISIBLE. The placeholder is hidden
                        // when competitions exist and shown for an empty array.
                        competitionActivity.noCompView.setVisibility(8);
                        return;
                    }
                    competitionActivity.noCompView.setVisibility(0);
                    return;
                }
                catch (Exception e) {
                    e.printStackTrace();
                    pd.dismiss();
                }
            } else if (s.equals("0")) {
                pd.dismiss();
                message = "Please try after sometimes";
            } else return;
            Toast.makeText(competitionActivity, message, 1).show();
            return;
        }
        catch (Exception e) {
            e.printStackTrace();
            pd.dismiss();
            Toast.makeText(competitionActivity, "Please check your connection", 1).show();
            return;
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        MediumSelectionActivity mediumSelectionActivity = (MediumSelectionActivity)owner;
        ProgressDialog pd = (ProgressDialog)dialog;
        Objects.requireNonNull(mediumSelectionActivity);
        pd.dismiss();
        // The dialog is dismissed first. The helper's text is then shown as a short toast unless
        // it is empty.
        String errorMessage = VolleyErrorHelper.getMessage(error);
        if (!errorMessage.equals("")) {
            Toast.makeText(mediumSelectionActivity, errorMessage, 0).show();
        }
    }

    /**
     * Argument order (owner, dialog, mode) differs from the field order. owner and dialog must
     * match the activity and ProgressDialog types that the chosen mode casts to.
     */
    public BoardLoader(Object owner, Object dialog, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.dialog = dialog;
    }
}
