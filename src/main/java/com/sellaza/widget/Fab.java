package com.sellaza.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.sellaza.R;

/**
 * Round floating action button: a filled circle in its own colour with its word centred on it, or
 * else its icon. The word is the content description; a placeholder drawable that means a word
 * (new, done) sets it, so the word follows the drawable callers give.
 * hide() slides it below its parent's bottom edge and show() brings it back.
 */
public class Fab extends View {

    /** Placeholder drawables and their words. */
    private static final int[][] WORDS = { { R.drawable.ic_action_new, R.string.add },
            { R.drawable.ic_action_done, R.string.done } };

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint wordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable drawable;
    private boolean hidden;

    public Fab(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0x33, 0x99, 0xcc));
        // Dark text reads better than white on the green and blue fills callers set.
        wordPaint.setColor(context.getResources().getColor(R.color.dark_color));
        wordPaint.setFakeBoldText(true);
        wordPaint.setTextAlign(Paint.Align.CENTER);
        setClickable(true);
        int src = attrs == null ? 0
                : attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0);
        if (src != 0) {
            drawable = context.getResources().getDrawable(src);
        }
        setWord(drawable);
    }

    public void setFabColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setFabDrawable(Drawable fabDrawable) {
        drawable = fabDrawable;
        setWord(fabDrawable);
        invalidate();
    }

    /** Copies of one drawable resource share its constant state; other drawables keep the word. */
    private void setWord(Drawable fabDrawable) {
        Drawable.ConstantState state = fabDrawable == null ? null : fabDrawable.getConstantState();
        for (int[] word : WORDS) {
            if (state != null && state.equals(getResources().getDrawable(word[0]).getConstantState())) {
                setContentDescription(getResources().getString(word[1]));
            }
        }
    }

    public void hide() {
        if (!hidden) {
            hidden = true;
            animate().translationY(getHeight() + getBottomMargin()).setDuration(200);
        }
    }

    public void show() {
        if (hidden) {
            hidden = false;
            animate().translationY(0).setDuration(200);
        }
    }

    private int getBottomMargin() {
        View parent = (View) getParent();
        return parent == null ? 0 : parent.getHeight() - getBottom();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        CharSequence word = getContentDescription();
        if (word != null && word.length() > 0) {
            // 14sp, smaller if the word would not fit inside the circle.
            wordPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
            wordPaint.setTextSize(wordPaint.getTextSize()
                    * Math.min(1f, radius * 1.5f / wordPaint.measureText(word.toString())));
            canvas.drawText(word.toString(), getWidth() / 2f,
                    getHeight() / 2f - (wordPaint.ascent() + wordPaint.descent()) / 2, wordPaint);
        } else if (drawable != null) {
            int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : (int) radius;
            int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : (int) radius;
            int left = (getWidth() - w) / 2;
            int top = (getHeight() - h) / 2;
            drawable.setBounds(left, top, left + w, top + h);
            drawable.draw(canvas);
        }
    }
}
