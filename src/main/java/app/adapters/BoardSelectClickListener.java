/*
 * Handles a tap on a board row. It records the board as selected and restyles the tapped row at
 * once. It starts ClassSelectionActivity with the board's id and name as the boardId and boardName
 * extras. Last, notifyDataSetChanged rebinds every row, so the previously selected one goes back
 * to gray.
 */
package app.adapters;

import android.content.Intent;
import android.view.View;

import com.cynedex.Activities.ClassSelectionActivity;
import com.cynedex.R;

import dataModels.BoardItem;

public class BoardSelectClickListener implements View.OnClickListener {
  public final BoardAdapter adapter;
  public final BoardItem board;
  public final BoardAdapter.BoardViewHolder holder;

  public BoardSelectClickListener(BoardAdapter adapter, BoardItem board, BoardAdapter.BoardViewHolder holder) {
    this.adapter = adapter;
    this.board = board;
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    adapter.selectedBoardId = board.id;
    holder.rootLayout.setBackgroundResource(R.drawable.btn_main_fill);
    holder.titleText.setTextColor(adapter.context.getResources().getColor(R.color.white));
    Intent intent = new Intent(adapter.context, ClassSelectionActivity.class);
    intent.putExtra("boardId", board.id);
    intent.putExtra("boardName", board.name);
    adapter.context.startActivity(intent);
    adapter.notifyDataSetChanged();
  }
}
