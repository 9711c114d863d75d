/*
 * Opens the about screen from Settings and checks its version text and each of its entries: the
 * guide, the hotline dial intent, the WeChat id copied to the clipboard, and the agreement web
 * page. A second test checks that the automatic update check on the map screen stays silent, while
 * the manual check in about reports that no update exists.
 */
package com.prilara.android.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.prilara.android.AppTestCase;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.ui.refuel.RefuelActivity;

import org.junit.Test;

/** About (version, guide, hotline, WeChat id, user agreement) and update checks (the Umeng stand-in: no update). */
public class AboutActivityTest extends AppTestCase {

	private AboutActivity openFromSettings() {
		SettingsActivity settings = open(SettingsActivity.class);
		settings.findViewById(R.id.btn_about_wcc).performClick();
		return (AboutActivity) follow(settings);
	}

	@Test
	public void aboutShowsTheVersionAndOpensGuideHotlineWeChatIdAndAgreement() {
		AboutActivity about = openFromSettings();
		assertTrue(texts(about).contains("version " + ApplicationContext.getInstance().getReleaseVersionName()));

		about.findViewById(R.id.btn_guide_page).performClick();
		Activity guide = follow(about);
		assertEquals(GuideActivity.class, guide.getClass());
		ViewPager pager = guide.findViewById(R.id.vp_pager);
		// Jumps to the last guide page, where a start button would appear.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		settle(300);
		// Opened from about, none of the pager's pages may show a visible start button.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View start = pager.getChildAt(i).findViewById(R.id.guide_start);
			assertTrue(start == null || start.getVisibility() == View.GONE);
		}

		about.findViewById(R.id.rl_services_tel).performClick();
		// The hotline opens the dialer with the number and does not place a call.
		Intent dial = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000000000", dial.getDataString());

		about.findViewById(R.id.rl_services_wx).performClick();
		ClipboardManager clip = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
		// The WeChat id is put on the clipboard as plain text and a toast confirms the copy.
		assertEquals("example_service", clip.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("已复制至剪贴板", lastToast());

		about.findViewById(R.id.btn_about_user_protocol).performClick();
		Activity agreement = follow(about);
		assertEquals(WecarWebviewActivity.class, agreement.getClass());
		assertTrue(texts(agreement).contains("用户协议"));
		assertEquals("http://company.example/agreement/mobile",
				shadowOf((WebView) agreement.findViewById(R.id.webview_up)).getLastLoadedUrl());
	}

	@Test
	public void updateChecksFindNoUpdateSilentlyAtTheMapAndSayItInAbout() {
		// Opening the map screen runs the automatic update check. Its toast must not be the
		// latest-version message.
		open(RefuelActivity.class);
		settle(500);
		assertNotEquals("已是最新版本", lastToast());

		AboutActivity about = openFromSettings();
		about.findViewById(R.id.btn_about_update).performClick();
		settle(100);
		assertEquals("已是最新版本", lastToast());
	}
}
