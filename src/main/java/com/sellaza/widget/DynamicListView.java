package com.sellaza.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.ItemDropListener;

/**
 * A list whose rows are reordered by dragging: a long press lifts the row, moving the finger swaps
 * it with the rows it passes over (in the list given to setSections, which must be the adapter's
 * own list), the list scrolls near its edges, and the drop tells the listener once.
 */
public class DynamicListView extends ListView implements AdapterView.OnItemLongClickListener {

    private ArrayList<?> sections;
    private ItemDropListener dropListener;
    private int dragPosition = INVALID_POSITION;
    private Bitmap hoverBitmap;
    private int hoverLeft;
    private int hoverTop;
    private int lastY;

    public DynamicListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(this);
    }

    public void setSections(ArrayList<?> sections) {
        this.sections = sections;
    }

    public void setOnItemDropListener(ItemDropListener listener) {
        dropListener = listener;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (sections == null || position < 0 || position >= sections.size()) {
            return false;
        }
        dragPosition = position;
        hoverBitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(hoverBitmap));
        hoverLeft = view.getLeft();
        hoverTop = view.getTop();
        invalidate();
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragPosition != INVALID_POSITION) {
                    int y = (int) event.getY();
                    hoverTop += y - lastY;
                    lastY = y;
                    moveTo(pointToPosition((int) event.getX(), y));
                    scrollNearEdges(y);
                    invalidate();
                    return true;
                }
                lastY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragPosition != INVALID_POSITION) {
                    dragPosition = INVALID_POSITION;
                    hoverBitmap = null;
                    invalidate();
                    if (dropListener != null) {
                        dropListener.onItemDrop();
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /** Swaps the dragged row step by step with its neighbours until it sits at target. */
    private void moveTo(int target) {
        if (target == INVALID_POSITION || target == dragPosition || target >= sections.size()) {
            return;
        }
        int step = target > dragPosition ? 1 : -1;
        while (dragPosition != target) {
            Collections.swap(sections, dragPosition, dragPosition + step);
            dragPosition += step;
        }
        ((BaseAdapter) getAdapter()).notifyDataSetChanged();
    }

    private void scrollNearEdges(int y) {
        int edge = getHeight() / 8;
        if (y < edge && canScrollList(-1)) {
            smoothScrollBy(-edge, 0);
        } else if (y > getHeight() - edge && canScrollList(1)) {
            smoothScrollBy(edge, 0);
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // The lifted row is drawn only as the hover image.
        if (dragPosition != INVALID_POSITION
                && getFirstVisiblePosition() + indexOfChild(child) == dragPosition) {
            return false;
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (hoverBitmap != null) {
            canvas.drawBitmap(hoverBitmap, hoverLeft, hoverTop, null);
        }
    }
}
