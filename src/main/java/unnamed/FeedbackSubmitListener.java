/*
 * Forwards a click on the feedback submit button to the activity's triggerSend, which does the
 * sending; the listener keeps no state of its own.
 */
package unnamed;

import android.view.View;

import com.prilara.android.ui.main.FeedbackActivity;

/**
 * 意见反馈-提交按钮监听
 * 
 */
public class FeedbackSubmitListener implements View.OnClickListener
{

   final FeedbackActivity activity;
   public FeedbackSubmitListener(FeedbackActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      FeedbackActivity.triggerSend(activity);
   }

}
