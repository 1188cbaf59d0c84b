/*
 * Data-binding class for one chat message row. It holds the author and message TextViews and fills
 * them from the name and message of an Accounts.AccountInfo view model. The constructor locates
 * three tagged views with no id table, clears their tags and marks everything dirty. setViewModel
 * sets bit 1 and asks for a rebind. executeBindings copies and clears the flags under a lock and
 * writes both texts when either bit is set. inflate goes through DataBindingUtil with the row
 * layout, and bind accepts a view only if its tag names that layout.
 */
package com.galdador.live360.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdador.live360.Accounts;
import com.galdador.live360.R;

public class LiveChatMessageItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Null because every bound view here is found by tag, not by id.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    @NonNull
    public final TextView authorView;
    private Accounts.AccountInfo viewModel;
    /**
     * Same scheme as other bindings: value 1 marks a view-model change and value 2 a full
     * invalidate; -1 sets every bit before the first pass.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public LiveChatMessageItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The three slots are the root at 0, the author at 1 and the message at 2.
        Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.messageView = (TextView) bindings[2];
        this.messageView.setTag(null);
        this.authorView = (TextView) bindings[1];
        this.authorView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with the invalidate bit.
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 2 selects the view model here; any other id is rejected with false.
        if (2 == variableId) {
            this.setViewModel((Accounts.AccountInfo) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(@Nullable Accounts.AccountInfo viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // OR keeps a pending invalidate bit; flags 2 become 3.
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int brId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String viewModelName = null;
        String viewModelMessage = null;
        // Reading and clearing under the lock means a view-model change made during binding
        // schedules another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        Accounts.AccountInfo viewModel = this.viewModel;
        // A null view model leaves both strings null, and null is then passed to both text views.
        if ((dirtyFlags & 3L) != 0L && viewModel != null) {
            viewModelMessage = viewModel.message;
            viewModelName = viewModel.name;
        }

        // For example, flags 1 after setViewModel give 1 & 3 = 1, so both texts are rewritten.
        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.messageView, viewModelMessage);
            TextViewBindingAdapter.setText(this.authorView, viewModelName);
        }

    }

    @NonNull
    public static LiveChatMessageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LiveChatMessageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LiveChatMessageItemBinding)
                DataBindingUtil.inflate(inflater, R.layout.live_chat_message_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LiveChatMessageItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view not inflated from live_chat_message_item, including one with no tag.
        if (!"layout/live_chat_message_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new LiveChatMessageItemBinding(bindingComponent, view);
        }
    }

    /**
     * Assigned in the constructor from slot 2, although declared after the methods.
     */
    @NonNull
    public final TextView messageView;
}
