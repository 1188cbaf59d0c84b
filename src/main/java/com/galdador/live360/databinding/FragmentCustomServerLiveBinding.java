/*
 * Binds a live-stream control layout to a LiveStreamFragment. The constructor maps eight views,
 * then calls invalidateAll: the root and two icons by binding tag, and the masks, frame, label and
 * space by ID. On a new view model or a full invalidate, executeBindings points two reused
 * listeners at the fragment. firstIcon clicks reach onBrightnessClicked and secondIcon clicks
 * reach onEndLiveClicked. The masks, frame layout, label and space are exposed but not bound.
 */
package com.galdador.live360.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.galdador.live360.R;

public class FragmentCustomServerLiveBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 3 to 7: mask2 and mask3 become firstMask and secondMask, ph_brightness becomes the
        // frame layout, textView13 the label and space6 the space.
        sViewsWithIds.put(R.id.mask2, 3);
        sViewsWithIds.put(R.id.mask3, 4);
        sViewsWithIds.put(R.id.ph_brightness, 5);
        sViewsWithIds.put(R.id.textView13, 6);
        sViewsWithIds.put(R.id.space6, 7);
    }

    public final android.widget.ImageView firstIcon;
    public final android.widget.ImageView secondIcon;
    public final android.view.View firstMask;
    public final android.view.View secondMask;
    public final android.widget.FrameLayout frameLayout;
    public final android.widget.Space space;
    public final android.widget.TextView phBrightnessText;
    private com.galdador.live360.customserver.LiveStreamFragment mViewModel;
    /**
     * Each listener field is created on first use and reused on every rebind; only its fragment
     * reference changes.
     */
    private SecondClickListener mViewModelOnEndLiveClickedAndroidViewViewOnClickListener;
    private FirstClickListener mViewModelOnBrightnessClickedAndroidViewViewOnClickListener;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * All bits are set at first. After invalidateAll, 0x1 marks a new view model and 0x2 a full
     * invalidate.
     */
    private long mDirtyFlags = -1L;
    private final android.support.constraint.ConstraintLayout mboundView0;

    public FragmentCustomServerLiveBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.firstIcon = (android.widget.ImageView) bindings[1];
        this.firstIcon.setTag(null);
        this.secondIcon = (android.widget.ImageView) bindings[2];
        this.secondIcon.setTag(null);
        // The masks are plain Views mapped by ID and, unlike the tagged icons, their tags are not
        // cleared.
        this.firstMask = (android.view.View) bindings[3];
        this.secondMask = (android.view.View) bindings[4];
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.frameLayout = (android.widget.FrameLayout) bindings[5];
        this.space = (android.widget.Space) bindings[7];
        this.phBrightnessText = (android.widget.TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 1 is the only variable, matching notifyPropertyChanged(1) in setViewModel.
        if (1 == variableId) {
            setViewModel((com.galdador.live360.customserver.LiveStreamFragment) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(com.galdador.live360.customserver.LiveStreamFragment ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        FirstClickListener viewModelOnBrightnessClickedAndroidViewViewOnClickListener = null;
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears under the lock, so flags raised during binding wait for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galdador.live360.customserver.LiveStreamFragment viewModel = mViewModel;
        SecondClickListener viewModelOnEndLiveClickedAndroidViewViewOnClickListener = null;

        // Both listeners are refreshed together under mask 0x3. With a null view model both locals
        // stay null, and both icons get a null click listener.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // read viewModel::onEndLiveClicked
                    viewModelOnEndLiveClickedAndroidViewViewOnClickListener = (((mViewModelOnEndLiveClickedAndroidViewViewOnClickListener == null) ? (mViewModelOnEndLiveClickedAndroidViewViewOnClickListener = new SecondClickListener()) : mViewModelOnEndLiveClickedAndroidViewViewOnClickListener).setViewModel(viewModel));
                    // read viewModel::onBrightnessClicked
                    viewModelOnBrightnessClickedAndroidViewViewOnClickListener = (((mViewModelOnBrightnessClickedAndroidViewViewOnClickListener == null) ? (mViewModelOnBrightnessClickedAndroidViewViewOnClickListener = new FirstClickListener()) : mViewModelOnBrightnessClickedAndroidViewViewOnClickListener).setViewModel(viewModel));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // firstIcon is the brightness control and secondIcon the end control; swapping these
            // two lines would swap the actions.
            this.firstIcon.setOnClickListener(viewModelOnBrightnessClickedAndroidViewViewOnClickListener);
            this.secondIcon.setOnClickListener(viewModelOnEndLiveClickedAndroidViewViewOnClickListener);
        }
    }

    public static FragmentCustomServerLiveBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any other layout's root is rejected with a RuntimeException that names its tag.
        if (!"layout/fragment_custom_server_live_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCustomServerLiveBinding(bindingComponent, view);
    }

    public static class FirstClickListener implements android.view.View.OnClickListener{
        private com.galdador.live360.customserver.LiveStreamFragment value;
        public FirstClickListener setViewModel(com.galdador.live360.customserver.LiveStreamFragment value) {
            this.value = value;
            // A null fragment yields null, so executeBindings never sets a listener without a
            // target.
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onBrightnessClicked(arg0);
        }
    }

    public static class SecondClickListener implements android.view.View.OnClickListener{
        private com.galdador.live360.customserver.LiveStreamFragment value;
        /**
         * Same contract as FirstClickListener, but clicks are forwarded to onEndLiveClicked.
         */
        public SecondClickListener setViewModel(com.galdador.live360.customserver.LiveStreamFragment value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onEndLiveClicked(arg0);
        }
    }
}
