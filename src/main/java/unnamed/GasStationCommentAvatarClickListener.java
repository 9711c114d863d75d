/*
 * Click listener for a comment avatar in CommentsGasStationAdapter that reads the commenter's uid
 * from the row item and opens their profile page when a login token exists.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.prilara.android.adapters.CommentsGasStationAdapter;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.ui.mine.ClientDataActivity;
import com.prilara.android.utils.SafeJSONObject;

public class GasStationCommentAvatarClickListener implements View.OnClickListener
{
	
	private final CommentsGasStationAdapter adapter;
	private final int position;

	public GasStationCommentAvatarClickListener(CommentsGasStationAdapter adapter, int position) 
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) 
	{
		// Reads the uid field through SafeJSONObject with 0 as the fallback value. Both 0 and -1
		// end the click below.
		int uid = SafeJSONObject.getInt(adapter.getItem(position), "uid",0);
		
		if (uid==0)
		{
			return;
		}
		
		if (uid==-1)
		{
			return;
		}
		
		if(ApplicationContext.getInstance().isTokenExist())
		{
			Intent intent = new Intent(ApplicationContext.getInstance().getContext(), ClientDataActivity.class);
			// The id read from uid is passed under the u_id extra, the key the other avatar
			// listeners also use.
			intent.putExtra("u_id", uid);
			ApplicationContext.getInstance().getContext().startActivity(intent);
		}
	}

}
