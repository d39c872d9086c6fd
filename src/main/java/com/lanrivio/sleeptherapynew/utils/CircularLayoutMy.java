/*
 * Lays out its children on an arc, with the last three stacked at the center. onMeasure records
 * the largest size among all but the last three children, and onLayout uses it to shrink the
 * radius so arc children fit inside the square. An angle must be set by setAngle, setCapacity, XML
 * attributes or XML-inflated children before layout, or onLayout throws. onLayout then replaces it
 * with an angle that spreads the arc children over 240 degrees.
 */
package com.lanrivio.sleeptherapynew.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.lanrivio.sleeptherapynew.R;

public class CircularLayoutMy extends ViewGroup {
    /**
     * Sentinel for no angle set; -1 is exactly representable, so the == checks on it are reliable.
     */
    private final double BAD_ANGLE = -1;
    private int maxWidth, maxHeight;
    private final Rect childRect = new Rect();
    private final Point childCenter = new Point();
    private final Point center = new Point();
    private double angleInRadians = BAD_ANGLE;


    /**
     * Set only by onFinishInflate, so a value above zero means children came from XML.
     */
    private int inflatedChildCount;

    private void init(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CircularLayoutAttrs);

        // Getting the values from attributes
        int capacity = attributes.getInteger(R.styleable.CircularLayoutAttrs_capacity, 0);
        // Zero is the attribute's default and means no capacity; skipping it also avoids dividing
        // by zero in setCapacity.
        if (capacity != 0) {
            setCapacity(capacity);
        }
        // The float default -1 widens to exactly BAD_ANGLE, so an absent attribute leaves the
        // angle unset.
        double angle = attributes.getFloat(R.styleable.CircularLayoutAttrs_angle, (float) BAD_ANGLE);
        if (angle != BAD_ANGLE) {
            setAngle(angle);
        }

        // The TypedArray is intended to be reused elsewhere. You have to recycle it when finished set/get the attributes
        attributes.recycle();
    }

    /**
     * it is better to work with radians because sine / cosine methods are working with them
     * so, we store radians
     */
    public void setAngle(double degrees) {
        this.angleInRadians = degreesToRadians(degrees);
        requestLayout();// renew the layout
    }

    public void setCapacity(int expectedViewsQuantity) {
        // Splits a full turn evenly, e.g. 6 views gives 60 degrees.
        this.angleInRadians = degreesToRadians(360d / expectedViewsQuantity);
        requestLayout();// renew the layout
    }

    /**
     * Skips init, so code must call setAngle or setCapacity before the first layout.
     */
    public CircularLayoutMy(Context context) {
        super(context);
    }

    public CircularLayoutMy(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CircularLayoutMy(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @RequiresApi(api = 21)
    public CircularLayoutMy(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        inflatedChildCount = getChildCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Needs at least three children; the last three are measured in the second loop and left
        // out of maxWidth and maxHeight.
        int count = getChildCount();
        maxWidth = 0;
        maxHeight = 0;

        // Find out how big everyone wants to be
        for (int i = 0; i < count - 3; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
                maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
            }
        }

        for (int i = count - 3; i < count; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }

        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childQuantity = getChildCount();

        // we are adapting views quantity for xml usage
        if (angleInRadians == BAD_ANGLE && inflatedChildCount > 0) {
            setCapacity(childQuantity);
        }

        // in case when we are not in XML and don't use setter methods
        if (angleInRadians == BAD_ANGLE) {
            throw new IllegalStateException("set angle or capacity first " +
                    "with setAngle(double degrees)/setCapacity(int expectedViewsQuantity) or with xml angle/capacity attrs.");
        }
        // Overrides any angle set earlier: 240 degrees split into childQuantity - 4 steps, e.g. 10
        // children gives 40 degrees between neighbours.
        angleInRadians = 4 * Math.PI / 3 / ((childQuantity - 4) * 1.0);
        int width = right - left;
        int height = bottom - top;

        // we have to draw on square, so we check and adapt the view sizes
        if (width != height) {
            // The circle uses the shorter side, and with the center at half of it the square sits
            // at the top-left of a non-square view.
            width = Math.min(width, height);
            height = width;
        }

        int radius = width / 2;
        // Keeps the largest arc child and the largest padding inside the square, e.g. width 600,
        // largest child 100 by 80 and padding 10 gives 300 - 50 - 10 = 240.
        radius = radius - Math.max(maxWidth / 2, maxHeight / 2) - maxPadding();
        center.set(width / 2, width / 2);

        // and now we are ready to calculate position for each view and lay them on according position
        boolean pointComputed = false;
        // The last three children are laid out again below at the center, so their positions from
        // this loop do not last.
        for (int i = 0; i < childQuantity - 1; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {

                // The first visible child starts straight below the center and is rotated 60
                // degrees, landing at lower left; with y pointing down, each later rotation moves
                // clockwise up the left side, over the top and down the right, so 240 more degrees
                // end at lower right and leave the bottom 120 degrees empty.
                if (!pointComputed) {
                    childCenter.x = this.center.x;
                    childCenter.y = this.center.y + radius;

                    int x = this.childCenter.x - this.center.x;
                    int y = this.childCenter.y - this.center.y;

                    double cosAngle = Math.cos((Math.PI/3));
                    double sinAngle = Math.sin((Math.PI/3));

                    this.childCenter.x = (int) (this.center.x + x * cosAngle - y * sinAngle);
                    this.childCenter.y = (int) (this.center.y + x * sinAngle + y * cosAngle);
                    pointComputed = true;
                } else {

                    int x = this.childCenter.x - this.center.x;
                    int y = this.childCenter.y - this.center.y;

                    double cosAngle = Math.cos(angleInRadians);
                    double sinAngle = Math.sin(angleInRadians);

                    this.childCenter.x = (int) (this.center.x + x * cosAngle - y * sinAngle);
                    this.childCenter.y = (int) (this.center.y + x * sinAngle + y * cosAngle);
                }
                layoutChild(child);
            }
        }
        /* handling last 3 elements in center */

        for (int i = childQuantity - 3; i < childQuantity; i++) {
            View child = getChildAt(i);

            childCenter.x = center.x;
            childCenter.y = center.y;

            layoutChild(child);
        }


    }

    private int maxPadding() {
        int top = getPaddingTop();
        int bottom = getPaddingBottom();
        int left = getPaddingLeft();
        int right = getPaddingRight();

        // Uses the largest single padding on every side, keeping the circle round.
        return Math.max(Math.max(Math.max(top, bottom), left), right);
    }


    private void layoutChild(View child) {
        int childMeasuredWidth = child.getMeasuredWidth();
        int childMeasuredHeight = child.getMeasuredHeight();

        // Centres the child on childCenter at its measured size.
        childRect.top = this.childCenter.y - childMeasuredHeight / 2;
        childRect.left = this.childCenter.x - childMeasuredWidth / 2;
        childRect.right = childRect.left + childMeasuredWidth;
        childRect.bottom = childRect.top + childMeasuredHeight;

        child.layout(childRect.left, childRect.top, childRect.right, childRect.bottom);
    }

    private double degreesToRadians(double degrees) {
        return degrees * Math.PI / 180;
    }
}
