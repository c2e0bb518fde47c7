/*
 * Shows one member's small videos in a two-column staggered grid, paging through a server list.
 * Pull-to-refresh and first visibility reset page to 1 and lastId to "0" before calling
 * requestData, while scrolling to the footer increments page first. Each response appends to both
 * the adapter and videoList, which stay in step so a clicked position indexes videoList. A click
 * hands videoList, page and position to VerticalVideoActivity, and a HisSmallVideoRefreshEvent
 * from the EventBus replaces the list and paging state.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.SmallVideoItem;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.activity.VerticalVideoActivity;
import com.brarotro.AutoAllDiscounts.ui.adapter.NewsSmallVideoListAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.eventbus.HisSmallVideoRefreshEvent;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.brarotro.AutoAllDiscounts.utils.AppInfoUtil;
import com.brarotro.AutoAllDiscounts.utils.WeakDataHolder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FragmentHisSmallVideoContent extends BaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private EasyRecyclerView recyclerView;
    private NewsSmallVideoListAdapter adapter;
    private String deviceId;
    /**
     * Next page to request; it starts at 1, and setUserVisibleHint reads 1 as only the first page
     * being loaded or pending.
     */
    private int page = 1;
    private SmallVideoItem smallVideoItem;
    private FrameLayout loadingView;
    /**
     * Id from the last response, sent back as data_last_id; "0" is sent when asking for the first
     * page.
     */
    private String lastId = "0";
    /**
     * Items in adapter order; a new list is started for each first page, so a list already handed
     * to WeakDataHolder keeps its contents.
     */
    private List<SmallVideoItem.DataBeanX.DataBean> videoList = new ArrayList<>();
    private String memberUid;

    public static Fragment newInstance(Bundle bundle) {
        Fragment fragment = new FragmentHisSmallVideoContent();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                Intent intent = new Intent(getActivity(), VerticalVideoActivity.class);
                // The list goes through WeakDataHolder rather than the Intent, while page and the
                // clicked position travel as extras.
                WeakDataHolder.getInstance().saveData("hisVideoUrlList", videoList);
                intent.putExtra("page", page);
                intent.putExtra("position", i);
                intent.putExtra("channel", 1);
                intent.putExtra("uid", memberUid);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });
    }

    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.frag_item_small_video, null);
        recyclerView = (EasyRecyclerView) rootView.findViewById(R.id.recyclerView);
        deviceId = AppInfoUtil.getUniqueId(context);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new NewsSmallVideoListAdapter(getActivity(),1);
        recyclerView.setAdapterWithProgress(adapter);
        adapter.setMore(R.layout.load_progress_foot, this);
        recyclerView.setRefreshListener(this);
        recyclerView.setEnabled(false);
        loadingView = (FrameLayout) rootView.findViewById(R.id.loading_view);
        // Registered here and unregistered in onDestroy, so events arrive for as long as the
        // fragment exists.
        EventBus.getDefault().register(this);
        memberUid = getArguments().getString("uid");
        // setUserVisibleHint can run before the adapter exists and then skips its refresh, so a
        // fragment that is already visible loads here.
        if(getUserVisibleHint()) {
            onRefresh();
        }
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(HisSmallVideoRefreshEvent event) {
        videoList = event.getVideos();
        adapter.clear();
        adapter.addAll(event.getVideos());
        recyclerView.setPageIndex(event.getPageIndex());
        // page takes the event's getPageSize value, so the next onLoadMore requests the page after
        // it.
        page = event.getPageSize();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore() {
        page++;
        requestData();
    }

    @Override
    public void onRefresh() {
        page = 1;
        lastId = "0";
        requestData();
    }

    public void requestData() {
        params.clear();
        params.put("act", "news-list");
        params.put("data_last_id", lastId);
        params.put("page", page + "");
        params.put("name", "smallvideo");
        params.put("member_uid", memberUid);
        params.put("device_id", deviceId);
        // Captured so the callbacks can tell whether page still refers to this request, since a
        // refresh or another load more may change page before the response arrives.
        final int requestPage = page;
        HttpLoader.getRequestWithFlag("https://apix.autodeals.example/youhui/c4/data-v1/execute", params, SmallVideoItem.class, 364
                , new HttpLoader.ResponseListener() {
                    @Override
                    public void onGetResponseError(int flag, VolleyError error) {
                        // A failed load more rolls page back so the next onLoadMore asks for the
                        // same page again: page 3 failing leaves page 2, then onLoadMore makes it
                        // 3. A failed first page is not rolled back, and page is left alone if it
                        // has already moved on.
                        if (requestPage > 1 && page == requestPage) {
                            page--;
                        }
                        adapter.pauseMore();
                        recyclerView.setRefreshing(false);
                        if (loadingView != null) {
                            loadingView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onGetResponseSuccess(int flag, RBResponse response) {
                        // A cached copy of the page can follow the error call, so page moves
                        // back to it.
                        if (page == requestPage - 1) {
                            page = requestPage;
                        }
                        smallVideoItem = (SmallVideoItem) response;
                        // A response without data leaves lastId and the list unchanged but still
                        // hides the loading view.
                        if (smallVideoItem.getData() != null) {
                            lastId = smallVideoItem.getData().getData_last_id();
                            // Only a first-page response clears the grid, so a refresh keeps the
                            // old items on screen until new ones arrive.
                            if (requestPage == 1) {
                                adapter.clear();
                                videoList = new ArrayList<>();
                            }
                            adapter.addAll(smallVideoItem.getData().getData());
                            videoList.addAll(smallVideoItem.getData().getData());
                        }
                        if (loadingView != null) {
                            loadingView.setVisibility(View.GONE);
                        }
                    }
                }, true
        );
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes on becoming visible only while page is 1, so returning to a tab that has
        // loaded more pages keeps them; adapter is null before createView, which does its own
        // refresh.
        if (isVisibleToUser && page == 1) {
            getArguments().getString("url");
            if (adapter != null) {
                onRefresh();
            }
        }
    }
}
