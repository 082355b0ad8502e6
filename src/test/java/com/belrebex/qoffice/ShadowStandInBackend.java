package com.belrebex.qoffice;

import android.app.Application;
import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;

import java.io.IOException;

import stubs.server.StubServer;

/**
 * The app's backend as the start and the tests give it: the stand-in server (stubs/server) runs
 * in this JVM, and the app finds it the way a device set up for it would, through its own
 * "allot_server_1" setting (the app's key-value store), stored before the app's onCreate reads
 * it. The server and its accounts live as long as the JVM.
 */
@Implements(Application.class)
public class ShadowStandInBackend extends ShadowApplication {

    private static StubServer server;

    @RealObject
    private Application application;

    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = new StubServer(0);
            } catch (IOException e) {
                throw new IllegalStateException("cannot start the stand-in server", e);
            }
        }
        return server;
    }

    @Implementation
    protected void onCreate() {
        application.getSharedPreferences("key_value_store", Context.MODE_PRIVATE).edit()
                .putString("allot_server_1", server().getAddress()).commit();
    }
}
