/*
 * Share callback for the invite-friend screen. On a successful post it shows a short toast,
 * records an analytics event per platform, and detaches itself from the shared share controller.
 */
package unnamed;

import com.umeng.analytics.MobclickAgent;
import com.umeng.share.BaseShareFrame;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.prilara.android.R;
import com.prilara.android.ui.mine.InviteFriendActivity;
import com.prilara.android.utils.ToastUtils;

public class InviteFriendShareListener implements SocializeListeners.SnsPostListener {

    final InviteFriendActivity activity;

    public InviteFriendShareListener(InviteFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int eCode,SocializeEntity entity) {
        // 200 means the share succeeded
        if (eCode == 200) {
            ToastUtils.toastShort(activity,
                    activity.getString(R.string.share_success));
            // The event name takes the platform's enum name, so a platform whose enum name is SINA
            // is logged as invite_friend_SINA.
            MobclickAgent.onEvent(activity, "invite_friend_" + platform.name());
            // Unregistering happens only on success, so after a failed share this listener stays
            // registered on the static controller.
            BaseShareFrame.mController.unregisterListener(this);
        }
    }
}
