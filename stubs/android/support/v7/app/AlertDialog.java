// Stand-in for the support AlertDialog (android.support.v7.app.AlertDialog). Its members live on
// b_2, its obfuscated name.
package android.support.v7.app;

import android.content.Context;

public class AlertDialog extends b_2 {

    private AlertDialog(android.app.AlertDialog dialog) {
        super(dialog);
    }

    public static class Builder extends b_2.a_2 {

        public Builder(Context context) {
            super(context);
        }
    }
}
