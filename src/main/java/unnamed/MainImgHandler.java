/*
 * Handler that finishes the main image activity on a message whose what is 100, ignoring every
 * other code.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.prilara.android.ui.main.MainImgActivity;

/**
 * MainImgActivity处理handler
 * 
 */
public class MainImgHandler extends Handler
{

   final MainImgActivity activity;
   public MainImgHandler(MainImgActivity activity) {
      // The no-argument super binds to the constructing thread's looper, so it must be created on
      // a thread that has one.
      super();
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message msg) {
      switch (msg.what) {
      case 100:
         activity.finish();
         break;
      default:
         break;
      }
   }

}
