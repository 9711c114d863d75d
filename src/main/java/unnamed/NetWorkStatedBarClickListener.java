/*
 * Click listener that keeps a reference to the NetWorkStatedBar it was built for, in its final bar
 * field.
 */
package unnamed;

import android.view.View;

import com.prilara.android.customcontrol.NetWorkStatedBar;

public class NetWorkStatedBarClickListener implements View.OnClickListener {

	final NetWorkStatedBar bar;

	public NetWorkStatedBarClickListener(NetWorkStatedBar bar) {
		this.bar = bar;
	}

	@Override
	public void onClick(View v) {
	}

}
