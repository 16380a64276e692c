/*
 * AdapterView that lays every adapter item out in one row and scrolls the row sideways by
 * dragging. refillItems builds one child per item on setAdapter and on each data-set change.
 * onMeasure sizes each child, and onLayout places the children edge to edge from -mOffsetX and
 * records the full row width in mContentWidth. The GestureDetector receives every touch: a drag
 * moves mOffsetX within 0 to mContentWidth minus the view width and requests a new layout, and a
 * tap is matched by x to a child. All children exist at once; none are recycled when off screen.
 */
package com.quavitro.speedfuture.util;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向列表：适配器的各项从左到右排开，左右拖动滚动，点击某项回调 OnItemClickListener。
 * The items only show; every touch goes to the list's own gestures.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter mAdapter;
    private int mOffsetX = 0;           // 已向左滚动的距离
    private int mContentWidth = 0;      // 所有项的总宽度
    private final GestureDetector mGestureDetector;

    // notifyDataSetChanged rebuilds the items, so a new highlight shows.
    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            refillItems();
        }

        @Override
        public void onInvalidated() {
            refillItems();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true makes dispatchTouchEvent report the down as handled, so the
                // parent keeps sending this view the rest of the gesture for onScroll and
                // onSingleTapUp.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is positive when the finger moves left, which moves the content left,
                // so it adds to the offset. For example, 5 items of 200 px in a 600 px view give
                // maxOffset 400, and a drag past that stops at 400. A row narrower than the view
                // gives 0, so it cannot scroll.
                int maxOffset = Math.max(0, mContentWidth - getWidth());
                mOffsetX = Math.max(0, Math.min(maxOffset, mOffsetX + (int) distanceX));
                // onLayout reads mOffsetX, so a new layout pass moves the children.
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Children are added in adapter order, so child index i is adapter position i.
                // Only x is compared, and a tap in the empty space after the last item returns
                // false.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        performItemClick(child, i, mAdapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The observer moves to the new adapter, so changes in the old one no longer refill this
        // view.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        // The scroll resets to the start because the old offset may be beyond the new row's width.
        mOffsetX = 0;
        refillItems();
    }

    /**
     * The highlight is kept by the adapter, so no item is selected here.
     */
    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    // Asks the adapter for every item again, handing back the old views to reuse.
    private void refillItems() {
        // Old views are matched by index, so view i goes back to item i as its convertView. Items
        // past the old count get null and are inflated fresh, and extra old views are dropped.
        List<View> oldViews = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            oldViews.add(getChildAt(i));
        }
        // The InLayout variants add and remove without a layout request for each view; the single
        // requestLayout at the end covers them all.
        removeAllViewsInLayout();
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View child = mAdapter.getView(i, i < oldViews.size() ? oldViews.get(i) : null, this);
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                // A view inflated without a parent can lack LayoutParams; the default ones keep
                // onMeasure from reading null.
                params = generateDefaultLayoutParams();
            }
            addViewInLayout(child, -1, params, true);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxChildHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = child.getLayoutParams();
            // 项宽度按其布局宽度，未指定时按内容
            int childWidthSpec = params.width >= 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            // Height comes from the parent's spec and the child's own height, with no padding
            // taken off.
            child.measure(childWidthSpec, getChildMeasureSpec(heightMeasureSpec, 0, params.height));
            maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
        }
        // Width is whatever the parent offers. Height is the tallest child, limited by the
        // parent's spec.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(maxChildHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Example: an offset of 150 with 200 px items puts item 0 at -150 to 50 and item 1 at 50
        // to 250.
        int x = -mOffsetX;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // x ends at the last child's right edge, so adding the offset back gives the row width
        // whatever the scroll; onScroll clamps against this value.
        mContentWidth = x + mOffsetX;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector's result is returned directly, bypassing ViewGroup dispatch and
        // interception, so children never get pressed states or clicks of their own.
        return mGestureDetector.onTouchEvent(ev);
    }
}
