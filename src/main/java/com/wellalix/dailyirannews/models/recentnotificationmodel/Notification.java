/*
 * Read-only notification item with title, target URL, image URL and divider flag; it defines no
 * equals, so sets do not merge duplicates.
 */
package com.wellalix.dailyirannews.models.recentnotificationmodel;

public class Notification {

    private String notificationTitle;
    private String notificationUrl;
    private String notificationImageUrl;
    private boolean divider;

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public String getNotificationUrl() {
        return notificationUrl;
    }

    public String getNotificationImageUrl() {
        return notificationImageUrl;
    }

    public boolean getDivider() {
        return divider;
    }
}
