package com.tordanix.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.Toast;

/**
 * Class that checks the network
 *
 */
public class FunctionHelper {
    private Context con;

    public FunctionHelper(Context con) {
        super();
        this.con = con;
    }

    /**
     * Static and based on the application context from App, so it needs no instance. The con field
     * is used only by ShowToastNoNetwork.
     */
    public static boolean checkInternetConnection() {

        ConnectivityManager conn_Manager = 
            (ConnectivityManager) App.getContext().getSystemService(
                    Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo() returns null when there is no active network, and that case
        // returns false.
        if (conn_Manager.getActiveNetworkInfo() != null
                && conn_Manager.getActiveNetworkInfo().isAvailable()
                && conn_Manager.getActiveNetworkInfo().isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    public void ShowToastNoNetwork() {

        Toast.makeText(con, "No Internet Connection", Toast.LENGTH_SHORT)
                .show();
    }

}
