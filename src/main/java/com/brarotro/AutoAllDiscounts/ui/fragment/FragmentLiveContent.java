/*
 * Shows one category's live list with pull-to-refresh and load-more, and every row opens its url
 * in the live web view. loadData sends the category, the page number and the last data id returned
 * by the previous reply. onRefresh resets both page and that id before loading. page is set to 2
 * right after a refresh request, so the refresh reply knows to clear old rows first. A matching
 * type 0 HomeRefreshEvent also triggers a refresh.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.NewsItem;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.activity.LiveWebViewActivity;
import com.brarotro.AutoAllDiscounts.ui.adapter.NewsLiveListAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.eventbus.HomeRefreshEvent;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

import de.greenrobot.event.EventBus;

public class FragmentLiveContent extends BaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private EasyRecyclerView recyclerView;
    private NewsLiveListAdapter listAdapter;
    private FrameLayout loadingView;
    private int page = 1;
    private String category;
    private NewsItem newsData;
    private NewsItem.DataEntity.Data1Entity selectedItem;
    /**
     * Cursor taken from each reply and sent back as data_last_id; "0" starts the list over.
     */
    private String lastDataId = "0";



    public static Fragment newInstance(Bundle params) {
        FragmentLiveContent fragment = new FragmentLiveContent();
        fragment.setArguments(params);
        return fragment;
    }


    /**
     * GET request with the fixed request code 0x134. On failure the loading overlay is hidden,
     * and a failed load-more steps page back and stops the footer.
     */
    public void loadData() {
        params.clear();
        params.put("act", "news-list");
        params.put("data_last_id", lastDataId);
        params.put("page", page+"");
        params.put("name", category);
        final int requestPage = page;
        HttpLoader.getRequestWithFlag("https://apix.autodeals.example/youhui/c4/data-v1/execute", params, NewsItem.class, 0x134, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                if (loadingView != null)
                    loadingView.setVisibility(View.GONE);
                if (page > 2) {
                    page--;
                    listAdapter.pauseMore();
                }
            }

            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                // A cached copy of the page can follow the error call, so page moves past it again.
                page = requestPage + 1;
                newsData = (NewsItem) response;
                if (newsData.getData() != null) {
                    lastDataId = newsData.getData().getData_last_id();
                    // page equals 2 only for a refresh reply, because onRefresh sends 1 then sets
                    // 2 while load-more sends 2 then sets 3. So old rows are removed only on
                    // refresh; load-more is not re-armed here.
                    if (page == 2)
                        listAdapter.clear();
                    listAdapter.addAll(newsData.getData().getData1());
                }
                if (loadingView != null)
                    loadingView.setVisibility(View.GONE);
            }
        }, true);
    }


    @Override
    public void initData() {

        listAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {  //点击item事件
                // Every row, whatever its type, opens its url in LiveWebViewActivity.
                selectedItem = listAdapter.getItem(position);

                    Intent intent = new Intent(context, LiveWebViewActivity.class);
                    intent.putExtra("url", selectedItem.getUrl());
                    context.startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);


            }
        });
    }

    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.frag_item_news, null);
        recyclerView = (EasyRecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listAdapter = new NewsLiveListAdapter(getActivity());
        recyclerView.setAdapterWithProgress(listAdapter);
        listAdapter.setMore(R.layout.load_progress_foot, FragmentLiveContent.this);
        listAdapter.setNoMore(R.layout.view_nomore);
        recyclerView.setRefreshListener(this);
        recyclerView.setEnabled(false);
        loadingView = (FrameLayout) rootView.findViewById(R.id.loading_view);
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        category = bundle.getString("url");
        // Loads now only if already visible; otherwise setUserVisibleHint starts the first load.
        if (getUserVisibleHint())
            onRefresh();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }



    @Override
    public void onLoadMore() {
        // Fetches the current page, then advances. For example, page 2 is fetched and page becomes
        // 3.
        loadData();
        page += 1;
    }

    @Override
    public void onRefresh() {
        page = 1;
        // Resetting the cursor together with page makes the refresh request start from "0" instead
        // of continuing after the last reply.
        lastDataId = "0";
        loadData();
        page = 2;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // page stays 1 only until the first refresh, so this loads once on first becoming visible,
        // provided createView has already made the adapter.
        if (isVisibleToUser && page == 1) {
            category = getArguments().getString("url");
            if (listAdapter != null)
                onRefresh();
        }
    }

    public void onEventMainThread(final HomeRefreshEvent event) {
        // Only type 0 events whose message names this category are handled, and they refresh the
        // list.
        if (event.getType() == 0 && event.getMessage().equals(category))
            onRefresh();
    }
}
