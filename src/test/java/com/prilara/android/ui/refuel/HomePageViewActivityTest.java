/*
 * Checks the in-app web page screen as its callers open it, through the static
 * HomePageViewActivity.startActivity. The first test follows the loaded URL through the shadow
 * WebView, a link tapped inside the page, and a download handed to the system. The second checks
 * that a file URL is refused with a toast, nothing loads, and the title falls back to the app
 * name.
 */
package com.prilara.android.ui.refuel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.prilara.android.AppTestCase;
import com.prilara.android.R;
import com.prilara.android.ui.main.SettingsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

/** The web page screen opens the URL and title its caller gives; links stay in it, downloads go to the system. */
public class HomePageViewActivityTest extends AppTestCase {

	/** Opens the page as its callers do (HomePageViewActivity.startActivity), from any screen. */
	private static HomePageViewActivity openPage(String url, String title) {
		// SettingsActivity is used only as a launching context; the test follows whatever screen
		// it starts.
		SettingsActivity caller = open(SettingsActivity.class);
		HomePageViewActivity.startActivity(caller, url, title);
		return (HomePageViewActivity) follow(caller);
	}

	@Test
	public void opensTheCallersPageAndKeepsLinksInIt() {
		String rules = server.address() + "/agreement/refund", next = server.address() + "/agreement/coupon";
		HomePageViewActivity page = openPage(rules, "团购券");
		WebView web = page.findViewById(R.id.webView);
		ShadowWebView shadow = shadowOf(web);
		assertEquals(rules, shadow.getLastLoadedUrl());
		assertTrue(texts(page).contains("团购券"));

		// Returning true means the WebViewClient handled the link itself, and the shadow shows it
		// was loaded in the same view.
		assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, next));
		assertEquals(next, shadow.getLastLoadedUrl());

		// A download is handed to the system as an ACTION_VIEW intent carrying the file's URL.
		shadow.getDownloadListener().onDownloadStart(server.address() + "/app.apk", "", "", "application/vnd.android.package-archive", 1);
		Intent download = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals(server.address() + "/app.apk", download.getDataString());
	}

	@Test
	public void anAddressThatIsNoWebAddressIsRefused() {
		HomePageViewActivity page = openPage("file:///sdcard/a.html", "");
		assertEquals("输入非法网站\nfile:///sdcard/a.html", lastToast());
		assertNull(shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
		// With an empty title the screen shows the app name instead.
		assertTrue(texts(page).contains(page.getString(R.string.app_name)));
	}
}
