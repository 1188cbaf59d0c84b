/*
 * Binds a ConstraintLayout of 26 views to a FacebookLiveFragment. The constructor gathers the
 * views into public fields. Each rebind wires firstIcon through fourthIcon, in order, to the
 * fragment's onBrightnessClick, onShareClick, onToggleMessagesClick and onEndLiveClick methods.
 * The reaction icons, count texts, recycler view, mask, spaces and placeholder are only exposed as
 * fields, and no code here updates them. setViewModel sets a dirty bit and requests a rebind;
 * executeBindings takes and clears the bits under the lock and then rewires the icons, reusing one
 * instance of each listener class.
 */
package com.galdador.live360.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import com.galdador.live360.R;
import com.galdador.live360.facebook.FacebookLiveFragment;

public class FragmentFacebookLiveBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Slots 5 to 25 are found by id. The root and the four clickable icons in slots 1 to 4
        // come from binding tags, so they are not in this table.
        viewsWithIds.put(R.id.mask2, 5);
        viewsWithIds.put(R.id.imageView2, 6);
        viewsWithIds.put(R.id.imageView1, 7);
        viewsWithIds.put(R.id.textView7, 8);
        viewsWithIds.put(R.id.iv_angry, 9);
        viewsWithIds.put(R.id.iv_qq, 10);
        viewsWithIds.put(R.id.iv_wow, 11);
        viewsWithIds.put(R.id.iv_xd, 12);
        viewsWithIds.put(R.id.iv_love, 13);
        viewsWithIds.put(R.id.iv_like, 14);
        viewsWithIds.put(R.id.text_argry_count, 15);
        viewsWithIds.put(R.id.text_qq_count, 16);
        viewsWithIds.put(R.id.text_wow_count, 17);
        viewsWithIds.put(R.id.text_xd_count, 18);
        viewsWithIds.put(R.id.text_love_count, 19);
        viewsWithIds.put(R.id.text_like_count, 20);
        viewsWithIds.put(R.id.recyclerView, 21);
        viewsWithIds.put(R.id.textView13, 22);
        viewsWithIds.put(R.id.ph_brightness, 23);
        viewsWithIds.put(R.id.space6, 24);
        viewsWithIds.put(R.id.space7, 25);
    }

    public final ImageView angryIcon;
    public final TextView angryCountText;
    public final ImageView firstIcon;
    public final ImageView fourthIcon;
    public final TextView likeCountText;
    public final ImageView likeIcon;
    public final TextView loveCountText;
    public final ImageView loveIcon;
    public final ImageView imageView1;
    public final ImageView imageView2;
    public final TextView textView13;
    public final TextView textView7;
    public final View mask2;
    public final RecyclerView recyclerView;
    public final TextView qqCountText;
    public final ImageView qqIcon;
    public final ImageView secondIcon;
    public final ImageView thirdIcon;
    public final Space space6;
    public final Space space7;
    public final TextView wowCountText;
    public final ImageView wowIcon;
    public final TextView xdCountText;
    public final ImageView xdIcon;
    public final FrameLayout phBrightness;
    private final ConstraintLayout mboundView0;
    // bit 0: view model changed, bit 1: full rebind
    private long mDirtyFlags = -1L;
    @Nullable
    private FacebookLiveFragment mViewModel;
    @Nullable
    private ClickListenerEImpl mViewModelEndLiveAndroidViewViewOnClickListener;
    @Nullable
    private ClickListenerFImpl mViewModelMessageSwitchAndroidViewViewOnClickListener;
    @Nullable
    private ClickListenerGImpl mViewModelOnBrightnessClickAndroidViewViewOnClickListener;
    @Nullable
    private ClickListenerHImpl mViewModelOnShareClickedAndroidViewViewOnClickListener;

    public FragmentFacebookLiveBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots, so onFieldChange has nothing to handle and always returns false.
        super(bindingComponent, root, 0);
        // Gathers 26 views into an array by slot: 0 is the root, 1 to 4 are the clickable icons,
        // and 5 to 25 are the views in the id table.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 26, includes, viewsWithIds);
        // Each cast must match the view type at that slot in the layout, or construction fails
        // with a ClassCastException.
        this.angryIcon = (ImageView) bindings[9];
        this.angryCountText = (TextView) bindings[15];
        this.firstIcon = (ImageView) bindings[1];
        // Clears the binding tag of each tagged view once it is held in a field. The views found
        // by id are left as they are.
        this.firstIcon.setTag((Object) null);
        this.fourthIcon = (ImageView) bindings[4];
        this.fourthIcon.setTag((Object) null);
        this.likeCountText = (TextView) bindings[20];
        this.likeIcon = (ImageView) bindings[14];
        this.loveCountText = (TextView) bindings[19];
        this.loveIcon = (ImageView) bindings[13];
        this.imageView1 = (ImageView) bindings[7];
        this.imageView2 = (ImageView) bindings[6];
        this.textView13 = (TextView) bindings[22];
        this.textView7 = (TextView) bindings[8];
        // mask2 is typed as a plain View, so any view type in slot 5 is accepted.
        this.mask2 = (View) bindings[5];
        this.recyclerView = (RecyclerView) bindings[21];
        this.qqCountText = (TextView) bindings[16];
        this.qqIcon = (ImageView) bindings[10];
        this.secondIcon = (ImageView) bindings[2];
        this.secondIcon.setTag((Object) null);
        this.thirdIcon = (ImageView) bindings[3];
        this.thirdIcon.setTag((Object) null);
        this.space6 = (Space) bindings[24];
        this.space7 = (Space) bindings[25];
        this.wowCountText = (TextView) bindings[17];
        this.wowIcon = (ImageView) bindings[11];
        this.xdCountText = (TextView) bindings[18];
        this.xdIcon = (ImageView) bindings[12];
        // phBrightness is found by id and only exposed; no binding below touches it.
        this.phBrightness = (FrameLayout) bindings[23];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.setRootTag(root);
        // Starts with a full rebind pending, so the first pass gives the icons their listeners, or
        // null ones if no view model is set.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 alone is enough, because executeBindings only tests mask 3, which includes it.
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
        // Only id 1 is accepted, as the view model. Returning false tells the caller any other
        // variable was ignored.
        if (1 == variableId) {
            this.setViewModel((FacebookLiveFragment) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(@Nullable FacebookLiveFragment ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0 feeds mask 3, so the next pass retargets all four icon listeners at the new
            // fragment.
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(1);
        // Schedules executeBindings rather than running it now. Several setViewModel calls before
        // the next frame therefore collapse into one pass.
        super.requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and zeroing the flags in one locked step keeps a concurrent setViewModel
            // from being lost, since its bit survives for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        FacebookLiveFragment viewModel = this.mViewModel;
        ClickListenerGImpl viewModelOnBrightnessClickAndroidViewViewOnClickListener = null;
        FragmentFacebookLiveBinding.ClickListenerHImpl viewModelOnShareClickedAndroidViewViewOnClickListener = null;
        FragmentFacebookLiveBinding.ClickListenerFImpl viewModelMessageSwitchAndroidViewViewOnClickListener = null;
        FragmentFacebookLiveBinding.ClickListenerEImpl viewModelEndLiveAndroidViewViewOnClickListener = null;
        // Either bit triggers the full rewiring. For example, flags of 2 with mViewModel null skip
        // this block, leaving all four locals null.
        if ((dirtyFlags & 3L) != 0L && viewModel != null) {
            if (this.mViewModelOnBrightnessClickAndroidViewViewOnClickListener == null) {
                this.mViewModelOnBrightnessClickAndroidViewViewOnClickListener = new FragmentFacebookLiveBinding.ClickListenerGImpl();
            }

            // Reached only with a non-null view model, so setValue returns the cached listener,
            // not null.
            viewModelOnBrightnessClickAndroidViewViewOnClickListener = this.mViewModelOnBrightnessClickAndroidViewViewOnClickListener.setValue(viewModel);
            if (this.mViewModelOnShareClickedAndroidViewViewOnClickListener == null) {
                this.mViewModelOnShareClickedAndroidViewViewOnClickListener = new FragmentFacebookLiveBinding.ClickListenerHImpl();
            }

            viewModelOnShareClickedAndroidViewViewOnClickListener = this.mViewModelOnShareClickedAndroidViewViewOnClickListener.setValue(viewModel);
            if (this.mViewModelMessageSwitchAndroidViewViewOnClickListener == null) {
                this.mViewModelMessageSwitchAndroidViewViewOnClickListener = new FragmentFacebookLiveBinding.ClickListenerFImpl();
            }

            viewModelMessageSwitchAndroidViewViewOnClickListener = this.mViewModelMessageSwitchAndroidViewViewOnClickListener.setValue(viewModel);
            if (this.mViewModelEndLiveAndroidViewViewOnClickListener == null) {
                this.mViewModelEndLiveAndroidViewViewOnClickListener = new FragmentFacebookLiveBinding.ClickListenerEImpl();
            }

            viewModelEndLiveAndroidViewViewOnClickListener = this.mViewModelEndLiveAndroidViewViewOnClickListener.setValue(viewModel);
        }

        // Same mask as above but without the null check, so a missing view model still reaches
        // these calls and clears the icons' listeners.
        if ((dirtyFlags & 3L) != 0L) {
            // Brightness goes on the first icon, share on the second, message toggling on the
            // third and onEndLiveClick on the fourth.
            this.firstIcon.setOnClickListener(viewModelOnBrightnessClickAndroidViewViewOnClickListener);
            this.secondIcon.setOnClickListener(viewModelOnShareClickedAndroidViewViewOnClickListener);
            this.thirdIcon.setOnClickListener(viewModelMessageSwitchAndroidViewViewOnClickListener);
            this.fourthIcon.setOnClickListener(viewModelEndLiveAndroidViewViewOnClickListener);
        }

    }

    public static FragmentFacebookLiveBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root without this exact layout tag throws, so a view from another layout cannot be
        // bound here.
        if (!"layout/fragment_facebook_live_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new FragmentFacebookLiveBinding(bindingComponent, view);
        }
    }

    /**
     * Forwards clicks to onEndLiveClick. The binding keeps one instance and retargets it through
     * setValue on each rebind.
     */
    public static class ClickListenerEImpl implements View.OnClickListener {
        @Nullable
        private FacebookLiveFragment value;

        public ClickListenerEImpl setValue(FacebookLiveFragment value) {
            this.value = value;
            // A null fragment yields null, so the caller can hand the result directly to
            // setOnClickListener and clear the handler.
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            // Expects a non-null fragment. The binding installs this listener only after setValue
            // returned it, which requires a non-null fragment.
            this.value.onEndLiveClick(arg0);
        }
    }

    /**
     * Same pattern, forwarding clicks on the third icon to onToggleMessagesClick.
     */
    public static class ClickListenerFImpl implements View.OnClickListener {
        @Nullable
        private FacebookLiveFragment value;

        public ClickListenerFImpl setValue(FacebookLiveFragment value) {
            this.value = value;
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            this.value.onToggleMessagesClick(arg0);
        }
    }

    /**
     * Same pattern, forwarding clicks on the first icon to onBrightnessClick.
     */
    public static class ClickListenerGImpl implements View.OnClickListener {
        @Nullable
        private FacebookLiveFragment value;

        public ClickListenerGImpl setValue(FacebookLiveFragment value) {
            this.value = value;
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            this.value.onBrightnessClick(arg0);
        }
    }

    /**
     * Same pattern, forwarding clicks on the second icon to onShareClick.
     */
    public static class ClickListenerHImpl implements View.OnClickListener {
        @Nullable
        private FacebookLiveFragment value;

        public ClickListenerHImpl setValue(FacebookLiveFragment value) {
            this.value = value;
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            this.value.onShareClick(arg0);
        }
    }
}
