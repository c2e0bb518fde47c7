/*
 * Shows one category's news feed in a list with pull-to-refresh and load-more, with the category
 * key taken from the "url" argument. createView builds the list and header views and registers the
 * fragment on EventBus. onRefresh and onLoadMore both go through loadData, which posts the
 * category and page number and appends the returned rows. The page field also marks whether a
 * reply belongs to a refresh or to a load-more. The first reply with focus data adds a banner
 * header and a recommendation grid header once, taps on rows open a screen chosen by the row's
 * media type, and HomeRefreshEvent messages trigger refreshes or follow-state updates.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.UIUtils;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Random;

public class FragmentHomeNewContent1 extends BaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private EasyRecyclerView recyclerView;
    private NewsHomeListAdapter listAdapter;
    private FrameLayout loadingView;
    /**
     * Next page to request. onRefresh leaves it at 2, so it stays 1 only until the first refresh
     * has been issued, which setUserVisibleHint relies on.
     */
    private int page = 1;
    private String newsUrl = "https://apix.autodeals.example/youhui/news/story/news-index";
    /**
     * Category key from the "url" argument, sent as "name" and compared with "new" and "hangqing"
     * to decide the banner header, player pausing and address label visibility.
     */
    private String category;
    /**
     * Latest reply; header views created later read their data from whatever this holds at that
     * moment.
     */
    private NewsItem newsData;
    private NewsItem.DataEntity.Data1Entity selectedItem;
    private String shareImage;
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
    private String lastDataId;
    /**
     * Province code string read from preferences in createView, where it must parse as an int.
     */
    private String provinceCode = "";
    private LinearLayoutManager layoutManager;
    private Intent intent;
    private FrameLayout playerContainer;
    /**
     * Handler created in createView and used to post follow-state updates back to that thread;
     * onDestroy sets it to null.
     */
    private Handler handler;


    public static Fragment newInstance(Bundle params) {
        FragmentHomeNewContent1 fragment = new FragmentHomeNewContent1();
        fragment.setArguments(params);
        return fragment;
    }

    /**
     * Inflates the recommendation grid layout that updateHeaderItems later returns as a list
     * header, plus an ad layout.
     */
    private void initHeaderViews() {
        recommendView = View.inflate(context, R.layout.home_recommend, null);
        recommendGrid = (NoScrollGridView) recommendView.findViewById(R.id.gv_home_recomment);

        adView = View.inflate(context, R.layout.ad_layout, null);
        ImageView ivAd = (ImageView) adView.findViewById(R.id.iv_ad);
    }

    /**
     * Sends the current category and page to newsUrl and fills the list from the reply. The page
     * value is copied into params as a string before the request starts, so callers can change
     * page right after this call without affecting the request. The request code is a random
     * number from 0 to 99.
     */
    public void loadData() {
        params.clear();
        params.put("name", category);
        params.put("page", page + "");
        Random random = new Random();
        int requestCode = random.nextInt(100);
        HttpLoader.postRequestWithFlag(newsUrl, params, NewsItem.class, requestCode, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                // On failure only the loading overlay is hidden; the rows already shown stay as
                // they are.
                if (loadingView != null)
                    loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                newsData = (NewsItem) response;
                if (newsData.getData() != null) {
                    lastDataId = newsData.getData().getData_last_id();
                    // page is 2 here only for a refresh reply. onRefresh sends page 1 and then
                    // sets page to 2, while onLoadMore sends page 2 and then moves page to 3. So a
                    // refresh empties the list and re-arms load-more before adding rows, and
                    // load-more replies are appended.
                    if (page == 2) {
                        listAdapter.clear();
                        listAdapter.resetLoadMore();
                    }

                    updateHeaderItems();
                    listAdapter.addAll(newsData.getData().getData1());
                }
                if (loadingView != null)
                    loadingView.setVisibility(View.GONE);
            }
        }, true);
    }

    /**
     * Adds the headers at most once, only when the reply has a non-empty focus list and the
     * adapter has no header yet. The banner is skipped for the "new" category, and the grid header
     * also needs a non-empty focus menu.
     */
    private void updateHeaderItems() {
        if (newsData.getData().getFocus() != null && newsData.getData().getFocus().size() > 0) {
            if (listAdapter.getHeaderCount() < 1) {
                if (!category.equals("new"))
                    listAdapter.addHeaderView(new RecyclerArrayAdapter.ItemView() {
                        @Override
                        public View onCreateView(ViewGroup parent) {
                            // Builds the looping banner from the focus list and binds the dot
                            // indicator to it; bannerView and bannerPager come from createView.
                            bannerPager.setAdapter(new BannerAdapter(getContext(), newsData.getData().getFocus()));
                            bannerPager.setLooperPic(true);
                            bannerIndicator.setViewPager(bannerPager);
                            return bannerView;
                        }

                        @Override
                        public void onBindView(View headerView) {

                        }
                    });

                if (newsData.getData().getFocusMenu() != null && newsData.getData().getFocusMenu().size() > 0) {
                    listAdapter.addHeaderView(new RecyclerArrayAdapter.ItemView() {
                        @Override
                        public View onCreateView(ViewGroup parent) {
                            // The grid adapter is created once from the first focus menu, and
                            // later header creations only ask it to redraw that same list.
                            if (recommendAdapter == null) {
                                recommendAdapter = new HomeRecommendAdapter(context, R.layout.hot_brand_item, newsData.getData().getFocusMenu());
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

        }

        // Runs on every successful reply, whether or not headers were added.
        listAdapter.notifyDataSetChanged();
    }


    /**
     * Sets click handlers on views made in createView, including the address label, so it must run
     * after createView.
     */
    @Override
    public void initData() {

        listAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener1() {
            @Override
            public void onItemClick(int position, View itemView) {  //点击item事件
                playerContainer = null;
                selectedItem = listAdapter.getItem(position);
                // Picks the share image: the item's share picture when set, otherwise its first
                // picture, otherwise an empty string. For example, no share picture and pictures
                // [a, b] gives a.
                if (selectedItem.getSharePic() == null || selectedItem.getSharePic().equals("")) {
                    if (selectedItem.getPiclist().size() > 0)
                        shareImage = selectedItem.getPiclist().get(0);
                    else
                        shareImage = "";
                } else {
                    shareImage = selectedItem.getSharePic();
                }

                // The media type picks the destination; recommend_car and types not listed here
                // open nothing.
                if (selectedItem.getMedia_type().equals("ad") || selectedItem.getMedia_type().equals("pk")) {

                    openStaticPageWithImage(selectedItem.getUrl(), shareImage, selectedItem.getSharetitle());
                } else if (selectedItem.getMedia_type().equals("video") || selectedItem.getMedia_type().equals("cheshihao_video")) {

                    intent = new Intent(context, WebVideoPlayActivity.class);
                    // A NewsDetail with the title, first picture and first detail's source url is
                    // attached only when the clicked row is not the adapter's selected position.
                    if (listAdapter.getSelectedPosition() != position) {
                        NewsDetail detail = new NewsDetail();
                        detail.setName(selectedItem.getTitle());
                        detail.setImgurl(selectedItem.getPiclist().size() > 0 ? selectedItem.getPiclist().get(0) : "");
                        detail.setSourceurl(selectedItem.getDetail().get(0).getSourceurl());
                        intent.putExtra("data", detail);
                    }
                    if (selectedItem.getMedia_type().equals("cheshihao_video"))
                        intent.putExtra("channel", "cheshihao");
                    intent.putExtra("id", selectedItem.getId() + "");
                    intent.putExtra("img", selectedItem.getPiclist().size() > 0 ? selectedItem.getPiclist().get(0) : "");
                    intent.putExtra("type", "home");
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                } else if (selectedItem.getMedia_type().equals("live")) {
                    Intent intent = new Intent(context, LiveWebViewActivity.class);
                    intent.putExtra("url", selectedItem.getUrl());
                    context.startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                } else if (selectedItem.getMedia_type().equals("recommend_car")) {
                    // recommended cars open nothing
                } else if (selectedItem.getMedia_type().equals("news") || selectedItem.getMedia_type().equals("cheshihao_news")) {
                    intent = new Intent(context, NewDetaActivity.class);
                    intent.putExtra("url", selectedItem.getUrl());
                    intent.putExtra("id", "" + selectedItem.getId());
                    if (selectedItem.getMedia_type().equals("cheshihao_news"))
                        intent.putExtra("channel", "cheshihao");
                    context.startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                } else if (selectedItem.getMedia_type().equals("pic")) {
                    Intent intent1 = new Intent(context, MapStorageActivity.class);
                    // Picture rows pass the first detail entry's class, series, product, price and
                    // query url to the picture screen, with cid fixed to "0".
                    intent1.putExtra("picclassid", selectedItem.getDetail().get(0).getPicclassid());
                    intent1.putExtra("sid", selectedItem.getDetail().get(0).getBseries_id());
                    intent1.putExtra("prdid", selectedItem.getDetail().get(0).getPrdid());
                    intent1.putExtra("price", selectedItem.getDetail().get(0).getMsrp());
                    intent1.putExtra("cid", "0");
                    intent1.putExtra("queryUrl", selectedItem.getDetail().get(0).getQueryUrl());
                    startActivity(intent1);
                    getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                }

            }
        });

        addressText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(context, AddressActivity.class);
                // Opens the address picker for a result with request code 101.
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
            }
        });
    }

    /**
     * Builds the list with its load-more and no-more footers, wires pull-to-refresh to onRefresh,
     * registers on EventBus, inflates the header views and sets the address label.
     */
    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.frag_item_news, null);
        handler = new Handler();
        recyclerView = (EasyRecyclerView) rootView.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        listAdapter = new NewsHomeListAdapter(getActivity());
        recyclerView.setAdapterWithProgress(listAdapter);
        recyclerView.setRefreshListener(this);
        listAdapter.setMore(R.layout.load_progress_foot, this);
        listAdapter.setNoMore(R.layout.view_nomore);
        recyclerView.setEnabled(false);
        loadingView = (FrameLayout) rootView.findViewById(R.id.loading_view);
        category = getArguments().getString("url");
        EventBus.getDefault().register(this);

        initHeaderViews();

        // Loads at once only if the fragment is already visible; otherwise setUserVisibleHint
        // starts the first load once listAdapter exists.
        if (getUserVisibleHint())
            onRefresh();

        LogUtils.log(UIUtils.getDensityDpi() + "屏幕");

        bannerView = View.inflate(context, R.layout.banner_layout, null);
        bannerPager = (LoopViewPager) bannerView.findViewById(R.id.viewpager);
        bannerIndicator = (CircleIndicator) bannerView.findViewById(R.id.indicator);

        addressText = (TextView) bannerView.findViewById(R.id.tv_address);

        provinceCode = SharedPreferencesUitl.getString(context, "province", "0");

        SharedPreferencesUitl.getString(context, "city", "0");
        provinceName = SharedPreferencesUitl.getString(context, "provincename", "");
        cityName = SharedPreferencesUitl.getString(context, "cityname", "");
        // Codes above 4 show the city name and the others show the province name. For example, "5"
        // shows the city and the default "0" shows the province.
        if (Integer.parseInt(provinceCode) > 4) {
            addressText.setText(cityName);
        } else {
            addressText.setText(provinceName);
        }
        // The address label sits in the banner header and is shown only for the "hangqing"
        // category.
        if ("hangqing".equals(category))
            addressText.setVisibility(View.VISIBLE);
        else
            addressText.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops event delivery, then drops posts still queued on the handler before releasing it.
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Removes pending work queued on the banner pager's own handler.
        bannerPager.setLooperPic(false);

    }

    @Override
    public void onLoadMore() {
        // Fetches the current page, then advances. For example, after a refresh page 2 is fetched
        // and page becomes 3.
        loadData();
        page += 1;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Only the "new" category pauses the shared list player, and only while the fragment is
        // visible.
        if (category.equals("new") && isVisible())
            HomeListPlayer.getInstance().pause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // state is deliberately not saved
    }

    @Override
    public void onRefresh() {
        // Requests page 1, then sets page to 2, so the reply clears the list and the next
        // load-more asks for page 2.
        page = 1;
        loadData();
        page = 2;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // page is 1 only before the first refresh, so this loads once on first becoming visible.
        // The adapter check skips the call before createView, which then loads by itself.
        if (isVisibleToUser && page == 1) {
            category = getArguments().getString("url");
            if (listAdapter != null)
                onRefresh();
        }
    }

    /**
     * Type 0 events whose message equals this category refresh the list. Type 4 events carry an
     * author id in extra and update the follow flag on that author's rows.
     */
    public void onEventMainThread(final HomeRefreshEvent event) {
        if (event.getType() == 0 && event.getMessage().equals(category))
            onRefresh();
        if (event.getType() == 4) {
            final String extra = event.getExtra();
            final Handler mainHandler = handler;
            // The worker thread only posts the update to handler, so the adapter is changed on the
            // thread that created handler in createView.
            new Thread() {
                @Override
                public void run() {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {


                            if (!extra.equals("")) {
                                // isFinished decides the flag, 1 when true and 0 when false. Every
                                // row whose author id matches is updated and redrawn at its data
                                // index i plus the header count.
                                boolean isContains = event.isFinished();
                                List<NewsItem.DataEntity.Data1Entity> data1Entities = listAdapter.getAllData();
                                for (int i = 0; i < data1Entities.size(); i++) {
                                    String authorId = data1Entities.get(i).getAuthor_id();
                                    if (authorId != null && authorId.equals(extra)) {
                                        if (isContains)
                                            listAdapter.getItem(i).setIs_focus(1);
                                        else
                                            listAdapter.getItem(i).setIs_focus(0);

                                        listAdapter.notifyItemChanged(i + listAdapter.getHeaderCount());
                                    }
                                }
                            } else {
                                // An empty author id changes no row and only redraws the whole
                                // list.
                                listAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }.start();
        }
    }
}
