/*
 * Volley success callback of the teacher subject screen. It closes the activity's progress dialog,
 * flattens the board, class and subject tree of the response into the static group list on
 * TeacherAddSubjects, then attaches a new adapter over that list to the activity's recycler. It
 * reads and writes the activity's fields directly.
 */
package requests;

import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapters.TeacherClassAdapter;

import chapterModels.Subject;

import com.android.volley.Response;
import com.cynedex.Activities.Teachers.TeacherAddSubjects;

import dataModels.BoardClassGroup;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills TeacherAddSubjects.selectedSubjects with one group per class from
 * {"mappedData":[{"boardId","boardName","classes":[{"classId","className","subjects":[{"id","subjectName"}]}]}]}
 * and shows them.
 */
public class SubjectsSuccessListener implements Response.Listener<JSONObject> {
    public final TeacherAddSubjects activity;

    public SubjectsSuccessListener(TeacherAddSubjects activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        // Dismissed before parsing, so the dialog closes even when the JSON is malformed.
        activity.progressDialog.dismiss();
        try {
            Log.v("response ==", response.toString());
            JSONArray boards = response.getJSONArray("mappedData");
            for (int i = 0; i < boards.length(); i++) {
                JSONObject board = boards.getJSONObject(i);
                JSONArray classes = board.getJSONArray("classes");
                // Each class becomes one group that repeats its board's id and name: a board with
                // classes 9 and 10 yields two groups.
                for (int j = 0; j < classes.length(); j++) {
                    JSONObject classObject = classes.getJSONObject(j);
                    JSONArray subjectArray = classObject.getJSONArray("subjects");
                    ArrayList<Subject> subjects = new ArrayList<>();
                    for (int k = 0; k < subjectArray.length(); k++) {
                        JSONObject subject = subjectArray.getJSONObject(k);
                        subjects.add(new Subject(subject.getString("subjectName"), subject.getString("id")));
                    }
                    // Groups are appended after whatever the static list already holds.
                    TeacherAddSubjects.selectedSubjects.add(new BoardClassGroup(board.getString("boardId"), board.getString("boardName"),
                            classObject.getString("classId"), classObject.getString("className"), subjects));
                }
            }
        } catch (JSONException e) {
            // A missing key or wrong type stops parsing at that point; groups added before it stay
            // in the list.
            e.printStackTrace();
        }
        // Built after the try, so the recycler shows whatever was parsed, even an empty list.
        activity.subjectAdapter = new TeacherClassAdapter(TeacherAddSubjects.selectedSubjects, activity);
        activity.subjectsRecycler.setLayoutManager(new LinearLayoutManager(activity));
        activity.subjectsRecycler.setAdapter(activity.subjectAdapter);
    }
}
