/*
 * Drives the app's Facebook path end to end under Robolectric: each test opens MainActivity on its
 * second tab, presses go-live, runs LoginActivity for a result by hand and passes its result back,
 * then waits on GraphServer and the fragment manager for the live or end screen. setUp resets
 * GraphServer and logs the SDK out, so pages, videos and tokens never carry over between tests.
 * tearDown destroys the main activity and resets the RxJava hooks a test may have swapped. Helpers
 * read fragments' private fields, "binding" among them, by reflection, and treat the latest dialog
 * Robolectric recorded as the one on screen. startSignIn must run before returnFromSignIn, because
 * the latter reuses the intent the former stored.
 */
package com.galdador.live360.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.galdador.live360.Screens.idle;
import static com.galdador.live360.Screens.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.Preference;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.galdador.live360.Accounts;
import com.galdador.live360.AccountHelper;
import com.galdador.live360.MainActivity;
import com.galdador.live360.OmniApplication;
import com.galdador.live360.R;
import com.galdador.live360.Screens;
import com.galdador.live360.SettingsActivity;
import com.galdador.live360.databinding.FragmentEventSettingBinding;
import com.galdador.live360.databinding.FragmentFacebookEndBinding;
import com.galdador.live360.databinding.FragmentFacebookLiveBinding;
import com.galdador.live360.databinding.FragmentMainBinding;
import com.galdador.live360.databinding.FragmentPrivacyFbBinding;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import server.GraphServer;
import server.IngestListener;

/**
 * Facebook from the app's start against the Graph server stand-in: sign-in, go live, the live screen, end live,
 * the end screen and share.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookTest {

    /**
     * Account type under which AccountHelper keeps the Facebook profile name; the settings row key
     * is built from it as "accountName_" followed by this value.
     */
    private static final String FB = "com.facebook.auth.login";

    /**
     * Set by startOnFacebookTab; tearDown destroys the activity only when this is non-null, so a
     * test that destroys the activity itself sets this to null.
     */
    private ActivityController<?> mainController;
    private MainActivity main;
    /**
     * Stored by startSignIn and read by returnFromSignIn, which must deliver the login result
     * against the same intent that was started for a result.
     */
    private ShadowActivity.IntentForResult signInStart;

    @Before
    public void setUp() {
        // Both resets run before the app starts, so neither the server's state nor the SDK's
        // current access token from an earlier test is seen.
        GraphServer.reset();
        com.facebook.login.LoginManager.getInstance().logOut();
    }

    @After
    public void tearDown() {
        // the live and end screens stop their polling with the activity
        if (mainController != null) {
            mainController.pause().stop().destroy();
            idle();
        }
        // Undoes any scheduler or error handler a test installed through RxJavaPlugins, whether or
        // not the activity was still alive.
        RxJavaPlugins.reset();
    }

    @Test
    public void goLiveSignsInAndStreamsToTheTimeline() {
        startOnFacebookTab();
        clickGoLive();

        // LoginActivity runs for a result: the profile name is kept and go-live resumes
        ActivityController<LoginActivity> login = startSignIn();
        // The result code is read here, before returnFromSignIn hands it on and destroys the login
        // activity.
        assertEquals(Activity.RESULT_OK, shadowOf(login.get()).getResultCode());
        assertEquals(GraphServer.USER_NAME, AccountHelper.of(main).getAccountName(FB));
        returnFromSignIn(login);

        // no pages: straight to the timeline, without the "Broadcast to" dialog
        GraphServer.LiveVideo video = waitForLive();
        // With no pages the video belongs to the signed-in user, identified by the SDK's current
        // token.
        assertEquals(com.facebook.AccessToken.getCurrentAccessToken().getUserId(), video.ownerId);
        assertEquals("", video.title);
        // Nothing was typed, so the description carries the app's default title string and the
        // title field stays empty.
        assertEquals(main.getString(R.string.default_yt_title), video.description);
        assertEquals("EVERYONE", video.privacy);
        assertTrue(video.spherical);
        assertEquals("LIVE", video.status);
    }

    @Test
    public void leavingDuringThePageLookupStartsNothing() {
        startOnFacebookTab();
        clickGoLive();
        ActivityController<LoginActivity> login = startSignIn();
        // Errors RxJava cannot deliver, for example to a subscriber already disposed, are
        // collected here instead of being thrown.
        List<Throwable> undelivered = new CopyOnWriteArrayList<>();
        RxJavaPlugins.setErrorHandler(undelivered::add);
        TestScheduler io = new TestScheduler();
        // With the IO scheduler swapped for a TestScheduler, lookup work runs only when
        // triggerActions is called, so the activity can be destroyed while the work is still
        // pending.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);

        // go-live resumes with the page lookup, and the user leaves before it answers
        returnFromSignIn(login);
        // Loading shows that go-live resumed and is waiting on the held-back lookup.
        assertTrue(main.isLoading());
        mainController.pause().stop().destroy();
        // Cleared so tearDown does not destroy the activity a second time.
        mainController = null;
        // each step of the lookup hands on to the main thread, which starts the next
        for (int step = 0; step < 3; step++) {
            // triggerActions runs the queued IO work and idle runs its main-thread continuation,
            // which may queue the next IO step; three rounds cover every step of the lookup.
            io.triggerActions();
            idle();
        }
        // After destruction no error escaped to the global handler and no live video was created.
        assertTrue(undelivered.isEmpty());
        assertTrue(GraphServer.liveVideos().isEmpty());
    }

    @Test
    public void settingsSignInShowsTheProfileName() {
        startOnFacebookTab();
        mainScreen().backIcon.performClick();
        ActivityController<SettingsActivity> settings =
                Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        idle();
        // Before any sign-in the account row's title is the sign-in prompt.
        assertEquals(main.getString(R.string.settings_sign_in), accountRow(settings.get(), false).getTitle());

        // offline the row only says so
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored after the offline check.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        accountRow(settings.get(), true);
        assertEquals(main.getString(R.string.dialog_desc_sign_in_failed_network), dialogMessage());
        // Offline, the row shows the network dialog and starts no sign-in activity.
        assertNull(shadowOf(settings.get()).getNextStartedActivity());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        accountRow(settings.get(), true);
        Intent signIn = shadowOf(settings.get()).getNextStartedActivity();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, signIn).setup();
        idle();
        // With the network back, LoginActivity finishes by itself once setup and idle have run the
        // login.
        assertTrue(login.get().isFinishing());
        login.pause().stop().destroy();
        // Pausing and resuming makes the settings screen read the account name again, so the row
        // title changes to the profile name.
        settings.pause().resume();
        idle();
        assertEquals(GraphServer.USER_NAME, accountRow(settings.get(), false).getTitle());
        assertTrue(LoginActivity.isLoggedIn());
    }

    @Test
    public void broadcastToDialogStreamsToTheChosenPage() {
        // addPage returns the new page's id; it is compared with the video's owner once the page
        // is chosen.
        String page = GraphServer.addPage("Lake Club");
        startOnFacebookTab();
        // title "Sunday ride", privacy Friends, front camera
        Fragment eventSettings = fragment("main").getChildFragmentManager().findFragmentByTag("event_settings");
        FragmentEventSettingBinding settings = binding(eventSettings, FragmentEventSettingBinding.class);
        settings.inputText.setText("Sunday ride");
        settings.actionButton.performClick();
        idle();
        Fragment privacy = fragment("main").getChildFragmentManager().findFragmentByTag("widget_privacy");
        binding(privacy, FragmentPrivacyFbBinding.class).secondIcon.performClick();
        idle();
        mainScreen().centerIcon.performClick();
        idle();
        // iv_front selects the front camera; the resulting video is asserted not spherical below.
        main.findViewById(R.id.iv_front).performClick();
        idle();

        clickGoLive();
        returnFromSignIn(startSignIn());
        AlertDialog broadcastTo = broadcastTo();
        assertEquals(main.getString(R.string.dialog_title_broadcast_to), shadowOf(broadcastTo).getTitle().toString());
        ListView rows = broadcastTo.getListView();
        // Two rows: the user's own timeline first, then the one page added above.
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals(GraphServer.USER_NAME, ((PageAccount) rows.getAdapter().getItem(0)).name);
        assertEquals("Lake Club", ((PageAccount) rows.getAdapter().getItem(1)).name);
        // Nothing is created while the dialog waits for a choice.
        assertTrue(GraphServer.liveVideos().isEmpty());
        // Row 1 is the page, so its id becomes the video owner.
        chooseRow(1);

        GraphServer.LiveVideo video = waitForLive();
        assertEquals(page, video.ownerId);
        assertEquals("", video.title);
        // The typed event title ends up in the description while the title stays empty; the
        // Friends choice is sent as ALL_FRIENDS.
        assertEquals("Sunday ride", video.description);
        assertEquals("ALL_FRIENDS", video.privacy);
        assertFalse(video.spherical);
    }

    @Test
    public void liveScreenShowsTimerCountsAndPagedComments() {
        TestScheduler clock = new TestScheduler();
        // The computation scheduler becomes a TestScheduler, so the 10 s wait before the next
        // statistics request passes only through advanceTimeBy.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        GraphServer.LiveVideo video = goLiveToTimeline();
        FacebookLiveFragment live = (FacebookLiveFragment) fragment("live");
        FragmentFacebookLiveBinding screen = binding(live, FragmentFacebookLiveBinding.class);
        // LiveEventData is read by reflection; waiting for the first statistics answer means the
        // next request is the delayed one this test drives.
        LiveEventData event = field(live, "liveEventData");
        waitFor(() -> event.getStatistics() != null);

        GraphServer.addViewer(video.id);
        GraphServer.addViewer(video.id);
        String[] types = {"LIKE", "LOVE", "WOW", "HAHA", "SAD", "ANGRY"};
        for (int i = 0; i < types.length; i++) {
            // Type i gets i + 1 reactions: LIKE 1, LOVE 2, WOW 3, HAHA 4, SAD 5, ANGRY 6, matching
            // the six counts asserted below.
            for (int n = 0; n <= i; n++) {
                GraphServer.addReaction(video.id, types[i]);
            }
        }
        for (int i = 1; i <= 30; i++) {
            GraphServer.addComment(video.id, "Viewer " + i, "Hello " + i);
        }

        // statistics are asked again 10 s after each answer, the timer every second: 65 s on air
        event.setStartTime(System.currentTimeMillis() - 65000);
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        // textView7 shows the viewer count, 2 after the two viewers added.
        waitFor(() -> "2".equals(screen.textView7.getText().toString()));
        assertTrue(screen.textView13.getText().toString().matches("00:01:0[56]"));
        assertEquals("1", screen.likeCountText.getText().toString());
        assertEquals("2", screen.loveCountText.getText().toString());
        assertEquals("3", screen.wowCountText.getText().toString());
        // HAHA is shown in xdCountText and SAD in qqCountText.
        assertEquals("4", screen.xdCountText.getText().toString());
        assertEquals("5", screen.qqCountText.getText().toString());
        assertEquals("6", screen.angryCountText.getText().toString());

        // 30 comments come in two pages; a later one is asked for after the last one seen
        List<Accounts.AccountInfo> comments = field(field(live, "commentAdapter"), "mComments");
        waitFor(() -> comments.size() == 30);
        // Comments arrive oldest first: index 0 is the first added and index 29 the last.
        assertEquals("Viewer 1 Hello 1", comments.get(0).name + " " + comments.get(0).message);
        assertEquals("Viewer 30 Hello 30", comments.get(29).name + " " + comments.get(29).message);
        GraphServer.addComment(video.id, "Viewer 31", "Late hello");
        waitFor(() -> comments.size() == 31);
        // The late comment is appended after the 30 already shown, at index 30.
        assertEquals("Late hello", comments.get(30).message);
    }

    @Test
    public void endLiveEndsTheVideoAndTheEndScreenDeletesIt() {
        // A page video is used because only a page's end screen offers delete.
        GraphServer.LiveVideo video = goLiveToPage();
        GraphServer.addViewer(video.id);
        GraphServer.addReaction(video.id, "LOVE");
        GraphServer.addReaction(video.id, "SAD");
        GraphServer.addReaction(video.id, "SAD");

        endLive();
        // Ending live turns the server's status from LIVE to VOD.
        assertEquals("VOD", GraphServer.liveVideos().get(0).status);
        // The stream name is the last segment of the video's stream URL; ending also closes the
        // ingest stream.
        waitFor(() -> !IngestListener.isActive(streamName(video)));

        FragmentFacebookEndBinding screen = binding(fragment("endlive"), FragmentFacebookEndBinding.class);
        // The end screen fills in asynchronously: the view count and the preview frame arrive
        // separately, so both are awaited.
        waitFor(() -> "1".equals(screen.viewCountText.getText().toString()) && screen.endFrame.getDrawable() != null);
        // No LIKE was added, so zero; LOVE 1 and SAD 2, the latter shown in cryCountText.
        assertEquals("0", screen.likeCountText.getText().toString());
        assertEquals("1", screen.loveCountText.getText().toString());
        assertEquals("2", screen.cryCountText.getText().toString());
        assertEquals(main.getString(R.string.default_yt_title), screen.textView5.getText().toString());
        // The live lasted less than a minute.
        assertTrue(screen.timeCountText.getText().toString().matches("00:00:\\d\\d"));

        // a page's video can be deleted; then the preview shows again
        assertEquals(View.VISIBLE, screen.secondButton.getVisibility());
        screen.secondButton.performClick();
        idle();
        // The positive button confirms the delete dialog.
        press(DialogInterface.BUTTON_POSITIVE);
        // After the delete the video is gone and the end fragment removed; the main fragment takes
        // its place.
        waitFor(() -> GraphServer.liveVideos().isEmpty() && fragment("endlive") == null);
        assertNotNull(fragment("main"));
        assertEquals(1, OmniApplication.getInstance().getController().getMode());
    }

    @Test
    public void shareSendsThePermalink() {
        GraphServer.LiveVideo video = goLiveToTimeline();
        FacebookLiveFragment live = (FacebookLiveFragment) fragment("live");
        LiveEventData event = field(live, "liveEventData");
        waitFor(() -> event.getStatistics() != null);
        // The expected text is the app's share string, a space and the video's address built from
        // owner id and video id.
        String expected = main.getString(R.string.share_intent_extra_text_fb) + " https://facebook.com/"
                + video.ownerId + "/videos/" + video.id + "/";

        // On the live screen secondIcon shares.
        binding(live, FragmentFacebookLiveBinding.class).secondIcon.performClick();
        assertEquals(expected, sharedText());

        // the end screen of a timeline stream shares too, and offers no delete
        endLive();
        FragmentFacebookEndBinding screen = binding(fragment("endlive"), FragmentFacebookEndBinding.class);
        // A timeline stream's end screen hides delete, and firstButton shares the same link.
        assertEquals(View.GONE, screen.secondButton.getVisibility());
        screen.firstButton.performClick();
        assertEquals(expected, sharedText());
    }

    @Test
    public void signInFailuresEndAsTheCodeSays() {
        startOnFacebookTab();

        // cancel: logged out, no dialog
        GraphServer.cancelNextLogin();
        clickGoLive();
        ActivityController<LoginActivity> login = startSignIn();
        assertTrue(login.get().isFinishing());
        assertFailedSignIn(login);

        // no network: its message, then finish
        GraphServer.setReachable(false);
        // failSignIn expects LoginActivity to stay open on the given message until its OK is
        // pressed.
        failSignIn(R.string.dialog_desc_go_live_failed_network);
        GraphServer.setReachable(true);

        // an authorization error, and a declined permission: sign-in failed, logged out
        GraphServer.failNextLogin();
        failSignIn(R.string.dialog_desc_sign_in_failed_other);
        GraphServer.declinePermission("publish_video");
        // A declined publish_video permission ends like an authorization error, with the same
        // message.
        failSignIn(R.string.dialog_desc_sign_in_failed_other);
    }

    @Test
    public void goLiveErrors() {
        startOnFacebookTab();
        clickGoLive();
        ActivityController<LoginActivity> login = startSignIn();

        // Facebook out of reach: the general message, no new sign-in
        GraphServer.setReachable(false);
        returnFromSignIn(login);
        waitFor(() -> main.getString(R.string.dialog_desc_go_live_failed_other).equals(dialogMessage()));
        // This failure starts no new sign-in.
        assertNull(signInStarted());
        GraphServer.setReachable(true);

        // an expired session (190) signs out and in again
        GraphServer.expireTokens();
        // The account is still saved, so go-live runs straight away and hits the expired token.
        clickGoLive();
        // The failure clears the saved account name and the SDK token before sign-in starts again.
        waitFor(() -> AccountHelper.of(main).getAccountName(FB) == null);
        assertNull(com.facebook.AccessToken.getCurrentAccessToken());
        login = startSignIn();

        // so does a permission taken back (200); the new login grants it and go-live resumes
        GraphServer.revokePermission("publish_video");
        returnFromSignIn(login);
        waitFor(() -> AccountHelper.of(main).getAccountName(FB) == null);
        // Neither failed attempt created a video; the third login grants the permission and
        // go-live reaches LIVE.
        assertTrue(GraphServer.liveVideos().isEmpty());
        returnFromSignIn(startSignIn());
        assertEquals("LIVE", waitForLive().status);
        assertEquals(GraphServer.USER_NAME, AccountHelper.of(main).getAccountName(FB));
    }

    @Test
    public void deleteErrorsShowTheirMessages() throws Exception {
        // A page video, since only its end screen offers delete.
        GraphServer.LiveVideo video = goLiveToPage();
        endLive();

        GraphServer.setReachable(false);
        confirmDelete();
        // Unreachable server: the network message, shown once loading ends.
        assertEquals(main.getString(R.string.dialog_desc_delete_live_network), dialogMessage());
        GraphServer.setReachable(true);

        // deleted meanwhile elsewhere: code 100
        GraphServer.request("DELETE", "/" + video.id, Collections.singletonMap("access_token",
                com.facebook.AccessToken.getCurrentAccessToken().getToken()));
        confirmDelete();
        assertEquals(main.getString(R.string.dialog_desc_delete_live_no_exist), dialogMessage());
        // The end screen stays after a failed delete.
        assertNotNull(fragment("endlive"));
    }

    private void startOnFacebookTab() {
        // Screens.startMain supplies the started controller; clicking tab index 1 shows the
        // Facebook screen.
        mainController = Screens.startMain();
        main = (MainActivity) mainController.get();
        ((ViewGroup) mainScreen().tabLayout).getChildAt(1).performClick();
        idle();
    }

    /**
     * No page is added, so go-live skips the "Broadcast to" dialog and streams to the timeline.
     */
    private GraphServer.LiveVideo goLiveToTimeline() {
        startOnFacebookTab();
        clickGoLive();
        returnFromSignIn(startSignIn());
        return waitForLive();
    }

    private GraphServer.LiveVideo goLiveToPage() {
        // With one page the dialog appears and row 1, the page, is chosen.
        GraphServer.addPage("Lake Club");
        startOnFacebookTab();
        clickGoLive();
        returnFromSignIn(startSignIn());
        broadcastTo();
        chooseRow(1);
        return waitForLive();
    }

    /** The start button; the legal notice is accepted the first time. */
    private void clickGoLive() {
        mainScreen().rightIcon.performClick();
        idle();
        // The latest dialog may be an old one already dismissed, so it is pressed only while it is
        // the legal notice and still showing; later go-live clicks do not show it again.
        if (main.getString(R.string.dialog_desc_lega_notice).equals(dialogMessage()) && dialog().isShowing()) {
            press(DialogInterface.BUTTON_POSITIVE);
        }
    }

    /** Runs the LoginActivity MainFragment starts for a result until the login has its outcome. */
    private ActivityController<LoginActivity> startSignIn() {
        // The lambda stores each answer in signInStart, so the field holds the found request once
        // the wait ends.
        waitFor(() -> (signInStart = signInStarted()) != null);
        ActivityController<LoginActivity> login =
                Robolectric.buildActivity(LoginActivity.class, signInStart.intent).setup();
        // idle lets the login inside LoginActivity reach its outcome before the caller checks it.
        idle();
        return login;
    }

    /** The system hands LoginActivity's result back to MainActivity. */
    private void returnFromSignIn(ActivityController<LoginActivity> login) {
        assertTrue(login.get().isFinishing());
        ShadowActivity finished = shadowOf(login.get());
        // receiveResult delivers the login's result code and data to MainActivity as the system
        // would on return.
        shadowOf(main).receiveResult(signInStart.intent, finished.getResultCode(), finished.getResultIntent());
        // Destroyed only after its result has been read and delivered.
        login.pause().stop().destroy();
        idle();
    }

    private void failSignIn(int messageId) {
        clickGoLive();
        ActivityController<LoginActivity> login = startSignIn();
        // A failed sign-in keeps LoginActivity open on its dialog; pressing OK finishes it with
        // RESULT_CANCELED.
        assertFalse(login.get().isFinishing());
        assertEquals(main.getString(messageId), dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        assertFailedSignIn(login);
    }

    private void assertFailedSignIn(ActivityController<LoginActivity> login) {
        assertEquals(Activity.RESULT_CANCELED, shadowOf(login.get()).getResultCode());
        returnFromSignIn(login);
        // After a failure no account name is saved, no new sign-in is started and no video exists.
        assertNull(AccountHelper.of(main).getAccountName(FB));
        assertNull(signInStarted());
        assertTrue(GraphServer.liveVideos().isEmpty());
    }

    private ShadowActivity.IntentForResult signInStarted() {
        ShadowActivity.IntentForResult started;
        // Drains the started-for-result queue, skipping other activities, and returns the first
        // LoginActivity request or null; entries are consumed, so a later call sees only newer
        // requests.
        while ((started = shadowOf(main).getNextStartedActivityForResult()) != null) {
            if (LoginActivity.class.getName().equals(started.intent.getComponent().getClassName())) {
                return started;
            }
        }
        return null;
    }

    /** Waits for the "Broadcast to" dialog the page lookup ends in. */
    private static AlertDialog broadcastTo() {
        // A non-null list view tells the "Broadcast to" chooser apart from plain message dialogs.
        waitFor(() -> dialog() != null && dialog().isShowing() && dialog().getListView() != null);
        return dialog();
    }

    private static void chooseRow(int position) {
        ListView rows = dialog().getListView();
        // The row view comes from the adapter and the position doubles as the item id.
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
        idle();
    }

    /** Waits for the live screen with its stream connected; returns the one live video. */
    private GraphServer.LiveVideo waitForLive() {
        waitFor(() -> fragment("live") instanceof FacebookLiveFragment);
        List<GraphServer.LiveVideo> videos = GraphServer.liveVideos();
        // Exactly one live video must exist; its stream name is then awaited on the ingest side.
        assertEquals(1, videos.size());
        waitFor(() -> IngestListener.isActive(streamName(videos.get(0))));
        return videos.get(0);
    }

    /** End live, then Yes; waits for the end screen. */
    private void endLive() {
        // fourthIcon on the live screen asks to end live.
        binding(fragment("live"), FragmentFacebookLiveBinding.class).fourthIcon.performClick();
        idle();
        assertEquals(main.getString(R.string.dialog_desc_end_live), dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> fragment("endlive") instanceof FacebookEndFragment);
    }

    /** Delete on the end screen, then the dialog's Delete; waits for the answer's dialog. */
    private void confirmDelete() {
        binding(fragment("endlive"), FragmentFacebookEndBinding.class).secondButton.performClick();
        idle();
        // The confirm dialog is kept so the wait below can tell the answer's dialog apart from it.
        AlertDialog ask = dialog();
        press(DialogInterface.BUTTON_POSITIVE);
        // Done when a different dialog is showing and loading has finished.
        waitFor(() -> dialog() != ask && dialog().isShowing() && !main.isLoading());
    }

    private String sharedText() {
        // getNextStartedActivity consumes the chooser intent, so each share is checked once.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(main.getString(R.string.share_intent_title), send.getStringExtra(Intent.EXTRA_SUBJECT));
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    private static String streamName(GraphServer.LiveVideo video) {
        // Takes the text after the last '/', so a URL ending in "/abc" gives "abc"; with no '/',
        // the whole URL.
        return video.streamUrl.substring(video.streamUrl.lastIndexOf('/') + 1);
    }

    /** The Facebook account row of the settings list; click taps it. */
    private static Preference accountRow(SettingsActivity settings, boolean click) {
        // The settings fragment is tagged "pref" and its view is the list of preferences.
        ListView list = (ListView) settings.getSupportFragmentManager().findFragmentByTag("pref").getView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Preference && ("accountName_" + FB).equals(((Preference) item).getKey())) {
                if (click) {
                    list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                    idle();
                }
                return (Preference) item;
            }
        }
        // Fails the test when the list has no Facebook row.
        throw new AssertionError("no Facebook account row");
    }

    private FragmentMainBinding mainScreen() {
        return binding(fragment("main"), FragmentMainBinding.class);
    }

    private Fragment fragment(String tag) {
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** A button of the dialog on top; the dialog hands the click on through its handler. */
    private static void press(int which) {
        // The button's click runs the listener the app set on the dialog.
        dialog().getButton(which).performClick();
        idle();
    }

    private static AlertDialog dialog() {
        // The latest dialog Robolectric recorded, which may already be dismissed, or null if none
        // was shown.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String dialogMessage() {
        // String.valueOf keeps a null message from throwing.
        return dialog() == null ? null : String.valueOf(shadowOf(dialog()).getMessage());
    }

    private static <T> T binding(Object fragment, Class<T> type) {
        // Fragments keep their data binding in a private field named "binding".
        return type.cast(field(fragment, "binding"));
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) {
        try {
            // getDeclaredField looks only at the object's own class, not its superclasses; any
            // reflection failure becomes an AssertionError so the test fails.
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
