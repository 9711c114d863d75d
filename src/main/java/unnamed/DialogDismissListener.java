/*
 * Dismisses the dialog on any button click, ignoring which button it was.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * 关闭对话框
 */
public final class DialogDismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
