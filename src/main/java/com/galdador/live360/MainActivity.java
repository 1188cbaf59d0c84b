/*
 * The main screen that switches among preview, live and end fragments to match the mode held by
 * the application-wide StreamController. onResumeFragments compares that mode with the locally
 * shown state and calls the matching show method. That method records the mode in the controller
 * and commits the fragment transaction, or defers the transaction until the activity is started.
 * Child fragments register weakly through attach and detach, and while any of them reports itself
 * attachable, Back is blocked, as it is while the loading mask is shown. The orientation sensor
 * keeps the shared CameraSettings in step with the configured orientation while the activity is
 * resumed.
 */
package com.galdador.live360;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LiveData;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;

import com.galdador.live360.callback.StateListener;
import com.galdador.live360.callback.StateListener.Attachable;
import com.galdador.live360.customserver.EndLiveFragment;
import com.galdador.live360.customserver.LiveStreamFragment;
import com.galdador.live360.facebook.FacebookEndFragment;
import com.galdador.live360.facebook.FacebookLiveFragment;
import com.galdador.live360.youtube.YoutubeLiveEndFragment;
import com.galdador.live360.youtube.YoutubeLiveFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MainActivity extends AppCompatActivity implements StateListener {

    StreamController mController;
    CameraSettings mCameraSettings;
    NotificationDelegate mNotificationDelegate;
    // Shown mode: 0 none, 1 preview, 2 live, 3 end.
    int mCurrentState = 0;

    /**
     * Enabled in onResume and disabled in onPause, so sensor readings arrive only while the
     * activity is in the foreground.
     */
    private OrientationEventListener mOrientationListener;
    private View mLoadingMask;
    private boolean mLoading;
    /**
     * Weak references, so a registered fragment is not kept alive by this list.
     */
    private ArrayList<WeakReference<Attachable>> mListeners = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Log.d("MainActivity", "onCreate");

        // These fields are set before super.onCreate, which may re-create saved fragments, so
        // getCameraSettings already returns a value by then.
        Lifecycle lifeCycle = getLifecycle();
        // The delegate registers itself as an observer of this lifecycle, so it receives this
        // activity's pause and resume events.
        mNotificationDelegate = new NotificationDelegate(MainActivity.this, lifeCycle);
        mController = OmniApplication.getInstance().getController();

        mCameraSettings = mController.getCameraSettings();
        mCameraSettings.setOrientation(getResources().getConfiguration().orientation);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mLoadingMask = findViewById(R.id.loading_mask);

        mOrientationListener = new OrientationEventListener(this,
                SensorManager.SENSOR_DELAY_NORMAL) {

            @Override
            public void onOrientationChanged(int orientation) {
                // Unknown readings, such as a device lying flat, are skipped. The configured orientation
                // is read again instead of using the sensor degrees.
                if (orientation != OrientationEventListener.ORIENTATION_UNKNOWN) {
                    mCameraSettings.setOrientation(getResources().getConfiguration().orientation);
                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        mOrientationListener.enable();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mOrientationListener.disable();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d("MainActivity", "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
    }

    // Runs when the fragments resume; shows the fragment for the controller's current mode.
    @Override
    protected void onResumeFragments() {
        Log.d("MainActivity", "onResumeFragments");
        super.onResumeFragments();
        // The mode is kept in the shared controller and survives recreation of the activity, while
        // mCurrentState starts at 0 on each new instance. For example, an activity recreated
        // during a broadcast sees cur=0 and expected=2 and rebuilds the live fragment.
        int expectedMode = mController.getMode();

        Log.d("MainActivity", "cur=" + mCurrentState + " expected=" + expectedMode);
        if (mCurrentState != expectedMode) {
            StreamTarget target = mController.getStreamTarget();
            Fragment fragment = null;
            Bundle bundle;
            switch (expectedMode) {
                case 1: // preview
                    showPreviewFragment();
                    break;
                case 2: // live
                    // Target type 1, 2 or 3 picks the YouTube, Facebook or custom-server fragment.
                    // Each fragment receives the target under the same argument key.
                    switch (target.getType()) {
                        case 1: // YouTube
                            bundle = new Bundle();
                            bundle.putParcelable("DATA_LIVE_EVENT_DATA", target);
                            fragment = new YoutubeLiveFragment();
                            fragment.setArguments(bundle);
                            break;
                        case 2: // Facebook
                            bundle = new Bundle();
                            bundle.putParcelable("DATA_LIVE_EVENT_DATA", target);
                            fragment = new FacebookLiveFragment();
                            fragment.setArguments(bundle);
                            break;
                        case 3: // custom server
                            bundle = new Bundle();
                            bundle.putParcelable("DATA_LIVE_EVENT_DATA", target);
                            fragment = new LiveStreamFragment();
                            fragment.setArguments(bundle);
                            break;
                    }
                    showLiveFragment(fragment);
                    break;
                case 3: // end
                    switch (target.getType()) {
                        case 1: // YouTube
                            bundle = new Bundle();
                            bundle.putParcelable("DATA_LIVE_EVENT_DATA", target);
                            fragment = new YoutubeLiveEndFragment();
                            fragment.setArguments(bundle);
                            break;
                        case 2: // Facebook
                            bundle = new Bundle();
                            bundle.putParcelable("DATA_LIVE_EVENT_DATA", target);
                            fragment = new FacebookEndFragment();
                            fragment.setArguments(bundle);
                            break;
                        case 3: // custom server
                            bundle = new Bundle();
                            bundle.putParcelable("DATA_LIVE_EVENT_DATA", target);
                            fragment = new EndLiveFragment();
                            fragment.setArguments(bundle);
                            break;
                    }
                    showEndFragment(fragment);
                    break;
            }
        }
    }

    public void showPreviewFragment() {
        // The mode is recorded before the transaction, so the controller already reports preview
        // while the fragments change.
        mController.setMode(1);

        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment mainFragment = fragmentManager.findFragmentByTag("main");
        // When "main" is found, popBackStack undoes the latest back-stack transaction, the live or
        // end one, which brings back the preview and main fragments. Otherwise, on first display,
        // the preview goes in with main added on top, and the transaction is not on the back
        // stack.
        if (mainFragment != null) {
            fragmentManager.popBackStack();
        } else {
            fragmentManager
                    .beginTransaction()
                    .replace(R.id.placeholder, new CameraPreviewFragment(), "preview")
                    .add(R.id.placeholder, new MainFragment(), "main")
                    .commit();
        }

        mCurrentState = 1;
    }

    void showLiveFragment(Fragment fragment) {
        mController.setMode(2);

        // Fragment transactions are committed only once the activity is at least started.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // Any existing preview fragment is reused so the camera preview is not rebuilt.
            // replace removes "main" from the container, and the "live" back-stack entry lets a
            // later pop restore it.
            Fragment cameraPreview = fragmentManager.findFragmentByTag("preview");
            if (cameraPreview == null) {
                cameraPreview = new CameraPreviewFragment();
            }

            fragmentManager
                    .beginTransaction()
                    .replace(R.id.placeholder, cameraPreview, "preview")
                    .add(R.id.placeholder, fragment, "live")
                    .addToBackStack("live")
                    .commit();
            // In the deferred branch mCurrentState is left unchanged, so the next
            // onResumeFragments sees that it differs from mode 2 and builds the live fragment
            // then.
            mCurrentState = 2;
        } else {
            // Delay until onResumeFragments
            mController.startStreamingService();
        }
    }

    public void showEndFragment(Fragment fragment) {
        mController.setMode(3);

        // When the activity is not started, only the mode changes, and the next onResumeFragments
        // builds the end fragment.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            Log.d("MainActivity", "goEnd " + fragment);
            FragmentManager fragmentManager = getSupportFragmentManager();
            // Removes the "live" entry and everything above it first, so the back stack ends up
            // holding only "endlive" over the preview and main fragments.
            fragmentManager.popBackStack("live", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            fragmentManager
                    .beginTransaction()
                    .replace(R.id.placeholder, fragment, "endlive")
                    .addToBackStack("endlive")
                    .commit();
            mCurrentState = 3;
        }
    }

    public CameraSettings getCameraSettings() {
        return mCameraSettings;
    }

    public io.privobex.android.sdk.streaming.StreamingClient getStreamingService() {
        return OmniApplication.getInstance().getController().getStreamManager();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the loading mask is visible or any registered fragment reports
        // itself attachable.
        if (mLoadingMask.getVisibility() == View.VISIBLE || hasActiveListener()) return;
        super.onBackPressed();
    }

    // State Listener implementation

    private boolean hasActiveListener() {
        boolean result = false;
        // Every live listener is asked, even after one has already returned true. Cleared
        // references are skipped but stay in the list.
        for (WeakReference<Attachable> attachableRef : mListeners) {
            Attachable listener = attachableRef.get();
            if (listener != null) {
                boolean attachable = listener.isAttachable();
                if (!result) result = attachable;
            }
        }
        return result;
    }

    @Override
    public void attach(Attachable sensor) {
        mListeners.add(new WeakReference<>(sensor));
    }

    @Override
    public void detach(Attachable sensor) {
        Iterator<WeakReference<Attachable>> iter = mListeners.iterator();
        while (iter.hasNext()) {
            WeakReference<Attachable> attachableRef = iter.next();
            Attachable listener = attachableRef.get();
            // Matches by identity with ==. Entries whose referent has already been collected do
            // not match and are left in place.
            if (listener == sensor) iter.remove();
        }
    }

    public void showLoading() {
        mLoadingMask.setVisibility(View.VISIBLE);
        setLoading(true);
    }

    public void hideLoading() {
        mLoadingMask.setVisibility(View.GONE);
        setLoading(false);
    }

    public LiveData<Bitmap> getCurrentFrame() {
        return mController.getThumbnail();
    }

    /** Permission check workaround */

    @Override
    public boolean shouldShowRequestPermissionRationale(String perm) {
        // Always returning false here makes the library treat a refusal as permanent.
        // isPermissionPermanentlyDenied calls super to get the platform's real answer, and on
        // Android M and later that counts a permission as permanently denied when no rationale
        // would be shown.
        return false;
    }

    private boolean isPermissionPermanentlyDenied(String perm) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                !super.shouldShowRequestPermissionRationale(perm);
    }

    public boolean hasPermanentlyDeniedPermission(List<String> perms) {
        for (String perm : perms) {
            if (isPermissionPermanentlyDenied(perm)) {
                return true;
            }
        }
        return false;
    }

    public boolean isLoading() {
        return mLoading;
    }

    /**
     * The loading mask is up while a go-live or end-live runs, and that run still needs the
     * stream manager, so the preview keeps it when stopped in between.
     */
    public boolean shouldKeepStreamManager() {
        // Gives the same value as isLoading, which showLoading and hideLoading set together with
        // the mask's visibility.
        return mLoading;
    }

    private void setLoading(boolean loading) {
        mLoading = loading;
    }
}
