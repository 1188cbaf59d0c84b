// Stand-in for the data-binding TextViewBindingAdapter (android.databinding.adapters.TextViewBindingAdapter).
package android.databinding.adapters;

import android.databinding.InverseBindingListener;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import com.solrovan.library.res.adapters.BindingIds;

public class TextViewBindingAdapter {

    public interface BeforeTextChanged {
        void beforeTextChanged(CharSequence s, int start, int count, int after);
    }

    public interface OnTextChanged {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }

    public interface AfterTextChanged {
        void afterTextChanged(Editable s);
    }

    /**
     * Leaves the view alone when it already shows the same characters (null and "" count as the
     * same), so a rebind does not move the cursor or fire the text watchers again.
     */
    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        // Spanned text is compared by characters only, so new styling on the same characters is
        // not applied; the library compares Spanned text with equals, spans included.
        if (TextUtils.isEmpty(text) ? TextUtils.isEmpty(oldText) : TextUtils.equals(text, oldText)) {
            return;
        }
        view.setText(text);
    }

    /**
     * Swaps the watcher this adapter added last time, kept in the view's textWatcher tag, for one
     * that hands each event to the given callbacks. No callbacks means no watcher.
     */
    public static void setTextWatcher(TextView view, final BeforeTextChanged before,
            final OnTextChanged on, final AfterTextChanged after,
            final InverseBindingListener textAttrChanged) {
        TextWatcher watcher = null;
        // textAttrChanged is ignored here; the library also builds a watcher for it alone and
        // calls its onChange on each text change.
        if (before != null || on != null || after != null) {
            watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int afterCount) {
                    if (before != null) {
                        before.beforeTextChanged(s, start, count, afterCount);
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int beforeCount, int count) {
                    if (on != null) {
                        on.onTextChanged(s, start, beforeCount, count);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (after != null) {
                        after.afterTextChanged(s);
                    }
                }
            };
        }
        TextWatcher oldWatcher = (TextWatcher) view.getTag(BindingIds.Ids.textWatcher);
        view.setTag(BindingIds.Ids.textWatcher, watcher);
        if (oldWatcher != null) {
            view.removeTextChangedListener(oldWatcher);
        }
        if (watcher != null) {
            view.addTextChangedListener(watcher);
        }
    }
}
