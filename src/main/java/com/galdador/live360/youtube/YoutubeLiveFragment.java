/*
 * Screen shown while a YouTube live event streams: it shows elapsed time, view, like and dislike
 * counts, and incoming chat. onStart reads the event from the "DATA_LIVE_EVENT_DATA" argument and
 * creates a YoutubeLiveManager from MainActivity's streaming client. It then starts a one-second
 * timer, a statistics poll and a chat poll in one CompositeDisposable, which onStop disposes.
 * endLive is reached from stream errors (listened for only between onResume and onPause) or from
 * the end-live dialog. It ends the event through the manager and passes the event to
 * YoutubeLiveEndFragment. The brightness widget is a back stack entry that the buttons pop or
 * replace.
 */
package com.galdador.live360.youtube;

import android.arch.lifecycle.DefaultLifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.galdador.live360.StreamTarget;
import com.galdador.live360.callback.StateListener;
import com.galdador.live360.databinding.FragmentYoutubeLiveBinding;
import com.galdador.live360.databinding.LiveChatMessageItemBinding;
import com.galdador.live360.util.DurationFormatter;
import com.google.api.services.youtube.model.LiveChatMessage;

import io.privobex.android.sdk.streaming.StreamingClient;
import io.privobex.android.sdk.streaming.listener.ErrorListener;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class YoutubeLiveFragment extends Fragment implements StateListener.Attachable {
    private static final String TAG = YoutubeLiveFragment.class.getSimpleName();

    /**
     * Holds chat entries in arrival order and keeps at most the newest 1000.
     */
    static class ChatAdapter extends RecyclerView.Adapter<ChatViewHolder> {
        private List<Accounts.AccountInfo> items = new ArrayList<>();

        @Override
        public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LiveChatMessageItemBinding binding =
                    LiveChatMessageItemBinding.inflate(LayoutInflater.from(parent.getContext()),
                            parent, false);
            return new ChatViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(ChatViewHolder holder, int position) {
            Accounts.AccountInfo userInfo = items.get(position);
            // 2 is the binding variable id of the message item layout
            holder.getBinding().setVariable(2, userInfo);
            holder.getBinding().executePendingBindings();
        }

        public void addItems(List<Accounts.AccountInfo> items){
            this.items.addAll(items);

            // trim old item if it's too many
            int distance = this.items.size() - 1000;
            for(int i=0; i<distance; i++){
                this.items.remove(0);
            }

            // This change notification fires scrollObserver, which scrolls to the newest entry.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Keeps the item binding, so onBindViewHolder can set the layout variable directly.
     */
    static class ChatViewHolder extends RecyclerView.ViewHolder {
        private final LiveChatMessageItemBinding binding;

        public ChatViewHolder(LiveChatMessageItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public LiveChatMessageItemBinding getBinding() {
            return binding;
        }
    }

    private FragmentYoutubeLiveBinding binding;
    private ChatAdapter chatAdapter;
    private io.reactivex.disposables.CompositeDisposable disposables;
    private YoutubeLiveManager liveEventRepository;
    private YoutubeLiveEvent liveEvent;

    /**
     * Posting defers the scroll until the RecyclerView has handled the data change. The target is
     * the last adapter position, where addItems appends the newest messages.
     */
    private final RecyclerView.AdapterDataObserver scrollObserver =
            new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    binding.recyclerView.post(() ->
                            binding.recyclerView.smoothScrollToPosition(chatAdapter.getItemCount() - 1));
                }
            };

    /**
     * Both error callbacks end the live event, with or without a message.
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
        ((StateListener)getContext()).attach(this);

        // A new adapter is built on every start, so chat shown before onStop is not kept. Its
        // observer is unregistered in onStop.
        chatAdapter = new ChatAdapter();
        chatAdapter.registerAdapterDataObserver(scrollObserver);

        LinearLayoutManager chatLayout = new LinearLayoutManager(getContext());
        // Reverse layout combined with stack-from-end sets where new chat rows appear in the list.
        chatLayout.setReverseLayout(true);
        chatLayout.setStackFromEnd(true);
        binding.recyclerView.setLayoutManager(chatLayout);
        binding.recyclerView.setAdapter(chatAdapter);

        // Must exist before startElapsedTimer and subscribeLiveData run, because both add their
        // subscriptions to it.
        disposables = new io.reactivex.disposables.CompositeDisposable();

        StreamingClient streamingClient =
                ((MainActivity)getActivity()).getStreamingService();
        liveEventRepository =
                new YoutubeLiveManager(streamingClient);

        // The event must be present in the arguments. It is also passed where a StreamTarget is
        // expected, so YoutubeLiveEvent is a StreamTarget.
        liveEvent = getArguments().getParcelable("DATA_LIVE_EVENT_DATA");
        startElapsedTimer(liveEvent);

        subscribeLiveData(liveEvent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stream error listener is registered here and removed in onPause(), so an error calls
        // endLive only between these two calls.
        OmniApplication.getInstance().getController().getStreamManager().addErrorListener(streamListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Matches the registration in onResume, so errors while paused do not call endLive.
        OmniApplication.getInstance().getController().getStreamManager().removeErrorListener(streamListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Disposing cancels the timer, both polls and any pending end request. Setting the field
        // to null marks that none are active.
        if(disposables != null) {
            disposables.dispose();
            disposables = null;
        }

        chatAdapter.unregisterAdapterDataObserver(scrollObserver);
        ((StateListener)getContext()).detach(this);
    }

    private void subscribeLiveData(YoutubeLiveEvent liveEvent){
        // The subscriber is raw, so onNext receives Object and casts it to the LiveStatistics that
        // pollStatistics emits.
        disposables.add(
                liveEventRepository.pollStatistics((StreamTarget) liveEvent)
                        .subscribeWith(new io.reactivex.subscribers.DisposableSubscriber(){
                            @Override
                            public void onNext(Object t){
                                handleStatistics((LiveStatistics) t);
                            }

                            void handleStatistics(LiveStatistics info) {
                                Log.d(TAG, info.toString());
                                // Views go into descriptionView, likes into titleView and dislikes
                                // into subtitleView. The statistics are also stored on the event,
                                // which endLive passes on to the end screen.
                                binding.descriptionView.setText(String.format(Locale.getDefault(), "%d", info.getViewCount()));
                                binding.titleView.setText(String.format(Locale.getDefault(), "%d", info.getLikeCount()));
                                binding.subtitleView.setText(String.format(Locale.getDefault(), "%d", info.getDislikeCount()));
                                liveEvent.setStatistics(info);
                            }

                            @Override
                            public void onError(Throwable t) {
                                // An UnknownHostException shows the network-unavailable toast, and
                                // any other error shows the generic one. After onError this
                                // subscription delivers nothing more until the next onStart.
                                if(t instanceof UnknownHostException){
                                    Toast.makeText(getContext(), R.string.toast_network_unavailable, Toast.LENGTH_LONG).show();
                                }else{
                                    Toast.makeText(getContext(), R.string.toast_failed_to_get_live_data, Toast.LENGTH_LONG).show();
                                }

                            }

                            @Override
                            public void onComplete() {
                            }
                        }));

        disposables.add(
                liveEventRepository.getLiveChatMessages(liveEvent)
                        .map(chatResponses -> {
                            List<Accounts.AccountInfo> users = new ArrayList<>(chatResponses.size());
                            for (LiveChatMessage chatResponse : chatResponses) {
                                Accounts.AccountInfo user = new Accounts.AccountInfo(chatResponse.getAuthorDetails().getDisplayName(), chatResponse.getSnippet().getDisplayMessage(), chatResponse.getSnippet().getPublishedAt());
                                users.add(user);
                            }
                            return users;
                        })
                        .subscribeWith(new io.reactivex.subscribers.DisposableSubscriber() {
                            @Override
                            public void onNext(Object t) {
                                handleChatMessages((List<Accounts.AccountInfo>) t);
                            }

                            void handleChatMessages(List<Accounts.AccountInfo> userInfo) {
                                // Empty batches are skipped, which avoids a needless
                                // notifyDataSetChanged and scroll.
                                if(!userInfo.isEmpty()) {
                                    chatAdapter.addItems(userInfo);
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                if(t instanceof UnknownHostException){
                                    Toast.makeText(getContext(), R.string.toast_network_unavailable, Toast.LENGTH_LONG).show();
                                }else{
                                    Toast.makeText(getContext(), R.string.toast_failed_to_get_live_data, Toast.LENGTH_LONG).show();
                                }

                            }

                            @Override
                            public void onComplete() {
                            }
                        }));
    }

    private void startElapsedTimer(StreamTarget event) {
        disposables.add(
                io.reactivex.Single.just(event)
                        .map(data -> System.currentTimeMillis() - data.getId())
                        .repeatWhen(time -> time.delay(1L, TimeUnit.SECONDS))
                        .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribeWith(new io.reactivex.subscribers.DisposableSubscriber(){
                            @Override
                            public void onNext(Object t) {
                                updateElapsedTime((Long) t);
                            }

                            void updateElapsedTime(Long t) {
                                binding.timeView.setText(DurationFormatter.formatDuration(t));
                            }

                            @Override
                            public void onError(Throwable t) {}

                            @Override
                            public void onComplete() {}

                        }));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_youtube_live, container, false);
        // Exposes this fragment's click handlers, such as onBrightnessClick and onEndLiveClick, to
        // the layout.
        binding.setViewModel(this);
        return binding.getRoot();
    }

    /**
     * Checks the brightness tag first and the privacy tag only when no brightness widget is found.
     * Calls popBackStack() once if either is present.
     */
    private void removeExistingWidget(){
        android.support.v4.app.FragmentManager fragmentManager = getFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag("widget_brightness");
        if(fragment == null){
            fragment = fragmentManager.findFragmentByTag("widget_privacy");
        }
        if(fragment != null){
            fragmentManager.popBackStack();
        }
    }

    public void onBrightnessClick(View view){
        android.support.v4.app.FragmentManager fragmentManager = getFragmentManager();
        // A second tap while the brightness widget is shown calls popBackStack() instead of adding another
        // widget.
        Fragment widget = fragmentManager.findFragmentByTag("widget_brightness");
        if(widget != null){
            fragmentManager.popBackStack();
        }else {
            removeExistingWidget();
            widget = new BrightnessFragment();
            // Whichever way the widget is destroyed (a second tap, removeExistingWidget or a back
            // press), this observer resets the back button tint.
            widget.getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(LifecycleOwner owner) {
                    updateBrightnessTint(false);
                }
            });
            // The widget replaces whatever is in ph_brightness, and its back stack entry is what
            // later popBackStack calls remove.
            fragmentManager.beginTransaction().replace(R.id.ph_brightness, widget, "widget_brightness").addToBackStack("").commit();
            updateBrightnessTint(true);
        }
    }
    private void updateBrightnessTint(boolean enable){
        // Primary color while the brightness widget is open, white otherwise, applied to
        // backButton.
        int color = enable ? getContext().getColor(R.color.colorPrimary) : Color.WHITE;
        ColorStateList tint = ColorStateList.valueOf(color);
        binding.backButton.setImageTintList(tint);
    }

    public void onEndLiveClick(View view){
        // The dialog is offered only when the fragment is at least STARTED, so isAttachable cannot
        // show it on a stopped fragment.
        boolean showable = getLifecycle().getCurrentState().isAtLeast(android.arch.lifecycle.Lifecycle.State.STARTED);
        if (showable){
            // Any open widget is closed before the dialog appears.
            removeExistingWidget();
            new android.support.v7.app.AlertDialog.Builder(getContext())
                    .setTitle(R.string.dialog_title_end_live)
                    .setMessage(R.string.dialog_desc_end_live)
                    .setNegativeButton(R.string.dialog_button_no, null)
                    .setPositiveButton(R.string.dialog_button_yes, (dlg, which)->{endLive();})
                    .show();
        }
    }

    /**
     * Stops streaming before ending the event on the server. The loading indicator is hidden by
     * the doFinally action before the result handlers run.
     */
    private void endLive(){
        ((MainActivity)getActivity()).showLoading();
        // A thumbnail capture is requested before the end request is sent.
        OmniApplication.getInstance().getController().captureThumbnail();
        io.reactivex.observers.DisposableCompletableObserver observer =
                liveEventRepository.endLiveEvent(liveEvent)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .doFinally(()->{((MainActivity)getActivity()).hideLoading();})
                        .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver(){
                            @Override
                            public void onComplete() {
                                // Success and failure both open YoutubeLiveEndFragment with the
                                // same event, so a failed end still leaves this screen.
                                Bundle b = new Bundle();
                                b.putParcelable("DATA_LIVE_EVENT_DATA", liveEvent);
                                Fragment f = new YoutubeLiveEndFragment();
                                f.setArguments(b);
                                ((MainActivity)getActivity()).showEndFragment(f);
                            }

                            @Override
                            public void onError(Throwable e) {
                                Bundle b = new Bundle();
                                b.putParcelable("DATA_LIVE_EVENT_DATA", liveEvent);
                                Fragment f = new YoutubeLiveEndFragment();
                                f.setArguments(b);
                                ((MainActivity)getActivity()).showEndFragment(f);
                            }
                        });
        // Tracking the observer lets onStop cancel a pending end request.
        disposables.add(observer);
    }

    public void onShareClick(View view){
        removeExistingWidget();

        String title = getString(R.string.share_intent_title);
        // The shared text is the localized prefix, a space, and the event's watch URL. The chooser
        // uses the same title string as the subject.
        String extraText = getString(R.string.share_intent_extra_text_yt)+" "+liveEvent.getWatchUrl();
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, extraText);
        startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share_intent_title)));
    }

    /**
     * expandState alternates between 0 and 1. The first tap goes from 0 to 1, shows
     * ic_expand_less, hides the chat and sets the spacer height to 1 px. The next tap shows the
     * chat and sets the spacer to size_message_toggle_btn_offset.
     */
    int expandState = 0;
    public void onExpandToggleClick(View view){
        expandState = (expandState+1)%2;
        ((ImageView)view).setImageResource(
                new int[]{
                        R.drawable.ic_expand_more_black_24dp,
                        R.drawable.ic_expand_less_black_24dp}[expandState]);
        int padding = 1;
        if(expandState == 0){
            padding = (int) getResources().getDimension(R.dimen.size_message_toggle_btn_offset);
            binding.recyclerView.setVisibility(View.VISIBLE);

        }else{
            binding.recyclerView.setVisibility(View.GONE);
        }

        ViewGroup.LayoutParams params = binding.spaceBottom.getLayoutParams();
        params.height = padding;
        binding.spaceBottom.setLayoutParams(params);
    }

    @Override
    public boolean isAttachable() {
        // Offers the end-live confirmation when the fragment is started, then returns true in
        // either case. The null view is not read by onEndLiveClick.
        onEndLiveClick(null);
        return true;
    }

}
