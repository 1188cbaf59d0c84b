/*
 * Shows the serverUrl and streamKey observable fields of a CustomRtmpFragment in two edit texts
 * and attaches the fragment's own text watchers to those edit texts. Each field is registered in
 * an observed slot: 0 for streamKey and 1 for serverUrl. A change to one field sets only its own
 * dirty bit, so executeBindings rewrites only that edit text. A new view model or a full
 * invalidate sets a bit that every mask includes. That refreshes both texts, re-registers both
 * fields and attaches the watchers.
 */
package com.galdador.live360.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public class FragmentCustomRtmpBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = null;
    }

    public final android.widget.EditText urlEdit;
    public final android.widget.EditText streamKeyEdit;
    private com.galdador.live360.customserver.CustomRtmpFragment mViewModel;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers match the updateRegistration calls in executeBindings: 0 is streamKey
        // and 1 is serverUrl.
        switch (localFieldId) {
            case 0 :
                return onStreamKeyChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onServerUrlChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onStreamKeyChanged(android.databinding.ObservableField<java.lang.String> ViewModelStreamKey, int fieldId) {
        // Only fieldId 0 marks the text dirty; any other id is ignored and returns false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onServerUrlChanged(android.databinding.ObservableField<java.lang.String> ViewModelServerUrl, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * The bits are 0x1 for the streamKey value, 0x2 for the serverUrl value, 0x4 for a new view
     * model and 0x8 for a full invalidate. All bits are set until the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;
    private final android.support.constraint.ConstraintLayout mboundView0;

    public FragmentCustomRtmpBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 2 reserves the two observed-field slots that updateRegistration uses.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.urlEdit = (android.widget.EditText) bindings[1];
        this.urlEdit.setTag(null);
        this.streamKeyEdit = (android.widget.EditText) bindings[2];
        this.streamKeyEdit.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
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
        if (1 == variableId) {
            setViewModel((com.galdador.live360.customserver.CustomRtmpFragment) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets 0x4, which all three masks in executeBindings include, so both texts, both
     * registrations and the watchers are redone.
     */
    public void setViewModel(com.galdador.live360.customserver.CustomRtmpFragment ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelStreamKeyGet = null;
        java.lang.String viewModelServerUrlGet = null;
        android.text.TextWatcher viewModelServerUrlWatcher = null;
        com.galdador.live360.customserver.CustomRtmpFragment viewModel = mViewModel;
        android.text.TextWatcher viewModelStreamKeyWatcher = null;
        android.databinding.ObservableField<java.lang.String> viewModelStreamKey = null;
        android.databinding.ObservableField<java.lang.String> viewModelServerUrl = null;

        // The masks are derived from the bits: 0xd is 0x1|0x4|0x8 for streamKey, 0xe is
        // 0x2|0x4|0x8 for serverUrl, and 0xc is 0x4|0x8 for the watchers. Example:
        // streamKey.set(...) leads to onFieldChange(0, field, 0), so the flags become 0x1. Only
        // the 0xd branches then run, and only streamKeyEdit's text is reset.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.streamKey
                        viewModelStreamKey = viewModel.streamKey;
                    }
                    // Runs even when the view model is null, so the slot is pointed at null and
                    // the previous field no longer triggers rebinds.
                    updateRegistration(0, viewModelStreamKey);


                    if (viewModelStreamKey != null) {
                        // read viewModel.streamKey.get()
                        viewModelStreamKeyGet = viewModelStreamKey.get();
                    }
            }
            // The watchers are read only on a new view model or a full invalidate, never on a text
            // change.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.serverUrlWatcher
                        viewModelServerUrlWatcher = viewModel.serverUrlWatcher;
                        // read viewModel.streamKeyWatcher
                        viewModelStreamKeyWatcher = viewModel.streamKeyWatcher;
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.serverUrl
                        viewModelServerUrl = viewModel.serverUrl;
                    }
                    updateRegistration(1, viewModelServerUrl);


                    if (viewModelServerUrl != null) {
                        // read viewModel.serverUrl.get()
                        viewModelServerUrlGet = viewModelServerUrl.get();
                    }
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // Runs only when 0x4 or 0x8 is set; field value changes never reach this branch.
            this.urlEdit.addTextChangedListener(viewModelServerUrlWatcher);
            this.streamKeyEdit.addTextChangedListener(viewModelStreamKeyWatcher);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Each text is written only when its own bit, the view model bit or the
            // full-invalidate bit is set. A null field writes null.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.urlEdit, viewModelServerUrlGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.streamKeyEdit, viewModelStreamKeyGet);
        }
    }

    public static FragmentCustomRtmpBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/fragment_custom_rtmp_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCustomRtmpBinding(bindingComponent, view);
    }
}
