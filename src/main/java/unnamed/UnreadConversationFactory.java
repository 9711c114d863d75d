/*
 * Builds the support library's car-extender unread conversation for the notification compat layer.
 * The factory method build delegates unchanged to createUnreadConversation, which passes the
 * messages, the two pending intents (reply, then read), the participants and the timestamp to the
 * constructor in the same order.
 */
package unnamed;

import android.app.PendingIntent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationCompatBase;
import android.support.v4.app.RemoteInput;
import android.support.v4.app.RemoteInputCompatBase;

public final class UnreadConversationFactory
implements NotificationCompatBase.UnreadConversation.Factory
{
	  @Override
	  public NotificationCompatBase.UnreadConversation build(String[] messages, RemoteInputCompatBase.RemoteInput remoteInput, PendingIntent firstIntent, PendingIntent secondIntent, String[] participants, long timestamp) {
		    return createUnreadConversation(messages, remoteInput, firstIntent, secondIntent, participants, timestamp);
		  }
	  
	  public NotificationCompat.CarExtender.UnreadConversation createUnreadConversation(String[] messages, RemoteInputCompatBase.RemoteInput remoteInput, PendingIntent firstIntent, PendingIntent secondIntent, String[] participants, long timestamp) {
		    // The cast needs the given remote input to be a support-library RemoteInput; any other
		    // subclass makes it throw ClassCastException.
		    return new NotificationCompat.CarExtender.UnreadConversation(messages, (RemoteInput)remoteInput, firstIntent, secondIntent, participants, timestamp);
		  }
}
