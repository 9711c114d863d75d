package com.prilara.android.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.ResponseBean;
import com.prilara.android.tasks.BasicTask;
import com.prilara.android.ui.IActivity;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/** A BasicTask started as the screens start it reaches the server and comes back to refresh(). */
@RunWith(RobolectricTestRunner.class)
public class ControllerManagerTest {
	private HttpServer server;
	private final String setting = System.getProperty("prilara.server");
	private String lastForm = "";
	private final List<Message> received = new ArrayList<Message>();
	private final IActivity screen = new IActivity() {
		public void initView() {
		}

		public void init() {
		}

		public void refresh(Message msg) {
			received.add(Message.obtain(msg));
		}
	};

	@Before
	public void setUp() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			lastForm = URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"), "UTF-8");
			String path = exchange.getRequestURI().getPath();
			byte[] body = (path.endsWith("/login") ? "{\"status\":515,\"info\":\"密码错误\",\"data\":\"error\"}"
					: "{\"status\":200,\"info\":\"成功\",\"data\":{\"u_id\":3}}").getBytes("UTF-8");
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(path.endsWith("/broken") ? 500 : 200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		System.setProperty("prilara.server", "http://127.0.0.1:" + server.getAddress().getPort());
		ApplicationContext.getInstance().setContext(RuntimeEnvironment.getApplication());
		ApplicationContext.getInstance().getControllerManager().addIActivity(screen);
	}

	@After
	public void tearDown() {
		ApplicationContext.getInstance().getControllerManager().removeIActivity(screen);
		System.setProperty("prilara.server", setting);
		server.stop(0);
	}

	private Message request(String url) throws Exception {
		JSONObject json = new JSONObject();
		json.put(BasicTask.SUCCESSED_ID_FIELD, 46);
		json.put(BasicTask.FAILED_ID_FIELD, 45);
		json.put(BasicTask.REQUEST_URL_FIELD, url);
		json.put("user_name", "13800000000");
		json.put("activity_flag", 7);
		ApplicationContext.getInstance().getControllerManager().startTask(54, json);
		for (int i = 0; i < 400 && received.isEmpty(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(1, received.size());
		return received.remove(0);
	}

	@Test
	public void successReachesTheScreenWithItsIds() throws Exception {
		Message msg = request("https://api.carapp.example/v1/api/getUserInfo");
		assertEquals(46, msg.what);
		assertEquals(7, msg.arg2);
		ResponseBean response = ResponseBean.getBeanFromJsonObjectString((String) msg.obj);
		assertEquals(200, response.getStatus());
		assertEquals(3, new JSONObject(response.getData()).getInt("u_id"));
		assertTrue(lastForm, lastForm.contains("token=0000000000000000"));
		assertTrue(lastForm, lastForm.contains("\"user_name\":\"13800000000\"") && !lastForm.contains("request_url"));
	}

	@Test
	public void serverErrorsReachTheScreen() throws Exception {
		Message msg = request("https://api.carapp.example/v1/reg/login");
		assertEquals(46, msg.what);
		ResponseBean response = ResponseBean.getBeanFromJsonObjectString((String) msg.obj);
		assertEquals(515, response.getStatus());
		assertEquals("密码错误", response.getInfo());

		msg = request("https://api.carapp.example/v1/broken");
		assertEquals(45, msg.what);
		assertEquals(400, msg.arg1);
	}

	@Test
	public void unreachableServerReachesTheScreenAsFailure() throws Exception {
		System.setProperty("prilara.server", "http://127.0.0.1:1");
		Message msg = request("https://api.carapp.example/v1/api/getUserInfo");
		assertEquals(45, msg.what);
		assertEquals(500, msg.arg1);
	}
}
