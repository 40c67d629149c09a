/*
 * Follows a push message from the GCM receive broadcast through GCMIntentService to the system
 * notification and the message history. It then opens the home from the notification's tap intent
 * and deletes the stored messages, first one by one and then all at once. The service is built and
 * handled by hand from the intent the receiver started.
 */
package com.tordanix.utility;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.reelapp.R;
import com.tordanix.utility.database.GCM_DB;
import com.tordanix.utility.fragments.Notifications;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotificationsTest extends AppTestCase {

    /**
     * A push message: the broadcast, then the service it starts, run as the device would.
     */
    private void push(String title, String message) {
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("title", title).putExtra("message", message));
        // peek leaves the started intent queued for the get that follows.
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildIntentService(GCMIntentService.class, started).create().handleIntent();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void twoMessagesMakeOneNotificationListingBothThenTheListDeletesThem() {
        push("Alert", "Kilima Bank on Citizen TV");
        push("Update", "Three new print stories");

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Both messages share notification id 1000, so the second replaces the first. One
        // notification remains, and its inbox lines list both messages.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getNotification(1000);
        CharSequence[] lines = notification.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
        assertEquals(2, lines.length);
        // Each line is the title, two spaces, the message and a trailing newline.
        assertEquals("Alert  Kilima Bank on Citizen TV\n", lines[0].toString());
        assertEquals("Update  Three new print stories\n", lines[1].toString());
        // GCM_DB keeps every message, so it counts 2 while only one notification is shown.
        GCM_DB history = new GCM_DB(app).open();
        assertEquals(2, history.getNotifCount());
        history.close();

        // The notification's tap opens the home on the notifications.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Notifications);
        ListView list = activity.findViewById(R.id.listie);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        // A long press on row 0 opens a list dialog. Its first item, once confirmed, deletes that
        // message and leaves one.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        confirm();
        waitFor(() -> list.getAdapter().getCount() == 1);

        // The delete menu item, once confirmed, clears the remaining message.
        shadowOf(activity).clickMenuItem(R.id.delete);
        confirm();
        waitFor(() -> list.getAdapter().getCount() == 0);
    }
}
