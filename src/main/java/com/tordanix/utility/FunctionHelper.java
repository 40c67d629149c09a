package com.tordanix.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.Toast;

/**
 * Class that checks the network
 *
 */
public class FunctionHelper {
    private Context context;

    public FunctionHelper(Context context) {
        this.context = context;
    }

    /**
     * Static and based on the application context from App, so it needs no instance. The context
     * field is used only by showToastNoNetwork.
     */
    public static boolean checkInternetConnection() {

        ConnectivityManager connManager = 
            (ConnectivityManager) App.getContext().getSystemService(
                    Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo() returns null when there is no active network, and that case
        // returns false.
        if (connManager.getActiveNetworkInfo() != null
                && connManager.getActiveNetworkInfo().isAvailable()
                && connManager.getActiveNetworkInfo().isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    public void showToastNoNetwork() {

        Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT)
                .show();
    }

}
