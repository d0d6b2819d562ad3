/*
 * Static helpers that check the network state and show short toast messages.
 */
package yts.movies.yify.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * Device
 *
 */
public class Device {

    /**
     * True when the active network is connected.
     */
    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when there is no active network, and the expression then reports offline.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void showToastMessage(Context context, String message) {
        // Uses the short duration. The call must come from a thread that can show a toast, such as
        // the main thread.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
