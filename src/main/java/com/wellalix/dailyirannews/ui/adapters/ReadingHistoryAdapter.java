/*
 * Lists reading history entries by title and filters them by a case-insensitive substring of the
 * title. The filter searches readingHistoryListAll, a full copy made by setReadingHistory.
 * readingHistoryList holds the rows on screen, which publishResults clears and refills in place.
 * Positions given to getReadingHistoryAt and onBindViewHolder therefore refer to the filtered
 * rows.
 */
package com.wellalix.dailyirannews.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.wellalix.dailyirannews.R;
import com.wellalix.dailyirannews.databases.readinghistory.ReadingHistory;

import java.util.ArrayList;
import java.util.List;

public class ReadingHistoryAdapter extends RecyclerView.Adapter<ReadingHistoryAdapter.ViewHolder>
        implements Filterable {

    private List<ReadingHistory> readingHistoryList;
    private List<ReadingHistory> readingHistoryListAll;
    private OnReadingHistoryClickListener readingHistoryClickListener;

    /**
     * Starts with empty lists, so no rows show and filtering finds nothing until setReadingHistory
     * is called.
     */
    public ReadingHistoryAdapter() {
        readingHistoryList = new ArrayList<>();
        readingHistoryListAll = new ArrayList<>();
    }

    /**
     * The given list itself becomes the displayed list, so a later filter clears and refills the
     * caller's list; the copy keeps the full set for searching.
     */
    public void setReadingHistory(List<ReadingHistory> readingHistory) {
        readingHistoryList = readingHistory;
        readingHistoryListAll = new ArrayList<>(readingHistory);
        notifyDataSetChanged();
    }

    /**
     * The position is in the filtered list, matching the rows on screen.
     */
    public ReadingHistory getReadingHistoryAt(int position) {
        return readingHistoryList.get(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.common_item_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        ReadingHistory currentReadingHistory = readingHistoryList.get(i);
        viewHolder.tvTitle.setText(currentReadingHistory.getPostTitle());
        // The listener is checked at click time, so it may be set after binding.
        viewHolder.itemView.setOnClickListener(v -> {
            if(readingHistoryClickListener != null) {
                readingHistoryClickListener.onReadingHistoryClick(currentReadingHistory);
            }
        });
    }

    @Override
    public int getItemCount() {
        return readingHistoryList.size();
    }

    @Override
    public Filter getFilter() {
        return readingHistoryFilter;
    }

    private Filter readingHistoryFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<ReadingHistory> filteredList = new ArrayList<>();

            // A null or empty constraint shows everything. A constraint of only spaces trims to an
            // empty pattern, which every title contains, so it also shows everything. Every title
            // must be non-null for toLowerCase.
            if(constraint == null || constraint.length() == 0) {
                filteredList.addAll(readingHistoryListAll);
            } else {
                String filterPattern = constraint.toString().toLowerCase().trim();

                for(ReadingHistory readingHistory: readingHistoryListAll) {
                    if(readingHistory.getPostTitle().toLowerCase().contains(filterPattern)) {
                        filteredList.add(readingHistory);
                    }
                }
            }

            FilterResults results = new FilterResults();
            results.values = filteredList;

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Refills the displayed list in place with the filtered entries instead of replacing
            // the list object.
            readingHistoryList.clear();
            readingHistoryList.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };

    public void setOnReadingHistoryClickListener(
            OnReadingHistoryClickListener clickListener) {
        readingHistoryClickListener = clickListener;
    }

    public interface OnReadingHistoryClickListener {
        void onReadingHistoryClick(ReadingHistory readingHistory);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
        }

    }
}
