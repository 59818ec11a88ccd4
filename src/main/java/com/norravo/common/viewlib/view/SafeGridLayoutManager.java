/*
 * A GridLayoutManager whose layout pass logs and swallows any exception thrown while laying out
 * children, so a failed pass leaves the list as it stood instead of crashing.
 */
package com.norravo.common.viewlib.view;

import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SafeGridLayoutManager extends GridLayoutManager {

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            Log.e("SafeGridLayoutManager", "onLayoutChildren: ", e);
        }
    }

    protected SafeGridLayoutManager() {
        // Span count 1 gives a single column.
        super(null, 1);
    }
}
