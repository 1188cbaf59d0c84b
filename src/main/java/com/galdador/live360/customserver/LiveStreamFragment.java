/*
 * Runs the live-stream screen for a custom RTMP target. While started, it shows a once-a-second
 * elapsed-time counter and lets the user toggle a brightness widget. It ends the stream either
 * when the user confirms or when the StreamManager reports an error. onStart builds a
 * StreamSessionModel over the activity's StreamingClient and reads the RtmpLiveEvent from its
 * arguments; onResume and onPause add and remove the error listener; onStop disposes the RxJava
 * subscriptions. Ending shows a loading state, captures a thumbnail and stops streaming on the io
 * scheduler. Whether stopping succeeds or fails, it then opens an EndLiveFragment that carries the
 * same event.
 */
package com.galdador.live360.customserver;

import android.arch.lifecycle.DefaultLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.content.res.ColorStateList;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galdador.live360.BrightnessFragment;
import com.galdador.live360.MainActivity;
import com.galdador.live360.OmniApplication;
import com.galdador.live360.R;
import com.galdador.live360.StreamTarget;
import com.galdador.live360.callback.StateListener;
import com.galdador.live360.databinding.FragmentCustomServerLiveBinding;
import com.galdador.live360.util.DurationFormatter;

import io.reactivex.Single;
import io.privobex.android.sdk.streaming.listener.ErrorListener;

import java.util.concurrent.TimeUnit;

public class LiveStreamFragment extends Fragment implements StateListener.Attachable {

    private static final String TAG = LiveStreamFragment.class.getSimpleName();
    /**
     * Rebuilt on each onStart from the activity's current streaming client.
     */
    private StreamSessionModel session;
    private RtmpLiveEvent liveEvent;
    private FragmentCustomServerLiveBinding binding;
    private io.reactivex.disposables.CompositeDisposable disposables;

    /**
     * Both callbacks log and then run the same endLive flow as a confirmed end, so any stream
     * error closes the live screen.
     */
    private final ErrorListener streamListener = new ErrorListener() {
        @Override
        public void onErrorWithMessage(Exception e, String message) {
            Log.d(TAG, "StreamManager error= " + message, e);
            endLive();
        }

        @Override
        public void onError(Exception e) {
            Log.d(TAG, "StreamManager error= ", e);
            endLive();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        ((StateListener) getContext()).attach(this);
        MainActivity activity = (MainActivity) getActivity();
        disposables = new io.reactivex.disposables.CompositeDisposable();
        io.privobex.android.sdk.streaming.StreamingClient streamingService = activity.getStreamingService();
        session = new StreamSessionModel(streamingService);
        // DATA_LIVE_EVENT_DATA must be in the arguments: subscribeDuration and endLive both read
        // liveEvent.
        liveEvent = getArguments().getParcelable("DATA_LIVE_EVENT_DATA");
        subscribeDuration(liveEvent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers the same listener instance that onPause() removes, so it must stay a single final
        // object.
        OmniApplication.getInstance().getController().getStreamManager().addErrorListener(streamListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        OmniApplication.getInstance().getController().getStreamManager().removeErrorListener(streamListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
        ((StateListener) getContext()).detach(this);
    }

    private void subscribeDuration(StreamTarget event) {
        // Elapsed equals now minus the target's start time. For example, a stream started 62 min 5
        // s earlier gives 3,725,000 ms. The subscription joins disposables, so onStop() stops it.
        disposables.add(Single.just(event).map(target -> System.currentTimeMillis() - target.getId())
                .repeatWhen(source -> source.delay(1L, TimeUnit.SECONDS))
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new io.reactivex.subscribers.DisposableSubscriber() {
                    // The duration is written into phBrightnessText.
                    public void showDuration(Long duration) {
                        binding.phBrightnessText.setText(DurationFormatter.formatDuration(duration));
                    }

                    @Override
                    public void onNext(Object o) {
                        // Each item is the Long produced by the map step above, so the cast holds.
                        showDuration((Long) o);
                    }

                    // Errors are ignored here, which ends the repeating counter without notice.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_custom_server_live, container, false);
        binding.setViewModel(this);
        return binding.getRoot();
    }

    /**
     * Closes whichever overlay widget is open before another one is shown. popBackStack removes
     * the newest back-stack entry, which is the replace transaction made in onBrightnessClicked.
     */
    private void removeBrightnessWidget() {
        FragmentManager parent = getFragmentManager();
        // Checks widget_brightness first, then widget_privacy. parent.popBackStack() is called only when one
        // of them exists.
        Fragment current = parent.findFragmentByTag("widget_brightness");
        if (current == null) {
            current = parent.findFragmentByTag("widget_privacy");
        }
        if (current != null) {
            parent.popBackStack();
        }
    }

    public void onBrightnessClicked(View v) {
        FragmentManager parent = getFragmentManager();
        // Toggle: a click while the widget is present calls parent.popBackStack() instead of adding another
        // copy.
        if (parent.findFragmentByTag("widget_brightness") != null) {
            parent.popBackStack();
        } else {
            // The brightness widget is absent in this branch, so this can only pop an open
            // widget_privacy.
            removeBrightnessWidget();
            Fragment fragment = new BrightnessFragment();
            // The observer resets the icon tint when the widget fragment is destroyed, so closing
            // it by toggle, back press or removeBrightnessWidget all restore the white icon.
            fragment.getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(LifecycleOwner owner) {
                    tintBrightnessIcon(false);
                }
            });
            // addToBackStack is what lets popBackStack close the widget later; the replace puts it
            // in the ph_brightness container under the tag the toggle checks.
            parent.beginTransaction().replace(R.id.ph_brightness, fragment, "widget_brightness").addToBackStack("").commit();
            tintBrightnessIcon(true);
        }
    }

    private void tintBrightnessIcon(boolean tint) {
        // The icon uses colorPrimary while the widget is open and plain white otherwise.
        ColorStateList colorStateList = ColorStateList.valueOf(tint ? getContext().getColor(R.color.colorPrimary) : Color.WHITE);
        binding.firstIcon.setImageTintList(colorStateList);
    }

    public void onEndLiveClicked(View v) {
        // Clicks are ignored unless the fragment is at least STARTED, so a call from isAttachable
        // while stopped shows no dialog.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            // Any open widget is closed first so it is not left showing behind the dialog.
            removeBrightnessWidget();
            new android.support.v7.app.AlertDialog.Builder(getContext()).setTitle(R.string.dialog_title_end_live).setMessage(R.string.dialog_desc_end_live).setNegativeButton(R.string.dialog_button_no, null)
                    .setPositiveButton(R.string.dialog_button_yes, (dialog, which) ->
                            endLive()).show();
        }
    }

    /**
     * getActivity must still be a MainActivity when the callbacks run, since showLoading,
     * hideLoading and showEndFragment are all reached through it.
     */
    private void endLive() {
        ((MainActivity) getActivity()).showLoading();
        OmniApplication.getInstance().getController().captureThumbnail();
        io.reactivex.observers.DisposableCompletableObserver finishSubject = session.finishSession(liveEvent).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doFinally(() -> ((MainActivity) getActivity()).hideLoading()).subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
                    @Override
                    public void onError(Throwable e) {
                        // On failure the same end screen is built as on success, so the user
                        // leaves the live screen even when stopping the stream fails.
                        Bundle args = new Bundle();
                        args.putParcelable("DATA_LIVE_EVENT_DATA", liveEvent);
                        Fragment fragment = new EndLiveFragment();
                        fragment.setArguments(args);
                        ((MainActivity) LiveStreamFragment.this.getActivity()).showEndFragment(fragment);
                    }

                    @Override
                    public void onComplete() {
                        Bundle args = new Bundle();
                        args.putParcelable("DATA_LIVE_EVENT_DATA", liveEvent);
                        Fragment fragment = new EndLiveFragment();
                        fragment.setArguments(args);
                        ((MainActivity) LiveStreamFragment.this.getActivity()).showEndFragment(fragment);
                    }
                });
        // Kept in disposables, so onStop() disposes it.
        disposables.add(finishSubject);
    }

    @Override
    public boolean isAttachable() {
        // Asks the user to confirm the end (when started), then reports true without waiting for
        // the answer.
        onEndLiveClicked(null);
        return true;
    }
}
