/*
 * Binds the event title input and the privacy button to the shared CameraSettings, with this
 * fragment as the layout's view model. The account type chooses between the YouTube and Facebook
 * tables for the hint, privacy label and icon, and privacy values 1 to 3 index those tables.
 * Tapping the button toggles a privacy picker fragment that is added to the back stack under the
 * tag widget_privacy. Destroying that picker resets the button's expanded styling. The button
 * reacts only once permissions are reported as granted.
 */
package com.galdador.live360;

import android.arch.lifecycle.DefaultLifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.content.res.ColorStateList;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.galdador.live360.databinding.FragmentEventSettingBinding;
import com.galdador.live360.facebook.PrivacyFragment;
import com.galdador.live360.youtube.PrivacyYoutubeFragment;

public class EventSettingFragment extends Fragment {
  /**
   * The four privacy tables run in parallel, ordered by privacy value minus one, so index 0 is
   * public for both services.
   */
  private static int[] youtubePrivacyTitles =
      new int[] {R.string.preview_yt_privacy_public,
                 R.string.preview_yt_privacy_unlisted,
                 R.string.preview_yt_privacy_private};
  private static int[] youtubePrivacyIcons =
      new int[] {R.drawable.ic_public,
                 R.drawable.ic_link,
                 R.drawable.ic_privacy};
  private static int[] facebookPrivacyTitles =
      new int[] {R.string.preview_fb_privacy_public,
                 R.string.preview_fb_privacy_friends,
                 R.string.preview_fb_privacy_me};
  private static int[] facebookPrivacyIcons =
      new int[] {R.drawable.ic_public,
                 R.drawable.ic_group,
                 R.drawable.ic_privacy};
  /**
   * Index 0 holds the YouTube hint and index 1 the Facebook hint.
   */
  private static int[] titlePlaceholders =
      new int[] {R.string.preview_yt_title_placeholder,
                 R.string.preview_fb_desc_placeholder};

  private CameraSettings cameraSettings;
  FragmentEventSettingBinding binding;
  /**
   * Starts false and then mirrors the permissions-granted data, with null counting as false;
   * onPrivacyClick does nothing while it is false.
   */
  public ObservableField<Boolean> privacyEnabled = new ObservableField<Boolean>(false);

  /**
   * A parent fragment that implements this is asked to hide its quick settings just before the
   * picker opens.
   */
  interface PrivacyPickerListener {
    void hideQuickSettings();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The cast assumes the host is MainActivity and throws a ClassCastException for any other
    // context.
    cameraSettings = ((MainActivity) context).getCameraSettings();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_event_setting, container, false);
    binding.setViewModel(this);
    return binding.getRoot();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    cameraSettings.getPermissionsGrantedData().observe(this, (enabled) -> {
      boolean b = enabled != null ? enabled : false;
      privacyEnabled.set(b);
    });
    // Account-type changes redraw the label; refreshPrivacy reads the current account type again
    // rather than using the value passed in.
    cameraSettings.getAccountTypeData().observe(this, this::refreshPrivacy);
    cameraSettings.getPrivacyData().observe(this, value -> showPrivacyLabel(value));

    // The default title is written to both the input and the settings, so the settings hold a
    // title even if the user never types one.
    String defaultTitle = getResources().getString(R.string.default_yt_title);
    binding.inputText.setText(defaultTitle);
    cameraSettings.setTitle(defaultTitle);

    // Other account types leave the hint unset. A null account type makes the String switch throw
    // a NullPointerException.
    switch (cameraSettings.getAccountTypeData().getValue()) {
      case "com.google":
        binding.inputText.setHint(EventSettingFragment.titlePlaceholders[0]);
        break;
      case "com.facebook.auth.login":
        binding.inputText.setHint(EventSettingFragment.titlePlaceholders[1]);
        break;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Resume redraws the label, in case the privacy or the account changed while the fragment was
    // paused.
    updatePrivacyLabel(cameraSettings.getPrivacy(),
        cameraSettings.getAccountTypeData().getValue());
  }

  private void showPrivacyLabel(int privacy) {
    String accountType = cameraSettings.getAccountTypeData().getValue();
    updatePrivacyLabel(privacy, accountType);
  }

  /**
   * privacy: 1 Public/Everyone, 2 Unlisted/Friends, 3 Private/Me
   */
  private void updatePrivacyLabel(int privacy, String accountType) {
    // Zero means no resource, so an unknown account type leaves the button untouched. Example:
    // privacy 2 on a Google account gives the unlisted title with the link icon. A privacy outside
    // 1 to 3 throws from the array index.
    int titleResId = 0, iconResId = 0;

    switch (accountType) {
      case "com.google":
        titleResId = EventSettingFragment.youtubePrivacyTitles[privacy-1];
        iconResId = EventSettingFragment.youtubePrivacyIcons[privacy-1];
        break;
      case "com.facebook.auth.login":
        titleResId = EventSettingFragment.facebookPrivacyTitles[privacy-1];
        iconResId = EventSettingFragment.facebookPrivacyIcons[privacy-1];
        break;
    }
    if (titleResId != 0) {
      binding.actionButton.setText(titleResId);
    }
    if (iconResId != 0) {
      binding.actionButton.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, R.drawable.ic_expand_more_black_24dp, 0);
    }
  }

  public void onPrivacyClick(View v) {
    // The button works as a toggle: an open picker is popped; otherwise a picker is built for the
    // current account type.
    if (privacyEnabled.get()) {
      FragmentManager cfm = getFragmentManager();
      if (cfm.findFragmentByTag("widget_privacy") != null) {
        cfm.popBackStack();
      } else {
        if (getParentFragment() instanceof PrivacyPickerListener) {
          ((PrivacyPickerListener) getParentFragment()).hideQuickSettings();
        }
        Fragment widget = null;
        switch (cameraSettings.getAccountTypeData().getValue()) {
          case "com.google":
            widget = new PrivacyYoutubeFragment();
            break;
          case "com.facebook.auth.login":
            widget = new PrivacyFragment();
            break;
        }
        if (widget != null) {
          // Whenever the picker is destroyed, whether popped here or elsewhere, the button returns
          // to its collapsed style.
          widget.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(LifecycleOwner owner) {
              setPrivacyExpanded(false);
            }
          });
          // Adding the picker to the back stack is what lets popBackStack close it, both here and
          // in dismissPrivacyWidget.
          cfm.beginTransaction()
            .replace(R.id.ph_privacy, widget, "widget_privacy")
            .addToBackStack("")
            .commit();
          setPrivacyExpanded(true);
        }
      }
    }
  }

  /**
   * Closes the privacy picker if it is open, and the keyboard of the title input.
   */
  public void dismissPrivacyWidget() {
    FragmentManager cfm = getFragmentManager();
    if (cfm.findFragmentByTag("widget_privacy") != null) {
      cfm.popBackStack();
    }
    InputMethodManager imm =
        (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(binding.inputText.getWindowToken(), 0);
  }

  private void setPrivacyExpanded(boolean expand) {
    // The expanded style tints the icons, text and background with the primary color; the
    // collapsed style uses white for all three.
    int iconColor = expand ? getContext().getColor(R.color.colorPrimary) : Color.WHITE;
    ColorStateList color = ColorStateList.valueOf(iconColor);
    binding.actionButton.setCompoundDrawableTintList(color);
    binding.actionButton.setTextColor(iconColor);
    binding.actionButton.setBackgroundTintList(color);

    int privacy = cameraSettings.getPrivacy();
    int iconResId = 0;
    // An unknown account type passes icon 0, which removes the left icon while the arrow on the
    // right is still set.
    switch (cameraSettings.getAccountTypeData().getValue()) {
      case "com.google":
        iconResId = EventSettingFragment.youtubePrivacyIcons[privacy-1];
        break;
      case "com.facebook.auth.login":
        iconResId = EventSettingFragment.facebookPrivacyIcons[privacy-1];
        break;
    }
    binding.actionButton.setCompoundDrawablesWithIntrinsicBounds(
        iconResId, 0,
        expand ? R.drawable.ic_expand_less_black_24dp :
                 R.drawable.ic_expand_more_black_24dp,
        0);
  }

  public void onTitleChanged(Editable text) {
    String title = text.toString();
    // Empty input falls back to the default title, so this method never stores an empty title in
    // the settings.
    if (TextUtils.isEmpty(title)) {
      title = getResources().getString(R.string.default_yt_title);
    }
    cameraSettings.setTitle(title);
  }

  public void refreshPrivacy(String accountType) {
    updatePrivacyLabel(cameraSettings.getPrivacy(),
        cameraSettings.getAccountTypeData().getValue());
  }
}
