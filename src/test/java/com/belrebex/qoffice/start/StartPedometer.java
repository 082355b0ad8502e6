package com.belrebex.qoffice.start;

import com.belrebex.pedometer.debug.PedometerApplication;
import com.belrebex.qoffice.ShadowStandInBackend;

import org.junit.Test;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/**
 * The pedometer module's start on its own (README, Start): StartApp under the module's debug
 * application, PedometerApplication, in place of YbApplication, opening PedometerMainActivity
 * (or the activity -Dstart.activity names). The application connects to allot.example:13000 as
 * its code says; the run's host setup (README) resolves that name to this machine and starts the
 * stand-in on that port.
 */
@Config(application = PedometerApplication.class)
public class StartPedometer extends StartApp {

    public StartPedometer() {
        if (firstActivity.isEmpty()) {
            firstActivity = "com.belrebex.pedometer.PedometerMainActivity";
        }
    }

    @Override
    @Test
    public void start() throws Exception {
        super.start();
        StubServer server = ShadowStandInBackend.server();
        System.out.println("connections from the app to the stand-in at " + server.getAddress() + ": " + server.sessions.size());
    }
}
