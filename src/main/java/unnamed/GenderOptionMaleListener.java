package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.prilara.android.R;
import com.prilara.android.ui.mine.UserInfoActivity;

public class GenderOptionMaleListener implements View.OnClickListener
{
	final UserInfoActivity	activity;
	final ImageView	maleIcon;
	final ImageView	femaleIcon;
	
	
	public GenderOptionMaleListener(UserInfoActivity activity, ImageView maleIcon, ImageView femaleIcon)
	{
		this.activity = activity;
		this.maleIcon = maleIcon;
		this.femaleIcon = femaleIcon;
	}
	
	@Override
	public void onClick(View view)
	{
		// The male option stores gender code 1 with label txt_1 and shows only maleIcon. The female
		// option mirrors this with code 2.
		UserInfoActivity.setInfoChanged(activity, true);
		UserInfoActivity.getUserInfoBean(activity).setGender(1);
		UserInfoActivity.getViews(activity).genderText.setText(R.string.txt_1);
		maleIcon.setVisibility(View.VISIBLE);
		femaleIcon.setVisibility(View.INVISIBLE);
		// genderDialog may be null or already closed here, so it is dismissed only while showing.
		if (activity.genderDialog != null && activity.genderDialog.isShowing())
		{
			activity.genderDialog.dismiss();
		}
	}
}
