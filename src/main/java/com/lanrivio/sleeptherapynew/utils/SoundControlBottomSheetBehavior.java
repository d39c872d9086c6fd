/*
 * A bottom sheet behavior that declines all touch and nested-scroll handling, so dragging the
 * sheet or scrolling content inside it does not move it.
 */
package com.lanrivio.sleeptherapynew.utils;

import android.content.Context;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SoundControlBottomSheetBehavior<V extends View>  extends BottomSheetBehavior<V> {

    public SoundControlBottomSheetBehavior() {
    }

    /**
     * CoordinatorLayout calls this constructor when the behavior is named in a layout attribute.
     */
    public SoundControlBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returning false here and in onInterceptTouchEvent keeps the base class from seeing the
     * gesture at all.
     */
    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        return false;
    }

    /**
     * Refusing the nested scroll means the pre-scroll, pre-fling and stop callbacks below are not
     * expected to run.
     */
    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target, int nestedScrollAxes) {
        return false;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed) {

    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY) {

        return false;
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target) {

    }


}
