/*
 * Universal Image Loader callback that, on a completed load, puts the bitmap into the target
 * ImageView after passing it through DrawRoundCorner with a radius taken from the bitmap's size.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.prilara.android.utils.DrawRoundCorner;

/**
 * For ImageLoaderUtils.setImageDefaultRound: shows the loaded image cut to a circle.
 */
public class ContextImageLoadingListener extends SimpleImageLoadingListener {
	final Context context;

	public ContextImageLoadingListener(Context context) {
		this.context = context;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// A null bitmap or a target that is not an ImageView leaves the view untouched.
		if (loadedImage != null && view instanceof ImageView) {
			// Half the shorter side: a 200x120 bitmap gives radius 60.
			float radius = Math.min(loadedImage.getWidth(), loadedImage.getHeight()) / 2f;
			((ImageView) view).setImageBitmap(DrawRoundCorner.toRoundCorner(context,
					new BitmapDrawable(context.getResources(), loadedImage), radius));
		}
	}
}
