/*
 * Robolectric tests of MainActivity's main screen. start launches it through Screens.startMain and
 * caches the activity controller, the activity and the shared CameraSettings; each test clicks
 * views found by content description or text, idles, and checks the settings' LiveData values,
 * fragments by tag, dialogs and toasts. Top-level fragments are looked up in the activity's
 * manager, while the event settings and privacy picker sit in the child manager of the main
 * fragment. The renderer's brightness is read by reflection through a chain of private fields.
 */
package com.galdador.live360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.galdador.live360.customserver.CustomRtmpFragment;
import com.galdador.live360.customserver.EndLiveFragment;
import com.galdador.live360.customserver.LiveStreamFragment;
import com.galdador.live360.customserver.RtmpLiveEvent;
import com.galdador.live360.facebook.PrivacyFragment;
import com.galdador.live360.youtube.PrivacyYoutubeFragment;

import io.privobex.android.sdk.streaming.Privobex360View;
import io.privobex.android.sdk.streaming.StreamConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;

/** The main screen as the user finds it after the splash screen. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Set by start; previewAsksForCameraAndMicrophone sets all three itself because it starts
     * after the splash screen.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private CameraSettings settings;

    private void start() {
        controller = Screens.startMain();
        main = controller.get();
        settings = OmniApplication.getInstance().getController().getCameraSettings();
    }

    @Test
    public void hostShowsTheScreenOfEachModeAndGuardsBack() {
        start();
        StreamController streams = OmniApplication.getInstance().getController();
        // Mode 1 shows the main fragment over the preview.
        assertEquals(1, streams.getMode());
        assertTrue(fragment("main").isVisible());
        assertTrue(fragment("preview").isVisible());

        // The loading mask shows and hides, and back does nothing while it shows.
        View mask = main.findViewById(R.id.loading_mask);
        main.showLoading();
        assertEquals(View.VISIBLE, mask.getVisibility());
        assertTrue(main.isLoading());
        // While the mask shows, back is swallowed: the activity does not finish and the screen
        // stays.
        main.onBackPressed();
        Screens.idle();
        assertFalse(main.isFinishing());
        assertTrue(fragment("main").isVisible());
        main.hideLoading();
        assertEquals(View.GONE, mask.getVisibility());
        assertFalse(main.isLoading());

        // Live: the custom server's live screen over the preview; back asks to end the live.
        RtmpLiveEvent event = new RtmpLiveEvent("rtmp://127.0.0.1/app", "key", "custom_rtmp");
        event.setStartTime(System.currentTimeMillis());
        streams.setStreamTarget(event);
        streams.setMode(2);
        // The pause and resume make the activity show the fragments of the new mode, as the checks
        // after it expect.
        controller.pause().resume();
        Screens.idle();
        assertTrue(fragment("live") instanceof LiveStreamFragment);
        assertTrue(fragment("live").isVisible());
        assertTrue(fragment("preview").isVisible());
        // In live mode the main fragment is removed, not just hidden, while the preview stays.
        assertFalse(fragment("main").isAdded());
        // Back while live does not finish but shows the end-live dialog, which is dismissed so it
        // does not answer later dialog lookups.
        main.onBackPressed();
        Screens.idle();
        assertFalse(main.isFinishing());
        assertTrue(fragment("live").isVisible());
        AlertDialog endDialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.dialog_desc_end_live), shadowOf(endDialog).getMessage());
        endDialog.dismiss();

        // End: the end screen replaces the live one; back returns to the preview.
        streams.setMode(3);
        controller.pause().resume();
        Screens.idle();
        assertTrue(fragment("endlive") instanceof EndLiveFragment);
        assertTrue(fragment("endlive").isVisible());
        assertNull(fragment("live"));
        // Back on the end screen resets the mode to 1 and brings the main fragment back.
        main.onBackPressed();
        Screens.idle();
        assertFalse(main.isFinishing());
        assertEquals(1, streams.getMode());
        assertNull(fragment("endlive"));
        assertTrue(fragment("main").isVisible());
        assertTrue(fragment("preview").isVisible());

        // On the preview, back leaves the app.
        main.onBackPressed();
        Screens.idle();
        // Only in mode 1 with no mask does back finish the activity.
        assertTrue(main.isFinishing());
    }

    @Test
    public void turningTheDeviceRebuildsTheVideoSettings() {
        start();
        chooseCamera(R.id.iv_rear);
        StreamConfig portrait = settings.getVideoConfigData().getValue();
        // The rear camera's config is taller than wide while the device is in portrait.
        assertTrue(portrait.getHeight() > portrait.getWidth());

        // Adds the landscape qualifier, and configurationChange delivers it to the running
        // activity.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        Screens.idle();
        StreamConfig landscape = settings.getVideoConfigData().getValue();
        // Width and height swap, e.g. 720 by 1280 becomes 1280 by 720.
        assertEquals(portrait.getHeight(), landscape.getWidth());
        assertEquals(portrait.getWidth(), landscape.getHeight());
        // The preview restarts with the new shape.
        assertEquals((double) landscape.getWidth() / landscape.getHeight(),
                ((AspectRatioTextureView) previewView()).getAspectRatio(), 0.001);
    }

    @Test
    public void previewAsksForCameraAndMicrophone() {
        Application app = Screens.device();
        controller = Screens.startMainAfterSplash();
        main = controller.get();
        settings = OmniApplication.getInstance().getController().getCameraSettings();
        CameraPreviewFragment preview = (CameraPreviewFragment) fragment("preview");
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        // Robolectric records requestPermissions as an activity started for result with this
        // action, so the preview asked on start.
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, asked.getAction());
        assertFalse(settings.getPermissionsGrantedData().getValue());
        // Without permissions the privacy button opens no picker.
        Button privacy = ((EventSettingFragment) eventSettings()).binding.actionButton;
        click(privacy);
        assertNull(privacyPicker());
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

        // Denied: a toast says why.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(perms[0], true);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(perms[1], true);
        // Called with the same request code 1000 on each result, as the fragment expects.
        preview.onRequestPermissionsResult(1000, perms, denied);
        Screens.idle();
        assertEquals(main.getString(R.string.toast_no_permission), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Denied for good: a dialog leads to the app's system settings.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(perms[0], false);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(perms[1], false);
        preview.onRequestPermissionsResult(1000, perms, denied);
        Screens.idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.dialog_title_permission_denied), shadowOf(dialog).getTitle());
        assertEquals(main.getString(R.string.dialog_desc_permission_denied), shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(main).getNextStartedActivityForResult().intent.getAction());
        assertFalse(settings.getPermissionsGrantedData().getValue());

        // Granted: the preview starts on the camera.
        shadowOf(app).grantPermissions(perms);
        preview.onRequestPermissionsResult(1000, perms,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Screens.idle();
        Screens.showPreviewSurface(main);
        // State 2 is reached once the preview surface exists and the camera runs.
        assertEquals(2, OmniApplication.getInstance().getController().getStreamManager().getState());
        assertTrue(previewView() instanceof AspectRatioTextureView);
        assertTrue(settings.getPermissionsGrantedData().getValue());
        click(privacy);
        assertTrue(privacyPicker() instanceof PrivacyYoutubeFragment);
    }

    @Test
    public void tabsSwitchThePlatformAndItsGoLiveRule() {
        start();
        View goLive = byDescription(R.string.label_go_live);
        // The YouTube tab is the default and uses account type com.google.
        assertEquals("com.google", settings.getAccountTypeData().getValue());
        assertTrue(eventSettings() instanceof EventSettingFragment);
        assertTrue(goLive.isEnabled());

        tab(R.string.tab_facebook);
        assertEquals("com.facebook.auth.login", settings.getAccountTypeData().getValue());
        assertTrue(eventSettings() instanceof EventSettingFragment);
        assertEquals(main.getString(R.string.preview_fb_desc_placeholder),
                ((EventSettingFragment) eventSettings()).binding.inputText.getHint().toString());
        assertTrue(goLive.isEnabled());

        // The custom server needs a server URL and a stream key.
        tab(R.string.tab_custom);
        assertEquals("custom_rtmp", settings.getAccountTypeData().getValue());
        assertTrue(eventSettings() instanceof CustomRtmpFragment);
        // The custom tab starts with Go live off and needs both fields non-empty; each edit is
        // written straight into the settings.
        assertFalse(goLive.isEnabled());
        EditText[] fields = rtmpFields();
        fields[0].setText("rtmp://127.0.0.1/live");
        Screens.idle();
        assertFalse(goLive.isEnabled());
        fields[1].setText("stream-1");
        Screens.idle();
        assertTrue(goLive.isEnabled());
        assertEquals("rtmp://127.0.0.1/live", settings.getRtmpServerUrlData().getValue());
        assertEquals("stream-1", settings.getRtmpStreamKeyData().getValue());
        // Clearing either field disables Go live again.
        fields[0].setText("");
        Screens.idle();
        assertFalse(goLive.isEnabled());
        fields[0].setText("rtmp://127.0.0.1/live");
        Screens.idle();

        // Back on YouTube the title rule holds again; on return the custom fields show their values.
        tab(R.string.tab_youtube);
        assertEquals("com.google", settings.getAccountTypeData().getValue());
        // YouTube's own rule applies again, whatever the custom fields hold.
        assertTrue(goLive.isEnabled());
        tab(R.string.tab_custom);
        // Looked up again because the custom form is rebuilt when its tab returns.
        fields = rtmpFields();
        assertEquals("rtmp://127.0.0.1/live", fields[0].getText().toString());
        assertEquals("stream-1", fields[1].getText().toString());
        assertTrue(goLive.isEnabled());

        // The platform is remembered when the screen is built again.
        controller.recreate();
        // recreate yields a new activity instance, so main is reassigned before looking up
        // fragments.
        main = controller.get();
        Screens.idle();
        assertTrue(eventSettings() instanceof CustomRtmpFragment);
        assertEquals("custom_rtmp", settings.getAccountTypeData().getValue());
        assertEquals("stream-1", rtmpFields()[1].getText().toString());
    }

    @Test
    public void titleIsStoredAndEmptyGivesTheDefault() {
        start();
        EditText title = ((EventSettingFragment) eventSettings()).binding.inputText;
        String defaultTitle = main.getString(R.string.default_yt_title);
        assertEquals(defaultTitle, title.getText().toString());
        assertEquals(defaultTitle, settings.getTitleData().getValue());
        title.setText("Morning ride");
        Screens.idle();
        assertEquals("Morning ride", settings.getTitleData().getValue());
        // An empty title stores the default title, so Go live stays enabled.
        title.setText("");
        Screens.idle();
        assertEquals(defaultTitle, settings.getTitleData().getValue());
        assertTrue(byDescription(R.string.label_go_live).isEnabled());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void privacyPickerStoresTheChoiceOfEachPlatform() {
        start();
        int primary = main.getColor(R.color.colorPrimary);
        Button privacy = ((EventSettingFragment) eventSettings()).binding.actionButton;
        assertEquals(main.getString(R.string.preview_yt_privacy_public), privacy.getText().toString());

        // The button toggles the picker.
        click(privacy);
        assertTrue(privacyPicker() instanceof PrivacyYoutubeFragment);
        // The button text is primary-coloured while the picker is open and white once closed.
        assertEquals(primary, privacy.getCurrentTextColor());
        click(privacy);
        assertNull(privacyPicker());
        assertEquals(Color.WHITE, privacy.getCurrentTextColor());

        click(privacy);
        click(byDescription(R.string.preview_yt_privacy_unlisted));
        // Choosing unlisted stores 2, closes the picker and relabels the button.
        assertEquals(2, settings.getPrivacy());
        assertNull(privacyPicker());
        assertEquals(main.getString(R.string.preview_yt_privacy_unlisted), privacy.getText().toString());
        assertEquals(Color.WHITE, privacy.getCurrentTextColor());
        assertOutlineOnly(privacy);

        // Facebook has its own picker and labels for the same choice.
        tab(R.string.tab_facebook);
        privacy = ((EventSettingFragment) eventSettings()).binding.actionButton;
        assertEquals(main.getString(R.string.preview_fb_privacy_friends), privacy.getText().toString());
        click(privacy);
        assertTrue(privacyPicker() instanceof PrivacyFragment);
        click(byDescription(R.string.preview_fb_privacy_me));
        // Both platforms write the one privacy value in settings; Facebook's "me" stores 3.
        assertEquals(3, settings.getPrivacy());
        assertNull(privacyPicker());
        assertEquals(main.getString(R.string.preview_fb_privacy_me), privacy.getText().toString());
        assertOutlineOnly(privacy);
    }

    /** The tint colours the button's outline; the middle of its background is not filled with the text colour. */
    private static void assertOutlineOnly(Button button) {
        // Draws only the background at the button's size and compares its centre pixel's exact
        // ARGB value with the text colour.
        Bitmap bitmap = Bitmap.createBitmap(button.getWidth(), button.getHeight(), Bitmap.Config.ARGB_8888);
        Drawable background = button.getBackground();
        background.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        background.draw(new Canvas(bitmap));
        assertNotEquals(button.getCurrentTextColor(), bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
    }

    @Test
    public void brightnessSliderStoresAndAppliesTheBrightness() throws Exception {
        start();
        ImageView icon = (ImageView) byDescription(R.string.label_brightness);
        click(icon);
        BrightnessFragment picker = (BrightnessFragment) fragment("widget_brightness");
        assertTrue(picker.isVisible());
        assertEquals(main.getColor(R.color.colorPrimary), icon.getImageTintList().getDefaultColor());
        // The slider opens at 50, between the two ends checked below.
        assertEquals(50, picker.binding.mboundView1.getProgress());

        picker.binding.mboundView1.setProgress(100);
        Screens.idle();
        // Each move is stored under PREF_KEY_BRIGHTNESS and applied to the renderer: 100 gives 0.4
        // and 0 gives -0.4.
        assertEquals(0.4f, brightnessPrefs(), 0.0001f);
        assertEquals(0.4f, rendererBrightness(), 0.0001f);
        picker.binding.mboundView1.setProgress(0);
        Screens.idle();
        assertEquals(-0.4f, brightnessPrefs(), 0.0001f);
        assertEquals(-0.4f, rendererBrightness(), 0.0001f);

        // A second tap closes it; opened again it shows the stored value.
        click(icon);
        assertNull(fragment("widget_brightness"));
        assertEquals(Color.WHITE, icon.getImageTintList().getDefaultColor());
        click(icon);
        // Reopened, the slider shows 0, matching the stored -0.4.
        assertEquals(0, ((BrightnessFragment) fragment("widget_brightness")).binding.mboundView1.getProgress());
    }

    @Test
    public void cameraChooserSwitchesTheCameraAndItsIcon() {
        start();
        ImageView icon = (ImageView) byDescription(R.string.label_camera);
        chooseCamera(R.id.iv_rear);
        // Rear stores mode 0, front 1, and the pan and mirror options both 2; each choice closes
        // the chooser and changes the icon.
        assertEquals(0, settings.getMode());
        assertNull(fragment("widget_camera"));
        assertEquals(R.drawable.ic_camera_back, shadowOf(icon.getDrawable()).getCreatedFromResId());
        chooseCamera(R.id.iv_front);
        assertEquals(1, settings.getMode());
        assertEquals(R.drawable.ic_camera_front, shadowOf(icon.getDrawable()).getCreatedFromResId());
        chooseCamera(R.id.iv_pan);
        assertEquals(2, settings.getMode());
        assertFalse(settings.isMirrored());
        assertEquals(R.drawable.ic_camera_pano, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertTrue(previewView() instanceof AspectRatioTextureView);
        // Mirror keeps mode 2 but sets mirrored, and only then the preview becomes a
        // Privobex360View; unmirrored pan keeps AspectRatioTextureView.
        chooseCamera(R.id.iv_mirror);
        assertEquals(2, settings.getMode());
        assertTrue(settings.isMirrored());
        assertEquals(R.drawable.ic_mirror, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertTrue(previewView() instanceof Privobex360View);
    }

    @Test
    public void settingsButtonOpensSettings() {
        start();
        click(byDescription(R.string.label_settings));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        // The settings screen gets the current account type as an extra.
        assertEquals("com.google", next.getStringExtra("accountType"));
    }

    private Fragment fragment(String tag) {
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private Fragment eventSettings() {
        return fragment("main").getChildFragmentManager().findFragmentByTag("event_settings");
    }

    private Fragment privacyPicker() {
        return fragment("main").getChildFragmentManager().findFragmentByTag("widget_privacy");
    }

    private View previewView() {
        // The preview fragment's root must be a ViewGroup whose first child is the drawing view.
        return ((ViewGroup) fragment("preview").getView()).getChildAt(0);
    }

    private void click(View view) {
        // performClick returns true only when a click listener ran, so clicking an inert view
        // fails the test.
        assertTrue(view.performClick());
        Screens.idle();
    }

    /** The main screen's view with this content description, as a screen reader finds it. */
    private View byDescription(int description) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches views whose description contains the string, ignoring case, so
        // the single-match check also fails when one description is part of another.
        main.getWindow().getDecorView().findViewsWithText(found, main.getString(description),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(1, found.size());
        return found.get(0);
    }

    private void tab(int label) {
        ArrayList<View> found = new ArrayList<>();
        fragment("main").getView().findViewsWithText(found, main.getString(label), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        // The label's parent is clicked, since the tab's listener is on the parent of its text.
        click((View) found.get(0).getParent());
    }

    /** The server URL and stream key fields of the custom server form, top to bottom. */
    private EditText[] rtmpFields() {
        ArrayList<EditText> found = new ArrayList<>();
        collect(eventSettings().getView(), EditText.class, found);
        // Exactly two fields, and the first must carry the URL hint, so callers can index 0 as URL
        // and 1 as key.
        assertEquals(2, found.size());
        assertEquals(main.getString(R.string.hint_rtmp_url), found.get(0).getHint().toString());
        return found.toArray(new EditText[0]);
    }

    private static <T extends View> void collect(View root, Class<T> type, ArrayList<T> found) {
        // A match is added without searching inside it; only ViewGroups that are not matches are
        // descended.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                collect(((ViewGroup) root).getChildAt(i), type, found);
            }
        }
    }

    private void chooseCamera(int option) {
        click(byDescription(R.string.label_camera));
        assertTrue(fragment("widget_camera") instanceof CameraChooserFragment);
        click(fragment("widget_camera").getView().findViewById(option));
        // Opening the chooser, picking by view id, then showing the preview surface so the new
        // camera's preview starts.
        Screens.showPreviewSurface(main);
    }

    private float brightnessPrefs() {
        // 9f comes back only when nothing is stored, and it would fail the ±0.4 checks.
        return main.getSharedPreferences("setting_pref", Context.MODE_PRIVATE).getFloat("PREF_KEY_BRIGHTNESS", 9f);
    }

    /** The brightness of the filter that the stream engine's renderer draws with. */
    private float rendererBrightness() throws Exception {
        // Follows delegate, broadcaster, renderListener, renderer, filter and brightness from the
        // streaming service; any missing name throws NoSuchFieldException.
        Object value = main.getStreamingService();
        for (String name : new String[] {"delegate", "broadcaster", "renderListener", "renderer", "filter",
                "brightness"}) {
            value = field(value, name);
        }
        return (Float) value;
    }

    private static Object field(Object owner, String name) throws Exception {
        // Searches the runtime class, then each superclass, so a field declared in a subclass
        // hides one of the same name above it.
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                // setAccessible allows reading private fields.
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
