/*
 * Fuel-choice handler for the refuel screen. It turns the panel position into a type code and,
 * when getDialog returns a dialog, applies that code.
 */
package unnamed;

import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.customcontrol.ChoosePetrolPanel;
import com.prilara.android.ui.refuel.RefuelActivity;

public class PetrolTypeSelectListener implements ChoosePetrolPanel.OnSelectdListener {
	final RefuelActivity activity;
	
	public PetrolTypeSelectListener(RefuelActivity act) {
		activity = act;
	}
	
	@Override
	public boolean onSelectd(int position) {
		int type = position;
		// Positions 0 and 2 swap (0 gives 2, 2 gives 0), 1 and 3 keep their value, and any other
		// position passes through unchanged.
		switch(position){
		case 0:type =  2;break;
		case 1:type =  1;break;
		case 2:type =  0;break;
		case 3:type =  3;break;
		}

		//每次点击的时候参考界面提交一次请求，预换加油列表提交一次请求
		if (RefuelActivity.getDialog(activity)!= null) {
			activity.updateSelectedOilType(type);
			RefuelActivity.getDialog(activity).dismiss();
			if (ApplicationContext.getInstance().getIsShowHomePopWindow()) {
				RefuelActivity.requestChapinTypes(activity);
			}
		}
		// Always returns false, whatever was chosen.
		return false;
	}

}
