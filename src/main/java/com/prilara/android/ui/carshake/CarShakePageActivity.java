/*
 * Shows a page that listens to the default accelerometer only while it is in the foreground. The
 * constructor builds the handler and the sensor listener, and each is given a reference to this
 * activity. onCreate then runs init to fetch the sensor and vibrator services. The listener is
 * registered in onResume and removed in onPause. The static getVibrator lets outside code reach
 * the vibrator, which stays null until init has run.
 */
package com.prilara.android.ui.carshake;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.MenuItem;

import com.prilara.android.R;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;

import unnamed.CarShakeHandler;
import unnamed.CarShakeSensorListener;

public class CarShakePageActivity extends BaseActivity implements IActivity {

	private static final String TAG = CarShakePageActivity.class
			.getSimpleName();
	private SensorManager sensorManager;
	private SensorEventListener sensorListener;
	public Handler handler;
	private static final int shakeThreshold = 10;
	private Vibrator vibrator;
	
	public static String initLoadingView() {
		return TAG;
	}

	/**
	 * Returns the activity's vibrator field directly, so callers get null if onCreate has not yet
	 * called init.
	 */
	public static Vibrator getVibrator(CarShakePageActivity carShakePageActivity) {
		return carShakePageActivity.vibrator;
	}

	public CarShakePageActivity(){
		// Both objects are created here, before any lifecycle callback, so they already exist when
		// onResume registers the listener.
		handler  = new CarShakeHandler(this);
		sensorListener = new CarShakeSensorListener(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_shake_page);
		
		init();
		initView();
	}

	@Override
	public void init() {
		//shake
		sensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
		vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
	}

	@Override
	public void initView() {

	}

	@Override
	public void refresh(Message msg) {
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (sensorManager != null) {// 注册监听器
			// Registering here and unregistering in onPause keeps sensor events limited to the
			// time the page is resumed.
			sensorManager.registerListener(sensorListener,
					sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_NORMAL);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (sensorManager != null) {// 取消监听器
			sensorManager.unregisterListener(sensorListener);
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		// The action bar's home (up) button is handled as a back press, and true is returned to
		// mark it consumed.
		case android.R.id.home:
			onBackPressed();
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}
}
