package com.tordanix.utility.helper;

import android.net.Uri;
import android.preference.PreferenceManager;

import com.tordanix.utility.App;

/**
 * The server address setting: when set (in the default SharedPreferences, edited on
 * SettingsActivity), every request goes to that scheme and host instead of the one written.
 */
public class ServerAddress {

    public static final String KEY = "server_address";

    /**
     * Swaps the scheme and host (with port) of address for the setting's; an empty setting keeps
     * the address as written.
     */
    public static String resolve(String address) {
        String server = PreferenceManager.getDefaultSharedPreferences(App.getContext()).getString(KEY, "").trim();
        if (server.isEmpty()) {
            return address;
        }
        Uri base = Uri.parse(server);
        return Uri.parse(address).buildUpon().scheme(base.getScheme()).encodedAuthority(base.getEncodedAuthority()).build().toString();
    }
}
