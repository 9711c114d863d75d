/*
 * Drives the login screen and every screen it starts against the test server's user, SMS and
 * driver data. Each flow enters a wrong code or password first and checks the refusal, then the
 * right one, and then checks that the device holds the server user's token, id and nickname. The
 * login controller is kept in a field so that helpers can pause it, follow what it started and
 * read its result. openLogin must therefore run before next or assertLoginClosedWithLogin.
 */
package com.prilara.android.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.prilara.android.AppTestCase;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.customcontrol.EditTextM;
import com.prilara.android.customcontrol.EditTextMaterial.EditTextMat;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Sign up, log in (password, SMS code, WeChat, special-car driver) and reset a forgotten password. */
public class LoginActivityTest extends AppTestCase {
	/**
	 * Set by openLogin and replaced on each call, so the helpers always work on the most recent
	 * login screen.
	 */
	private ActivityController<LoginActivity> login;

	private LoginActivity openLogin() {
		login = Robolectric.buildActivity(LoginActivity.class).setup();
		return login.get();
	}

	/** Opens the screen the login screen started, which pauses the login screen as the system does. */
	private Activity next() {
		// The login screen is paused before following, as it would be when the new screen comes to
		// the front.
		login.pause();
		return follow(login.get());
	}

	/** The code the server sent to this phone (it prints it too). */
	private String sms(String phone) {
		// The result of await is ignored. If no code arrives for the phone, the loop finds nothing
		// and the method returns null.
		await(() -> server.state.table("sms").stream().anyMatch(c -> c.get("phone").getAsString().equals(phone)));
		// Returns the first code stored for the phone, so a second send in the same test would
		// still return the earliest code.
		for (JsonObject c : server.state.table("sms")) {
			if (c.get("phone").getAsString().equals(phone)) {
				return c.get("code").getAsString();
			}
		}
		return null;
	}

	/**
	 * Returns the server's own object, so field updates made by the server are visible to the
	 * test. Returns null when no user has the phone, which the sign-up test uses to show that
	 * nothing was created.
	 */
	private JsonObject user(String phone) {
		for (JsonObject u : server.state.users) {
			if (u.get("phone").getAsString().equals(phone)) {
				return u;
			}
		}
		return null;
	}

	/** Logged in on the device as this server user, with the server's user info cached. */
	private void assertLoggedInAs(JsonObject u) {
		ApplicationContext app = ApplicationContext.getInstance();
		assertTrue(app.isTokenExist());
		assertEquals(u.get("user_token").getAsString(), app.getUserToken());
		assertEquals(u.get("u_id").getAsLong(), app.getUserId());
		assertEquals(u.get("nick_name").getAsString(), app.getUserInfoBean().getNick_name());
	}

	private void assertLoginClosedWithLogin() {
		assertTrue(login.get().isFinishing());
		// 129 is the result code the login screen must set when it closes after a successful
		// login.
		assertEquals(129, shadowOf(login.get()).getResultCode());
	}

	@Test
	public void signUpWithPhoneSmsCodeAndPassword() {
		openLogin().findViewById(R.id.tv_ab_right_first).performClick();
		SignupActivity signup = (SignupActivity) next();
		((EditTextM) signup.findViewById(R.id.edit_phone)).setText("13800001111");
		signup.findViewById(R.id.btn_resend).performClick();
		String code = sms("13800001111");
		EditTextM verify = signup.findViewById(R.id.edit_verify);
		// Picks a six-digit code that always differs from the real one. If the real code is all
		// zeros, ones are used instead.
		verify.setText(code.equals("000000") ? "111111" : "000000");
		((EditTextM) signup.findViewById(R.id.edit_password)).setText("secret1");
		signup.findViewById(R.id.btn_next).performClick();
		assertTrue(await(() -> texts(signup).contains("验证码错误")));
		assertNull(user("13800001111"));

		verify.setText(code);
		signup.findViewById(R.id.btn_next).performClick();
		assertTrue(await(signup::isFinishing));
		JsonObject u = user("13800001111");
		// The server stores the password through the same hash helper, so the plain text never
		// matches.
		assertEquals(hash("secret1"), u.get("password").getAsString());
		// For phone 13800001111 the generated name is w, then three digits, then the last six
		// digits of the phone, 001111.
		assertTrue(u.get("user_name").getAsString().matches("w\\d{3}001111"));
		assertLoggedInAs(u);
		// Finishing the sign-up screen returns to the login screen, which then closes with the
		// login result.
		back(signup, login.get());
		assertLoginClosedWithLogin();
	}

	@Test
	public void logInWithPasswordRefusesUnknownAccountAndWrongPassword() {
		JsonObject u = server.state.newUser("13800002222", hash("pass123"));
		u.addProperty("user_name", "w1230002222");
		LoginActivity screen = openLogin();
		EditTextMat name = screen.findViewById(R.id.edit_username);
		EditTextMat password = screen.findViewById(R.id.edit_password);
		// An address that matches no account gets error 516, while a known account with a wrong
		// password gets error 515.
		name.setText("nobody@example.com");
		password.setText("pass123");
		screen.findViewById(R.id.btn_signin).performClick();
		assertTrue(await(() -> texts(screen).contains(screen.getString(R.string.err_code_516))));

		name.setText("13800002222");
		password.setText("wrong12");
		screen.findViewById(R.id.btn_signin).performClick();
		assertTrue(await(() -> texts(screen).contains(screen.getString(R.string.err_code_515))));
		assertEquals("密码错误", lastToast());
		assertFalse(ApplicationContext.getInstance().isTokenExist());

		// The generated user name logs in just as the phone number does.
		name.setText("w1230002222");
		password.setText("pass123");
		screen.findViewById(R.id.btn_signin).performClick();
		assertTrue(await(screen::isFinishing));
		assertLoggedInAs(u);
		assertLoginClosedWithLogin();
	}

	@Test
	public void logInWithoutPasswordBySmsCode() {
		openLogin().findViewById(R.id.btn_no_password).performClick();
		NoPasswordActivity screen = (NoPasswordActivity) next();
		((EditTextMat) screen.findViewById(R.id.edit_phone)).setText("13800003333");
		screen.findViewById(R.id.btn_send).performClick();
		String code = sms("13800003333");
		EditTextM verify = screen.findViewById(R.id.edit_verify);
		verify.setText(code.equals("000000") ? "111111" : "000000");
		screen.findViewById(R.id.btn_next).performClick();
		assertTrue(await(() -> "验证码错误".equals(lastToast())));
		assertFalse(ApplicationContext.getInstance().isTokenExist());

		verify.setText(code);
		screen.findViewById(R.id.btn_next).performClick();
		assertTrue(await(screen::isFinishing));
		assertLoggedInAs(user("13800003333"));
		back(screen, login.get());
		assertLoginClosedWithLogin();
	}

	@Test
	public void logInWithWeChatBindsAPhoneOnceThenLogsInDirectly() {
		openLogin().findViewById(R.id.btn_wechatlogin).performClick();
		// The WeChat flow starts the binding screen only after asynchronous work, so the start is
		// awaited before next is called.
		assertTrue(await(() -> shadowOf(login.get()).peekNextStartedActivity() != null));
		BindingPhoneActivity binding = (BindingPhoneActivity) next();
		((EditTextM) binding.findViewById(R.id.edit_phone)).setText("13800004444");
		binding.findViewById(R.id.btn_send_code).performClick();
		((EditTextM) binding.findViewById(R.id.edit_verify)).setText(sms("13800004444"));
		binding.findViewById(R.id.btn_binding).performClick();
		assertTrue(await(binding::isFinishing));
		JsonObject u = user("13800004444");
		// The server ties the openid from the WeChat login to the phone bound here.
		assertEquals("wx-openid-test", u.get("openid").getAsString());
		assertEquals(u.get("user_token").getAsString(), ApplicationContext.getInstance().getUserToken());
		back(binding, login.get());
		assertLoginClosedWithLogin();

		// Clearing the cache logs the device out. Because the openid is now bound, the second
		// WeChat login finishes directly without starting the binding screen.
		ApplicationContext.getInstance().clearAllCache();
		openLogin().findViewById(R.id.btn_wechatlogin).performClick();
		assertTrue(await(login.get()::isFinishing));
		assertNull(shadowOf(login.get()).getNextStartedActivity());
		assertLoggedInAs(u);
	}

	@Test
	public void logInAsSpecialCarDriverOnlyWithAPhoneOnTheDriverList() {
		openLogin().findViewById(R.id.btn_didilogin).performClick();
		DidiLoginActivity check = (DidiLoginActivity) next();
		EditTextMat phone = check.findViewById(R.id.edit_phone);
		phone.setText("13800005555");
		check.findViewById(R.id.btn_check).performClick();
		// A phone missing from the server's driver list is refused in place and nothing is
		// started.
		assertTrue(await(() -> texts(check).contains("抱歉，您还没有加入滴滴司机")));
		assertNull(shadowOf(check).getNextStartedActivity());

		phone.setText("13900000001");
		check.findViewById(R.id.btn_check).performClick();
		assertTrue(await(() -> shadowOf(check).peekNextStartedActivity() != null));
		// follow is used here instead of next because the check screen, not the login screen,
		// started this one.
		DidiLoginActivity2 verify = (DidiLoginActivity2) follow(check);
		verify.findViewById(R.id.btn_resend).performClick();
		((EditTextMat) verify.findViewById(R.id.edit_verify)).setText(sms("13900000001"));
		verify.findViewById(R.id.btn_next).performClick();
		assertTrue(await(verify::isFinishing));
		assertLoggedInAs(user("13900000001"));
		// Both screens must finish in turn before the login screen closes with the login result.
		back(verify, check);
		back(check, login.get());
		assertLoginClosedWithLogin();
	}

	@Test
	public void resetForgottenPasswordBySmsThenOnlyTheNewOneLogsIn() {
		server.state.newUser("13800006666", hash("oldpass"));
		openLogin().findViewById(R.id.btn_forget_password).performClick();
		SignupActivity reset = (SignupActivity) next();
		((EditTextM) reset.findViewById(R.id.edit_phone)).setText("13800006666");
		reset.findViewById(R.id.btn_resend).performClick();
		String code = sms("13800006666");
		EditTextM verify = reset.findViewById(R.id.edit_verify);
		verify.setText(code.equals("000000") ? "111111" : "000000");
		((EditTextM) reset.findViewById(R.id.edit_password)).setText("newpass");
		reset.findViewById(R.id.btn_next).performClick();
		assertTrue(await(() -> "验证码错误".equals(lastToast())));

		verify.setText(code);
		reset.findViewById(R.id.btn_next).performClick();
		assertTrue(await(reset::isFinishing));
		assertLoggedInAs(user("13800006666"));
		back(reset, login.get());
		assertLoginClosedWithLogin();

		ApplicationContext.getInstance().clearAllCache();
		LoginActivity again = openLogin();
		((EditTextMat) again.findViewById(R.id.edit_username)).setText("13800006666");
		EditTextMat password = again.findViewById(R.id.edit_password);
		password.setText("oldpass");
		again.findViewById(R.id.btn_signin).performClick();
		// After the reset, the old password gets error 515 and only the new one logs in.
		assertTrue(await(() -> texts(again).contains(again.getString(R.string.err_code_515))));
		password.setText("newpass");
		again.findViewById(R.id.btn_signin).performClick();
		assertTrue(await(again::isFinishing));
		assertLoggedInAs(user("13800006666"));
	}
}
