/*
 * JSON request whose headers come from the activity it is built with. It reads the token from that
 * activity's prefs each time Volley asks for headers, which is when the request is sent, not when
 * it is constructed.
 */
package requests;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.cynedex.Activities.Teachers.TeacherAddSubjects;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Loads the teacher's saved boards, classes and subjects, with the stored token as a bearer header.
 */
public class SubjectsRequest extends JsonObjectRequest {
    public final TeacherAddSubjects activity;

    public SubjectsRequest(TeacherAddSubjects activity, int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        // These headers replace Volley's defaults for this request.
        headers.put("Content-Type", "application/json; charset=UTF-8");
        // With no token saved the header is "Bearer " followed by nothing.
        headers.put("Authorization", "Bearer " + activity.prefs.getString("token", ""));
        return headers;
    }
}
