/*
 * Closes PanoramaActivity with the result code PanoramaActivity.RESULT_DELETE; setResult runs
 * before finish so the caller receives that code.
 */
package unnamed;

import android.view.View;

import com.prilara.android.ui.refuel.PanoramaActivity;

public class PanoramaDeleteClickListener implements View.OnClickListener {
    final PanoramaActivity activity;
    public PanoramaDeleteClickListener(PanoramaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(PanoramaActivity.RESULT_DELETE);
        activity.finish();
    }
}
