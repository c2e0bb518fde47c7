/*
 * Stand-in for the JPush push service SDK (cn.jpush), which no registry here serves and whose
 * service can't be reached: it registers this device under one stand-in id and cancels the
 * notifications the app asks it to.
 */
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;

public class JPushInterface {

    private static boolean started;

    public static void init(Context context) {
        started = true;
    }

    /** Empty until init, as the service has no id for an unregistered device. */
    public static String getRegistrationID(Context context) {
        return started ? "stand-in-registration-id" : "";
    }

    public static void onPause(Context context) {
    }

    public static void clearNotificationById(Context context, int notificationId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(notificationId);
        }
    }
}
