package com.belrebex.qoffice.pedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.belrebex.base.component.aace.DeviceInfoProvider;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.pedometer.PedometerMainActivity;
import com.belrebex.pedometer.debug.PedometerApplication;
import com.belrebex.qoffice.ShadowStandInBackend;
import com.belrebex.qoffice.biz.setting.MeTabSettingTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;

/**
 * The pedometer module on its own: its debug application starts, decides the device's step
 * counter as the step source, and the pedometer screen stays open and counts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PedometerApplication.class, shadows = ShadowStepCounterDevice.class)
public class PedometerStartTest {

    @Test
    public void theScreenStaysOpenUnderTheModulesOwnApplication() throws Exception {
        MeTabSettingTest.waitFor(() -> PreferenceHelper.getCacheHelper().getIntWithDefault("step_sensor_type", -1) != -1);
        assertEquals(2, PreferenceHelper.getCacheHelper().getIntWithDefault("step_sensor_type", -1));
        DeviceInfoProvider.getInstance().setAllotServer(ShadowStandInBackend.server().getAddress());
        MeTabSettingTest.logIn("13900000371");
        PedometerMainActivity screen = Robolectric.buildActivity(PedometerMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PedometerMainActivity.class)).setup().get();
        SensorManager sensors = (SensorManager) screen.getSystemService(Context.SENSOR_SERVICE);
        MeTabSettingTest.waitFor(() -> !shadowOf(sensors).getListeners().isEmpty());
        assertFalse(screen.isFinishing());
        Sensor counter = sensors.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[] {ShadowStepCounterDevice.total + 40}).build());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("40", PedometerTest.shownCount(screen.getSupportFragmentManager().findFragmentByTag("sport").getView()));
    }
}
