/*
 * An image view that can paint a filled circle over its image. onDraw places the circle from the
 * size stored in onSizeChanged, the padding, the radius and the margins. The color and visibility
 * setters repaint at once, while writes to the public fields show only on the next redraw.
 */
package com.ralterix.lib.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 带小圆点的图片
 */
public final class DotImageView extends AppCompatImageView {
    /**
     * Positions are compared one at a time, not as bit flags. A value that matches none of them
     * keeps the dot in the middle of the padded area.
     */
    public static final int DOT_POSITION_TOP_RIGHT = 0;
    public static int DOT_POSITION_BOTTOM_RIGHT = 1;
    public static int DOT_POSITION_BOTTOM_LEFT = 2;
    public static int DOT_POSITION_TOP_LEFT = 4;
    public static int DOT_POSITION_CENTER = 8;
    public Paint paint;
    public boolean showDot;
    public int dotRadius, dotPositionIndex;
    public int dotMarginLeft, dotMarginRight, dotMarginTop, dotMarginBottom;
    public int viewWidth, viewHeight;

    public DotImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showDot) {
            // The padded area's middle is computed in integer arithmetic, so a 101-pixel width
            // with no padding gives 50.
            float dotCenterX = getPaddingLeft() + (viewWidth - getPaddingRight() - getPaddingLeft()) / 2;
            float dotCenterY = getPaddingTop() + (viewHeight - getPaddingTop() - getPaddingBottom()) / 2;
            if (dotPositionIndex == DOT_POSITION_TOP_RIGHT) {
                // With width 200, right padding 10, radius 6 and right margin 4, x is 180. With
                // top padding 10 and top margin 4, y is 20.
                dotCenterX = viewWidth - getPaddingRight() - dotRadius - dotMarginRight;
                dotCenterY = getPaddingTop() + dotRadius + dotMarginTop;
            } else if (dotPositionIndex == DOT_POSITION_TOP_LEFT) {
                dotCenterX = getPaddingLeft() + dotRadius + dotMarginLeft;
                dotCenterY = getPaddingTop() + dotRadius + dotMarginTop;
            } else if (dotPositionIndex == DOT_POSITION_BOTTOM_LEFT) {
                dotCenterX = getPaddingLeft() + dotRadius + dotMarginLeft;
                dotCenterY = viewHeight - getPaddingBottom() - dotRadius - dotMarginBottom;
            } else if (dotPositionIndex == DOT_POSITION_BOTTOM_RIGHT) {
                dotCenterX = viewWidth - getPaddingRight() - dotRadius - dotMarginRight;
                dotCenterY = viewHeight - getPaddingBottom() - dotRadius - dotMarginBottom;
            } else if (dotPositionIndex == DOT_POSITION_CENTER) {
                // Unlike the corner positions, the centre position ignores padding.
                dotCenterX = viewWidth / 2;
                dotCenterY = viewHeight / 2;
            }
            canvas.drawCircle(dotCenterX, dotCenterY, dotRadius, paint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // onDraw reads these sizes; before the first layout they are 0.
        viewWidth = w;
        viewHeight = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * 设置小红点颜色（颜色资源）
     */
    public final void setColorRes(@ColorRes int colorRes) {
        paint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    /**
     * 设置小红点颜色
     */
    public final void setDotColor(int dotColor) {
        paint.setColor(dotColor);
        invalidate();
    }

    /**
     * 设置小红点显示
     */
    public final void setShowDot(boolean showDot) {
        this.showDot = showDot;
        invalidate();
    }
}
