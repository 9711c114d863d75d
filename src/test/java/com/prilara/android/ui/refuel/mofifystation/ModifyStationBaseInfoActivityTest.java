/*
 * Tests correcting a station as a pro user. correction() opens station 1001's detail, presses the
 * floating button and picks a dialog row by its text, then follows to the correction screen. The
 * base info test checks that the form rejects an empty name with a toast. It then checks that
 * filled fields store one entry_tasks row of kind 4. The other problem test checks three cases: an
 * empty description is refused by the form, blanks pass the form but are refused by the server,
 * and a real description stores a row of kind 7.
 */
package com.prilara.android.ui.refuel.mofifystation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.prilara.android.AppTestCase;
import com.prilara.android.R;
import com.prilara.android.customcontrol.EditTextMaterial.EditTextMat;
import com.prilara.android.ui.refuel.GasStationDetailActivity;
import com.prilara.android.ui.refuel.GasStationDetailActivityTest;
import com.prilara.android.ui.refuel.SubmitInfoSuccessActivity;
import com.prilara.android.ui.refuel.addstation.SubmitStationBaseInfoActivityTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A pro user corrects a station from its detail's correction button; the form's and the server's checks. */
public class ModifyStationBaseInfoActivityTest extends AppTestCase {
	static final int STATION = 1001;

	/** The station's detail, its correction button, and this choice of the dialog. */
	private Activity correction(String choice) {
		SubmitStationBaseInfoActivityTest.proUser(loggedIn("13800000143"));
		GasStationDetailActivity detail = GasStationDetailActivityTest.openDetail(STATION);
		// The detail must have loaded station 1001 itself before the button is pressed, so the
		// dialog and the form are filled from that station.
		assertTrue(await(() -> GasStationDetailActivity.getStationBean(detail) != null
				&& GasStationDetailActivity.getStationBean(detail).getStationId() == STATION));
		detail.findViewById(R.id.fab_floatingButton).performClick();
		ListView items = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
		// The dialog row clicked sits at the same index as the matching entry of errorItems; if
		// none matches, nothing is clicked and follow finds no screen.
		for (int i = 0; i < detail.errorItems.length; i++) {
			if (detail.errorItems[i].equals(choice)) {
				items.performItemClick(null, i, i);
			}
		}
		return follow(detail);
	}

	private static EditTextMat field(Activity screen, int id) {
		return screen.findViewById(id);
	}

	@Test
	public void correctTheBaseInfoOfAStation() {
		Activity form = correction("基本信息有误");
		JsonObject station = server.state.station(STATION);
		// The form opens filled from the server's record of the station.
		assertEquals(station.get("st_name").getAsString(), field(form, R.id.etm_st_name).getText().toString());
		assertEquals(station.get("city").getAsString(), field(form, R.id.etm_st_belong_city).getText().toString());

		field(form, R.id.etm_st_name).getEditText().setText("");
		form.findViewById(R.id.tv_ab_right_first).performClick(); // the form's own check: the name is required
		settle(300);
		assertEquals("请填写完整信息", lastToast());
		// A form check that fails sends nothing, so the server's table stays empty.
		assertTrue(server.state.table("entry_tasks").isEmpty());

		field(form, R.id.etm_st_name).getEditText().setText("中石化福田中心加油站");
		field(form, R.id.etm_st_phone).getEditText().setText("0755-82000000");
		field(form, R.id.etm_st_pro_desc).getEditText().setText("电话已更换");
		form.findViewById(R.id.tv_ab_right_first).performClick();
		assertTrue(await(() -> server.state.table("entry_tasks").size() == 1));
		JsonObject task = server.state.table("entry_tasks").get(0), data = task.getAsJsonObject("data");
		assertEquals(STATION, task.get("st_id").getAsInt());
		assertEquals(4, task.get("kind").getAsInt());
		assertEquals(3, task.get("process").getAsInt());
		assertEquals("中石化福田中心加油站", data.get("st_name").getAsString());
		assertEquals("0755-82000000", data.get("phone").getAsString());
		assertEquals("电话已更换", data.get("issue_desc").getAsString());
		// The brand was not edited, so the task carries the station's current type.
		assertEquals(station.get("type").getAsString(), data.get("type").getAsString());
		// The form finishes only after the server's answer; then the success screen is the
		// activity it started.
		assertTrue(await(() -> form.isFinishing()));
		assertTrue(follow(form) instanceof SubmitInfoSuccessActivity);
	}

	@Test
	public void anotherProblemNeedsItsDescription() {
		Activity form = correction("其他问题");
		form.findViewById(R.id.tv_ab_right_first).performClick(); // the form's own check
		assertEquals("亲，您忘了描述问题啦！", lastToast());
		((EditText) form.findViewById(R.id.et_content)).setText("   ");
		// Three spaces are not empty to the form but are to the server, which answers with its own
		// message and stores no task.
		form.findViewById(R.id.tv_ab_right_first).performClick(); // blanks pass the form; the server refuses them
		assertTrue(await(() -> "请描述问题".equals(lastToast())));
		assertTrue(server.state.table("entry_tasks").isEmpty());

		((EditText) form.findViewById(R.id.et_content)).setText("油站已停业");
		form.findViewById(R.id.tv_ab_right_first).performClick();
		assertTrue(await(() -> server.state.table("entry_tasks").size() == 1));
		JsonObject task = server.state.table("entry_tasks").get(0);
		assertEquals(7, task.get("kind").getAsInt());
		assertEquals("油站已停业", task.getAsJsonObject("data").get("issue_desc").getAsString());
		assertTrue(await(() -> form.isFinishing()));
	}
}
