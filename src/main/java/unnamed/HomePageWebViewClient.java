/*
 * WebViewClient for the home page that loads each URL it is asked about in the same WebView and
 * returns true, so those links are not handed to another app.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prilara.android.ui.refuel.HomePageViewActivity;

public class HomePageWebViewClient extends WebViewClient {
    final HomePageViewActivity activity;
    
    public HomePageWebViewClient(HomePageViewActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
        view.loadUrl(url);
        return true;
    }
}
