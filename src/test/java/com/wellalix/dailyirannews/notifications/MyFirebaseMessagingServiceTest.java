/*
 * Builds Firebase data payloads, hands each one to a newly set-up MyFirebaseMessagingService, and
 * inspects what Robolectric's NotificationManager shadow holds. The service's decisions depend on
 * shared state that the tests arrange. That state is the default time zone, read for quiet hours,
 * and, in AppPreferences, the last-shown timestamp, the on/off switch and the sound switch. setUp
 * puts the local hour at 14, and tearDown restores the original zone because TimeZone.setDefault
 * affects the whole process.
 */
package com.wellalix.dailyirannews.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.firebase.messaging.RemoteMessage;
import com.wellalix.dailyirannews.AppTestSupport;
import com.wellalix.dailyirannews.utils.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/** Push: data messages delivered to the service, as Firebase would. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /**
     * The click_action value; the tap intent carries it as its action, and the action resolves to
     * NotificationLoader.
     */
    private static final String ACTION = "com.wellalix.dailyirannews.NOTIFICATION_LOADER";

    private final Application app = RuntimeEnvironment.getApplication();
    private final TimeZone zone = TimeZone.getDefault();
    private String server;

    @Before
    public void setUp() {
        // Server base URL, used to build the news and image URLs in the payloads.
        server = AppTestSupport.server();
        // Quiet hours read the local hour: pick a zone where it is 14:00-ish (not silent).
        localHour(14);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /** Makes the local hour of Calendar.getInstance() be about the given hour. */
    private static void localHour(int hour) {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // Reads the hour in UTC, then picks a GMT+hh:00 zone that shifts it to the wanted hour.
        // For example, at 20:xx UTC a wanted hour of 14 gives floorMod(-6, 24) = 18, so the zone
        // is GMT+18:00 and local time is 14:xx. "About" because the hour can roll over between the
        // two readings.
        int offset = Math.floorMod(hour - Calendar.getInstance().get(Calendar.HOUR_OF_DAY), 24);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.ROOT, "GMT+%02d:00", offset)));
    }

    /**
     * Five keys are required; imageUrl is optional and switches the notification to a big picture.
     */
    private Map<String, String> payload(boolean withImage) {
        Map<String, String> data = new HashMap<>();
        data.put("notify_id", "77");
        data.put("news_title", "Museum shows carpets");
        data.put("news_url", server + "source/20");
        data.put("summary", "The show runs until the end of February.");
        data.put("click_action", ACTION);
        if (withImage) {
            data.put("imageUrl", server + "images/1.png");
        }
        return data;
    }

    /**
     * Returns every notification posted so far, not only the new one, so counts grow across
     * deliveries within one test.
     */
    private List<Notification> deliver(Map<String, String> data) {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage(data));
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    @Test
    public void allSixKeysShowBigPictureThatOpensNotificationLoader() {
        List<Notification> shown = deliver(payload(true));
        assertEquals(1, shown.size());
        Notification n = shown.get(0);
        assertEquals("android.app.Notification$BigPictureStyle", n.extras.getString(Notification.EXTRA_TEMPLATE));
        assertEquals("Museum shows carpets", n.extras.getString(Notification.EXTRA_TITLE));
        assertAlerting(n, true);

        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(ACTION, tap.getAction());
        // Exactly these two flags, so the article opens in a fresh task that replaces the app's
        // current one.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, tap.getFlags());
        assertEquals("77", tap.getStringExtra("notificationId"));
        assertEquals("Museum shows carpets", tap.getStringExtra("notificationTitle"));
        assertEquals(server + "source/20", tap.getStringExtra("notificationNewsUrl"));
        // Resolving by action alone shows that the manifest maps ACTION to NotificationLoader.
        ResolveInfo target = app.getPackageManager().resolveActivity(tap, 0);
        assertEquals("com.wellalix.dailyirannews.ui.activities.NotificationLoader", target.activityInfo.name);
    }

    @Test
    public void withoutImageShowsBigTextWithLauncherIcon() {
        Notification n = deliver(payload(false)).get(0);
        assertEquals("android.app.Notification$BigTextStyle", n.extras.getString(Notification.EXTRA_TEMPLATE));
        // Without an image the summary becomes the expanded text, and a large icon is still set.
        assertEquals("The show runs until the end of February.", n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertNotNull(n.getLargeIcon());
        assertEquals(ACTION, shadowOf(n.contentIntent).getSavedIntent().getAction());
    }

    @Test
    public void incompletePayloadsAreIgnored() {
        // Drops each required key in turn. Any one missing means nothing is shown, and the same
        // holds for an empty payload.
        for (String key : new String[]{"notify_id", "news_title", "news_url", "summary", "click_action"}) {
            Map<String, String> data = payload(true);
            data.remove(key);
            assertTrue(key, deliver(data).isEmpty());
        }
        assertTrue(deliver(new HashMap<>()).isEmpty());
        // Ignored payloads also leave the last-shown timestamp at 0.
        assertEquals(0, AppPreferences.getNotificationTimeStamp(app));
    }

    /**
     * The service reads System.currentTimeMillis, which Robolectric's clock does not move, so the
     * stored time of the last shown notification is moved back instead.
     */
    private void lastShownMinutesAgo(int minutes) {
        long shown = AppPreferences.getNotificationTimeStamp(app);
        assertTrue(shown > 0);
        // minutes * 60000L keeps the product in long.
        AppPreferences.setNotificationTimeStamp(app, shown - minutes * 60000L);
    }

    /**
     * With a channel (API 26+) NotificationCompat leaves sound to the channel; a silent
     * notification is put in the "silent" group that only alerts for its summary.
     */
    private static void assertAlerting(Notification n, boolean alerting) {
        // Alerting notifications have no group and alert for everything; silent ones sit in the
        // "silent" group with summary-only alerting.
        assertEquals(alerting ? null : "silent", n.getGroup());
        assertEquals(alerting ? Notification.GROUP_ALERT_ALL : Notification.GROUP_ALERT_SUMMARY, n.getGroupAlertBehavior());
    }

    @Test
    public void secondMessageWithinThirtyMinutesIsDropped() {
        assertEquals(1, deliver(payload(true)).size());
        // 29 minutes after the first notification, the second message is dropped and the total
        // stays 1.
        lastShownMinutesAgo(29);
        assertEquals(1, deliver(payload(false)).size());
        // The dropped message left the stamp unchanged, so one more minute makes 30 in total, and
        // a gap of exactly 30 minutes is enough to show the third.
        lastShownMinutesAgo(1);
        assertEquals(2, deliver(payload(false)).size());
    }

    @Test
    public void switchedOffReceivesNothing() {
        // When switched off, neither kind of payload is shown and the timestamp is never set.
        AppPreferences.setNotificationsStatus(app, false);
        assertTrue(deliver(payload(true)).isEmpty());
        assertTrue(deliver(payload(false)).isEmpty());
        assertEquals(0, AppPreferences.getNotificationTimeStamp(app));
    }

    @Test
    public void earlyMorningOrSoundOffIsSilent() {
        // 05:00 local falls in quiet hours, so the notification is shown but silent.
        localHour(5);
        assertAlerting(deliver(payload(true)).get(0), false);

        localHour(14);
        AppPreferences.setNotificationSoundStatus(app, false);
        // Back at 14:00 with sound off. Moving the stamp back 31 minutes clears the 30-minute gap,
        // and both listed notifications, the early-morning one included, are silent.
        lastShownMinutesAgo(31);
        List<Notification> shown = deliver(payload(false));
        assertEquals(2, shown.size());
        for (Notification n : shown) {
            assertAlerting(n, false);
        }
    }
}
