/*
 * Exercises the login screen against VendorServer. Each test grants location permissions and waits
 * for the login button to enable before typing a user and password and clicking. The tests then
 * check the client row written to the database, the activity started next, or the toast or dialog
 * shown. Further tests cover the offline country list, a missing network and the password
 * visibility checkbox.
 */
package com.tordanix.utility;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.text.InputType;
import android.widget.ListView;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.reelapp.R;
import com.rey.material.widget.CheckBox;
import com.rey.material.widget.EditText;
import com.tordanix.utility.model.Client;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LogInActivityTest extends AppTestCase {

    /**
     * Permissions are granted before setup so the activity starts with them already held.
     */
    private LogInActivity launch() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LogInActivity activity = Robolectric.buildActivity(LogInActivity.class).setup().get();
        waitFor(() -> activity.logInBtn.isEnabled());
        return activity;
    }

    private void logIn(LogInActivity activity, String user, String password) {
        ((EditText) activity.findViewById(R.id.userNameET)).setText(user);
        ((EditText) activity.findViewById(R.id.passwordET)).setText(password);
        activity.findViewById(R.id.logInBtn).performClick();
    }

    @Test
    public void subscribedLoginStoresTheClientWithTheChosenCountryAndOpensWelcome() throws Exception {
        LogInActivity activity = launch();
        MaterialSpinner spinner = activity.findViewById(R.id.spinner);
        // Four countries are expected from the server, against the three of the fallback list
        // tested below.
        assertEquals(Arrays.asList("Kenya", "Uganda", "Tanzania", "Rwanda"), spinner.getItems());
        spinner.performClick();
        ListView countries = (ListView) spinner.getPopupWindow().getContentView();
        // The drop-down leaves out the selected Kenya, so its first row is Uganda.
        countries.performItemClick(null, 0, 0);

        // A successful login finishes the activity, so isFinishing serves as the wait condition.
        logIn(activity, "demo", "demo123");
        waitFor(activity::isFinishing);

        assertEquals(Welcome.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Client client = inBackground(() -> app.getDatabase().clientDAO().fetchClientData());
        assertEquals("101", client.getClient_id());
        assertEquals("Kilima Bank", client.getCompany());
        // UG matches the Uganda row picked above, showing that the stored country follows the
        // spinner choice.
        assertEquals("UG", client.getCountry());
    }

    @Test
    public void aSecondLoginReplacesTheStoredClient() throws Exception {
        LogInActivity first = launch();
        logIn(first, "demo", "demo123");
        waitFor(first::isFinishing);
        // A second activity runs on the same database, so the check below shows that the new
        // client replaces the first one.
        LogInActivity second = launch();
        // A plus in the user name reaches the server only if the form body is URL-encoded.
        logIn(second, "savanna+media", "savanna123");
        waitFor(second::isFinishing);
        assertEquals("102", inBackground(() -> app.getDatabase().clientDAO().fetchClientData()).getClient_id());
    }

    @Test
    public void unsubscribedClientIsToldAndStays() throws Exception {
        LogInActivity activity = launch();
        logIn(activity, "lapsed", "lapsed123");
        // Only the start of the toast text is matched.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("Your account is not subscribed"));
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsTheErrorDialog() {
        LogInActivity activity = launch();
        logIn(activity, "demo", "wrong");
        // The error dialog is recognised by the okButtonID view in its layout.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.okButtonID) != null);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void unreachableServerFallsBackToTheThreeCountries() {
        // The server is stopped before launch, so the country request fails and the spinner must
        // fall back to three countries.
        server.stop();
        LogInActivity activity = launch();
        assertEquals(Arrays.asList("Kenya", "Uganda", "Tanzania"), ((MaterialSpinner) activity.findViewById(R.id.spinner)).getItems());
    }

    @Test
    public void withoutNetworkTheLoginAsksToCheckTheConnection() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app act offline. The spinner gets the three-country
        // list, and the login click shows the connection dialog at once, so no wait is needed.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        LogInActivity activity = launch();
        assertEquals(3, ((MaterialSpinner) activity.findViewById(R.id.spinner)).getItems().size());
        logIn(activity, "demo", "demo123");
        assertNotNull(ShadowDialog.getLatestDialog());
        assertEquals("Please check your internet connection.", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void checkboxShowsAndHidesThePassword() {
        LogInActivity activity = launch();
        EditText password = activity.findViewById(R.id.passwordET);
        CheckBox show = activity.findViewById(R.id.checkboxET);
        show.performClick();
        // Checked shows the password as plain text, and unchecked restores the password variation.
        assertEquals(InputType.TYPE_CLASS_TEXT, password.getInputType());
        show.performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());
    }
}
