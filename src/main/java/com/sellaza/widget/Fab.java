package com.sellaza.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round floating action button: a filled circle in its own colour with an icon centred on it.
 * hide() slides it below its parent's bottom edge and show() brings it back.
 */
public class Fab extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable drawable;
    private boolean hidden;

    public Fab(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0x33, 0x99, 0xcc));
        setClickable(true);
        int src = attrs == null ? 0
                : attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0);
        if (src != 0) {
            drawable = context.getResources().getDrawable(src);
        }
    }

    public void setFabColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setFabDrawable(Drawable fabDrawable) {
        drawable = fabDrawable;
        invalidate();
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
        if (drawable != null) {
            int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : (int) radius;
            int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : (int) radius;
            int left = (getWidth() - w) / 2;
            int top = (getHeight() - h) / 2;
            drawable.setBounds(left, top, left + w, top + h);
            drawable.draw(canvas);
        }
    }
}
