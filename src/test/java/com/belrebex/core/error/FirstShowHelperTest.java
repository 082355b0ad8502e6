/*
 * Checks that showOnce runs its action the first time a key is seen and skips it after that, even
 * through a new helper on the same application, while a different key runs once on its own.
 */
package com.belrebex.core.error;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FirstShowHelperTest {

    @Test
    public void eachKeyRunsOnceAcrossHelpers() {
        AtomicInteger runs = new AtomicInteger();
        Application app = RuntimeEnvironment.getApplication();
        // Each call uses a new helper, so the record of shown keys must outlive one instance. The
        // second tip call therefore does not run, and runs stays 1.
        new FirstShowHelper(app).showOnce("tip", runs::incrementAndGet);
        new FirstShowHelper(app).showOnce("tip", runs::incrementAndGet);
        assertEquals(1, runs.get());
        new FirstShowHelper(app).showOnce("other", runs::incrementAndGet);
        assertEquals(2, runs.get());
    }
}
