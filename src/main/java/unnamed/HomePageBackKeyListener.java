/*
 * Lets the back key step back through the home page WebView's history. It consumes the key only on
 * an ACTION_DOWN of the back key while the WebView can go back; in every other case it returns
 * false, so the key event is passed on to normal handling.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.prilara.android.ui.refuel.HomePageViewActivity;

public class HomePageBackKeyListener implements View.OnKeyListener {
    final HomePageViewActivity activity;

    public HomePageBackKeyListener(HomePageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean result = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK
                && HomePageViewActivity.getWebView(activity).canGoBack()) {
            HomePageViewActivity.getWebView(activity).goBack(); // goBack()表示返回WebView的上一页面
            result = true;
        }
        return result;
    }
}
