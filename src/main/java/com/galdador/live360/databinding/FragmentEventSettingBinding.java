/*
 * Connects the event settings layout to an EventSettingFragment. The constructor finds four views.
 * Each rebind reads the fragment's privacyEnabled field to enable or disable the action button,
 * routes button clicks to onPrivacyClick, and sends edits of the text input to onTitleChanged.
 * setViewModel and changes of the watched privacyEnabled field set bits in mDirtyFlags and ask for
 * a rebind. executeBindings then takes and clears those bits under the lock and updates only the
 * views those bits affect. The two listener objects are created once per binding and then reused,
 * with only their target fragment swapped.
 */
package com.galdador.live360.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DynamicUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.galdador.live360.EventSettingFragment;
import com.galdador.live360.R;

public class FragmentEventSettingBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Only the placeholder is found by its id. The root, text input and button are found
        // through their binding tags, so they have no entry in this table.
        viewsWithIds.put(R.id.ph_privacy, 3);
    }

    public final Button actionButton;
    public final EditText inputText;
    private final ConstraintLayout mboundView0;
    public final FrameLayout phPrivacy;
    // bit 0: privacyEnabled changed, bit 1: view model changed, bit 2: full rebind
    private long mDirtyFlags = -1L;
    @Nullable
    private EventSettingFragment mViewModel;
    @Nullable
    private ClickListenerImpl mViewModelPrivacyEnableAndroidViewViewOnClickListener;
    @Nullable
    private AfterTextChangedImpl mViewModelTitleChangedAndroidTextAfterTextChanged;

    public FragmentEventSettingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument reserves one observable slot, slot 0. executeBindings and
        // onFieldChange use it for the privacyEnabled field.
        super(bindingComponent, root, 1);
        // Gathers four views into an array indexed by slot: 0 is the root, 1 the text input, 2 the
        // button and 3 the placeholder.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds);
        this.actionButton = (Button) bindings[2];
        // Clears the binding tag on each tagged view once it is held in a field.
        this.actionButton.setTag((Object) null);
        this.inputText = (EditText) bindings[1];
        this.inputText.setTag((Object) null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.phPrivacy = (FrameLayout) bindings[3];
        this.setRootTag(root);
        // Marks everything dirty, so the first pass binds all views even before a view model is
        // set.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Setting only bit 2 is enough, because executeBindings tests masks 7 and 6 and the
            // value 4 falls inside both.
            this.mDirtyFlags = 4;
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
        // Variable id 1 is the view model. Any other id is ignored and reported as not set by
        // returning false.
        if (1 == variableId) {
            this.setViewModel((EventSettingFragment) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(@Nullable EventSettingFragment ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 1 lies inside masks 7 and 6, so the next pass refreshes the button state and
            // both listeners.
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean result;
        switch (localFieldId) {
            case 0:
                // Slot 0 is the privacyEnabled field registered in executeBindings. No other slot
                // exists, so other ids report no change.
                result = this.onChangeViewModelPrivacyEnabled((ObservableField) object, fieldId);
                break;
            default:
                result = false;
        }

        return result;
    }

    private boolean onChangeViewModelPrivacyEnabled(ObservableField<Boolean> ViewModelPrivacyEnabled, int fieldId) {
        // Only fieldId 0 marks bit 0. Returning true lets the base class schedule a rebind, while
        // returning false skips it.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and zeroed in one locked step. A change that arrives during
            // this pass therefore sets fresh bits for another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        EventSettingFragment viewModel = this.mViewModel;
        AfterTextChangedImpl viewModelTitleChangedAndroidTextAfterTextChanged = null;
        boolean viewModelPrivacyEnabledGet = false;
        FragmentEventSettingBinding.ClickListenerImpl viewModelPrivacyEnableAndroidViewViewOnClickListener = null;
        ObservableField<Boolean> viewModelPrivacyEnabled = null;
        // Mask 7 covers all three bits, since any of them can change privacyEnabled's value. For
        // example, flags of 1 (only the field changed) pass this test but fail mask 6 below, so
        // the enabled state refreshes while the listeners stay as they are.
        if ((7L & dirtyFlags) != 0L) {
            if ((6L & dirtyFlags) != 0L && viewModel != null) {
                if (this.mViewModelPrivacyEnableAndroidViewViewOnClickListener == null) {
                    this.mViewModelPrivacyEnableAndroidViewViewOnClickListener = new FragmentEventSettingBinding.ClickListenerImpl();
                }

                // This branch is reached only with a non-null view model, so setValue returns the
                // cached listener rather than null.
                viewModelPrivacyEnableAndroidViewViewOnClickListener = this.mViewModelPrivacyEnableAndroidViewViewOnClickListener.setValue(viewModel);
                if (this.mViewModelTitleChangedAndroidTextAfterTextChanged == null) {
                    this.mViewModelTitleChangedAndroidTextAfterTextChanged = new FragmentEventSettingBinding.AfterTextChangedImpl();
                }

                viewModelTitleChangedAndroidTextAfterTextChanged = this.mViewModelTitleChangedAndroidTextAfterTextChanged.setValue(viewModel);
            }

            if (viewModel != null) {
                viewModelPrivacyEnabled = viewModel.privacyEnabled;
            }

            // Moves the slot 0 listener onto the current field, or drops it when the field is
            // null. Later changes to this field then arrive in onFieldChange.
            this.updateRegistration(0, viewModelPrivacyEnabled);
            if (viewModelPrivacyEnabled != null) {
                // safeUnbox turns a null Boolean into false. The button therefore stays disabled
                // when the field holds no value or there is no view model.
                viewModelPrivacyEnabledGet = DynamicUtil.safeUnbox(viewModelPrivacyEnabled.get());
            }
        }

        if ((7L & dirtyFlags) != 0L) {
            this.actionButton.setEnabled((boolean) (viewModelPrivacyEnabledGet ? true : false));
        }

        if ((6L & dirtyFlags) != 0L) {
            // With no view model the locals are still null here, so the click listener and text
            // watcher are removed.
            this.actionButton.setOnClickListener(viewModelPrivacyEnableAndroidViewViewOnClickListener);
            // Only the after-text callback is wired. The adapter swaps out the watcher it
            // installed on an earlier pass, so repeated rebinds do not stack watchers.
            TextViewBindingAdapter.setTextWatcher(this.inputText, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, viewModelTitleChangedAndroidTextAfterTextChanged, (InverseBindingListener) null);
        }

    }

    public static FragmentEventSettingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this exact layout tag. Any other tag, or none, throws instead of
        // binding a different layout.
        if (!"layout/fragment_event_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new FragmentEventSettingBinding(bindingComponent, view);
        }
    }

    /**
     * Click handler tied to one fragment. The binding keeps a single instance and retargets it
     * through setValue on each rebind.
     */
    public static class ClickListenerImpl implements View.OnClickListener {
        @Nullable
        private EventSettingFragment value;

        public ClickListenerImpl setValue(EventSettingFragment value) {
            this.value = value;
            // Returning null for a null fragment lets the caller pass the result straight to
            // setOnClickListener, which clears the handler.
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            // Expects a non-null fragment. The binding installs this listener only when setValue
            // returned it, which happens only for a non-null fragment.
            this.value.onPrivacyClick(arg0);
        }
    }

    public static class AfterTextChangedImpl implements TextViewBindingAdapter.AfterTextChanged {
        @Nullable
        private EventSettingFragment value;

        public AfterTextChangedImpl setValue(EventSettingFragment value) {
            this.value = value;
            // Same null rule as the click handler, so a null fragment leads to the text watcher
            // being removed.
            return value == null ? null : this;
        }

        public void afterTextChanged(Editable arg0) {
            this.value.onTitleChanged(arg0);
        }
    }
}
