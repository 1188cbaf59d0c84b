// Stand-in for ikala's ViewUtils (com.ikala.android.utils.ViewUtils): getActivity unwraps the view's context
// down to its Activity, or answers null when there is none.
package com.ikala.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

public final class ViewUtils {

    private ViewUtils() {
    }

    public static Activity getActivity(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
