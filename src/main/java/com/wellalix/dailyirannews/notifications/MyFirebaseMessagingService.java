/*
 * Turns incoming Firebase data messages into news notifications that open an activity named by the
 * message's click_action. onMessageReceived copies six payload keys into instance fields and
 * checks them. It then asks checkTimeGap whether at least 30 minutes have passed since the last
 * posted notification. If so, it hands off to one of the two show methods, which read those
 * fields, so the fields must be filled before either is called. After posting, the show methods
 * save the current time in AppPreferences, and the next message's gap check is measured against
 * that time.
 */
package com.wellalix.dailyirannews.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.format.DateUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.wellalix.dailyirannews.R;
import com.wellalix.dailyirannews.utils.AppPreferences;
import com.wellalix.dailyirannews.utils.Utils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.Random;

/**
 * Holds only the latest message's values; each qualifying message overwrites them before a show
 * method reads them.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService{

    private Context mContext;
    /**
     * Filled from the payload keys notify_id, news_title, news_url, imageUrl, summary and
     * click_action; a field is null when its key is absent.
     */
    private String notificationId, notificationTitle, notificationNewsUrl, notificationImageUrl, notificationNewsSummary,
           notificationClickAction;

    @Override
    public void onNewToken(String token) {
        // Only delegates; the token is not stored or sent anywhere here.
        super.onNewToken(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The service itself serves as the Context for preferences and the notification builder.
        mContext = this;

        // A message with an empty data map is ignored entirely, whatever else it carries.
        if (remoteMessage.getData().size() > 0) {
            notificationId = remoteMessage.getData().get("notify_id");
            notificationTitle = remoteMessage.getData().get("news_title");
            notificationNewsUrl = remoteMessage.getData().get("news_url");
            notificationImageUrl = remoteMessage.getData().get("imageUrl");
            notificationNewsSummary = remoteMessage.getData().get("summary");
            notificationClickAction = remoteMessage.getData().get("click_action");


            // First branch: all six keys are present, so the image variant is used.
            if((notificationId != null && notificationTitle != null && notificationNewsUrl != null
                    && notificationImageUrl != null && notificationNewsSummary != null && notificationClickAction != null)){
                // Example: last notification at 10:00 and a message at 10:29 gives 29, so it is
                // skipped; at 10:30 it gives 30 and is shown. An exception inside checkTimeGap
                // yields 0, which also suppresses the notification.
                if(checkTimeGap(mContext) >= 30L) {
                    showNotificationWithImage();
                }else {
                    Utils.infoLog("CURRENT_TIME", "Time difference is less than 30 mnts");
                }
            }else if(notificationId != null && notificationTitle != null && notificationNewsUrl != null
                    && notificationImageUrl == null && notificationNewsSummary != null && notificationClickAction != null){
                if(checkTimeGap(mContext) >= 30L) {
                 showNotificationWithoutImage();
                 }else {
                 Utils.infoLog("CurrentTime", "Time difference is less than 30 mnts");
                }
            }

        }

    }

    private void putCurrentTimeInSharedPreferences(Context context) {
        try {
            // Called only after notify, so skipped, throttled or opted-out messages leave the
            // 30-minute window unchanged.
            AppPreferences.setNotificationTimeStamp(context, System.currentTimeMillis());
        } catch (Exception ex) {
            ex.getStackTrace();
        }
    }

    // Minutes elapsed since the last shown notification (absolute value)
    private Long checkTimeGap(Context context) {
        try {
            long currentTime = System.currentTimeMillis();

            // Elapsed milliseconds since the saved timestamp; this is negative if that timestamp
            // lies in the future, for example after the clock moved back.
            long timeDifference = currentTime - AppPreferences.getNotificationTimeStamp(context);

            // Integer division truncates toward zero: 89,999 ms gives 1 minute and -30,000 ms
            // gives 0.
            long diffInMin = timeDifference / DateUtils.MINUTE_IN_MILLIS;

            // A timestamp 45 minutes in the future gives -2,700,000 ms, which becomes 45 here and
            // passes the 30-minute gate.
            if(diffInMin < 0){
                diffInMin = (-timeDifference) / DateUtils.MINUTE_IN_MILLIS;
            }

            Log.i("CurrentTime","checkTimeGap: CT " + currentTime);
            Log.i("CurrentTime", "checkTimeGap: TD " + timeDifference);
            Log.i("CurrentTime", "checkTimeGap: TDM " + diffInMin);

            return diffInMin;
        } catch (Exception ex) {
            ex.getStackTrace();
        }
        // Reached only after an exception; 0 is below 30, so the caller shows nothing.
        return 0L;
    }

    // Silent until 9 o'clock or when the user turned the sound off
    private boolean isSilentNotification(Context context) {
        // Read outside the try, so an exception from the preference lookup propagates to the show
        // method.
        boolean isEnabled = AppPreferences.notificationSoundOn(context);
        try {
            Calendar calendar = Calendar.getInstance();

            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            // Hours 0 through 8 are silent; from 9 to 23 the result depends only on the sound
            // preference.
            if(hour <= 8 || !isEnabled){
                return true;
            }
        } catch (Exception ex) {
            ex.getStackTrace();
        }
        // Also returned after an exception inside the try, which means the notification plays
        // sound.
        return false;
    }

    /**
     * Downloads synchronously on the calling thread. It returns null on an IOException or when
     * BitmapFactory cannot decode the stream.
     */
    private Bitmap getBitmapFromImageUrl(String imageUrl) {
        URL url = null;
        try {
            url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
    private void showNotificationWithImage() {

        // A user opt-out returns before anything is built, so no notification is posted and the
        // timestamp is not updated.
        if (AppPreferences.shouldReceiveNotification(mContext)) {

            Random random = new Random();
            // Yields 1000 to 9998; a fresh request code keeps this PendingIntent from matching one
            // created for an earlier message.
            int requestCode = random.nextInt(8999) + 1000;

            // The action comes from click_action, and only the id, title and URL travel as extras;
            // the summary and image are not passed.
            Intent intent = new Intent(notificationClickAction);
            intent.putExtra("notificationId", notificationId);
            intent.putExtra("notificationTitle",notificationTitle);
            intent.putExtra("notificationNewsUrl",notificationNewsUrl);
            // The activity is launched into a new task after clearing any existing one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            // FLAG_IMMUTABLE is added from API 23, where it exists; on both paths FLAG_ONE_SHOT
            // lets the intent fire once.
            PendingIntent pendingIntent =
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                            ? PendingIntent.getActivity(
                            getApplicationContext(),
                            requestCode,
                            intent,
                            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_ONE_SHOT
                    )
                            : PendingIntent.getActivity(
                            getApplicationContext(),
                            requestCode,
                            intent,
                            PendingIntent.FLAG_ONE_SHOT
                    );

            String channelId = getString(R.string.notification_channel_id);
            String channelName = getString(R.string.notification_channel_name);
            Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(mContext, channelId);


            notificationBuilder.setSmallIcon(R.drawable.ic_notification_icon);
            notificationBuilder.setColor(getResources().getColor(R.color.blue_grey_200));
            notificationBuilder.setContentTitle(notificationTitle);
            notificationBuilder.setContentText(notificationNewsSummary);
            // If the download failed, the bitmap passed here is null. bigLargeIcon(null) shows no
            // large icon in the expanded view.
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle()
                    .bigPicture(getBitmapFromImageUrl(notificationImageUrl))
                    .bigLargeIcon(null);
            notificationBuilder.setStyle(bigPictureStyle);

            notificationBuilder.setAutoCancel(true);

            // The two checks call isSilentNotification separately. Normally exactly one applies:
            // the default sound or silent mode.
            if (!isSilentNotification(mContext)) {
                notificationBuilder.setSound(sound);
            }
            if(isSilentNotification(mContext)){
                notificationBuilder.setSilent(true);
            }

            notificationBuilder.setContentIntent(pendingIntent);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // From Android 8.0, a notification needs its channel to exist. The channel is
            // registered before every post, with default importance.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName,
                        NotificationManager.IMPORTANCE_DEFAULT);

                notificationManager.createNotificationChannel(notificationChannel);
            }

            // The id is drawn separately from requestCode, in the same 1000 to 9998 range.
            // Notifications therefore usually stack, and a repeated id replaces the earlier one.
            notificationManager.notify(random.nextInt(8999) + 1000, notificationBuilder.build());
            putCurrentTimeInSharedPreferences(mContext);
        }
    }

    /**
     * Same flow as showNotificationWithImage, but with the launcher icon as the large icon and the
     * full summary in the expanded text.
     */
    private void showNotificationWithoutImage() {

        if (AppPreferences.shouldReceiveNotification(mContext)) {

            Random random = new Random();
            int requestCode = random.nextInt(8999) + 1000;

            Intent intent = new Intent(notificationClickAction);
            intent.putExtra("notificationId",notificationId);
            intent.putExtra("notificationTitle",notificationTitle);
            intent.putExtra("notificationNewsUrl",notificationNewsUrl);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            PendingIntent pendingIntent =
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                            ? PendingIntent.getActivity(
                            getApplicationContext(),
                            requestCode,
                            intent,
                            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_ONE_SHOT
                    )
                            : PendingIntent.getActivity(
                            getApplicationContext(),
                            requestCode,
                            intent,
                            PendingIntent.FLAG_ONE_SHOT
                    );

            String channelId = getString(R.string.notification_channel_id);
            String channelName = getString(R.string.notification_channel_name);
            Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(mContext, channelId);


            notificationBuilder.setSmallIcon(R.drawable.ic_notification_icon);
            notificationBuilder.setColor(getResources().getColor(R.color.blue_grey_200));
            notificationBuilder.setContentTitle(notificationTitle);
            notificationBuilder.setContentText(notificationNewsSummary);
            // Decoded from app resources, so this variant needs no network access.
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle()
                    .bigText(notificationNewsSummary);
            notificationBuilder.setStyle(bigTextStyle);

            notificationBuilder.setAutoCancel(true);

            if (!isSilentNotification(mContext)) {
                notificationBuilder.setSound(sound);
            }
            if(isSilentNotification(mContext)){
                notificationBuilder.setSilent(true);
            }

            notificationBuilder.setContentIntent(pendingIntent);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName,
                        NotificationManager.IMPORTANCE_DEFAULT);

                notificationManager.createNotificationChannel(notificationChannel);
            }

            // Posting and then saving the timestamp follow the same order as the image variant, so
            // both variants share one 30-minute window.
            notificationManager.notify(random.nextInt(8999) + 1000, notificationBuilder.build());
            putCurrentTimeInSharedPreferences(mContext);
        }
    }


}
