// Stand-in for ConstraintLayout's Guideline (android.support.constraint.Guideline): an empty view.
package android.support.constraint;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class Guideline extends View {

    public Guideline(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
