/*
 * Opens a station's full comment list from its detail screen and checks each tab label with its
 * count. It also checks which comments each tab's adapter holds, and that tapping a commenter's
 * avatar opens their profile.
 */
package com.prilara.android.ui.comment;

import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;

import com.prilara.android.AppTestCase;
import com.prilara.android.R;
import com.prilara.android.bean.CommentItemsBean;
import com.prilara.android.ui.mine.ClientDataActivity;
import com.prilara.android.ui.refuel.GasStationDetailActivity;
import com.prilara.android.ui.refuel.GasStationDetailActivityTest;

import org.junit.Test;

/** A station's comments in their tabs with the counts, and a commenter's profile. */
public class CommentsGasStationListActivityTest extends AppTestCase {

	/**
	 * Joins each item's content with a trailing '|' separator, so two items give "a|b|". A null
	 * adapter or an empty one gives "", which lets await keep retrying before the list has loaded.
	 */
	static String contents(ListAdapter comments) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; comments != null && i < comments.getCount(); i++) {
			sb.append(((CommentItemsBean) comments.getItem(i)).content).append('|');
		}
		return sb.toString();
	}

	@Test
	public void tabsShowTheCommentsWithTheirCountsAndAnAvatarOpensTheProfile() {
		loggedIn("13800138003");
		GasStationDetailActivity detail = GasStationDetailActivityTest.openDetail(1001);
		detail.findViewById(R.id.btn_gotocommentslist).performClick();
		CommentsGasStationListActivity list = (CommentsGasStationListActivity) follow(detail);
		// The counts come from the two comments stored for station 1001, one good and one
		// middling, which is why the 差评 tab shows 0.
		assertTrue(await(() -> texts(list).contains("全部(2)") && texts(list).contains("好评(1)")
				&& texts(list).contains("中评(1)") && texts(list).contains("差评(0)")));
		// The newest comment comes first. The other test calls the second preview row the older
		// comment, and here that comment is listed second.
		assertTrue(await(() -> "高峰期排队太久|加油很快，服务热情|".equals(contents(list.allCommentsFragment.adapter))));

		((android.support.v4.view.ViewPager) list.findViewById(R.id.vp_pager)).setCurrentItem(1);
		assertTrue(await(() -> "加油很快，服务热情|".equals(contents(list.goodCommentsFragment.adapter))));
		assertTrue(await(() -> "高峰期排队太久|".equals(contents(list.normalCommentsFragment.adapter))));

		CommentGasStationFragment all = list.allCommentsFragment;
		// Row 1 is the older comment. Clicking its avatar view starts the profile screen for the
		// author of that comment.
		all.adapter.getView(1, null, all.listView).findViewById(R.id.iv_item_img_head).performClick();
		ClientDataActivity client = (ClientDataActivity) follow(list);
		assertTrue(await(() -> texts(client).contains("老司机阿强")));
		// texts(client) is also passed as the failure message, so a failed check prints everything
		// the screen shows.
		assertTrue(texts(client), texts(client).contains("出租车司机") && texts(client).contains("深圳市 福田区"));
	}
}
