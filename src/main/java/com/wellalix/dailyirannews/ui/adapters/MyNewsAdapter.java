/*
 * Binds each UserTopic's search topic into a category card and colours the card at
 * selectedPosition as selected. The selection is kept only as an index, so a change to the
 * caller's list moves the highlight to whichever topic lands at that index. A tap redraws the old
 * and the new position and then passes the tapped topic to the listener.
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
import com.wellalix.dailyirannews.databases.usertopics.UserTopic;

import java.util.List;

/**
 * The horizontal strip of the user's topics. The caller's list is kept by reference, so the caller
 * fills it and calls notifyDataSetChanged. The first topic starts selected; a tap selects the
 * topic and reports it.
 */
public class MyNewsAdapter extends RecyclerView.Adapter<MyNewsAdapter.ViewHolder> {

    private final Context mContext;
    private final List<UserTopic> topicList;
    private final OnCategoryClickListener mListener;
    /**
     * 0 selects the first card; with an empty list no card is highlighted.
     */
    private int selectedPosition = 0;

    public MyNewsAdapter(Context context, List<UserTopic> topicList, OnCategoryClickListener listener) {
        mContext = context;
        this.topicList = topicList;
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
        holder.categoryName.setText(topicList.get(position).getSearchTopic());
        // Example: with selectedPosition 2, card 2 gets the selected colours and every other card
        // the unselected ones. Both colours are set on each bind because views are recycled, so a
        // reused card would otherwise keep its old highlight.
        boolean selected = position == selectedPosition;
        holder.categoryName.setBackgroundColor(ContextCompat.getColor(mContext,
                selected ? R.color.color_selected_category : R.color.color_unselected_category_bg));
        holder.categoryName.setTextColor(ContextCompat.getColor(mContext,
                selected ? R.color.color_selected_category_text : R.color.color_text));

        holder.itemView.setOnClickListener(v -> {
            // NO_POSITION means the holder is being removed or a data change has not been laid out
            // yet, so the tap is ignored.
            int clickedPosition = holder.getAdapterPosition();
            if (clickedPosition == RecyclerView.NO_POSITION) {
                return;
            }
            // Both the old and the new selection are redrawn.
            notifyItemChanged(selectedPosition);
            // Tapping the card that is already selected redraws it twice and still reports it.
            selectedPosition = clickedPosition;
            notifyItemChanged(selectedPosition);
            // The listener is called without a null check, so the constructor needs a non-null
            // listener.
            mListener.onCategoryClick(topicList.get(selectedPosition));
        });
    }

    @Override
    public int getItemCount() {
        return topicList.size();
    }

    public interface OnCategoryClickListener {
        void onCategoryClick(UserTopic userTopic);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView categoryName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            categoryName = itemView.findViewById(R.id.categoryName);
        }
    }
}
