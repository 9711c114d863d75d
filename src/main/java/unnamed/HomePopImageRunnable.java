/*
 * Runnable holding a page and a bitmap; when run, it resizes the page's dialog to the bitmap's
 * width and the page's current height.
 */
package unnamed;

import android.graphics.Bitmap;

import com.prilara.android.customcontrol.HomePopActivityPage;

public class HomePopImageRunnable implements Runnable{

	final HomePopActivityPage page;
	final Bitmap bmp;
	
	public HomePopImageRunnable(HomePopActivityPage page, Bitmap bmp) {
		super();
		this.page = page;
		this.bmp = bmp;
	}

	@Override
	public void run() {
		HomePopActivityPage.resizeDialog(page, bmp.getWidth(), page.getHeight());
	}

}
