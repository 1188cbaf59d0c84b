/*
 * Binds an end-of-stream screen to an EndLiveFragment. The constructor maps the root and endButton
 * by binding tag and four more views by ID, then calls invalidateAll. On a new view model or a
 * full invalidate, executeBindings points a reused EndClickListener at the fragment and sets it on
 * endButton, so clicks call the fragment's onEndLiveClicked. Only endButton is bound; the image
 * and text views are exposed for callers.
 */
package com.galdador.live360.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.galdador.live360.R;

public class FragmentCustomServerEndBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 5: textView5 fills headerText, endFrame fills imageView, imageView6 fills
        // imageView6 and textView6 fills messageText.
        sViewsWithIds.put(R.id.textView5, 2);
        sViewsWithIds.put(R.id.endFrame, 3);
        sViewsWithIds.put(R.id.imageView6, 4);
        sViewsWithIds.put(R.id.textView6, 5);
    }

    public final android.widget.Button endButton;
    public final android.widget.ImageView imageView;
    public final android.widget.TextView headerText;
    public final android.widget.TextView messageText;
    public final android.widget.ImageView imageView6;
    private com.galdador.live360.customserver.EndLiveFragment mViewModel;
    private EndClickListener mViewModelOnEndLiveClickedAndroidViewViewOnClickListener;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Every bit is set until the constructor's invalidateAll. After that, 0x1 marks a new view
     * model and 0x2 a full invalidate, and both fall in mask 0x3.
     */
    private long mDirtyFlags = -1L;
    private final android.support.constraint.ConstraintLayout mboundView0;

    public FragmentCustomServerEndBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // endButton is found by tag and bound, so its tag is cleared; the ID-mapped views below
        // are left as found.
        this.endButton = (android.widget.Button) bindings[1];
        this.endButton.setTag(null);
        this.imageView = (android.widget.ImageView) bindings[3];
        this.imageView6 = (android.widget.ImageView) bindings[4];
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.headerText = (android.widget.TextView) bindings[2];
        this.messageText = (android.widget.TextView) bindings[5];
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
        // Accepts only variable id 1, which is the id setViewModel reports through
        // notifyPropertyChanged.
        if (1 == variableId) {
            setViewModel((com.galdador.live360.customserver.EndLiveFragment) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(com.galdador.live360.customserver.EndLiveFragment ViewModel) {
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
            // Copies and clears under the lock, so flags set while binding survive to the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galdador.live360.customserver.EndLiveFragment viewModel = mViewModel;
        EndClickListener viewModelOnEndLiveClickedAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null view model skips the listener and leaves the local null, so endButton's
                // click listener is cleared.
                if (viewModel != null) {
                    // read viewModel::onEndLiveClicked
                    viewModelOnEndLiveClickedAndroidViewViewOnClickListener = (((mViewModelOnEndLiveClickedAndroidViewViewOnClickListener == null) ? (mViewModelOnEndLiveClickedAndroidViewViewOnClickListener = new EndClickListener()) : mViewModelOnEndLiveClickedAndroidViewViewOnClickListener).setViewModel(viewModel));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.endButton.setOnClickListener(viewModelOnEndLiveClickedAndroidViewViewOnClickListener);
        }
    }

    public static class EndClickListener implements android.view.View.OnClickListener{
        private com.galdador.live360.customserver.EndLiveFragment value;
        /**
         * Returns this for a fragment and null otherwise; executeBindings passes that result
         * straight to the button.
         */
        public EndClickListener setViewModel(com.galdador.live360.customserver.EndLiveFragment value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onEndLiveClicked(arg0);
        }
    }

    public static FragmentCustomServerEndBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws a RuntimeException with the found tag unless the root carries this layout's tag.
        if (!"layout/fragment_custom_server_end_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCustomServerEndBinding(bindingComponent, view);
    }
}
