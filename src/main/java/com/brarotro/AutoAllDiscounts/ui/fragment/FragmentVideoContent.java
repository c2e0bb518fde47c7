/*
 * Shows a vertical list of news videos for one home tab, with a horizontal row of video-type
 * choices added as a header, and pages it from the server. The type parameter name comes from
 * channel data read from SharedPreferencesUitl, and its value, typeValue, can be changed by a
 * HomeRefreshEvent. Rows play inline through the shared ListPlayer. When scrolling stops, a
 * listener picks the row that should play from the scroll direction and how much of the first
 * visible row remains. Tapping a row either opens a static page or hands the video to a full
 * player screen. Fragment visibility, pause and resume pause and resume the shared player.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.ChannelItem;
import com.brarotro.AutoAllDiscounts.bean.NewsDetail;
import com.brarotro.AutoAllDiscounts.bean.NewsItem;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.activity.WebVideoPlayActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.WebVideoPlayActivity1;
import com.brarotro.AutoAllDiscounts.ui.adapter.NewsVideoListAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.VideoTypeAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.eventbus.HomeRefreshEvent;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.brarotro.AutoAllDiscounts.ui.view.HorizontalRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.ListPlayer;
import com.brarotro.AutoAllDiscounts.utils.NetWorkUtils;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;

import de.greenrobot.event.EventBus;

/**
 * 首页视频列表tab内容界面
 */
public class FragmentVideoContent extends BaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener{

    private EasyRecyclerView recyclerView;
    private NewsVideoListAdapter listAdapter;
    //请求参数，页数
    private String typeValue = "0";
    private int page = 1;
    /**
     * Cursor sent as data_last_id; unlike page, refresh does not reset it, so a refresh sends the
     * last cursor received.
     */
    private String lastId = "0";
    private NewsItem newsItem;
    private  FrameLayout loadingView;
    private String url;

    private Intent intent;
    /**
     * Container of the most recently tapped row; onResume puts the shared player back into it.
     */
    private FrameLayout playContainer;
    private LinearLayoutManager linearLayoutManager;
    private NewsItem.DataEntity.Data1Entity selectedItem;
    /**
     * Layout position of the row last told to play, used to avoid restarting the same video when
     * scrolling settles on the same row again.
     */
    private int currentPosition = 0;
    /**
     * dy of the last onScrolled call; only its sign is used, to tell which way the list was moving
     * when it went idle.
     */
    private int scrollDy;


    private HorizontalRecyclerView typeRecyclerView;
    private GridLayoutManager gridLayoutManager;
    private VideoTypeAdapter typeAdapter;
    private View typeView;
    /**
     * Channel config read from SharedPreferencesUitl; it supplies the type-filter parameter name
     * for requests and the entries of the type header.
     */
    private ChannelItem.DataEntity channelData;

    public static Fragment newInstance(Bundle bundle) {
        Fragment fragment = new FragmentVideoContent();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        listAdapter.setOnItemClickListener1(new RecyclerArrayAdapter.OnItemClickListener1() {
            @Override
            public void onItemClick(final int position,View v) {
                playContainer = v.findViewById(R.id.layoutContainer);
                playContainer.removeAllViews();
                selectedItem = listAdapter.getItem(position);
                // Type 1 rows open a static page with the first picture; all other rows are
                // treated as videos.
                if (selectedItem.getType() == 1) {
                    openStaticPageWithImage(selectedItem.getUrl(), selectedItem.getPiclist().get(0), selectedItem.getTitle());
                }else {
                    // The network type picks which of the two player activities opens:
                    // WebVideoPlayActivity1 on "wifi", WebVideoPlayActivity otherwise.
                    if (NetWorkUtils.getNetworkType(context).equals("wifi")) {
                        intent = new Intent(context, WebVideoPlayActivity1.class);
                    } else {
                        intent = new Intent(context, WebVideoPlayActivity.class);
                    }
                    // The playing position counts header rows, so the tapped position is shifted
                    // by getHeaderCount before comparing. A NewsDetail is attached only when the
                    // tapped row is not the one already playing inline.
                    if (listAdapter.getPlayingPosition() != (position+listAdapter.getHeaderCount())) {//点击的不是正在播放的视频
                        NewsDetail data = new NewsDetail();
                        data.setName(selectedItem.getTitle());
                        data.setImgurl(selectedItem.getPiclist().size() > 0 ? selectedItem.getPiclist().get(0) : "");
                        data.setSourceurl(selectedItem.getDetail().get(0).getSourceurl());
                        intent.putExtra("data", data);
                    }
                    playContainer = v.findViewById(R.id.layoutContainer);
                    playContainer.removeAllViews();
                    intent.putExtra("id", selectedItem.getId()+"");
                    intent.putExtra("img", selectedItem.getPiclist().size() > 0 ? selectedItem.getPiclist().get(0) : "");
                    // From API 21 the row's container is the shared element named "videoShare" in
                    // the transition; older versions use the open_in/open_out animations.
                    if (Build.VERSION.SDK_INT >= 21) {
                        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(getActivity(), playContainer, "videoShare");
                        ContextCompat.startActivity(getActivity(), intent, options.toBundle());
                    } else {
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    }
                }
            }
        });

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The choice is made only once the list comes to rest; positions here are
                // layout-manager positions, so they count the type header.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (linearLayoutManager != null) {
                        int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                        View itemView = linearLayoutManager.findViewByPosition(firstVisibleItem);
                       if(itemView != null){
                           if (scrollDy>0){ //向上滚动
                               // Content moved up: if no more than a third of the first row still
                               // shows, the row below it plays. For example, with height 300 and
                               // top -220 the bottom is at 80, which is at most 100, so
                               // firstVisibleItem+1 plays.
                               if (itemView.getHeight() + itemView.getTop() <= itemView.getHeight() / 3) {
                                   //移动的是下一行
                                   if (linearLayoutManager.getChildCount() < 2) {
                                       return;
                                   }
                                   if (currentPosition == firstVisibleItem+1) {
                                       return;
                                   }
                                   currentPosition = firstVisibleItem+1;
                                   listAdapter.playVideoAt(currentPosition);
                               } else {
                                   //移动的是第一行
                                   if (currentPosition == firstVisibleItem) {
                                       return;
                                   }
                                   currentPosition = firstVisibleItem;
                                   listAdapter.playVideoAt(currentPosition);
                               }
                           }
                           if (scrollDy < 0) {//向下滚动
                               // Content moved down: if at least two thirds of the first row
                               // shows, it plays; otherwise the row below it does. For example,
                               // with height 300 and top -90 the bottom is at 210, at least 200,
                               // so firstVisibleItem plays.
                               if (itemView.getHeight() + itemView.getTop() >= itemView.getHeight()*2/3) {
                                   //移动的是第一行
                                   if (currentPosition == firstVisibleItem) {
                                       return;
                                   }
                                   currentPosition = firstVisibleItem;
                                   listAdapter.playVideoAt(currentPosition);
                               } else {
                                   //移动的是下一行
                                   if (linearLayoutManager.getChildCount() < 2) {
                                       return;
                                   }
                                   if (currentPosition == firstVisibleItem+1) {
                                       return;
                                   }
                                   currentPosition = firstVisibleItem+1;
                                   listAdapter.playVideoAt(currentPosition);
                               }
                           }
                       }
                    }

                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollDy = dy;
            }
        });

    }

    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.frag_item_news,null);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapterWithProgress(listAdapter = new NewsVideoListAdapter(getActivity()));
        listAdapter.setMore(R.layout.load_progress_foot, this);
        listAdapter.setNoMore(R.layout.view_nomore);
        recyclerView.setRefreshListener(this);
        recyclerView.setEnabled(false);
        loadingView = rootView.findViewById(R.id.loading_view);
        EventBus.getDefault().register(this);
        url = getArguments().getString("url");
        // Channel data must be loaded before setupTypeList and the first request, since both read
        // its child entry.
        Object object = SharedPreferencesUitl.getObject(context,"video_f","video_v");
        if(object != null){
            channelData = (ChannelItem.DataEntity) object;
        }
        setupTypeList();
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

    /**
     * 接收类型改变的Event,更改请求参数，重新刷新列表
     */
    public void onEventMainThread(HomeRefreshEvent event){
        if(event.getType() == 0 && event.getMessage().equals(url)){
            onRefresh();
        } else if(event.getType() == 1){
            typeValue = event.getMessage();
            recyclerView.setRefreshing(true);
            onRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        loadNewsList();
        page++;//加载下一组数据
    }

    @Override
    public void onRefresh() {
        // page becomes 2 right after the first-page request is issued; the success callback relies
        // on that value to clear old rows.
        page = 1;
        loadNewsList();
        page++;//加载下一组数据
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player is shared, so it is paused whenever this fragment pauses.
        ListPlayer.getInstance().pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        ListPlayer.getInstance().resume();
        // Re-attaches the shared player to the last tapped row's container, emptied first, only
        // while this fragment is visible.
        if (playContainer != null && isVisible()) {
            playContainer.removeAllViews();
            ListPlayer.getInstance().addToContainer(playContainer, false, "");
        }
    }

    public void loadNewsList() {
        params.clear();
        params.put("act", "news-list");
        params.put("data_last_id", lastId);
        params.put("page", "" + page);
        final int requestPage = page;
        // Parameter name and value come from channelData and typeValue, so a type change and a
        // channel change both alter the request.
        params.put(channelData.getChild().getParamname(), typeValue);
        params.put("name", url);
        HttpLoader.getRequestWithFlag("https://api.example/youhui/c4/data-v1/execute", params, NewsItem.class, 308, new HttpLoader.ResponseListener() {

            @Override
            public void onGetResponseError(int flag, VolleyError error) {
                if (page == requestPage + 1) {
                    page = requestPage;
                    listAdapter.pauseMore();
                }
                recyclerView.setRefreshing(false);
                if(loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onGetResponseSuccess(int flag, RBResponse response) {
                newsItem = (NewsItem) response;
                // page == requestPage: a cached copy of the page followed the error call, so page
                // moves past it again.
                if (newsItem.getData() != null && (page == requestPage + 1 || page == requestPage)) {
                    page = requestPage + 1;
                    lastId = newsItem.getData().getData_last_id();
                    // A first-page reply clears the list before appending; later pages append.
                    if(requestPage==1){
                        listAdapter.clear();
                    }
                    listAdapter.addAll(newsItem.getData().getData1());
                }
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
            // page is 1 only before the first refresh, so the channel data is reread and the list
            // loaded once, the first time the tab becomes visible; before createView, listAdapter
            // is null and loading waits for createView.
            if(page==1){
                url = getArguments().getString("url");
                Object object = SharedPreferencesUitl.getObject(context,"video_f","video_v");
                if(object != null){
                    channelData = (ChannelItem.DataEntity) object;
                }
                if(listAdapter != null) {
                    onRefresh();
                }
            }
        }
        // Runs on every visibility change, so switching tabs pauses or resumes the shared player.
        if (isVisibleToUser) {
            ListPlayer.getInstance().resume();
        } else {
            ListPlayer.getInstance().pause();
        }
    }

    private void setupTypeList(){
        typeView = View.inflate(context,R.layout.layout_noscroll_gridview, null);
        typeRecyclerView = typeView.findViewById(R.id.rv);
        // A one-row horizontal grid holds the type choices shown as the list header.
        gridLayoutManager = new GridLayoutManager(getActivity(),1,RecyclerView.HORIZONTAL,false);
        typeRecyclerView.setLayoutManager(gridLayoutManager);
        listAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                // The header reuses one inflated view; its adapter is built from channelData on
                // the first call and only refreshed after that.
                if (typeAdapter == null) {
                    typeAdapter = new VideoTypeAdapter(context,R.layout.video_type,channelData.getChild().getList());
                    typeRecyclerView.setAdapter(typeAdapter);
                } else {
                    typeAdapter.notifyDataSetChanged();
                }
                return typeView;
            }

            @Override
            public void onBindView(View headerView) {

            }
        });
    }
}
