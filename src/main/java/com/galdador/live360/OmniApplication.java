/*
 * Keeps a static handle to the process's application object and builds the single shared
 * StreamController in onCreate. getInstance works from construction on, but getController returns
 * null until onCreate has run.
 */
package com.galdador.live360;

import android.support.multidex.MultiDexApplication;

public class OmniApplication extends MultiDexApplication {

    StreamController mController;

    private static OmniApplication sInstance = null;

    public static OmniApplication getInstance() {
        return sInstance;
    }

    public OmniApplication() {
        sInstance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mController = new StreamController(getApplicationContext());
    }

    public StreamController getController() {
        return mController;
    }
}
