/*
 * Click listener for a reply avatar in CommentRepliesAdapter that opens the replier's profile page
 * when the reply has a real user id and a login token exists.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.prilara.android.adapters.CommentRepliesAdapter;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.CommentItemsReplyBean;
import com.prilara.android.ui.mine.ClientDataActivity;

public class CommentReplyAvatarClickListener implements View.OnClickListener
{
	
	private final CommentRepliesAdapter adapter;
	private final int position;

	public CommentReplyAvatarClickListener(CommentRepliesAdapter adapter, int position) 
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) 
	{
		CommentItemsReplyBean item = (CommentItemsReplyBean) adapter.getItem(position);
		// A missing item, or a u_id of 0 or -1, ends the click with no action.
		if (item==null||item.u_id==0)
		{
			return;
		}
		
		if (item.u_id==-1)
		{
			return;
		}
		
		// The profile page gets the id under the u_id extra. Without a token nothing happens, and
		// no login prompt is shown.
		if(ApplicationContext.getInstance().isTokenExist())
		{
			Intent intent = new Intent(ApplicationContext.getInstance().getContext(), ClientDataActivity.class);
			intent.putExtra("u_id", item.u_id);
			ApplicationContext.getInstance().getContext().startActivity(intent);
		}
	}

}
