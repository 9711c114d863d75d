/*
 * Click handler for the comment submit control: if ApplicationContext reports a stored token, it
 * opens the send-comment screen; otherwise it asks the activity to show the login alert with code
 * 9.
 */
package unnamed;

import android.view.View;

import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.ui.refuel.CommentsGasStationActivity;

public class CommentsGasStationSubmitListener implements View.OnClickListener {
    final CommentsGasStationActivity activity;

    public CommentsGasStationSubmitListener(CommentsGasStationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ApplicationContext.getInstance().isTokenExist()) {
            CommentsGasStationActivity.openSendCommentFor(activity);
        } else {
            // 弹出登录对话框
            CommentsGasStationActivity.showLoginAlertFor(activity, 9);
        }
    }
}
