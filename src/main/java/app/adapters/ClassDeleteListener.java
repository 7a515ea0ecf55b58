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

import config.ApiUrls;
import prefs.PrefStrings;
import t2.f_2;
import t2.o_2;
import t2.p;
import t2.q_2;
import t2.v_2;
import t2.w_2;
import u2.g_2;
import u2.m_2;
import utils.CommonBuilders;

/**
 * Handles a class row's delete button. It asks for confirmation, posts the delete to the server,
 * and on success removes the row from the adapter.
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
				// The user id for the URL and the token for the header both come from this
				// preferences file. A missing userId leaves an empty segment before
				// "/delete-class".
				SharedPreferences sp = adapter.context.getSharedPreferences("CyneDexPrefs", Context.MODE_PRIVATE);

				final ProgressDialog progressDialog = new ProgressDialog(adapter.context);
				progressDialog.setMessage("Please wait");
				progressDialog.show();
				// The user cannot dismiss this dialog, so only the response or error listener
				// below closes it.
				progressDialog.setCancelable(false);

				JSONObject jsonObject = new JSONObject();

				try {
					jsonObject.put("boardId", classItem.boardId);
					// Sets the static TeacherClassAdapter.classId, which every adapter instance
					// shares, to the class being deleted before the body reads it.
					TeacherClassAdapter.classId = classItem.classId;
					jsonObject.put("classId", TeacherClassAdapter.classId);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				String userId = sp.getString("userId", "");
				String url = CommonBuilders.join(new StringBuilder(), ApiUrls.USER_BASE_URL, userId, "/delete-class");

				q_2.b_2 responseListener = new q_2.b_2() {
					@Override
					public void c(Object response) {
						progressDialog.cancel();
						JSONObject jsonObject = (JSONObject) response;
						try {
							w_2.d("Response:%n %s", jsonObject.toString(4));
							Log.v("response ==", jsonObject.toString());
							// If "status" is missing or not a boolean, getBoolean throws into the
							// catch below. A false status shows nothing and leaves the list
							// unchanged.
							boolean status = jsonObject.getBoolean("status");

							if (status) {
								Toast.makeText(adapter.context, "Class deleted successfully", Toast.LENGTH_SHORT).show();
								adapter.classes.remove(holder.e());

								adapter.a.c(holder.e(),1);
								// After the last class is removed, this screen is replaced by the
								// dashboard. The cast needs adapter.context to be an Activity.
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

				q_2.a_2 errorListener = new q_2.a_2() {
					@Override
					public void a(v_2 error) {
						progressDialog.cancel();
						Log.v("responseError ===", error.toString());

						Toast.makeText(adapter.context, "There's some error. Please check internet connection", Toast.LENGTH_LONG).show();
					}
				};

				o_2 request = new g_2(url, jsonObject, responseListener, errorListener) {
					@Override
					public Map<String, String> v() {
						Map<String, String> headers = CommonBuilders.hashMapOf(
							"Content-Type", "application/json; charset=UTF-8");
						StringBuilder authHeader = android.support.v4.media.b_2.b("Bearer ");
						headers.put("Authorization", PrefStrings.appendPreference(sp, "token", "", authHeader));
						return headers;
					}
				};

				p queue = m_2.a(adapter.context);
				request.t = false;
				request.w = new f_2(20 * 1000, 2, 1f);
				queue.a(request);

			}
		});

		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Choosing No only closes the dialog and sends no request.
				dialog.cancel();
			}
		});

		AlertDialog alert = builder.create();
		alert.show();

	}
}
