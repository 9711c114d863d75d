package com.prilara.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.prilara.android.ui.main.StartupActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/**
 * The start command (see README): runs the app under Robolectric as a phone would. It starts the stand-in server,
 * points the app's server setting at it, launches StartupActivity, lets its handler run and follows each screen it
 * opens (the guide on the first launch, whose start button it presses, then the map home), printing each screen's
 * visible texts and saving a PNG of it under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		StandInServer server = new StandInServer();
		server.log = true;
		System.setProperty("prilara.server", server.start(0));
		System.setProperty("upyun.server", server.address());
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(StartupActivity.class).setup();
		for (int n = 1; controller != null; n++) {
			Activity screen = controller.get();
			AppTestCase.settle(4000);
			show(n, screen);
			Intent next = shadowOf(screen).getNextStartedActivity();
			if (next == null && screen.getClass().getSimpleName().equals("GuideActivity")) {
				android.support.v4.view.ViewPager pager = screen.findViewById(R.id.vp_pager);
				System.out.println("-> swiping to the guide's last page and pressing its start button");
				pager.setCurrentItem(pager.getAdapter().getCount() - 1);
				AppTestCase.settle(1000);
				shown(screen.getWindow().getDecorView(), R.id.guide_start).performClick();
				next = shadowOf(screen).getNextStartedActivity();
			}
			if (next != null) {
				// as the system does: the screen that opens another one pauses, and goes if it finished
				controller.pause().stop();
				if (screen.isFinishing()) {
					controller.destroy();
				}
			}
			controller = next == null ? null : Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
		}
		server.stop();
	}

	static void show(int n, Activity screen) throws Exception {
		View root = screen.getWindow().getDecorView();
		System.out.println("== screen " + n + ": " + screen.getClass().getName());
		System.out.println("   texts: " + AppTestCase.texts(screen));
		if (root.getWidth() > 0 && root.getHeight() > 0) {
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File file = new File("target/screens/" + n + "-" + screen.getClass().getSimpleName() + ".png");
			file.getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("   picture: " + file);
		}
	}

	static View shown(View v, int id) {
		if (v.getId() == id && v.isShown()) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = shown(((ViewGroup) v).getChildAt(i), id);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
