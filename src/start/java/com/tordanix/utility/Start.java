/*
 * Boots the app under Robolectric against VendorServer and prints what the launcher activity first
 * shows. The server's URL goes into the server address setting before the activity is built, so
 * the activity's startup requests are rerouted to it. The main looper is then pumped until the
 * screen's spinner holds items or fifteen seconds pass. The visible texts are printed depth first,
 * and the server is stopped in the finally block even if launching throws.
 */
package com.tordanix.utility;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.tordanix.utility.helper.ServerAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.VendorServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (the host's part, Robolectric standing in for the device): runs the stand-in vendor
 * server on a free loopback port, points the server setting at it, starts the manifest's launcher
 * activity and prints the texts its first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        VendorServer server = VendorServer.start();
        try {
            // commit writes synchronously, unlike apply, so the setting is already stored when the
            // activity's first request reads it.
            PreferenceManager.getDefaultSharedPreferences(App.getContext()).edit().putString(ServerAddress.KEY, server.url()).commit();
            Intent launch = App.getContext().getPackageManager().getLaunchIntentForPackage(App.getContext().getPackageName());
            // The class comes from the manifest's launch intent, so the printout follows whichever
            // activity the manifest marks as launcher.
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            View root = activity.findViewById(android.R.id.content);
            MaterialSpinner spinner = findSpinner(root);
            // The spinner's items arrive asynchronously, so the loop idles the main looper every
            // 50 ms until they are set. A null spinner keeps the loop running for the full fifteen
            // seconds.
            for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end
                    && (spinner == null || spinner.getItems() == null); Thread.sleep(50)) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("== " + activity.getClass().getSimpleName() + " (server " + server.url() + ") ==");
            print(root);
            if (spinner != null && spinner.getItems() != null) {
                System.out.println("countries: " + spinner.getItems());
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Searches depth first in child order and returns the first MaterialSpinner found, or null
     * when the tree has none.
     */
    private static MaterialSpinner findSpinner(View view) {
        if (view instanceof MaterialSpinner) {
            return (MaterialSpinner) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                MaterialSpinner found = findSpinner(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void print(View view) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text falls back to the hint in brackets, so an empty field hinted Password
            // prints [Password]. With neither text nor hint, nothing is printed.
            String shown = text.getText().length() > 0 ? text.getText().toString() : text.getHint() == null ? "" : "[" + text.getHint() + "]";
            if (!shown.isEmpty()) {
                System.out.println(shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
