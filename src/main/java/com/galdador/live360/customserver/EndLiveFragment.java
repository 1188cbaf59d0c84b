/*
 * Shows the end-of-stream screen. It locks portrait orientation, shows the activity's current
 * frame as a still image and displays how long ago the stream started, using the RtmpLiveEvent
 * passed in its arguments. While started, it registers with the host as a StateListener
 * attachable. Both the end button and an isAttachable call return to the preview fragment. The
 * host must be a MainActivity that is also a StateListener.
 */
package com.galdador.live360.customserver;

import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galdador.live360.MainActivity;
import com.galdador.live360.R;
import com.galdador.live360.callback.StateListener;
import com.galdador.live360.databinding.FragmentCustomServerEndBinding;
import com.galdador.live360.util.DurationFormatter;

public class EndLiveFragment extends Fragment implements StateListener.Attachable {

    private FragmentCustomServerEndBinding binding;
    private RtmpLiveEvent liveEvent;
    private io.reactivex.disposables.CompositeDisposable disposables;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation is set in onCreate, before the view is built, so the layout inflates in
        // portrait.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_custom_server_end, container, false);
        binding.setViewModel(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MainActivity activity = (MainActivity) getActivity();
        // Each frame the activity publishes replaces the image, with the observer tied to this
        // fragment as its owner.
        activity.getCurrentFrame().observe(this, bitmap -> binding.imageView.setImageBitmap(bitmap));
    }

    /**
     * v is unused, so isAttachable can call this with null.
     */
    public void onEndLiveClicked(View v) {
        ((MainActivity) getActivity()).showPreviewFragment();
    }

    @Override
    public void onStart() {
        super.onStart();
        ((StateListener) getContext()).attach(this);
        // A new container is made on each start, because onStop disposes the old one and sets it
        // to null.
        disposables = new io.reactivex.disposables.CompositeDisposable();
        liveEvent = getArguments().getParcelable("DATA_LIVE_EVENT_DATA");
        // Elapsed time since the stream's start time; for example, a start 125,000 ms ago formats
        // 125,000 ms. DATA_LIVE_EVENT_DATA must be present in getArguments(), or getId is called on
        // null.
        binding.messageText.setText(DurationFormatter.formatDuration(System.currentTimeMillis() - liveEvent.getId()));
    }

    @Override
    public void onStop() {
        super.onStop();
        ((StateListener) getContext()).detach(this);
        // The null check keeps onStop from disposing twice when it runs without a matching
        // onStart.
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
    }

    @Override
    public boolean isAttachable() {
        // Calling isAttachable navigates back to the preview before it reports true.
        onEndLiveClicked(null);
        return true;
    }
}
