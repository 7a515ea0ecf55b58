/*
 * A Volley JSON object request for TeacherSignUpActivity whose headers mark the body as UTF-8 JSON
 * and carry a bearer token read from the activity's preferences under "token". The HTTP method is
 * left to JsonObjectRequest, which chooses POST when a body is given and GET when it is null.
 */
package app.callbacks2;

import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.toolbox.JsonObjectRequest;
import com.cynedex.Activities.TeacherSignUpActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TeacherSignUpRequest extends JsonObjectRequest {
    public final TeacherSignUpActivity activity;

    public TeacherSignUpRequest(TeacherSignUpActivity teacherSignUpActivity, String s, JSONObject jsonObject, Response.Listener responseListener, ErrorListener errorListener) {
        super(s, jsonObject, responseListener, errorListener);
        this.activity = teacherSignUpActivity;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json; charset=UTF-8");
        headers.put("Authorization", "Bearer " + activity.preferences.getString("token", ""));

        return headers;
    }
}
