/*
 * Shows the summary screen after a YouTube broadcast ends: the last captured frame, the broadcast
 * title, the time elapsed since the event's start time, and view, like and comment counts. The
 * user can share the watch link, delete the broadcast or return to the preview. onStart reads the
 * event from the arguments and creates a fresh disposable container and manager. onStop disposes
 * of them, so all network work lives only while the fragment is started. Statistics are fetched
 * from the network when it is available, and otherwise taken from those stored on the event.
 * Deletion asks for confirmation, then runs the API call off the main thread and maps each failure
 * to a message resource.
 */
package com.galdador.live360.youtube;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galdador.live360.MainActivity;
import com.galdador.live360.OmniApplication;
import com.galdador.live360.R;
import com.galdador.live360.callback.StateListener;
import com.galdador.live360.databinding.FragmentYoutubeEndBinding;
import com.galdador.live360.util.DurationFormatter;
import com.galdador.live360.util.NetworkUtils;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;

import java.net.UnknownHostException;

/**
 * Registers itself with the hosting activity as a StateListener.Attachable between onStart and
 * onStop.
 */
public class YoutubeLiveEndFragment extends Fragment implements StateListener.Attachable {

    private static final String TAG = YoutubeLiveEndFragment.class.getSimpleName();

    /**
     * Set in onCreateView and read in onStart and showStatistics, so the view must already exist
     * when those run.
     */
    private FragmentYoutubeEndBinding binding;

    /**
     * Only non-null between onStart and onStop, so confirmDelete's subscription must be made while
     * the fragment is started.
     */
    private io.reactivex.disposables.CompositeDisposable disposables;
    private YoutubeLiveManager youtubeService;

    /**
     * Read from the arguments in onStart; shareLiveEvent and confirmDelete assume it is already
     * set.
     */
    private YoutubeLiveEvent liveEvent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_youtube_end, container, false);
        // The fragment itself is the layout's view model.
        binding.setViewModel(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((MainActivity) getActivity()).getCurrentFrame().observe(this, bitmap-> binding.endFrame.setImageBitmap(bitmap));
    }

    /**
     * The shared text is the prefix string, a space, and the event's watch URL built from the
     * broadcast's video ID; the chooser lets the user pick the receiving app.
     */
    public void shareLiveEvent(View view) {
        String extraSubject = getString(R.string.share_intent_title);
        String extraText = getString(R.string.share_intent_extra_text_yt)
            + " " + liveEvent.getWatchUrl();

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, extraSubject);
        intent.putExtra(Intent.EXTRA_TEXT, extraText);

        startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_intent_title)));
    }

    /**
     * Cancel only closes the dialog. Delete shows the loading indicator and starts the API call.
     */
    public void confirmDelete(View view) {
        android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(getContext());
        dialog.setMessage(R.string.dialog_desc_delete_live)
            .setNegativeButton(R.string.dialog_button_cancel, null);
        dialog.setPositiveButton(R.string.dialog_button_delete, (dialog1, which) -> {
            ((MainActivity) getActivity()).showLoading();
            // deleteLiveBroadcast sets no scheduler, so it is moved to the IO pool here and
            // delivered on the main thread. doFinally hides the loader on both success and error.
            disposables.add(youtubeService.deleteLiveBroadcast(liveEvent)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .doFinally(() -> ((MainActivity) getActivity()).hideLoading())
                    .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
                @Override
                public void onComplete() {
                    Log.d(TAG, "Delete success");
                    ((MainActivity) YoutubeLiveEndFragment.this.getActivity()).showPreviewFragment();
                }

                @Override
                public void onError(Throwable e) {
                    // Falls back to a generic message. For example, a Google JSON error with code
                    // 500 matches none of the branches and keeps this one; 404, 429 and 403 each
                    // choose their own text.
                    int string_id = R.string.dialog_desc_delete_live_other;
                    if (e instanceof GoogleJsonResponseException) {
                        int code = ((GoogleJsonResponseException) e).getDetails().getCode();
                        if (code == 404) {
                            string_id = R.string.dialog_desc_delete_live_no_exist;
                        } else if (code == 429) {
                            string_id = R.string.dialog_desc_delete_live_retry;
                        } else if (code == 403) {
                            string_id = R.string.dialog_desc_delete_live_daily_limit;
                        }
                    } else if (e instanceof UnknownHostException) {
                        string_id = R.string.dialog_desc_delete_live_network;
                    }
                    new android.support.v7.app.AlertDialog.Builder(YoutubeLiveEndFragment.this.getContext()).setTitle(R.string.dialog_title_error)
                            .setMessage(string_id)
                            .setPositiveButton(R.string.dialog_button_ok, (dialog, which) -> {
                            })
                            .show();
                }
            }));
        }).show();
    }

    /**
     * The view argument is unused; isAttachable calls this with null.
     */
    public void goBack(View view) {
        ((MainActivity) getActivity()).showPreviewFragment();
    }

    @Override
    public void onStart() {
        // The host context must implement StateListener, because it is cast before attach and
        // detach.
        super.onStart();
        ((StateListener)getContext()).attach(this);
        // A fresh container is created on each pass, because onStop() disposes the previous one and
        // nulls it.
        disposables = new io.reactivex.disposables.CompositeDisposable();
        // A new manager per start also builds a new YouTube client; see YoutubeLiveManager's
        // constructor.
        youtubeService = new YoutubeLiveManager(OmniApplication.getInstance().
                getController().getStreamManager());

        // The event is rebuilt from its parcel on each start, including the statistics stored with
        // it.
        liveEvent = getArguments().getParcelable("DATA_LIVE_EVENT_DATA");
        // When offline, stored statistics are shown if present; otherwise the count labels keep
        // whatever they held.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            if (liveEvent.getStatistics() != null) showStatistics(liveEvent.getStatistics());
        } else {
            // fetchStatistics already delivers on the main thread, so showStatistics can touch
            // views. Errors are only logged and leave the labels unchanged.
            disposables.add(youtubeService.fetchStatistics(liveEvent)
                    .subscribeWith(new io.reactivex.observers.DisposableSingleObserver() {
                        @Override
                        public void onSuccess(Object o) {
                            showStatistics((LiveStatistics) o);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.d(TAG, "getLiveStreamStatics error", e);
                        }
                    }));
        }

        binding.textView5.setText(liveEvent.getStreamName());
        // The event's ID is its start time in milliseconds. For example, a start 90000 ms ago
        // passes 90000 to the formatter.
        binding.textView6.setText(DurationFormatter.formatDuration(
                System.currentTimeMillis() - liveEvent.getId()));
    }

    /**
     * Each count is written as its decimal string.
     */
    private void showStatistics(LiveStatistics stats) {
        binding.textView8.setText(String.valueOf(stats.getViewCount()));
        binding.textView9.setText(String.valueOf(stats.getLikeCount()));
        binding.textView10.setText(String.valueOf(stats.getCommentCount()));
    }

    @Override
    public void onStop() {
        super.onStop();

        ((StateListener)getContext()).detach(this);
        // Nulling after disposing keeps a second onStop() from disposing again.
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
    }

    @Override
    public boolean isAttachable() {
        // Returning to the preview is a side effect of this check, which always reports true.
        goBack(null);
        return true;
    }
}
