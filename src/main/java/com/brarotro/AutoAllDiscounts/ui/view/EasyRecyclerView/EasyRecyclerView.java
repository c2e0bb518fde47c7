/*
 * The list view of most screens: a RecyclerView under a SwipeRefreshLayout, in a frame that also
 * holds a progress view, an empty view and an error view. setAdapterWithProgress shows the
 * progress view until the adapter first changes; after that the list shows while the adapter has
 * rows (headers count), and the empty view shows when it has none. Pull to refresh is off until
 * setRefreshListener, and setEnabled(false) keeps it off.
 */
package com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

public class EasyRecyclerView extends FrameLayout {

    private final SwipeRefreshLayout swipe;
    private final RecyclerView recycler;
    private final FrameLayout progressFrame;
    private final FrameLayout emptyFrame;
    private final FrameLayout errorFrame;
    private RecyclerView.OnScrollListener scrollListener;
    private SwipeRefreshLayout.OnRefreshListener refreshListener;
    private RecyclerView.Adapter observed;

    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            update();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            update();
        }
    };

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        swipe = new SwipeRefreshLayout(context);
        swipe.setEnabled(false);
        recycler = new RecyclerView(context);
        recycler.setClipToPadding(false);
        swipe.addView(recycler, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipe, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        progressFrame = new FrameLayout(context);
        progressFrame.addView(new ProgressBar(context),
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        emptyFrame = new FrameLayout(context);
        errorFrame = new FrameLayout(context);
        for (View frame : new View[]{progressFrame, emptyFrame, errorFrame}) {
            frame.setVisibility(GONE);
            addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public RecyclerView getRecyclerView() {
        return recycler;
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        recycler.setLayoutManager(manager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        observe(adapter);
        recycler.setAdapter(adapter);
        update();
    }

    /** Shows the progress view until the adapter's data first changes. */
    public void setAdapterWithProgress(RecyclerView.Adapter adapter) {
        observe(adapter);
        recycler.setAdapter(adapter);
        show(progressFrame);
    }

    private void observe(RecyclerView.Adapter adapter) {
        if (observed != null) {
            observed.unregisterAdapterDataObserver(observer);
        }
        observed = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
    }

    /** Hides the progress and shows the list, or the empty view when the adapter has no rows. */
    private void update() {
        RecyclerView.Adapter adapter = recycler.getAdapter();
        int count;
        if (adapter instanceof RecyclerArrayAdapter) {
            RecyclerArrayAdapter arrayAdapter = (RecyclerArrayAdapter) adapter;
            count = arrayAdapter.getCount() + arrayAdapter.getHeaderCount() + arrayAdapter.getFooterCount();
        } else {
            count = adapter == null ? 0 : adapter.getItemCount();
        }
        swipe.setRefreshing(false);
        show(count == 0 && emptyFrame.getChildCount() > 0 ? emptyFrame : null);
    }

    /** Shows one of the three state frames over the list, or the list alone for null. */
    private void show(View frame) {
        progressFrame.setVisibility(frame == progressFrame ? VISIBLE : GONE);
        emptyFrame.setVisibility(frame == emptyFrame ? VISIBLE : GONE);
        errorFrame.setVisibility(frame == errorFrame ? VISIBLE : GONE);
        swipe.setVisibility(frame == null ? VISIBLE : INVISIBLE);
    }

    public void setEmptyView(View view) {
        setState(emptyFrame, view);
        if (progressFrame.getVisibility() != VISIBLE) {
            update();
        }
    }

    /** The view that showError puts over the list, e.g. for a failed first page. */
    public void setErrorView(View view) {
        setState(errorFrame, view);
    }

    private static void setState(FrameLayout frame, View view) {
        frame.removeAllViews();
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            frame.addView(view);
        }
    }

    public void showError() {
        swipe.setRefreshing(false);
        show(errorFrame);
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        refreshListener = listener;
        swipe.setOnRefreshListener(listener);
        swipe.setEnabled(isEnabled() && listener != null);
    }

    public void setRefreshing(boolean refreshing) {
        swipe.setRefreshing(refreshing);
    }

    /** Also turns pull to refresh on or off (on only with a refresh listener). */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        swipe.setEnabled(enabled && refreshListener != null);
    }

    public void setOnScrollListener(RecyclerView.OnScrollListener listener) {
        if (scrollListener != null) {
            recycler.removeOnScrollListener(scrollListener);
        }
        scrollListener = listener;
        if (listener != null) {
            recycler.addOnScrollListener(listener);
        }
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recycler.addItemDecoration(decoration);
    }

    public void removeItemDecoration(RecyclerView.ItemDecoration decoration) {
        recycler.removeItemDecoration(decoration);
    }

    public void scrollToPosition(int position) {
        recycler.scrollToPosition(position);
    }

    /** Brings the row at position, counted without headers, into view. */
    public void setPageIndex(int position) {
        RecyclerView.Adapter adapter = recycler.getAdapter();
        int headers = adapter instanceof RecyclerArrayAdapter ? ((RecyclerArrayAdapter) adapter).getHeaderCount() : 0;
        recycler.scrollToPosition(position + headers);
    }
}
