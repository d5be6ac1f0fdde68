/*
 * Draws a pie chart from a list of slices, one wedge per slice, inside the largest square that
 * fits within the padding. Each mutator calls invalidate, so the next onDraw recomputes the total
 * and the angles from the current list. Writing to the public slices list directly does not
 * schedule a redraw.
 */
package com.sellaza.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.PieSlice;

/**
 * A full circle cut into arcs, each as large as its slice's share of the sum of all values.
 */
public class PieGraph extends View {
    /**
     * Public and replaceable by setSlices, so the list drawn is whichever reference was set last;
     * removeSlices clears that list in place.
     */
    public List<PieSlice> slices = new ArrayList<PieSlice>();

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public PieGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSlice(PieSlice slice) {
        slices.add(slice);
        invalidate();
    }

    public void setSlices(List<PieSlice> slices) {
        this.slices = slices;
        invalidate();
    }

    public void removeSlices() {
        slices.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float sum = 0;
        for (PieSlice slice : slices) {
            sum += slice.value;
        }
        // An empty list, or a zero or negative total, draws nothing, and this also keeps the
        // division below away from zero.
        if (sum <= 0) {
            return;
        }
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // Centers the square along the longer axis: a 300 by 200 view with no padding gives size
        // 200, left 50 and top 0.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        bounds.set(left, top, left + size, top + size);
        // Canvas angles grow clockwise from 3 o'clock, so -90 starts the first wedge at 12
        // o'clock.
        float start = -90;
        for (PieSlice slice : slices) {
            float sweep = 360 * slice.value / sum;
            // A slice with colour 0 still advances start below, so it leaves an empty gap the size
            // of its share.
            if (slice.color != 0) {
                paint.setColor(slice.color);
                canvas.drawArc(bounds, start, sweep, true, paint);
            }
            start += sweep;
        }
    }
}
