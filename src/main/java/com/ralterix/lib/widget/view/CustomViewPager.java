/*
 * A ViewPager that can page vertically. In vertical mode each touch event's coordinates are
 * swapped and scaled before the base class sees them, so a vertical drag reads as a horizontal
 * one, and a page transformer moves the pages onto the vertical axis. Touch paging works only
 * after setSlide(true).
 */
package com.ralterix.lib.widget.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 自定义ViewPager 支持水平/竖直滑动
 */
public class CustomViewPager extends ViewPager {
    public int scrollMode;//滑动方向(0.水平 1.竖直)
    /**
     * -1 means not yet measured; the first vertical touch stores width/height and later touches
     * reuse that value.
     */
    public float aspectRatio = -1;//宽度：高度 比例
    public boolean slideEnabled;//是否可滑动
    public float lastX, lastY;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 竖直滑动
     */
    public class VerticalPageTransformer implements PageTransformer {
        private VerticalPageTransformer() {
        }

        @Override
        public void transformPage(View view, float position) {
            // Cancels the base class's horizontal offset and shifts the page by the same fraction
            // of its height instead, so position -1 sits one height above. Pages past position 1
            // are hidden.
            if (position <= 1) {
                view.setAlpha(1);
                view.setTranslationX(view.getWidth() * -position);
                view.setTranslationY(view.getHeight() * position);
            } else view.setAlpha(0);
        }
    }

    /**
     * 翻转触摸事件坐标
     */
    public final MotionEvent transformTouchEvent(MotionEvent event) {
        if (scrollMode == 1) {
            if (aspectRatio == -1) {
                aspectRatio = (float) getWidth() / getHeight();
            }
            lastX = event.getX();
            lastY = event.getY();
            // At 1080x1920 the ratio is 0.5625, so a touch at (100, 960) becomes (540, 177.8): the
            // middle of the height maps to the middle of the width.
            event.setLocation(lastY * aspectRatio, lastX / aspectRatio);
        }
        return event;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (slideEnabled) {
            // The copy is transformed so that the original event keeps its coordinates for child
            // views.
            MotionEvent event2 = MotionEvent.obtain(event);
            transformTouchEvent(event2);
            boolean intercepted = super.onInterceptTouchEvent(event2);
            // The copy came from the event pool and goes back to it.
            event2.recycle();
            if (intercepted) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (slideEnabled) {
            transformTouchEvent(event);
            if (super.onTouchEvent(event)) {
                return true;
            }
        }
        return false;
    }

    public void setScrollModeHorizontal(int scrollMode) {
        // Only mode 1 installs the vertical transformer and turns off the overscroll effect; other
        // values only store the mode.
        if (scrollMode == 1) {
            setOverScrollMode(View.OVER_SCROLL_NEVER);
            setPageTransformer(true, new VerticalPageTransformer());
        }
        this.scrollMode = scrollMode;
    }

    public void setSlide(boolean slideEnabled) {
        this.slideEnabled = slideEnabled;
    }
}
