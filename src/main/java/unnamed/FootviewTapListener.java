/*
 * Click listener for a list footer that calls BaseFootviewAdapter.loadMore on its stored adapter
 * each time it is tapped.
 */
package unnamed;

import android.view.View;

import com.prilara.android.adapters.BaseFootviewAdapter;

public class FootviewTapListener implements View.OnClickListener
{
	
	private final BaseFootviewAdapter adapter;

	public FootviewTapListener(BaseFootviewAdapter adapter) 
	{
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) 
	{
		BaseFootviewAdapter.loadMore(adapter);
	}

}
