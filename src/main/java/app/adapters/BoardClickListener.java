/*
 * Handles a tap on a board row. It stores the board as the adapter's selection and in
 * MediumSelectionActivity's static mediumId and mediumName, then rebinds the list.
 */
package app.adapters;

import android.view.View;

import com.cynedex.Activities.MediumSelectionActivity;
import com.cynedex.R;

import dataModels.BoardItem2;

public class BoardClickListener implements View.OnClickListener {
    public final BoardAdapter2 adapter;
    public final BoardItem2 item;
    public final BoardAdapter2.BoardViewHolder holder;

    public BoardClickListener(BoardAdapter2 adapter, BoardItem2 item, BoardAdapter2.BoardViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedId = item.id;
        holder.container.setBackgroundResource(R.drawable.btn_main_fill);
        holder.titleView.setTextColor(adapter.context.getResources().getColor(R.color.white));
        MediumSelectionActivity.mediumId = item.id;
        MediumSelectionActivity.mediumName = item.name;
        // The full rebind is what turns the previously selected row back to gray; the direct
        // repaint above touches only the tapped row.
        adapter.notifyDataSetChanged();

    }
}
