/*
 * Turns a push message into either an in-app broadcast or a status bar notification.
 * onHandleIntent reads event, alert and from from the push extras. If the top task belongs to this
 * app and the screen is on, it rebroadcasts them, plus event-specific ids, under the DISPLAY_CHAT
 * action. Otherwise it posts a notification that opens LoginActivity with the same data. Either
 * way it then releases the wake lock held for it, so KnuzGCMBroadcastReceiver must start it as a
 * wakeful service.
 */
package nl.welnotro.gcm;

import android.app.ActivityManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import java.util.List;

import nl.welnotro.R;
import nl.welnotro.log.Logger;
import nl.welnotro.ui.activities.LoginActivity;

/**
 * GCM intent service for showing
 * notification in gcm tray
 * 
 *
 */
public class KnuzGCMIntentService extends IntentService {

    private final static String LOG_TAG = "KnuzGCMIntentService";

    /**
     * Default GCM sender id
     */
    public KnuzGCMIntentService() {
        // IntentService uses this string as the name of its worker thread.
        super("YOUR_GCM_SENDER_ID");
    }

    /**
     * Construct new GCM intent service
     *
     * @param senderId
     */
    public KnuzGCMIntentService(String senderId) {
        super(senderId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Any of these is null when the push lacks the key; only event is checked before use.
        String event = intent.getExtras().getString("event");
        String message = intent.getExtras().getString("alert");
        String fromId = intent.getExtras().getString("from");

        boolean isAppInForeground = isAppInForeground();
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn = powerManager.isScreenOn();

        // Both must hold. With the screen off the app counts as background, so the user gets a
        // notification rather than a broadcast nobody sees.
        if (isAppInForeground && isScreenOn) {
            Logger.logDebug(LOG_TAG, "app is in foreground");
            Intent pushNotificationIntent = new Intent("nl.welnotro.pushnotification.DISPLAY_CHAT");
            pushNotificationIntent.putExtra("from", fromId);
            pushNotificationIntent.putExtra("event", event);
            pushNotificationIntent.putExtra("alert", message);

            // A chat push adds userId and username, and a message push adds messageId. Any other
            // event sends only from, event and alert.
            if (event != null && event.equals("chat")) {
                pushNotificationIntent.putExtra("userId", intent.getExtras().getString("userId"));
                pushNotificationIntent.putExtra("username", intent.getExtras().getString("username"));
            } else if (event != null && event.equals("message")) {
                pushNotificationIntent.putExtra("messageId", intent.getExtras().getString("messageId"));

            }

            // fire event for chat activity
            getApplicationContext().sendBroadcast(
                    pushNotificationIntent);
        } else {
            Logger.logDebug(LOG_TAG, "app is in background");
            showNotification(getApplicationContext(), message, intent);
        }

        // Reached on both branches; releases the wake lock that the receiver took with
        // startWakefulService.
        KnuzGCMBroadcastReceiver.completeWakefulIntent(intent);
    }

    /**
     * Display notification in android gcm
     * message area
     *
     * @param context
     * @param message
     */
    private static void showNotification(Context context, String message, Intent intent) {
        long when = System.currentTimeMillis();
        NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notification = new Notification(R.drawable.ic_launcher, message, when);
        String title = context.getString(R.string.app_name);

        Intent notificationIntent = new Intent(context, LoginActivity.class);
        notificationIntent.setAction(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // All five extras are copied whatever the event, so LoginActivity sees null for any key
        // the push lacked.
        notificationIntent.putExtra("event", intent.getExtras().getString("event"));
        notificationIntent.putExtra("alert", message);
        notificationIntent.putExtra("userId", intent.getExtras().getString("userId"));
        notificationIntent.putExtra("username", intent.getExtras().getString("username"));
        notificationIntent.putExtra("messageId", intent.getExtras().getString("messageId"));
        // With CLEAR_TOP and SINGLE_TOP, an existing LoginActivity is brought up and gets these
        // extras through onNewIntent instead of being recreated.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // set intent so it does not start a new activity
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent,
                PendingIntent.FLAG_ONE_SHOT);
        notification.setLatestEventInfo(context, title, message, pendingIntent);
        // AUTO_CANCEL removes the notification once tapped; sound and vibration use the system
        // defaults.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;

        // A fixed id means each new push replaces the previous notification instead of adding
        // another.
        final int notificationId = 909090909;
        nm.notify(notificationId, notification);
    }

    /**
     * Check if current app is in
     * focus / the foreground
     *
     * @return
     */
    private boolean isAppInForeground() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is read, and its package is compared with "nl.welnotro" ignoring case.
        List<ActivityManager.RunningTaskInfo> runningProcess = am.getRunningTasks(1);
        // An empty task list counts as background.
        return !runningProcess.isEmpty() && runningProcess.get(0).topActivity.getPackageName().equalsIgnoreCase("nl.welnotro");
    }
}
