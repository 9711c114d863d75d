package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.prilara.android.ui.mine.PersonalCenterActivity;
import com.prilara.android.utils.image.ImageLoaderUtils;

public class PersonalCenterAvatarLoadListener implements ImageLoaderUtils.OnGetImageListener {

    final PersonalCenterActivity activity;

    public PersonalCenterAvatarLoadListener(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnGetImageListener(Bitmap bitmap) {
        // The avatar becomes clickable and visible only once the image arrives. The activity
        // itself handles the avatar click.
        PersonalCenterActivity.getViewHolder(activity).avatarView
                .setOnClickListener(activity);
        PersonalCenterActivity.getViewHolder(activity).avatarView
                .setVisibility(View.VISIBLE);
        PersonalCenterActivity.getViewHolder(activity).avatarView
                .setImageBitmap(bitmap);
    }
}
