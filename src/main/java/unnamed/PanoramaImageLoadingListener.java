/*
 * Image loading callbacks for PanoramaActivity. Every outcome except the start dismisses the
 * progress dialog, and a failure also shows a short toast. On completion it builds a
 * PinchableImageView sized to the screen, stores it in the activity, gives it the bitmap and adds
 * it to the ll_image container.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.prilara.android.R;
import com.prilara.android.ui.refuel.PanoramaActivity;
import com.prilara.android.utils.PinchableImageView;
import com.prilara.android.utils.ToastUtils;

public class PanoramaImageLoadingListener extends SimpleImageLoadingListener {
    final PanoramaActivity activity;
    public PanoramaImageLoadingListener(PanoramaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        activity.dismissProgressDialog();
        ToastUtils.toastShort(PanoramaActivity.getActivityContext(activity), activity.getString(R.string.txt_loading_fail));
    }

    @Override
    public void onLoadingComplete(String imageUri, View view,
            Bitmap loadedImage) {
        activity.dismissProgressDialog();
        // 获取屏幕宽高
        DisplayMetrics dm = new DisplayMetrics();
        // The full display size in pixels is read from the default display's metrics at the moment
        // loading completes and passed to the new view.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        PanoramaActivity.setPinchImageView(activity, new PinchableImageView(PanoramaActivity.getActivityContext(activity), width, height, 
                new Handler()));
        // 赋予图片
        PanoramaActivity.getPinchImageView(activity).setImageBitmap(loadedImage);
        // 添加到布局中
        LinearLayout container = (LinearLayout) activity.findViewById(R.id.ll_image);
        // Each completed load adds a new view to ll_image without removing earlier ones, and
        // ll_image must be a LinearLayout for the cast to succeed.
        container.addView(PanoramaActivity.getPinchImageView(activity));
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        activity.dismissProgressDialog();
    }
}
