/*
 * Grid layout manager built with a null context and a span count of one, giving a single column;
 * its layout pass only delegates to GridLayoutManager.
 */
package com.peltezo.vidalhealth.Common.Home;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AutoFitGridLayoutManager extends GridLayoutManager {
    protected AutoFitGridLayoutManager() {
        super(null, 1);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }
}
