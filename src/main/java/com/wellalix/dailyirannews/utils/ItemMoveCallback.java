/*
 * Connects ItemTouchHelper to ManageTopicsAdapter. The helper asks getMovementFlags what a row may
 * do, and each time a dragged row passes another, onMove passes both adapter positions to
 * onRowMoved, which reorders the list and animates the move.
 */
package com.wellalix.dailyirannews.utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.wellalix.dailyirannews.ui.adapters.ManageTopicsAdapter;

/**
 * Up/down reordering for ManageTopicsAdapter. Dragging starts only through
 * ItemTouchHelper.startDrag (the drag handle), not on long press, and swiping is left to other
 * callbacks.
 */
public class ItemMoveCallback extends ItemTouchHelper.Callback {

    private final ManageTopicsAdapter mAdapter;

    public ItemMoveCallback(ManageTopicsAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Vertical dragging only; 0 swipe directions.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        mAdapter.onRowMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // true tells the helper the move was applied, so the drag continues from the new position.
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
