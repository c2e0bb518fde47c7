/*
 * Shows one news channel as a paged list with pull-to-refresh and load-more, optional banner and
 * recommendation-grid headers, and opens a detail, video, live or picture screen when a row is
 * tapped, chosen by the row's media type. The channel comes from the "url" argument. onRefresh and
 * onLoadMore both go through loadNews, which posts the channel and pageNumber; on success it
 * clears the list for a fresh first page, adds the headers once and appends the rows. A scroll
 * listener works out which row is mostly on screen and hands it to the adapter's selectForPlay,
 * while lifecycle and visibility callbacks pause, resume and reattach the shared HomeListPlayer.
 * HomeRefreshEvent messages from EventBus either refresh a matching channel or update the follow
 * flag of rows by author id.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import com.brarotro.AutoAllDiscounts.ui.activity.NewDetaActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.WebVideoPlayActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.WebVideoPlayActivity1;
import com.brarotro.AutoAllDiscounts.ui.adapter.BannerAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.HomeRecommendAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.NewsHomeListAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.eventbus.HomeRefreshEvent;
import com.brarotro.AutoAllDiscounts.ui.view.CircleIndicator;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.brarotro.AutoAllDiscounts.ui.view.HomeListPlayer;
import com.brarotro.AutoAllDiscounts.ui.view.NoScrollGridView;
import com.brarotro.AutoAllDiscounts.ui.view.banner.LoopViewPager;
import com.brarotro.AutoAllDiscounts.utils.LogUtils;
import com.brarotro.AutoAllDiscounts.utils.NetWorkUtils;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.UIUtils;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Random;

public class FragmentHomeNewContent extends BaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private String channel;
    private EasyRecyclerView recyclerView;
    private NewsHomeListAdapter newsAdapter;
    private FrameLayout loadingView;
    /**
     * Next page number to request; it is read when loadNews builds its params and again when a
     * response arrives, so onRefresh and onLoadMore change it around each call.
     */
    private int pageNumber = 1;
    private NewsItem newsItem;
    /**
     * Container of the last tapped video row; onResume reattaches the player here, and clearing it
     * to null stops that reattach.
     */
    private FrameLayout videoContainer;
    private View recommendView;
    private NoScrollGridView recommendGrid;
    private HomeRecommendAdapter recommendAdapter;
    private View adView;
    private View bannerView;
    private LoopViewPager bannerPager;
    private CircleIndicator bannerIndicator;
    private TextView addressText;
    private String provinceName;
    private String cityName;
    private String provinceCode = "";
    private String dataLastId;
    private Handler handler;
    private Intent intent;
    private LinearLayoutManager layoutManager;
    /**
     * Vertical delta of the latest scroll event; its sign chooses between the scroll-down and
     * scroll-up rules in onScrolled.
     */
    private int scrollDy;
    private NewsItem.DataEntity.Data1Entity selectedItem;
    private String shareImage;
    private String newsUrl = "https://apix.newsfeed.example/youhui/news/story/news-index";

    /**
     * The arguments must hold a "url" string, because createView reads it as the channel and
     * loadNews sends it as the "name" parameter.
     */
    public static Fragment newInstance(Bundle arguments) {
        Fragment fragment = new FragmentHomeNewContent();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Inflates the recommendation header view and its grid once, so that the header added in
     * addHeaderItems reuses the same view and grid on every creation.
     */
    private void initRecommendViews() {
        recommendView = View.inflate(context, R.layout.home_recommend, null);
        recommendGrid = (NoScrollGridView) recommendView.findViewById(R.id.gv_home_recomment);
        adView = View.inflate(context, R.layout.ad_layout, null);
        ImageView iv_ad = (ImageView) adView.findViewById(R.id.iv_ad);
    }

    /**
     * Adds headers only when the response has a non-empty focus list and the adapter has no header
     * yet, so a later page or a refresh never adds the banner twice. The grid header is checked
     * inside that block, so it is added only when focus items also exist.
     */
    private void addHeaderItems() {
        if (newsItem.getData().getFocus() != null && newsItem.getData().getFocus().size() > 0 && newsAdapter.getHeaderCount() < 1) {
            // The "new" channel gets no banner, but it can still get the recommendation grid.
            if (!channel.equals("new")) {
                newsAdapter.addItemView(new RecyclerArrayAdapter.ItemView() {
                    @Override
                    public View onCreateView(ViewGroup parent) {
                        // The banner adapter is built from newsItem at the time the header view is
                        // created, which is the response that added the header.
                        bannerPager.setAdapter(new BannerAdapter(getContext(), newsItem.getData().getFocus()));
                        bannerPager.setLooperPic(true);
                        bannerIndicator.setViewPager(bannerPager);
                        return bannerView;
                    }

                    @Override
                    public void onBindView(View headerView) {

                    }
                });
            }

            if (newsItem.getData().getFocusMenu() != null && newsItem.getData().getFocusMenu().size() > 0) {
                newsAdapter.addItemView(new RecyclerArrayAdapter.ItemView() {
                    @Override
                    public View onCreateView(ViewGroup parent) {
                        // The first creation sets the grid adapter; later creations only refresh
                        // the adapter that already exists.
                        if (recommendAdapter == null) {
                            recommendAdapter = new HomeRecommendAdapter(context, R.layout.hot_brand_item, newsItem.getData().getFocusMenu());
                            recommendGrid.setAdapter(recommendAdapter);
                        } else {
                            recommendAdapter.notifyDataSetChanged();
                        }
                        return recommendView;
                    }

                    @Override
                    public void onBindView(View headerView) {
                    }
                });
            }
        }
        newsAdapter.notifyDataSetChanged();
    }

    /**
     * Sends the request for the current pageNumber; the callers change pageNumber right after this
     * returns, and the success callback reads it again when the response arrives.
     */
    public void loadNews() {
        // params is shared between calls, so it is cleared first to drop the values of the
        // previous request.
        params.clear();
        params.put("name", channel);
        params.put("page", "" + pageNumber);
        // A random flag from 0 to 99 is passed along with each request.
        int flag = new Random().nextInt(100);
        HttpLoader.postRequestWithFlag(newsUrl, params, NewsItem.class, flag, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int requestCode, VolleyError exception) {
                // On error only the loading overlay is hidden; the rows and pageNumber stay as
                // they are.
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {

                newsItem = (NewsItem) response;
                if (newsItem.getData() != null) {
                    dataLastId = newsItem.getData().getData_last_id();
                    // After onRefresh, pageNumber is 2 until a load-more runs, so this branch
                    // clears the old rows only for a page-1 response. Example: refresh requests
                    // page 1 and sets 2, so the response clears and fills the list; a load-more
                    // then requests page 2 and sets 3, so its response is appended.
                    if (pageNumber == 2) {
                        newsAdapter.clear();
                        newsAdapter.resetFooter();
                    }
                    // Headers are added before the rows are appended; addHeaderItems skips this
                    // when a header is already there.
                    addHeaderItems();
                    newsAdapter.addAll(newsItem.getData().getData1());
                }

                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
            }
        }, true);
    }

    @Override
    public void initData() {
        newsAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener1() {
            @Override
            public void onItemClick(int position, View view) {
                // 跳转新闻详情
                videoContainer = null;
                // The row is read by data position; the click listener supplies that position.
                selectedItem = newsAdapter.getItem(position);
                // 分享图片
                if (selectedItem.getSharePic() != null && !selectedItem.getSharePic().equals("")) {
                    shareImage = selectedItem.getSharePic();
                } else {
                    if (selectedItem.getPiclist().size() > 0) {
                        shareImage = selectedItem.getPiclist().get(0);
                    } else {
                        shareImage = "";
                    }
                }
                // Ad and pk rows open the detail page with the share image and title; the other
                // media types go to their own screens below, and a type not listed here does
                // nothing.
                if (selectedItem.getMedia_type().equals("ad") || selectedItem.getMedia_type().equals("pk")) {
                    openDetailPage(selectedItem.getUrl(), selectedItem.getId() + "", shareImage, selectedItem.getSharetitle(), selectedItem.getQueryUrl());
                } else if (selectedItem.getMedia_type().equals("video") || selectedItem.getMedia_type().equals("cheshihao_video")) {
                    // 视频
                    if (NetWorkUtils.getNetworkType(context).equals("wifi")) {
                        intent = new Intent(context, WebVideoPlayActivity1.class);
                    } else {
                        intent = new Intent(context, WebVideoPlayActivity.class);
                    }
                    // The NewsDetail extra with title, image and source url is attached only when
                    // the tapped row is not the adapter's selected position; the id, image and
                    // type extras are always set.
                    if (newsAdapter.getSelectedPosition() != position) {
                        NewsDetail newsDetail = new NewsDetail();
                        newsDetail.setName(selectedItem.getTitle());
                        newsDetail.setImgurl(selectedItem.getPiclist().size() > 0 ? selectedItem.getPiclist().get(0) : "");
                        newsDetail.setSourceurl(selectedItem.getDetail().get(0).getSourceurl());
                        intent.putExtra("data", newsDetail);
                    }
                    // The tapped row's container is kept so onResume can put the player back into
                    // it after the video screen closes, and it is emptied before the transition
                    // starts.
                    videoContainer = (FrameLayout) view.findViewById(R.id.layoutContainer);
                    videoContainer.removeAllViews();
                    if (selectedItem.getMedia_type().equals("cheshihao_video")) {
                        intent.putExtra("channel", "cheshihao");
                    }
                    intent.putExtra("id", "" + selectedItem.getId());
                    intent.putExtra("img", selectedItem.getPiclist().size() > 0 ? selectedItem.getPiclist().get(0) : "");
                    intent.putExtra("type", "home");
                    // From Lollipop on, the container is the shared element named "videoShare" for
                    // the scene transition; older versions use the open_in and open_out
                    // animations.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(getActivity(), videoContainer, "videoShare");
                        ContextCompat.startActivity(getActivity(), intent, options.toBundle());
                    } else {
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    }

                } else if (selectedItem.getMedia_type().equals("live")) {
                    Intent liveIntent = new Intent(context, LiveWebViewActivity.class);
                    liveIntent.putExtra("url", selectedItem.getUrl());
                    context.startActivity(liveIntent);
                    getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                } else if (selectedItem.getMedia_type().equals("recommend_car")) {
                    // recommended cars open nothing
                } else if (selectedItem.getMedia_type().equals("pic")) {

                    Intent picIntent = new Intent(context, MapStorageActivity.class);
                    // Picture rows pass the fields of their first detail entry, with cid fixed to
                    // "0".
                    picIntent.putExtra("picclassid", selectedItem.getDetail().get(0).getPicclassid());
                    picIntent.putExtra("sid", selectedItem.getDetail().get(0).getBseries_id());
                    picIntent.putExtra("prdid", selectedItem.getDetail().get(0).getPrdid());
                    picIntent.putExtra("price", selectedItem.getDetail().get(0).getMsrp());
                    picIntent.putExtra("cid", "0");
                    picIntent.putExtra("queryUrl", selectedItem.getDetail().get(0).getQueryUrl());
                    startActivity(picIntent);
                    getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                } else if (selectedItem.getMedia_type().equals("news") || selectedItem.getMedia_type().equals("cheshihao_news")) {
                    intent = new Intent(context, NewDetaActivity.class);
                    intent.putExtra("url", selectedItem.getUrl());
                    intent.putExtra("id", "" + selectedItem.getId());
                    // The "cheshihao" channel extra is what marks the two cheshihao media types
                    // apart from plain news and video.
                    if (selectedItem.getMedia_type().equals("cheshihao_news")) {
                        intent.putExtra("channel", "cheshihao");
                    }
                    context.startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);

                }

            }
        });

        addressText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                intent = new Intent(context, AddressActivity.class);
                // Request code 101 identifies the address picker's result.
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
                    // onScrolled picks the row that should be selected for play. Scrolling down
                    // moves to the next row once no more than a third of the first row is left on
                    // screen; scrolling up moves back to that row once at least two thirds of it
                    // show. currentPosition stops repeated calls for the same row.
                    int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    // Layout positions already count header rows, so the first visible position is
                    // used as is when the row's view is looked up; while a header row is first,
                    // the first data row is looked up instead.
                    int realPosition = Math.max(firstVisiblePosition, newsAdapter.getHeaderCount());
                    View firstVisibleView = layoutManager.findViewByPosition(realPosition);
                    if (firstVisibleView != null) {
                        if (scrollDy > 0) {
                            // Height plus top is the visible part of the first row. Example:
                            // height 300 and top -210 leave 90, which is at most 100, so the row
                            // below, realPosition + 1, is selected.
                            if (firstVisibleView.getHeight() + firstVisibleView.getTop() <= firstVisibleView.getHeight() / 3) {
                                // With fewer than two children on screen there is no next row to
                                // move to, so nothing changes.
                                if (layoutManager.getChildCount() < 2) {
                                    return;
                                }
                                if (currentPosition == realPosition + 1) {
                                    return;
                                }
                                currentPosition = realPosition + 1;
                                newsAdapter.selectForPlay(currentPosition);
                            } else {
                                if (currentPosition == realPosition) {
                                    return;
                                }
                                currentPosition = realPosition;
                                newsAdapter.selectForPlay(currentPosition);
                            }
                        }
                        if (scrollDy < 0) {
                            // Example: height 300 and top -90 leave 210, which is at least 200, so
                            // the first row itself is selected again.
                            if (firstVisibleView.getHeight() + firstVisibleView.getTop() >= firstVisibleView.getHeight() * 2 / 3) {
                                if (layoutManager.getChildCount() < 2) {
                                    return;
                                }
                                if (currentPosition == realPosition) {
                                    return;
                                }
                                currentPosition = realPosition;
                                newsAdapter.selectForPlay(currentPosition);
                            } else {
                                if (currentPosition == realPosition + 1) {
                                    return;
                                }
                                currentPosition = realPosition + 1;
                                newsAdapter.selectForPlay(currentPosition);
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * Last position passed to selectForPlay, starting at 0; it counts header rows because it comes
     * from layout positions.
     */
    private int currentPosition;

    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.frag_item_news, null);
        handler = new Handler();
        recyclerView = (EasyRecyclerView) rootView.findViewById(R.id.recyclerView);


        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        newsAdapter = new NewsHomeListAdapter(getActivity());
        // The adapter must exist before onRefresh below, because the request callback clears it
        // and adds rows to it.
        recyclerView.setAdapterWithProgress(newsAdapter);
        recyclerView.setRefreshListener(this);
        // The load-more footer calls this fragment's onLoadMore; the no-more view is shown when
        // paging ends.
        newsAdapter.setMore(R.layout.load_progress_foot, this);
        newsAdapter.setNoMore(R.layout.view_nomore);
        recyclerView.setEnabled(false);

        loadingView = (FrameLayout) rootView.findViewById(R.id.loading_view);
        // The channel must be read before onRefresh, since loadNews sends it as the "name"
        // parameter.
        channel = getArguments().getString("url");
        EventBus.getDefault().register(this);
        initRecommendViews();
        onRefresh();
        LogUtils.log(UIUtils.getContext().getResources().getDisplayMetrics().widthPixels + "屏幕");
        bannerView = View.inflate(context, R.layout.banner_layout, null);
        bannerPager = (LoopViewPager) bannerView.findViewById(R.id.viewpager);
        bannerIndicator = (CircleIndicator) bannerView.findViewById(R.id.indicator);
        addressText = (TextView) bannerView.findViewById(R.id.tv_address);
        // The province code defaults to "0" and is parsed as an integer below.
        provinceCode = SharedPreferencesUitl.getString(context, "province", "0");
        SharedPreferencesUitl.getString(context, "city", "0");
        provinceName = SharedPreferencesUitl.getString(context, "provincename", "");
        cityName = SharedPreferencesUitl.getString(context, "cityname", "");
        // A code above 4 shows the city name, any other shows the province name; for example "5"
        // shows the city and the default "0" shows the province.
        if (Integer.parseInt(provinceCode) > 4) {
            addressText.setText(cityName);
        } else {
            addressText.setText(provinceName);
        }
        // The address picker is shown only on the "hangqing" channel.
        addressText.setVisibility("hangqing".equals(channel) ? View.VISIBLE : View.GONE);
        return rootView;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Dropping pending callbacks here means a refresh posted by an event after destroy never
        // touches the adapter.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops the banner's automatic paging once the fragment leaves its activity.
        bannerPager.setLooperPic(false);
    }

    public void onEventMainThread(HomeRefreshEvent event) {
        // Type 0 refreshes only the fragment whose channel equals the event message, so other
        // channel pages ignore it.
        if (event.getType() == 0) {
            if (event.getMessage().equals(channel)) {
                onRefresh();
            }
        }

        // Type 4 carries an author id in extra; the handler is captured first, and the update is
        // posted back to it from a new thread so the adapter is changed on the handler's thread.
        if (event.getType() == 4) {
            final String extra = event.getExtra();
            final Handler mainHandler = handler;

            new Thread() {
                @Override
                public void run() {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A non-empty id updates every row by that author, setting the follow
                            // flag to 1 when the event is finished and to 0 otherwise; an empty id
                            // only redraws the whole list.
                            if (!extra.equals("")) {
                                boolean isFollow = event.isFinished();
                                List<NewsItem.DataEntity.Data1Entity> list = newsAdapter.getItems();
                                for (int i = 0; i < list.size(); i++) {
                                    String sourceId = list.get(i).getAuthor_id();
                                    if (sourceId != null && sourceId.equals(extra)) {
                                        if (isFollow) {
                                            newsAdapter.getItem(i).setIs_focus(1);
                                        } else {
                                            newsAdapter.getItem(i).setIs_focus(0);
                                        }
                                        // Adapter positions include the header rows, so the data
                                        // index is shifted by the header count.
                                        newsAdapter.notifyItemChanged(i + newsAdapter.getHeaderCount());
                                    }
                                }
                            } else {
                                newsAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }.start();

        }

    }

    @Override
    public void onLoadMore() {
        loadNews();
        pageNumber++;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the visible "new" channel pauses the shared player here; pages of other channels
        // leave it running.
        if (channel.equals("new") && isVisible()) {
            HomeListPlayer.getInstance().pause();
        }
    }

    @Override
    public void onRefresh() {
        // Page 1 is requested, then pageNumber is set to 2; the success callback sees 2 and
        // replaces the old rows instead of appending.
        pageNumber = 1;
        loadNews();
        pageNumber = 2;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a visible page resumes the player, and it reattaches it to the last tapped video
        // row when one is still kept.
        if (isVisible()) {
            HomeListPlayer.getInstance().resume();
            if (videoContainer != null) {
                videoContainer.removeAllViews();
                HomeListPlayer.getInstance().attachTo(videoContainer, false, "");
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // state is intentionally not saved
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hidden page pauses the player and forgets its container, so a later onResume cannot
        // reattach the player to a row that is no longer shown.
        if (!isVisibleToUser) {
            HomeListPlayer.getInstance().pause();
            videoContainer = null;
        } else {
            HomeListPlayer.getInstance().resume();
        }
    }
}
