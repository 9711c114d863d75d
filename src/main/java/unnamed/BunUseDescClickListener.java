/*
 * Click handler on the bun records screen that logs an analytics event and opens a fixed web page
 * in the home page view activity with a fixed title.
 */
package unnamed;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.ui.mine.BunActivity;
import com.prilara.android.ui.refuel.HomePageViewActivity;

public class BunUseDescClickListener implements View.OnClickListener {
	final BunActivity activity;
	
	public BunUseDescClickListener(BunActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		MobclickAgent.onEvent(activity, "BunActivity_ Bun_Use_Desc");
		HomePageViewActivity.startActivity(activity, "http://www.refuel.example/Agreement/invoice.html", "喂车馒头");
	}
}
