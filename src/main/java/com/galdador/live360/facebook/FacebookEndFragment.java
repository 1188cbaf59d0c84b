/*
 * Shows the end-of-broadcast screen for a Facebook live event passed in the fragment arguments:
 * its title, the time since its start, the last camera frame from MainActivity, and view and
 * reaction counts. On each start it creates a FacebookControl and attaches to the host
 * StateListener. When the network is available it polls statistics and stores each result on the
 * event; when offline, or after a polling error, it shows the stored counts. Delete asks for
 * confirmation, calls the Graph delete and maps each outcome to a dialog or a return to the
 * preview screen. Subscriptions live in a CompositeDisposable that exists from onStart to onStop.
 */
package com.galdador.live360.facebook;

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
import com.galdador.live360.databinding.FragmentFacebookEndBinding;
import com.galdador.live360.util.DurationFormatter;
import com.galdador.live360.util.NetworkUtils;
import com.facebook.FacebookServiceException;

import java.net.UnknownHostException;
import java.util.Locale;

public class FacebookEndFragment extends Fragment implements
        StateListener.Attachable {
    private static final String TAG = FacebookEndFragment.class.getSimpleName();

    /**
     * Set in onCreateView and used by every handler and subscriber that updates text.
     */
    private FragmentFacebookEndBinding binding;
    /**
     * Holds the statistics polling and any pending delete. It exists only between onStart and
     * onStop.
     */
    private io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * These two are recreated in each onStart, so they are null before the first start.
     */
    private FacebookControl facebookControl;
    private LiveEventData liveEvent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the activity to portrait when the fragment is created. Nothing here restores the
        // earlier orientation.
        getActivity().setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_facebook_end, container, false);
        // Passing the fragment as the view model gives the layout access to its public methods.
        binding.setViewModel(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity) getActivity()).getCurrentFrame().observe(this, bitmap -> {
            // Runs for each bitmap from MainActivity's current-frame source, with this fragment as
            // the observer's lifecycle owner.
            binding.endFrame.setImageBitmap(bitmap);
        });
    }

    public void onShareClicked(View view) {
        final String title = getString(R.string.share_intent_title);
        // The share text is the Facebook text resource, a space, then the share URL. Building that
        // URL needs statistics on the event, which exist only after a poll result or when the
        // arguments carried them.
        final String extraText = getString(R.string.share_intent_extra_text_fb)
                + " " + liveEvent.getShareUrl();
        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        shareIntent.putExtra(Intent.EXTRA_TEXT, extraText);
        // The same title string serves as the subject and as the chooser heading.
        startActivity(Intent.createChooser(shareIntent, getResources().getString(
                R.string.share_intent_title)));
    }

    public void onDeleteClicked(View view) {
        // Nothing is sent until the user confirms; the cancel button just closes the dialog.
        new android.support.v7.app.AlertDialog.Builder(getContext())
                .setMessage(R.string.dialog_desc_delete_live)
                .setNegativeButton(R.string.dialog_button_cancel, null)
                .setPositiveButton(R.string.dialog_button_delete, (dialogInterface, i) -> {
                    // Load should display.
                    ((MainActivity) getActivity()).showLoading();
                    // Results arrive on the main thread so the callbacks can show dialogs and
                    // switch fragments. doFinally hides the loading indicator after success, error
                    // or disposal.
                    disposables.add(
                            facebookControl.deleteLiveVideo(liveEvent)
                                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                    .doFinally(
                                            () -> ((MainActivity) getActivity()).hideLoading()
                                    )
                                    .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<Boolean>() {
                                        @Override
                                        public void onSuccess(Boolean success) {
                                            Log.d(TAG, "Delete success");
                                            // true goes straight back to the preview. false first
                                            // shows the not-exist message and goes back only when
                                            // OK is pressed.
                                            if (success) {
                                                ((MainActivity) FacebookEndFragment.this.getActivity())
                                                        .showPreviewFragment();
                                            } else {
                                                new android.support.v7.app.AlertDialog.Builder(
                                                        FacebookEndFragment.this.getContext())
                                                        .setTitle(R.string.dialog_title_error)
                                                        .setMessage(R.string.dialog_desc_delete_live_no_exist)
                                                        .setPositiveButton(R.string.dialog_button_ok, (dialog, which)
                                                                -> ((MainActivity) FacebookEndFragment.this.getActivity())
                                                                .showPreviewFragment())
                                                        .show();
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable t) {
                                            Log.d(TAG, "onError " + t);
                                            // The cause is only logged; the checks below inspect
                                            // the Graph response instead.
                                            final Throwable cause = t.getCause();
                                            Log.d(TAG, "cause " + cause);
                                            // Only FacebookApiException carries a GraphResponse,
                                            // so any other error falls through to the generic
                                            // retry dialog at the end.
                                            if (t instanceof FacebookApiException) {
                                                com.facebook.GraphResponse response =
                                                        ((FacebookApiException) t).getResponse();
                                                final com.facebook.FacebookException facebookRequestError =
                                                        response.getError().getException();
                                                Throwable e = facebookRequestError.getCause();
                                                // A host lookup failure under the Graph error gets
                                                // the network message and returns early, so the
                                                // retry dialog is skipped.
                                                if (e instanceof UnknownHostException) {
                                                    new android.support.v7.app.AlertDialog.Builder(
                                                            FacebookEndFragment.this.getContext())
                                                            .setTitle(R.string.dialog_title_error)
                                                            .setMessage(R.string.dialog_desc_delete_live_network)
                                                            .setPositiveButton(R.string.dialog_button_ok, (dialog, which) -> {
                                                            })
                                                            .show();
                                                    return;
                                                }
                                                // Only service errors carry a request error code;
                                                // other Facebook exceptions fall through to the
                                                // retry dialog.
                                                if (facebookRequestError instanceof FacebookServiceException) {
                                                    int errorCode = ((FacebookServiceException) facebookRequestError)
                                                            .getRequestError().getErrorCode();
                                                    switch (errorCode) {
                                                        // Code 100 reuses the not-exist message. Unlike a
                                                        // false result, pressing OK here leaves the user on
                                                        // this screen.
                                                        case 100:
                                                            new android.support.v7.app.AlertDialog.Builder(
                                                                    FacebookEndFragment.this.getContext())
                                                                    .setTitle(R.string.dialog_title_error)
                                                                    .setMessage(R.string.dialog_desc_delete_live_no_exist)
                                                                    .setPositiveButton(R.string.dialog_button_ok, (dialog, which) -> {
                                                                    })
                                                                    .show();
                                                            return;
                                                        default:
                                                            break;
                                                    }
                                                }
                                            }
                                            // Reached for errors other than FacebookApiException,
                                            // for service codes other than 100, and for Facebook
                                            // errors that are neither network nor service errors.
                                            new android.support.v7.app.AlertDialog.Builder(
                                                    FacebookEndFragment.this.getContext())
                                                    .setTitle(R.string.dialog_title_error)
                                                    .setMessage(R.string.dialog_desc_delete_live_retry)
                                                    .setPositiveButton(R.string.dialog_button_ok, (dialog, which) -> {

                                                    })
                                                    .show();
                                        }
                                    }));
                })
                .show();
    }

    /**
     * Returns to the preview fragment. isAttachable also calls it with a null view, which is never
     * read.
     */
    public void goBack(View view) {
        ((MainActivity) getActivity()).showPreviewFragment();
    }


    @Override
    public void onStart() {
        super.onStart();
        ((StateListener) getContext()).attach(this);
        // A new container is made on every call. onStop() disposes it and sets it to null, which
        // cancels every subscription added below.
        disposables = new io.reactivex.disposables.CompositeDisposable();
        // A new controller over the application's stream manager is made on every start.
        facebookControl = new FacebookControl(
                OmniApplication.getInstance().getController().getStreamManager());
        // The arguments must carry a LiveEventData under this key, because isEnded() below reads
        // it straight away.
        liveEvent = getArguments().getParcelable("DATA_LIVE_EVENT_DATA");

        // Hide the second button once the live event has ended.
        if (liveEvent.isEnded()) {
            // isEnded() is true for events created as preview-only, because
            // FacebookControl.createLiveVideo stores previewOnly as the ended flag.
            binding.secondButton.setVisibility(View.GONE);
        }

        // Get statistics data of Facebook live stream video
        if(!NetworkUtils.isNetworkAvailable(getContext())) {
            // When offline, the counts come from the statistics stored on the event. If there are
            // none, the text views keep the layout's values.
            if(liveEvent != null && liveEvent.getStatistics() != null) {

                LiveStatistics data = liveEvent.getStatistics();
                Log.d(TAG, data.toString());

                // %d accepts the BigInteger counts directly. With no grouping flag, a count of
                // 1234 prints as 1234 in the default locale's digits.
                binding.viewCountText.setText(
                        String.format(Locale.getDefault(), "%d", data.getViewCount()));
                binding.likeCountText.setText(
                        String.format(Locale.getDefault(), "%d", data.getLikeCount()));
                binding.loveCountText.setText(
                        String.format(Locale.getDefault(), "%d", data.getLoveCount()));
                binding.wowCountText.setText(
                        String.format(Locale.getDefault(), "%d", data.getWowCount()));
                binding.xdCountText.setText(
                        String.format(Locale.getDefault(), "%d", data.getHahaCount()));
                binding.cryCountText.setText(
                        String.format(Locale.getDefault(), "%d", data.getSadCount()));
                binding.angryCountText.setText(
                        String.format(Locale.getDefault(), "%d", data.getAngryCount()));
            }
        }
        else {
            // Each poll result updates the counters and is stored on liveEvent, where the share
            // URL and the error fallback read it.
            disposables.add(
                    facebookControl.getVideoStatisticsWithTimeout(liveEvent)
                            .subscribeWith(
                                    new io.reactivex.subscribers.DisposableSubscriber<LiveStatistics>() {
                                        @Override
                                        public void onNext(LiveStatistics data) {
                                            Log.d(TAG, data.toString());
                                            binding.viewCountText.setText(
                                                    String.format(Locale.getDefault(), "%d", data.getViewCount()));
                                            binding.likeCountText.setText(
                                                    String.format(Locale.getDefault(), "%d", data.getLikeCount()));
                                            binding.loveCountText.setText(
                                                    String.format(Locale.getDefault(), "%d", data.getLoveCount()));
                                            binding.wowCountText.setText(
                                                    String.format(Locale.getDefault(), "%d", data.getWowCount()));
                                            binding.xdCountText.setText(
                                                    String.format(Locale.getDefault(), "%d", data.getHahaCount()));
                                            binding.cryCountText.setText(
                                                    String.format(Locale.getDefault(), "%d", data.getSadCount()));
                                            binding.angryCountText.setText(
                                                    String.format(Locale.getDefault(), "%d", data.getAngryCount()));

                                            // Storing the result lets getShareUrl use the latest
                                            // permalink and lets a later error show these counts.
                                            liveEvent.setStatistics(data);

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // An error ends polling, because repeatWhen does not
                                            // resubscribe after errors. The last stored counts, if
                                            // any, are put back on screen.
                                            Log.e(TAG, "queryLiveVideoStatistics error= ", e);

                                            if(liveEvent != null && liveEvent.getStatistics() != null) {
                                                LiveStatistics data = liveEvent.getStatistics();
                                                Log.d(TAG, data.toString());
                                                binding.viewCountText.setText(
                                                        String.format(Locale.getDefault(), "%d", data.getViewCount()));
                                                binding.likeCountText.setText(
                                                        String.format(Locale.getDefault(), "%d", data.getLikeCount()));
                                                binding.loveCountText.setText(
                                                        String.format(Locale.getDefault(), "%d", data.getLoveCount()));
                                                binding.wowCountText.setText(
                                                        String.format(Locale.getDefault(), "%d", data.getWowCount()));
                                                binding.xdCountText.setText(
                                                        String.format(Locale.getDefault(), "%d", data.getHahaCount()));
                                                binding.cryCountText.setText(
                                                        String.format(Locale.getDefault(), "%d", data.getSadCount()));
                                                binding.angryCountText.setText(
                                                        String.format(Locale.getDefault(), "%d", data.getAngryCount()));
                                            }
                                        }

                                        @Override
                                        public void onComplete() {

                                        }

                                    }
                            ));
        }


        binding.textView5.setText(liveEvent.getTitle());
        // Elapsed time is now minus getId(), which LiveEventData returns as the start time. A
        // start at 1,000,000 ms and a current time of 1,065,000 ms pass 65,000 ms to the
        // formatter. It is computed once per start and does not update afterwards.
        binding.timeCountText.setText(DurationFormatter.formatDuration(
                System.currentTimeMillis() - liveEvent.getId()));
    }

    @Override
    public void onStop() {
        super.onStop();
        ((StateListener) getContext()).detach(this);
        // Guards against onStop() running when onStart() has not set the container, or running twice.
        if (disposables != null) {
            // Disposing cancels polling and any pending delete, and the delete's doFinally then
            // hides the loading indicator.
            disposables.dispose();
            disposables = null;
        }
    }

    @Override
    public boolean isAttachable() {
        // Before answering true to the StateListener, this navigates back to the preview.
        goBack(null);
        return true;
    }
}
