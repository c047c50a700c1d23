/*
 * Calls CommonViewModel's request methods against the local server and checks which data each call
 * returns, using the server's fixed set of posts with ids 1 to 20. Each method returns LiveData of
 * a Resource, and await polls it until it holds a value that is no longer loading, so no observer
 * is attached. The server address comes from the LocalServer.PROPERTY system property. Tests that
 * point it elsewhere make their requests through a new CommonViewModel and restore the property in
 * finally.
 */
package com.wellalix.dailyirannews.ui.viewmodels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LiveData;

import com.wellalix.dailyirannews.AppTestSupport;
import com.wellalix.dailyirannews.models.TrendingNews;
import com.wellalix.dailyirannews.models.UsersRecommendations;
import com.wellalix.dailyirannews.models.WikiSearch;
import com.wellalix.dailyirannews.models.postmodel.Post;
import com.wellalix.dailyirannews.models.recentnotificationmodel.RecentNotification;
import com.wellalix.dailyirannews.models.relatedpostsmodel.RelatedPost;
import com.wellalix.dailyirannews.models.relatedpostsmodel.RelatedPosts;
import com.wellalix.dailyirannews.utils.Resource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import localserver.LocalServer;

/** CommonViewModel's requests against the local server: which request each call makes. */
@RunWith(RobolectricTestRunner.class)
public class CommonViewModelTest {

    private String server;
    private CommonViewModel viewModel;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        viewModel = new CommonViewModel();
    }

    /**
     * Returns once the value is set and no longer LOADING; both SUCCESS and ERROR end the wait.
     */
    private static <T> Resource<T> await(LiveData<Resource<T>> live) {
        AppTestSupport.waitUntil(() -> live.getValue() != null && live.getValue().status != Resource.Status.LOADING);
        return live.getValue();
    }

    /** Post ids of one page; category, finalCategories, search, page, byDate, start, end as getPosts takes them. */
    private List<Integer> ids(String category, String finalCategories, String search, int page,
                              boolean byDate, String start, String end) {
        // Fails with the Resource's message if the page did not load.
        Resource<List<Post>> result = await(viewModel.getPosts(category, finalCategories, search, page, byDate, start, end));
        assertEquals(result.message, Resource.Status.SUCCESS, result.status);
        List<Integer> ids = new ArrayList<>();
        for (Post post : result.data) {
            ids.add(post.getPostId());
        }
        return ids;
    }

    /**
     * The same request without a date range.
     */
    private List<Integer> ids(String category, String finalCategories, String search, int page) {
        return ids(category, finalCategories, search, page, false, "", "");
    }

    /**
     * Category "0" is All and uses the comma-separated list, so "3,7" gives 18, 16, 13, 11, 8, 6,
     * 3, 1. Any other category ignores the list, and a search term matches text, so "solar cell"
     * gives only post 9.
     */
    @Test
    public void postsRouting() {
        // All: the selected categories, or every post when none (or only Trending) is selected.
        assertEquals(Arrays.asList(18, 16, 13, 11, 8, 6, 3, 1), ids("0", "3,7", "", 1));
        // An empty list gives every post, ten per page, so page 1 holds 20 down to 11.
        assertEquals(Arrays.asList(20, 19, 18, 17, 16, 15, 14, 13, 12, 11), ids("0", "", "", 1));
        // "101" alone counts as no selection, so page 2 holds the remaining 10 down to 1.
        assertEquals(Arrays.asList(10, 9, 8, 7, 6, 5, 4, 3, 2, 1), ids("0", "101", "", 2));
        // Page 3 lies past the twenty posts and comes back with the message "No news found".
        Resource<List<Post>> end = await(viewModel.getPosts("0", "", "", 3, false, "", ""));
        assertEquals("No news found", end.message);
        // One category; "10" holds a 0 but is not All.
        assertEquals(Arrays.asList(17, 12, 7, 2), ids("5", "3,7", "", 1));
        // Category 10 returns its own posts, 19, 14, 9, 4, just as category 5 above returned 17,
        // 12, 7, 2, even though "10" contains a 0.
        assertEquals(Arrays.asList(19, 14, 9, 4), ids("10", "3,7", "", 1));
        // Search.
        assertEquals(Arrays.asList(9), ids("", "", "solar cell", 1));
    }

    @Test
    public void postsByDate() {
        String start = "2026-12-05T00:00:00";
        String end = "2026-12-08T23:59:59";
        // By date, All does not apply "3,7": ids 7 to 12 are every post in the range, including 12
        // and 7 from category 5 and 9 from category 10.
        assertEquals(Arrays.asList(12, 11, 10, 9, 8, 7), ids("0", "3,7", "", 1, true, start, end));
        assertEquals(Arrays.asList(12, 7), ids("5", "", "", 1, true, start, end));
        // "10" keeps its category by date too.
        assertEquals(Arrays.asList(9), ids("10", "", "", 1, true, start, end));
    }

    @Test
    public void relatedPostsAndTheirContent() {
        // Post 4 is in category 10, and its related posts are the other posts of that category,
        // newest first: 19, 14, 9.
        Resource<RelatedPosts> related = await(viewModel.getRelatedPosts(4));
        List<Integer> ids = new ArrayList<>();
        for (RelatedPost post : related.data.getRelatedPostList()) {
            ids.add(post.getRelatedPostId());
        }
        assertEquals(Arrays.asList(19, 14, 9), ids);
        String html = await(viewModel.getRelatedPostContent(9)).data.getContent().getPostContent();
        // The related content is the article's HTML, which links to the server's source page for
        // the same post.
        assertTrue(html, html.startsWith("<p>The new cell uses") && html.contains(server + "source/9"));
    }

    @Test
    public void afnFeeds() {
        List<TrendingNews> trending = await(viewModel.getTrendingNews()).data;
        assertEquals(4, trending.size());
        assertEquals(20, trending.get(0).getNewsId());
        assertEquals(server + "source/20", trending.get(0).getNewsUrl());
        assertEquals(3, await(viewModel.getYoutubeVideos()).data.size());
        RecentNotification recent = await(viewModel.getRecentNotifications()).data;
        assertEquals(3, recent.getNotifications().size());
        assertEquals(server + "source/20", recent.getNotifications().get(0).getNotificationUrl());

        // A like (state before the tap: 0) shows up in the users' suggestions; unliking answers so.
        String url = "https://example.test/services/" + System.nanoTime();
        // The URL is unique to each run through nanoTime, so likes stored by earlier runs cannot
        // match it. The first argument is the like state before the tap: 0 likes the news and 1
        // unlikes it.
        assertEquals("News liked", await(viewModel.insertLikedNewsOnServer(0, "Liked title", "", url)).data.getMessage());
        int likes = -1;
        for (UsersRecommendations row : await(viewModel.getUsersRecommendedNews()).data) {
            // Keeps the like count of the last suggestion with this URL; -1 remains if none was
            // found.
            likes = row.getNewsUrl().equals(url) ? row.getNewsLiked() : likes;
        }
        assertEquals(1, likes);
        assertEquals("News unliked", await(viewModel.insertLikedNewsOnServer(1, "Liked title", "", url)).data.getMessage());
    }

    @Test
    public void wikiSearchGivesAtMostFiveTitleUrlPairs() {
        // Only five title/URL pairs come back for "s", and the first is post 1.
        List<WikiSearch> found = await(viewModel.getWikiSearchResult("s")).data;
        assertEquals(5, found.size());
        assertEquals("Leaders meet for winter summit in Geneva", found.get(0).getTitle());
        assertEquals(server + "source/1", found.get(0).getUrl());
        assertEquals(server + "source/13", found.get(4).getUrl());

        // No match gives ERROR with "No result found", not an empty SUCCESS.
        Resource<List<WikiSearch>> none = await(viewModel.getWikiSearchResult("zzzz"));
        assertEquals(Resource.Status.ERROR, none.status);
        assertEquals("No result found", none.message);

        // A failed request (a path the server does not know) is an error too.
        System.setProperty(LocalServer.PROPERTY, server + "missing/");
        try {
            assertEquals(Resource.Status.ERROR, await(new CommonViewModel().getWikiSearchResult("s")).status);
        } finally {
            System.setProperty(LocalServer.PROPERTY, server);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void notificationCountReachesTheServer() throws Exception {
        // Reads the server's private static notificationCounts map by reflection; its keys have
        // the form "id|title".
        Field field = LocalServer.class.getDeclaredField("notificationCounts");
        field.setAccessible(true);
        Map<String, Integer> counts = (Map<String, Integer>) field.get(null);
        String key = "services-77|Daily Iran News";
        viewModel.insertNotificationCount("services-77", "Daily Iran News");
        AppTestSupport.waitUntil(() -> {
            synchronized (counts) {
                return counts.containsKey(key);
            }
        });
    }

    @Test
    public void serverDownGivesNoInternetConnection() throws Exception {
        int closedPort;
        // Binding to port 0 picks a free port, and closing the socket leaves nothing listening
        // there, so requests to it fail to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty(LocalServer.PROPERTY, "http://localhost:" + closedPort + "/");
        try {
            CommonViewModel offline = new CommonViewModel();
            // A failed connection is reported as "No internet connection" for categories, both
            // post routes and trending.
            assertEquals("No internet connection", await(offline.getCategories()).message);
            assertEquals("No internet connection", await(offline.getPosts("0", "", "", 1, false, "", "")).message);
            assertEquals("No internet connection", await(offline.getPosts("5", "", "", 1, false, "", "")).message);
            assertEquals("No internet connection", await(offline.getTrendingNews()).message);
        } finally {
            System.setProperty(LocalServer.PROPERTY, server);
        }
        // With the property restored, the instance from setUp still loads.
        assertEquals(Resource.Status.SUCCESS, await(viewModel.getTrendingNews()).status);
    }
}
