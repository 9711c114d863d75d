/*
 * Support-library factory that lets the compat notification code create NotificationCompat.Action
 * objects. build forwards to createAction and newArray forwards to createActionArray, so both
 * interface paths yield the concrete compat type.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationCompatBase;
import android.support.v4.app.RemoteInput;
import android.support.v4.app.RemoteInputCompatBase;

public final class NotificationActionFactory implements NotificationCompatBase.Action.Factory {
	@Override
  	public NotificationCompatBase.Action build(int icon, CharSequence title, PendingIntent intent, Bundle extras,
       RemoteInputCompatBase.RemoteInput[] remoteInputs) {
   	return createAction(icon, title, intent, extras, remoteInputs);
	}

	@Override
	public NotificationCompatBase.Action[] newArray(int length) {
   	return createActionArray(length);
	}
	
	public NotificationCompat.Action createAction(int icon, CharSequence title,
	       PendingIntent actionIntent, Bundle extras,
	       RemoteInputCompatBase.RemoteInput[] remoteInputs) {
	   // The cast requires remoteInputs to be a RemoteInput[] at run time. Any other array type
	   // throws ClassCastException, while null passes through.
	   return new NotificationCompat.Action(icon, title, actionIntent, extras,
	           (RemoteInput[]) (RemoteInput[]) remoteInputs, null);
	}
	
	public NotificationCompat.Action[] createActionArray(int length) {
	   return new NotificationCompat.Action[length];
	}
}
