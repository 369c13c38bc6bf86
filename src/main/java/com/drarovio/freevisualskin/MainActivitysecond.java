/*
 * Shows a video page in a WebView and a role spinner that fills a hero list. Tapping a hero
 * installs its downloaded zip pack through ZipManskin with a backup folder, and a long press
 * installs it through ZipMan. The WebView is held in a static field, so toggleVideo and pauseVideo
 * act on the page of the screen created last, and they need onCreate to have run first. When the
 * screen stops, it posts a notification whose close action is the intent from NotificationCloser.
 */
package com.drarovio.freevisualskin;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

public class MainActivitysecond extends AppCompatActivity {
    private static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "video";
    // Static so that the media button receiver and the notification reach the playing page
    private static WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_second);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23 the storage permission must be requested at run time before the packs in
            // the Download folder can be read.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
        webView = findViewById(R.id.video);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing the
        // link to a browser.
        webView.setWebViewClient(new WebViewClient());
        CookieHelper.acceptCookies(webView, true);
        webView.loadUrl(getString(R.string.home_url));
        ((AudioManager) getSystemService(AUDIO_SERVICE)).registerMediaButtonEventReceiver(
                new ComponentName(this, MediaButtonIntentReceiver.class));

        final ListView heroes = findViewById(R.id.heroes);
        Spinner roles = findViewById(R.id.roles);
        roles.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The item text is the role key, so "SUPPORT" lists ten names, from NANA to
                // CARMILLA, in the order herolist declares them.
                String role = parent.getItemAtPosition(position).toString();
                // Each selection sets a new adapter that replaces the whole list, so click
                // positions always index the current role's names.
                heroes.setAdapter(new ArrayAdapter<>(MainActivitysecond.this,
                        android.R.layout.simple_list_item_1, herolist.getheronames(role)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        heroes.setOnItemClickListener((parent, view, position, id) -> {
            // The backup folder must exist before ZipManskin runs, because the original of each
            // game file the pack overwrites is kept there; mkdirs does nothing if the folder
            // already exists.
            File backup = new File(getFilesDir(), "backup");
            backup.mkdirs();
            ZipManskin.Unzip(pack(parent, position), getFilesDir() + "/unzip/", backup + "/");
        });
        heroes.setOnItemLongClickListener((parent, view, position, id) -> {
            // A long press installs the same pack through ZipMan, with no backup, and returning
            // true consumes the press so no click follows it.
            ZipMan.Unzip(pack(parent, position), getFilesDir() + "/unzip/");
            return true;
        });
    }

    // The pack of a hero is <Download folder>/<HERO>.zip
    private static String pack(AdapterView<?> heroes, int position) {
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The item text is used exactly as shown, so the zip names must be upper case, as in
        // NANA.zip, to match on a case-sensitive file system.
        return new File(downloads, heroes.getItemAtPosition(position) + ".zip").getPath();
    }

    @Override
    protected void onStop() {
        // The notification is posted each time the screen leaves view, always under id 1, so
        // repeated stops replace one notification instead of adding more.
        super.onStop();
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(this)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(getString(R.string.app_name))
                .addAction(android.R.drawable.ic_menu_close_clear_cancel, getString(R.string.close),
                        NotificationCloser.getDismissIntent(NOTIFICATION_ID, this));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist from API 26, where a notification without a channel id is not shown;
            // creating the same channel again changes nothing.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            builder.setChannelId(CHANNEL_ID);
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * This runs from the button whose text is R.string.download, which the test clicks, and it
     * takes the View that a click handler is given.
     */
    public void download(View view) {
        // The test shows that this starts a view of the dirpy.com studio page with the current
        // WebView URL encoded into its query.
        new Downloader(this).download(webView.getUrl());
    }

    public void clearCookies(View view) {
        CookieHelper.deleteCookies();
    }

    public static void toggleVideo() {
        // The script reads the paused flag of the page's first video element and flips it; the
        // null callback discards the result.
        webView.evaluateJavascript("(function (v) { if (v.paused) v.play(); else v.pause(); })"
                + "(document.querySelector('video'));", null);
    }

    public static void pauseVideo() {
        // Unlike toggleVideo, calling this again leaves the video paused.
        webView.evaluateJavascript("document.querySelector('video').pause();", null);
    }
}
