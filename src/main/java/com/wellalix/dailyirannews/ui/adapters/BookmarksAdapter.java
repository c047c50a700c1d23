/*
 * Binds bookmark titles into common_item_list rows and passes row taps to a listener. setBookmarks
 * installs the list to show along with a private full copy; getFilter runs performFiltering over
 * that copy, and publishResults rewrites the shown list. Positions from getBookmarkAt and the
 * count from getItemCount therefore match the last published filter result, and a query made after
 * setBookmarks searches the latest data.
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
import com.wellalix.dailyirannews.databases.bookmarks.Bookmark;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists bookmark titles and can filter them by a case-insensitive substring of the title.
 */
public class BookmarksAdapter extends RecyclerView.Adapter<BookmarksAdapter.ViewHolder>
        implements Filterable {

    /**
     * Shown and indexed by position.
     */
    private List<Bookmark> bookmarksList;
    /**
     * The unfiltered copy that every query searches.
     */
    private List<Bookmark> bookmarksListAll;
    private BookmarkClickListener bookmarkClickListener;

    /**
     * Empty lists let counting and filtering run before any data arrives.
     */
    public BookmarksAdapter() {
        bookmarksList = new ArrayList<>();
        bookmarksListAll = new ArrayList<>();
    }

    public void setBookmarks(List<Bookmark> bookmarks) {
        // The caller's list itself is shown and later cleared and refilled by publishResults. The
        // copy below stays the full source for filtering.
        bookmarksList = bookmarks;
        bookmarksListAll = new ArrayList<>(bookmarks);
        notifyDataSetChanged();
    }

    /**
     * The position refers to the list as currently filtered.
     */
    public Bookmark getBookmarkAt(int position) {
        return bookmarksList.get(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_item_list,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // The listener is read when the row is tapped, so one set after binding still gets the
        // click.
        Bookmark currentBookmark = bookmarksList.get(i);
        viewHolder.tvTitle.setText(currentBookmark.getTitle());
        viewHolder.itemView.setOnClickListener(v -> {
            if (bookmarkClickListener != null) {
                bookmarkClickListener.onBookmarkClick(currentBookmark);
            }
        });
    }

    @Override
    public int getItemCount() {
        return bookmarksList.size();
    }

    @Override
    public Filter getFilter() {
        return bookmarksFilter;
    }

    /**
     * The Filter class runs performFiltering on a worker thread and publishResults on the UI
     * thread, so only publishResults touches the shown list.
     */
    private Filter bookmarksFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<Bookmark> filteredList = new ArrayList<>();

            // A null or empty query brings back the full list.
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(bookmarksListAll);
            } else {
                // For example, the query " Weather " becomes "weather" and matches a title such as
                // "Today's Weather Report", since titles are lower-cased too.
                String filterPattern = constraint.toString().toLowerCase().trim();

                for (Bookmark bookmark : bookmarksListAll) {
                    if (bookmark.getTitle().toLowerCase().contains(filterPattern)) {
                        filteredList.add(bookmark);
                    }
                }
            }

            FilterResults results = new FilterResults();
            results.values = filteredList;

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Refilled in place, so the reference set in setBookmarks stays the one shown.
            bookmarksList.clear();
            bookmarksList.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };

    /**
     * Passing null turns clicks off, because each tap checks the listener first.
     */
    public void setClickListenerOnBookmark(BookmarkClickListener clickListener) {
        bookmarkClickListener = clickListener;
    }

    public interface BookmarkClickListener {
        void onBookmarkClick(Bookmark bookmark);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
        }
    }
}
