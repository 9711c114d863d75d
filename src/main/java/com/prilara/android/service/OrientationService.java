/*
 * Reads the device orientation sensor and keeps its azimuth, negated and normalized to [0, 360),
 * in sensorOrientation. The first registered listener turns the sensor on and posts
 * mCompassViewUpdater on mHandler after delayMillis. Removing the last listener, or calling
 * onDestory, unregisters the sensor. The static accessors give outside code read access to the
 * private heading, interval, interpolator and sensor value. blendAngle moves a current angle part
 * of the way toward a target along the shorter arc.
 */
package com.prilara.android.service;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.view.animation.AccelerateInterpolator;

import com.prilara.android.bean.ApplicationContext;

import java.util.ArrayList;

import unnamed.OrientationUpdateRunnable;

public class OrientationService implements SensorEventListener {


    private Sensor sensor;
    private SensorManager sensorManager;
    /**
     * Latest negated azimuth in [0, 360), written only by onSensorChanged.
     */
    private float sensorOrientation;
    /**
     * 插值器
     */
    private AccelerateInterpolator interpolator;
    /**
     * 当前指南针的角度
     */
    private float heading;
    /**
     * 刷新间隔
     */
    private long delayMillis;
    public final Handler mHandler = new Handler();
    /**
     * Built with a reference to this service and posted on mHandler when the first listener
     * registers.
     */
    public Runnable mCompassViewUpdater = new OrientationUpdateRunnable(this);

    /**
     * Degrees; blendAngle uses it to choose which interpolation input to use.
     */
    private static final float ANGLE_THRESHOLD = 1.0f;

    private ArrayList<OrientationListener> listeners = new ArrayList<OrientationListener>();

    public interface OrientationListener {
        public void onOrientationChanged(float orientation);
    }

    /**
     * Returns the value it stored so the call can be used inside an expression.
     */
    public static float setHeading(OrientationService service, float heading) {
        service.heading = heading;
        return heading;
    }

    public static ArrayList getListeners(OrientationService service) {
        return service.listeners;
    }

    public static float getHeading(OrientationService service) {
        return service.heading;
    }

    public static float getSensorOrientation(OrientationService service) {
        return service.sensorOrientation;
    }

    public static AccelerateInterpolator getInterpolator(OrientationService service) {
        return service.interpolator;
    }

    public static long getDelayMillis(OrientationService service) {
        return service.delayMillis;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        switch (event.sensor.getType()) {
            /*
             * 取反并归一化到 [0, 360)
             * */
            case Sensor.TYPE_ORIENTATION: {
                // Adding 720 keeps the left operand positive, because Java's % keeps the sign of
                // the dividend. For example, 90 gives -90 + 720 = 630, and 630 % 360 = 270; 0
                // gives 720 % 360 = 0.
                sensorOrientation = (event.values[0] * -1.0f + 720) % 360;
            }
            break;

            default:
                break;
        }
    }

    public OrientationService() {
        delayMillis = 30;
        sensorOrientation = 0;
        initSensor();
    }

    public void registerListener(OrientationListener listener) {
        listeners.add(listener);
        // Only the change from zero to one entry starts the sensor and the updater. The list
        // accepts the same listener twice, and every duplicate counts toward the size.
        if (1 == listeners.size()) {
            registerSensor();
            mHandler.postDelayed(mCompassViewUpdater, delayMillis);
        }
    }

    public void unregisterListener(OrientationListener listener) {
        // remove returns false for a listener that is not in the list, so the sensor stays on.
        // With duplicates, only the first occurrence is removed.
        if (listeners.remove(listener) && listeners.size() == 0) {
            unregisterSensor();
        }
    }

    public void setDelayMillis(long delayMillis) {
        // Values of 10 or less are ignored and the previous interval is kept (30 ms by default).
        if (delayMillis > 10) {
            this.delayMillis = delayMillis;
        }
    }

    public void onDestory() {
        listeners.clear();
        unregisterSensor();
    }

    /**
     * Takes the first orientation sensor. If the list is empty, get(0) throws, and sensor stays
     * null so that registerSensor and unregisterSensor do nothing.
     */
    private void initSensor() {
        sensorManager = (SensorManager) ApplicationContext.getInstance().getContext().getSystemService(Context.SENSOR_SERVICE);
        try {
            sensor = sensorManager.getSensorList(Sensor.TYPE_ORIENTATION).get(0);
        } catch (Exception e) {
            sensor = null;
        }
        heading = 0f;
        sensorOrientation = 0f;
        interpolator = new AccelerateInterpolator();
    }

    private void unregisterSensor() {
        if (sensor != null && sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    private void registerSensor() {
        if (sensor != null && sensorManager != null) {
            sensorManager
                    .registerListener(this, sensor,
                            SensorManager.SENSOR_DELAY_GAME);
        }
    }

    /**
     * 将 current 按插值比例向 target 靠近，走较短的方向，结果在 [0, 360) 内
     */
    private static float blendAngle(float target, float current,
                                    AccelerateInterpolator interpolator) {
        // Shifts the target by 360 so the step takes the shorter arc. For target 350 and current
        // 10, the gap of 340 exceeds 180, so the target becomes -10 and the step is -20.
        if (target - current > 180) {
            target -= 360;
        } else if (target - current < -180) {
            target += 360;
        }

        float diff = target - current;
        // After this, diff is ±1 when the gap exceeds the threshold. Only its magnitude matters
        // below, to choose input 0.4 for gaps over 1 degree and 0.3 otherwise.
        if (Math.abs(diff) > ANGLE_THRESHOLD) {
            if (diff > 0) {
                diff = 1.0f;
            } else {
                diff = -1.0f;
            }
        }

        float interpolation;
        float intetmediate_diff = target - current;
        // A default-constructed AccelerateInterpolator, as created in initSensor, returns the
        // square of its input: 0.4 becomes 0.16 and 0.3 becomes 0.09.
        interpolation = interpolator.getInterpolation(Math.abs(diff) > ANGLE_THRESHOLD ? 0.4f
                : 0.3f);
        intetmediate_diff *= interpolation;
        intetmediate_diff += current;
        // Continuing the example, -20 * 0.16 = -3.2, then + 10 = 6.8, then + 720 = 726.8, and
        // 726.8 % 360 = 6.8. Adding 720 keeps any result above -720 non-negative after the %.
        intetmediate_diff += 720;
        intetmediate_diff %= 360;
        return intetmediate_diff;
    }

    public static float interpolateAngle(float target, float current,
                                         AccelerateInterpolator interpolator) {
        return blendAngle(target, current, interpolator);
    }
}
