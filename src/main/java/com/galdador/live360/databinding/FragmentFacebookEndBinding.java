/*
 * Binds a scrolling layout of 32 views to a FacebookEndFragment. The constructor gathers the views
 * into public fields. Each rebind wires three buttons to the fragment's onShareClicked,
 * onDeleteClicked and goBack methods. The icons, count texts, spaces and frame are only exposed as
 * fields, and no code here updates them. setViewModel sets a dirty bit and asks for a rebind;
 * executeBindings then clears the bits under the lock and rewires the buttons, reusing one
 * instance of each listener class.
 */
package com.galdador.live360.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.Space;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galdador.live360.R;
import com.galdador.live360.facebook.FacebookEndFragment;

public class FragmentFacebookEndBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // Slots 4 to 31 are found by id. The root and the three buttons in slots 1 to 3 are found
        // through binding tags, so they are missing from this table.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.imageView4, 4);
        viewsWithIds.put(R.id.textView4, 5);
        viewsWithIds.put(R.id.textView5, 6);
        viewsWithIds.put(R.id.endFrame, 7);
        viewsWithIds.put(R.id.iv_time, 8);
        viewsWithIds.put(R.id.text_time_count, 9);
        viewsWithIds.put(R.id.iv_view, 10);
        viewsWithIds.put(R.id.text_view_count, 11);
        viewsWithIds.put(R.id.iv_like, 12);
        viewsWithIds.put(R.id.text_like_count, 13);
        viewsWithIds.put(R.id.iv_love, 14);
        viewsWithIds.put(R.id.text_love_count, 15);
        viewsWithIds.put(R.id.iv_xd, 16);
        viewsWithIds.put(R.id.text_xd_count, 17);
        viewsWithIds.put(R.id.iv_wow, 18);
        viewsWithIds.put(R.id.text_wow_count, 19);
        viewsWithIds.put(R.id.iv_cry, 20);
        viewsWithIds.put(R.id.text_cry_count, 21);
        viewsWithIds.put(R.id.iv_angry, 22);
        viewsWithIds.put(R.id.text_angry_count, 23);
        viewsWithIds.put(R.id.space_time, 24);
        viewsWithIds.put(R.id.space_view, 25);
        viewsWithIds.put(R.id.space_love, 26);
        viewsWithIds.put(R.id.space_like, 27);
        viewsWithIds.put(R.id.space_xd, 28);
        viewsWithIds.put(R.id.space_wow, 29);
        viewsWithIds.put(R.id.space_cry, 30);
        viewsWithIds.put(R.id.space_angry, 31);
    }

    public final Space angrySpace;
    public final ImageView angryIcon;
    public final TextView angryCountText;
    public final Button firstButton;
    public final ImageView endFrame;
    public final Space crySpace;
    public final ImageView cryIcon;
    public final TextView cryCountText;
    public final ImageView imageView4;
    public final Space likeSpace;
    public final ImageView likeIcon;
    public final TextView likeCountText;
    public final Space loveSpace;
    public final TextView loveCountText;
    public final ImageView loveIcon;
    public final Button secondButton;
    public final ImageView timeIcon;
    public final Space timeSpace;
    public final TextView timeCountText;
    public final TextView textView4;
    public final TextView textView5;
    public final Button thirdButton;
    public final ImageView viewIcon;
    public final Space viewSpace;
    public final TextView viewCountText;
    public final Space wowSpace;
    public final ImageView wowIcon;
    public final TextView wowCountText;
    public final Space xdSpace;
    public final TextView xdCountText;
    public final ImageView xdIcon;
    private final ScrollView mboundView0;
    // bit 0: view model changed, bit 1: full rebind
    private long mDirtyFlags = -1L;
    @Nullable
    private FacebookEndFragment mViewModel;
    @Nullable
    private ClickListenerCImpl mViewModelDeleteClickedAndroidViewViewOnClickListener;
    @Nullable
    private ClickListenerBImpl mViewModelOnShareClickedAndroidViewViewOnClickListener;
    @Nullable
    private ClickListenerDImpl mViewModelToMainAndroidViewViewOnClickListener;

    public FragmentFacebookEndBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots: nothing here watches a field, so onFieldChange always returns
        // false.
        super(bindingComponent, root, 0);
        // Gathers 32 views into an array indexed by the slot numbers in the table. Slot 0 is the
        // root ScrollView and slots 1 to 3 are the three buttons.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 32, includes, viewsWithIds);
        // Each cast must match the view type at that slot in the layout, or a ClassCastException
        // is thrown during construction.
        this.angrySpace = (Space) bindings[31];
        this.angryIcon = (ImageView) bindings[22];
        this.angryCountText = (TextView) bindings[23];
        this.firstButton = (Button) bindings[1];
        // Clears the binding tag on each tagged view once it is held in a field.
        this.firstButton.setTag((Object) null);
        this.endFrame = (ImageView) bindings[7];
        this.crySpace = (Space) bindings[30];
        this.cryIcon = (ImageView) bindings[20];
        this.cryCountText = (TextView) bindings[21];
        this.imageView4 = (ImageView) bindings[4];
        this.likeSpace = (Space) bindings[27];
        this.likeIcon = (ImageView) bindings[12];
        this.likeCountText = (TextView) bindings[13];
        this.loveSpace = (Space) bindings[26];
        this.loveCountText = (TextView) bindings[15];
        this.loveIcon = (ImageView) bindings[14];
        this.secondButton = (Button) bindings[2];
        this.secondButton.setTag((Object) null);
        this.timeIcon = (ImageView) bindings[8];
        this.timeSpace = (Space) bindings[24];
        this.timeCountText = (TextView) bindings[9];
        this.textView4 = (TextView) bindings[5];
        this.textView5 = (TextView) bindings[6];
        this.thirdButton = (Button) bindings[3];
        this.thirdButton.setTag((Object) null);
        this.viewIcon = (ImageView) bindings[10];
        this.viewSpace = (Space) bindings[25];
        this.viewCountText = (TextView) bindings[11];
        this.wowSpace = (Space) bindings[29];
        this.wowIcon = (ImageView) bindings[18];
        this.wowCountText = (TextView) bindings[19];
        this.xdSpace = (Space) bindings[28];
        this.xdCountText = (TextView) bindings[17];
        this.xdIcon = (ImageView) bindings[16];
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.setRootTag(root);
        // Marks a full rebind, so the first pass sets the button listeners. If no view model has
        // been set yet, it clears them instead.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the full-rebind bit, and executeBindings' mask 3 includes it.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 1 is the view model. Other ids return false, so callers know the variable
        // was not taken.
        if (1 == variableId) {
            this.setViewModel((FacebookEndFragment) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(@Nullable FacebookEndFragment ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0 feeds mask 3, so the next pass rewires all three buttons to the new fragment.
            this.mDirtyFlags |= 1L;
        }

        // Notifies this binding's property listeners with id 1, then schedules the rebind.
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change can mark anything dirty.
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the flags in one locked step keeps a concurrent setViewModel
            // from being lost: its bit remains for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        FacebookEndFragment viewModel = this.mViewModel;
        ClickListenerBImpl viewModelOnShareClickedAndroidViewViewOnClickListener = null;
        FragmentFacebookEndBinding.ClickListenerCImpl viewModelDeleteClickedAndroidViewViewOnClickListener = null;
        ClickListenerDImpl viewModelToMainAndroidViewViewOnClickListener = null;
        // Both bits share mask 3, so either a new view model or invalidateAll refreshes every
        // listener. With flags of 2 and a null view model, this block is skipped and the three
        // locals stay null.
        if ((dirtyFlags & 3L) != 0L && viewModel != null) {
            if (this.mViewModelOnShareClickedAndroidViewViewOnClickListener == null) {
                this.mViewModelOnShareClickedAndroidViewViewOnClickListener = new FragmentFacebookEndBinding.ClickListenerBImpl();
            }

            // Reached only with a non-null view model, so setValue returns the cached listener,
            // not null.
            viewModelOnShareClickedAndroidViewViewOnClickListener = this.mViewModelOnShareClickedAndroidViewViewOnClickListener.setValue(viewModel);
            if (this.mViewModelDeleteClickedAndroidViewViewOnClickListener == null) {
                this.mViewModelDeleteClickedAndroidViewViewOnClickListener = new FragmentFacebookEndBinding.ClickListenerCImpl();
            }

            viewModelDeleteClickedAndroidViewViewOnClickListener = this.mViewModelDeleteClickedAndroidViewViewOnClickListener.setValue(viewModel);
            if (this.mViewModelToMainAndroidViewViewOnClickListener == null) {
                this.mViewModelToMainAndroidViewViewOnClickListener = new ClickListenerDImpl();
            }

            viewModelToMainAndroidViewViewOnClickListener = this.mViewModelToMainAndroidViewViewOnClickListener.setValue(viewModel);
        }

        // Same mask as above but without the null check, so a missing view model still reaches
        // these calls.
        if ((dirtyFlags & 3L) != 0L) {
            // When the view model is null these calls pass null, which removes any earlier handler
            // from the buttons.
            this.firstButton.setOnClickListener(viewModelOnShareClickedAndroidViewViewOnClickListener);
            // The second button reaches onDeleteClicked and the third reaches goBack, through the
            // listener classes below.
            this.secondButton.setOnClickListener(viewModelDeleteClickedAndroidViewViewOnClickListener);
            this.thirdButton.setOnClickListener(viewModelToMainAndroidViewViewOnClickListener);
        }

    }

    public static FragmentFacebookEndBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root without this exact layout tag throws, so a view from another layout cannot be
        // bound here.
        if (!"layout/fragment_facebook_end_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new FragmentFacebookEndBinding(bindingComponent, view);
        }
    }

    /**
     * Forwards clicks to onShareClicked. The binding keeps one instance and retargets it with
     * setValue on each rebind.
     */
    public static class ClickListenerBImpl implements View.OnClickListener {
        @Nullable
        private FacebookEndFragment value;

        public ClickListenerBImpl setValue(FacebookEndFragment value) {
            this.value = value;
            // A null fragment yields null, so the caller can pass the result directly to
            // setOnClickListener and clear the handler.
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            // Expects a non-null fragment. The binding installs this listener only after setValue
            // returned it, which requires a non-null fragment.
            this.value.onShareClicked(arg0);
        }
    }

    /**
     * Same pattern as the share listener, forwarding clicks to onDeleteClicked.
     */
    public static class ClickListenerCImpl implements View.OnClickListener {
        @Nullable
        private FacebookEndFragment value;

        public ClickListenerCImpl setValue(FacebookEndFragment value) {
            this.value = value;
            // Null in gives null out, so a missing fragment removes the handler from the second
            // button.
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            this.value.onDeleteClicked(arg0);
        }
    }

    /**
     * Same pattern again, forwarding clicks to goBack.
     */
    public static class ClickListenerDImpl implements View.OnClickListener {
        @Nullable
        private FacebookEndFragment value;

        public ClickListenerDImpl setValue(FacebookEndFragment value) {
            this.value = value;
            // Null in gives null out, so a missing fragment removes the handler from the third
            // button.
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            this.value.goBack(arg0);
        }
    }
}
