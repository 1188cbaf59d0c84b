package com.galdador.live360;

import android.arch.lifecycle.DefaultLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

/**
 * Reads the controller through the activity on every callback. stopStreamingService is called
 * every time, even if no service was started.
 */
public class NotificationDelegate implements DefaultLifecycleObserver {

    private final MainActivity mActivity;

    public NotificationDelegate(MainActivity activity, Lifecycle lifeCycle) {
        mActivity = activity;
        lifeCycle.addObserver(this);
    }

    // Starts the streaming service when the activity goes away while streaming.
    @Override
    public void onPause(LifecycleOwner source) {
        StreamController controller = mActivity.mController;
        if (controller.isStreaming()) {
            controller.startStreamingService();
        }
    }

    // Stops the streaming service when the activity comes back.
    @Override
    public void onResume(LifecycleOwner source) {
        StreamController controller = mActivity.mController;
        controller.stopStreamingService();
    }

}
