/*
 * Contract for a receiver that is handed one notification action at a time.
 */
package unnamed;

import android.support.v4.app.NotificationCompatBase;

public interface ActionAdder {
void addAction(NotificationCompatBase.Action action);
}
