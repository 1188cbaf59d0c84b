/*
 * Binds the Facebook privacy layout to a PrivacyFragment and exposes its eight views as fields.
 * Its three icon click listeners are fixed objects built in the constructor and attached once, on
 * a full refresh. Each listener carries a source id, and a click returns through
 * _internalCallbackOnClick, which reads the view model current at that moment. Replacing the view
 * model therefore needs no listener work, and no observable field is tracked.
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
import com.galdador.live360.facebook.PrivacyFragment;

public class FragmentPrivacyFbBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 0x1 records a new view model and 0x2 a full refresh; the starting value -1 is replaced
     * by 0x2 in the constructor.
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
    private PrivacyFragment viewModel;
    private final View.OnClickListener secondIconCallback;
    private final View.OnClickListener firstIconCallback;
    private final View.OnClickListener thirdIconCallback;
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

    public FragmentPrivacyFbBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable slots, which is why onFieldChange has nothing to match and returns
        // false.
        super(bindingComponent, root, 0);
        // Eight slots: the root at 0, the icons at 1 to 3, and the three texts and the spacer at 4
        // to 7 from sViewsWithIds.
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
        secondIconCallback = new OnClickListener(this, 2);
        firstIconCallback = new OnClickListener(this, 1);
        thirdIconCallback = new OnClickListener(this, 3);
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
            setViewModel((PrivacyFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(PrivacyFragment viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // executeBindings tests only 0x2, so this bit alone changes no views; the new fragment
            // takes effect because clicks read this.viewModel when they happen.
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
            // Taken and cleared together under the lock, so a change made during the pass is kept
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galdador.live360.facebook.PrivacyFragment viewModel = this.viewModel;
        // Only a full refresh attaches the callbacks; because they never change, attaching them
        // once is enough.
        if ((dirtyFlags & 0x2L) != 0) {

            this.firstIcon.setOnClickListener(firstIconCallback);
            this.secondIcon.setOnClickListener(secondIconCallback);
            this.thirdIcon.setOnClickListener(thirdIconCallback);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // All three ids end in the same onPrivacySelected call, and the clicked view passed along
        // is what tells the icons apart.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.galdador.live360.facebook.PrivacyFragment viewModel = this.viewModel;



                // A click before setViewModel, or after it was given null, is dropped instead of
                // throwing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onPrivacySelected(view);
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.galdador.live360.facebook.PrivacyFragment viewModel = this.viewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onPrivacySelected(view);
                }
                break;
            }
            case 3: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.galdador.live360.facebook.PrivacyFragment viewModel = this.viewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onPrivacySelected(view);
                }
                break;
            }
        }
    }
    public static FragmentPrivacyFbBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Binding fails with a RuntimeException unless the root carries this layout's tag; an
        // untagged view fails too.
        if (!"layout/fragment_privacy_fb_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentPrivacyFbBinding(bindingComponent, view);
    }
}
