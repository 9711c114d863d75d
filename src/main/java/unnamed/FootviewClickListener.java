/*
 * Footer click listener that passes each click to BaseFootviewAdapter.loadMore for the adapter it
 * was built with.
 */
package unnamed;

import android.view.View;

import com.prilara.android.adapters.BaseFootviewAdapter;

public class FootviewClickListener implements View.OnClickListener
{

	private final BaseFootviewAdapter adapter;

	public FootviewClickListener(BaseFootviewAdapter adapter) 
	{
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) 
	{
		BaseFootviewAdapter.loadMore(adapter);
	}

}
