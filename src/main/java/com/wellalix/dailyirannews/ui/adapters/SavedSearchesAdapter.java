/*
 * Lists saved search topics as single-line rows and reports a tapped row's entry to a listener set
 * from outside. The list starts empty, so no rows show until setSavedSearchesList replaces it and
 * redraws every row. getSavedSearchAt reads from that same list by adapter position.
 */
package com.wellalix.dailyirannews.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellalix.dailyirannews.R;
import com.wellalix.dailyirannews.databases.savedsearches.SavedSearches;

import java.util.ArrayList;
import java.util.List;

public class SavedSearchesAdapter extends RecyclerView.Adapter<SavedSearchesAdapter.ViewHolder> {

    private List<SavedSearches> savedSearchesList = new ArrayList<>();
    private SavedSearchesClickListener savedSearchesClickListener;


    public void setSavedSearchesList(List<SavedSearches> savedSearches) {
        // The given list is kept by reference, not copied, so later changes to it appear only
        // after another notify call.
        savedSearchesList = savedSearches;
        notifyDataSetChanged();
    }

    public SavedSearches getSavedSearchAt(int position) {
        // A position outside the current list throws IndexOutOfBoundsException.
        return savedSearchesList.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_item_list,
                parent,
                false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SavedSearches savedSearches = savedSearchesList.get(position);

        holder.tvTitle.setText(savedSearches.getSearchTopic());

        holder.itemView.setOnClickListener( view -> {
            // The listener field is read when the row is tapped, not when it is bound, so a
            // listener set after binding still gets clicks; with none set, taps do nothing.
            if(savedSearchesClickListener != null){
                savedSearchesClickListener.onSavedSearchClick(savedSearches);
            }
        });
    }

    @Override
    public int getItemCount() {
        return savedSearchesList.size();
    }

    // Method to set click listener on this adapter from fragment or activity using instance
    public void setClickListenerOnSavedSearch(SavedSearchesClickListener searchedNewsClickListener) {
        this.savedSearchesClickListener = searchedNewsClickListener;
    }

    public interface SavedSearchesClickListener {
        void onSavedSearchClick(SavedSearches savedSearches);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
        }
    }
}
