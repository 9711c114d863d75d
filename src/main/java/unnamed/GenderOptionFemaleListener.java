/*
 * Click handler for the female choice in the user-info gender dialog. It marks the profile as
 * changed and writes the gender into the user bean and the label. It then switches the two option
 * icons and closes the dialog if it is open.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.prilara.android.R;
import com.prilara.android.ui.mine.UserInfoActivity;

public class GenderOptionFemaleListener implements View.OnClickListener
{
	final UserInfoActivity	activity;
	/**
	 * The icons belong to the two gender options and are passed in by the activity; the handler
	 * toggles them as a pair.
	 */
	final ImageView	maleIcon;
	final ImageView	femaleIcon;
	
	public GenderOptionFemaleListener(UserInfoActivity activity, ImageView maleIcon, ImageView femaleIcon)
	{
		this.activity = activity;
		this.maleIcon = maleIcon;
		this.femaleIcon = femaleIcon;
	}
	
	@Override
	public void onClick(View view)
	{
		// The female option stores gender code 2 with label txt_2 and shows only femaleIcon. This
		// mirrors the male option.
		UserInfoActivity.setInfoChanged(activity, true);
		UserInfoActivity.getUserInfoBean(activity).setGender(2);
		UserInfoActivity.getViews(activity).genderText.setText(R.string.txt_2);
		maleIcon.setVisibility(View.INVISIBLE);
		femaleIcon.setVisibility(View.VISIBLE);
		// The dialog field may be null or already closed; in either case the click only updates
		// data and icons.
		if (activity.genderDialog != null && activity.genderDialog.isShowing())
		{
			activity.genderDialog.dismiss();
		}
	}
}
