package com.sellaza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * A clickable row that remembers whether the last touch fell in its right half, so its click
 * listener can tell a tap on the right from one on the left.
 */
public class LeftRightLinearLayout extends LinearLayout {
    public boolean isRight;

    public LeftRightLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            isRight = event.getX() > getWidth() / 2f;
        }
        return super.dispatchTouchEvent(event);
    }
}
