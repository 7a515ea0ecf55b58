/*
 * Lists class items with the same row layout and selection styling as the board list: a row is
 * filled with white text when its id matches selectedClassId and gray otherwise. The board id and
 * name passed to the constructor are never displayed. They are kept only so ClassClickListener can
 * forward them, with the tapped class, to the medium screen. Each bind attaches a new listener
 * tied to the current item and holder.
 */
package app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cynedex.R;

import views.ViewInflater;
import dataModels.ClassItem;

import java.util.List;

public class ClassAdapter extends RecyclerView.Adapter<ClassAdapter.ClassViewHolder> {

  public List<ClassItem> items;
  public Context context;
  public String selectedClassId = "";
  /**
   * Values from the earlier board choice, copied into the extras of every class tap.
   */
  public String boardId,boardName;

  public ClassAdapter(List<ClassItem> items, Context context,String boardId,String boardName) {
    this.items = items;
    this.context = context;
    this.boardId=boardId;
    this.boardName=boardName;
  }

  @NonNull
  @Override
  public ClassViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = ViewInflater.inflate(parent, R.layout.item_board, parent, false);
    return new ClassViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull ClassViewHolder holder, int position) {
    ClassItem item = items.get(position);
    holder.titleText.setText(item.name);

    // The else branch resets recycled rows; a null selectedClassId would throw a
    // NullPointerException here.
    if (selectedClassId.equals(item.id)) {
      holder.rootLayout.setBackgroundResource(R.drawable.btn_main_fill);
      holder.titleText.setTextColor(context.getResources().getColor(R.color.white));
    } else {
      holder.rootLayout.setBackgroundResource(R.drawable.btn_stroke_gray);
      holder.titleText.setTextColor(context.getResources().getColor(R.color.lightGray));
    }

    holder.rootLayout.setOnClickListener(new ClassClickListener(this, item, holder));
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  public class ClassViewHolder extends RecyclerView.ViewHolder {
    public TextView titleText;
    public RelativeLayout rootLayout;

    public ClassViewHolder(@NonNull View itemView) {
      super(itemView);
      titleText = itemView.findViewById(R.id.title);
      rootLayout = itemView.findViewById(R.id.rl_main);
    }
  }
}
