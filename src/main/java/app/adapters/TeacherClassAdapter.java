/*
 * Shows a teacher's classes, one row per board-and-class group, each with a nested flexbox list of
 * subjects and edit and delete buttons. Each bind wires SubjectEditClickListener and
 * ClassDeleteListener to that row's BoardClassGroup. ClassDeleteListener later removes the item
 * from classes and notifies this adapter. The static fields are shared by all instances and by
 * other classes; for example, the class id is written there before a delete request.
 */
package app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.cynedex.R;

import dataModels.BoardClassGroup;
import views.ViewInflater;

import java.util.ArrayList;
import java.util.List;

public class TeacherClassAdapter extends RecyclerView.Adapter {

	/**
	 * ClassDeleteListener removes items from this list and pairs each removal with
	 * notifyItemRemoved, which keeps the rows aligned.
	 */
	public List<BoardClassGroup> classes;
	public Context context;

	public static ArrayList<String> selectedIds = new ArrayList<>();

	public static String className;
	public static String boardId;
	public static String classId;
	public static String selectedTitle;

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = ViewInflater.inflate( parent,  R.layout.rv_item_teacher_class_subject_demo, parent, false);
		return new ClassViewHolder(itemView);
	}

	public class ClassViewHolder extends RecyclerView.ViewHolder {

		public TextView titleView;
		public RecyclerView subjectsList;
		public ImageView editButton, deleteButton;

		public ClassViewHolder(View view) {
			super(view);
			titleView = view.findViewById(R.id.boardNameClassName);
			subjectsList = view.findViewById(R.id.recyclerViewSubjects);
			editButton = view.findViewById(R.id.editBtn);
			deleteButton = view.findViewById(R.id.deleteBtn);
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ClassViewHolder viewHolder = (ClassViewHolder) holder;

		BoardClassGroup classItem = classes.get(position);
		viewHolder.titleView.setText(classItem.boardName + " " + classItem.className);

		// A class with no subjects empties the nested list, so a recycled holder shows none.
		if (classItem.subjects.size() > 0) {
			// A new nested adapter and layout manager are made on each bind, and the group's board
			// and class ids are passed in with its subjects.
			TeacherSubjectAdapter rvSubjectAdapter = new TeacherSubjectAdapter(classItem.subjects, context, classItem.boardId, classItem.classId);
			FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context);
			// 0 is FlexboxLayoutManager's row direction, so subject items flow left to right and
			// wrap onto new lines.
			flexboxLayoutManager.setFlexDirection(0);
			// reset the layout option to 0 and relayout only when it changed
			if (flexboxLayoutManager.getJustifyContent() != 0) {
				flexboxLayoutManager.setJustifyContent(0);
				flexboxLayoutManager.requestLayout();
			}
			viewHolder.subjectsList.setLayoutManager(flexboxLayoutManager);
			viewHolder.subjectsList.setAdapter(rvSubjectAdapter);
		}
		else viewHolder.subjectsList.setAdapter(null);

		viewHolder.editButton.setOnClickListener(new SubjectEditClickListener(this, classItem));

		// The holder is passed as well, though the delete listener finds the row by looking the
		// item up in classes.
		viewHolder.deleteButton.setOnClickListener(new ClassDeleteListener(this, classItem, viewHolder));

	}

	@Override
	public int getItemCount() {
		return classes.size();
	}

	public TeacherClassAdapter(List<BoardClassGroup> classes, Context context) {
		this.classes = classes;
		this.context = context;
	}
}
