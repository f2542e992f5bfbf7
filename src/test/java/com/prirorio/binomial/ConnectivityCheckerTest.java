/*
 * Checks that the connectivity check started by the main screen sets onlineState to 1 while a name
 * resolves and to 0 once lookups fail, by emptying the hosts file the JVM resolves names from.
 */
package com.prirorio.binomial;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;

import app.ui.ConnectivityChecker;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityCheckerTest {
    @Test
    public void onlineStateFollowsNameLookup() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polls for up to 5 s (50 × 100 ms), because onCreate runs the checker on its own thread.
        for (int i = 0; i < 50 && activity.onlineState == 0; i++) {
            Thread.sleep(100);
        }
        assertEquals(1, activity.onlineState);

        // surefire points name lookups at the test hosts file: emptied, the name no longer resolves
        Path hosts = Path.of(System.getProperty("jdk.net.hosts.file"));
        String mapping = Files.readString(hosts);
        Files.writeString(hosts, "");
        try {
            // Run on the test thread, so onlineState is set before the assertion below.
            new ConnectivityChecker(activity).run();
        } finally {
            // Restored in finally, so a failed run still leaves lookups working.
            Files.writeString(hosts, mapping);
        }
        assertEquals(0, activity.onlineState);
    }
}
