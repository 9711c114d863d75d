/*
 * Watches sensor readings for a shake. When any of the three axis values passes 14 in absolute
 * value, it logs all three, vibrates for 200 ms through the activity's vibrator, and sends a
 * message with what 10 to activity.handler.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Message;
import android.util.Log;

import com.prilara.android.ui.carshake.CarShakePageActivity;

public class CarShakeSensorListener implements SensorEventListener {

	final CarShakePageActivity activity;
	
	public CarShakeSensorListener(CarShakePageActivity carshakepageactivity){
		activity=carshakepageactivity;
	}
		
	@Override
	public void onSensorChanged(SensorEvent event) {
		float f = event.values[0];
		float f1 = event.values[1];
		float f2 = event.values[2];
		// Each axis is tested alone, not the combined magnitude. Values (3, -15, 9.8) trigger
		// because |-15| > 14, but (10, 10, 10) do not.
		if (Math.abs(f) > 14 || Math.abs(f1) > 14 || Math.abs(f2) > 14) {
			Log.i(CarShakePageActivity.initLoadingView(), (new StringBuilder(
					"x轴方向的重力加速度")).append(f).append("；y轴方向的重力加速度")
					.append(f1).append("；z轴方向的重力加速度").append(f2).toString());
			CarShakePageActivity.getVibrator(activity).vibrate(200L);
			// A new Message is built for every reading over the threshold, so a long shake can
			// queue several messages.
			Message message = new Message();
			message.what = 10;
			activity.handler.sendMessage(message);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int i) {
	}
}
