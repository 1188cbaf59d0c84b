// Stand-in for the support AlertDialog (android.support.v7.app.AlertDialog) and its Builder, under
// the obfuscated names the app calls, on the framework's android.app.AlertDialog.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ListAdapter;

public class b_2 {

    private final android.app.AlertDialog dialog;

    b_2(android.app.AlertDialog dialog) {
        this.dialog = dialog;
    }

    public static class a_2 extends android.app.AlertDialog.Builder {

        public a_2(Context context) {
            super(context);
        }

        // setTitle
        public a_2 a(int titleId) {
            setTitle(titleId);
            return this;
        }

        // setMessage
        public a_2 b(int messageId) {
            setMessage(messageId);
            return this;
        }

        // setPositiveButton
        public a_2 a(int textId, DialogInterface.OnClickListener listener) {
            setPositiveButton(textId, listener);
            return this;
        }

        // setNegativeButton
        public a_2 b(int textId, DialogInterface.OnClickListener listener) {
            setNegativeButton(textId, listener);
            return this;
        }

        // setAdapter
        public a_2 a(ListAdapter adapter, DialogInterface.OnClickListener listener) {
            setAdapter(adapter, listener);
            return this;
        }

        @Override
        public a_2 setOnDismissListener(DialogInterface.OnDismissListener listener) {
            super.setOnDismissListener(listener);
            return this;
        }

        // show
        public b_2 c() {
            return new b_2(show());
        }
    }
}
