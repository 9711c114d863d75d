package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.prilara.android.utils.image.ImageLoaderUtils;

/**
 * Hands a loaded bitmap to ImageLoaderUtils' listener; a failed or cancelled load is not reported.
 */
public class ImageLoadCallbackAdapter extends SimpleImageLoadingListener {
	final ImageLoaderUtils.OnGetImageListener listener;

	public ImageLoadCallbackAdapter(ImageLoaderUtils.OnGetImageListener listener) {
		this.listener = listener;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		listener.OnGetImageListener(loadedImage);
	}
}
