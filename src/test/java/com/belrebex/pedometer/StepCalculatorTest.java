/*
 * Checks that StepCalculator.formatSteps groups digits in threes with commas, for example 12345
 * becomes "12,345" while 999 has no separator, and that the app_name string resource resolves
 * under Robolectric.
 */
package com.belrebex.pedometer;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.belrebex.hbcy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StepCalculatorTest {

    @Test
    public void stepCountIsGroupedByThousandsUnderTheAppsName() {
        assertEquals("12,345", StepCalculator.formatSteps(12345));
        assertEquals("999", StepCalculator.formatSteps(999));
        assertEquals("办公", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }
}
