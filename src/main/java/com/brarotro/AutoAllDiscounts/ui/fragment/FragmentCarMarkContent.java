/*
 * Shows a paged news list for one channel, with a header of channel tabs and tool shortcuts and a
 * pinned copy of the tabs that appears once the header scrolls away. createView reads the cached
 * channel data, builds the tabs and header, and starts the first load when the fragment is
 * visible. Tab clicks, pull-to-refresh and home refresh events all reset to page one through
 * onRefresh; scrolling to the end appends the next page through onLoadMore. A scroll listener
 * tracks which row should host the list video player, and the lifecycle callbacks pause, resume or
 * re-attach that shared player.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.ChannelItem;
import com.brarotro.AutoAllDiscounts.bean.NewsDetail;
import com.brarotro.AutoAllDiscounts.bean.NewsItem;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.activity.CarMarkAnchorActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.CarMarkAuthorActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.CarMarkGoodContentActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.CarMarkRankInfoActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.NewDetaActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.WebVideoPlayActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.WebVideoPlayActivity1;
import com.brarotro.AutoAllDiscounts.ui.adapter.NewsCarMarkListAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.eventbus.HomeRefreshEvent;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.brarotro.AutoAllDiscounts.ui.view.HomeListPlayer;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import com.brarotro.AutoAllDiscounts.utils.ImageLoaderUtils;
import com.brarotro.AutoAllDiscounts.utils.NetWorkUtils;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;

import de.greenrobot.event.EventBus;

import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Serves as both the load-more listener and the pull-to-refresh listener of its own list, so both
 * paths end in loadNews.
 */
public class FragmentCarMarkContent extends BaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.no_data)
    View no_datao;
    @BindView(R.id.recyclerView)
    EasyRecyclerView lv_item_news;
    @BindView(R.id.loading_view)
    View loading_view;
    @BindView(R.id.tabs)
    MagicIndicator magicIndicator;

    /**
     * Column sent with every request; a tab click replaces it with that tab's id before
     * refreshing.
     */
    private String columnId = "0";
    private LinearLayoutManager layoutManager;
    private NewsCarMarkListAdapter listAdapter;
    /**
     * Next page to request, kept one ahead of the request in flight: it is incremented right after
     * loadNews is called.
     */
    private int page = 1;
    private NewsItem newsItem;
    private NewsItem.DataEntity.Data1Entity currentNews;
    /**
     * Container of the video row last clicked; onResume re-attaches the player into it while it is
     * non-null.
     */
    private FrameLayout videoContainer;
    private Intent intent;
    private Handler handler;
    /**
     * Adapter position currently given the player, compared before calling updatePlayer so the
     * same row is not set again.
     */
    private int anchorPosition = 0;
    private String sharePic;
    /**
     * Shared by both indicators so that selecting a tab in one also selects it in the other.
     */
    private FragmentContainerHelper containerHelper = new FragmentContainerHelper();
    private ChannelItem.DataEntity channelData;

    /**
     * Vertical delta of the last onScrolled call; only its sign is used, to tell downward from
     * upward scrolling when the list stops.
     */
    private int scrollDy;
    private String url = "https://apix.autodeals.example/youhui/news/story/news-index";
    private List<ChannelItem.DataEntity.ToolListBean> toolList;
    private View headerView;
    private MagicIndicator headerIndicator;
    private LinearLayout toolLayout;

    /**
     * Returns a new instance with the given bundle set as its arguments.
     */
    public static Fragment newInstance(Bundle bundle) {
        FragmentCarMarkContent fragment = new FragmentCarMarkContent();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds two indicators over the same channel children: the one bound in the layout starts
     * hidden and is the pinned copy, the other sits in the list header. Needs channelData,
     * toolList and listAdapter set first, because it reads the tool list and adds the header to
     * the adapter.
     */
    private void initTabs() {
        magicIndicator.setVisibility(View.GONE);
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Reports zero tabs while channelData is null, but getTitleView and the click handler read
        // channelData without that check.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return channelData == null ? 0 : channelData.getChild().getList().size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                indicator.setFillColor(getResources().getColor(R.color.color_ebf5ff));
                return indicator;
            }


            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(channelData.getChild().getList().get(index).getName());
                titleView.setTextSize(14);
                titleView.setNormalColor(context.getResources().getColor(R.color.color_84849E));
                titleView.setSelectedColor(context.getResources().getColor(R.color.color_0096FF));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Moves the selection in both indicators, switches the column and reloads
                        // from page one.
                        containerHelper.handlePageSelected(index);
                        columnId = channelData.getChild().getList().get(index).getId();
                        onRefresh();
                    }
                });
                return titleView;
            }
        });
        // A navigator can be set on only one indicator, so the header indicator gets its own copy
        // with identical titles and clicks.
        CommonNavigator commonNavigator1 = new CommonNavigator(getActivity());
        commonNavigator1.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return channelData == null ? 0 : channelData.getChild().getList().size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                indicator.setFillColor(getResources().getColor(R.color.color_ebf5ff));
                return indicator;
            }


            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(channelData.getChild().getList().get(index).getName());
                titleView.setTextSize(14);
                titleView.setNormalColor(context.getResources().getColor(R.color.color_84849E));
                titleView.setSelectedColor(context.getResources().getColor(R.color.color_0096FF));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        containerHelper.handlePageSelected(index);
                        columnId = channelData.getChild().getList().get(index).getId();
                        onRefresh();
                    }
                });
                return titleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        containerHelper.attachMagicIndicator(magicIndicator);

        // The header holds the second tab row and the tool row; it is inflated once and reused by
        // the header item below.
        headerView = View.inflate(context, R.layout.layout_content_car_mark_header, null);
        headerIndicator = headerView.findViewById(R.id.tabs1);
        headerIndicator.setBackgroundColor(Color.WHITE);
        headerIndicator.setNavigator(commonNavigator1);
        containerHelper.attachMagicIndicator(headerIndicator);

        toolLayout = headerView.findViewById(R.id.ll_tool);
        // With an empty tool list no tool views are added and the tool row keeps its layout
        // visibility.
        if (toolList.size() > 0) {
            toolLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < toolList.size(); i++) {
                View tool = View.inflate(context, R.layout.layout_content_car_mark_tool, null);
                ImageView imageView = tool.findViewById(R.id.iv_tool);
                TextView textView = tool.findViewById(R.id.tv_name);
                textView.setText(toolList.get(i).getTitle());
                ImageLoader.getInstance().displayImage(toolList.get(i).getImg(), imageView, ImageLoaderUtils.getDefaultOptions());
                final int position = i;
                tool.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tool's type string picks the screen to open; any other type makes
                        // the click do nothing.
                        switch (toolList.get(position).getType()) {
                            case "author":
                                intent = new Intent(context, CarMarkAuthorActivity.class);
                                getActivity().startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                                break;
                            case "rank":
                                intent = new Intent(context, CarMarkRankInfoActivity.class);
                                getActivity().startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                                break;
                            case "zhubo":
                                intent = new Intent(context, CarMarkAnchorActivity.class);
                                getActivity().startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                                break;
                            case "recommend":
                                intent = new Intent(context, CarMarkGoodContentActivity.class);
                                getActivity().startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                                break;
                            default:
                                break;
                        }
                    }
                });
                // Zero width with weight 1 splits the row evenly, so four tools each take a
                // quarter of its width.
                tool.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                toolLayout.addView(tool);
            }
        }

        // onCreateView always returns the same header instance and onBindView does nothing, so the
        // header keeps its state while scrolling.
        listAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {

            @Override
            public View onCreateView(ViewGroup parent) {
                return headerView;
            }

            @Override
            public void onBindView(View headerView) {

            }
        });
        // Selects the first tab in both indicators without animation, matching the initial
        // columnId.
        containerHelper.handlePageSelected(0, false);
    }

    @Override
    public View createView() {
        // Handler used by the event callback to run list updates on the main thread and cleared in
        // onDestroy.
        handler = new Handler();
        rootView = View.inflate(context, R.layout.fragment_car_mark, null);
        ButterKnife.bind(this, rootView);
        layoutManager = new LinearLayoutManager(getActivity());
        lv_item_news.setLayoutManager(layoutManager);
        listAdapter = new NewsCarMarkListAdapter(getActivity());
        // Pairs the adapter with the list's progress view; the footer layouts below show while
        // more pages load and once no more remain.
        lv_item_news.setAdapterWithProgress(listAdapter);
        listAdapter.setMore(R.layout.load_progress_foot, this);
        listAdapter.setNoMore(R.layout.view_nomore);
        lv_item_news.setRefreshListener(this);
        lv_item_news.setEnabled(false);
        EventBus.getDefault().register(this);
        // Channel data cached under these keys supplies the tab children and the tool list.
        Object value = SharedPreferencesUitl.getObject(context, "cheshihao_f", "cheshihao_v");
        if (value != null) {
            channelData = (ChannelItem.DataEntity) value;
        }
        // Read with no null check, so the cached channel data must already exist when the view is
        // created.
        toolList = channelData.getTool_list();
        initTabs();
        // Loads the first page only if already visible; otherwise setUserVisibleHint starts the
        // load later.
        if (getUserVisibleHint()) {
            onRefresh();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus and drops pending posts so no event or queued runnable reaches
        // this fragment after it is destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    /**
     * 类型0刷新列表；类型4按作者id同步推荐作者的关注状态
     */
    public void onEventMainThread(final HomeRefreshEvent event) {
        if (event.getType() == 0 && event.getMessage().equals("cheshihao")) {
            onRefresh();
        }

        if (event.getType() == 4) {
            final String extra = event.getExtra();
            final Handler mainHandler = handler;
            // The worker thread only posts back to the handler, so the list is always read and
            // changed on the main thread.
            new Thread() {
                @Override
                public void run() {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // An empty extra carries no author id and just redraws every row.
                            // Otherwise each recommend_author row is searched for details whose id
                            // equals extra, whose focus flag is set to 1 if the event is finished
                            // and to 0 if not.
                            if (!extra.equals("")) {
                                boolean isFinished = event.isFinished();
                                List<NewsItem.DataEntity.Data1Entity> newsList = listAdapter.getAll();
                                for (int i = 0; i < newsList.size(); i++) {
                                    if (newsList.get(i).getMedia_type().equals("recommend_author")) {
                                        List<NewsDetail> newsList1 = newsList.get(i).getDetail();
                                        for (int j = 0; j < newsList1.size(); j++) {
                                            String id = newsList1.get(j).getId();
                                            if (id != null && id.equals(extra)) {
                                                if (isFinished) {
                                                    newsList1.get(j).setIs_focus(1);
                                                } else {
                                                    newsList1.get(j).setIs_focus(0);
                                                }
                                                // Adapter positions include the header, so data
                                                // index 3 with one header redraws adapter position
                                                // 4.
                                                listAdapter.notifyItemChanged(i + listAdapter.getHeaderCount());
                                            }
                                        }
                                    }
                                }
                            } else {
                                listAdapter.notifyDataSetChanged();
                            }

                        }
                    });
                }
            }.start();
        }
    }

    /**
     * params is reused for each request, so it is cleared first to drop the previous page and
     * column values.
     */
    public void loadNews() {
        params.clear();
        params.put("name", "cheshihao");
        params.put("page", page + "");
        params.put("column_id", columnId);
        // Responses arrive after onRefresh or onLoadMore has already incremented page, so page is
        // one ahead of the page returned. The error path hides the loading view and, for the
        // latest request, steps page back and stops the refresh and load-more indicators.
        final int requestPage = page;
        final String requestColumn = columnId;
        HttpLoader.postRequestWithFlag(url, params, NewsItem.class, 308, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int flag, VolleyError error) {
                if (loading_view != null) {
                    loading_view.setVisibility(View.GONE);
                }
                if (requestPage == page - 1 && requestColumn.equals(columnId)) {
                    page = requestPage;
                    lv_item_news.setRefreshing(false);
                    listAdapter.pauseMore();
                }
            }

            @Override
            public void onGetResponseSuccess(int flag, RBResponse response) {
                newsItem = (NewsItem) response;
                if (newsItem.getData() != null && requestPage < page && requestColumn.equals(columnId)) {
                    // requestPage == 1 means page 1 was requested, so the list is replaced; later
                    // pages are appended. Replies for another column or superseded by a refresh
                    // are ignored.
                    if (requestPage == 1) {
                        listAdapter.clear();
                    }
                    listAdapter.addAll(newsItem.getData().getData1());
                }
                if (loading_view != null) {
                    loading_view.setVisibility(View.GONE);
                }
            }
        }, true);
    }

    @Override
    public void initData() {
        // Clicks open a screen chosen by the item's media type; types not matched below do
        // nothing.
        listAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener1() {
            @Override
            public void onItemClick(final int position, final View view) {
                videoContainer = null;
                currentNews = listAdapter.getItem(position);
                // Share image: the item's sharePic when non-empty, else its first picture, else an
                // empty string.
                if (currentNews.getSharePic() != null && !currentNews.getSharePic().equals("")) {
                    sharePic = currentNews.getSharePic();
                } else {
                    if (currentNews.getPiclist().size() > 0) {
                        sharePic = currentNews.getPiclist().get(0);
                    } else {
                        sharePic = "";
                    }
                }
                if (currentNews.getMedia_type().equals("ad")) {
                    openStaticPageWithImage(currentNews.getUrl(), sharePic, currentNews.getSharetitle());
                } else if (currentNews.getMedia_type().equals("cheshihao_video")) {
                    // The network type only picks which of the two video screens is started.
                    if (NetWorkUtils.getNetworkType(context).equals("wifi")) {
                        intent = new Intent(context, WebVideoPlayActivity1.class);
                    } else {
                        intent = new Intent(context, WebVideoPlayActivity.class);
                    }
                    // Detail data (title, first picture, first detail's source URL) is attached
                    // only when the clicked row is not the selected position.
                    if (listAdapter.getSelectedPosition() != position) {
                        NewsDetail newsDetail = new NewsDetail();
                        newsDetail.setName(currentNews.getTitle());
                        newsDetail.setImgurl(currentNews.getPiclist().size() > 0 ? currentNews.getPiclist().get(0) : "");
                        newsDetail.setSourceurl(currentNews.getDetail().get(0).getSourceurl());
                        intent.putExtra("data", newsDetail);
                    }
                    // The clicked row's player container is kept for onResume and emptied before
                    // the screen opens; on Lollipop and later it is the shared element named
                    // videoShare.
                    videoContainer = (FrameLayout) view.findViewById(R.id.layoutContainer);
                    videoContainer.removeAllViews();
                    intent.putExtra("channel", "cheshihao");
                    intent.putExtra("id", currentNews.getId() + "");
                    intent.putExtra("img", currentNews.getPiclist().size() > 0 ? currentNews.getPiclist().get(0) : "");
                    intent.putExtra("type", "home");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(getActivity(), videoContainer, "videoShare");
                        ContextCompat.startActivity(getActivity(), intent, options.toBundle());
                    } else {
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    }
                } else if (currentNews.getMedia_type().equals("news") || currentNews.getMedia_type().equals("pk") || currentNews.getMedia_type().equals("cheshihao_news")) {
                    // news, pk and cheshihao_news open the detail screen with the item's URL and
                    // id; only cheshihao_news adds the channel extra.
                    intent = new Intent(context, NewDetaActivity.class);
                    intent.putExtra("url", currentNews.getUrl());
                    intent.putExtra("id", currentNews.getId() + "");
                    if (currentNews.getMedia_type().equals("cheshihao_news")) {
                        intent.putExtra("channel", "cheshihao");
                    }
                    context.startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                }
            }
        });

        // When scrolling stops, the player goes to the first visible row or the one after it,
        // depending on direction and how much of the first row still shows.
        lv_item_news.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager != null) {
                    int firstCompletelyVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    //获取第一个可见view
                    View firstVisibleView = layoutManager.findViewByPosition(firstCompletelyVisibleItemPosition);
                    if (firstVisibleView != null) {
                        if (scrollDy > 0) {
                            // Visible height of the first row: height 300 with top -220 leaves 80
                            // pixels on screen.
                            int partVisibleHeight = firstVisibleView.getHeight() + firstVisibleView.getTop();//top为负数所以可以这么计算
                            int maxThreshold = firstVisibleView.getHeight() / 3;
                            // Scrolling down, a first row with a third or less left on screen (80
                            // <= 100 above) hands the player to the next row, if at least two rows
                            // are laid out; otherwise the first row keeps it.
                            if (partVisibleHeight <= maxThreshold) {
                                if (layoutManager.getChildCount() >= 2) {
                                    if (anchorPosition != firstCompletelyVisibleItemPosition + 1) {
                                        anchorPosition = firstCompletelyVisibleItemPosition + 1;
                                        listAdapter.updatePlayer(anchorPosition);
                                    }

                                }
                            } else {
                                if (anchorPosition != firstCompletelyVisibleItemPosition) {
                                    anchorPosition = firstCompletelyVisibleItemPosition;
                                    listAdapter.updatePlayer(anchorPosition);
                                }
                            }

                        }

                        // Scrolling up uses a higher bar: the first row keeps the player only when
                        // at least two thirds (200 of 300) of it shows. Otherwise the next row
                        // takes it.
                        if (scrollDy < 0) {
                            int partVisibleHeight = firstVisibleView.getHeight() + firstVisibleView.getTop();//top为负数所以可以这么计算
                            int minThreshold = firstVisibleView.getHeight() * 2 / 3;
                            if (partVisibleHeight >= minThreshold) {
                                if (layoutManager.getChildCount() >= 2) {
                                    if (anchorPosition != firstCompletelyVisibleItemPosition) {
                                        anchorPosition = firstCompletelyVisibleItemPosition;
                                        // The assignment runs even when position 0 is skipped, so
                                        // a stop with the header first leaves anchorPosition 0
                                        // without calling updatePlayer.
                                        if (anchorPosition >= 1) {
                                            listAdapter.updatePlayer(anchorPosition);
                                        }
                                    }

                                }
                            } else {
                                if (anchorPosition != firstCompletelyVisibleItemPosition + 1) {
                                    anchorPosition = firstCompletelyVisibleItemPosition + 1;
                                    if (anchorPosition >= 0) {
                                        listAdapter.updatePlayer(anchorPosition);
                                    }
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

                // Position 0 is the header; its negative top is how far the header has scrolled
                // off screen.
                View firstChild = layoutManager.findViewByPosition(0);
                if (firstChild != null && headerIndicator != null) {
                    int headerTop = headerIndicator.getTop();
                    int recyclerHeight = -firstChild.getTop();
                    // Once the header has scrolled past the top of its own tab row, the pinned
                    // tabs are shown so one tab row stays visible; before that they are hidden.
                    if (recyclerHeight >= headerTop) {
                        magicIndicator.setVisibility(View.VISIBLE);

                    } else {
                        magicIndicator.setVisibility(View.GONE);
                    }
                } else {
                    // When the header is not laid out, it has scrolled away, so the pinned tabs
                    // show.
                    magicIndicator.setVisibility(View.VISIBLE);
                }

            }
        });

    }

    @Override
    public void onLoadMore() {
        loadNews();
        page++;
    }

    @Override
    public void onPause() {
        super.onPause();
        HomeListPlayer.getInstance().pause();
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadNews();
        page++;
    }

    @Override
    public void onResume() {
        super.onResume();
        HomeListPlayer.getInstance().resume();
        // Coming back from the video screen, the player is put back into the clicked row, only
        // while the fragment is visible.
        if (videoContainer != null && isVisible()) {
            videoContainer.removeAllViews();
            HomeListPlayer.getInstance().show(videoContainer, false, "");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // page == 1 means nothing has been requested yet, so becoming visible re-reads the cached
        // channel data and loads the first page. listAdapter is null until createView runs, and
        // that load is then left to createView.
        if (isVisibleToUser && page == 1) {
            //检查频道更新
            Object o = SharedPreferencesUitl.getObject(context, "cheshihao_f", "cheshihao_v");
            if (o != null) {
                channelData = (ChannelItem.DataEntity) o;
            }
            if (listAdapter != null) {
                onRefresh();
            }
        }
        // Hiding the fragment pauses the player and forgets the container, so onResume does not
        // re-attach it to a hidden list.
        if (!isVisibleToUser) {
            HomeListPlayer.getInstance().pause();
            videoContainer = null;
        } else {
            HomeListPlayer.getInstance().resume();
        }

    }
}
