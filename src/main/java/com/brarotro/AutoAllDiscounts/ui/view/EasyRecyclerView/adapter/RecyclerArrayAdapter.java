/*
 * The adapter behind every EasyRecyclerView list: a list of items between header views and footer
 * views, with one paging footer after them. Positions handed to the subclass hooks, to getItem and
 * to the click listeners count items only, without the headers.
 *
 * Paging: setMore(layout, listener) turns paging on. Once rows are shown, the "more" footer is
 * shown after them, and when it comes on screen the listener's onLoadMore asks for the next page,
 * once until the page arrives. addAll with rows keeps paging on; addAll with none means the last
 * page has come, and the "no more" footer (setNoMore) takes the more footer's place. pauseMore
 * shows the error footer (setError) instead; tapping it resumes paging and asks again. clear or
 * resetFooter start over.
 *
 * Subclasses create their rows in one of the creation hooks (OnCreateViewHolder, onCreateHolder,
 * onCreateItemViewHolder, c, createItemViewHolder, createItemHolder), may bind them in one of the
 * bind hooks (OnBindViewHolder, onBindHolder, onBindItemViewHolder, bindItemHolder, b) and may
 * give rows a type through getViewType or o. Unoverridden bind hooks pass the item to the holder.
 */
package com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * A view placed above or below the items; onCreateView (or createView) builds it, onBindView
     * (or bindView) refreshes it.
     */
    public interface ItemView {
        default View onCreateView(ViewGroup parent) {
            return createView(parent);
        }

        default View createView(ViewGroup parent) {
            throw new IllegalStateException("this ItemView builds no view");
        }

        default void onBindView(View headerView) {
            bindView(headerView);
        }

        default void bindView(View headerView) {
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemClickListener1 {
        void onItemClick(int position, View itemView);
    }

    private static final int TYPE_HEADER = -1000;
    private static final int TYPE_FOOTER = -2000;
    private static final int TYPE_STATE = -3000;

    private static final int STATE_NONE = 0;
    private static final int STATE_MORE = 1;
    private static final int STATE_NO_MORE = 2;
    private static final int STATE_ERROR = 3;

    protected List<T> mObjects = new ArrayList<>();
    private final ArrayList<ItemView> headers = new ArrayList<>();
    private final ArrayList<ItemView> footers = new ArrayList<>();
    private Context context;

    private OnItemClickListener itemClickListener;
    private OnItemClickListener1 itemClickListener1;

    private OnLoadMoreListener loadMoreListener;
    private View moreView;
    private View noMoreView;
    private View errorView;
    private View emptyView;
    private int state = STATE_NONE;
    /** True from an onLoadMore call until the page (or a clear, reset or error) arrives. */
    private boolean loadingMore;
    /** True once addAll has run since the last clear; the empty view waits for it. */
    private boolean loaded;

    public RecyclerArrayAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    // ---- items ----

    public void addAll(Collection<? extends T> collection) {
        int added = collection == null ? 0 : collection.size();
        if (added > 0) {
            mObjects.addAll(collection);
        }
        pageArrived(added);
    }

    @SafeVarargs
    public final void addAll(T... items) {
        addAll(items == null ? null : java.util.Arrays.asList(items));
    }

    public void add(T item) {
        if (item != null) {
            mObjects.add(item);
        }
        pageArrived(item == null ? 0 : 1);
    }

    private void pageArrived(int added) {
        loaded = true;
        loadingMore = false;
        if (loadMoreListener != null) {
            if (added > 0) {
                state = STATE_MORE;
            } else if (state != STATE_ERROR) {
                state = STATE_NO_MORE;
            }
        } else if (noMoreView != null) {
            state = STATE_NO_MORE;
        }
        notifyDataSetChanged();
    }

    /** Replaces all items with list. */
    public void setData(List<T> list) {
        mObjects.clear();
        addAll(list);
    }

    public void clear() {
        mObjects.clear();
        loaded = false;
        loadingMore = false;
        state = STATE_NONE;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    /** Number of items, headers and footers not counted. */
    /** Redraws every row after the list changed. */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    public int getCount() {
        return mObjects.size();
    }

    public List<T> getAllData() {
        return new ArrayList<>(mObjects);
    }

    public List<T> getAll() {
        return getAllData();
    }

    public List<T> getItems() {
        return getAllData();
    }

    // ---- headers and footers ----

    public void addHeader(ItemView view) {
        if (view == null) {
            throw new NullPointerException("ItemView can't be null");
        }
        headers.add(view);
        notifyDataSetChanged();
    }

    public void addHeaderView(ItemView view) {
        addHeader(view);
    }

    public void addItemView(ItemView view) {
        addHeader(view);
    }

    public void addFooter(ItemView view) {
        if (view == null) {
            throw new NullPointerException("ItemView can't be null");
        }
        footers.add(view);
        notifyDataSetChanged();
    }

    public void removeAllHeader() {
        headers.clear();
        notifyDataSetChanged();
    }

    public void removeAllHeaders() {
        removeAllHeader();
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public int getFooterCount() {
        return footers.size();
    }

    // ---- paging ----

    public void setMore(@LayoutRes int res, OnLoadMoreListener listener) {
        setMore(inflate(res), listener);
    }

    public void setMore(View view, OnLoadMoreListener listener) {
        moreView = view;
        loadMoreListener = listener;
        if (state == STATE_NONE && loaded && !mObjects.isEmpty()) {
            state = STATE_MORE;
        }
        notifyDataSetChanged();
    }

    public void setNoMore(@LayoutRes int res) {
        setNoMore(inflate(res));
    }

    /** null takes the no-more footer away. */
    public void setNoMore(View view) {
        noMoreView = view;
        notifyDataSetChanged();
    }

    public void setNoMoreView(View view) {
        setNoMore(view);
    }

    public void setError(@LayoutRes int res) {
        setError(inflate(res));
    }

    public void setError(View view) {
        errorView = view;
        if (errorView != null) {
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resumeMore();
                }
            });
        }
        notifyDataSetChanged();
    }

    /** A page failed to load: the error footer replaces the more footer until resumeMore. */
    public void pauseMore() {
        loadingMore = false;
        state = STATE_ERROR;
        notifyDataSetChanged();
    }

    /** Shows the more footer again, which asks for the page once it is on screen. */
    public void resumeMore() {
        loadingMore = false;
        state = loadMoreListener != null ? STATE_MORE : STATE_NONE;
        notifyDataSetChanged();
    }

    /** The empty view is shown in the list once a load leaves it without items; null: none. */
    public void setEmptyView(View view) {
        emptyView = view;
        notifyDataSetChanged();
    }

    /** Back to the start: paging footers wait for the next page of rows. */
    public void resetFooter() {
        loadingMore = false;
        state = mObjects.isEmpty() ? STATE_NONE : (loadMoreListener != null ? STATE_MORE : STATE_NONE);
        notifyDataSetChanged();
    }

    public void resetLoadMore() {
        resetFooter();
    }

    private View inflate(int res) {
        FrameLayout parent = new FrameLayout(context);
        return LayoutInflater.from(context).inflate(res, parent, false);
    }

    /** The view in the paging slot after the footers, or null when there is none. */
    private View stateView() {
        if (mObjects.isEmpty()) {
            return loaded ? emptyView : null;
        }
        switch (state) {
            case STATE_MORE:
                return moreView;
            case STATE_NO_MORE:
                return noMoreView;
            case STATE_ERROR:
                return errorView;
            default:
                return null;
        }
    }

    // ---- clicks ----

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener1 listener) {
        itemClickListener1 = listener;
    }

    public void setOnItemClickListener1(OnItemClickListener1 listener) {
        itemClickListener1 = listener;
    }

    // ---- subclass hooks ----

    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateHolder(parent, viewType);
    }

    public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
        throw new IllegalStateException(getClass().getName() + " creates no rows");
    }

    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        onBindHolder(holder, position);
    }

    public void onBindHolder(BaseViewHolder holder, int position) {
        onBindItemViewHolder(holder, position);
    }

    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        bindItemHolder(holder, position);
    }

    @SuppressWarnings("unchecked")
    public void bindItemHolder(BaseViewHolder holder, int position) {
        holder.setData(getItem(position), position);
    }

    public int getViewType(int position) {
        return 0;
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        return headers.size() + mObjects.size() + footers.size() + (stateView() != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return TYPE_HEADER - position;
        }
        int item = position - headers.size();
        if (item < mObjects.size()) {
            return getViewType(item);
        }
        int footer = item - mObjects.size();
        if (footer < footers.size()) {
            return TYPE_FOOTER - footer;
        }
        return TYPE_STATE;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType <= TYPE_HEADER && viewType > TYPE_FOOTER) {
            return new PlainHolder(detach(headers.get(TYPE_HEADER - viewType).onCreateView(parent)));
        }
        if (viewType <= TYPE_FOOTER && viewType > TYPE_STATE) {
            return new PlainHolder(detach(footers.get(TYPE_FOOTER - viewType).onCreateView(parent)));
        }
        if (viewType <= TYPE_STATE) {
            // the paging footer sits in a frame so that the same view can move between holders
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new PlainHolder(frame);
        }
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        if (itemClickListener != null || itemClickListener1 != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition() - headers.size();
                    if (position < 0 || position >= mObjects.size()) {
                        return;
                    }
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                    if (itemClickListener1 != null) {
                        itemClickListener1.onItemClick(position, v);
                    }
                }
            });
        }
        return holder;
    }

    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (view.getLayoutParams() == null) {
            // a header or footer inflated without a parent spans the list's width
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.ownerAdapter = this;
        if (position < headers.size()) {
            headers.get(position).onBindView(holder.itemView);
            return;
        }
        int item = position - headers.size();
        if (item < mObjects.size()) {
            OnBindViewHolder(holder, item);
            return;
        }
        int footer = item - mObjects.size();
        if (footer < footers.size()) {
            footers.get(footer).onBindView(holder.itemView);
            return;
        }
        FrameLayout frame = (FrameLayout) holder.itemView;
        View view = stateView();
        if (view != null && view.getParent() != frame) {
            frame.removeAllViews();
            frame.addView(detach(view));
        }
        if (view == moreView && state == STATE_MORE && !loadingMore && loadMoreListener != null) {
            loadingMore = true;
            // asked after this layout pass, so the listener may change the list at once
            frame.post(new Runnable() {
                @Override
                public void run() {
                    if (loadingMore && loadMoreListener != null) {
                        loadMoreListener.onLoadMore();
                    }
                }
            });
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup inner = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int item = position - headers.size();
                    if (item < 0 || item >= mObjects.size()) {
                        return grid.getSpanCount();
                    }
                    return inner instanceof GridLayoutManager.DefaultSpanSizeLookup ? 1 : inner.getSpanSize(position);
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (params instanceof StaggeredGridLayoutManager.LayoutParams && holder instanceof PlainHolder) {
            ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
        }
    }

    /** Holder of header, footer and paging views. */
    private static class PlainHolder extends BaseViewHolder<Object> {
        PlainHolder(View itemView) {
            super(itemView);
        }
    }
}
