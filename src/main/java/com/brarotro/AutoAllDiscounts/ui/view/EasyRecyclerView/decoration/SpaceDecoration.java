/*
 * Even gaps of one size around the item rows of a grid (or list): the same space at the outer
 * edges and between columns and rows. Header, footer and paging rows of a RecyclerArrayAdapter
 * get none.
 */
package com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.decoration;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

public class SpaceDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    /** space in pixels. */
    public SpaceDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        int item = position;
        if (adapter instanceof RecyclerArrayAdapter) {
            RecyclerArrayAdapter arrayAdapter = (RecyclerArrayAdapter) adapter;
            item = position - arrayAdapter.getHeaderCount();
            if (item < 0 || item >= arrayAdapter.getCount()) {
                outRect.set(0, 0, 0, 0);
                return;
            }
        }
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int spanCount = 1;
        int column = 0;
        if (manager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) manager).getSpanCount();
            column = item % spanCount;
        } else if (manager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) manager).getSpanCount();
            ViewGroup.LayoutParams params = view.getLayoutParams();
            column = params instanceof StaggeredGridLayoutManager.LayoutParams
                    ? Math.max(0, ((StaggeredGridLayoutManager.LayoutParams) params).getSpanIndex()) : item % spanCount;
        }
        // each column gets (spanCount + 1) * space / spanCount of horizontal space in all
        outRect.left = space - column * space / spanCount;
        outRect.right = (column + 1) * space / spanCount;
        outRect.top = item < spanCount ? space : 0;
        outRect.bottom = space;
    }
}
