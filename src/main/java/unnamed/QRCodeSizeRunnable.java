/*
 * Runnable that sizes a CreditCardQRCodeExhibitionPage's QR code as a square whose side is the
 * head layout's measured width minus the small horizontal margin.
 */
package unnamed;

import com.prilara.android.R;
import com.prilara.android.customcontrol.CreditCardQRCodeExhibitionPage;

public class QRCodeSizeRunnable implements Runnable
{
	
	private final CreditCardQRCodeExhibitionPage page;

	public QRCodeSizeRunnable(CreditCardQRCodeExhibitionPage page) 
	{
		this.page = page;
	}

	@Override
	public void run() 
	{
		// Measured width stays 0 until a measure pass has run, so this must run after layout. For
		// example, a 720-pixel head with a 16-pixel margin gives a 704 by 704 code.
		CreditCardQRCodeExhibitionPage.setQrSize(page, CreditCardQRCodeExhibitionPage.getHolder(page).headLayout.getMeasuredWidth() -
                page.getResources().getDimensionPixelSize(R.dimen.small_horizontal_margin),
                        CreditCardQRCodeExhibitionPage.getHolder(page).headLayout.getMeasuredWidth() -
                page.getResources().getDimensionPixelSize(R.dimen.small_horizontal_margin));
	}

}
