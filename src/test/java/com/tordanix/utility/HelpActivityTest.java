/*
 * Drives the help screen's feedback form end to end. A type is picked from a list dialog, a
 * message is typed and sent, and the test reads the JSON the server received. The client stored
 * first supplies the user id the request carries. Stopping the server mid-test turns the next send
 * into a failure, after which the typed message must still be in the field.
 */
package com.tordanix.utility;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.reelapp.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HelpActivityTest extends AppTestCase {

    private HelpActivity open() throws Exception {
        storeClient();
        return Robolectric.buildActivity(HelpActivity.class).setup().get();
    }

    /**
     * position is the dialog's list index. The tests expect index 0 to show Suggestion and index 1
     * to show Complaint, which is then sent as query id 1.
     */
    private static void chooseType(HelpActivity activity, int position) {
        activity.findViewById(R.id.button_select).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, position, position);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aComplaintIsSentWithTheClientsIdAndAFailedSendKeepsTheMessage() throws Exception {
        HelpActivity activity = open();
        chooseType(activity, 1);
        waitFor(() -> "Complaint".equals(((TextView) activity.findViewById(R.id.button_select)).getText().toString()));
        ((EditText) activity.findViewById(R.id.editText)).setText("The radio clips do not play");
        activity.findViewById(R.id.button).performClick();

        waitFor(() -> server.feedback().size() == 1);
        JSONObject sent = new JSONObject(server.feedback().get(0));
        assertEquals(1, sent.getInt("query_id"));
        assertEquals("The radio clips do not play", sent.getString("message"));
        assertEquals(101, sent.getInt("user_id"));
        waitFor(() -> "Sent Successfully".equals(ShadowToast.getTextOfLatestToast()));

        // With the server stopped, the next send fails, and the typed text is expected to stay in
        // the field rather than be cleared.
        server.stop();
        ((EditText) activity.findViewById(R.id.editText)).setText("Still not playing");
        activity.findViewById(R.id.button).performClick();
        waitFor(() -> "Sending failed. Try again".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Still not playing", ((EditText) activity.findViewById(R.id.editText)).getText().toString());
    }

    @Test
    public void anEmptyMessageOrNoTypeIsNotSent() throws Exception {
        HelpActivity typed = open();
        chooseType(typed, 0);
        waitFor(() -> "Suggestion".equals(((TextView) typed.findViewById(R.id.button_select)).getText().toString()));
        typed.findViewById(R.id.button).performClick();
        assertEquals("Field Empty !", ShadowToast.getTextOfLatestToast());

        // A fresh activity with a message typed but no type chosen. The toast is reset first so
        // the assertion cannot pass on the previous activity's toast.
        HelpActivity written = Robolectric.buildActivity(HelpActivity.class).setup().get();
        ((EditText) written.findViewById(R.id.editText)).setText("Hello");
        ShadowToast.reset();
        written.findViewById(R.id.button).performClick();
        assertEquals("Field Empty !", ShadowToast.getTextOfLatestToast());
        // The pause gives any background send time to reach the server before the test asserts
        // that none arrived.
        Thread.sleep(300);
        assertTrue(server.feedback().isEmpty());
    }
}
