/*
 * Binds a preview layout whose root is a single FrameLayout, exposed as previewFrame for callers
 * to fill. There are no variables and nothing is bound, so executeBindings only clears the flag
 * that invalidateAll set.
 */
package com.galdador.live360.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public class FragmentCameraPreviewBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // No views are found by ID; the one-slot array holds only the root.
        sViewsWithIds = null;
    }

    public final android.widget.FrameLayout previewFrame;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private long mDirtyFlags = -1L;

    public FragmentCameraPreviewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.previewFrame = (android.widget.FrameLayout) bindings[0];
        this.previewFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag. It keeps hasPendingBindings true until the next rebind clears
            // it.
            mDirtyFlags = 0x1L;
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
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragmentCameraPreviewBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws a RuntimeException naming the tag it found unless the root carries this layout's
        // tag.
        if (!"layout/fragment_camera_preview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCameraPreviewBinding(bindingComponent, view);
    }
}
