/*
 * Lists news articles for one car model in an EasyRecyclerView, with five category tabs, pull to
 * refresh and load more. Selecting a tab sets category and calls onRefresh, which requests page 1.
 * onLoadMore requests the current page, then moves pageNumber on. loadNews sends one request
 * tagged 288 with the car id, page and category, and onDestroy cancels that tag. Tapping an item
 * opens a video page, a live page or the article detail page, chosen by the item's image type.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.NewsItem;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.NewsListAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.brarotro.AutoAllDiscounts.ui.view.tablayout.TabLayout;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 车型资讯
 */
public class CarsNewsActivity extends BaseActivity implements View.OnClickListener, RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, TabLayout.OnTabSelectedListener {

    @BindView(R.id.txt_title)
    TextView tv_title_content;
    @BindView(R.id.imgbtn_left)
    ImageButton iv_back;
    @BindView(R.id.loading)
    FrameLayout loading;
    @BindView(R.id.tabs_cn_type)
    TabLayout tabs_cn_type;
    @BindView(R.id.cn_recyclerView)
    EasyRecyclerView cn_recyclerView;
    private String carId = "";
    private String category;
    private String newsTitle;
    /**
     * Holds the next page to request; the value is read into the request before the callers
     * increment it.
     */
    private int pageNumber = 1;
    private NewsListAdapter newsAdapter;
    private NewsItem newsItem;
    /**
     * Collects every item loaded since the last refresh; it is used only to decide whether the
     * empty view shows.
     */
    private List<NewsItem.DataEntity.Data1Entity> newsList = new ArrayList<>();
    private String sharePicUrl;
    private View emptyView;
    private TextView emptyTextView;
    /**
     * These labels are matched literally in onTabSelected, so a renamed tab needs a matching case
     * there.
     */
    String[] tabTitles = {"最新", "新闻", "评测", "导购", "行情"};

    private void loadNews() {
        // params is shared with the base activity, so it is cleared first to drop keys left over
        // from an earlier request.
        params.clear();
        params.put("act", "news-list");
        params.put("sid", carId);
        params.put("page", "" + pageNumber);
        params.put("name", category);
        HttpLoader.getRequestWithFlag("https://apix.carapi.example/youhui/c4/data-v1/execute", params, NewsItem.class, 288, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int statusCode, RBResponse response) {
                newsItem = (NewsItem) response;
                // Only a refresh leaves pageNumber at 2 when its response arrives. onRefresh
                // requests page 1 and then sets 2, so that response clears the old items.
                // onLoadMore then requests page 2 and sets 3, so the next response appends.
                if (pageNumber == 2) {
                    newsAdapter.clear();
                }
                newsList.addAll(newsItem.getData().getData1());
                // The check uses the collected list, so an empty later page does not bring back
                // the empty view once items have loaded.
                if (newsList.size() == 0) {
                    loading.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    newsAdapter.addAll(newsItem.getData().getData1());
                }
                loading.setVisibility(View.GONE);
            }

            @Override
            public void onGetResponseError(int statusCode, VolleyError error) {
                // On failure the spinner stops and load more pauses, so the footer does not keep
                // requesting.
                loading.setVisibility(View.GONE);
                cn_recyclerView.setRefreshing(false);
                newsAdapter.pauseMore();
                Toast.makeText(CarsNewsActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        }, false);
    }

    @Override
    public void refreshData() {
        iv_back.setOnClickListener(this);
        tabs_cn_type.setOnTabSelectedListener(this);
        newsAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                NewsItem.DataEntity.Data1Entity news = newsAdapter.getItem(position);
                // The share picture is the item's own share picture when it is non-empty,
                // otherwise the first picture in the list, otherwise an empty string.
                if (!news.getSharePic().equals("")) {
                    sharePicUrl = news.getSharePic();
                } else if (news.getPiclist().size() > 0) {
                    sharePicUrl = news.getPiclist().get(0);
                } else {
                    sharePicUrl = "";
                }
                // "video" opens the video player by id and "live" opens a web view by URL; any
                // other type goes to the detail page.
                if (news.getImageType().equals("video")) {
                    Intent intent = new Intent(context, WebVideoPlayActivity.class);
                    intent.putExtra("id", news.getId() + "");
                    startActivity(intent);
                    overridePendingTransition(R.anim.open_in, R.anim.open_out);
                } else if (news.getImageType().equals("live")) {
                    Intent intent = new Intent(context, LiveWebViewActivity.class);
                    intent.putExtra("url", news.getUrl());
                    startActivity(intent);
                    overridePendingTransition(R.anim.open_in, R.anim.open_out);
                } else {
                    openDetailPage(news.getUrl(), news.getId() + "", sharePicUrl, news.getSharetitle(), news.getQueryUrl());
                }

            }
        });
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_cars_news);
        ButterKnife.bind(this);

        carId = getIntent().getStringExtra("id");
        newsTitle = getIntent().getStringExtra("name");
        tv_title_content.setText(newsTitle + "文章");

        cn_recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created here, so refreshData, which sets its item click listener, must
        // run after initView.
        cn_recyclerView.setAdapterWithProgress(newsAdapter = new NewsListAdapter(this));
        // This registers the activity as the load-more listener, with a progress footer shown
        // while a page loads.
        newsAdapter.setMore(R.layout.load_progress_foot, this);
        newsAdapter.setNoMore(R.layout.view_nomore);
        cn_recyclerView.setRefreshListener(this);

        // One tab is built per title; onTabSelected reads the label back to pick the category.
        for (int i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab itemTitle = tabs_cn_type.newTab();
            itemTitle.setText(tabTitles[i]);
            tabs_cn_type.addTab(itemTitle);
        }

        emptyView = View.inflate(context, R.layout.empty_layout, null);
        emptyView.setVisibility(View.VISIBLE);
        emptyTextView = emptyView.findViewById(R.id.tv_empty);
        emptyTextView.setText("暂无资讯");
        cn_recyclerView.setEmptyView(emptyView);
        // The first page loads at once; category is still unset unless a tab selection has already
        // run.
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_left:
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still pending under tag 288, the tag loadNews uses.
        HttpLoader.cancelRequest(288);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
    }

    @Override
    public void onTabUnselected(final TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(final TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(final TabLayout.Tab tab) {
        // The label maps to the category value sent as the "name" parameter, for example "评测"
        // sends "pingce"; an unknown label changes nothing.
        String item = tab.getText().toString();
        switch (item) {
            case "最新":
                category = "new";
                onRefresh();
                break;
            case "新闻":
                category = "xinwen";
                onRefresh();
                break;
            case "评测":
                category = "pingce";
                onRefresh();
                break;
            case "导购":
                category = "daogou";
                onRefresh();
                break;
            case "行情":
                category = "hangqing";
                onRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // The current page is requested first and then pageNumber moves on, so a call with 2
        // fetches page 2 and leaves 3.
        loadNews();
        pageNumber++;
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 and empties the collected list; setting 2 afterwards tells the response
        // handler to clear the adapter.
        pageNumber = 1;
        newsList.clear();
        loadNews();
        pageNumber = 2;
    }
}
