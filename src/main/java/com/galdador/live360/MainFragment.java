/*
 * Runs the screen shown before going live: three tabs pick a platform key, a child fragment edits
 * the event settings, and brightness and camera pickers open in the host activity's fragment
 * manager. onGoLiveClicked(View) checks permissions, legal agreement and network. It then branches
 * on the platform and builds an Rx chain that creates the event through YoutubeLiveManager,
 * FacebookControl or StreamSessionModel. On success the event is stored as the application
 * controller's stream target and a live fragment is handed to MainActivity. The host must be a
 * MainActivity from onAttach onward, and the stream error listener is attached only between
 * onResume and onPause.
 */
package com.galdador.live360;

import android.Manifest;
import android.app.Activity;
import android.arch.lifecycle.DefaultLifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galdador.live360.databinding.FragmentMainBinding;
import com.galdador.live360.customserver.CustomRtmpFragment;
import com.galdador.live360.customserver.LiveStreamFragment;
import com.galdador.live360.customserver.RtmpLiveEvent;
import com.galdador.live360.facebook.FacebookApi;
import com.galdador.live360.facebook.FacebookApiException;
import com.galdador.live360.facebook.FacebookControl;
import com.galdador.live360.facebook.FacebookLiveFragment;
import com.galdador.live360.facebook.LiveEventData;
import com.galdador.live360.facebook.LoginActivity;
import com.galdador.live360.facebook.PageAccountAdapter;
import com.galdador.live360.youtube.YoutubeLiveApi;
import com.galdador.live360.youtube.YoutubeLiveEvent;
import com.galdador.live360.youtube.YoutubeLiveManager;
import com.galdador.live360.youtube.YoutubeLiveFragment;
import com.galdador.live360.customserver.StreamSessionModel;
import com.galdador.live360.util.NetworkUtils;
import com.galdador.live360.util.Preconditions;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.googleapis.json.GoogleJsonError;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;

import io.privobex.android.sdk.streaming.StreamingClient;
import io.privobex.android.sdk.streaming.error.PublishErrors;
import io.privobex.android.sdk.streaming.listener.ErrorListener;

import java.net.HttpURLConnection;
import java.net.UnknownHostException;

public class MainFragment extends Fragment implements EventSettingFragment.PrivacyPickerListener {

    private static final String TAG = "MainFragment";

    /**
     * Set in onResume() from the CAMERA and RECORD_AUDIO check, and every click handler except
     * onSettingsClicked returns early while it is false. It is a public ObservableField because
     * binding.setViewModel(this) exposes this fragment to the layout's binding expressions.
     */
    public ObservableField<Boolean> permissionsGranted = new ObservableField<>(false);

    /**
     * A new one is created in onStart(), and onStop() disposes it and sets it to null, so it is
     * null between onStop() and the next onStart().
     */
    private io.reactivex.disposables.CompositeDisposable disposable;
    /**
     * Taken from MainActivity in onAttach(). It holds the live data for title, RTMP server URL and
     * stream key, account type, camera mode and privacy that the start-button rules and the
     * go-live checks read.
     */
    CameraSettings settings;
    StreamController appComponent;
    /**
     * Account type key of the selected tab: "com.google", "com.facebook.auth.login" or
     * "custom_rtmp". onGoLiveClicked branches on it and onSettingsClicked sends it as the
     * "accountType" extra. It starts as the Google key because tab 0 and an EventSettingFragment
     * are what the view shows first.
     */
    String platform = "com.google";
    /**
     * Only the latest go-live subscription, or the Facebook page lookup before it, is kept. A new
     * attempt overwrites the field, and onDestroy() releases and clears it.
     */
    private io.reactivex.disposables.Disposable streamDisposable;
    private FragmentMainBinding binding;
    /**
     * Held in a field so the same instance can be passed to addErrorListener in onResume and to
     * removeErrorListener in onPause. Only onErrorWithMessage shows a dialog: a PublishIOException
     * gets the network text and any other exception gets the "other" text.
     */
    private final ErrorListener streamErrorListener = new ErrorListener() {
        @Override
        public void onErrorWithMessage(Exception e, String message) {
            Log.d(TAG, "StreamManager error= " + message, e);
            int message_id;
            if (e instanceof PublishErrors.PublishIOException) {
                message_id = R.string.dialog_desc_go_live_failed_network;
            } else {
                message_id = R.string.dialog_desc_go_live_failed_other;
            }
            new android.support.v7.app.AlertDialog.Builder(MainFragment.this.getContext())
                    .setTitle(R.string.dialog_title_error)
                    .setMessage(message_id)
                    .setPositiveButton(R.string.dialog_button_ok, (dialog1, which) -> {
                    })
                    .show();
        }

        // Errors reported without a message are only logged, and no dialog is shown for them.
        @Override
        public void onError(Exception e) {
            Log.d(TAG, "StreamManager error= ", e);
        }
    };

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them from
     * saved state.
     */
    public MainFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast below and getCameraSettings() need a MainActivity host, so any other host
        // is rejected before them.
        Preconditions.checkArgument(context instanceof MainActivity, "context should be MainActivity");
        final MainActivity activity = (MainActivity) context;
        // Read here, before onCreateView and onViewCreated run, because both of them use settings
        // straight away.
        settings = activity.getCameraSettings();
        appComponent = OmniApplication.getInstance().getController();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself. setViewModel(this) gives the layout's binding expressions access to
        // this fragment's public members, such as permissionsGranted.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_main, container, false);
        binding.setViewModel(this);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        {
            // Tabs are added in the order YouTube, Facebook, custom. That makes positions 0, 1 and
            // 2 match onTabSelected and the restore switches below and in onResume. Each tab view
            // is inflated with a null parent because TabLayout attaches the custom view itself.
            View tabView = getLayoutInflater().inflate(R.layout.tab_youtube, null);
            binding.tabLayout.addTab(
                    binding.tabLayout.newTab()
                            .setCustomView(tabView));
        }
        {
            View tabView = getLayoutInflater().inflate(R.layout.tab_facebook, null);
            binding.tabLayout.addTab(
                    binding.tabLayout.newTab()
                            .setCustomView(tabView));
        }
        {
            View tabView = getLayoutInflater().inflate(R.layout.tab_custom, null);
            binding.tabLayout.addTab(
                    binding.tabLayout.newTab()
                            .setCustomView(tabView));
        }
        // Only selection matters, and unselect and reselect do nothing. Tapping the current tab
        // again therefore keeps its child fragment and whatever was typed into it.
        binding.tabLayout.addOnTabSelectedListener(
                new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        android.support.v4.app.Fragment fragment = null;
                        // Closes one open picker, as described in hideQuickSettings(), before the
                        // settings child is swapped.
                        hideQuickSettings();
                        // Each case sets the platform key, the child fragment and the enable rule
                        // for rightIcon. YouTube and Facebook need a non-empty title, and custom
                        // needs both RTMP fields. Only three tabs are ever added, so positions
                        // beyond 0 to 2 do not reach this switch.
                        switch (tab.getPosition()) {
                            case 0: {
                                platform = "com.google";
                                fragment = new EventSettingFragment();
                                updateTitleStartEnabled();
                                break;
                            }
                            case 1: {
                                platform = "com.facebook.auth.login";
                                fragment = new EventSettingFragment();
                                updateTitleStartEnabled();
                                break;
                            }
                            case 2: {
                                platform = "custom_rtmp";
                                fragment = new CustomRtmpFragment();
                                updateCustomStartEnabled();
                                break;
                            }
                        }
                        ((MainActivity) getActivity()).getCameraSettings().setAccountType(platform);
                        // The key has just been saved to CameraSettings, which the restore
                        // switches read back later. The child's tag "event_settings" is the tag
                        // hideQuickSettings() searches for to reach the privacy picker.
                        getChildFragmentManager().beginTransaction()
                                .replace(R.id.ph_event_settings, fragment, "event_settings")
                                .commit();
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                }
        );

        // Places the tab-0 child directly. TabLayout selects the first tab as soon as it is added,
        // which happens before the listener above is attached, so onTabSelected never runs for
        // that first selection.
        getChildFragmentManager().beginTransaction()
            .replace(R.id.ph_event_settings, new EventSettingFragment(), "event_settings")
            .commit();

        // The fragment is the LifecycleOwner, so updates stop when it is destroyed, and LiveData
        // delivers the current value once the owner becomes active. Each observer applies its own
        // rule whatever the selected tab is: the two RTMP observers apply the custom rule, and the
        // title observer applies the title rule.
        settings.getRtmpServerUrlData().observe(this, account -> {
            updateCustomStartEnabled();
        });
        settings.getRtmpStreamKeyData().observe(this, url -> {
            updateCustomStartEnabled();
        });
        settings.getTitleData().observe(this, title -> {
            updateTitleStartEnabled();
        });

        // Icon per camera type: 0 back, 1 front, 2 mirror or pano depending on isMirrored(); any
        // other type passes id 0. The same mapping is repeated in onCameraClicked, so both must
        // change together.
        int iconId = 0;
        switch (settings.getMode()) {
            case 0:
                iconId = R.drawable.ic_camera_back;
                break;
            case 1:
                iconId = R.drawable.ic_camera_front;
                break;
            case 2:
                iconId = settings.isMirrored() ? R.drawable.ic_mirror : R.drawable.ic_camera_pano;
                break;
            default:
                iconId = 0;
                break;
        }
        // Passing resource id 0, which the default case produces, leaves the icon without an
        // image.
        binding.centerIcon.setImageResource(iconId);

        TabLayout.Tab tab = null;
        // Calling select() on an unselected tab fires onTabSelected, which swaps the child
        // fragment and reapplies that platform's start rule. If the tab is already selected,
        // nothing happens, and the child placed above stays.
        switch (settings.getAccountTypeData().getValue()) {
            case "com.google":
                tab = binding.tabLayout.getTabAt(0);
                break;
            case "custom_rtmp":
                tab = binding.tabLayout.getTabAt(2);
                break;
        }
        if (tab != null && !tab.isSelected()) {
            tab.select();
        }
    }

    /**
     * Enables rightIcon only when both the RTMP server URL and the stream key are non-empty.
     * TextUtils.isEmpty counts null as empty, so unset live data keeps it disabled.
     * onGoLiveClicked checks the same pair again before a custom start.
     */
    private void updateCustomStartEnabled() {
        String fbAccount = settings.getRtmpServerUrlData().getValue();
        String rtmpUrl = settings.getRtmpStreamKeyData().getValue();
        boolean enable = !TextUtils.isEmpty(fbAccount)
                && !TextUtils.isEmpty(rtmpUrl);
        binding.rightIcon.setEnabled(enable);
    }

    /**
     * Enables rightIcon only for a non-empty title, with null counting as empty. For YouTube and
     * Facebook, onGoLiveClicked repeats this check and returns without a dialog when the title is
     * empty.
     */
    private void updateTitleStartEnabled() {
        String title = settings.getTitleData().getValue();
        boolean enable = !TextUtils.isEmpty(title);
        binding.rightIcon.setEnabled(enable);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A fresh instance is made on each start because the one disposed in onStop() would
        // dispose anything later added to it straight away.
        disposable = new io.reactivex.disposables.CompositeDisposable();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlocking on every resume matters after a successful start: its onSuccess paths open the
        // live fragment without resetting the orientation that doOnSubscribe locked.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        // Both permissions must be held. Checking on every resume picks up permissions granted or
        // revoked while the fragment was paused.
        boolean granted = pub.devrel.easypermissions.EasyPermissions.hasPermissions(getContext(), Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);

        permissionsGranted.set(granted);

        // Registered here and unregistered in onPause(). Keep the two calls paired so only one listener
        // is attached at a time.
        OmniApplication.getInstance().getController().getStreamManager().addErrorListener(streamErrorListener);

        TabLayout.Tab tab = null;
        // Same tab restore as in onViewCreated(View, Bundle), but this switch also covers the Facebook key.
        switch (((MainActivity) getActivity()).getCameraSettings().getAccountTypeData().getValue()) {
            case "com.google": {
                tab = binding.tabLayout.getTabAt(0);
                break;
            }
            case "com.facebook.auth.login": {
                tab = binding.tabLayout.getTabAt(1);
                break;
            }
            case "custom_rtmp": {
                tab = binding.tabLayout.getTabAt(2);
                break;
            }
        }
        // select() is skipped for the tab that is already selected, so the current child is not
        // replaced by a new instance. When it does run, onTabSelected also writes the key back to
        // CameraSettings.
        if (tab != null && !tab.isSelected()) {
            tab.select();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the same instance that onResume() added, so a paused fragment shows no error
        // dialogs.
        OmniApplication.getInstance().getController().getStreamManager().removeErrorListener(streamErrorListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The field is set to null after disposal, so a repeated onStop(), or one without a
        // matching onStart(), does nothing.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposed here and not in onStop(), so a start still running while the fragment is
        // stopped carries on. Disposing it here stops its success and error callbacks from running
        // after the fragment is destroyed.
        if (streamDisposable != null) {
            streamDisposable.dispose();
            streamDisposable = null;
        }
    }

    /**
     * Toggles the brightness picker. If it is present, fm.popBackStack() is called instead of adding a second
     * one. Otherwise the other quick settings are closed first, so at most one picker is open.
     */
    public void onBrightnessClicked(View view) {
        if (!permissionsGranted.get()) {
            return;
        }
        android.support.v4.app.FragmentManager fm = getFragmentManager();
        // The picker lives in the host activity's fragment manager, not the child manager, and
        // hideQuickSettings() finds it by the "widget_brightness" tag.
        final Fragment picker = fm.findFragmentByTag("widget_brightness");

        if (picker != null) {
            // popBackStack() undoes the most recent back-stack transaction. The picker was added
            // with addToBackStack, so when it is the top entry this removes it.
            fm.popBackStack();
        } else {
            hideQuickSettings();
            final Fragment brightnessPicker = new BrightnessFragment();
            // The observer resets the left icon's tint whenever the picker is destroyed, whether
            // by this toggle, by hideQuickSettings() or by the back key. None of the closing paths
            // has to reset the tint itself.
            brightnessPicker.getLifecycle().addObserver(new DefaultLifecycleObserver() {

                @Override
                public void onDestroy(LifecycleOwner owner) {
                    setBrightnessActive(false);
                }
            });
            fm.beginTransaction()
                    .replace(R.id.ph_brightness, brightnessPicker, "widget_brightness")
                    .addToBackStack("")
                    .commit();
            // commit() runs later on the main thread. Until it executes, findFragmentByTag may not
            // find the picker yet, even though the tint already shows it as active.
            setBrightnessActive(true);
        }
    }

    /**
     * The primary color marks the button of the open picker, and white is the idle tint.
     */
    private void setBrightnessActive(boolean active) {
        ColorStateList csl = ColorStateList.valueOf(active ?
                getContext().getColor(R.color.colorPrimary)
                : Color.WHITE);
        binding.leftIcon.setImageTintList(csl);
    }

    /**
     * Closes at most one picker per call, in this order: the brightness picker, then the camera
     * picker, then the settings fragment's privacy picker, which also closes its keyboard.
     */
    @Override
    public void hideQuickSettings() {

        final android.support.v4.app.FragmentManager fm = getFragmentManager();
        final Fragment picker = fm.findFragmentByTag("widget_brightness");

        if (picker != null) {
            // Remove widget_brightness picker if user clicks on the other quick setting button(e.g. camera button)
            fm.popBackStack();
        } else {
            // Check if widget_camera is displaying
            final Fragment camera = fm.findFragmentByTag("widget_camera");

            if (camera != null) {
                fm.popBackStack();
            } else {
                // Close the privacy picker and the keyboard
                android.support.v4.app.Fragment eventSettingFragment =
                        getChildFragmentManager().findFragmentByTag("event_settings");
                // On the custom tab the child is a CustomRtmpFragment, so the instanceof test
                // skips the privacy step there.
                if (eventSettingFragment != null && eventSettingFragment instanceof EventSettingFragment) {
                    ((EventSettingFragment) eventSettingFragment).dismissPrivacyWidget();
                }
            }
        }
    }

    /**
     * The same toggle as onBrightnessClicked, for the camera chooser in R.id.ph_camera. The view
     * passed in is cast to ImageView when the chooser closes, so this handler must be bound to an
     * ImageView.
     */
    public void onCameraClicked(View view) {
        if (!permissionsGranted.get()) {
            return;
        }
        android.support.v4.app.FragmentManager fm = getFragmentManager();
        final Fragment picker = fm.findFragmentByTag("widget_camera");

        if (picker != null) {
            fm.popBackStack();
        } else {
            hideQuickSettings();
            final Fragment cameraPicker = new CameraChooserFragment();
            // When the chooser is destroyed, the tint is cleared and the clicked icon is redrawn
            // from the current mode. A camera chosen in the picker therefore shows as soon as it
            // closes.
            cameraPicker.getLifecycle().addObserver(new DefaultLifecycleObserver() {

                @Override
                public void onDestroy(LifecycleOwner owner) {
                    setCameraIconTint(false);

                    int iconId = 0;
                    switch (settings.getMode()) {
                        case 0:
                            iconId = R.drawable.ic_camera_back;
                            break;
                        case 1:
                            iconId = R.drawable.ic_camera_front;
                            break;
                        case 2:
                            iconId = settings.isMirrored() ? R.drawable.ic_mirror : R.drawable.ic_camera_pano;
                            break;
                        default:
                            iconId = 0;
                            break;
                    }
                    ((ImageView) view).setImageResource(iconId);
                }
            });
            fm.beginTransaction()
                    .replace(R.id.ph_camera, cameraPicker, "widget_camera")
                    .addToBackStack("")
                    .commit();
            setCameraIconTint(true);
        }
    }

    /**
     * Same color rule as setBrightnessActive, applied to the center camera icon.
     */
    private void setCameraIconTint(boolean active) {
        ColorStateList csl = ColorStateList.valueOf(active ?
                getContext().getColor(R.color.colorPrimary)
                : Color.WHITE);
        binding.centerIcon.setImageTintList(csl);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every startSignInForResult call in this class uses request 1000. On RESULT_OK the
        // go-live flow runs again with a null view, which onGoLiveClicked never reads. Posting to
        // rootLayout runs it on a later pass of the main thread, not inside result delivery. Other
        // request codes and other results do nothing.
        switch (requestCode) {
            case 1000: {
                if (resultCode == Activity.RESULT_OK) {
                    binding.rootLayout.post(() -> onGoLiveClicked(null));
                }
                break;
            }

        }
    }

    /**
     * Checks run in order: permissions, legal agreement, network, then the platform branch. A
     * failed check returns after at most a dialog or a sign-in. The agreement and sign-in paths
     * call this method again themselves once they succeed.
     */
    public void onGoLiveClicked(View view) {
        if (!permissionsGranted.get()) {
            return;
        }
        // Closes an open picker before any dialog or loading indicator appears.
        hideQuickSettings();

        // The OK button records the agreement and calls this method again, so the next pass gets
        // past this check. Dismissing the dialog in any other way leaves the agreement unset, and
        // nothing starts.
        if (!settings.isUserAgreed()) {
            new android.support.v7.app.AlertDialog.Builder(getContext())
                    .setTitle(R.string.dialog_title_legal_notice)
                    .setMessage(R.string.dialog_desc_lega_notice)
                    .setPositiveButton(R.string.dialog_button_ok, (dialog1, which) -> {
                        settings.setUserAgreed();
                        onGoLiveClicked(null);
                    })
                    .show();
            return;
        }

        // Checked before any sign-in or API call. Without a connection the network error text is
        // shown and nothing else happens.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            Log.d(TAG, "Network is not available");
            new android.support.v7.app.AlertDialog.Builder(getContext())
                    .setTitle(R.string.dialog_title_error)
                    .setMessage(R.string.dialog_desc_go_live_failed_network)
                    .setPositiveButton(R.string.dialog_button_ok, null)
                    .show();
            return;
        }
        if ("com.google".equals(platform)) {
            // An empty title returns without a dialog; the same rule keeps rightIcon disabled on
            // this tab.
            if (TextUtils.isEmpty(settings.getTitleData().getValue())) {
                return;
            }
            // Without a stored account, sign-in starts with request 1000. On success, onActivityResult(int, int,
            // Intent) calls this method again.
            if (AccountHelper.of(getContext()).getAccountName(platform) == null) {
                AccountHelper.of(getContext()).startSignInForResult(this, 1000, this.platform);
                return;
            }
            final StreamingClient streamManager = OmniApplication.getInstance().getController().getStreamManager();
            // The manager wraps the application's shared StreamingClient, so the state it reports
            // reflects any stream that is already running.
            final YoutubeLiveManager youtubeLiveManager = new YoutubeLiveManager(streamManager);
            // The state is read when the chain is built. Any state above 2 fails the chain with
            // IllegalStateException, and doOnError then calls stopStreaming(). For example, state
            // 3 is one of the two states that stopStreaming() actually stops, and onError shows
            // the retry text.
            streamDisposable = io.reactivex.Single.just(Integer.valueOf(youtubeLiveManager.getState()))
                    .flatMap(state -> {
                        if (state > 2) {
                            throw new IllegalStateException("Wrong stream state: " + state);
                        }
                        final String title = settings.getTitleData().getValue();
                        YoutubeLiveApi.EventSettings eventSettings = new YoutubeLiveApi.EventSettings();
                        // is360 is true only for camera mode 2. resolution comes from the current
                        // video config value through YoutubeLiveApi.resolutionLevel.
                        eventSettings.is360 = (settings.getMode() == 2);
                        eventSettings.privacy = settings.getPrivacy();
                        eventSettings.resolution = YoutubeLiveApi.resolutionLevel(settings.getVideoConfigData().getValue());
                        return youtubeLiveManager.createLiveEvent(title, "", eventSettings);
                    })
                    .doOnSubscribe(subscription -> {
                        ((MainActivity) getActivity()).showLoading();
                        // Orientation stays locked while the start is in progress; onError
                        // releases it, and so does onResume().
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
                    })
                    .doOnError(e -> youtubeLiveManager.stopStreaming()
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe())
                    .doFinally(() -> {
                        ((MainActivity) getActivity()).hideLoading();
                    })
                    .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<YoutubeLiveEvent>() {
                        @Override
                        public void onSuccess(YoutubeLiveEvent liveEvent) {
                            // The event becomes the controller's stream target before the live
                            // fragment is built. It is also put in the fragment's arguments under
                            // "DATA_LIVE_EVENT_DATA".
                            Log.d(TAG, "startStreaming success, url= " + liveEvent.getUrl());
                            OmniApplication.getInstance().getController().setStreamTarget(liveEvent);
                            final Fragment fragment = new YoutubeLiveFragment();
                            Bundle args = new Bundle();
                            args.putParcelable("DATA_LIVE_EVENT_DATA", liveEvent);
                            fragment.setArguments(args);
                            ((MainActivity) MainFragment.this.getActivity()).showLiveFragment(fragment);
                        }

                        @Override
                        public void onError(Throwable e) {
                            int messageId = R.string.dialog_desc_go_live_failed_retry;
                            Log.e(TAG, "onError", e);
                            // The orientation is unlocked before the lifecycle check, so it is
                            // released even when the dialog is skipped because the fragment has
                            // stopped.
                            MainFragment.this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                            if (!MainFragment.this.getLifecycle().getCurrentState().isAtLeast(android.arch.lifecycle.Lifecycle.State.STARTED)) {
                                Log.e(TAG, "Fragment is not started, ignore error handling");
                                return;
                            }
                            // UnknownHostException gets the network text. The HTTP error type
                            // picks its text by status. UserRecoverableAuthIOException clears the stored
                            // account and restarts Google sign-in without a dialog. Anything else gets the
                            // retry text.
                            if (e instanceof UnknownHostException) {
                                new android.support.v7.app.AlertDialog.Builder(MainFragment.this.getContext())
                                        .setTitle(R.string.dialog_title_error)
                                        .setMessage(R.string.dialog_desc_go_live_failed_network)
                                        .setPositiveButton(R.string.dialog_button_ok, (dialog1, which) -> {
                                        })
                                        .show();
                            } else if (e instanceof GoogleJsonResponseException) {
                                GoogleJsonError httpResponseException = ((GoogleJsonResponseException) e).getDetails();
                                int httpCode = httpResponseException.getCode();
                                String error = httpResponseException.getMessage();
                                // HTTP 403 selects the daily-limit text, and 429 keeps the retry
                                // text. A 400 uses the invalid-title text only when the message is
                                // exactly "Title is invalid". For example, a 400 with the message
                                // "Bad request" still shows the retry text.
                                if (httpCode == HttpURLConnection.HTTP_FORBIDDEN) {
                                    messageId = R.string.dialog_desc_go_live_failed_daily_limit;
                                } else if (httpCode == 429) {
                                    // invalid quota
                                } else if (httpCode == 400) {
                                    if (TextUtils.equals("Title is invalid", error)) {
                                        messageId = R.string.dialog_desc_go_live_invalid_title;
                                    }
                                }
                                new android.support.v7.app.AlertDialog.Builder(MainFragment.this.getContext())
                                        .setTitle(R.string.dialog_title_error)
                                        .setMessage(messageId)
                                        .setPositiveButton(R.string.dialog_button_ok, (dialog1, which) -> {
                                        })
                                        .show();
                            } else if (e instanceof UserRecoverableAuthIOException) {
                                // The stored name is cleared first so the next attempt does not
                                // reuse it. This sign-in is not started for a result, so onActivityResult(int,
                                // int, Intent) does not retry go-live after it.
                                AccountHelper.of(MainFragment.this.getContext()).clearAccountName("com.google");
                                AccountHelper.of(MainFragment.this.getContext()).startSignIn("com.google");
                            } else {
                                new android.support.v7.app.AlertDialog.Builder(MainFragment.this.getContext())
                                        .setTitle(R.string.dialog_title_error)
                                        .setMessage(R.string.dialog_desc_go_live_failed_retry)
                                        .setPositiveButton(R.string.dialog_button_ok, (dialog1, which) -> {
                                        })
                                        .show();
                            }
                        }
                    });
        } else if ("com.facebook.auth.login".equals(platform)) {
            if (TextUtils.isEmpty(settings.getTitleData().getValue())) {
                return;
            }
            // Sign-in for request 1000 starts both when no account name is stored and when the
            // Facebook session is not logged in. Either way, onActivityResult retries this method
            // on success.
            if (AccountHelper.of(getContext()).getAccountName(platform) == null) {
                AccountHelper.of(getContext()).startSignInForResult(this, 1000, this.platform);
                return;
            } else if (!LoginActivity.isLoggedIn()) {
                AccountHelper.of(getContext()).startSignInForResult(this, 1000, this.platform);
                return;
            } else {
                final StreamingClient streamManager = OmniApplication.getInstance().getController().getStreamManager();
                // FacebookControl wraps the same shared StreamingClient, so its state check sees
                // any stream already running.
                final FacebookControl facebookControl = new FacebookControl(streamManager);
                // The page lookup is stored in streamDisposable first. startFacebookStream later
                // overwrites the field with the create chain.
                streamDisposable = facebookControl.getPageAccounts()
                        .doOnSubscribe(subscription -> {
                            ((MainActivity) getActivity()).showLoading();
                            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
                        })
                        .doFinally(() -> {
                            ((MainActivity) getActivity()).hideLoading();
                        })
                        .subscribe(pageAccounts -> {
                            // A list of exactly one entry with id "me" leaves nothing to choose,
                            // so the stream targets "me" directly, with the current access token
                            // and isLiveVideos set to true.
                            if (pageAccounts.size() == 1 && "me".equals(pageAccounts.get(0).id)) {
                                startFacebookStream(facebookControl, "me", com.facebook.AccessToken.getCurrentAccessToken().getToken(), true);
                                return;
                            }

                            // Otherwise the accounts are listed in a dialog. Picking one passes
                            // that entry's id and token, and isLiveVideos is true only for
                            // position 0. Cancel starts nothing.
                            new android.support.v7.app.AlertDialog.Builder(getContext())
                                    .setTitle(R.string.dialog_title_broadcast_to)
                                    .setNegativeButton(R.string.dialog_button_cancel, null)
                                    .setAdapter(new PageAccountAdapter(pageAccounts),
                                            (DialogInterface dialog, int position) -> {
                                                final String pageId = pageAccounts.get(position).id;
                                                startFacebookStream(facebookControl, pageId, pageAccounts.get(position).token, position == 0);
                                            })
                                    .show();
                        }, throwable -> {
                            // A failed lookup falls back to the "me" target with the current
                            // access token instead of showing an error.
                            startFacebookStream(facebookControl, "me", com.facebook.AccessToken.getCurrentAccessToken().getToken(), true);
                        });
            }
        } else if ("custom_rtmp".equals(platform)) {
            final String account = settings.getRtmpServerUrlData().getValue();
            final String url = settings.getRtmpStreamKeyData().getValue();

            // Both RTMP fields are checked again, and the method returns without a dialog when
            // either one is empty.
            boolean isCorrectUri = !TextUtils.isEmpty(account)
                    && !TextUtils.isEmpty(url);
            if (!isCorrectUri) {
                return;
            }
            final StreamingClient streamManager = OmniApplication.getInstance().getController().getStreamManager();
            final StreamSessionModel sessionModel = new StreamSessionModel(streamManager);
            // The same state guard as the other platforms: a state above 2 fails the chain before
            // startSession is called.
            streamDisposable = io.reactivex.Single.just(Integer.valueOf(sessionModel.getState()))
                    .flatMap(state -> {
                        if (state > 2) {
                            throw new IllegalStateException("Wrong stream state: " + state);
                        }
                        final RtmpLiveEvent data =
                                new RtmpLiveEvent(account, url, "UNKNOWN");
                        return sessionModel.startSession(data);
                    })
                    .doOnSubscribe(subscription -> {
                        ((MainActivity) getActivity()).showLoading();
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
                    })
                    .doFinally(() -> {
                        ((MainActivity) getActivity()).hideLoading();
                    })
                    .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<RtmpLiveEvent>() {
                        @Override
                        public void onSuccess(RtmpLiveEvent liveEvent) {
                            Log.d(TAG, "startStreaming success, url= " + liveEvent.getUrl());
                            OmniApplication.getInstance().getController().setStreamTarget(liveEvent);
                            final Fragment fragment = new LiveStreamFragment();
                            Bundle args = new Bundle();
                            args.putParcelable("DATA_LIVE_EVENT_DATA", liveEvent);
                            fragment.setArguments(args);
                            ((MainActivity) MainFragment.this.getActivity()).showLiveFragment(fragment);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Every custom failure shows the "other" text, including the state
                            // guard's IllegalStateException, and the orientation is unlocked
                            // afterwards.
                            final int messageId;
                            Log.e(TAG, "onError", e);
                            messageId = R.string.dialog_desc_go_live_failed_other;

                            new android.support.v7.app.AlertDialog.Builder(MainFragment.this.getContext())
                                    .setTitle(R.string.dialog_title_error)
                                    .setMessage(messageId)
                                    .setPositiveButton(R.string.dialog_button_ok, (dialog1, which) -> {
                                    })
                                    .show();

                            MainFragment.this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                        }
                    });
        }
    }

    /**
     * Creates the Facebook live video for the chosen target and switches to FacebookLiveFragment
     * on success. It is called from the page lookup, with either "me" and the user token or a
     * chosen page's id and token. It replaces streamDisposable, so onDestroy disposes this chain
     * rather than the lookup.
     */
    private void startFacebookStream(FacebookControl facebookControl,
                                     String pageId, String pageToken, boolean isLiveVideos) {
        // State is read when the chain is built. Above 2 the chain fails, and doOnError calls
        // facebookControl.stopStreaming().
        streamDisposable = io.reactivex.Single.just(Integer.valueOf(facebookControl.getState()))
                .flatMap(state -> {
                    if (state > 2) {
                        throw new IllegalStateException("Wrong stream state: " + state);
                    }
                    final String title = settings.getTitleData().getValue();
                    final FacebookApi.Configuration configuration = new FacebookApi.Configuration();
                    // is360 and privacy come from the current settings. Unlike the YouTube event
                    // settings, no resolution is set here.
                    configuration.is360 = settings.getMode() == 2;
                    configuration.privacy = settings.getPrivacy();
                    return facebookControl.createLiveVideo(pageId, pageToken, "", title, configuration, isLiveVideos);
                })
                .doOnSubscribe(subscription -> {
                    ((MainActivity) getActivity()).showLoading();
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
                })
                .doOnError(e -> facebookControl.stopStreaming()
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe())
                .doFinally(() -> {
                    ((MainActivity) getActivity()).hideLoading();
                })
                .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<LiveEventData>() {
                    @Override
                    public void onSuccess(LiveEventData liveEvent) {
                        // The event is stored as the controller's stream target and passed to
                        // FacebookLiveFragment under "DATA_LIVE_EVENT_DATA".
                        Log.d(TAG, "startStreaming success, streamId= " + liveEvent.getVideoId());
                        OmniApplication.getInstance().getController().setStreamTarget(liveEvent);
                        final Fragment fragment = new FacebookLiveFragment();
                        Bundle args = new Bundle();
                        args.putParcelable("DATA_LIVE_EVENT_DATA", liveEvent);
                        fragment.setArguments(args);
                        ((MainActivity) MainFragment.this.getActivity()).showLiveFragment(fragment);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError", e);
                        // Only FacebookApiException is inspected. LOGIN_RECOVERABLE, or a getErrorCode()
                        // value from 200 to 299, signs out and restarts sign-in with request 1000,
                        // which retries go-live on success. Everything else, including an
                        // UnknownHostException cause, shows the generic text.
                        if (e instanceof FacebookApiException) {
                            final com.facebook.FacebookRequestError error =
                                    ((FacebookApiException) e).getResponse().getError();
                            if (error.getCategory().equals(com.facebook.FacebookRequestError.Category.LOGIN_RECOVERABLE)) {
                                // log out and re-login
                                AccountHelper.of(MainFragment.this.getContext()).signOut(platform);
                                AccountHelper.of(MainFragment.this.getContext()).startSignInForResult(MainFragment.this, 1000, platform);
                                return;
                            } else if (error.getErrorCode() >= 200 && error.getErrorCode() < 300) {
                                // log out and re-login
                                AccountHelper.of(MainFragment.this.getContext()).signOut(platform);
                                AccountHelper.of(MainFragment.this.getContext()).startSignInForResult(MainFragment.this, 1000, platform);
                                return;
                            } else if (error.getException().getCause() instanceof UnknownHostException) {
                                // network error
                                new android.support.v7.app.AlertDialog.Builder(MainFragment.this.getContext())
                                        .setTitle(R.string.dialog_title_error)
                                        .setMessage(R.string.dialog_desc_go_live_failed_other)
                                        .setPositiveButton(R.string.dialog_button_ok, (dialog1, which) -> {
                                        })
                                        .show();
                                return;
                            }
                        }
                        // Reached for anything that is not a FacebookApiException, such as the
                        // state guard's IllegalStateException, and for Facebook errors none of the
                        // cases above handle.
                        new android.support.v7.app.AlertDialog.Builder(MainFragment.this.getContext())
                                .setTitle(R.string.dialog_title_error)
                                .setMessage(R.string.dialog_desc_go_live_failed_other)
                                .setPositiveButton(R.string.dialog_button_ok, (dialog1, which) -> {
                                })
                                .show();
                    }
                });
    }

    /**
     * Closes an open picker first, then opens SettingsActivity with the selected tab's platform
     * key as the "accountType" extra.
     */
    public void onSettingsClicked(View view) {
        hideQuickSettings();
        final Intent intent = new Intent(getActivity(), SettingsActivity.class);
        intent.putExtra("accountType", platform);
        startActivity(intent);
    }
}
