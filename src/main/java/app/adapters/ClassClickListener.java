/*
 * Responds to a tap on a class row by marking that class selected and painting its row at once. It
 * then starts MediumSelectionActivity with four extras: boardId and boardName from the adapter,
 * classId and className from the item. notifyDataSetChanged runs last, after startActivity, and
 * rebinds every row so only the new selection stays highlighted.
 */
package app.adapters;

import android.content.Intent;
import android.view.View;

import com.cynedex.Activities.MediumSelectionActivity;
import com.cynedex.R;

import dataModels.ClassItem;

public class ClassClickListener implements View.OnClickListener {
  public final ClassAdapter adapter;
  public final ClassItem classItem;
  public final ClassAdapter.ClassViewHolder holder;

  public ClassClickListener(ClassAdapter adapter, ClassItem classItem, ClassAdapter.ClassViewHolder holder) {
    this.adapter = adapter;
    this.classItem = classItem;
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    adapter.selectedClassId = classItem.id;
    holder.rootLayout.setBackgroundResource(R.drawable.btn_main_fill);
    holder.titleText.setTextColor(adapter.context.getResources().getColor(R.color.white));
    Intent intent = new Intent(adapter.context, MediumSelectionActivity.class);
    intent.putExtra("boardId", adapter.boardId);
    intent.putExtra("className", classItem.name);
    intent.putExtra("classId", classItem.id);
    intent.putExtra("boardName", adapter.boardName);
    adapter.context.startActivity(intent);
    adapter.notifyDataSetChanged();
  }
}
