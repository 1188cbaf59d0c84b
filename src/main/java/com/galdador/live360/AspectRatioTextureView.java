/*
 * A TextureView that reduces one side of its measured size to match a set width-to-height ratio,
 * then places itself centered in its parent. setAspectRatio stores the ratio and asks for a new
 * layout pass. onMeasure uses the stored ratio to fix the size, and layout centers whatever size
 * measuring produced.
 */
package com.galdador.live360;

import android.content.Context;
import android.view.TextureView;
import android.view.View;

public class AspectRatioTextureView extends TextureView {

    /**
     * Negative means unset. setAspectRatio rejects negatives, so once it has been called only zero
     * or a positive ratio can be stored, and zero also turns resizing off because onMeasure checks
     * for a ratio above 0.
     */
    private double mAspectRatio = -1;

    public AspectRatioTextureView(Context context) {
        super(context);
    }

    public void setAspectRatio(double ratio) {
        if (ratio < 0) throw new IllegalArgumentException("illegal aspect ratio");
        if (mAspectRatio != ratio) {
            mAspectRatio = ratio;
            requestLayout();
        }
    }

    public double getAspectRatio() {
        return mAspectRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mAspectRatio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);

            double viewRatio = (double) width / height;
            // Example: a ratio of 16/9 (about 1.778) in a 1080x1920 spec gives viewRatio 0.5625
            // and diff about 2.16. That keeps the width at 1080 and sets the height to 607. Only
            // the spec sizes are read; their modes are ignored.
            double diff = mAspectRatio / viewRatio - 1;

            // If there is less than 1% difference, use the original measured size
            if (Math.abs(diff) > 0.01) {
                if (diff > 0) {
                    // Set height
                    height = (int) (width / mAspectRatio);
                } else {
                    // Set width
                    width = (int) (height * mAspectRatio);
                }
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void layout(int l, int t, int r, int b) {
        // Layout this view at the center of its parent
        View parent = (View) getParent();
        if (parent != null) {
            int parentWidth = parent.getMeasuredWidth();
            int parentHeight = parent.getMeasuredHeight();

            int selfWidth = getMeasuredWidth();
            int selfHeight = getMeasuredHeight();

            // Each offset is half the space left over in the parent. For example, a 1920-tall
            // parent and a 607-tall view give t = 656.
            t = (parentHeight - selfHeight) / 2;
            l = (parentWidth - selfWidth) / 2;
            r += l;
            b += t;
        }

        super.layout(l, t, r, b);
    }
}
