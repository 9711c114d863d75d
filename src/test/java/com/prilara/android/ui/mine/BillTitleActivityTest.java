/*
 * Exercises BillTitleActivity against the test server. Typing a title and pressing add saves it,
 * and the screen then makes it the default; shownAsDefault checks that both in
 * ApplicationContext's user bean and in the server's user row. Spaces are removed from titles, so
 * the expected default is the typed text without spaces. A title equal to a saved one after that
 * removal is refused with a toast. Rows land in the server's bill_titles table, which the tests
 * count after adding and deleting.
 */
package com.prilara.android.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.prilara.android.AppTestCase;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.customcontrol.EditTextMaterial.EditTextMat;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Bill titles - add (the new one becomes the default), set another default, delete; the code's own checks. */
public class BillTitleActivityTest extends AppTestCase {

	/**
	 * Only fills the field and presses add, without waiting, so callers either await the result or
	 * check a toast.
	 */
	private static void type(BillTitleActivity screen, String title) {
		((EditTextMat) screen.findViewById(R.id.edit_title)).getEditText().setText(title);
		screen.findViewById(R.id.btn_add).performClick();
	}

	/** Waits until the screen has shown this title as the default, then checks that the server holds it so too. */
	private static void shownAsDefault(JsonObject user, String title) {
		assertTrue(await(() -> title.equals(ApplicationContext.getInstance().getUserInfoBean().getBill_title())));
		assertEquals(title, user.get("bill_title").getAsString());
	}

	/** Adds a title, which the screen then makes the default. */
	private static void add(BillTitleActivity screen, JsonObject user, String title) {
		type(screen, title);
		// The comparison uses the title without spaces, since the screen saves it that way.
		shownAsDefault(user, title.replace(" ", ""));
	}

	@Test
	public void addSetDefaultAndDeleteTitles() {
		JsonObject user = loggedIn("13800000001");
		BillTitleActivity screen = open(BillTitleActivity.class);
		add(screen, user, "深圳 示例科技有限公司");
		add(screen, user, "个人");
		assertEquals(2, server.state.table("bill_titles").size());
		assertTrue(texts(screen).contains("深圳示例科技有限公司"));

		ListView list = screen.findViewById(R.id.lv_billtitle);
		// Clicking the first row makes the earlier title the default again.
		shadowOf(list).performItemClick(0);
		shownAsDefault(user, "深圳示例科技有限公司");

		// The long-click listener is called directly for row 1, and the dialog it shows is
		// confirmed to delete that title.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(await(() -> !texts(screen).contains("个人")));
		assertEquals(1, server.state.table("bill_titles").size());
	}

	@Test
	public void emptyAndDuplicateTitlesAreRefused() {
		JsonObject user = loggedIn("13800000002");
		BillTitleActivity screen = open(BillTitleActivity.class);
		Button addButton = screen.findViewById(R.id.btn_add);
		((EditTextMat) screen.findViewById(R.id.edit_title)).getEditText().setText("   ");
		// A field holding only spaces leaves the add button disabled.
		assertFalse(addButton.isEnabled());

		add(screen, user, "示例公司");
		// This differs from the saved title only by a space, so it counts as a duplicate and the
		// table keeps one row.
		type(screen, "示例 公司");
		assertEquals(" 此发票抬头已存在，不能重复添加", lastToast());
		assertEquals(1, server.state.table("bill_titles").size());
	}
}
