/*
 * Binds the main screen layout to a MainFragment by finding its twelve views once, then keeping
 * three icons' enabled state and four icons' click handlers in step with that fragment. A call to
 * setViewModel, or a change to the fragment's permissionsGranted ObservableField, sets a bit in
 * mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits under the
 * lock and updates only what they name. Clicks reach the fragment through four small listener
 * classes, each created once and pointed at the current view model on every rebind.
 */
package com.galdador.live360.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DynamicUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.design.widget.TabLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.galdador.live360.MainFragment;
import com.galdador.live360.R;

public class FragmentMainBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have an id but no binding expression, keyed by resource id to their slot in the
     * bindings array; slots 0 to 4 hold the root and the four icons instead.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Pending-work bits: 0x1 means permissionsGranted changed, 0x2 means the view model was
     * replaced, and 0x4 means a full refresh. The starting value -1 is replaced by 0x4 when the
     * constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1;
    public final ImageView leftIcon;
    public final ImageView centerIcon;
    public final ImageView rightIcon;
    public final ImageView backIcon;
    public final Guideline guideline;
    public final ConstraintLayout rootLayout;
    public final View maskView;
    public final FrameLayout brightnessContainer;
    public final FrameLayout cameraContainer;
    public final FrameLayout eventSettingsContainer;
    public final View tabLineView;
    public final TabLayout tabLayout;
    private MainFragment viewModel;
    /**
     * Listener objects are created lazily in executeBindings and kept here, so later rebinds reuse
     * them instead of allocating new ones.
     */
    private FragmentMainBinding.OnSettingsClickedListener onSettingsClickedListener;
    private FragmentMainBinding.OnCameraClickedListener onCameraClickedListener;
    private FragmentMainBinding.OnBrightnessClickedListener onBrightnessClickedListener;
    private FragmentMainBinding.OnGoLiveClickedListener onGoLiveClickedListener;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds
            .put(R.id.mask, 5);
        sViewsWithIds
            .put(R.id.tabs, 6);
        sViewsWithIds
            .put(R.id.tabLine, 7);
        sViewsWithIds
            .put(R.id.ph_event_settings, 8);
        sViewsWithIds
            .put(R.id.ph_brightness, 9);
        sViewsWithIds
            .put(R.id.ph_camera, 10);
        sViewsWithIds
            .put(R.id.guideline2, 11);
    }

    public FragmentMainBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observable slots; slot 0 tracks permissionsGranted through
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 1);
        // Fills a 12-entry array with the root at slot 0, the four icons at slots 1 to 4, and the
        // id-only views at the slots listed in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.leftIcon = (android.widget.ImageView) bindings[2];
        // Clears the tag the layout left on this icon; the root's tag is then set by setRootTag.
        this.leftIcon.setTag(null);
        this.centerIcon = (android.widget.ImageView) bindings[4];
        this.centerIcon.setTag(null);
        this.rightIcon = (android.widget.ImageView) bindings[3];
        this.rightIcon.setTag(null);
        this.backIcon = (android.widget.ImageView) bindings[1];
        this.backIcon.setTag(null);
        this.guideline = (android.support.constraint.Guideline) bindings[11];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.maskView = (android.view.View) bindings[5];
        this.brightnessContainer = (android.widget.FrameLayout) bindings[9];
        this.cameraContainer = (android.widget.FrameLayout) bindings[10];
        this.eventSettingsContainer = (android.widget.FrameLayout) bindings[8];
        this.tabLineView = (android.view.View) bindings[7];
        this.tabLayout = (android.support.design.widget.TabLayout) bindings[6];
        setRootTag(root);
        // Schedules the first pass, so the icons start disabled and without click listeners until
        // a view model arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x4 alone passes both masks used in
                // executeBindings (0x7 and 0x6).
                mDirtyFlags = 0x4L;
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
        // Variable id 1 is the only one handled; any other id leaves the binding unchanged and
        // returns false.
        if (1 == variableId) {
            setViewModel((MainFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(MainFragment viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass re-read permissionsGranted and rebuild all four click
            // listeners.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the permissionsGranted field registered in executeBindings; no other
                // slot exists, so anything else reports no change.
                return onEnabledChanged((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onEnabledChanged(ObservableField<Boolean> enabledObservableField, int fieldId) {
        // A fieldId of 0 means the field's value changed. Marking only 0x1 refreshes the enabled
        // state, because the listener block checks 0x6 and skips it.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen together under the lock, so a change arriving during this
            // pass sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean enabledGet = false;
        ObservableField<Boolean> enabled = null;
        com.galdador.live360.databinding.FragmentMainBinding.OnSettingsClickedListener viewModelOnSettingsClicked = null;
        com.galdador.live360.databinding.FragmentMainBinding.OnCameraClickedListener viewModelOnCameraClicked = null;
        com.galdador.live360.databinding.FragmentMainBinding.OnBrightnessClickedListener viewModelOnBrightnessClicked = null;
        com.galdador.live360.databinding.FragmentMainBinding.OnGoLiveClickedListener viewModelOnGoLiveClicked = null;
        com.galdador.live360.MainFragment viewModel = this.viewModel;

        // Runs for any pending bit. For example, flags 0x1 pass here (0x1 & 0x7 = 1) but fail the
        // 0x6 test below, so only setEnabled runs; flags 0x2 pass both tests.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.permissionsGranted
                    enabled = viewModel.permissionsGranted;
                }
                // Moves the slot-0 observer to the current field; with a null view model the field
                // is null and nothing stays observed.
                updateRegistration(0, enabled);


                // A missing field leaves enabledGet false, and safeUnbox turns a null Boolean into
                // false, so the icons end up disabled in both cases.
                if (enabled != null) {
                    // read viewModel.permissionsGranted.get()
                    enabledGet = DynamicUtil.safeUnbox(enabled.get());
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // Each listener is bound only when a view model exists; otherwise the local stays
                // null and the setOnClickListener calls below remove the handlers.
                if (viewModel != null) {
                    // read viewModel::onSettingsClicked(android.view.View)
                    viewModelOnSettingsClicked = (((onSettingsClickedListener == null) ? (onSettingsClickedListener = new FragmentMainBinding.OnSettingsClickedListener()) : onSettingsClickedListener).setViewModel(viewModel));
                }

                if (viewModel != null) {
                    // read viewModel::onCameraClicked(android.view.View)
                    viewModelOnCameraClicked = (((onCameraClickedListener == null) ? (onCameraClickedListener = new FragmentMainBinding.OnCameraClickedListener()) : onCameraClickedListener).setViewModel(viewModel));
                }

                if (viewModel != null) {
                    // read viewModel::onBrightnessClicked(android.view.View)
                    viewModelOnBrightnessClicked = (((onBrightnessClickedListener == null) ? (onBrightnessClickedListener = new FragmentMainBinding.OnBrightnessClickedListener()) : onBrightnessClickedListener).setViewModel(viewModel));
                }

                if (viewModel != null) {
                    // read viewModel::onGoLiveClicked(android.view.View)
                    viewModelOnGoLiveClicked = (((onGoLiveClickedListener == null) ? (onGoLiveClickedListener = new FragmentMainBinding.OnGoLiveClickedListener()) : onGoLiveClickedListener).setViewModel(viewModel));
                }


        }
        if ((dirtyFlags & 0x7L) != 0) {

                // backIcon's enabled state is never touched, so only the left, center and right
                // icons follow permissionsGranted.
                this.leftIcon.setEnabled(enabledGet);
                this.centerIcon.setEnabled(enabledGet);
                this.rightIcon.setEnabled(enabledGet);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Left goes to onBrightnessClicked, center to onCameraClicked, right to
            // onGoLiveClicked and back to onSettingsClicked.
            this.leftIcon.setOnClickListener(viewModelOnBrightnessClicked);
            this.centerIcon.setOnClickListener(viewModelOnCameraClicked);
            this.rightIcon.setOnClickListener(viewModelOnGoLiveClicked);
            this.backIcon.setOnClickListener(viewModelOnSettingsClicked);
        }
    }
    public static FragmentMainBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Accepts only a root tagged with this layout's marker string; any other view, including
        // an untagged one, throws.
        if (!"layout/fragment_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMainBinding(bindingComponent, view);
    }
    /**
     * Forwards a click to the stored fragment's onGoLiveClicked; keeping the fragment in a field
     * lets one instance be retargeted on each rebind.
     */
    public static class OnGoLiveClickedListener implements android.view.View.OnClickListener{
        private MainFragment value;
        public OnGoLiveClickedListener setViewModel(MainFragment value) {
            this.value = value;
            // Returning null for a null fragment lets the result go straight to
            // setOnClickListener, where it clears the handler.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onGoLiveClicked(view);
        }
    }
    public static class OnBrightnessClickedListener implements android.view.View.OnClickListener{
        private MainFragment value;
        public OnBrightnessClickedListener setViewModel(MainFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onBrightnessClicked(view);
        }
    }
    public static class OnCameraClickedListener implements android.view.View.OnClickListener{
        private MainFragment value;
        public OnCameraClickedListener setViewModel(MainFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onCameraClicked(view);
        }
    }
    public static class OnSettingsClickedListener implements android.view.View.OnClickListener{
        private MainFragment value;
        public OnSettingsClickedListener setViewModel(MainFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onSettingsClicked(view);
        }
    }
}
