/*
 * Shows the camera options (rear, front, 360 pan, 360 mirror) and highlights the one that matches
 * the shared CameraSettings. On a tap it writes the chosen mode and mirroring back, then pops
 * itself off the back stack. The settings object is taken from the host in onAttach, so the host
 * must be MainActivity.
 */
package com.galdador.live360;

import android.content.Context;
import android.content.res.ColorStateList;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdador.live360.databinding.FragmentCameraChooserBinding;

public class CameraChooserFragment extends android.support.v4.app.Fragment {
    private CameraSettings settingsStore;
    FragmentCameraChooserBinding binding;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        settingsStore = ((MainActivity)context).getCameraSettings();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_camera_chooser, container, false);
        binding.setViewModel(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Consuming every touch stops taps on empty parts of this view from falling through to
        // whatever lies beneath the fragment's root.
        binding.getRoot().setOnTouchListener((View v, MotionEvent event) -> {
            return true;
        });
        int cam = settingsStore.getMode();
        boolean mirrored = settingsStore.isMirrored();
        ImageView iconView = null;
        TextView labelView = null;
        // highlight the currently selected camera
        switch (cam) {
            case 1:
                iconView = binding.frontIcon;
                labelView = binding.frontLabel;
                break;
            case 0:
                iconView = binding.rearIcon;
                labelView = binding.rearLabel;
                break;
            // Mode 2 covers both 360 options; the mirrored flag decides which one is highlighted.
            case 2:
                if (!mirrored) {
                    iconView = binding.panIcon;
                    labelView = binding.panLabel;
                } else {
                    iconView = binding.mirrorIcon;
                    labelView = binding.mirrorLabel;
                }
                break;
            // Any other mode highlights nothing, and the null iconView then skips the tint below.
            default:
                break;
        }
        if (iconView != null) {
            // Icon and label are always assigned together, so labelView is non-null whenever
            // iconView is.
            int color = getContext().getColor(R.color.colorPrimary);
            iconView.setImageTintList(ColorStateList.valueOf(color));
            labelView.setTextColor(color);
        }
    }

    public void onCameraOptionClicked(View view) {
        final int viewId = view.getId();
        int mode = 0;
        // A null flip tells setMode to leave mirroring as it is, which is what rear and front
        // pass.
        Boolean flip = null;
        switch (viewId) {
            case R.id.iv_rear:
                mode = 0;
                break;
            case R.id.iv_front:
                mode = 1;
                break;
            case R.id.iv_pan:
                mode = 2;
                flip = false;
                break;
            case R.id.iv_mirror:
                mode = 2;
                flip = true;
                break;
            default:
                // An unrecognised view falls back to mode 2 and leaves mirroring unchanged.
                mode = 2;
                break;
        }
        settingsStore.setMode(mode, flip);
        // Closes the chooser once the settings are updated.
        getFragmentManager().popBackStack();
    }
}
