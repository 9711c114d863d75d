/*
 * When the home groupon pop-up is dismissed, checks its don't-show checkbox; if it is ticked, an
 * analytics event is logged and showing the home pop-up window is turned off in the
 * application-wide ApplicationContext.
 */
package unnamed;

import android.content.DialogInterface;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.customcontrol.HomePopGrouponPage;

public class HomePopGrouponDismissListener implements DialogInterface.OnDismissListener {

	final HomePopGrouponPage page;
	
	public HomePopGrouponDismissListener(HomePopGrouponPage homePopGrouponDialog) {
		page = homePopGrouponDialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// An unticked box leaves the setting unchanged, so the pop-up can show again.
		if (HomePopGrouponPage.getViews(page).dontShowCheckBox.isChecked()) {
			MobclickAgent.onEvent(HomePopGrouponPage.getPopContext(page),"HomePagePopWindow_Do_not_Show_Again");
			ApplicationContext.getInstance().setIsShowHomePopWindow(false);
		}
	}
}
