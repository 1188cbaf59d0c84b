/*
 * Binds a 0–100 seek bar to the shared CameraSettings brightness, which spans [-0.4, 0.4].
 */
package com.galdador.live360;

import android.databinding.DataBindingUtil;
import android.databinding.adapters.SeekBarBindingAdapter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.galdador.live360.databinding.FragmentBrightnessBinding;

public class BrightnessFragment extends android.support.v4.app.Fragment
        implements SeekBarBindingAdapter.OnProgressChanged {
    FragmentBrightnessBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_brightness, container, false);
        binding.setViewModel(this);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host must be MainActivity. The bar is refreshed from the stored value on every
        // resume, so a value of 0 becomes (0 + 0.4) / 0.8 * 100 = 50.
        CameraSettings settings = ((MainActivity)getActivity()).getCameraSettings();
        // convert [-0.4, 0.4] to [0, 100]
        int progress = (int)((settings.getBrightnessData().getValue() + 0.4f) / 0.8f * 100);
        binding.mboundView1.setProgress(progress);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // convert [0, 100] to [-0.4, 0.4]
        CameraSettings settings = ((MainActivity)getActivity()).getCameraSettings();
        // Progress 75 gives 0.8 * 75 / 100 - 0.4 = 0.2, which setBrightness stores and posts to
        // observers.
        settings.setBrightness(0.8f * progress / 100.0f - 0.4f);
    }
}
