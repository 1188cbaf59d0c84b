/*
 * Binds a camera chooser layout to a CameraChooserFragment. The constructor maps thirteen views,
 * then calls invalidateAll: the root and four icons are found by binding tag, and four spaces plus
 * four labels by ID. On a new view model or a full invalidate, executeBindings attaches one shared
 * click listener to all four icons. The fragment's onCameraOptionClicked therefore receives the
 * clicked view and must tell the options apart from it. The spaces and labels are exposed but
 * never bound.
 */
package com.galdador.live360.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.galdador.live360.R;

public class FragmentCameraChooserBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The slot pairs follow the layout order, with each space before its label: pan 5 and 6,
        // mirror 7 and 8, front 9 and 10, rear 11 and 12.
        sViewsWithIds.put(R.id.space_pan, 5);
        sViewsWithIds.put(R.id.text_pan, 6);
        sViewsWithIds.put(R.id.space_mirror, 7);
        sViewsWithIds.put(R.id.text_mirror, 8);
        sViewsWithIds.put(R.id.space_front, 9);
        sViewsWithIds.put(R.id.text_front, 10);
        sViewsWithIds.put(R.id.space_rear, 11);
        sViewsWithIds.put(R.id.text_rear, 12);
    }

    public final android.widget.ImageView frontIcon;
    public final android.widget.ImageView rearIcon;
    public final android.widget.ImageView panIcon;
    public final android.widget.ImageView mirrorIcon;
    public final android.widget.Space frontSpace;
    public final android.widget.Space mirrorSpace;
    public final android.widget.Space panSpace;
    public final android.widget.Space rearSpace;
    public final android.widget.TextView frontLabel;
    public final android.widget.TextView mirrorLabel;
    public final android.widget.TextView panLabel;
    public final android.widget.TextView rearLabel;
    private com.galdador.live360.CameraChooserFragment mViewModel;
    /**
     * Kept across rebinds, so a new view model reuses the same listener object instead of
     * allocating one on each pass.
     */
    private ChooserClickListener mViewModelOnCameraOptionClickedAndroidViewViewOnClickListener;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Every bit is set until the constructor's invalidateAll. After that, 0x1 marks a new view
     * model and 0x2 a full invalidate.
     */
    private long mDirtyFlags = -1L;
    private final android.support.constraint.ConstraintLayout mboundView0;

    public FragmentCameraChooserBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The icon slots are not in field order: pan is 1, rear 2, front 3 and mirror 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.frontIcon = (android.widget.ImageView) bindings[3];
        // Tagged views have their tags cleared once mapped; the ID-mapped spaces and labels are
        // left as found.
        this.frontIcon.setTag(null);
        this.rearIcon = (android.widget.ImageView) bindings[2];
        this.rearIcon.setTag(null);
        this.panIcon = (android.widget.ImageView) bindings[1];
        this.panIcon.setTag(null);
        this.mirrorIcon = (android.widget.ImageView) bindings[4];
        this.mirrorIcon.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.frontSpace = (android.widget.Space) bindings[9];
        this.mirrorSpace = (android.widget.Space) bindings[7];
        this.panSpace = (android.widget.Space) bindings[5];
        this.rearSpace = (android.widget.Space) bindings[11];
        this.frontLabel = (android.widget.TextView) bindings[10];
        this.mirrorLabel = (android.widget.TextView) bindings[8];
        this.panLabel = (android.widget.TextView) bindings[6];
        this.rearLabel = (android.widget.TextView) bindings[12];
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
        // Id 1 is the only variable, matching the id passed to notifyPropertyChanged in
        // setViewModel.
        if (1 == variableId) {
            setViewModel((com.galdador.live360.CameraChooserFragment) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(com.galdador.live360.CameraChooserFragment ViewModel) {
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
            // Reads and clears under the lock, so a flag set during binding waits for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galdador.live360.CameraChooserFragment viewModel = mViewModel;
        ChooserClickListener viewModelOnCameraOptionClickedAndroidViewViewOnClickListener = null;

        // Either bit in 0x3 rebinds the listener. A null view model leaves the local null, and all
        // four icons then get a null click listener.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // read viewModel::onCameraOptionClicked
                    viewModelOnCameraOptionClickedAndroidViewViewOnClickListener = (((mViewModelOnCameraOptionClickedAndroidViewViewOnClickListener == null) ? (mViewModelOnCameraOptionClickedAndroidViewViewOnClickListener = new ChooserClickListener()) : mViewModelOnCameraOptionClickedAndroidViewViewOnClickListener).setViewModel(viewModel));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.frontIcon.setOnClickListener(viewModelOnCameraOptionClickedAndroidViewViewOnClickListener);
            this.rearIcon.setOnClickListener(viewModelOnCameraOptionClickedAndroidViewViewOnClickListener);
            this.panIcon.setOnClickListener(viewModelOnCameraOptionClickedAndroidViewViewOnClickListener);
            this.mirrorIcon.setOnClickListener(viewModelOnCameraOptionClickedAndroidViewViewOnClickListener);
        }
    }

    public static class ChooserClickListener implements android.view.View.OnClickListener{
        private com.galdador.live360.CameraChooserFragment value;
        /**
         * Null in gives null out, so a missing fragment unhooks the icons instead of installing a
         * listener with nothing to call.
         */
        public ChooserClickListener setViewModel(com.galdador.live360.CameraChooserFragment value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view through unchanged; it is the only clue to which icon was
            // tapped.
            this.value.onCameraOptionClicked(arg0);
        }
    }

    public static FragmentCameraChooserBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any root whose tag is not this layout's marker, throwing with the tag it found.
        if (!"layout/fragment_camera_chooser_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCameraChooserBinding(bindingComponent, view);
    }
}
