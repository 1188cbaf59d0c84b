/*
 * Data-binding class for the YouTube live layout. It maps the inflated views to fields and wires
 * four buttons to a YoutubeLiveFragment view model. The constructor collects the views into an
 * 18-slot array through mapBindings, using the static viewsWithIds table for views that have an id
 * but no binding tag, and then marks everything dirty. setViewModel sets bit 1 and requests a
 * rebind. executeBindings copies and clears the flags under a lock; when either dirty bit is set,
 * it reuses or creates one listener per callback and attaches it to a button. bind checks the root
 * view's layout tag before building an instance.
 */
package com.galdador.live360.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import com.galdador.live360.R;
import com.galdador.live360.youtube.YoutubeLiveFragment;

public class FragmentYoutubeLiveBinding extends ViewDataBinding {

    /**
     * Null means the layout has no included layouts to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps view ids to their slots in the bindings array; filled in the static block below.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    public final ImageView messageView;
    @NonNull
    public final ImageView thumbnailImage;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final ImageView shareButton;
    @NonNull
    public final ImageView fullscreenButton;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final ImageView previewImage;
    @NonNull
    public final View maskView;
    @NonNull
    public final FrameLayout brightnessContainer;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final Space spaceTop;
    @NonNull
    public final Space spaceBottom;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView timeView;
    @NonNull
    public final TextView descriptionView;
    private FragmentYoutubeLiveBinding.BrightnessClickListener brightnessClickListener;
    private FragmentYoutubeLiveBinding.EndLiveClickListener endLiveClickListener;
    private FragmentYoutubeLiveBinding.ShareClickListener shareClickListener;
    private FragmentYoutubeLiveBinding.ExpandToggleClickListener expandToggleClickListener;
    private YoutubeLiveFragment viewModel;
    /**
     * Bit 1 (value 1) marks a view-model change and bit 2 (value 2) a full invalidate. Starting at
     * -1 sets every bit until the first executeBindings clears them.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    public FragmentYoutubeLiveBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The 18 slots are split as follows: slots 0 to 4 are the tagged root and four buttons,
        // and slots 5 to 17 come from viewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 18, includedLayouts, viewsWithIds);
        this.messageView = (ImageView) bindings[7];
        this.thumbnailImage = (ImageView) bindings[9];
        this.avatarImage = (ImageView) bindings[10];
        this.backButton = (ImageView) bindings[1];
        // Tagged views have their binding tag cleared once they are located.
        this.backButton.setTag(null);
        this.shareButton = (ImageView) bindings[2];
        this.shareButton.setTag(null);
        this.fullscreenButton = (ImageView) bindings[3];
        this.fullscreenButton.setTag(null);
        this.closeButton = (ImageView) bindings[4];
        this.closeButton.setTag(null);
        this.previewImage = (ImageView) bindings[6];
        this.maskView = (View) bindings[5];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.brightnessContainer = (FrameLayout) bindings[15];
        this.recyclerView = (RecyclerView) bindings[13];
        this.spaceTop = (Space) bindings[16];
        this.spaceBottom = (Space) bindings[17];
        this.titleView = (TextView) bindings[11];
        this.subtitleView = (TextView) bindings[12];
        this.timeView = (TextView) bindings[14];
        this.descriptionView = (TextView) bindings[8];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any pending bits are replaced by the invalidate bit
            // alone.
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 1 selects the view model; any other id returns false to tell the caller
        // nothing was set.
        if (1 == variableId) {
            this.setViewModel((YoutubeLiveFragment) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(@Nullable YoutubeLiveFragment viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // OR keeps a pending invalidate bit; for example, flags 2 become 3.
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int brId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Flags are copied and cleared under the lock, so a change made during this pass marks a
        // new pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        YoutubeLiveFragment viewModel = this.viewModel;
        FragmentYoutubeLiveBinding.EndLiveClickListener endLiveListener = null;
        FragmentYoutubeLiveBinding.BrightnessClickListener brightnessListener = null;
        FragmentYoutubeLiveBinding.ExpandToggleClickListener expandToggleListener = null;
        FragmentYoutubeLiveBinding.ShareClickListener shareListener = null;
        // 3 tests both dirty bits; for example, after setViewModel alone the flags are 1, and 1 &
        // 3 = 1, so the listeners are rebuilt. With a null view model they stay null.
        if ((dirtyFlags & 3L) != 0L && viewModel != null) {
            // Each listener is created once and then reused, with only its view model swapped on
            // later passes.
            if (this.endLiveClickListener == null) {
                this.endLiveClickListener = new FragmentYoutubeLiveBinding.EndLiveClickListener();
                endLiveListener = this.endLiveClickListener;
            } else {
                endLiveListener = this.endLiveClickListener;
            }

            endLiveListener = endLiveListener.setViewModel(viewModel);
            if (this.brightnessClickListener == null) {
                this.brightnessClickListener = new FragmentYoutubeLiveBinding.BrightnessClickListener();
                brightnessListener = this.brightnessClickListener;
            } else {
                brightnessListener = this.brightnessClickListener;
            }

            brightnessListener = brightnessListener.setViewModel(viewModel);
            if (this.expandToggleClickListener == null) {
                this.expandToggleClickListener = new FragmentYoutubeLiveBinding.ExpandToggleClickListener();
                expandToggleListener = this.expandToggleClickListener;
            } else {
                expandToggleListener = this.expandToggleClickListener;
            }

            expandToggleListener = expandToggleListener.setViewModel(viewModel);
            if (this.shareClickListener == null) {
                this.shareClickListener = new FragmentYoutubeLiveBinding.ShareClickListener();
                shareListener = this.shareClickListener;
            } else {
                shareListener = this.shareClickListener;
            }

            shareListener = shareListener.setViewModel(viewModel);
        }

        // When the view model is null, this block still runs and sets null listeners, which clears
        // click handling on all four buttons.
        if ((dirtyFlags & 3L) != 0L) {
            // Buttons map to callbacks as follows: back to brightness, share to end live,
            // fullscreen to share and close to expand toggle.
            this.backButton.setOnClickListener(brightnessListener);
            this.shareButton.setOnClickListener(endLiveListener);
            this.fullscreenButton.setOnClickListener(shareListener);
            this.closeButton.setOnClickListener(expandToggleListener);
        }

    }

    @NonNull
    public static FragmentYoutubeLiveBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view whose tag names this layout is accepted; any other tag, including none,
        // throws.
        if (!"layout/fragment_youtube_live_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new FragmentYoutubeLiveBinding(bindingComponent, view);
        }
    }

    static {
        // Ids are listed with their array slots; only views with these ids are found by id rather
        // than by tag.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.mask2, 5);
        viewsWithIds.put(R.id.imageView2, 6);
        viewsWithIds.put(R.id.imageView1, 7);
        viewsWithIds.put(R.id.textView7, 8);
        viewsWithIds.put(R.id.imageView13, 9);
        viewsWithIds.put(R.id.imageView14, 10);
        viewsWithIds.put(R.id.textView11, 11);
        viewsWithIds.put(R.id.textView12, 12);
        viewsWithIds.put(R.id.recyclerView, 13);
        viewsWithIds.put(R.id.textView13, 14);
        viewsWithIds.put(R.id.ph_brightness, 15);
        viewsWithIds.put(R.id.space6, 16);
        viewsWithIds.put(R.id.space7, 17);
    }

    /**
     * Forwards clicks to onBrightnessClick on the view model. setViewModel returns null for a null
     * model, so the button then gets no listener.
     */
    public static class BrightnessClickListener implements View.OnClickListener {
        private YoutubeLiveFragment viewModel;

        public FragmentYoutubeLiveBinding.BrightnessClickListener setViewModel(YoutubeLiveFragment viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.viewModel.onBrightnessClick(arg0);
        }
    }

    /**
     * Forwards clicks to onEndLiveClick, with the same null rule as BrightnessClickListener.
     */
    public static class EndLiveClickListener implements View.OnClickListener {
        private YoutubeLiveFragment viewModel;

        public FragmentYoutubeLiveBinding.EndLiveClickListener setViewModel(YoutubeLiveFragment viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.viewModel.onEndLiveClick(arg0);
        }
    }

    /**
     * Forwards clicks to onShareClick, with the same null rule.
     */
    public static class ShareClickListener implements View.OnClickListener {
        private YoutubeLiveFragment viewModel;

        public FragmentYoutubeLiveBinding.ShareClickListener setViewModel(YoutubeLiveFragment viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.viewModel.onShareClick(arg0);
        }
    }

    /**
     * Forwards clicks to onExpandToggleClick, with the same null rule.
     */
    public static class ExpandToggleClickListener implements View.OnClickListener {
        private YoutubeLiveFragment viewModel;

        public FragmentYoutubeLiveBinding.ExpandToggleClickListener setViewModel(YoutubeLiveFragment viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.viewModel.onExpandToggleClick(arg0);
        }
    }
}
