/*
 * Asks for confirmation before deleting a teacher's class. On Yes it posts the class's board and
 * class ids to the user's delete-class endpoint, and on a true status it drops the class from the
 * adapter's list. TeacherClassAdapter builds one listener per bound row and gives it the row's
 * BoardClassGroup, so the item can be found again after the network round trip. A progress dialog
 * covers the screen from the Yes tap until the response or error listener cancels it. When the
 * last class is removed, the hosting activity closes and the dashboard opens.
 */
package app.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.cynedex.Activities.DashboardActivity;

import dataModels.BoardClassGroup;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import api.ApiUrls;
import auth.AuthTokenHelper;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import text.TextJoiner;
import headers.HeaderMap;

/**
 * Holds the adapter, the class item and the row's holder, all captured at bind time.
 */
public class ClassDeleteListener implements View.OnClickListener {
	public final TeacherClassAdapter adapter;
	public final BoardClassGroup classItem;
	public final TeacherClassAdapter.ClassViewHolder holder;

	public ClassDeleteListener(TeacherClassAdapter adapter, BoardClassGroup classItem, TeacherClassAdapter.ClassViewHolder holder) {
		this.adapter = adapter;
		this.classItem = classItem;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {

		AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
		builder.setMessage("Are you sure want to delete?");

		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				// The stored user id and the bearer token both come from this preferences file,
				// read once per confirmed delete.
				SharedPreferences sp = adapter.context.getSharedPreferences("CyneDexPrefs", Context.MODE_PRIVATE);

				final ProgressDialog progressDialog = new ProgressDialog(adapter.context);
				progressDialog.setMessage("Please wait");
				progressDialog.show();
				// The dialog cannot be cancelled, so it closes only through a cancel call from one
				// of the response listeners.
				progressDialog.setCancelable(false);

				JSONObject jsonObject = new JSONObject();

				try {
					jsonObject.put("boardId", classItem.boardId);
					// This also writes the shared static class id on TeacherClassAdapter, so other
					// code reading that field sees the class being deleted.
					TeacherClassAdapter.classId = classItem.classId;
					jsonObject.put("classId", TeacherClassAdapter.classId);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// A missing user id falls back to the empty string, and the URL is still built
				// from it.
				String userId = sp.getString("userId", "");
				String url = TextJoiner.join(new StringBuilder(), ApiUrls.USER_BASE_URL, userId, "/delete-class");

				Response.Listener responseListener = new Response.Listener() {
					@Override
					public void onResponse(Object response) {
						progressDialog.cancel();
						JSONObject jsonObject = (JSONObject) response;
						try {
							VolleyLog.d("Response:%n %s", jsonObject.toString(4));
							Log.v("response ==", jsonObject.toString());
							// getBoolean throws JSONException if status is missing; that lands in
							// the catch and leaves the list unchanged.
							boolean status = jsonObject.getBoolean("status");

							if (status) {
								Toast.makeText(adapter.context, "Class deleted successfully", Toast.LENGTH_SHORT).show();
								// The row's holder may show another class by now, so the class is looked up.
								int position = adapter.classes.indexOf(classItem);
								adapter.classes.remove(position);

								adapter.notifyItemRemoved(position);
								if (adapter.classes.size() == 0) {
									((Activity)adapter.context).finish();
									Intent intent = new Intent(adapter.context, DashboardActivity.class);
									adapter.context.startActivity(intent);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
							progressDialog.cancel();
						}
					}
				};

				Response.ErrorListener errorListener = new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						progressDialog.cancel();
						Log.v("responseError ===", error.toString());

						Toast.makeText(adapter.context, "There's some error. Please check internet connection", Toast.LENGTH_LONG).show();
					}
				};

				// Volley's JsonObjectRequest sends a POST when given a non-null body, and the body
				// here is never null.
				Request request = new JsonObjectRequest(url, jsonObject, responseListener, errorListener) {
					@Override
					public Map<String, String> getHeaders() {
						Map<String, String> headers = HeaderMap.of(
							"Content-Type", "application/json; charset=UTF-8");
						StringBuilder authHeader = new StringBuilder("Bearer ");
						// Each call to getHeaders builds the Authorization value from the "Bearer
						// " prefix and the stored token.
						headers.put("Authorization", AuthTokenHelper.appendPreference(sp, "token", "", authHeader));
						return headers;
					}
				};

				// A new request queue is created for every delete rather than reusing one.
				RequestQueue queue = Volley.newRequestQueue(adapter.context);
				request.setShouldCache(false);
				// The timeout starts at 20 s and Volley adds timeout times multiplier on each
				// retry, so the three attempts wait 20, 40 and 80 seconds.
				request.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 2, 1f));
				queue.add(request);

			}
		});

		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});

		AlertDialog alert = builder.create();
		alert.show();

	}
}
