package com.belrebex.qoffice;

import android.app.ActivityThread;
import android.os.Process;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowProcess;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Host fact for the app's main-process check: on Android the app runs in a process named after
 * its package, so /proc/&lt;pid&gt;/cmdline holds the package name. Under Robolectric the app
 * shares the JVM's process, whose command line is java's; so Process.myPid() answers with the
 * pid of a small Linux process started under the package's name (bash's exec -a), and the
 * app's own check reads that process's cmdline. The process ends with the JVM (its stdin closes).
 */
@Implements(Process.class)
public class ShadowAppProcess extends ShadowProcess {

    private static int appPid;

    @Implementation
    protected static synchronized int myPid() {
        if (appPid == 0) {
            // Robolectric asks too while it builds the app; until the app is bound, the JVM's pid
            String packageName = ActivityThread.currentPackageName();
            if (packageName == null) {
                return ShadowProcess.myPid();
            }
            try {
                int pid = (int) new ProcessBuilder("bash", "-c", "exec -a " + packageName + " cat")
                        .redirectOutput(ProcessBuilder.Redirect.DISCARD).start().pid();
                // wait until bash has become the named process
                Path cmdline = Paths.get("/proc/" + pid + "/cmdline");
                for (int i = 0; i < 200 && !new String(Files.readAllBytes(cmdline)).startsWith(packageName); i++) {
                    Thread.sleep(10);
                }
                appPid = pid;
            } catch (IOException | InterruptedException e) {
                throw new IllegalStateException("cannot start the app's process", e);
            }
        }
        return appPid;
    }
}
