/*
 * Dialog button handler that only calls cancel on the clicked dialog.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * 简单取消操作
 */
public final class SimpleCancelListener implements DialogInterface.OnClickListener {
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
