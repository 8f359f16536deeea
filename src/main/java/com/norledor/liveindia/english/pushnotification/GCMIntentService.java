/*
 * Receives push-messaging callbacks from the GCM library and turns each data message into a user
 * notification. The constructor hands the sender id to the base service. onRegistered stores the
 * registration id in a static ConstantData field for other code to read. onMessage reads the title
 * and nid extras, checks the push setting and calls createNotification. createNotification builds
 * a custom notification: a collapsed view that opens MainActivity and an expanded view with the
 * arrival time and a share button. The other callbacks only log.
 */
package com.norledor.liveindia.english.pushnotification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.google.android.gcm.GCMBaseIntentService;
import com.norledor.liveindia.english.MainActivity;
import com.norledor.liveindia.english.R;
import com.norledor.liveindia.english.model.ConstantData;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * IntentService responsible for handling GCM messages.
 */
public class GCMIntentService extends GCMBaseIntentService {

    private static final String TAG = "Join8-GCM";


    public GCMIntentService() {
        super(ConstantData.GCM_SENDER_ID);
    }

    @Override
    protected void onRegistered(Context context, String registrationId) {

        Log.i(TAG, "Device registered: regId = " + registrationId);

        // Kept only in a static field, so it lasts for the life of the process and is not
        // persisted here.
        ConstantData.GCM_REGISTRATION_ID = registrationId;
    }

    @Override
    protected void onUnregistered(Context context, String registrationId) {

        Log.i(TAG, "Device unregistered");
    }

    @Override
    protected void onMessage(Context context, Intent intent) {

        try {
            Log.i(TAG, "Received message : " + intent.toString());
            // The message extra "title" becomes the notification text, and "nid" is passed on to
            // MainActivity.
            String message = intent.getExtras().getString("title");
            String id = intent.getExtras().getString("nid");
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // Defaults to true, so notifications appear until the preference is explicitly turned
            // off.
            boolean enabledPush = prefs.getBoolean("checkbox_preference", true);
            if (enabledPush) {
                createNotification(context, message, id);
            }
        } catch (Exception e) {
            // A message without extras fails here and is dropped silently rather than crashing the
            // service.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDeletedMessages(Context context, int total) {

        Log.i(TAG, "Received deleted messages notification");
    }

    @Override
    public void onError(Context context, String errorId) {

        Log.i(TAG, "Received error: " + errorId);
    }

    @Override
    protected boolean onRecoverableError(Context context, String errorId) {

        Log.i(TAG, "Received recoverable error: " + errorId);
        // Returns the base class's decision on whether to retry.
        return super.onRecoverableError(context, errorId);
    }


    /**
     * Issues a notification to inform the user that server has sent a message.
     */
    @SuppressWarnings("deprecation")
    private static void generateNotification(Context context, String title, String nid) {

        int icon = R.drawable.ic_launcher;

        Bitmap picture = BitmapFactory.decodeResource(context.getResources(), icon);

        long when = System.currentTimeMillis();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        String mTitle = context.getString(R.string.app_name);

        Intent notificationIntent = new Intent(context, MainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notificationIntent.putExtra("title", title);
        notificationIntent.putExtra("nid", nid);

        // FLAG_ONE_SHOT makes this PendingIntent usable for a single launch.
        PendingIntent contentPendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), notificationIntent, PendingIntent.FLAG_ONE_SHOT);

        Notification notification;
        // From API 21 up a large launcher bitmap is added; older releases get only the small icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notification = new NotificationCompat.Builder(context)
                    .setAutoCancel(true)
                    .setSmallIcon(getNotificationIcon())
                    .setLargeIcon(picture)
                    .setContentTitle(mTitle)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(title))
                    .setContentText(title)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(title))
                    .setContentIntent(contentPendingIntent)
                    .build();
        } else {
            notification = new NotificationCompat.Builder(context)
                    .setAutoCancel(true)
                    .setSmallIcon(getNotificationIcon())
                    .setContentTitle(mTitle)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(title))
                    .setContentText(title)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(title))
                    .setContentIntent(contentPendingIntent)
                    .build();
        }

        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notificationManager.notify((int) System.currentTimeMillis(), notification);
    }

    public static int getNotificationIcon() {
        // API 21 and up use the notification-specific drawable; older releases reuse the launcher
        // icon.
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.ic_notification_english : R.drawable.ic_launcher;
    }

    /**
     * Builds and posts one notification per call. The same id serves as the PendingIntent request
     * code and the notification id, so each message gets a separate entry and its own tap intent.
     */
    public void createNotification(Context context, String msg, String nid) {

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        // Set on every received message. commit writes synchronously before the notification is
        // built.
        editor.putBoolean("TrueSnap_Minute_Started", true);
        editor.commit();

        // The int casts below keep only the low 32 bits of this millisecond value, so the id may
        // be negative.
        long mNotificationId = System.currentTimeMillis();


        Intent notificationIntent = new Intent(context, MainActivity.class);

        // NEW_TASK is required to start an activity from a service context. CLEAR_TOP brings an
        // existing MainActivity to the front instead of stacking another above it.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notificationIntent.putExtra("title", msg);
        notificationIntent.putExtra("nid", nid);
        // Stored as a long, so the receiving activity must read it as a long extra.
        notificationIntent.putExtra("notificationId", mNotificationId);


        // FLAG_UPDATE_CURRENT with a per-message request code means each notification carries its
        // own title and nid.
        PendingIntent notifyPIntent =
                PendingIntent.getActivity(context, (int) mNotificationId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);


        // The collapsed layout shows only the message, and tapping the text opens MainActivity.
        RemoteViews notification_view = new RemoteViews(getPackageName(),
                R.layout.custom_normal_size_notification_layout);
        notification_view.setTextViewText(R.id.descriptionTextView, msg);
        notification_view.setOnClickPendingIntent(R.id.descriptionTextView, notifyPIntent);


        String appNameMsg = String.format("Shared via %s App: https://play.google.com/store/apps/details?id=%s",
                context.getString(R.string.app_name), context.getPackageName());

        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);

        // The shared text is the message, a blank line, then the app name and store line built
        // above.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, msg + "\n\n" + appNameMsg);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "NewsHub");

        // Its own request code, so an older notification keeps sharing its own message.
        PendingIntent pendingShareIntent = PendingIntent.getActivity(context, (int) mNotificationId, Intent.createChooser(sharingIntent, "share..."),
                PendingIntent.FLAG_UPDATE_CURRENT);


        Date date = new Date();

        // 12-hour time with an AM/PM marker, in the default locale and time zone.
        SimpleDateFormat dateformat = new SimpleDateFormat("hh:mm aa");
        String currentTime = dateformat.format(date);


        // The expanded layout adds the arrival time and a share button that opens the chooser.
        RemoteViews notification_view_big = new RemoteViews(getPackageName(),
                R.layout.custom_notification_layout);
        notification_view_big.setTextViewText(R.id.descriptionTextView, msg);
        notification_view_big.setTextViewText(R.id.timeTextView, currentTime);
        notification_view_big.setOnClickPendingIntent(R.id.shareButton, pendingShareIntent);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_notification_english)
                .setContent(notification_view)
                .setContentIntent(notifyPIntent)
                .setOngoing(false)
                .setAutoCancel(true);

        NotificationManager mNotifyMgr =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        Notification notif = mBuilder.build();
        // The expanded view is assigned after build through the platform field, not through the
        // builder.
        notif.bigContentView = notification_view_big;
        notif.flags |= Notification.FLAG_AUTO_CANCEL;
        notif.defaults |= Notification.DEFAULT_SOUND;
        notif.defaults |= Notification.DEFAULT_LIGHTS;
        notif.defaults |= Notification.DEFAULT_VIBRATE;

        // each notification gets its own id so an older one is not replaced
        mNotifyMgr.notify((int) mNotificationId, notif);


    }

}
