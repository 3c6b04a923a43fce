/*
 * Ties the column count to the adapter's item count, never below 1. setAdapter moves the observer
 * from the old adapter to the new one and sets the count, and the observer sets it again on each
 * onChanged. onMeasure then sizes the width so every column fits in one row.
 */
package com.peltezo.vidalhealth.Common.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * A one-row list of tiles: a grid with one column per adapter item, as wide as all its tiles, so a
 * HorizontalScrollView around it scrolls it sideways. The tile width is the grid's columnWidth.
 */
public class HorizontalListView extends GridView {
    private ListAdapter mObservedAdapter;
    private final DataSetObserver mColumnObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            ListAdapter adapter = getAdapter();
            setNumColumns(adapter == null ? 1 : Math.max(1, adapter.getCount()));
        }
    };

    public HorizontalListView(Context context) {
        super(context);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Dropping the old adapter's observer stops that adapter's later changes from resetting
        // this grid's columns.
        if (mObservedAdapter != null) {
            mObservedAdapter.unregisterDataSetObserver(mColumnObserver);
        }
        super.setAdapter(adapter);
        mObservedAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mColumnObserver);
        }
        setNumColumns(adapter == null ? 1 : Math.max(1, adapter.getCount()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ListAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count > 0 && getColumnWidth() > 0) {
            // Example: 3 tiles of 100 px, 10 px spacing and 8 px padding per side give 300 + 20 +
            // 16 = 336 px.
            int width = count * getColumnWidth() + (count - 1) * getHorizontalSpacing()
                    + getPaddingLeft() + getPaddingRight();
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
