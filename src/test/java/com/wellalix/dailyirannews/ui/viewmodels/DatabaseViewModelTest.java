/*
 * Writes rows through DatabaseViewModel and reads them back through its LiveData lists and its
 * synchronous lookups, as the screens do. The first test checks that repeated inserts keep one
 * row, that a category with an existing id replaces the stored one, and that lookups answer 0 or
 * 1. The second checks that adding a deleted object back restores it with its old id.
 */
package com.wellalix.dailyirannews.ui.viewmodels;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.LiveData;

import com.wellalix.dailyirannews.AppTestSupport;
import com.wellalix.dailyirannews.databases.bookmarks.Bookmark;
import com.wellalix.dailyirannews.databases.downloadednews.DownloadedNews;
import com.wellalix.dailyirannews.databases.entities.LikedNews;
import com.wellalix.dailyirannews.databases.entities.UserCategories;
import com.wellalix.dailyirannews.databases.readinghistory.ReadingHistory;
import com.wellalix.dailyirannews.databases.savedsearches.SavedSearches;
import com.wellalix.dailyirannews.databases.usertopics.UserTopic;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The local data rules the screens rest on, through DatabaseViewModel as they use it. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseViewModelTest {

    private DatabaseViewModel db;

    @Before
    public void setUp() {
        AppTestSupport.server();
        db = new DatabaseViewModel(RuntimeEnvironment.getApplication());
    }

    /** The list as an observer sees it once it has the given size. */
    private static <T> List<T> rows(LiveData<List<T>> live, int size) {
        // Observing forever makes the LiveData active so that it loads; the empty observer is
        // never removed. Waiting on the size also confirms deletions when the expected size is 0.
        live.observeForever(list -> { });
        AppTestSupport.waitUntil(() -> live.getValue() != null && live.getValue().size() == size);
        return live.getValue();
    }

    @Test
    public void repeatedInsertsDoNotDuplicateAndLookupsAnswerZeroOrOne() {
        // Each insert runs twice, yet bookmarks, likes, downloads, searches and topics each end
        // with a single row for the same URL or text.
        for (int i = 0; i < 2; i++) {
            db.addBookmark(new Bookmark("Oil prices rise", "http://news/source/7", true));
            db.insertLikedNews(new LikedNews("Oil prices rise", "http://news/source/7", true));
            db.addDownloadedNews(new DownloadedNews("Oil prices rise", "http://news/source/7", "<p>html</p>"));
            db.addRecentSearch(new SavedSearches("oil"));
            db.addUserTopic(new UserTopic("oil"));
        }
        db.insertCategory(new UserCategories(5, "Economy", true));
        // The same id 5 with a new name replaces the row, so "EconomyNews" is the name that
        // remains.
        db.insertCategory(new UserCategories(5, "EconomyNews", true));

        assertEquals(1, rows(db.getAllBookmarks(), 1).size());
        assertEquals(1, rows(db.getAllLikedNews(), 1).size());
        assertEquals(1, rows(db.getAllDownloadedNews(), 1).size());
        assertEquals(1, rows(db.getAllRecentSearches(), 1).size());
        assertEquals(1, rows(db.getAllUserTopics(), 1).size());
        assertEquals("EconomyNews", rows(db.getAllCategories(), 1).get(0).getCategoryName());

        // Synchronous answers on the main thread, as adapters bind.
        assertEquals(1, db.isNewsBookmarked("http://news/source/7"));
        // An unknown URL gives 0, as do null and "".
        assertEquals(0, db.isNewsBookmarked("http://news/source/8"));
        assertEquals(0, db.isNewsBookmarked(null));
        assertEquals(1, db.isNewsLiked("http://news/source/7"));
        assertEquals(0, db.isNewsLiked(""));
        assertEquals(1, db.isCategoryAvailable(5));
        assertEquals(0, db.isCategoryAvailable(7));

        db.deleteBookmarkByUrl("http://news/source/7");
        db.deleteLikedNews("http://news/source/7");
        db.deleteCategory(5);
        db.deleteRecentSearchByName("oil");
        assertEquals(0, db.isNewsBookmarked("http://news/source/7"));
        assertEquals(0, db.isNewsLiked("http://news/source/7"));
        assertEquals(0, db.isCategoryAvailable(5));
        // Waits for the recent searches to become empty, which confirms that
        // deleteRecentSearchByName removed "oil".
        rows(db.getAllRecentSearches(), 0);
    }

    @Test
    public void undoReinsertsTheDeletedRow() {
        db.addReadingHistory(new ReadingHistory(7, "Oil prices rise", "http://news/source/7"));
        // Unlike the tables in the first test, reading history keeps both identical inserts.
        db.addReadingHistory(new ReadingHistory(7, "Oil prices rise", "http://news/source/7"));
        db.addBookmark(new Bookmark("Oil prices rise", "http://news/source/7", true));
        db.addUserTopic(new UserTopic("oil"));
        db.addUserTopic(new UserTopic("gas"));

        // Row 0 of each list is kept as an object before deletion, so it can be added back as an
        // undo would.
        ReadingHistory history = rows(db.getAllReadingHistory(), 2).get(0);
        Bookmark bookmark = rows(db.getAllBookmarks(), 1).get(0);
        UserTopic topic = rows(db.getAllUserTopics(), 2).get(0);
        db.deleteReadingHistory(history);
        db.deleteBookmark(bookmark);
        db.deleteUserTopic(topic);
        rows(db.getAllReadingHistory(), 1);
        assertEquals(0, db.isNewsBookmarked("http://news/source/7"));
        rows(db.getAllUserTopics(), 1);

        db.addReadingHistory(history);
        db.addBookmark(bookmark);
        db.addUserTopic(topic);
        // Adding the same object back restores its old id, and for topics also its first place in
        // the list.
        assertEquals(history.getId(), rows(db.getAllReadingHistory(), 2).get(0).getId());
        assertEquals(1, db.isNewsBookmarked("http://news/source/7"));
        List<UserTopic> topics = rows(db.getAllUserTopics(), 2);
        assertEquals("oil", topics.get(0).getSearchTopic());
        assertEquals(topic.getId(), topics.get(0).getId());
    }
}
