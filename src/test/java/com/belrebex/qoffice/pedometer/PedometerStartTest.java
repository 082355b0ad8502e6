package com.belrebex.qoffice.pedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.pedometer.PedometerMainActivity;
import com.belrebex.pedometer.debug.PedometerApplication;
import com.belrebex.qoffice.biz.setting.MeTabSettingTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;

import java.io.File;

/**
 * The pedometer module on its own: its debug application starts, decides the device's step
 * counter as the step source, reaches the stand-in at allot.example:13000 through the README's
 * host setup, and the pedometer screen stays open and counts.
 */
@RunWith(PedometerStartTest.HostSetup.class)
@Config(application = PedometerApplication.class, shadows = ShadowStepCounterDevice.class)
public class PedometerStartTest {

    @Test
    public void theScreenStaysOpenUnderTheModulesOwnApplication() throws Exception {
        MeTabSettingTest.waitFor(() -> PreferenceHelper.getCacheHelper().getIntWithDefault("step_sensor_type", -1) != -1);
        assertEquals(2, PreferenceHelper.getCacheHelper().getIntWithDefault("step_sensor_type", -1));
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

    /**
     * The README's host setup for the pedometer's start, made before the stand-in starts and
     * before the first name lookup: a hosts file names allot.example this machine, and the
     * stand-in listens on 13000.
     */
    public static class HostSetup extends RobolectricTestRunner {
        static {
            System.setProperty("jdk.net.hosts.file", new File("src/test/java/com/belrebex/qoffice/start/pedometer.hosts").getAbsolutePath());
            System.setProperty("start.port", "13000");
        }

        public HostSetup(Class<?> testClass) throws InitializationError {
            super(testClass);
        }
    }
}
