/*
 * Resolves a fixed host name and records the result on the shared MainActivity as onlineState: 1
 * when the lookup returns an address, 0 when it throws.
 */
package app.ui;

import com.prirorio.binomial.MainActivity;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class ConnectivityChecker implements Runnable {
    public final MainActivity activity;

    public ConnectivityChecker(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // getByName blocks on a name lookup, and Android refuses network work on the main thread.
        try {
            // sets online state, 1 for online or 0 for offline
            InetAddress ipAddr = InetAddress.getByName("www.google.com");
            if (!ipAddr.equals("")) {
                activity.onlineState = 1;
            } else {
                activity.onlineState = 0;
            }

        } catch (UnknownHostException e) {
            e.printStackTrace();
            activity.onlineState = 0;
        }
    }
}
