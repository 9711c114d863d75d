/*
 * Dialog button handler that calls cancel on the clicked dialog, which also fires any cancel
 * listener it has.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * 最简取消操作
 */
public final class PromptCancelListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
	
}
