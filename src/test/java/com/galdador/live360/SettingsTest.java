/*
 * Tests the settings screen end to end under Robolectric. openSettings starts the app through
 * Screens, clicks the main screen's view whose content description is the settings label, and
 * builds SettingsActivity from the intent it records. Rows are found by preference key in the
 * fragment's ListView adapter and tapped with performItemClick. Any list or confirmation dialog
 * that follows is driven through ShadowDialog. Each check reads back the row's summary or title,
 * the setting_pref shared preferences and the CameraSettings video config, so screen, stored value
 * and stream are tested together.
 */
package com.galdador.live360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Application;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.Preference;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toolbar;

import com.galdador.live360.facebook.LoginActivity;

import io.privobex.android.sdk.streaming.StreamConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/** The settings screen: video rows, account rows and the legal pages. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Each account-row key ends in the account type that the test passes to AccountHelper for that
     * row.
     */
    private static final String GOOGLE = "accountName_com.google";
    private static final String FACEBOOK = "accountName_com.facebook.auth.login";

    /**
     * Set by openSettings. The first test reads its CameraSettings after the screen is open.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        // The Facebook token and profile are statics of the login stand-ins.
        com.facebook.AccessToken.setCurrentAccessToken(null);
        com.facebook.Profile.setCurrentProfile(null);
    }

    @Test
    public void settingsScreenShowsVideoRowsAndChangesReachTheStream() {
        SettingsActivity activity = openSettings().get();

        assertEquals("Settings", activity.getTitle().toString());
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Settings", toolbar.getTitle().toString());
        // getActionBar() must not be null here. The up flag is one bit of the display options, so
        // it is masked out rather than compared.
        assertTrue((activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        // With nothing stored, the summaries show the list defaults, formatted as kbps or as width
        // x height.
        assertEquals("1280 x 720", row(activity, "camera_resolution").getSummary().toString());
        assertEquals("1500 kbps", row(activity, "camera_bitrate").getSummary().toString());
        assertEquals("1920 x 960", row(activity, "camera360_resolution").getSummary().toString());
        assertEquals("7000 kbps", row(activity, "camera360_bitrate").getSummary().toString());
        assertNotNull(row(activity, "camera_adaptive"));
        assertNotNull(row(activity, "camera360_adaptive"));

        // The 360 camera is the current mode: its rows rebuild the video config.
        CameraSettings settings = main.get().getCameraSettings();
        assertEquals(2, settings.getMode());
        // The stored kbps value is multiplied by 1024 in the config: 7000 kbps gives 7,168,000.
        assertEquals(7000 * 1024, settings.getVideoConfigData().getValue().getBitrate());

        tap(activity, "camera360_bitrate");
        // Index 2 of the bitrate list dialog is the 12000 entry. It is stored as the string
        // "12000" and the config bitrate becomes 12000 * 1024 = 12,288,000.
        chooseItem(2);
        assertEquals("12000 kbps", row(activity, "camera360_bitrate").getSummary().toString());
        assertEquals("12000", prefs().getString("camera360_bitrate", null));
        assertEquals(12000 * 1024, settings.getVideoConfigData().getValue().getBitrate());

        tap(activity, "camera360_resolution");
        // Index 3 of the resolution list is 4096 x 2048, and width and height reach the config
        // separately.
        chooseItem(3);
        assertEquals("4096 x 2048", row(activity, "camera360_resolution").getSummary().toString());
        StreamConfig big = settings.getVideoConfigData().getValue();
        assertEquals(4096, big.getWidth());
        assertEquals(2048, big.getHeight());

        // A checkbox row toggles on tap with no dialog, here from false to true.
        tap(activity, "camera360_adaptive");
        assertTrue(prefs().getBoolean("camera360_adaptive", false));
        assertTrue(settings.getVideoConfigData().getValue().getAdaptive());

        // The single camera's rows wait for its mode.
        StreamConfig adaptive = settings.getVideoConfigData().getValue();
        tap(activity, "camera_bitrate");
        chooseItem(3);
        assertEquals("5000 kbps", row(activity, "camera_bitrate").getSummary().toString());
        // assertSame shows that the single camera's change built no new config object while mode 2
        // is current.
        assertSame(adaptive, settings.getVideoConfigData().getValue());
        // Switching to mode 0 rebuilds the config from the camera rows and picks up the 5000 kbps
        // stored while the other mode was active.
        settings.setMode(0, null);
        assertEquals(5000 * 1024, settings.getVideoConfigData().getValue().getBitrate());

        // Up, shown in the toolbar, leads to the main screen.
        assertNotNull(toolbar.getNavigationIcon());
        // The parent intent comes from the activity's declared parent, which the toolbar's up icon
        // leads to.
        assertEquals(MainActivity.class.getName(), activity.getParentActivityIntent().getComponent().getClassName());
    }

    @Test
    public void accountRowsSignOutAndStartSignIn() {
        Application app = RuntimeEnvironment.getApplication();
        // The Google account is also added to the shadow AccountManager, because a stored Google
        // name with no matching device account reads as signed out, as the last test shows.
        shadowOf(AccountManager.get(app)).addAccount(new Account("gus@example.com", "com.google"));
        AccountHelper.of(app).saveAccountName("com.google", "gus@example.com");
        AccountHelper.of(app).saveAccountName("com.facebook.auth.login", "Fay Book");
        // A token expiring in an hour is set so that signing out can be checked to clear it.
        com.facebook.AccessToken.setCurrentAccessToken(new com.facebook.AccessToken("token", "app", "1",
                Collections.singleton("publish_video"), Collections.emptySet(), com.facebook.AccessTokenSource.WEB_VIEW,
                new Date(System.currentTimeMillis() + 3600000), new Date()));
        ActivityController<SettingsActivity> controller = openSettings();
        SettingsActivity activity = controller.get();
        assertEquals("gus@example.com", row(activity, GOOGLE).getTitle().toString());
        assertEquals("Fay Book", row(activity, FACEBOOK).getTitle().toString());

        // No keeps the account; Yes signs out and the row turns to "Sign in".
        tap(activity, GOOGLE);
        // BUTTON_NEGATIVE only closes the dialog, leaving the stored name and the title as they
        // were.
        answer("Sign out", "Sign out of this account?", DialogInterface.BUTTON_NEGATIVE);
        assertEquals("gus@example.com", row(activity, GOOGLE).getTitle().toString());
        tap(activity, GOOGLE);
        // Yes removes the stored name, so getAccountName returns null.
        answer("Sign out", "Sign out of this account?", DialogInterface.BUTTON_POSITIVE);
        assertEquals("Sign in", row(activity, GOOGLE).getTitle().toString());
        assertNull(AccountHelper.of(app).getAccountName("com.google"));

        tap(activity, FACEBOOK);
        answer("Sign out", "Sign out of this account?", DialogInterface.BUTTON_POSITIVE);
        assertEquals("Sign in", row(activity, FACEBOOK).getTitle().toString());
        assertNull(AccountHelper.of(app).getAccountName("com.facebook.auth.login"));
        // Facebook sign-out also clears the current access token, which setUp resets for the other
        // tests.
        assertNull(com.facebook.AccessToken.getCurrentAccessToken());

        // "Sign in" starts the sign-in screen of the account type.
        tap(activity, GOOGLE);
        // getNextStartedActivity pops each recorded intent, so each check sees only the start
        // caused by its own tap.
        Intent google = shadowOf(activity).getNextStartedActivity();
        assertEquals(GrantGoogleAccountActivity.class.getName(), google.getComponent().getClassName());
        assertEquals("com.google", google.getStringExtra("accountType"));
        tap(activity, FACEBOOK);
        Intent facebook = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), facebook.getComponent().getClassName());
        assertEquals("com.facebook.auth.login", facebook.getStringExtra("accountType"));

        // Back from the sign-in screen, the row shows the name it saved.
        controller.pause();
        AccountHelper.of(app).saveAccountName("com.facebook.auth.login", "Fay Book");
        controller.resume();
        Screens.idle();
        assertEquals("Fay Book", row(activity, FACEBOOK).getTitle().toString());
    }

    @Test
    public void legalRowsOpenTheirPages() {
        // Each row starts HtmlViewerActivity with a title and an asset name. The viewer is built
        // from that intent to check both reach the toolbar and the WebView.
        SettingsActivity activity = openSettings().get();
        String[][] pages = {
                {"pref_eula", "End User License Agreement", "EULA.html"},
                {"pref_privacy", "Privacy Policy", "Privacy.html"},
                {"pref_opensource", "Open source licences", "open-source.html"}};
        for (String[] page : pages) {
            tap(activity, page[0]);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(HtmlViewerActivity.class.getName(), next.getComponent().getClassName());
            HtmlViewerActivity viewer = Robolectric.buildActivity(HtmlViewerActivity.class, next).setup().get();
            assertFalse(viewer.isFinishing());
            assertEquals(page[1], ((Toolbar) viewer.findViewById(R.id.toolbar)).getTitle().toString());
            WebView web = viewer.findViewById(R.id.webView);
            // The loaded URL is the asset path built from the asset name the row sent.
            assertEquals("file:///android_asset/" + page[2], shadowOf(web).getLastLoadedUrl());
        }
    }

    @Test
    public void pageViewerClosesWithoutTitleOrAsset() {
        Application app = RuntimeEnvironment.getApplication();
        Intent noTitle = new Intent(app, HtmlViewerActivity.class).putExtra("asset", "EULA.html");
        Intent noAsset = new Intent(app, HtmlViewerActivity.class).putExtra("title", "EULA");
        Intent missing = new Intent(app, HtmlViewerActivity.class).putExtra("title", "EULA")
                .putExtra("asset", "missing.html");
        // A missing title, a missing asset and an asset that does not exist each make the viewer
        // finish during setup and load nothing.
        for (Intent intent : new Intent[] {noTitle, noAsset, missing}) {
            HtmlViewerActivity viewer = Robolectric.buildActivity(HtmlViewerActivity.class, intent).setup().get();
            assertTrue(viewer.isFinishing());
            assertNull(shadowOf((WebView) viewer.findViewById(R.id.webView)).getLastLoadedUrl());
        }
    }

    @Test
    public void staleOrOfflineAccountsAndOddValues() {
        // Only the device is set up and no MainActivity is started, so the settings screen is
        // built directly.
        Application app = Screens.device();
        // A Google name whose account is gone from the device reads as signed out.
        AccountHelper.of(app).saveAccountName("com.google", "gone@example.com");
        // A stored value that is none of the list's entries shows no summary, and the stream keeps
        // the default size.
        prefs().edit().putString("camera360_resolution", "big").apply();
        ActivityController<SettingsActivity> controller =
                Robolectric.buildActivity(SettingsActivity.class).setup();
        Screens.idle();
        SettingsActivity activity = controller.get();
        assertEquals("Sign in", row(activity, GOOGLE).getTitle().toString());
        // The stale name is also cleared from storage, not only shown as signed out.
        assertNull(AccountHelper.of(app).getAccountName("com.google"));
        assertNull(row(activity, "camera360_resolution").getSummary());
        // With no MainActivity, the config comes from the application's controller. The unreadable
        // value leaves it at 1920 x 960, the same default the first test shows.
        StreamConfig config = OmniApplication.getInstance().getController().getCameraSettings()
                .getVideoConfigData().getValue();
        assertEquals(1920, config.getWidth());
        assertEquals(960, config.getHeight());

        // Offline, "Sign in" only tells why it cannot go on.
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network puts the shadow connectivity manager into the offline state.
        shadowOf(manager).setActiveNetworkInfo(null);
        for (String key : new String[] {GOOGLE, FACEBOOK}) {
            tap(activity, key);
            answer("Error", "No network connection. Connect and sign in again.", DialogInterface.BUTTON_POSITIVE);
            // Null confirms that no sign-in screen was started for either account type.
            assertNull(shadowOf(activity).getNextStartedActivity());
        }

        // A new intent shows the same screen, not a second one.
        Fragment shown = activity.getFragmentManager().findFragmentByTag("pref");
        // newIntent delivers a second intent to the running activity. The fragment tagged "pref"
        // must still be the one in the container, with one child view, so the screen was not added
        // twice.
        controller.newIntent(new Intent(app, SettingsActivity.class));
        Screens.idle();
        assertSame(shown, activity.getFragmentManager().findFragmentById(R.id.fragment));
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.fragment)).getChildCount());
        assertEquals("Settings", activity.getTitle().toString());
    }

    // Opens the app, taps the settings button of the main screen and builds the screen it starts.
    private ActivityController<SettingsActivity> openSettings() {
        // startMain grants camera and microphone and gets past the splash before the main screen
        // exists.
        main = Screens.startMain();
        ArrayList<View> found = new ArrayList<>();
        // The settings button is found by content description, which must match the label exactly
        // once in the main window.
        main.get().getWindow().getDecorView().findViewsWithText(found,
                main.get().getString(R.string.label_settings), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(1, found.size());
        found.get(0).performClick();
        Screens.idle();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class, next).setup();
        Screens.idle();
        return settings;
    }

    private static ListView list(Activity activity) {
        return Screens.find(activity.findViewById(R.id.fragment), ListView.class);
    }

    /**
     * Scans the adapter in order and returns the first Preference with that key. Items that are
     * not Preferences are skipped, and a missing key fails the test.
     */
    private static int position(Activity activity, String key) {
        ListAdapter adapter = list(activity).getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
                return i;
            }
        }
        throw new AssertionError("no row " + key);
    }

    private static Preference row(Activity activity, String key) {
        return (Preference) list(activity).getAdapter().getItem(position(activity, key));
    }

    // A user's tap on the row: the list hands it to the preference screen.
    private static void tap(Activity activity, String key) {
        ListView list = list(activity);
        int position = position(activity, key);
        // performItemClick needs the row's view, so a fresh one is built from the adapter rather
        // than taken from the list's children.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Screens.idle();
    }

    // Picks an item of the list dialog a list row shows.
    private static void chooseItem(int index) {
        // The latest dialog is cast, so the row tapped last must have shown an AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView items = dialog.getListView();
        items.performItemClick(items.getAdapter().getView(index, null, items), index, index);
        Screens.idle();
        // Picking an item closes the dialog. This is checked after idle, so any posted dismissal
        // work has run.
        assertFalse(dialog.isShowing());
    }

    // Checks the latest dialog's text and presses one of its buttons.
    private static void answer(String title, String message, int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Title and message are read from the shadow, which records what was set on the dialog.
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        Screens.idle();
        assertFalse(dialog.isShowing());
    }

    private static SharedPreferences prefs() {
        // The settings rows store their values in this named file, not in the default preferences,
        // and the assertions above read from it.
        return RuntimeEnvironment.getApplication().getSharedPreferences("setting_pref", Context.MODE_PRIVATE);
    }
}
