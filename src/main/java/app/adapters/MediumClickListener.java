/*
 * Selects a medium in place. It stores the tapped id as the adapter's selection, restyles the row
 * and rebinds the list. It also publishes the id and name through MediumSelectionActivity's static
 * streamId and streamName fields. No activity is started, so the chosen values stay only in those
 * static fields and the adapter.
 */
package app.adapters;

import android.view.View;

import com.cynedex.Activities.MediumSelectionActivity;
import com.cynedex.R;

import dataModels.MediumItem;

public class MediumClickListener implements View.OnClickListener {
  public final MediumAdapter adapter;
  public final MediumItem medium;
  public final MediumAdapter.MediumViewHolder holder;

  public MediumClickListener(MediumAdapter adapter, MediumItem medium, MediumAdapter.MediumViewHolder holder) {
    this.adapter = adapter;
    this.medium = medium;
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    adapter.selectedMediumId = medium.id;
    holder.rootLayout.setBackgroundResource(R.drawable.btn_main_fill);
    holder.titleText.setTextColor(adapter.context.getResources().getColor(R.color.white));
    MediumSelectionActivity.streamId = medium.id;
    MediumSelectionActivity.streamName = medium.name;
    adapter.notifyDataSetChanged();
  }
}
