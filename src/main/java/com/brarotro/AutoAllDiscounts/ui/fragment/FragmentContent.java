/*
 * Shows one news category as a paged, pull-to-refresh list whose category key comes from the "url"
 * argument and is sent as the "name" request parameter. createView builds the list, the banner and
 * grid headers and the saved location, and refreshes at once if the fragment is already visible.
 * onRefresh, onLoadMore, the address picker result and a matching HomeRefreshEvent all end in
 * loadData. loadData's callback replaces the rows for page 1 and appends them otherwise, and it
 * moves page and dataLastId on for the next call. Item clicks open a video, live, detail, static
 * or MapStorageActivity screen by item type, while scrolling, visibility changes and, on the "new"
 * list, pause and resume start or pause the shared HomeListPlayer.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.NewsDetail;
import com.brarotro.AutoAllDiscounts.bean.NewsItem;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.activity.AddressActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.LiveWebViewActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.MapStorageActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.WebVideoPlayActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.WebVideoPlayActivity1;
import com.brarotro.AutoAllDiscounts.ui.adapter.BannerAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.HomeRecommendAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.NewsListAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.eventbus.CityEvent;
import com.brarotro.AutoAllDiscounts.ui.eventbus.HomeRefreshEvent;
import com.brarotro.AutoAllDiscounts.ui.view.CircleIndicator;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.brarotro.AutoAllDiscounts.ui.view.HomeListPlayer;
import com.brarotro.AutoAllDiscounts.ui.view.NoScrollGridView;
import com.brarotro.AutoAllDiscounts.ui.view.banner.LoopViewPager;
import com.brarotro.AutoAllDiscounts.utils.AppInfoUtil;
import com.brarotro.AutoAllDiscounts.utils.LogUtils;
import com.brarotro.AutoAllDiscounts.utils.NetWorkUtils;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.UIUtils;

import de.greenrobot.event.EventBus;

import java.util.Random;

/**
 * Acts as its own load-more and pull-to-refresh listener; both are wired in createView, so neither
 * callback can fire before the adapter and recycler view exist.
 */
public class FragmentContent extends BaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private LinearLayoutManager layoutManager;
    private View bannerView;
    private LoopViewPager viewPager;
    private CircleIndicator indicator;
    /**
     * Next page to request; it stays 1 only until the first refresh starts, which is what
     * setUserVisibleHint checks to trigger the first load.
     */
    private int page = 1;
    private TextView addressView;
    private Intent intent;
    /**
     * Province and city ids sent with every request; set from preferences in createView (default
     * "0") and replaced by the address picker result.
     */
    private String provId = "";
    private String cityId = "";
    /**
     * Cursor returned with each page and sent back with the next request; reset to "0" on refresh.
     */
    private String dataLastId = "0";
    private String provinceName;
    private String cityName;
    private EasyRecyclerView recyclerView;
    private View recommendView;
    private View adView;
    private NoScrollGridView gridView;
    private HomeRecommendAdapter recommendAdapter;
    private NewsItem newsItem;
    private NewsListAdapter adapter;
    private FrameLayout loadingView;
    /**
     * Category key from the "url" argument; "new" drops the banner header and enables player
     * pause/resume, and "hangqing" shows the address label.
     */
    private String url;
    /**
     * Set on each click: the clicked row and the image passed along for sharing.
     */
    private NewsItem.DataEntity.Data1Entity currentItem;
    private String shareImage;
    /**
     * Last vertical scroll delta; positive while the content moves up.
     */
    private int scrollDy;
    /**
     * Container inside the last clicked video row, kept so onResume can reattach the player; reset
     * to null on every click, so other item types leave nothing to reattach.
     */
    private FrameLayout playerContainer;

    /**
     * The bundle must carry a "url" string, since createView and setUserVisibleHint read it from
     * the arguments.
     */
    public static Fragment newInstance(Bundle bundle) {

        Fragment fragment = new FragmentContent();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Inflates the grid header once; the menu header later returns this same recommendView and
     * fills gridView, so this must run before the first response arrives.
     */
    private void initAdViews() {
        //分类的view
        recommendView = View.inflate(context, R.layout.home_recommend, null);
        gridView = (NoScrollGridView) recommendView.findViewById(R.id.gv_home_recomment);
        adView = View.inflate(context, R.layout.ad_layout, null);
        ImageView imageView = (ImageView) adView.findViewById(R.id.iv_ad);
    }

    /**
     * 更新轮播图和分类
     */
    private void updateFocusViews() {
        //焦点图
        if (newsItem.getData().getFocus() != null && newsItem.getData().getFocus().size() > 0&&adapter.getHeaderCount()<1) {
            // Headers are added only while the adapter has none, so the first response after a
            // refresh rebuilds them and load-more responses leave them alone. An empty focus list
            // adds neither header, even when the menu has items.
            if (!url.equals("new")) {
                adapter.addHeader(new RecyclerArrayAdapter.ItemView() {
                    @Override
                    public View onCreateView(ViewGroup parent) {
                        // Runs when the header view is created, so it reads newsItem as it is at
                        // that moment.
                        viewPager.setAdapter(new BannerAdapter(getContext(), newsItem.getData().getFocus()));
                        viewPager.setLooperPic(true);
                        indicator.setViewPager(viewPager);
                        // Returns the single bannerView built in createView, which also holds the
                        // address label, so that label appears only while this banner header is
                        // present.
                        return bannerView;
                    }

                    @Override
                    public void onBindView(View view) {
                    }
                });
            }
            //分类菜单
            if (newsItem.getData().getFocusMenu() != null && newsItem.getData().getFocusMenu().size() > 0) {
                adapter.addHeader(new RecyclerArrayAdapter.ItemView() {
                    @Override
                    public View onCreateView(ViewGroup parent) {
                        // The grid adapter is rebuilt from the menu list current at each header
                        // creation.
                        recommendAdapter = new HomeRecommendAdapter(context, R.layout.hot_brand_item, newsItem.getData().getFocusMenu());
                        gridView.setAdapter(recommendAdapter);
                        return recommendView;
                    }

                    @Override
                    public void onBindView(View view) {

                    }
                });
            }
        }
        // Notifies even when no header was added, so the list redraws after each response.
        adapter.notifyDataSetChanged();
    }

    /**
     * Copies page and dataLastId into the request as they are now, so callers set them first; the
     * inherited params map is cleared so no key from an earlier request stays.
     */
    public void loadData() {
        params.clear();
        params.put("act", "news-list");
        params.put("data_last_id", dataLastId);
        params.put("name", url);
        params.put("page", page + "");
        params.put("prov", provId);
        params.put("city", cityId);
        params.put("from", "1");
        // Random tag from 0 to 99, handed back to both callbacks, which do not use it.
        final int flag = new Random().nextInt(100);
        // Captured because onLoadMore and onRefresh change page right after this call returns,
        // while the callbacks need the page this response answers.
        final int requestPage = page;

        HttpLoader.getRequestWithFlag("https://apix.cheshi.com/youhui/c4/data-v1/execute", params, NewsItem.class, flag, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int flag, VolleyError error) {
                // Hidden on failure as well as on success, so the loading view does not stay up
                // after an error.
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                // A failed load-more asks for the same page next time, and its footer stops.
                if (requestPage > 1) {
                    // Example: onLoadMore at page 3 sends page 3 and moves page to 4; on failure
                    // page returns to 3. A failed refresh (requestPage 1) skips this and leaves
                    // page at 2.
                    page = requestPage;
                    adapter.pauseMore();
                }

            }

            @Override
            public void onGetResponseSuccess(int flag, RBResponse response) {
                newsItem = (NewsItem) response;
                // A response without data changes neither page, dataLastId nor the rows.
                if (newsItem.getData() != null) {
                    dataLastId = newsItem.getData().getData_last_id();
                    // Only a refresh's response, which asked for page 1, clears the headers and old
                    // rows; a load-more response appends. A cached copy after an error moves page
                    // on past the page it holds.
                    page = requestPage + 1;
                    if (requestPage == 1) {
                        adapter.removeAllHeader();
                        adapter.clear();
                    }
                    // Headers are rebuilt before rows are added, so after removeAllHeader on page
                    // 1 updateFocusViews sees a header count of zero and adds them again.
                    updateFocusViews();
                    adapter.addAll(newsItem.getData().getData1());
                }
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
            }
        }, true);

    }

    @Override
    public void initData() {
        // Uses adapter, addressView and recyclerView, so it needs the views from createView to
        // exist.
        adapter.setOnItemClickListener1(new RecyclerArrayAdapter.OnItemClickListener1() {
            @Override
            public void onItemClick(int position, View view) {
                playerContainer = null;
                currentItem = adapter.getItem(position);
                // The share image falls back from the share picture to the first list picture to
                // an empty string; getSharePic must not return null, since equals is called on it.
                if (!currentItem.getSharePic().equals("")) {
                    shareImage = currentItem.getSharePic();
                } else if (currentItem.getPiclist().size() > 0) {
                    shareImage = currentItem.getPiclist().get(0);
                } else {
                    shareImage = "";
                }
                // Type 0 branches on image type, type 1 opens a static page, type 2 opens
                // MapStorageActivity, and any other type does nothing.
                if (currentItem.getType() == 0) {
                    if (currentItem.getImageType().equals("video")) {
                        // Wi-Fi and other network types open two different video activities.
                        if (NetWorkUtils.getNetworkType(context).equals("wifi")) {
                            intent = new Intent(context, WebVideoPlayActivity1.class);
                        } else {
                            intent = new Intent(context, WebVideoPlayActivity.class);
                        }
                        // The NewsDetail extra is added only when the clicked position differs
                        // from the adapter's selected position; otherwise only the id, image and
                        // type extras go along.
                        if (adapter.getSelectedPosition() != position) {
                            NewsDetail newsDetail = new NewsDetail();
                            newsDetail.setName(currentItem.getTitle());
                            newsDetail.setImgurl(currentItem.getPiclist().size() > 0 ? currentItem.getPiclist().get(0) : "");
                            // Requires the video item to have at least one detail entry.
                            newsDetail.setSourceurl(currentItem.getDetail().get(0).getSourceurl());
                            intent.putExtra("data", newsDetail);
                        }
                        // The row's container is emptied before launch and kept in
                        // playerContainer, so onResume can reattach the player to it.
                        playerContainer = (FrameLayout) view.findViewById(R.id.layoutContainer);
                        playerContainer.removeAllViews();
                        intent.putExtra("id", currentItem.getId() + "");
                        intent.putExtra("img", currentItem.getPiclist().size() > 0 ? currentItem.getPiclist().get(0) : "");
                        intent.putExtra("type", "home");
                        if (Build.VERSION.SDK_INT >= 21) {
                            // On API 21 and above the container is the shared element "videoShare"
                            // for the transition; older versions use the open_in/open_out
                            // animations.
                            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(getActivity(), playerContainer, "videoShare");
                            ContextCompat.startActivity(getActivity(), intent, options.toBundle());
                        } else {
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                        }
                    } else if (currentItem.getImageType().equals("live")) {
                        Intent hall_intent = new Intent(context, LiveWebViewActivity.class);
                        hall_intent.putExtra("url", currentItem.getUrl());
                        context.startActivity(hall_intent);
                        getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    } else {
                        // Rows of image type "recommend_car" do nothing when clicked.
                        if (!currentItem.getImageType().equals("recommend_car")) {
                            openDetailPage(currentItem.getUrl(), currentItem.getId() + "", shareImage, currentItem.getSharetitle(), currentItem.getQueryUrl());
                        }
                    }
                } else if (currentItem.getType() == 1) {
                    openStaticPageWithImage(currentItem.getUrl(), shareImage, currentItem.getSharetitle());
                } else if (currentItem.getType() == 2) {
                    Intent hall_intent = new Intent(context, MapStorageActivity.class);
                    // All extras come from the first detail entry, which must exist; cid is always
                    // "0".
                    hall_intent.putExtra("picclassid", currentItem.getDetail().get(0).getPicclassid());
                    hall_intent.putExtra("sid", currentItem.getDetail().get(0).getBseries_id());
                    hall_intent.putExtra("prdid", currentItem.getDetail().get(0).getPrdid());
                    hall_intent.putExtra("price", currentItem.getDetail().get(0).getMsrp());
                    hall_intent.putExtra("cid", "0");
                    hall_intent.putExtra("queryUrl", currentItem.getDetail().get(0).getQueryUrl());
                    startActivity(hall_intent);
                    getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                }

            }
        });
        addressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 101 matches the check in onActivityResult.
                intent = new Intent(context, AddressActivity.class);
                startActivityForResult(intent, 101);
                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollDy = dy;
                if (layoutManager != null) {
                    // Adapter positions count headers first, so the scan starts after them and
                    // maps position i to data index i minus the header count.
                    int firstVisibleItemPosition = Math.max(layoutManager.findFirstVisibleItemPosition(), adapter.getHeaderCount());
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                        // Stops at the first position past the data rows, such as the load-more
                        // footer.
                        if (adapter.getCount() == 0 || adapter.getCount() == i - adapter.getHeaderCount()) {
                            break;
                        }
                        if (adapter.getItem(i - adapter.getHeaderCount()).getImageType().equals("video")) {
                            View childAt = layoutManager.findViewByPosition(i);
                            // Content moving up: a video row more than half scrolled off the top
                            // is paused and the player detached; otherwise it starts once its top
                            // reaches the spot where the row would sit centred. Example: screen
                            // 1920 and row 600 play at top 660 or less and stop at top -300, since
                            // then bottom 300 ≤ 300.
                            if (scrollDy > 0) {
                                LogUtils.debug("上滑");
                                if (childAt.getHeight() + childAt.getTop() <= childAt.getHeight() / 2) {
                                    HomeListPlayer.getInstance().pause();
                                    // Clearing the player view's parent detaches the shared player
                                    // from whichever row held it.
                                    ViewGroup viewGroup = (ViewGroup) HomeListPlayer.getInstance().playerView.getParent();
                                    if (viewGroup != null) {
                                        viewGroup.removeAllViews();
                                    }
                                    LogUtils.debug("停止");
                                } else if (((AppInfoUtil.getScreenHeight(getActivity()) - childAt.getHeight()) / 2) >= childAt.getTop()) {
                                    LogUtils.debug(childAt.getHeight() + "播放" + AppInfoUtil.getScreenHeight(getActivity()));
                                    // Passes adapter position i, headers included, not the data
                                    // index.
                                    adapter.selectForPlay(i);
                                    HomeListPlayer.getInstance().start();
                                }
                            }
                            LogUtils.debug(childAt.getTop() + "");
                            // Content moving down: play while the gap below the row is at least
                            // half its height, else pause and detach. Example: screen 1920, row
                            // 600: top 1000 leaves 320 ≥ 300 and plays; top 1100 leaves 220 and
                            // stops.
                            if (scrollDy < 0) {
                                LogUtils.debug("下滑");
                                if ((AppInfoUtil.getScreenHeight(getActivity()) - childAt.getHeight() - childAt.getTop()) >= childAt.getHeight() / 2) {
                                    LogUtils.debug("播放" + 1);
                                    adapter.selectForPlay(i);
                                    HomeListPlayer.getInstance().start();
                                } else {
                                    HomeListPlayer.getInstance().pause();
                                    ViewGroup viewGroup = (ViewGroup) HomeListPlayer.getInstance().playerView.getParent();
                                    if (viewGroup != null) {
                                        viewGroup.removeAllViews();
                                    }
                                    LogUtils.debug("停止" + 1);
                                }
                            }
                        }
                    }

                }
            }
        });
    }

    @Override
    public View createView() {
        // Order matters: onRefresh near the end needs the adapter, url, loading view and location
        // ids set before it.
        rootView = View.inflate(context, R.layout.frag_item_news, null);
        recyclerView = (EasyRecyclerView) rootView.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new NewsListAdapter(getActivity());
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshListener(this);
        // This fragment's onLoadMore runs when the load-more footer is reached.
        adapter.setMore(R.layout.load_progress_foot, this);
        adapter.setNoMore(R.layout.view_nomore);
        recyclerView.setEnabled(false);
        loadingView = (FrameLayout) rootView.findViewById(R.id.loading_view);
        url = getArguments().getString("url");
        // Unregistered in onDestroy; onEventMainThread receives HomeRefreshEvent while registered.
        EventBus.getDefault().register(this);
        initAdViews();
        LogUtils.debug(UIUtils.getContext().getResources().getDisplayMetrics().widthPixels + "屏幕");
        bannerView = View.inflate(context, R.layout.banner_layout, null);
        viewPager = (LoopViewPager) bannerView.findViewById(R.id.viewpager);
        indicator = (CircleIndicator) bannerView.findViewById(R.id.indicator);
        addressView = (TextView) bannerView.findViewById(R.id.tv_address);
        // Stored ids default to "0", so Integer.parseInt below needs the saved value to be
        // numeric.
        provId = SharedPreferencesUitl.getString(context, "province", "0");
        cityId = SharedPreferencesUitl.getString(context, "city", "0");
        provinceName = SharedPreferencesUitl.getString(context, "provincename", "");
        cityName = SharedPreferencesUitl.getString(context, "cityname", "");
        // Ids above 4 show the city name, others the province name; for example "2" shows the
        // province and "10" the city.
        if (Integer.parseInt(provId) > 4) {
            addressView.setText(cityName);
        } else {
            addressView.setText(provinceName);
        }
        // Only the "hangqing" list shows the address picker label.
        addressView.setVisibility("hangqing".equals(url) ? View.VISIBLE : View.GONE);
        // If already visible, the first load happens here; otherwise setUserVisibleHint triggers
        // it later.
        if (getUserVisibleHint()) {
            onRefresh();
        }
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The address picker must return result 1001 with provid, provincename, cityid and
        // cityname extras; any other result leaves the location unchanged.
        if (requestCode == 101 && resultCode == 1001) {
            provId = data.getStringExtra("provid");
            String provName = data.getStringExtra("provincename");
            cityId = data.getStringExtra("cityid");
            String cityNames = data.getStringExtra("cityname");
            String address = "";
            if (Integer.parseInt(provId) > 4) {
                address = cityNames;
            } else {
                address = provName;
            }
            addressView.setText(address);
            // Other subscribers get the new label through CityEvent; this list reloads with the
            // new ids right after.
            EventBus.getDefault().post(new CityEvent(address, false));
            onRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops banner auto-rotation; viewPager exists only after createView.
        viewPager.setLooperPic(false);
    }

    /**
     * Called by EventBus on the main thread; each instance refreshes only when the event type is 0
     * and its message equals its own url key.
     */
    public void onEventMainThread(HomeRefreshEvent event) {
        if (event.getType() == 0 && event.getMessage().equals(url)) {
            onRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        // loadData reads page before the increment, so this request asks for the current page and
        // the next call moves on; the response then sets page to requestPage + 1, and an error
        // restores requestPage.
        loadData();
        page++;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the visible "new" list pauses and resumes the shared player here.
        if (url.equals("new") && isVisible()) {
            HomeListPlayer.getInstance().pause();
        }
    }

    @Override
    public void onRefresh() {
        // page and dataLastId are reset before loadData reads them; page becomes 2 right after, so
        // a load-more fired before the response asks for the second page.
        page = 1;
        dataLastId = "0";
        loadData();
        page = 2;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (url.equals("new") && isVisible()) {
            HomeListPlayer.getInstance().start();
            // Clears the container of the last clicked video row and reattaches the shared player
            // there; it is null when the last click was not on a video.
            if (playerContainer != null) {
                playerContainer.removeAllViews();
                HomeListPlayer.getInstance().attachTo(playerContainer, false, "");
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only before the first refresh starts; before createView the adapter is null, so
        // only url is read and createView does the load.
        if (isVisibleToUser && page == 1) {
            url = getArguments().getString("url");
            if (adapter != null) {
                onRefresh();
            }
        }
        // Every visibility change starts or pauses the shared player, whatever the url.
        if (isVisibleToUser) {
            HomeListPlayer.getInstance().start();
        } else {
            HomeListPlayer.getInstance().pause();
        }
    }
}
