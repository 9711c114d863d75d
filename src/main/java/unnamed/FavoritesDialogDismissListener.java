/*
 * Dialog button handler for the favorites screen that closes whichever dialog it is attached to,
 * whatever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilara.android.ui.mine.MyFavoritesActivity;

public class FavoritesDialogDismissListener implements DialogInterface.OnClickListener {

    final MyFavoritesActivity activity;

    public FavoritesDialogDismissListener(MyFavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
