/*
 * Shows boards as a list of tappable rows. The row whose id equals selectedId is filled with white
 * text, and the rest get a gray outline with light gray text. A tap is handled by
 * BoardClickListener, which moves selectedId, records the board on MediumSelectionActivity and
 * asks the adapter to rebind every row, so the highlight follows the tap.
 */
package app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynedex.R;

import dataModels.BoardItem2;

import views.ViewInflater;

import java.util.List;

public class BoardAdapter2 extends RecyclerView.Adapter<BoardAdapter2.BoardViewHolder> {

    public List<BoardItem2> items;
    public Context context;
    /**
     * The caller's preselected id; "" highlights no row until a board is tapped. It must never be null,
     * because equals is called on it.
     */
    public String selectedId = "";

    public BoardAdapter2(List<BoardItem2> items, Context context, String selectedId) {
        this.items = items;
        this.context = context;
        this.selectedId = selectedId;
    }

    @Override
    public BoardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.item_board, parent, false);
        return new BoardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BoardViewHolder holder, int position) {
        // The test is selectedId.equals(item.id), so an item with a null id is never highlighted.
        BoardItem2 item = items.get(position);
        holder.titleView.setText(item.name);

        if (selectedId.equals(item.id)) {
            holder.container.setBackgroundResource(R.drawable.btn_main_fill);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.container.setBackgroundResource(R.drawable.btn_stroke_gray);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.lightGray));
        }

        // The listener keeps this holder so it can repaint the tapped row at once, before the full
        // rebind runs.
        holder.container.setOnClickListener(new BoardClickListener(this, item, holder));
    }

    public class BoardViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public RelativeLayout container;

        public BoardViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            container = itemView.findViewById(R.id.rl_main);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
