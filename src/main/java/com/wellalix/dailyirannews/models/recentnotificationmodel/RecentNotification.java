/*
 * Wraps the notification list, which starts empty, so an unfilled holder returns no items rather
 * than null.
 */
package com.wellalix.dailyirannews.models.recentnotificationmodel;

import java.util.ArrayList;
import java.util.List;

public class RecentNotification {

    private List<Notification> notifications = new ArrayList<>();

    public List<Notification> getNotifications() {
        return notifications;
    }
}
