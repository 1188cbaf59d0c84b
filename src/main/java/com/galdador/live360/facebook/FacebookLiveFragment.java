/*
 * Shows a running live broadcast and ends it. onCreateView inflates the binding, and onStart then
 * builds a fresh comment adapter and a FacebookControl around the activity's streaming client. It
 * also reads the LiveEventData and starts the elapsed-time, statistics and comment subscriptions,
 * all held in one CompositeDisposable that onStop disposes. Stream errors call stopStreaming
 * directly, while the end button and isAttachable first show a confirmation dialog. stopStreaming
 * ends the video and then shows FacebookEndFragment with the same data, whether ending succeeded
 * or failed.
 */
package com.galdador.live360.facebook;

import android.arch.lifecycle.DefaultLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.galdador.live360.Accounts;
import com.galdador.live360.BrightnessFragment;
import com.galdador.live360.MainActivity;
import com.galdador.live360.OmniApplication;
import com.galdador.live360.R;
import com.galdador.live360.databinding.FragmentFacebookLiveBinding;
import com.galdador.live360.databinding.LiveChatMessageItemBinding;
import com.galdador.live360.callback.StateListener;
import com.galdador.live360.util.DurationFormatter;
import com.google.api.client.util.DateTime;

import io.privobex.android.sdk.streaming.StreamingClient;
import io.privobex.android.sdk.streaming.listener.ErrorListener;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Screen for a running live broadcast: elapsed time, polled statistics and comments, and the
 * brightness, share, end and message-toggle controls bound from the layout. It attaches itself to
 * the host StateListener in onStart() and detaches in onStop().
 */
public class FacebookLiveFragment  extends Fragment implements StateListener.Attachable {

    /**
     * Keeps the row's binding so onBindViewHolder can set the bound data without looking views up
     * again.
     */
    static class CommentViewHolder extends RecyclerView.ViewHolder {
        private final LiveChatMessageItemBinding binding;

        public CommentViewHolder(final LiveChatMessageItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public LiveChatMessageItemBinding getBinding() {
            return binding;
        }
    }

    /**
     * Appends comments in arrival order and trims from the front, so index 0 is the oldest and the
     * last index is the newest. Each change calls notifyDataSetChanged, which reaches the
     * fragment's adapterObserver.
     */
    static class CommentAdapter extends RecyclerView.Adapter<CommentViewHolder> {
        private List<Accounts.AccountInfo> mComments = new ArrayList<>();

        @Override
        public CommentViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            final LiveChatMessageItemBinding binding = LiveChatMessageItemBinding.inflate(inflater, parent, false);
            return new CommentViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(CommentViewHolder holder, int position) {
            final Accounts.AccountInfo accountInfo = mComments.get(position);

            holder.getBinding().setVariable(2, accountInfo);
            // Applies the binding now rather than on the next frame, so a recycled row never
            // briefly shows the previous comment.
            holder.getBinding().executePendingBindings();
        }

        @Override
        public int getItemCount() {
            return mComments.size();
        }

        /**
         * Example: with 990 held and 30 added, size is 1020 and e is 20, so index 0 is removed
         * twenty times and the newest 1000 remain. With 1000 or fewer, e is zero or negative and
         * the loop is skipped; e is computed once, before any removal.
         */
        public void addComments(List<Accounts.AccountInfo> accountInfoList) {
            mComments.addAll(accountInfoList);

            // keep only the latest 1000 comments
            for(int i=0, e = mComments.size() - 1000; i < e; ++i) {
                mComments.remove(0);
            }

            notifyDataSetChanged();
        }
    }

    private static final String TAG = FacebookLiveFragment.class.getSimpleName();
    private FacebookControl facebookLive;
    private io.reactivex.disposables.CompositeDisposable disposables;
    private FragmentFacebookLiveBinding binding;
    private CommentAdapter commentAdapter;
    private LiveEventData liveEventData;

    /**
     * Scrolls to the last index, the newest comment. It is posted so it runs after the
     * RecyclerView has processed the data change. The count is at least 1 here, because
     * addComments is only called with a non-empty list.
     */
    private final RecyclerView.AdapterDataObserver adapterObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            binding.recyclerView.post(() -> binding.recyclerView.smoothScrollToPosition(commentAdapter.getItemCount() - 1));
        }
    };

    /**
     * Any streaming error, with or without a message, goes straight to stopStreaming without
     * asking the user, ending the live video and moving to the end screen.
     */
    private final ErrorListener streamListener = new ErrorListener() {
        @Override
        public void onErrorWithMessage(Exception e, String message) {
            Log.d(TAG, "StreamManager error= " + message, e);
            stopStreaming();
        }

        @Override
        public void onError(Exception e) {
            Log.d(TAG, "StreamManager error= ", e);
            stopStreaming();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Needs binding from onCreateView. It also requires the context to implement StateListener and
     * the activity to be a MainActivity, or the casts throw.
     */
    @Override
    public void onStart() {
        super.onStart();
        ((StateListener) getContext()).attach(this);

        // A new adapter is made on each start, so comments shown before a stop are not kept.
        commentAdapter = new CommentAdapter();
        commentAdapter.registerAdapterDataObserver(adapterObserver);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Reverse layout together with stack-from-end changes where items are laid out and which
        // end the list fills from.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);

        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(commentAdapter);

        final MainActivity mainActivity = (MainActivity) getActivity();

        // A new container is required on each start: onStop disposes the old one, and a disposed
        // CompositeDisposable immediately disposes anything added to it later.
        disposables = new io.reactivex.disposables.CompositeDisposable();

        final StreamingClient streamingClient = mainActivity.getStreamingService();
        streamingClient.addErrorListener(streamListener);
        facebookLive = new FacebookControl(streamingClient);

        // The arguments are read only when no data is held yet, so statistics already stored by
        // polling are kept if onStart() runs again.
        if (liveEventData == null) {
            liveEventData = getArguments().getParcelable("DATA_LIVE_EVENT_DATA");
        }

        // Both calls add to disposables, so they must come after it is created above.
        startElapsedTimer(liveEventData);
        pollLiveData(liveEventData);
    }

    @Override
    public void onStop() {
        super.onStop();
        // After this, disposables is null, so a repeat of onStop() skips the disposal.
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }

        // Detaches the fragment's observer from this start's adapter; the next onStart registers
        // it on a new adapter.
        commentAdapter.unregisterAdapterDataObserver(adapterObserver);

        ((StateListener) getContext()).detach(this);
        // stop listening for stream errors
        OmniApplication.getInstance().getController().getStreamManager().removeErrorListener(streamListener);
    }

    /**
     * Subscribes independently to statistics and to comments. An error on either shows a toast
     * and, per Rx rules, ends only that subscription, which is not restarted until the next
     * onStart.
     */
    private void pollLiveData(final LiveEventData liveEventData) {
        disposables.add(facebookLive.getVideoStatisticsWithTimeout(liveEventData)
                .subscribeWith(new io.reactivex.subscribers.DisposableSubscriber<LiveStatistics>() {
                    @Override
                    public void onNext(LiveStatistics liveStatistics) {
                        updateStatistics(liveStatistics);
                    }

                    private void updateStatistics(final LiveStatistics liveStatistics) {
                        Log.d(TAG, liveStatistics.toString());
                        // %d accepts BigInteger directly; a count that was never set is null and
                        // is shown as the text "null".
                        binding.textView7.setText(String.format(Locale.getDefault(), "%d", liveStatistics.getLiveViewCount()));
                        binding.likeCountText.setText(String.format(Locale.getDefault(), "%d", liveStatistics.getLikeCount()));
                        binding.loveCountText.setText(String.format(Locale.getDefault(), "%d", liveStatistics.getLoveCount()));
                        binding.wowCountText.setText(String.format(Locale.getDefault(), "%d", liveStatistics.getWowCount()));
                        binding.xdCountText.setText(String.format(Locale.getDefault(), "%d", liveStatistics.getHahaCount()));
                        binding.qqCountText.setText(String.format(Locale.getDefault(), "%d", liveStatistics.getSadCount()));
                        binding.angryCountText.setText(String.format(Locale.getDefault(), "%d", liveStatistics.getAngryCount()));

                        // Saving the latest statistics into the held data keeps them across a
                        // restart, because onStart only reads the arguments when the field is
                        // null. It also sends them on to the end screen through stopStreaming's
                        // bundle.
                        FacebookLiveFragment.this.liveEventData.setStatistics(liveStatistics);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "poolingLiveVideoStatistics error= ", e);
                        // UnknownHostException is treated as no network; every other failure gets
                        // the generic live-data message.
                        if (e instanceof UnknownHostException) {
                            Toast.makeText(FacebookLiveFragment.this.getContext(), R.string.toast_network_unavailable, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(FacebookLiveFragment.this.getContext(), R.string.toast_failed_to_get_live_data, Toast.LENGTH_LONG).show();
                        }
                    }
                }));

        // Uses the field rather than the parameter; onStart() passes the field, so both refer to the
        // same object.
        disposables.add(facebookLive.getComments(this.liveEventData)
                .subscribeWith(new io.reactivex.subscribers.DisposableSubscriber<FacebookApi.QueryCommentsResponse>() {
                    @Override
                    public void onNext(FacebookApi.QueryCommentsResponse queryCommentsResponse) {
                        updateComments(queryCommentsResponse);
                    }

                    // A response with null data is ignored. Each comment becomes an AccountInfo
                    // holding the author name, the message and a fixed DateTime of 0. An empty
                    // result is not passed on, so the adapter is not notified and no scroll
                    // happens.
                    private void updateComments(final FacebookApi.QueryCommentsResponse queryCommentsResponse) {
                        if (queryCommentsResponse.data != null) {
                            List<Accounts.AccountInfo> accountInfoList = new ArrayList<>(queryCommentsResponse.data.length);
                            for (FacebookApi.Comment comment : queryCommentsResponse.data) {
                                accountInfoList.add(new Accounts.AccountInfo(comment.from.name, comment.message, new DateTime(0L)));
                            }

                            if (!accountInfoList.isEmpty()) {
                                commentAdapter.addComments(accountInfoList);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same handling as the statistics error: network toast for
                        // UnknownHostException, generic toast otherwise.
                        Log.e(TAG, "poolingLiveVideoComments error= ", e);
                        if (e instanceof UnknownHostException) {
                            Toast.makeText(FacebookLiveFragment.this.getContext(), R.string.toast_network_unavailable, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(FacebookLiveFragment.this.getContext(), R.string.toast_failed_to_get_live_data, Toast.LENGTH_LONG).show();
                        }
                    }
                }));
    }

    /**
     * The value shown is System.currentTimeMillis() minus getId(), the start time, so getId() must
     * be on the same millisecond clock. Example: a start 65000 ms ago passes 65000 to
     * formatDuration. Errors are ignored, and the timer then stops updating.
     */
    private void startElapsedTimer(LiveEventData liveEventData) {
        // re-emit the elapsed live time once every second
        disposables.add(io.reactivex.Single.just(liveEventData)
                .map(liveEventData1 -> System.currentTimeMillis() - liveEventData1.getId())
                .repeatWhen(longFlowable -> longFlowable.delay(1l, TimeUnit.SECONDS))
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new io.reactivex.subscribers.DisposableSubscriber<Long>() {
                    // After each one-second delay, the Single is subscribed to again, so the
                    // elapsed time is recomputed from the clock rather than counted up. Delays in
                    // delivery therefore do not pile up into drift.
                    @Override
                    public void onNext(Long elapsedTime) {
                        updateElapsedTime(elapsedTime);
                    }

                    private void updateElapsedTime(Long elapsedTime) {
                        // observeOn puts this on the main thread, so the view can be set directly.
                        binding.textView13.setText(DurationFormatter.formatDuration(elapsedTime));
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onStart() dereferences binding, so it must be created here first.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_facebook_live, container, false);
        // Exposes this fragment to the layout, whose bindings reach the public handlers that take
        // a View, such as onBrightnessClick and onShareClick.
        binding.setViewModel(this);
        return binding.getRoot();
    }

    /**
     * Checks the brightness tag first, then the privacy tag, and calls popBackStack() at most once, whichever
     * of them is found.
     */
    private void popWidgetFragments() {
        FragmentManager fragmentManager = getFragmentManager();
        Fragment brightnessFragment = fragmentManager.findFragmentByTag("widget_brightness");
        Fragment widgetFragment = brightnessFragment == null ? fragmentManager.findFragmentByTag("widget_privacy") : brightnessFragment;
        if (widgetFragment != null) {
            fragmentManager.popBackStack();
        }
    }

    /**
     * Works as a toggle. If the brightness widget is showing, popping the back stack closes it,
     * and its observer resets the tint. Otherwise it closes the privacy widget if that is open,
     * then adds a new brightness widget to the back stack.
     */
    public void onBrightnessClick(View view) {
        FragmentManager fragmentManager = getFragmentManager();
        Fragment brightnessFragment = fragmentManager.findFragmentByTag("widget_brightness");
        if (brightnessFragment != null) {
            fragmentManager.popBackStack();
        } else {
            popWidgetFragments();

            brightnessFragment = new BrightnessFragment();
            // The observer's onDestroy() resets the icon tint to white; the tint is set to the primary
            // colour right after the transaction.
            brightnessFragment.getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(LifecycleOwner owner) {
                    updateBrightnessTint(false);
                }
            });
            fragmentManager.beginTransaction()
                    .replace(R.id.ph_brightness, brightnessFragment, "widget_brightness")
                    .addToBackStack("")
                    .commit();
            // commit() runs the transaction later, so the tint is set here directly rather than
            // from the fragment's lifecycle.
            updateBrightnessTint(true);
        }
    }

    private void updateBrightnessTint(boolean isAdded) {
        // true gives the primary colour, used while the widget is open; false gives white.
        ColorStateList colorStateList = ColorStateList.valueOf(isAdded ? getContext().getColor(R.color.colorPrimary) : Color.WHITE);

        binding.firstIcon.setImageTintList(colorStateList);
    }

    /**
     * The view is unused, so isAttachable can pass null. The state check keeps the dialog from
     * appearing when the fragment is not at least started.
     */
    public void onEndLiveClick(View view) {
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            popWidgetFragments();

            // Choosing "no" only closes the dialog; "yes" runs stopStreaming.
            new android.support.v7.app.AlertDialog.Builder(getContext())
                    .setTitle(R.string.dialog_title_end_live)
                    .setMessage(R.string.dialog_desc_end_live)
                    .setNegativeButton(R.string.dialog_button_no, null)
                    .setPositiveButton(R.string.dialog_button_yes, (dialog, which) -> stopStreaming())
                    .show();
        }
    }

    /**
     * Shows loading and asks the controller for a thumbnail. It then ends the video on an io
     * thread and handles the result on the main thread, where doFinally hides loading after either
     * outcome. Both outcomes hand the current liveEventData, including polled statistics, to
     * FacebookEndFragment.
     */
    private void stopStreaming() {
        ((MainActivity) getActivity()).showLoading();
        OmniApplication.getInstance().getController().captureThumbnail();

        io.reactivex.observers.DisposableCompletableObserver stopLiveVideo = facebookLive.endLiveVideo(liveEventData)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doFinally(() -> ((MainActivity) getActivity()).hideLoading())
                .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        final Bundle args = new Bundle();
                        args.putParcelable("DATA_LIVE_EVENT_DATA", liveEventData);

                        Fragment fragment = new FacebookEndFragment();
                        fragment.setArguments(args);
                        ((MainActivity) FacebookLiveFragment.this.getActivity()).showEndFragment(fragment);
                    }

                    @Override
                    public void onError(Throwable error) {
                        Log.d(TAG, "stop streaming fail", error);

                        final Bundle args = new Bundle();
                        args.putParcelable("DATA_LIVE_EVENT_DATA", liveEventData);

                        Fragment fragment = new FacebookEndFragment();
                        fragment.setArguments(args);
                        ((MainActivity) FacebookLiveFragment.this.getActivity()).showEndFragment(fragment);
                    }
                });
        // Held with the other subscriptions, so onStop disposing them cancels an end request still
        // running.
        disposables.add(stopLiveVideo);
    }

    public void onShareClick(View view) {
        popWidgetFragments();

        final String shareTitle = getString(R.string.share_intent_title);
        String shareTextBody = getString(R.string.share_intent_extra_text_fb) + " " + liveEventData.getShareUrl();

        final Intent intentOriginal = new Intent(Intent.ACTION_SEND);
        intentOriginal.setType("text/plain");
        intentOriginal.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
        intentOriginal.putExtra(Intent.EXTRA_TEXT, shareTextBody);

        startActivity(Intent.createChooser(intentOriginal, getResources().getString(R.string.share_intent_title)));
    }

    /**
     * 0 means the message list is shown with the expand-more icon; 1 means it is hidden with the
     * expand-less icon. It starts at 0.
     */
    int expandState = 0;
    private static final int ICONS[] = {
            R.drawable.ic_expand_more_black_24dp,
            R.drawable.ic_expand_less_black_24dp
    };

    public void onToggleMessagesClick(View view) {
        // Cycles through ICONS: 0 becomes (0+1)%2 = 1, and 1 becomes (1+1)%2 = 0.
        expandState = (expandState + 1) % ICONS.length;
        ((ImageView)view).setImageResource(ICONS[expandState]);

        final int height;
        if (expandState == 0) {
            height = (int) getResources().getDimension(R.dimen.size_message_toggle_btn_offset);
            binding.recyclerView.setVisibility(View.VISIBLE);
        } else {
            // When collapsed, the spacer is set to 1 pixel and the list is removed from layout
            // with GONE.
            height = 1;
            binding.recyclerView.setVisibility(View.GONE);
        }

        // The spacer's height is changed through its layout params and set back, so the new height
        // takes effect in the next layout pass.
        final ViewGroup.LayoutParams layoutParams = binding.space7.getLayoutParams();
        layoutParams.height = height;
        binding.space7.setLayoutParams(layoutParams);
    }

    @Override
    public boolean isAttachable() {
        onEndLiveClick(null);

        return true;
    }
}
