/*
 * Lets the user edit the RTMP server URL and stream key. It keeps two observable fields, the
 * layout's text inputs and the activity's CameraSettings in step. onAttach must run first, because
 * it fetches CameraSettings from the hosting MainActivity. onCreateView binds the layout with the
 * fragment as its view model, and onViewCreated fills the fields from stored settings. Each
 * watcher writes user edits back to both the field and CameraSettings.
 */
package com.galdador.live360.customserver;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galdador.live360.CameraSettings;
import com.galdador.live360.MainActivity;
import com.galdador.live360.R;
import com.galdador.live360.databinding.FragmentCustomRtmpBinding;

import java.util.Objects;

public class CustomRtmpFragment extends Fragment {

    /**
     * Bound values for the layout; onViewCreated fills them from stored settings, and the watchers
     * change them on each edit.
     */
    public ObservableField<String> serverUrl = new ObservableField<>();
    public ObservableField<String> streamKey = new ObservableField<>();
    FragmentCustomRtmpBinding binding;
    private CameraSettings cameraSettings;

    public TextWatcher serverUrlWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The equality check makes re-entering text that already matches the field a no-op, so
            // neither the field nor CameraSettings is written again.
            if (!Objects.equals(serverUrl.get(), s.toString())) {
                serverUrl.set(s.toString());
                cameraSettings.setRtmpServerUrl(s.toString());
            }
        }
    };

    public TextWatcher streamKeyWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Same rule as the URL watcher: only a real change updates streamKey and
            // CameraSettings.
            if (!Objects.equals(streamKey.get(), s.toString())) {
                streamKey.set(s.toString());
                cameraSettings.setRtmpStreamKey(s.toString());
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a MainActivity; any other host throws
        // ClassCastException here.
        this.cameraSettings = ((MainActivity) context).getCameraSettings();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_custom_rtmp, container, false);
        binding.setViewModel(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When a settings data object is null, the field keeps its current value, which is null on
        // first creation.
        if (cameraSettings.getRtmpStreamKeyData() != null) {
            streamKey.set(cameraSettings.getRtmpStreamKeyData().getValue());
        }
        if (cameraSettings.getRtmpServerUrlData() != null) {
            serverUrl.set(cameraSettings.getRtmpServerUrlData().getValue());
        }
    }
}
