package com.galdador.live360.customserver;

import android.arch.lifecycle.DefaultLifecycleObserver;
import android.arch.lifecycle.e_2;
import android.arch.lifecycle.h;
import android.content.res.ColorStateList;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.a.i;
import android.support.v4.a.n;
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

/**
 * Live screen for a custom-server stream. It shows elapsed time, toggles the brightness widget,
 * and ends the stream on request or on a streaming error.
 */
public class LiveStreamFragment extends i implements StateListener.Attachable {

    private static final String TAG = LiveStreamFragment.class.getSimpleName();
    private StreamSessionModel session;
    private RtmpLiveEvent liveEvent;
    private FragmentCustomServerLiveBinding binding;
    private io.reactivex.disposables.CompositeDisposable disposables;

    private final ErrorListener streamListener = new ErrorListener() {
        @Override
        public void onErrorWithMessage(Exception e, String s) {
            Log.d(TAG, "StreamManager error= " + s, e);
            endLive();
        }

        @Override
        public void onError(Exception e) {
            Log.d(TAG, "StreamManager error= ", e);
            endLive();
        }
    };

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
    }

    @Override
    public void h() {
        super.h();
        ((StateListener) n()).attach(this);
        MainActivity activity = (MainActivity) o();
        disposables = new io.reactivex.disposables.CompositeDisposable();
        io.privobex.android.sdk.streaming.StreamingClient streamingService = activity.getStreamingService();
        session = new StreamSessionModel(streamingService);
        // Same key that endLive puts into EndLiveFragment's arguments.
        liveEvent = k().getParcelable("DATA_LIVE_EVENT_DATA");
        subscribeDuration(liveEvent);
    }

    @Override
    public void C() {
        super.C();
        // Registers the same listener instance that a() removes, so it must stay a single final
        // object.
        OmniApplication.getInstance().getController().getStreamManager().addErrorListener(streamListener);
    }

    @Override
    public void a() {
        super.a();
        OmniApplication.getInstance().getController().getStreamManager().removeStreamInfo(streamListener);
    }

    @Override
    public void b() {
        super.b();
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
        ((StateListener) n()).detach(this);
    }

    private void subscribeDuration(StreamTarget event) {
        // Elapsed equals now minus the target's start time. For example, a stream started 62 min 5
        // s earlier gives 3,725,000 ms. The subscription joins disposables, so b() stops it.
        disposables.add(Single.just(event).map(target -> System.currentTimeMillis() - target.getId())
                .repeatWhen(source -> source.delay(1L, TimeUnit.SECONDS))
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new io.reactivex.subscribers.DisposableSubscriber() {
                    public void showDuration(Long duration) {
                        binding.phBrightnessText.setText(DurationFormatter.formatDuration(duration));
                    }

                    @Override
                    public void onNext(Object o) {
                        showDuration((Long) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_custom_server_live, container, false);
        binding.setViewModel(this);
        return binding.getRoot();
    }

    private void removeBrightnessWidget() {
        n parent = q();
        // Checks widget_brightness first, then widget_privacy. parent.b() is called only when one
        // of them exists.
        i current = parent.a("widget_brightness");
        if (current == null) {
            current = parent.a("widget_privacy");
        }
        if (current != null) {
            parent.b();
        }
    }

    public void onBrightnessClicked(View v) {
        n parent = q();
        // Toggle: a click while the widget is present calls parent.b() instead of adding another
        // copy.
        if (parent.a("widget_brightness") != null) {
            parent.b();
        } else {
            removeBrightnessWidget();
            i fragment = new BrightnessFragment();
            // Resets the icon tint when the observer's f callback fires for the brightness
            // fragment.
            fragment.d().a(new DefaultLifecycleObserver() {
                @Override
                public void f(h owner) {
                    tintBrightnessIcon(false);
                }
            });
            // The tag must match the lookups above and in removeBrightnessWidget.
            parent.a().b(R.id.ph_brightness, fragment, "widget_brightness").a("").b();
            tintBrightnessIcon(true);
        }
    }

    private void tintBrightnessIcon(boolean tint) {
        // Primary colour while the widget is shown, white otherwise.
        ColorStateList colorStateList = ColorStateList.valueOf(tint ? n().getColor(R.color.colorPrimary) : Color.WHITE);
        binding.firstIcon.setImageTintList(colorStateList);
    }

    public void onEndLiveClicked(View v) {
        // Only acts when the lifecycle check against STARTED passes; clicks in other states are
        // ignored.
        if (d().a().a(e_2.b_2.STARTED)) {
            removeBrightnessWidget();
            // "No" has no listener and just dismisses the dialog; "Yes" ends the stream.
            new android.support.v7.app.b_2.a_2(n()).a(R.string.dialog_title_end_live).b(R.string.dialog_desc_end_live).b(R.string.dialog_button_no, null)
                    .a(R.string.dialog_button_yes, (dialog, which) ->
                            endLive()).c();
        }
    }

    private void endLive() {
        ((MainActivity) o()).showLoading();
        OmniApplication.getInstance().getController().captureThumbnail();
        io.reactivex.observers.DisposableCompletableObserver finishSubject = session.finishSession(liveEvent).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doFinally(() -> ((MainActivity) o()).hideLoading()).subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
                    @Override
                    public void onError(Throwable e) {
                        Bundle args = new Bundle();
                        args.putParcelable("DATA_LIVE_EVENT_DATA", liveEvent);
                        i fragment = new EndLiveFragment();
                        fragment.g(args);
                        ((MainActivity) LiveStreamFragment.this.o()).showEndFragment(fragment);
                    }

                    @Override
                    public void onComplete() {
                        Bundle args = new Bundle();
                        args.putParcelable("DATA_LIVE_EVENT_DATA", liveEvent);
                        i fragment = new EndLiveFragment();
                        fragment.g(args);
                        ((MainActivity) LiveStreamFragment.this.o()).showEndFragment(fragment);
                    }
                });
        // Kept in disposables, so b() disposes it.
        disposables.add(finishSubject);
    }

    @Override
    public boolean isAttachable() {
        // Treated as an end-live click, which asks for confirmation; always reports true.
        onEndLiveClicked(null);
        return true;
    }
}
