/*
 * Binds a brightness layout to a BrightnessFragment. The constructor maps the root, a seek bar and
 * two icons, then calls invalidateAll so the first rebind runs. setViewModel stores the fragment
 * and requests a rebind. executeBindings then points a reused ProgressListener at the fragment and
 * gives it to the seek bar, so progress changes reach the fragment's onProgressChanged.
 * mDirtyFlags records what changed between rebinds and is guarded by synchronizing on this.
 */
package com.galdador.live360.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.SeekBarBindingAdapter;
import android.view.View;
import android.widget.SeekBar;

import com.galdador.live360.R;

public class FragmentBrightnessBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The icons are found by ID rather than by binding tag: imageView fills slot 2 and
        // imageView1 fills slot 3 of the four-slot array.
        sViewsWithIds.put(R.id.imageView, 2);
        sViewsWithIds.put(R.id.imageView1, 3);
    }

    public final android.widget.ImageView leftIcon;
    public final android.widget.ImageView rightIcon;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.SeekBar mboundView1;
    private com.galdador.live360.BrightnessFragment mViewModel;
    private ProgressListener mViewModelOnProgressBarProgressChangedAndroidWidgetSeekBarOnSeekBarChangeListener;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Every bit is set until the constructor calls invalidateAll, so hasPendingBindings is true
     * from the start. After that, 0x1 marks a new view model and 0x2 marks a full invalidate.
     */
    private long mDirtyFlags = -1L;

    public FragmentBrightnessBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.leftIcon = (android.widget.ImageView) bindings[2];
        this.rightIcon = (android.widget.ImageView) bindings[3];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.SeekBar) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x2 alone falls inside the 0x3 mask in executeBindings, so
            // the listener is still rebound.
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

    /**
     * Only id 1 is accepted, which is the id setViewModel reports through notifyPropertyChanged.
     * Any other id returns false.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((com.galdador.live360.BrightnessFragment) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(com.galdador.live360.BrightnessFragment ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears in one locked step, so a flag set while bindings run is kept for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galdador.live360.BrightnessFragment viewModel = mViewModel;
        ProgressListener viewModelOnProgressBarProgressChangedAndroidWidgetSeekBarOnSeekBarChangeListener = null;

        // Mask 0x3 covers both a new view model and a full invalidate. A null view model leaves
        // the local null, which clears the seek bar's progress callback.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // read viewModel::onProgressChanged
                    viewModelOnProgressBarProgressChangedAndroidWidgetSeekBarOnSeekBarChangeListener = (((mViewModelOnProgressBarProgressChangedAndroidWidgetSeekBarOnSeekBarChangeListener == null) ? (mViewModelOnProgressBarProgressChangedAndroidWidgetSeekBarOnSeekBarChangeListener = new ProgressListener()) : mViewModelOnProgressBarProgressChangedAndroidWidgetSeekBarOnSeekBarChangeListener).setViewModel(viewModel));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.mboundView1, (SeekBarBindingAdapter.OnStartTrackingTouch)null, (SeekBarBindingAdapter.OnStopTrackingTouch)null, viewModelOnProgressBarProgressChangedAndroidWidgetSeekBarOnSeekBarChangeListener, (android.databinding.InverseBindingListener)null);
        }
    }

    public static class ProgressListener implements android.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged{
        private com.galdador.live360.BrightnessFragment value;
        /**
         * Null in gives null out, so executeBindings never attaches a listener whose
         * onProgressChanged has no fragment to call.
         */
        public ProgressListener setViewModel(com.galdador.live360.BrightnessFragment value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            this.value.onProgressChanged(seekBar, progress, fromUser);
        }
    }

    public static FragmentBrightnessBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root without this layout's tag is rejected with a RuntimeException that names the tag
        // it found.
        if (!"layout/fragment_brightness_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentBrightnessBinding(bindingComponent, view);
    }
}
