package com.peltezo.vidalhealth.Common.Home;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AutoFitGridLayoutManager extends GridLayoutManager {
    protected AutoFitGridLayoutManager() {
        super(null, 0);
    }

    @Override
    public void z0(RecyclerView.s recycler, RecyclerView.x state) {
        super.z0(recycler, state);
    }
}
