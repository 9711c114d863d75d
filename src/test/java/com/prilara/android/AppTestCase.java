package com.prilara.android;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prilara.android.bean.ApplicationContext;

import com.map.baidu.MyLocation;
import com.prilara.android.db.MessageBeanDBOperation;
import com.prilara.android.model.SystemConfig;
import com.prilara.android.service.PushNotificationManager;
import com.prilara.android.ui.refuel.RefuelActivity;
import com.prilara.android.utils.MD5;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * Base of the app's tests: the stand-in server runs in-process on a free loopback port and the app's server setting
 * points at it; helpers open screens as the app opens them and let the main looper run while tasks reach the server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	protected StandInServer server;
	private String setting;

	@Before
	public void startServer() throws Exception {
		server = new StandInServer();
		setting = System.getProperty("prilara.server");
		System.setProperty("prilara.server", server.start(0));
		System.setProperty("upyun.server", server.address()); // the UpYun stand-in stores files there
		freshSingletons();
		ApplicationContext.getInstance().setContext(RuntimeEnvironment.getApplication());
		ApplicationContext.getInstance().clearAllCache();
	}

	/** Each test is a new start of the app: the app's singletons begin anew (one per app process on a phone). */
	private static void freshSingletons() throws Exception {
		for (Class<?> c : new Class<?>[] {ApplicationContext.class, SystemConfig.class, MyLocation.class,
				PushNotificationManager.class, MessageBeanDBOperation.class}) {
			for (Field f : c.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
					f.setAccessible(true);
					f.set(null, null); // made again on first use
				}
			}
		}
		Field switcher = RefuelActivity.StateInSwitcherBar.class.getDeclaredField("sharedInstance");
		Constructor<?> make = RefuelActivity.StateInSwitcherBar.class.getDeclaredConstructor();
		switcher.setAccessible(true);
		make.setAccessible(true);
		switcher.set(null, make.newInstance());
	}

	@After
	public void stopServer() {
		server.stop();
		System.setProperty("prilara.server", setting);
		System.clearProperty("upyun.server");
	}

	/** Runs the main looper (delayed messages too) for about this long while background tasks work. */
	protected static void settle(long millis) {
		for (long t = 0; t < millis; t += 100) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			sleep(20);
		}
	}

	/** Runs the main looper until the condition holds (at most 30 s: a loaded machine answers slowly). */
	protected static boolean await(BooleanSupplier condition) {
		for (int i = 0; i < 1500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			sleep(20);
		}
		return false;
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Creates, starts and resumes the screen with this intent, as the system does. */
	protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	protected static <T extends Activity> T open(Class<T> screen) {
		return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	/** Opens the screen that this one started last (it must have started one), as the system would. */
	protected static Activity follow(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen was started from " + from.getClass().getSimpleName(), next);
		ActivityController<? extends Activity> c;
		try {
			c = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		return c.setup().get();
	}

	/** The screen this one started last (a pay app's answer) opens over it and runs; then this one comes back to the front. */
	protected static void overAndBack(Activity screen) {
		Instrumentation system = ShadowInstrumentation.getInstrumentation();
		system.callActivityOnPause(screen);
		follow(screen);
		system.callActivityOnResume(screen);
	}

	/** The texts of the visible text views of the screen, joined with " | ". */
	protected static String texts(Activity screen) {
		return texts(screen.getWindow().getDecorView());
	}

	/** The texts of the text views under this view that no hidden view hides, joined with " | ". */
	protected static String texts(View v) {
		if (v.getVisibility() != View.VISIBLE) {
			return "";
		}
		String s = v instanceof TextView && ((TextView) v).getText().length() > 0 ? ((TextView) v).getText() + " | " : "";
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			s += texts(((ViewGroup) v).getChildAt(i));
		}
		return s;
	}

	/** The first view of this type under this view (itself included), depth first. */
	protected static <T extends View> T find(View v, Class<T> type) {
		if (type.isInstance(v)) {
			return type.cast(v);
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T found = find(((ViewGroup) v).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The screen closed: its result goes back to the screen that started it, as the system does. */
	protected static void back(Activity child, Activity parent) {
		assertTrue(child.isFinishing());
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		settle(300);
	}

	/** A password as the app sends it and the server keeps it. */
	protected static String hash(String password) {
		return MD5.getMD5(MD5.getMD5_16(password));
	}

	protected static String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** A user registered at the server and logged in on the device, as the app stores a login. */
	protected JsonObject loggedIn(String phone) {
		JsonObject user = server.state.newUser(phone, null);
		ApplicationContext app = ApplicationContext.getInstance();
		app.setUserToken(user.get("user_token").getAsString());
		app.setUserId(user.get("u_id").getAsLong());
		app.setUserInfo(user.toString());
		return user;
	}
}
