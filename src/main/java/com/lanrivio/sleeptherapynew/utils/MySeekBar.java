/*
 * Seek bar whose thumb is always a white oval built in code, sized from a stored percentage.
 */
package com.lanrivio.sleeptherapynew.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;

import com.lanrivio.sleeptherapynew.R;

public class MySeekBar extends AppCompatSeekBar {

    private int sizePercent=0;

    public MySeekBar(Context context) {
        super(context);
    }

    public MySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The drawable passed in is not used, so any call, including with null, yields the oval for
     * the current sizePercent.
     */
    @Override
    public void setThumb(Drawable thumb) {
        thumb = getResources().getDrawable(R.drawable.background_fresh);

        GradientDrawable gradientDrawable = new GradientDrawable();

        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setColor(Color.WHITE);
        // Grows from 80 to 120 as sizePercent goes from 0 to 100, with integer division, e.g. 50
        // gives 100 and 33 gives 80 + 13 = 93.
        int size = 80+40*sizePercent/100;
        gradientDrawable.setSize(size,size);

        super.setThumb(gradientDrawable);

    }

    /**
     * Stores the percentage, then rebuilds the thumb through setThumb.
     */
    public void setTumbMySeekBar(int sizePercent){
        this.sizePercent = sizePercent;
        setThumb(null);
    }


}
