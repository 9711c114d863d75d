/*
 * Shows the state of an image upload in BigImageShowActivity: the progress view appears while the
 * upload runs and is hidden on either outcome. After that, a failure shows a short toast and a
 * success hands the returned id to finishWithUrl.
 */
package unnamed;

import android.view.View;

import com.prilara.android.R;
import com.prilara.android.ui.refuel.BigImageShowActivity;
import com.prilara.android.utils.ToastUtils;
import com.prilara.android.utils.uploadimage.UploadImageListener;

public class BigImageUploadListener implements UploadImageListener {
    final BigImageShowActivity activity;

    public BigImageUploadListener(BigImageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageUploading() {
        BigImageShowActivity.getViews(activity).progress
                .setVisibility(View.VISIBLE);
    }

    @Override
    public void onImageUploadFailed(String id) {
        BigImageShowActivity.getViews(activity).progress
                .setVisibility(View.GONE);
        ToastUtils.toastShort(activity, R.string.upload_fail);
    }

    @Override
    public void onImageUploadSuccess(String id) {
        BigImageShowActivity.getViews(activity).progress
                .setVisibility(View.GONE);
        // The id given to onImageUploadSuccess is passed unchanged as the second argument of
        // finishWithUrl.
        BigImageShowActivity.finishWithUrl(activity, id);
    }
}
