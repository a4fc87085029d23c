/*
 * Rebuilds every adapter view on each layout pass and places the views side by side, shifted left
 * by scrollOffset. Drags change scrollOffset, clamped to 0..maxScrollOffset, and request a new
 * layout; onLayout then recomputes the limit from the total width. Adapter data changes also
 * request a layout through the observer. Every position is added in order, even off-screen ones,
 * so child indexes equal adapter positions.
 */
package com.di.republicframe.utility;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A horizontally scrolling list of an adapter's views, each in a square cell as tall as the list.
 * A drag scrolls it, and a tap reaches the OnItemClickListener with the tapped cell's position.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    private int scrollOffset;
    private int maxScrollOffset;
    private final GestureDetector gestureDetector;
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event makes onTouchEvent return true, so the view keeps
                // receiving the rest of the gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous x minus the current x, so a finger moving left gives a
                // positive value and scrolls toward later cells.
                scrollOffset = Math.max(0, Math.min(maxScrollOffset, scrollOffset + (int) distanceX));
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (int position = 0; position < getChildCount(); position++) {
                    View child = getChildAt(position);
                    // Only x is checked; the first child spanning the tap's x wins, and a tap past
                    // the last cell clicks nothing.
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        performItemClick(child, position, adapter.getItemId(position));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregistering from the old adapter stops its changes from re-laying out this list.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(dataSetObserver);
        // A new adapter starts scrolled to its first cell.
        scrollOffset = 0;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        removeAllViewsInLayout();
        if (adapter == null) {
            return;
        }
        int size = bottom - top;
        int spec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        int x = -scrollOffset;
        for (int position = 0; position < adapter.getCount(); position++) {
            View child = adapter.getView(position, null, this);
            // preventRequestLayout is true, so adding the child inside layout does not ask for yet
            // another layout.
            addViewInLayout(child, -1, new LayoutParams(size, size), true);
            child.measure(spec, spec);
            child.layout(x, 0, x + size, size);
            x += size;
        }
        // x + scrollOffset is the whole strip width; four 100-pixel cells in a 250-pixel list can
        // scroll at most 400 - 250 = 150, and the limit is 0 when the cells fit.
        maxScrollOffset = Math.max(0, x + scrollOffset - (right - left));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
}
