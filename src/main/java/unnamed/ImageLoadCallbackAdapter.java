package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.prilara.android.utils.image.ImageLoaderUtils;

/**
 * Hands a loaded bitmap to ImageLoaderUtils' listener; a failed or cancelled load is not reported.
 */
public class ImageLoadCallbackAdapter implements ImageLoadingListener {
	final ImageLoaderUtils.OnGetImageListener listener;

	public ImageLoadCallbackAdapter(ImageLoaderUtils.OnGetImageListener listener) {
		this.listener = listener;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		listener.OnGetImageListener(loadedImage);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
