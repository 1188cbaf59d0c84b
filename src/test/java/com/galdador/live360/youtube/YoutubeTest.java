/*
 * Drives the app's YouTube path end to end under Robolectric: sign-in through
 * GrantGoogleAccountActivity (contacts permission, account picker, then a check call), go-live,
 * the live and end screens, delete and share, all against YoutubeServer. setUp resets the server,
 * marks Google Play services available and saves the active network so setNetwork can restore it.
 * tearDown marks Play services available again, since some tests make them missing. Most tests
 * skip the sign-in flow through signedIn, which saves the account name directly. Dialogs are read
 * from the latest AlertDialog, and bindings from the fragment view's tag.
 */
package com.galdador.live360.youtube;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.galdador.live360.Screens.find;
import static com.galdador.live360.Screens.idle;
import static com.galdador.live360.Screens.startMain;
import static com.galdador.live360.Screens.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galdador.live360.AccountHelper;
import com.galdador.live360.GrantGoogleAccountActivity;
import com.galdador.live360.MainActivity;
import com.galdador.live360.OmniApplication;
import com.galdador.live360.R;
import com.galdador.live360.SettingsActivity;
import com.galdador.live360.databinding.FragmentMainBinding;
import com.galdador.live360.databinding.FragmentYoutubeEndBinding;
import com.galdador.live360.databinding.FragmentYoutubeLiveBinding;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.solrovan.library.res.adapters.BindingIds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import server.IngestListener;
import server.YoutubeServer;

/** YouTube from the app's start: Google sign-in, go live, live screen, end live, end screen, share. */
@RunWith(RobolectricTestRunner.class)
public class YoutubeTest {

    /**
     * Name of the device Google account, and the account under which YoutubeServer keeps
     * broadcasts.
     */
    private static final String ACCOUNT = "alice@gmail.com";

    private Application app;
    private MainActivity main;
    /**
     * Saved in setUp so setNetwork(true) can put back the original network after going offline.
     */
    private NetworkInfo network;

    @Before
    public void setUp() {
        YoutubeServer.reset();
        GoogleApiAvailability.setStatus(ConnectionResult.SUCCESS);
        app = RuntimeEnvironment.getApplication();
        network = connectivity().getActiveNetworkInfo();
    }

    @After
    public void tearDown() {
        GoogleApiAvailability.setStatus(ConnectionResult.SUCCESS);
    }

    // Sign in from the go-live gate; the go-live resumes.
    @Test
    public void signInFromGoLiveThenGoLiveResumes() {
        startApp();
        // The device account must exist so the picker can return it.
        addDeviceAccount();
        typeTitle("Signed-in live");
        clickGoLive();
        acceptLegalNotice();

        // With no saved account, go-live starts GrantGoogleAccountActivity for a result instead of
        // going live.
        ShadowActivity.IntentForResult signIn = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(GrantGoogleAccountActivity.class.getName(), signIn.intent.getComponent().getClassName());
        GrantGoogleAccountActivity grant = startGrant(signIn.intent);
        ShadowActivity.PermissionsRequest ask = shadowOf(grant).getLastRequestedPermission();
        // The grant screen first asks for GET_ACCOUNTS and nothing else.
        assertArrayEquals(new String[]{Manifest.permission.GET_ACCOUNTS}, ask.requestedPermissions);
        answerPermission(grant, ask, true);

        ShadowActivity.IntentForResult picker = shadowOf(grant).getNextStartedActivityForResult();
        // Once granted, the account picker is started, limited to the "com.google" type.
        assertArrayEquals(new String[]{"com.google"}, picker.intent.getStringArrayExtra("allowableAccountTypes"));
        pick(grant, picker);
        // After the pick, the check call runs; on success the screen finishes with RESULT_OK and
        // the account is saved.
        waitFor(grant::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(grant).getResultCode());
        assertEquals(ACCOUNT, AccountHelper.of(app).getAccountName("com.google"));

        // Handing the result back resumes go-live without a second click.
        shadowOf(main).receiveResult(signIn.intent, Activity.RESULT_OK, null);
        waitFor(() -> liveFragment() != null);
        // The account's first broadcast is live once the live screen shows.
        assertEquals("live", YoutubeServer.lifeCycleStatus(YoutubeServer.broadcastIds(ACCOUNT).get(0)));
    }

    @Test
    public void signInEndsWhenTheContactsPermissionIsDenied() {
        startApp();
        SettingsActivity settings = openSettings();
        clickPreference(settings, "accountName_com.google");
        Intent signIn = shadowOf(settings).getNextStartedActivity();

        // Denied, but it may be asked again: the screen just ends.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.GET_ACCOUNTS, true);
        GrantGoogleAccountActivity grant = startGrant(signIn);
        answerPermission(grant, shadowOf(grant).getLastRequestedPermission(), false);
        assertTrue(grant.isFinishing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Denied for good: the app-settings dialog; coming back from the settings ends the screen.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.GET_ACCOUNTS, false);
        grant = startGrant(signIn);
        answerPermission(grant, shadowOf(grant).getLastRequestedPermission(), false);
        assertEquals(app.getString(R.string.dialog_desc_contacts_permission_denied), shownMessage());
        // OK starts the app details settings for a result; the screen stays open until that
        // returns.
        pressOk();
        ShadowActivity.IntentForResult appSettings = shadowOf(grant).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, appSettings.intent.getAction());
        assertFalse(grant.isFinishing());
        shadowOf(grant).receiveResult(appSettings.intent, Activity.RESULT_CANCELED, null);
        // Coming back ends the screen even with RESULT_CANCELED, and no account is saved.
        assertTrue(grant.isFinishing());
        assertNull(AccountHelper.of(app).getAccountName("com.google"));
    }

    @Test
    public void signInErrorsEndAsTheCodeSays() {
        startApp();
        addDeviceAccount();
        // Granting the permission in advance lets the grant screen go straight to the picker.
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS);

        // From the settings without a network: only the dialog, no sign-in screen.
        SettingsActivity settings = openSettings();
        setNetwork(false);
        clickPreference(settings, "accountName_com.google");
        assertEquals(app.getString(R.string.dialog_desc_sign_in_failed_network), shownMessage());
        // Offline, the settings row shows the network dialog and starts nothing.
        assertNull(shadowOf(settings).getNextStartedActivity());
        pressOk();
        setNetwork(true);
        clickPreference(settings, "accountName_com.google");
        Intent signIn = shadowOf(settings).getNextStartedActivity();

        // The picker cancelled.
        GrantGoogleAccountActivity grant = startGrant(signIn);
        ShadowActivity.IntentForResult picker = shadowOf(grant).getNextStartedActivityForResult();
        // A cancelled picker ends the screen without a dialog.
        shadowOf(grant).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertTrue(grant.isFinishing());

        // The network lost before the check call: the dialog, and its dismissal ends the screen.
        grant = startGrant(signIn);
        picker = shadowOf(grant).getNextStartedActivityForResult();
        // The network is cut after the picker opened, so the failure comes from the check call.
        setNetwork(false);
        pick(grant, picker);
        waitFor(() -> app.getString(R.string.dialog_desc_sign_in_failed_network).equals(shownMessage()));
        // The screen stays open until its dialog is dismissed.
        assertFalse(grant.isFinishing());
        pressOk();
        assertTrue(grant.isFinishing());
        setNetwork(true);

        // An account with live streaming off.
        YoutubeServer.setLiveStreamingEnabled(ACCOUNT, false);
        grant = startGrant(signIn);
        pick(grant, shadowOf(grant).getNextStartedActivityForResult());
        waitFor(() -> app.getString(R.string.dialog_desc_youtube_streaming_not_enabled).equals(shownMessage()));
        pressOk();
        assertTrue(grant.isFinishing());
        // The account is not saved when live streaming is off.
        assertNull(AccountHelper.of(app).getAccountName("com.google"));
        YoutubeServer.setLiveStreamingEnabled(ACCOUNT, true);

        // Any other refusal, here the quota: the general message, and its dismissal ends the screen.
        YoutubeServer.setQuotaExceeded(true);
        grant = startGrant(signIn);
        pick(grant, shadowOf(grant).getNextStartedActivityForResult());
        waitFor(() -> app.getString(R.string.dialog_desc_sign_in_failed_other).equals(shownMessage()));
        pressOk();
        assertTrue(grant.isFinishing());
        YoutubeServer.setQuotaExceeded(false);

        // Play services missing: their dialog; coming back without them ends the screen.
        GoogleApiAvailability.setStatus(1);
        grant = startGrant(signIn);
        pick(grant, shadowOf(grant).getNextStartedActivityForResult());
        waitFor(() -> shownMessage() != null);
        // The Play services dialog has no app message, so the wait is on any message and the title
        // is checked instead.
        assertEquals("Google Play services", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        pressOk();
        // Its OK starts an activity for a result; returning from it cancelled ends the screen.
        ShadowActivity.IntentForResult store = shadowOf(grant).getNextStartedActivityForResult();
        assertFalse(grant.isFinishing());
        shadowOf(grant).receiveResult(store.intent, Activity.RESULT_CANCELED, null);
        assertTrue(grant.isFinishing());
    }

    // Go live.
    @Test
    public void goLiveShowsTheLiveScreen() {
        String id = goLive("Morning walk 360");
        assertEquals("live", YoutubeServer.lifeCycleStatus(id));
        // The controller's stream target holds the broadcast: its video id, the typed title as
        // stream name, an ingest URL under the listener's base and a positive id.
        YoutubeLiveEvent event = (YoutubeLiveEvent) OmniApplication.getInstance().getController().getStreamTarget();
        assertEquals(id, event.getVideoId());
        assertEquals("Morning walk 360", event.getStreamName());
        assertTrue(event.getUrl().startsWith(IngestListener.rtmpBase() + "/"));
        assertTrue(event.getId() > 0);
    }

    @Test
    public void goLiveErrorsShowTheirMessages() {
        startApp();
        signedIn();
        // A title containing angle brackets is refused with the invalid-title message; the legal
        // notice shows only on this first go-live.
        typeTitle("Live <360>");
        clickGoLive();
        acceptLegalNotice();
        waitFor(() -> app.getString(R.string.dialog_desc_go_live_invalid_title).equals(shownMessage()));
        pressOk();

        typeTitle("Live 360");
        // With the quota exceeded, go-live shows the daily-limit message.
        YoutubeServer.setQuotaExceeded(true);
        clickGoLive();
        waitFor(() -> app.getString(R.string.dialog_desc_go_live_failed_daily_limit).equals(shownMessage()));
        pressOk();
        YoutubeServer.setQuotaExceeded(false);

        setNetwork(false);
        clickGoLive();
        // Offline, the message is shown at once, without waiting.
        assertEquals(app.getString(R.string.dialog_desc_go_live_failed_network), shownMessage());
        pressOk();
        setNetwork(true);
        // None of the failed attempts created a broadcast.
        assertTrue(YoutubeServer.broadcastIds(ACCOUNT).isEmpty());

        // A recoverable sign-in error (Play services gone): the account is cleared and sign-in starts again.
        GoogleApiAvailability.setStatus(1); // SERVICE_MISSING
        clickGoLive();
        // This time the grant screen is started as a plain activity, so it is taken from the
        // started queue.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(GrantGoogleAccountActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The saved account is cleared and no broadcast or live screen exists.
        assertNull(AccountHelper.of(app).getAccountName("com.google"));
        assertTrue(YoutubeServer.broadcastIds(ACCOUNT).isEmpty());
        assertNull(liveFragment());
    }

    // The live screen.
    @Test
    public void liveScreenShowsTimerStatisticsAndChat() {
        startApp();
        signedIn();
        typeTitle("Chat with me");
        clickGoLive();
        acceptLegalNotice();
        // The statistics and the first chat message are added as soon as the broadcast exists,
        // before the live screen polls.
        waitFor(() -> !YoutubeServer.broadcastIds(ACCOUNT).isEmpty());
        String id = YoutubeServer.broadcastIds(ACCOUNT).get(0);
        for (int n = 0; n < 3; n++) {
            YoutubeServer.addView(id);
        }
        YoutubeServer.addLike(id);
        YoutubeServer.addChatMessage(id, "Bob", "Hello from Taipei");
        waitFor(() -> liveFragment() != null);
        FragmentYoutubeLiveBinding live = binding(liveFragment(), FragmentYoutubeLiveBinding.class);

        // descriptionView shows views (3), titleView likes (1) and subtitleView dislikes (0).
        waitFor(() -> "3".contentEquals(live.descriptionView.getText()));
        assertEquals("1", live.titleView.getText().toString());
        assertEquals("0", live.subtitleView.getText().toString());
        waitFor(() -> live.recyclerView.getCount() == 1);
        assertEquals(Arrays.asList("Bob Hello from Taipei"), chatRows(live));

        // The timer runs; a dislike and a new view come with the next statistics round, a new message with the
        // chat poll.
        waitFor(() -> seconds(live.timeView) >= 5);
        YoutubeServer.addDislike(id);
        YoutubeServer.addView(id);
        YoutubeServer.addChatMessage(id, "Carol", "Nice view!");
        waitFor(() -> live.recyclerView.getCount() == 2);
        // Compared as a set, since the order of chat rows is not asserted.
        assertEquals(new HashSet<>(Arrays.asList("Bob Hello from Taipei", "Carol Nice view!")),
                new HashSet<>(chatRows(live)));
        // The extra view and the dislike arrive together in the next statistics round.
        waitFor(() -> "4".contentEquals(live.descriptionView.getText()));
        assertEquals("1", live.subtitleView.getText().toString());
        // By then the timer shows at least 9 s.
        assertTrue(seconds(live.timeView) >= 9);

        // The chat toggle hides and shows the list.
        live.closeButton.performClick();
        assertEquals(View.GONE, live.recyclerView.getVisibility());
        assertEquals(1, live.spaceBottom.getLayoutParams().height);
        live.closeButton.performClick();
        assertEquals(View.VISIBLE, live.recyclerView.getVisibility());
        assertEquals((int) app.getResources().getDimension(R.dimen.size_message_toggle_btn_offset),
                live.spaceBottom.getLayoutParams().height);
    }

    // End live.
    @Test
    public void endLiveCompletesTheBroadcast() {
        String id = goLive("Short live");
        endLive();
        // Ending live completes the broadcast and swaps the live fragment for the end fragment.
        assertEquals("complete", YoutubeServer.lifeCycleStatus(id));
        assertNull(liveFragment());
        assertTrue(endFragment() instanceof YoutubeLiveEndFragment);
    }

    // The end screen.
    @Test
    public void endScreenShowsTheLiveAndDeletesIt() {
        String id = goLive("Evening run");
        YoutubeServer.addView(id);
        YoutubeServer.addView(id);
        YoutubeServer.addLike(id);
        YoutubeServer.addComment(id);
        YoutubeServer.addComment(id);
        endLive();
        FragmentYoutubeEndBinding end = binding(endFragment(), FragmentYoutubeEndBinding.class);

        waitFor(() -> end.endFrame.getDrawable() != null);
        assertEquals("Evening run", end.textView5.getText().toString());
        // The live lasted under 10 s.
        assertTrue(end.textView6.getText().toString().matches("00:00:0\\d"));
        // textView8 shows views (2), textView9 likes (1) and textView10 comments (2).
        waitFor(() -> "2".contentEquals(end.textView8.getText()));
        assertEquals("1", end.textView9.getText().toString());
        assertEquals("2", end.textView10.getText().toString());

        end.secondButton.performClick();
        idle();
        assertEquals(app.getString(R.string.dialog_desc_delete_live), shownMessage());
        pressOk();
        waitFor(() -> endFragment() == null);
        // A null status means the server no longer has the broadcast.
        assertNull(YoutubeServer.lifeCycleStatus(id));
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("main"));
    }

    @Test
    public void deletingABroadcastThatIsGoneShowsItsMessage() throws Exception {
        String id = goLive("Gone already");
        endLive();
        // Deleted elsewhere (e.g. on the YouTube site) while the end screen shows.
        YoutubeServer.deleteBroadcast(ACCOUNT, id);
        binding(endFragment(), FragmentYoutubeEndBinding.class).secondButton.performClick();
        idle();
        // This OK confirms the delete; the answer's not-found message follows and the end screen
        // stays.
        pressOk();
        waitFor(() -> app.getString(R.string.dialog_desc_delete_live_no_exist).equals(shownMessage()));
        assertNotNull(endFragment());
    }

    // Share from the live and the end screen.
    @Test
    public void shareSendsTheWatchUrl() {
        String id = goLive("Share me");
        // On the live screen fullscreenButton shares; on the end screen firstButton does.
        binding(liveFragment(), FragmentYoutubeLiveBinding.class).fullscreenButton.performClick();
        assertSharedUrl(id);

        endLive();
        binding(endFragment(), FragmentYoutubeEndBinding.class).firstButton.performClick();
        assertSharedUrl(id);
    }

    private void assertSharedUrl(String id) {
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // Only the end of the text is checked: a space and the watch URL of the broadcast id.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(" http://www.youtube.com/watch?v=" + id));
    }

    // ---- helpers ----

    private String goLive(String title) {
        startApp();
        signedIn();
        typeTitle(title);
        clickGoLive();
        acceptLegalNotice();
        waitFor(() -> liveFragment() != null);
        // The first broadcast of ACCOUNT is the one just started, since the server was reset.
        return YoutubeServer.broadcastIds(ACCOUNT).get(0);
    }

    private void endLive() {
        // On the live screen shareButton asks to end live; OK confirms it.
        binding(liveFragment(), FragmentYoutubeLiveBinding.class).shareButton.performClick();
        idle();
        assertEquals(app.getString(R.string.dialog_desc_end_live), shownMessage());
        pressOk();
        waitFor(() -> endFragment() != null);
    }

    private void startApp() {
        main = startMain().get();
    }

    private void addDeviceAccount() {
        // No password and no extras are given.
        AccountManager.get(app).addAccountExplicitly(new Account(ACCOUNT, "com.google"), null, null);
    }

    /** Signed in before (the sign-in itself has its own test). */
    private void signedIn() {
        addDeviceAccount();
        // Saving the name directly skips the grant screen on go-live.
        AccountHelper.of(app).saveAccountName("com.google", ACCOUNT);
    }

    private void typeTitle(String title) {
        Fragment settings = mainFragment().getChildFragmentManager().findFragmentByTag("event_settings");
        // The first EditText of the event settings fragment holds the title.
        find(settings.getView(), EditText.class).setText(title);
        idle();
    }

    private void clickGoLive() {
        binding(mainFragment(), FragmentMainBinding.class).rightIcon.performClick();
        idle();
    }

    private void acceptLegalNotice() {
        assertEquals(app.getString(R.string.dialog_desc_lega_notice), shownMessage());
        pressOk();
    }

    private SettingsActivity openSettings() {
        binding(mainFragment(), FragmentMainBinding.class).backIcon.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        idle();
        return settings;
    }

    private void clickPreference(SettingsActivity settings, String key) {
        ListView list = find(settings.findViewById(R.id.fragment), ListView.class);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof android.preference.Preference
                    && key.equals(((android.preference.Preference) item).getKey())) {
                // The item id comes from the adapter, not the position.
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
                idle();
                return;
            }
        }
        throw new AssertionError("no preference " + key);
    }

    private GrantGoogleAccountActivity startGrant(Intent intent) {
        GrantGoogleAccountActivity grant =
                Robolectric.buildActivity(GrantGoogleAccountActivity.class, intent).setup().get();
        idle();
        return grant;
    }

    private void answerPermission(Activity activity, ShadowActivity.PermissionsRequest ask, boolean granted) {
        if (granted) {
            // The shadow grants the permission before the callback, so the activity's own
            // permission check sees it granted.
            shadowOf(app).grantPermissions(ask.requestedPermissions);
        }
        activity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions,
                new int[]{granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        idle();
    }

    /** The user picks ACCOUNT in the account chooser. */
    private static void pick(Activity activity, ShadowActivity.IntentForResult picker) {
        // The picker's answer carries ACCOUNT as the account name extra, as the system chooser
        // would.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, ACCOUNT));
    }

    private ConnectivityManager connectivity() {
        return (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private void setNetwork(boolean on) {
        // Offline is an active network of null; online puts back the network saved in setUp.
        shadowOf(connectivity()).setActiveNetworkInfo(on ? network : null);
    }

    /** The message of the alert dialog on screen, or null. */
    private static String shownMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A dismissed dialog counts as none, so waits on a new message keep polling.
        return dialog == null || !dialog.isShowing() ? null : shadowOf(dialog).getMessage().toString();
    }

    private static void pressOk() {
        // Requires a dialog to have been shown; it fails with a NullPointerException otherwise.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private Fragment mainFragment() {
        return main.getSupportFragmentManager().findFragmentByTag("main");
    }

    private Fragment liveFragment() {
        return main.getSupportFragmentManager().findFragmentByTag("live");
    }

    private Fragment endFragment() {
        return main.getSupportFragmentManager().findFragmentByTag("endlive");
    }

    private static <T> T binding(Fragment fragment, Class<T> type) {
        // The data binding is kept as a tag on the fragment's root view under
        // BindingIds.Ids.dataBinding.
        return type.cast(fragment.getView().getTag(BindingIds.Ids.dataBinding));
    }

    /** Each chat row as "author message". */
    private static List<String> chatRows(FragmentYoutubeLiveBinding live) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < live.recyclerView.getCount(); i++) {
            // Each row is built through the adapter; child 0 holds the author and child 1 the
            // message.
            ViewGroup row = (ViewGroup) live.recyclerView.getAdapter().getView(i, null, live.recyclerView);
            rows.add(((TextView) row.getChildAt(0)).getText() + " " + ((TextView) row.getChildAt(1)).getText());
        }
        return rows;
    }

    private static int seconds(TextView time) {
        String[] hms = time.getText().toString().split(":");
        // "00:01:05" gives 0 × 3600 + 1 × 60 + 5 = 65; any text without three parts gives -1, so
        // the waits that compare it stay false until the timer shows.
        return hms.length != 3 ? -1
                : Integer.parseInt(hms[0]) * 3600 + Integer.parseInt(hms[1]) * 60 + Integer.parseInt(hms[2]);
    }
}
