/*
 * Finishes building an image dialog once its picture has loaded. The bitmap goes into the image
 * view, the close button gets its icon, and the prepared content view is attached; only then is
 * the dialog shown and sized.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.prilara.android.R;
import com.prilara.android.customcontrol.dialog.TransparentDialog;
import com.prilara.android.ui.refuel.RefuelActivity;
import com.prilara.android.utils.image.ImageLoaderUtils;

public class ImageLoadDialogListener implements ImageLoaderUtils.OnGetImageListener {
	final RefuelActivity activity;
	final ImageView imageView;
	final ImageView closeButton;
	final TransparentDialog dialog;
	final View contentView;
	final int width;
	final int height;
	
	public ImageLoadDialogListener(RefuelActivity act, ImageView img, ImageView close, TransparentDialog dia, View contentVi, int w, int h) {
		activity = act;
		imageView = img;
		closeButton = close;
		dialog = dia;
		contentView = contentVi;
		width = w;
		height = h;
	}
	

	@Override
	public void OnGetImageListener(Bitmap result) {
		imageView.setImageBitmap(result); 
		closeButton.setImageResource(R.drawable.btn_activity_close);
		dialog.setContentView(contentView);
        dialog.show();
        // The width and height from the constructor are applied to the dialog's window after
        // show(), so they size the window that is actually displayed.
        dialog.getWindow().setLayout(width, height);
	}

}
