/*
 * Callback for the avatar image load on the personal center screen. Once the bitmap arrives, it
 * routes taps on the user-head view to the activity, makes that view visible and sets the bitmap
 * on it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.prilara.android.ui.mine.PersonalInfoCenterActivity;
import com.prilara.android.utils.image.ImageLoaderUtils;

public class PersonalCenterAvatarLoadListener implements ImageLoaderUtils.OnGetImageListener {

    final PersonalInfoCenterActivity activity;

    public PersonalCenterAvatarLoadListener(PersonalInfoCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnGetImageListener(Bitmap bitmap) {
        // Each of the three steps fetches the view holder again through the activity's static
        // accessor.
        PersonalInfoCenterActivity.getViewHolder(activity).userHead
                .setOnClickListener(activity);
        PersonalInfoCenterActivity.getViewHolder(activity).userHead
                .setVisibility(View.VISIBLE);
        PersonalInfoCenterActivity.getViewHolder(activity).userHead
                .setImageBitmap(bitmap);
    }
}
