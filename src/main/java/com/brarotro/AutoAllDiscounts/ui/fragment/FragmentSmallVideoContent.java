/*
 * Shows a two-column staggered grid of short videos for one home tab and pages through them from
 * the server, using the tab's "url" argument as the request's name. onRefresh and onLoadMore both
 * go through loadSmallVideos, whose callback either replaces or appends rows depending on the
 * shared page counter. Every loaded item is also kept in videoList, which is handed to
 * VerticalVideoActivity when a tile is tapped. HomeRefreshEvent messages can force a reload, or
 * replace the list, scroll position and page wholesale.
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
import com.brarotro.AutoAllDiscounts.ui.eventbus.CityEvent;
import com.brarotro.AutoAllDiscounts.ui.eventbus.HomeRefreshEvent;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.brarotro.AutoAllDiscounts.utils.AppInfoUtil;
import com.brarotro.AutoAllDiscounts.utils.WeakDataHolder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页小视频列表tab内容界面
 */
public class FragmentSmallVideoContent extends BaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener{

    /**
     * Sent as device_id with every request; read once in createView.
     */
    private String deviceId;
    private EasyRecyclerView recyclerView;
    private NewsSmallVideoListAdapter listAdapter;
    //请求参数，页数
    private int page = 1;
    /**
     * Server paging cursor sent as data_last_id; reset to "0" on refresh and replaced by each
     * successful reply.
     */
    private String lastId = "0";
    private SmallVideoItem smallVideoItem;
    private FrameLayout loadingView;
    private String url;
    /**
     * Mirrors the adapter's rows, so the full loaded list can be passed to the player screen;
     * every change to the adapter in this class is made to this list too.
     */
    private List<SmallVideoItem.DataBeanX.DataBean> videoList = new ArrayList<>();
    /**
     * Set when this tab opens the player, so only this tab takes the list handed back afterwards.
     */
    private boolean openedPlayer;

    public static Fragment newInstance(Bundle bundle) {
        Fragment fragment = new FragmentSmallVideoContent();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void initData() {
        listAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                Intent intent = new Intent(getActivity(), VerticalVideoActivity.class);
                // The list goes through WeakDataHolder under "videoUrlList" instead of into the
                // intent; the current page and tapped position travel as extras so the player can
                // continue paging.
                WeakDataHolder.getInstance().saveData("videoUrlList", videoList);
                intent.putExtra("page", page);
                intent.putExtra("position", position);
                openedPlayer = true;
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });
    }

    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.frag_item_small_video,null);
        recyclerView = rootView.findViewById(R.id.recyclerView);

        deviceId = AppInfoUtil.getUniqueId(context);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapterWithProgress(listAdapter = new NewsSmallVideoListAdapter(getActivity(), 0));
        listAdapter.setMore(R.layout.load_progress_foot, this);
        listAdapter.setNoMore(R.layout.view_nomore);
        recyclerView.setRefreshListener(this);
        recyclerView.setEnabled(false);
        loadingView = rootView.findViewById(R.id.loading_view);
        EventBus.getDefault().register(this);
        url = getArguments().getString("url");
        // Covers the case where the tab is already visible when its view is built;
        // setUserVisibleHint skips the refresh then because listAdapter is still null.
        if(getUserVisibleHint()){
            onRefresh();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(HomeRefreshEvent event){
        // Type 0 reloads only the tab whose url matches the message; type 2 restores a list handed
        // back in the event, in the tab that opened the player.
        if(event.getType() == 0 && event.getMessage().equals(url)){
            onRefresh();
        } else if (event.getType() == 2 && openedPlayer) {
            openedPlayer = false;
            EventBus.getDefault().post(new CityEvent("",true));
            // videoList now refers to the event's list, and the adapter is refilled from the same
            // list, so both stay in step; page is taken from the event so the next load-more
            // continues from there.
            videoList = event.getVideos();
            listAdapter.clear();
            listAdapter.addAll(event.getVideos());
            recyclerView.scrollToPosition(event.getOffset());
            page = event.getCount();
            listAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onLoadMore() {
        // The request reads page before it is incremented, so the current value is sent and the
        // counter then points at the next page.
        loadSmallVideos();
        page++;//加载下一组数据
    }

    @Override
    public void onRefresh() {
        // Refresh sends page "1" with cursor "0"; page is 2 right after, which is what the success
        // callback checks to tell a first-page reply.
        page = 1;
        lastId = "0";
        loadSmallVideos();
        page++;//加载下一组数据
    }

    public void loadSmallVideos() {
        params.clear();
        params.put("act", "news-list");
        params.put("data_last_id", lastId);
        params.put("page", "" + page);
        params.put("name", url);
        params.put("device_id", deviceId);
        HttpLoader.getRequestWithFlag("https://api.example/youhui/c4/data-v1/execute", params, SmallVideoItem.class, 364, new HttpLoader.ResponseListener() {

            @Override
            public void onGetResponseError(int flag, VolleyError error) {
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onGetResponseSuccess(int flag, RBResponse response) {
                smallVideoItem = (SmallVideoItem) response;
                if (smallVideoItem.getData() != null) {
                    lastId = smallVideoItem.getData().getData_last_id();
                    // A first-page reply replaces the old rows instead of appending. For example,
                    // after a refresh page is 2, so the adapter and videoList are cleared first;
                    // after one load-more page is 3 and the rows are appended.
                    if(page==2){
                        listAdapter.clear();
                        videoList.clear();
                    }

                    listAdapter.addAll(smallVideoItem.getData().getData());
                    videoList.addAll(smallVideoItem.getData().getData());
                }
                // The loading overlay is hidden on success and on error alike, even when the reply
                // has no data.
                if(loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
            }
        }, true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 第一次可见的时候，请求数据
        if (isVisibleToUser) {
            // page stays 1 only until the first refresh runs, so this loads the tab once, the
            // first time it becomes visible after its view exists.
            if(page==1){
                url = getArguments().getString("url");
                if(listAdapter != null) {
                    onRefresh();
                }
            }
        }
    }

}
