/*
 * Turns an incoming push message into stored records and an inbox-style notification.
 * onHandleIntent reads the "message" and "title" extras, keeps the title in a field and calls
 * sendNotification, then releases the wake lock held through GCMBroadcastReceiver.
 * sendNotification saves the message in GCM_DB under a random four-digit id with today's date,
 * builds the notification lines from a cursor fetched before the inserts, and posts it under the
 * fixed id 1000. Each new message therefore replaces the previous notification instead of adding
 * another.
 */
package com.tordanix.utility;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import com.reelapp.R;
import com.tordanix.utility.database.GCM_DB;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.TimeZone;

/**
 * IntentService responsible for handling GCM messages.
 */
public class GCMIntentService extends IntentService {

    GCM_DB gcmDb;
    private final StyleSpan mBoldSpan = new StyleSpan(Typeface.BOLD);
    NotificationManager mNotificationManager;
    Cursor cursor;
    int storedCount;
    String title = null;

    public GCMIntentService() {
        super(GCMIntentService.class.getName());

    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        gcmDb = new GCM_DB(this);

        // An intent whose extras are empty gets no stored record and no notification, but its wake
        // lock is still released below.
        if(!extras.isEmpty()) {
            String message = extras.getString("message");
            title = extras.getString("title");
            sendNotification(message + "\n");
        }

        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GCMBroadcastReceiver.completeWakefulIntent(intent);
    }

    private void sendNotification(String message) {
        mNotificationManager = (NotificationManager)
                this.getSystemService(Context.NOTIFICATION_SERVICE);
        Random random= new Random();
        // nextInt(8999) gives 0 to 8998, so ids run from 1000 to 9998.
        int randomNumber= random.nextInt(9999 - 1000) +1000;
        String id = randomNumber + "";
        // LLL gives the standalone short month name, followed by the day and the four-digit year,
        // in the default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("LLL d, yyyy");
        formatter.setTimeZone(TimeZone.getDefault());
        final String dateString = formatter.format(new Date());

        Intent intent = new Intent(this, MainActivity.class);
        intent.setAction("gcm");
        // With request code 0 and no flags, an existing matching PendingIntent is returned
        // unchanged rather than updated.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                intent, 0);

        try{
            gcmDb.open();
            // The count is read before the two inserts, so storedCount == 0 means the store held no
            // messages before this one.
            storedCount=gcmDb.getCount();
            cursor = gcmDb.getMsgData();
            gcmDb.createMsgEntry(id, title, message);
            gcmDb.createNotifEntry(id, title, message, dateString);
         }catch(Exception e){
              gcmDb.close();
           }

        int messageColumn = cursor.getColumnIndex("message");
        int titleColumn = cursor.getColumnIndex("title");
        int lines = 0;

        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        // An empty message makes the heading the title alone, in bold.
        inboxStyle.setBigContentTitle(makeNotificationLine(title,""));

        // With no earlier messages only the new message is listed; otherwise each cursor row
        // becomes a line with a bold title, and the heading is replaced by "Clipworks".
        if(storedCount == 0){
            inboxStyle.addLine(message);
            lines = 1;
        }else{
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                lines++;
                inboxStyle.setBigContentTitle("Clipworks");
                inboxStyle.addLine(makeNotificationLine(cursor.getString(titleColumn), cursor.getString(messageColumn)));
            }
        }
        // lines counts the lines added, so three rows give "3 new notifications".
        inboxStyle.setSummaryText(lines + " new notifications");

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(title)
                        .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE
                                | Notification.DEFAULT_LIGHTS)
                        .setContentText(message);

        mBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        // Tapping the notification opens MainActivity with the "gcm" action and also dismisses it.
        mBuilder.setAutoCancel(true);

        mBuilder.setStyle(inboxStyle);

        mBuilder.setContentIntent(contentIntent);

        // The cursor has already been read into inboxStyle, so closing it and the database here
        // does not affect the notification.
        cursor.close();
        gcmDb.close();


        mNotificationManager.notify(1000, mBuilder.build());
    }


    /**
     * A null or empty title gives the message alone; otherwise title and message are joined by two
     * spaces and only characters 0 to title.length() are bold. For title "News" and message "Hi"
     * the line is "News  Hi" with "News" bold.
     */
    private SpannableString makeNotificationLine(String title, String message) {
        SpannableString line;
        if(title == null || title.length() <= 0)
            line = new SpannableString(message);
        else {
            line = new SpannableString(String.format("%s  %s", title, message));
            line.setSpan(this.mBoldSpan, 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return  line;
    }

}
