/*
 * Click listener for a comment row in CommentsGasStaionAdapterV2. Logged-in users get the comment
 * detail screen, and everyone else gets the adapter's login prompt.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.prilara.android.adapters.CommentsGasStaionAdapterV2;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.CommentItemsBean;
import com.prilara.android.ui.comment.CommentGasStationFragment;
import com.prilara.android.ui.comment.CommentsGasStationDetailActivity;

public class CommentItemClickListener implements View.OnClickListener
{

	private final CommentsGasStaionAdapterV2 adapter;
	private final int position;

	public CommentItemClickListener(CommentsGasStaionAdapterV2 adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		if (ApplicationContext.getInstance().isTokenExist())
		{
			// The position must still be valid in adapter.items when the click arrives. The whole
			// bean is passed under the detail activity's COMMENT_BEAN key.
			CommentItemsBean bean = adapter.items.get(position);
			Intent intent = new Intent(adapter.context, CommentsGasStationDetailActivity.class);
			intent.putExtra(CommentsGasStationDetailActivity.COMMENT_BEAN, bean);
			// The detail screen is started for result with
			// CommentGasStationFragment.REQUEST_RESULT, so the adapter's context must be a
			// FragmentActivity for the cast in the next statement.
			intent.putExtra("INTENT_KEY_TYPE", 1);
			((FragmentActivity) adapter.context).startActivityForResult(intent, CommentGasStationFragment.REQUEST_RESULT);
		}
		else
		{
			CommentsGasStaionAdapterV2.promptLogin(adapter);
		}
	}

}
