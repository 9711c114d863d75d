/*
 * Forwards a click to the panel's share-button listener, if one is set. It passes null instead of
 * the clicked view, so that listener must not rely on its view argument.
 */
package unnamed;

import android.view.View;

import com.prilara.android.customcontrol.PersonalInvoiceInfoPanel;

public class PersonalInvoiceClickListener implements View.OnClickListener {

	final PersonalInvoiceInfoPanel panel;
	
	public PersonalInvoiceClickListener(PersonalInvoiceInfoPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void onClick(View v) {
		if (PersonalInvoiceInfoPanel.getShareBtnClickListener(panel) != null)
			PersonalInvoiceInfoPanel.getShareBtnClickListener(panel).onClick(null);
	}
}
