/*
 * Closes the held BigImageShowActivity on any click, through that activity's static
 * finishFromOutside helper; the clicked view is ignored.
 */
package unnamed;

import android.view.View;

import com.prilara.android.ui.refuel.BigImageShowActivity;

public class BigImageShowClickListener implements View.OnClickListener {
    final BigImageShowActivity activity;
    public BigImageShowClickListener(BigImageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BigImageShowActivity.finishFromOutside(activity);
    }
}
