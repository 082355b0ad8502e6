package com.belrebex.qoffice.pedometer;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * Host fact: a device with a step counter, which reports its running total to a listener as soon
 * as it registers (as the app's own check expects), and then each new total.
 */
@Implements(SensorManager.class)
public class ShadowStepCounterDevice extends ShadowSensorManager {

    /** The counter's total since the device booted. */
    static volatile int total = 5000;

    @Implementation
    @Override
    protected Sensor getDefaultSensor(int type) {
        if (type == Sensor.TYPE_STEP_COUNTER && super.getDefaultSensor(type) == null) {
            addSensor(ShadowSensor.newInstance(type));
        }
        return super.getDefaultSensor(type);
    }

    @Implementation
    @Override
    protected boolean registerListener(SensorEventListener listener, Sensor sensor, int rate) {
        boolean registered = super.registerListener(listener, sensor, rate);
        if (registered && sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
            listener.onSensorChanged(SensorEventBuilder.newBuilder(sensor, new float[] {total}).build());
        }
        return registered;
    }
}
