/*
 * Fills in a notification's title, text and click intent, sets its full-screen intent, and returns
 * the same Notification object it was given.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class NotificationHelper {
    NotificationHelper(){}
    public static Notification createNotification(Notification notification , Context context, 
            CharSequence contentTitle, CharSequence contentText, 
            PendingIntent contentIntent, PendingIntent fullScreenIntent) 
    {
        notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
        notification.fullScreenIntent = fullScreenIntent;
        return notification;
    }
}
