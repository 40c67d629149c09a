/*
 * Checks that an address saved on the settings screen reroutes the next request. With the setting
 * cleared, the server's URL is typed and saved, and the login screen's country list must then come
 * from that server.
 */
package com.tordanix.utility;

import android.preference.PreferenceManager;
import android.widget.EditText;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.reelapp.R;
import com.tordanix.utility.helper.ServerAddress;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SettingsActivityTest extends AppTestCase {

    @Test
    public void theAddressEnteredIsWhereTheNextRequestGoes() {
        // Removing the setting first leaves the save below as the only thing that can point
        // requests at the server.
        PreferenceManager.getDefaultSharedPreferences(app).edit().remove(ServerAddress.KEY).commit();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ((EditText) settings.findViewById(R.id.server_address)).setText(server.url());
        settings.findViewById(R.id.save).performClick();
        assertTrue(settings.isFinishing());

        // Only the stand-in server lists Rwanda; the offline list has three countries.
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        MaterialSpinner spinner = login.findViewById(R.id.spinner);
        waitFor(() -> login.logInBtn.isEnabled());
        assertEquals("Rwanda", spinner.getItems().get(3));
    }
}
