/*
 * Builds the streaming StreamConfig from the "setting_pref" file and publishes it as LiveData. It
 * is rebuilt when a video key of the active mode changes, when the mode or mirroring changes, or
 * when the orientation changes. Every rebuild goes through applyVideoConfig, which emits only a
 * config that differs from the last one, unless forced.
 */
package com.galdador.live360;

import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import io.privobex.android.sdk.streaming.Resolution;
import io.privobex.android.sdk.streaming.StreamConfig;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Holds camera mode, mirroring, privacy, orientation, brightness and account values as observable
 * data. Whenever a relevant value in "setting_pref" changes, the video configuration is rebuilt.
 */
public class CameraSettings {
    /**
     * Brightness lives in "setting_pref", while the agreement flag below lives in the
     * package-named file.
     */
    private final String brightnessKey = "PREF_KEY_BRIGHTNESS";
    private final String userAgreedKey = "PREF_KEY_USER_AGREED";
    private final Context context;
    private boolean userAgreed = false;

    /**
     * Keys whose change triggers a rebuild: cameraKeys while mode is 0 or 1, camera360Keys while
     * mode is 2.
     */
    private final Set<String> cameraKeys;
    private final Set<String> camera360Keys;
    /**
     * Kept in a field because SharedPreferences holds registered listeners only weakly; an
     * unreferenced listener could be collected and stop firing.
     */
    SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
            boolean videoPropertyChanged = false;

            // A key belonging to the inactive mode is ignored, so editing the 360 bitrate while
            // the rear camera is in use does not rebuild the config.
            if (((mode == 0 || mode == 1)
                    && cameraKeys.contains(key)) ||
                    (mode == 2 && camera360Keys.contains(key))) {
                videoPropertyChanged = true;
            }
            if (videoPropertyChanged) {
                applyVideoConfig(prefs, false);
            }
            if (TextUtils.equals(brightnessKey, key)) {
                brightness.postValue(prefs.getFloat(brightnessKey, 0.0f));
            }
        }
    };

    // 0: rear camera, 1: front camera, 2: 360 camera
    private int mode = 2;
    /**
     * Only tells the two 360 choices apart. It is not part of StreamConfig, which is why setMode
     * forces a rebuild when it flips.
     */
    private boolean mirrored = false;
    /**
     * Updated with setValue, both in the constructor and in applyVideoConfig, so construction and
     * rebuilds must run on the main thread. Most other setters use postValue.
     */
    android.arch.lifecycle.MutableLiveData<StreamConfig> videoConfig = new android.arch.lifecycle.MutableLiveData<>();
    android.arch.lifecycle.MutableLiveData<Float> brightness = new android.arch.lifecycle.MutableLiveData<>();
    int privacy = 1;
    android.arch.lifecycle.MutableLiveData<Integer> privacyData = new android.arch.lifecycle.MutableLiveData<>();
    /**
     * Starts undefined, but the constructor replaces it with the current configuration before the
     * first build.
     */
    int orientation = Configuration.ORIENTATION_UNDEFINED;
    android.arch.lifecycle.MutableLiveData<String> accountType = new android.arch.lifecycle.MutableLiveData<>();
    android.arch.lifecycle.MutableLiveData<String> rtmpServerUrl = new android.arch.lifecycle.MutableLiveData<>();
    android.arch.lifecycle.MutableLiveData<String> rtmpStreamKey = new android.arch.lifecycle.MutableLiveData<>();
    private android.arch.lifecycle.MutableLiveData<String> title = new android.arch.lifecycle.MutableLiveData<>();
    private android.arch.lifecycle.MutableLiveData<Boolean> permissionsGranted = new android.arch.lifecycle.MutableLiveData<>();

    public CameraSettings(Context context) {
        this.context = context;
        cameraKeys = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
                "camera_resolution",
                "camera_adaptive",
                "camera_bitrate"
        )));
        camera360Keys = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
                context.getString(R.string.pref_camera360_resolution_key),
                context.getString(R.string.pref_camera360_adaptive_key),
                context.getString(R.string.pref_camera360_bitrate_key)
        )));
        userAgreed = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                .getBoolean(userAgreedKey, false);
        SharedPreferences preferences = context.getSharedPreferences("setting_pref",
                Context.MODE_PRIVATE);
        // Registered before the first build, so any later write to a video key rebuilds the
        // config.
        preferences.registerOnSharedPreferenceChangeListener(preferenceListener);

        // Must be set before applyVideoConfig, which uses it for the width/height swap and the
        // audio flag.
        this.orientation = context.getResources().getConfiguration().orientation;

        accountType.setValue("com.google");
        privacyData.setValue(1);

        final boolean permissionGranted = pub.devrel.easypermissions.EasyPermissions.hasPermissions(context,
                "android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        permissionsGranted.setValue(permissionGranted);
        title.setValue("");
        rtmpServerUrl.setValue("");
        rtmpStreamKey.setValue("");

        brightness.postValue(preferences.getFloat(brightnessKey, 0.0f));

        // With no previous config, isSameVideoConfig returns false, so this first build is always
        // published.
        applyVideoConfig(preferences, false);
    }

    // decouple SharePreference related logic here.
    private void applyVideoConfig(SharedPreferences prefs, boolean forceUpdate) {
        // resolution related
        String resKey = "camera_resolution";
        String adaptiveKey = "camera_adaptive";
        String bitrateKey = "camera_bitrate";
        if (mode == 2) {
            resKey = "camera360_resolution";
            adaptiveKey = "camera360_adaptive";
            bitrateKey = "camera360_bitrate";
        }
        int defaultVideoSizeResId = (mode == 2) ? R.string.pref_default_video_size_360_cam :
                R.string.pref_default_video_size_single_cam;
        String defaultVideoSize = context.getResources().getString(defaultVideoSizeResId);
        String videoSize = prefs.getString(resKey, defaultVideoSize);
        // Stored sizes read as "width x height", so "1920 x 1080" gives width 1920 and height
        // 1080.
        String[] tokens = videoSize.split(" x ");
        int height, width;
        try {
            height = Integer.parseInt(tokens[1]);
            width = Integer.parseInt(tokens[0]);
        } catch (IndexOutOfBoundsException | NumberFormatException e) {
            // may be a wrong format or value
            tokens = defaultVideoSize.split(" x ");
            // The default resource is parsed without a guard, so it must itself be in that format.
            height = Integer.parseInt(tokens[1]);
            width = Integer.parseInt(tokens[0]);
        }
        // An undefined or landscape orientation keeps the stored size. In single-camera modes a
        // portrait one swaps width and height, while 360 mode never swaps.
        boolean isLandscape = (orientation == Configuration.ORIENTATION_UNDEFINED) || (orientation == Configuration.ORIENTATION_LANDSCAPE);
        // A stored "1920 x 1080" in portrait on the rear camera yields 1080 wide and 1920 high.
        if (mode != 2 && !isLandscape) {
            // user selects resolution in landscape mode but app runs in portrait mode
            int temp = height;
            height = width;
            width = temp;
        }
        boolean adaptive = prefs.getBoolean(adaptiveKey, false);
        String bitrateValue = prefs.getString(bitrateKey, (mode == 2) ? "7000" :
                "1500");
        // Preferences hold kilobits per second; the default "1500" becomes 1500 * 1024 =
        // 1,536,000.
        int bitrate = Integer.parseInt(bitrateValue) * 1024;
        // Only a frame of exactly 8 * 1024 * 1024 pixels, such as 4096 x 2048, drops to 24 fps;
        // every other size uses 30.
        int frameRate = (width * height == 8 * 1024 * 1024) ? 24 : 30;

        // Audio is on only for a known landscape or portrait orientation, so an undefined
        // orientation streams without it.
        StreamConfig.Builder builder = new StreamConfig.Builder()
                .setCameraType(mode)
                .setAudioEnabled(orientation == Configuration.ORIENTATION_LANDSCAPE || orientation == Configuration.ORIENTATION_PORTRAIT)
                .setSize(width, height)
                .setResolution(Resolution._1080p)
                .setLandscape(false)
                .setFrameRate(frameRate);
        // Adaptive mode leaves the bitrate unset; the stored bitrate is used only when adaptive is
        // off.
        if (adaptive) {
            builder.setAdaptive(true);
        } else {
            builder.setBitrate(bitrate);
        }
        StreamConfig config = builder.build();
        Log.d("Store", String.format("%d x %d, %d kbps, adaptive %d camera=%d",
                config.getWidth(), config.getHeight(), config.getBitrate(),
                config.getAdaptive() ? 1 : 0, config.getCameraType()));

        StreamConfig old = videoConfig.getValue();
        // Observers are notified only when a compared field changed, unless forceUpdate asks to
        // republish an equal config.
        if (forceUpdate || !isSameVideoConfig(old, config)) {
            videoConfig.setValue(config);
        }
    }

    /**
     * Two configs count as equal only when both are non-null and all nine compared fields match.
     */
    private static boolean isSameVideoConfig(StreamConfig m, StreamConfig n) {
        return (m != null) && (n != null) &&
                m.getWidth() == n.getWidth() &&
                m.getHeight() == n.getHeight() &&
                m.getBitrate() == n.getBitrate() &&
                m.getAdaptive() == n.getAdaptive() &&
                m.getFrameRate() == n.getFrameRate() &&
                m.getLandscape() == n.getLandscape() &&
                m.getAudioEnabled() == n.getAudioEnabled() &&
                m.getResolution() == n.getResolution() &&
                m.getCameraType() == n.getCameraType();
    }

    public int getMode() {
        return mode;
    }

    public boolean isMirrored() {
        return mirrored;
    }

    /**
     * Rebuilds on every call. The rebuild is forced only when mirroring actually flips, because
     * otherwise an equal StreamConfig would not be republished and observers would miss the switch
     * between pan and mirror. A null flip keeps the current mirroring.
     */
    public void setMode(int mode, Boolean flip) {
        if (this.mode != mode) {
            this.mode = mode;
        }
        boolean needForceApply = false;
        if ((flip != null) && (mirrored != flip)) {
            mirrored = flip;
            needForceApply = true;
        }
        applyVideoConfig(context.getSharedPreferences("setting_pref", Context.MODE_PRIVATE),
                needForceApply);
    }

    public LiveData<StreamConfig> getVideoConfigData() {
        return videoConfig;
    }

    /**
     * Stores the value and posts it at once; the preference listener posts it again when it sees
     * the write.
     */
    public void setBrightness(float value) {
        context.getSharedPreferences("setting_pref", Context.MODE_PRIVATE)
                .edit()
                .putFloat(brightnessKey, value)
                .apply();
        brightness.postValue(value);
    }

    public android.arch.lifecycle.MutableLiveData<Float> getBrightnessData() {
        return brightness;
    }

    public void setPrivacy(int privacy) {
        this.privacy = privacy;
        privacyData.postValue(privacy);
    }

    public int getPrivacy() {
        return privacy;
    }

    LiveData<Integer> getPrivacyData() {
        return privacyData;
    }

    /**
     * Rebuilds only on a real change, since orientation drives the size swap and the audio flag.
     */
    public void setOrientation(int orientation) {
        if (this.orientation != orientation) {
            this.orientation = orientation;
            applyVideoConfig(
                    context.getSharedPreferences("setting_pref", Context.MODE_PRIVATE),
                    false);
        }
    }

    public void setAccountType(String type) {
        accountType.setValue(type);
    }

    public LiveData<String> getAccountTypeData() {
        return accountType;
    }

    public void setRtmpServerUrl(String url) {
        rtmpServerUrl.postValue(url);
    }

    public LiveData<String> getRtmpServerUrlData() {
        return rtmpServerUrl;
    }

    public void setRtmpStreamKey(String key) {
        rtmpStreamKey.postValue(key);
    }

    public LiveData<String> getRtmpStreamKeyData() {
        return rtmpStreamKey;
    }

    public void setTitle(String name) {
        title.postValue(name);
    }

    public LiveData<String> getTitleData() {
        return title;
    }

    public void setPermissionsGranted(boolean granted) {
        permissionsGranted.postValue(granted);
    }

    public LiveData<Boolean> getPermissionsGrantedData() {
        return permissionsGranted;
    }

    public boolean isUserAgreed() {
        return userAgreed;
    }

    public void setUserAgreed() {
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit()
                .putBoolean(userAgreedKey, true)
                .apply();
        userAgreed = true;
    }
}
