/*
 * Passes the current feedback text to the activity's triggerRefreshLimit on every change, so the
 * activity can update what depends on the text length.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.prilara.android.ui.main.FeedbackActivity;

/**
 * 反馈内容监听
 * 
 */
public class FeedbackTextWatcher implements TextWatcher
{

   final FeedbackActivity activity;
   public FeedbackTextWatcher(FeedbackActivity activity) {
      this.activity = activity;
   }

   @Override
   public void afterTextChanged(Editable s) {
   }

   @Override
   public void beforeTextChanged(CharSequence s, int start, int count,
           int after) {
   }

   @Override
   public void onTextChanged(CharSequence s, int start, int before,
           int count) {
           // The whole text s is passed on, not just the changed range; a null s is skipped, and
           // the other two callbacks do nothing.
           if (s != null) {
                   FeedbackActivity.triggerRefreshLimit(activity, s.toString());
           }
   }
}
