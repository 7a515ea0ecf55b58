/*
 * Shows board items as a selectable list, one row per item, in the item_board layout. Each bind
 * draws the row filled with white text when its id equals selectedBoardId, and with a gray stroke
 * otherwise. It then attaches a new BoardSelectClickListener that holds the adapter, the item and
 * the holder. That listener changes selectedBoardId, opens the class screen and rebinds the whole
 * list.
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
import dataModels.BoardItem;

import java.util.List;

public class BoardAdapter extends RecyclerView.Adapter<BoardAdapter.BoardViewHolder> {

  public List<BoardItem> items;
  public Context context;
  /**
   * Id of the highlighted board, compared with each row's id on every bind, so it must never be
   * null.
   */
  public String selectedBoardId="";

  public BoardAdapter(List<BoardItem> items, Context context) {
    this.items = items;
    this.context = context;
  }

  @NonNull
  @Override
  public BoardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = ViewInflater.inflate(parent, R.layout.item_board, parent, false);
    return new BoardViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull BoardViewHolder holder, int position) {
    BoardItem item = items.get(position);
    holder.titleText.setText(item.name);

    // Both branches set the background and the text color because holders are recycled; a row
    // reused from the selected one would otherwise keep the filled style. A null item id compares
    // unequal and draws gray.
    if (selectedBoardId.equals(item.id)){
      holder.rootLayout.setBackgroundResource(R.drawable.btn_main_fill);
      holder.titleText.setTextColor(context.getResources().getColor(R.color.white));
    }else {
      holder.rootLayout.setBackgroundResource(R.drawable.btn_stroke_gray);
      holder.titleText.setTextColor(context.getResources().getColor(R.color.lightGray));

    }

    holder.rootLayout.setOnClickListener(new BoardSelectClickListener(this, item, holder));

  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  public class BoardViewHolder extends RecyclerView.ViewHolder {
    public TextView titleText;
    public RelativeLayout rootLayout;

    public BoardViewHolder(@NonNull View itemView) {
      super(itemView);
      titleText = itemView.findViewById(R.id.title);
      rootLayout=itemView.findViewById(R.id.rl_main);
    }
  }
}
