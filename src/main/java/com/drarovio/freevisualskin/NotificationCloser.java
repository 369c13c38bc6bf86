package com.drarovio.freevisualskin;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

public class NotificationCloser extends AppCompatActivity {
    public static  final String NOTIFICATION_ID = "NOTIFICATION_ID";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("CLOSED","closing");
        // Get the int identifier of your notification
        int notifId = getIntent().getIntExtra(NOTIFICATION_ID, -1);
        // Close the notification
        NotificationManager service = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        service.cancel(notifId);
        // Pause playback, then close this intermediate activity
        try{
            MainActivitysecond.pauseVideo();
        }catch (Exception e){

        }
        finish();
    }
    // Creates a PendingIntent for a notification
    public static PendingIntent getDismissIntent(int notifId, Context context)
    {
        Intent dismissIntent = new Intent(context, NotificationCloser.class);
        dismissIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        dismissIntent.putExtra(NOTIFICATION_ID, notifId);
        return PendingIntent.getActivity(context, 0 , dismissIntent, PendingIntent.FLAG_CANCEL_CURRENT);
    }
}
