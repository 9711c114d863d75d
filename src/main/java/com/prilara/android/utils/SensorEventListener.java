package com.prilara.android.utils;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

/**
 * Same callbacks as the platform sensor listener, declared in this package.
 */
public interface SensorEventListener {

    /**
     * Called when sensor values have changed.
     * @param event SensorEvent.
     */
    void onSensorChanged(SensorEvent event);

    /**
     * Called when the accuracy of the registered sensor has changed.
     * @param sensor Sensor.
     * @param accuracy The new accuracy of this sensor.
     */
    void onAccuracyChanged(Sensor sensor, int accuracy);
}
