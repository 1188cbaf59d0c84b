/*
 * Binds the YouTube live-end layout to a YoutubeLiveEndFragment, looking up twenty views and
 * wiring its three buttons to the fragment's shareLiveEvent, confirmDelete and goBack methods.
 * Setting the view model or invalidating sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings then clears the bits and, if any was set, points three cached listener objects
 * at the current fragment and attaches them. No observable fields are tracked, so the click wiring
 * changes only through setViewModel or invalidateAll.
 */
package com.galdador.live360.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.Space;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdador.live360.R;
import com.galdador.live360.youtube.YoutubeLiveEndFragment;

public class FragmentYoutubeEndBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 0x1 marks a new view model and 0x2 a full refresh; -1 is replaced by 0x2 when the
     * constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1;
    public final Button firstButton;
    public final Button secondButton;
    public final Button thirdButton;
    public final ImageView endFrame;
    public final ImageView imageView4;
    public final ImageView imageView6;
    public final ImageView imageView7;
    public final ImageView imageView8;
    public final ImageView imageView9;
    private final ConstraintLayout rootLayout;
    public final Space space2;
    public final Space space3;
    public final Space space4;
    public final Space space5;
    public final TextView textView10;
    public final TextView textView4;
    public final TextView textView5;
    public final TextView textView6;
    public final TextView textView8;
    public final TextView textView9;
    private YoutubeLiveEndFragment viewModel;
    /**
     * Created the first time a non-null view model is bound, then reused and retargeted on later
     * passes.
     */
    private FragmentYoutubeEndBinding.OnConfirmDeleteListener onConfirmDeleteListener;
    private FragmentYoutubeEndBinding.OnShareLiveEventListener onShareLiveEventListener;
    private FragmentYoutubeEndBinding.OnGoBackListener onGoBackListener;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow these puts, not the field names; for example, endFrame is slot 7 and space2
        // is slot 19.
        sViewsWithIds
            .put(R.id.imageView4, 4);
        sViewsWithIds
            .put(R.id.textView4, 5);
        sViewsWithIds
            .put(R.id.textView5, 6);
        sViewsWithIds
            .put(R.id.endFrame, 7);
        sViewsWithIds
            .put(R.id.imageView6, 8);
        sViewsWithIds
            .put(R.id.textView6, 9);
        sViewsWithIds
            .put(R.id.imageView7, 10);
        sViewsWithIds
            .put(R.id.textView8, 11);
        sViewsWithIds
            .put(R.id.imageView8, 12);
        sViewsWithIds
            .put(R.id.textView9, 13);
        sViewsWithIds
            .put(R.id.imageView9, 14);
        sViewsWithIds
            .put(R.id.textView10, 15);
        sViewsWithIds
            .put(R.id.space3, 16);
        sViewsWithIds
            .put(R.id.space5, 17);
        sViewsWithIds
            .put(R.id.space4, 18);
        sViewsWithIds
            .put(R.id.space2, 19);
    }

    public FragmentYoutubeEndBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable slots, so onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // Twenty slots: the root at 0, the three buttons at 1 to 3, and the id-only views at 4 to
        // 19.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.firstButton = (android.widget.Button) bindings[1];
        // Clears the button's layout tag; the root's tag is set later by setRootTag.
        this.firstButton.setTag(null);
        this.secondButton = (android.widget.Button) bindings[2];
        this.secondButton.setTag(null);
        this.thirdButton = (android.widget.Button) bindings[3];
        this.thirdButton.setTag(null);
        this.endFrame = (android.widget.ImageView) bindings[7];
        this.imageView4 = (android.widget.ImageView) bindings[4];
        this.imageView6 = (android.widget.ImageView) bindings[8];
        this.imageView7 = (android.widget.ImageView) bindings[10];
        this.imageView8 = (android.widget.ImageView) bindings[12];
        this.imageView9 = (android.widget.ImageView) bindings[14];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.space2 = (android.support.v4.widget.Space) bindings[19];
        this.space3 = (android.support.v4.widget.Space) bindings[16];
        this.space4 = (android.support.v4.widget.Space) bindings[18];
        this.space5 = (android.support.v4.widget.Space) bindings[17];
        this.textView10 = (android.widget.TextView) bindings[15];
        this.textView4 = (android.widget.TextView) bindings[5];
        this.textView5 = (android.widget.TextView) bindings[6];
        this.textView6 = (android.widget.TextView) bindings[9];
        this.textView8 = (android.widget.TextView) bindings[11];
        this.textView9 = (android.widget.TextView) bindings[13];
        setRootTag(root);
        // The first pass runs with a null view model, so all three buttons start with no click
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone passes the 0x3 mask in executeBindings, so a refresh re-runs the
                // listener wiring.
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
        // Only variable id 1 is accepted; any other id returns false and changes nothing.
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((YoutubeLiveEndFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(YoutubeLiveEndFragment viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x1 also passes the 0x3 mask, so a new fragment retargets all three listeners on
            // the next pass.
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
        // Taken and cleared together under the lock, so bits set during the pass survive for the
        // next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FragmentYoutubeEndBinding.OnConfirmDeleteListener viewModelConfirmDelete = null;
        com.galdador.live360.youtube.YoutubeLiveEndFragment viewModel = this.viewModel;
        FragmentYoutubeEndBinding.OnShareLiveEventListener viewModelShareLiveEvent = null;
        FragmentYoutubeEndBinding.OnGoBackListener viewModelGoBack = null;

        // Either bit enters this block. For example, setViewModel(f) leaves flags at 0x1, 0x1 &
        // 0x3 = 1, and all three listeners are pointed at f.
        if ((dirtyFlags & 0x3L) != 0) {



                // Without a view model the locals stay null, which clears each button's listener
                // below.
                if (viewModel != null) {
                    // read viewModel::confirmDelete(android.view.View)
                    viewModelConfirmDelete = (((onConfirmDeleteListener == null) ? (onConfirmDeleteListener = new FragmentYoutubeEndBinding.OnConfirmDeleteListener()) : onConfirmDeleteListener).setViewModel(viewModel));
                }

                if (viewModel != null) {
                    // read viewModel::shareLiveEvent(android.view.View)
                    viewModelShareLiveEvent = (((onShareLiveEventListener == null) ? (onShareLiveEventListener = new FragmentYoutubeEndBinding.OnShareLiveEventListener()) : onShareLiveEventListener).setViewModel(viewModel));
                }

                if (viewModel != null) {
                    // read viewModel::goBack(android.view.View)
                    viewModelGoBack = (((onGoBackListener == null) ? (onGoBackListener = new FragmentYoutubeEndBinding.OnGoBackListener()) : onGoBackListener).setViewModel(viewModel));
                }


        }
        // This uses the same mask as the block above, so the values just computed are always
        // applied in the same pass.
        if ((dirtyFlags & 0x3L) != 0) {

            // First button shares the live event, second confirms deletion, and third goes back.
            this.firstButton.setOnClickListener(viewModelShareLiveEvent);
            this.secondButton.setOnClickListener(viewModelConfirmDelete);
            this.thirdButton.setOnClickListener(viewModelGoBack);
        }
    }
    public static FragmentYoutubeEndBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // A root without this layout's marker tag, including an untagged one, makes binding throw.
        if (!"layout/fragment_youtube_end_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentYoutubeEndBinding(bindingComponent, view);
    }
    /**
     * Forwards a click to the stored fragment's goBack, and is retargeted by setViewModel on each
     * rebind.
     */
    public static class OnGoBackListener implements android.view.View.OnClickListener{
        private YoutubeLiveEndFragment value;
        public OnGoBackListener setViewModel(YoutubeLiveEndFragment value) {
            this.value = value;
            // A null fragment yields null, and that null is what the button receives, so a
            // listener is only attached while it holds a fragment.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.goBack(view);
        }
    }
    public static class OnShareLiveEventListener implements android.view.View.OnClickListener{
        private YoutubeLiveEndFragment value;
        public OnShareLiveEventListener setViewModel(YoutubeLiveEndFragment value) {
            this.value = value;
            // Same rule: the listener is returned only while it has a fragment to call.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.shareLiveEvent(view);
        }
    }
    public static class OnConfirmDeleteListener implements android.view.View.OnClickListener{
        private YoutubeLiveEndFragment value;
        public OnConfirmDeleteListener setViewModel(YoutubeLiveEndFragment value) {
            this.value = value;
            // Returns null for a null fragment, so the second button is left without a handler
            // instead of holding this listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Calls confirmDelete on the fragment most recently passed to setViewModel with a
            // non-null value.
            this.value.confirmDelete(view);
        }
    }
}
