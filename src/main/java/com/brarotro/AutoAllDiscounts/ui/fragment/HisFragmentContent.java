/*
 * Shows a paged list from a user's personal space, loaded with Volley through HttpLoader.
 * newInstance attaches the argument bundle. createView sets up the list and adapter, reads type,
 * uid and requestCode from those arguments, then loads page 1. Each load-more callback bumps page
 * and calls loadData again, and every response is appended to the adapter. The public url field is
 * the endpoint that loadData uses.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.HisPersonalList;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.HisPersonalListAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

public class HisFragmentContent extends BaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener {

    @BindView(R.id.recyclerView)
    EasyRecyclerView lv_item_news;
    @BindView(R.id.loading_view)
    FrameLayout loading_view;
    @BindView(R.id.no_data)
    View no_data;
    @BindView(R.id.tv_data)
    TextView tv_data;
    private HisPersonalListAdapter adapter;
    private String type;
    private String uid;
    /**
     * Taken from the arguments and passed through unchanged as the HTTP request code.
     */
    private int requestCode;
    /**
     * Page numbers start at 1; onLoadMore raises the value before each further request.
     */
    private int page = 1;
    public String url = "https://gateway.example/youhui/c4/user-space/myspace-list";

    public static Fragment newInstance(Bundle bundle) {
        Fragment pager = new HisFragmentContent();
        pager.setArguments(bundle);
        return pager;
    }

    @Override
    public void initData() {

    }

    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.frag_item_news, null);
        ButterKnife.bind(this, rootView);
        // The empty-state text is set once here and only shows when no_data is made visible.
        tv_data.setVisibility(View.VISIBLE);
        tv_data.setText("暂无数据");

        lv_item_news.setLayoutManager(new LinearLayoutManager(getActivity()));
        lv_item_news.setAdapterWithProgress(adapter = new HisPersonalListAdapter(getActivity()));
        adapter.setMore(R.layout.load_progress_foot, this);
        // With the adapter's own empty view turned off, the no_data view is the only empty-state
        // indicator.
        adapter.setEmptyView(null);
        lv_item_news.setEnabled(false);

        // Needs the bundle supplied through newInstance; without arguments, getArguments() returns
        // null and these calls would fail.
        type = getArguments().getString("type");
        uid = getArguments().getString("uid");
        requestCode = getArguments().getInt("requestCode");

        loadData();
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    public void loadData() {
        // Clearing the shared params map keeps keys from earlier requests out of this one.
        params.clear();
        // 个人中心请求数据
        params.put("userid", uid);
        params.put("type", type);
        params.put("page", page + "");
        final int requestPage = page;
        HttpLoader.getRequestWithFlag(url, params, HisPersonalList.class, requestCode, new HttpLoader.ResponseListener() {
            private HisPersonalList personalList;

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                // The null check stops a late response from failing after unbind has set this
                // field to null.
                if (loading_view != null) {
                    loading_view.setVisibility(View.GONE);
                }
                if (page > 1) {
                    page--;
                    adapter.pauseMore();
                } else if (no_data != null) {
                    no_data.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                personalList = (HisPersonalList) response;
                // A cached copy of the page can follow the error call, so page moves back to it.
                page = requestPage;
                // New items are appended, so each page adds to the ones already shown.
                adapter.addAll(personalList.getData());
                if (loading_view != null) {
                    loading_view.setVisibility(View.GONE);
                }
                // Example: an empty first page shows no_data; an empty page 3 hides it, because
                // earlier pages already filled the list.
                if (page == 1 && personalList.getData().size() == 0) {
                    no_data.setVisibility(View.VISIBLE);
                } else {
                    no_data.setVisibility(View.GONE);
                }
            }
        }, true);
    }

    @Override
    public void onLoadMore() {
        // Raises the page before calling loadData, so the request asks for the next page.
        page++;
        loadData();
    }
}
