// Stand-in for ConstraintLayout (android.support.constraint.ConstraintLayout). It has no constraint
// solver: it lays its children out as the framework FrameLayout does.
package android.support.constraint;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ConstraintLayout extends FrameLayout {

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
