/*
 * Lists medium items in the shared item_board row. The row whose id equals selectedMediumId gets a
 * filled background and white text, and the rest get a gray stroke. Unlike the board and class
 * lists, the first selection comes from the constructor, so a row can be highlighted from the
 * first bind. Taps go to MediumClickListener, which changes the selection and rebinds the list
 * without leaving the screen.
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
import dataModels.MediumItem;

import java.util.List;

public class MediumAdapter extends RecyclerView.Adapter<MediumAdapter.MediumViewHolder> {

  public List<MediumItem> items;
  public Context context;
  public String selectedMediumId = "";

  /**
   * selectedMediumId must not be null, because onBindViewHolder calls equals on it for every row.
   */
  public MediumAdapter(List<MediumItem> items, Context context,String selectedMediumId) {
    this.items = items;
    this.context = context;
    this.selectedMediumId = selectedMediumId;
  }

  @NonNull
  @Override
  public MediumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = ViewInflater.inflate(parent, R.layout.item_board, parent, false);
    return new MediumViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull MediumViewHolder holder, int position) {
    MediumItem item = items.get(position);
    holder.titleText.setText(item.name);

    // Example: with selectedMediumId "m2" and rows m1, m2, m3, only m2 is filled; after a tap on
    // m3 the rebind paints m3 filled and m2 gray.
    if (selectedMediumId.equals(item.id)) {
      holder.rootLayout.setBackgroundResource(R.drawable.btn_main_fill);
      holder.titleText.setTextColor(context.getResources().getColor(R.color.white));
    } else {
      holder.rootLayout.setBackgroundResource(R.drawable.btn_stroke_gray);
      holder.titleText.setTextColor(context.getResources().getColor(R.color.lightGray));
    }

    holder.rootLayout.setOnClickListener(new MediumClickListener(this, item, holder));
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  public class MediumViewHolder extends RecyclerView.ViewHolder {
    public TextView titleText;
    public RelativeLayout rootLayout;

    public MediumViewHolder(@NonNull View itemView) {
      super(itemView);
      titleText = itemView.findViewById(R.id.title);
      rootLayout = itemView.findViewById(R.id.rl_main);
    }
  }
}
