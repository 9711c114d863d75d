/*
 * Cancels the clicked dialog, so any cancel listener on that dialog also runs.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * 取消操作
 */
public final class CancelOnClickListener implements DialogInterface.OnClickListener {
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
