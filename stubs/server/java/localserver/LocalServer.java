/*
 * Local stand-in for the app's servers (not the app's code). It replaces the news backend, the "AFN"
 * backend (trending, videos, likes, suggestions, notifications), the MediaWiki opensearch API, the
 * refresh-token backend, the OAuth token endpoint and the Play Developer API subscription lookup.
 * One JDK HttpServer on this machine serves all of them over a small built-in data set, plus the
 * post images (images/<n>.png) and the article pages (source/<id>). The app finds it through the
 * system property "dailyirannews.server". Billing always answers "not subscribed", except for a
 * purchase that test code puts into VALID_PURCHASES.
 */
package localserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class LocalServer {

    public static final String PROPERTY = "dailyirannews.server";
    private static final String RUNNING = "dailyirannews.server.running";
    private static final int PAGE_SIZE = 10;
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    /** purchaseToken -> expiry ms. Empty here: only test code may put a valid purchase into it. */
    public static final Map<String, Long> VALID_PURCHASES = new ConcurrentHashMap<>();

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static final Object[][] CATEGORIES = {
            {3, "World News"}, {5, "Economy"}, {7, "Sports"}, {10, "Science/Tech"}, {12, "Culture"}};

    // id, category, date, title, summary. Post 11 has no source link.
    private static final Object[][] POSTS = {
            {1, 3, "2026-12-01 08:15", "Leaders meet for winter summit in Geneva", "Delegations from twelve countries discussed trade and security."},
            {2, 5, "2026-12-01 11:40", "Central bank keeps interest rate unchanged", "The bank said inflation is slowing but stays above its target."},
            {3, 7, "2026-12-02 09:05", "National football team wins friendly match", "A late goal gave the team a two to one win before a full stadium."},
            {4, 10, "2026-12-02 14:30", "New satellite sends its first images", "Engineers confirmed that every instrument on board is working."},
            {5, 12, "2026-12-03 10:00", "Film festival opens with a historical drama", "Forty films from twenty countries will be shown over ten days."},
            {6, 3, "2026-12-04 16:45", "Heavy snow closes mountain roads", "Rescue teams helped hundreds of drivers stranded overnight."},
            {7, 5, "2026-12-05 08:50", "Oil prices rise for a third day", "Traders pointed to lower stocks and colder weather."},
            {8, 7, "2026-12-05 19:20", "Wrestlers take three gold medals in Tokyo", "The team finished first in the freestyle ranking."},
            {9, 10, "2026-12-06 12:10", "Researchers build a cheaper solar cell", "The new cell uses common materials and lasts twice as long."},
            {10, 12, "2026-12-07 18:00", "Old city library reopens after repairs", "Visitors can again read rare books in the restored hall."},
            {11, 3, "2026-12-08 07:30", "Border crossing reopens for trucks", "Officials expect trade to return to normal within a week."},
            {12, 5, "2026-12-08 15:15", "Exports grow for the fourth month", "Farm goods and steel led the growth."},
            {13, 7, "2026-12-09 20:40", "Volleyball league final goes to five sets", "The home side won the final set fifteen to thirteen."},
            {14, 10, "2026-12-10 09:45", "Hospital tests a new heart scanner", "Doctors say the scan takes half the usual time."},
            {15, 12, "2026-12-10 13:20", "Poetry night draws a large crowd", "Young poets read new work in the city park."},
            {16, 3, "2026-12-11 11:00", "Floods hit coastal villages", "Hundreds of families moved to higher ground."},
            {17, 5, "2026-12-12 10:30", "Stock market ends the week higher", "Bank and energy shares gained the most."},
            {18, 7, "2026-12-13 17:10", "Chess champion keeps her title", "She won the last game of the match after six hours."},
            {19, 10, "2026-12-14 08:00", "City tests electric buses on two routes", "The buses charge at the end of each route."},
            {20, 12, "2026-12-15 09:30", "Museum shows carpets from five centuries", "The show runs until the end of February."}};
    private static final int NO_LINK_POST = 11;

    private static final int[] COLOURS = {0xC62828, 0x1565C0, 0x2E7D32, 0xF9A825, 0x6A1B9A};

    private static String base;
    private static final Map<String, Map<String, Object>> likes = new LinkedHashMap<>();
    private static final Map<String, Integer> notificationCounts = new HashMap<>();
    private static final List<byte[]> images = new ArrayList<>();

    public static synchronized String ensureStarted() {
        String url = System.getProperty(PROPERTY);
        if (url != null && url.equals(System.getProperty(RUNNING))) {
            return url;
        }
        try {
            return start(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws Exception {
        System.out.println("Local server at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
        Thread.currentThread().join();
    }

    private static String start(int port) throws IOException {
        for (int i = images.size(); i < COLOURS.length; i++) {
            BufferedImage image = new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 64; x++) {
                for (int y = 0; y < 40; y++) {
                    image.setRGB(x, y, COLOURS[i]);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            images.add(out.toByteArray());
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "LocalServer");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", LocalServer::handle);
        try {
            // Started from a daemon thread, the server's dispatcher thread is a daemon too, so runs end.
            executor.submit(server::start).get();
        } catch (InterruptedException | ExecutionException e) {
            throw new IOException(e);
        }
        base = "http://localhost:" + server.getAddress().getPort() + "/";
        System.setProperty(PROPERTY, base);
        System.setProperty(RUNNING, base);
        return base;
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = form(ex.getRequestURI().getRawQuery());
            if ("POST".equals(ex.getRequestMethod())) {
                byte[] body = ex.getRequestBody().readAllBytes();
                q.putAll(form(new String(body, StandardCharsets.UTF_8)));
            }
            String[] p = path.substring(1).split("/");
            String last = p[p.length - 1];
            if (path.equals("/news/categories")) {
                List<Object> list = new ArrayList<>();
                for (Object[] c : CATEGORIES) {
                    list.add(map("id", c[0], "name", c[1]));
                }
                json(ex, list);
            } else if (path.equals("/news/posts") || path.equals("/news/posts/by-date")) {
                json(ex, posts(q, path.endsWith("by-date")));
            } else if (path.startsWith("/news/related/")) {
                Object[] post = post(last);
                List<Object> list = new ArrayList<>();
                for (Object[] other : newestFirst()) {
                    if (post != null && other != post && other[1].equals(post[1])) {
                        list.add(map("id", other[0], "title", other[3], "date", other[2],
                                "image", map("url", imageUrl(other))));
                    }
                }
                json(ex, map("list", list));
            } else if (path.startsWith("/news/content/") && post(last) != null) {
                json(ex, map("content", map("html", html(post(last)))));
            } else if (path.equals("/afn/trending")) {
                json(ex, Arrays.asList(trending(20, "152"), trending(17, "98"), trending(12, "75"),
                        map("newsId", 14, "newsTitle", "Video: how the new heart scanner works",
                                "newsUrl", "https://www.youtube.com/watch?v=LocalVid004",
                                "newsImageUrl", base + "images/4.png", "newsOpenCount", "40")));
            } else if (path.equals("/afn/videos")) {
                List<Object> list = new ArrayList<>();
                String[] titles = {"Winter summit in two minutes", "Best goals of the week", "Inside the old city library"};
                for (int i = 0; i < titles.length; i++) {
                    list.add(map("videoTitle", titles[i], "videoThumbnail", base + "images/" + (i + 1) + ".png",
                            "videoUrl", "https://www.youtube.com/watch?v=LocalVid00" + (i + 1)));
                }
                json(ex, list);
            } else if (path.equals("/afn/suggestions")) {
                synchronized (likes) {
                    List<Map<String, Object>> list = new ArrayList<>(likes.values());
                    list.sort(Comparator.comparing(row -> -(Integer) row.get("newsLiked")));
                    json(ex, list);
                }
            } else if (path.equals("/afn/notifications")) {
                List<Object> list = new ArrayList<>();
                for (int id = 20; id > 17; id--) {
                    Object[] post = POSTS[id - 1];
                    // The oldest of the three is a video, as pushes sometimes are.
                    list.add(map("notificationTitle", post[3], "notificationUrl",
                            id == 18 ? "https://www.youtube.com/watch?v=LocalVid003" : base + "source/" + id,
                            "notificationImageUrl", imageUrl(post)));
                }
                json(ex, map("notifications", list));
            } else if (path.equals("/afn/notification-count")) {
                synchronized (notificationCounts) {
                    notificationCounts.merge(q.get("countTitle") + "|" + q.get("appIdentifier"), 1, Integer::sum);
                }
                send(ex, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/afn/like")) {
                boolean like = "0".equals(q.get("isLiked"));
                synchronized (likes) {
                    Map<String, Object> row = likes.computeIfAbsent(q.get("postUrl"), url -> map(
                            "newsTitle", q.get("postTitle"), "newsImage", q.get("postImage"), "newsUrl", url, "newsLiked", 0));
                    row.put("newsLiked", Math.max(0, (Integer) row.get("newsLiked") + (like ? 1 : -1)));
                }
                json(ex, map("message", like ? "News liked" : "News unliked"));
            } else if (path.equals("/wiki/api.php")) {
                json(ex, wiki(q.getOrDefault("search", ""), Integer.parseInt(q.getOrDefault("limit", "10"))));
            } else if (path.equals("/php/refresh-token")) {
                json(ex, map("clientID", "local-client-id", "clientSecret", "local-client-secret",
                        "refreshToken", "local-refresh-token"));
            } else if (path.equals("/oauth/token")) {
                // Every request gets the same fixed token, valid for 3600 seconds, whatever client
                // id, secret or refresh token it sends; Google's token endpoint rejects wrong
                // credentials with an error.
                Map<String, Object> token = map("access_token", "local-access-token", "expires_in", 3600,
                        "token_type", "Bearer");
                if (!"refresh_token".equals(q.get("grant_type"))) {
                    token.put("refresh_token", "local-refresh-token");
                }
                json(ex, token);
            } else if (path.startsWith("/androidpublisher/v3/applications/") && p.length == 9
                    && p[4].equals("purchases") && p[5].equals("subscriptions") && p[7].equals("tokens")) {
                // The package name and subscription id in the path are not checked.
                Long expiry = VALID_PURCHASES.get(p[8]);
                // A token missing from VALID_PURCHASES still gets a purchase record, one that
                // expired a day before now, so the caller treats it as lapsed; the Play Developer
                // API answers an unknown token with an error instead.
                long ms = expiry != null ? expiry : System.currentTimeMillis() - 24 * 3600 * 1000L;
                json(ex, map("kind", "androidpublisher#subscriptionPurchase", "expiryTimeMillis", String.valueOf(ms)));
            } else if (path.matches("/images/[1-5]\\.png")) {
                send(ex, 200, "image/png", images.get(last.charAt(0) - '1'));
            } else if (path.startsWith("/source/") && post(last) != null) {
                Object[] post = post(last);
                String page = "<html><head><title>" + post[3] + "</title></head><body><h1>" + post[3]
                        + "</h1><p>" + post[2] + "</p><img src=\"" + imageUrl(post) + "\"><p>" + post[4]
                        + "</p></body></html>";
                send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static List<Object> posts(Map<String, String> q, boolean byDate) {
        Set<Object> categories = new HashSet<>();
        for (String item : q.getOrDefault("category", "").split(",")) {
            for (Object[] c : CATEGORIES) {
                if (String.valueOf(c[0]).equals(item.trim())) {
                    categories.add(c[0]);
                }
            }
        }
        String search = q.getOrDefault("search", "").toLowerCase();
        LocalDateTime after = byDate && q.get("after") != null ? LocalDateTime.parse(q.get("after")) : null;
        LocalDateTime before = byDate && q.get("before") != null ? LocalDateTime.parse(q.get("before")) : null;
        List<Object[]> found = new ArrayList<>();
        for (Object[] post : newestFirst()) {
            LocalDateTime date = LocalDateTime.parse((String) post[2], DATE);
            if ((categories.isEmpty() || categories.contains(post[1]))
                    && (post[3] + " " + post[4]).toLowerCase().contains(search)
                    && (after == null || !date.isBefore(after)) && (before == null || !date.isAfter(before))) {
                found.add(post);
            }
        }
        int page = Integer.parseInt(q.getOrDefault("page", "1"));
        List<Object> list = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < found.size() && i < page * PAGE_SIZE; i++) {
            Object[] post = found.get(i);
            list.add(map("id", post[0], "title", map("text", post[3]), "content", map("html", html(post)),
                    "imageUrl", imageUrl(post), "date", post[2]));
        }
        return list;
    }

    private static List<Object> wiki(String search, int limit) {
        String s = search.toLowerCase();
        List<Object> titles = new ArrayList<>();
        List<Object> descriptions = new ArrayList<>();
        List<Object> urls = new ArrayList<>();
        for (Object[] post : POSTS) {
            String title = ((String) post[3]).toLowerCase();
            if (!s.isEmpty() && titles.size() < limit && (title.startsWith(s) || title.contains(" " + s))) {
                titles.add(post[3]);
                descriptions.add(post[4]);
                urls.add(base + "source/" + post[0]);
            }
        }
        return Arrays.asList(search, titles, descriptions, urls);
    }

    private static Map<String, Object> trending(int id, String openCount) {
        Object[] post = POSTS[id - 1];
        return map("newsId", id, "newsTitle", post[3], "newsUrl", base + "source/" + id,
                "newsImageUrl", imageUrl(post), "newsOpenCount", openCount);
    }

    private static List<Object[]> newestFirst() {
        return Arrays.stream(POSTS).sorted(Comparator.comparing((Object[] post) -> (String) post[2]).reversed())
                .collect(Collectors.toList());
    }

    private static Object[] post(String id) {
        for (Object[] post : POSTS) {
            if (String.valueOf(post[0]).equals(id)) {
                return post;
            }
        }
        return null;
    }

    private static String html(Object[] post) {
        String html = "<p>" + post[4] + "</p>";
        return (Integer) post[0] == NO_LINK_POST ? html
                : html + " <a href=\"" + base + "source/" + post[0] + "\">Source</a>";
    }

    private static String imageUrl(Object[] post) {
        return base + "images/" + ((Integer) post[0] % COLOURS.length + 1) + ".png";
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static void json(HttpExchange ex, Object body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // No keep-alive: a connection the JDK server kept open was seen to leave the next request unread.
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
