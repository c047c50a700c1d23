/*
 * Shows downloaded news titles in a RecyclerView and narrows them by a search query.
 * setDownloadedNews keeps two lists: the shown list, which every position-based method reads, and
 * a private copy that filtering always searches, so a narrower query after a broader one still
 * starts from all items. The Filter builds its matches off the main thread, and publishResults
 * swaps them into the shown list before refreshing every row. A row tap hands its item to the
 * listener set with setClickListenerOnDownloadedNews, if one is set.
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
import com.wellalix.dailyirannews.databases.downloadednews.DownloadedNews;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists downloaded news titles and can filter them by a case-insensitive substring of the title.
 */
public class DownloadedNewsAdapter extends RecyclerView.Adapter<DownloadedNewsAdapter.ViewHolder>
        implements Filterable {

    /**
     * Rows shown now; getItemCount, onBindViewHolder and getDownloadedNewsAt read it, and
     * publishResults rewrites it.
     */
    private List<DownloadedNews> downloadedNewsList;
    /**
     * Every item last given to setDownloadedNews; filtering reads it but never changes it.
     */
    private List<DownloadedNews> downloadedNewsListAll;
    /**
     * May stay null, and row taps then do nothing.
     */
    private DownloadedNewsClickListener downloadedNewsClickListener;

    /**
     * Empty lists let getItemCount return 0 and filtering find nothing before data arrives.
     */
    public DownloadedNewsAdapter() {
        downloadedNewsList = new ArrayList<>();
        downloadedNewsListAll = new ArrayList<>();
    }

    public void setDownloadedNews(List<DownloadedNews> downloadedNews) {
        // The caller's list itself is shown and later cleared and refilled by publishResults. The
        // copy below stays the full source for filtering.
        downloadedNewsList = downloadedNews;
        // Without this copy, the clear in publishResults would also empty the source, and every
        // later query would match nothing.
        downloadedNewsListAll = new ArrayList<>(downloadedNews);
        notifyDataSetChanged();
    }

    /**
     * The position refers to the list as currently filtered.
     */
    public DownloadedNews getDownloadedNewsAt(int position) {
        // Throws IndexOutOfBoundsException for a position outside the shown list.
        return downloadedNewsList.get(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // The parent only supplies layout params here; RecyclerView attaches the view itself,
        // hence false.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_item_list,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        DownloadedNews currentNews = downloadedNewsList.get(i);
        viewHolder.tvTitle.setText(currentNews.getNewsTitle());
        // The listener is read at tap time, so one set after binding still gets the tap, while
        // currentNews is fixed when the row is bound.
        viewHolder.itemView.setOnClickListener(v -> {
            if (downloadedNewsClickListener != null) {
                downloadedNewsClickListener.onDownloadedNewsClick(currentNews);
            }
        });
    }

    @Override
    public int getItemCount() {
        return downloadedNewsList.size();
    }

    @Override
    public Filter getFilter() {
        // Each call returns the same Filter instance.
        return downloadedNewsFilter;
    }

    private Filter downloadedNewsFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<DownloadedNews> filteredList = new ArrayList<>();

            // A null or empty query brings back the full list.
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(downloadedNewsListAll);
            } else {
                // Example: "  Oil " becomes "oil" and matches the title "Oil prices rise". A query
                // of only spaces passes the length check, trims to "", and contains("") then
                // matches every title.
                String filterPattern = constraint.toString().toLowerCase().trim();

                for (DownloadedNews downloadedNews : downloadedNewsListAll) {
                    // The title is lowercased as well, so case is ignored on both sides; both
                    // conversions use the default locale.
                    if (downloadedNews.getNewsTitle().toLowerCase().contains(filterPattern)) {
                        filteredList.add(downloadedNews);
                    }
                }
            }

            FilterResults results = new FilterResults();
            // Only values is set; publishResults reads nothing else.
            results.values = filteredList;

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Refilled in place, so the reference set in setDownloadedNews stays the one shown.
            downloadedNewsList.clear();
            downloadedNewsList.addAll((List) results.values);
            // The matches can differ at any position, so every row is redrawn.
            notifyDataSetChanged();
        }
    };

    /**
     * Replaces any earlier listener; passing null turns taps off.
     */
    public void setClickListenerOnDownloadedNews(DownloadedNewsClickListener clickListener) {
        downloadedNewsClickListener = clickListener;
    }

    public interface DownloadedNewsClickListener {
        void onDownloadedNewsClick(DownloadedNews downloadedNews);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The lookup runs once per inflated view, not on every bind.
            tvTitle = itemView.findViewById(R.id.tvTitle);
        }
    }
}
