/*
 * Tests BunStoreActivity: entering a number loads four data offers and the operator name, and
 * choosing the second offer and confirming asks the server for an exchange costing 80 buns. With
 * 100 buns the balance drops to 20, a record of -80 is added and a result dialog appears. With 50
 * buns the server refuses, its message shows as a toast, and the balance stays. The third test
 * types the number key by key through an input connection and checks the field's grouping into 3,
 * 4 and 4 digits.
 */
package com.prilara.android.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prilara.android.AppTestCase;
import com.prilara.android.R;
import com.prilara.android.customcontrol.EditTextM;
import com.prilara.android.customcontrol.dialog.AlertDialogM;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.Wallet;

/** Exchanging buns for mobile data for a number; the balance and records follow; too few buns is refused. */
public class BunStoreActivityTest extends AppTestCase {
	/**
	 * Kept so the exchange test can tell the result dialog from this confirmation, since each is
	 * the latest dialog in turn.
	 */
	private AlertDialog confirm;

	/** Enters the number, waits for the offers and confirms the one of 100M (80 buns). */
	private BunStoreActivity exchange100M(String phone) {
		BunStoreActivity screen = open(BunStoreActivity.class);
		((EditTextM) screen.findViewById(R.id.edit_phone_num)).setText(phone);
		GridView offers = screen.findViewById(R.id.gv_cellular_bun_menus);
		assertTrue(await(() -> offers.getAdapter().getCount() == 4));
		assertEquals("中国移动", ((TextView) screen.findViewById(R.id.tv_operator_name)).getText().toString());
		// The offer's view is built from the adapter rather than taken from the grid, and clicking
		// it opens the confirmation.
		offers.getAdapter().getView(1, null, offers).performClick();
		confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return screen;
	}

	@Test
	public void exchangeBunsForData() {
		JsonObject user = loggedIn("13800000041");
		Wallet.addBuns(server.state, user, 100, "提交发票(中石化福田中心站)");
		// The number is entered with spaces, as the field shows it; the record below holds it
		// without them.
		BunStoreActivity screen = exchange100M("138 0000 0041");
		assertTrue(await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialogM
				&& ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing()));
		assertEquals(20, user.get("bun_sum").getAsInt());
		// Index 1, because index 0 is the credit added above.
		JsonObject record = server.state.table("bun_records").get(1);
		assertEquals(-80, record.get("record_num").getAsInt());
		assertEquals("兑换100M流量(13800000041)", record.get("desc").getAsString());

		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// After the result dialog is confirmed, the screen shows the new balance, 100 minus 80.
		assertTrue(await(() -> "20".contentEquals(((TextView) screen.findViewById(R.id.tv_bun_num)).getText())));
	}

	@Test
	public void tooFewBunsShowsTheServersMessage() {
		JsonObject user = loggedIn("13800000042");
		Wallet.addBuns(server.state, user, 50, "提交发票(中石化福田中心站)");
		exchange100M("13800000042");
		assertTrue(await(() -> "馒头不足，兑换需要80个馒头".equals(lastToast())));
		// The refused exchange leaves the 50 buns untouched.
		assertEquals(50, user.get("bun_sum").getAsInt());
	}

	@Test
	public void aNumberTypedKeyByKeyKeepsItsDigitsInOrder() {
		loggedIn("13800000043");
		BunStoreActivity screen = open(BunStoreActivity.class);
		EditText phone = ((EditTextM) screen.findViewById(R.id.edit_phone_num)).getEditText();
		InputConnection keyboard = phone.onCreateInputConnection(new EditorInfo());
		// Each character is committed on its own, as a keyboard would. The field inserts the
		// spaces itself, and the digits must stay in order around them.
		for (char key : "13800000043".toCharArray()) {
			keyboard.commitText(String.valueOf(key), 1);
		}
		assertEquals("138 0000 0043", phone.getText().toString());
		GridView offers = screen.findViewById(R.id.gv_cellular_bun_menus);
		assertTrue(await(() -> offers.getAdapter().getCount() == 4));
	}
}
