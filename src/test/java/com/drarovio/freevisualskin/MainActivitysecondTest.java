/*
 * Drives MainActivitysecond under Robolectric, launched through the package's launcher intent, and
 * checks each feature of the screen: the page that loads, media button broadcasts, the
 * notification shown on stop, the two buttons and pack installs from the hero list. Results are
 * read from shadows, such as the WebView's last evaluated script, the notification manager's list
 * and the next started intent, and from files in temporary folders.
 */
package com.drarovio.freevisualskin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivitysecondTest {
    /**
     * This must match the script in toggleVideo character for character, because the test compares
     * the two strings.
     */
    private static final String TOGGLE = "(function (v) { if (v.paused) v.play(); else v.pause(); })"
            + "(document.querySelector('video'));";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivitysecond> controller;
    private MainActivitysecond activity;
    private WebView webView;

    @Before
    public void startFromTheLauncher() {
        // Cookie acceptance is turned off before the screen starts, so a true reading in the first
        // test shows that onCreate turned it on.
        CookieManager.getInstance().setAcceptCookie(false);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The test fails early if the launcher entry is not this activity, so every test runs the
        // screen that users open.
        assertEquals(MainActivitysecond.class.getName(), launch.getComponent().getClassName());
        // setup takes the activity through create, start, resume and visible, so onCreate's
        // listeners and loadUrl have already run.
        controller = Robolectric.buildActivity(MainActivitysecond.class, launch).setup();
        activity = controller.get();
        webView = activity.findViewById(R.id.video);
    }

    @Test
    public void screenPlaysTheVideoSiteWithCookiesAccepted() {
        assertEquals(activity.getString(R.string.home_url), shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(CookieManager.getInstance().acceptCookie());
    }

    private void mediaButton(String action, int keyAction, int keyCode) {
        // The intent names the receiver class directly, so the broadcast reaches it without
        // matching an intent filter, and the extra carries the key's action and code.
        Intent intent = new Intent(action).setClass(context, MediaButtonIntentReceiver.class)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(keyAction, keyCode));
        context.sendBroadcast(intent);
        // Broadcasts are delivered on the main looper, so the looper is idled before anything is
        // asserted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mediaButtonPressesToggleTheVideoAndOtherEventsDoNot() {
        for (int key : new int[]{KeyEvent.KEYCODE_HEADSETHOOK, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE}) {
            // This is a marker script: if the broadcast did nothing, the marker stays as the last
            // evaluated script.
            webView.evaluateJavascript("before", null);
            mediaButton(Intent.ACTION_MEDIA_BUTTON, KeyEvent.ACTION_DOWN, key);
            assertEquals(TOGGLE, shadowOf(webView).getLastEvaluatedJavascript());
        }
        webView.evaluateJavascript("before", null);
        // A key release, a key that is not a media key and an intent with the wrong action must
        // each be ignored.
        mediaButton(Intent.ACTION_MEDIA_BUTTON, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK);
        mediaButton(Intent.ACTION_MEDIA_BUTTON, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
        mediaButton(Intent.ACTION_VIEW, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK);
        assertEquals("before", shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void closeActionOfTheNotificationCancelsItAndPausesTheVideo() {
        // Stopping runs onStop, which posts the notification, and pause comes first to keep the
        // lifecycle order.
        controller.pause().stop();
        ShadowNotificationManager notifications =
                shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        assertEquals(1, notifications.size());
        Notification.Action close = notifications.getAllNotifications().get(0).actions[0];
        assertEquals(activity.getString(R.string.close), close.title.toString());

        // NotificationCloser is started with the intent saved in the action's PendingIntent, as
        // tapping Close would do.
        NotificationCloser closer = Robolectric.buildActivity(NotificationCloser.class,
                shadowOf(close.actionIntent).getSavedIntent()).create().get();

        // The closer must cancel the notification, pause the video and finish itself as soon as it
        // is created.
        assertEquals(0, notifications.size());
        assertEquals("document.querySelector('video').pause();", shadowOf(webView).getLastEvaluatedJavascript());
        assertTrue(closer.isFinishing());
    }

    private void click(int text) {
        ArrayList<View> found = new ArrayList<>();
        // The view is found by its shown text, so the test follows the button label, and get(0)
        // throws if no view matches.
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(text),
                View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void downloadOpensTheStudioForTheShowingPage() throws Exception {
        click(R.string.download);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The URL is form-encoded as UTF-8, so ':' becomes %3A and '/' becomes %2F.
        assertEquals("https://dirpy.com/studio?url=" + URLEncoder.encode(webView.getUrl(), "utf-8"),
                started.getDataString());
    }

    @Test
    public void clearCookiesRemovesThem() {
        String url = activity.getString(R.string.home_url);
        CookieManager.getInstance().setCookie(url, "session=1");

        click(R.string.clear_cookies);

        // getCookie gives null once no cookie is left for the URL.
        assertNull(CookieManager.getInstance().getCookie(url));
    }

    @Test
    public void heroesOfAChosenRoleInstallTheirPacks() throws Exception {
        File art = tmp.newFolder("Art");
        File scenes = tmp.newFolder("scenes");
        // Both classes' game folders are pointed at temporary folders, so the installs write only
        // test files.
        PackInstallTest.setGameFolder(ZipManskin.class, art);
        PackInstallTest.setGameFolder(ZipMan.class, scenes);
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        // An existing game file means the install has to back it up before overwriting it.
        PackInstallTest.write(new File(art, "nana.unity3d"), "original");
        File nana = PackInstallTest.zip(new File(downloads, "NANA.zip"), "nana.unity3d", "skin");
        File eudora = PackInstallTest.zip(new File(downloads, "EUDORA.zip"), "eudora.unity3d", "scene");
        Spinner roles = activity.findViewById(R.id.roles);
        ListView heroes = activity.findViewById(R.id.heroes);

        // Spinner index 2 is the MAGE role, and its listener runs only after the main looper is
        // idled.
        roles.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();

        List<String> shown = new ArrayList<>();
        for (int i = 0; i < heroes.getCount(); i++) {
            shown.add(heroes.getItemAtPosition(i).toString());
        }
        List<String> mages = new ArrayList<>();
        for (herolist.MAGE mage : herolist.MAGE.values()) {
            mages.add(mage.name());
        }
        assertEquals(mages, shown);

        // Tapping position 0 installs NANA.zip as a skin pack: the game file is replaced, the
        // original is kept in backup and the zip is deleted.
        heroes.performItemClick(null, 0, 0);
        assertEquals("skin", PackInstallTest.read(new File(art, "nana.unity3d")));
        assertEquals("original", PackInstallTest.read(new File(activity.getFilesDir(), "backup/nana.unity3d")));
        assertFalse(nana.exists());

        // The long-press listener is called directly, and position 1 installs EUDORA.zip into the
        // scenes folder.
        heroes.getOnItemLongClickListener().onItemLongClick(heroes, null, 1, 1);
        assertEquals("scene", PackInstallTest.read(new File(scenes, "eudora.unity3d")));
        assertFalse(eudora.exists());

        // Position 2 has no zip in Downloads, so nothing may change, and each folder still holds
        // exactly one file.
        heroes.performItemClick(null, 2, 2);
        assertEquals(1, art.list().length);
        assertEquals(1, scenes.list().length);
        assertEquals(1, new File(activity.getFilesDir(), "backup").list().length);
    }
}
