/*
 * Binds the YouTube privacy layout to a PrivacyYoutubeFragment, exposing the root's children as
 * fields. Three constant click callbacks, each numbered 1 to 3, are attached to the icons during
 * the first full refresh. Every click routes back through _internalCallbackOnClick, which looks up
 * the view model at click time and calls its onPrivacyClick. Setting the view model only records a
 * bit and requests a rebind; no view changes as a result, and nothing is observed.
 */
package com.galdador.live360.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import com.galdador.live360.R;
import com.galdador.live360.youtube.PrivacyYoutubeFragment;

public class FragmentPrivacyYoutubeBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * 0x1 marks a view model change and 0x2 a full refresh; -1 stands until invalidateAll in the
     * constructor sets it to 0x2.
     */
    private long mDirtyFlags = -1;
    public final ImageView firstIcon;
    public final ImageView secondIcon;
    public final ImageView thirdIcon;
    private final ConstraintLayout rootLayout;
    public final Space spacer;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView bodyText;
    private PrivacyYoutubeFragment viewModel;
    private final View.OnClickListener thirdIconCallback;
    private final View.OnClickListener secondIconCallback;
    private final View.OnClickListener firstIconCallback;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds
            .put(R.id.textView, 4);
        sViewsWithIds
            .put(R.id.textView2, 5);
        sViewsWithIds
            .put(R.id.textView3, 6);
        sViewsWithIds
            .put(R.id.space, 7);
    }

    public FragmentPrivacyYoutubeBinding(DataBindingComponent bindingComponent, View root) {
        // The trailing 0 means no observable fields, so onFieldChange never reports a change.
        super(bindingComponent, root, 0);
        // Slot 0 is the root, slots 1 to 3 the icons, and slots 4 to 7 the texts and spacer listed
        // in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.firstIcon = (android.widget.ImageView) bindings[1];
        this.firstIcon.setTag(null);
        this.secondIcon = (android.widget.ImageView) bindings[2];
        this.secondIcon.setTag(null);
        this.thirdIcon = (android.widget.ImageView) bindings[3];
        this.thirdIcon.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.spacer = (android.widget.Space) bindings[7];
        this.titleText = (android.widget.TextView) bindings[4];
        this.subtitleText = (android.widget.TextView) bindings[5];
        this.bodyText = (android.widget.TextView) bindings[6];
        setRootTag(root);
        // listeners
        thirdIconCallback = new OnClickListener(this, 3);
        secondIconCallback = new OnClickListener(this, 2);
        firstIconCallback = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((PrivacyYoutubeFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(PrivacyYoutubeFragment viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Only bit 0x2 is checked in executeBindings, so a new fragment alters no view; clicks
            // pick it up because they read the field at click time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default :
                return false;
            }
        }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags under one lock means a change arriving mid-pass stays
            // pending for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galdador.live360.youtube.PrivacyYoutubeFragment viewModel = this.viewModel;
        // The callbacks are attached only on a full refresh, because they are the same objects for
        // the binding's whole life.
        if ((dirtyFlags & 0x2L) != 0) {

            this.firstIcon.setOnClickListener(firstIconCallback);
            this.secondIcon.setOnClickListener(secondIconCallback);
            this.thirdIcon.setOnClickListener(thirdIconCallback);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // Every id calls onPrivacyClick on the same fragment; the view argument identifies which
        // icon was tapped.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.galdador.live360.youtube.PrivacyYoutubeFragment viewModel = this.viewModel;



                // With no view model set, the click is ignored rather than causing an exception.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onPrivacyClick(view);
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.galdador.live360.youtube.PrivacyYoutubeFragment viewModel = this.viewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onPrivacyClick(view);
                }
                break;
            }
            case 3: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.galdador.live360.youtube.PrivacyYoutubeFragment viewModel = this.viewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onPrivacyClick(view);
                }
                break;
            }
        }
    }
    public static FragmentPrivacyYoutubeBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's marker tag; otherwise, or with no tag, a
        // RuntimeException is thrown.
        if (!"layout/fragment_privacy_youtube_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentPrivacyYoutubeBinding(bindingComponent, view);
    }
}
