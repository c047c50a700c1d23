/*
 * Renders each UserCategories name as a card whose colors mark the one selected position, and
 * reports taps to the listener given in the constructor. Besides the list, selectedPosition is the
 * only state. A tap redraws the previous and the new position and then calls back with the tapped
 * category.
 */
package com.wellalix.dailyirannews.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.wellalix.dailyirannews.R;
import com.wellalix.dailyirannews.databases.entities.UserCategories;

import java.util.List;

/**
 * The horizontal category strip. The caller's list is kept by reference, so the caller fills it
 * and calls notifyDataSetChanged. The first item starts selected; a tap selects the item and
 * reports it.
 */
public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.ViewHolder> {

    private final Context mContext;
    private final List<UserCategories> categoriesList;
    private final OnCategoryClickListener mListener;
    /**
     * An index, not a category: if the caller reorders or shrinks the list, the highlight stays on
     * this position.
     */
    private int selectedPosition = 0;

    public CategoriesAdapter(Context context, List<UserCategories> categoriesList, OnCategoryClickListener listener) {
        mContext = context;
        this.categoriesList = categoriesList;
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_category_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.categoryName.setText(categoriesList.get(position).getCategoryName());
        boolean selected = position == selectedPosition;
        // Colors are set for both states because a recycled view still carries the colors of the
        // item it showed before.
        holder.categoryName.setBackgroundColor(ContextCompat.getColor(mContext,
                selected ? R.color.color_selected_category : R.color.color_unselected_category_bg));
        holder.categoryName.setTextColor(ContextCompat.getColor(mContext,
                selected ? R.color.color_selected_category_text : R.color.color_text));

        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time because the position bound here can be out of date
            // after inserts or moves; NO_POSITION means the holder currently has no valid
            // position, as during removal.
            int clickedPosition = holder.getAdapterPosition();
            if (clickedPosition == RecyclerView.NO_POSITION) {
                return;
            }
            // Both the old and the new selection are redrawn.
            notifyItemChanged(selectedPosition);
            selectedPosition = clickedPosition;
            notifyItemChanged(selectedPosition);
            // For example, tapping position 3 while 0 is selected redraws 0 and 3 and reports item
            // 3; tapping the item that is already selected redraws it twice and reports it again.
            mListener.onCategoryClick(categoriesList.get(selectedPosition));
        });
    }

    @Override
    public int getItemCount() {
        return categoriesList.size();
    }

    public interface OnCategoryClickListener {
        void onCategoryClick(UserCategories userCategory);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView categoryName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            categoryName = itemView.findViewById(R.id.categoryName);
        }
    }
}
