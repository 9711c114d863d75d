/*
 * Runs a JDK HttpServer on a free loopback port and points the prilara.server setting at it. An
 * IActivity registered with the controller manager collects every message it is sent. One test
 * starts a task through the manager, then checks both the failure message and the form the server
 * received. The other two call ServerContactor directly, and their assertions expect the requests
 * to reach this server's contexts.
 */
package com.prilara.android.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.net.ServerContactor;
import com.prilara.android.tasks.BasicTask;
import com.prilara.android.ui.IActivity;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** A BasicTask started as the screens start it: an HTTP error comes back to refresh() as a failure; the form it posts; a GET's query. */
@RunWith(RobolectricTestRunner.class)
public class ControllerManagerTest {
	private HttpServer server;
	private final String setting = System.getProperty("prilara.server");
	/**
	 * URL-decoded body of the last request the root context got; it is empty until then.
	 */
	private String lastForm = "";
	/**
	 * Copies of the messages refresh received, in arrival order.
	 */
	private final List<Message> received = new ArrayList<Message>();
	private final IActivity screen = new IActivity() {
		public void initView() {
		}

		public void init() {
		}

		public void refresh(Message msg) {
			// The copy is needed because the looper recycles a message after it is dispatched,
			// which would blank the one kept here.
			received.add(Message.obtain(msg));
		}
	};

	@Before
	public void setUp() throws Exception {
		// Port 0 asks for a free port, which is read back after start.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// The root context catches every path without a longer matching prefix, e.g. /v1/broken,
		// and always answers 500 with no body (length -1).
		server.createContext("/", exchange -> {
			lastForm = URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"), "UTF-8");
			exchange.sendResponseHeaders(500, -1); // an HTTP error, no body
			exchange.close();
		});
		// Sends the raw, still encoded query back, so the test can split and decode each pair
		// itself.
		server.createContext("/place/v2/suggestion", exchange -> { // answers with the query it got
			byte[] query = exchange.getRequestURI().getRawQuery().getBytes("UTF-8");
			exchange.sendResponseHeaders(200, query.length);
			exchange.getResponseBody().write(query);
			exchange.close();
		});
		server.createContext("/echo", exchange -> { // answers with the body it got
			byte[] body = exchange.getRequestBody().readAllBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		System.setProperty("prilara.server", "http://127.0.0.1:" + server.getAddress().getPort());
		ApplicationContext.getInstance().setContext(RuntimeEnvironment.getApplication());
		// Registering makes refresh receive the outbox messages; tearDown removes it so later
		// tests are not sent them.
		ApplicationContext.getInstance().getControllerManager().addIActivity(screen);
	}

	@After
	public void tearDown() {
		ApplicationContext.getInstance().getControllerManager().removeIActivity(screen);
		System.setProperty("prilara.server", setting);
		server.stop(0);
	}

	@Test
	public void anHttpErrorReachesTheScreenAsFailureAndTheFormHasTheDefaultTokenWithoutTheUrl() throws Exception {
		JSONObject json = new JSONObject();
		json.put(BasicTask.SUCCESSED_ID_FIELD, 46);
		json.put(BasicTask.FAILED_ID_FIELD, 45);
		json.put(BasicTask.REQUEST_URL_FIELD, "https://api.carapp.example/v1/broken");
		json.put("user_name", "13800000000");
		json.put("activity_flag", 7);
		// The reply arrives asynchronously, hence the loop below that waits for it.
		ApplicationContext.getInstance().getControllerManager().startTask(54, json);
		// Waits at most 400 × 25 ms = 10 s, idling the main looper so handler messages reach
		// refresh.
		for (int i = 0; i < 400 && received.isEmpty(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(1, received.size());
		Message msg = received.get(0);
		assertEquals(45, msg.what);
		// 400 is expected although the server answered 500, so arg1 holds a failure kind, not the
		// status.
		assertEquals(400, msg.arg1);
		assertTrue(lastForm, lastForm.contains("token=0000000000000000"));
		// The form was URL-decoded, so the JSON quotes appear literally; request_url must have
		// been taken out of the data before posting.
		assertTrue(lastForm, lastForm.contains("\"user_name\":\"13800000000\"") && !lastForm.contains("request_url"));
	}

	@Test
	public void aGetValueWithSpacesAmpersandsAndChineseArrivesWhole() throws Exception {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The value holds a space, an ampersand and Chinese text. Only if the ampersand arrives
		// percent-encoded does splitting the reply on & give two parts rather than three.
		params.add(new BasicNameValuePair("query", "福田 A&B"));
		params.add(new BasicNameValuePair("region", "深圳"));
		String[] got = ServerContactor.getResponseStringWithHttpGet("http://api.map.baidu.com/place/v2/suggestion", params).trim().split("&");
		assertEquals(2, got.length);
		// URLDecoder turns + and %20 back into a space, so either encoding of the space passes.
		assertEquals("query=福田 A&B", URLDecoder.decode(got[0], "UTF-8"));
		assertEquals("region=深圳", URLDecoder.decode(got[1], "UTF-8"));
	}

	@Test
	public void anUploadsAnswerKeepsItsChineseText() throws Exception {
		File upload = File.createTempFile("upload", ".txt");
		Files.write(upload.toPath(), "中石油华强北站".getBytes("UTF-8"));
		// The echoed bytes match the text only when the upload's reply is read as UTF-8.
		assertEquals("中石油华强北站", ServerContactor.UploadImageForResult("https://api.carapp.example/echo", new FileInputStream(upload)));
	}
}
