/*
 * Image-load callback that hands the loaded bitmap to HomePopActivityPage.showBitmapDialog, so the
 * page's dialog shows the image once it arrives.
 */
package unnamed;

import android.graphics.Bitmap;

import com.prilara.android.customcontrol.HomePopActivityPage;
import com.prilara.android.utils.image.ImageLoaderUtils;

public class HomePopImageListener implements ImageLoaderUtils.OnGetImageListener{
	
	final HomePopActivityPage page;

	public HomePopImageListener(HomePopActivityPage page) {
		super();
		this.page = page;
	}

	@Override
	public void OnGetImageListener(Bitmap bmp) {
		HomePopActivityPage.showBitmapDialog(page, bmp);
	}

}
