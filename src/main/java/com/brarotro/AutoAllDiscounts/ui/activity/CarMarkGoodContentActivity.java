/*
 * Shows a paged list of news items under a collapsing app bar whose toolbar fades from transparent
 * to opaque white as the user scrolls. initView inflates the layout, binds the views, builds the
 * adapter, attaches the fade listener and requests page 1. refreshData wires clicks onto that
 * adapter, so it depends on initView having run first. Each load-more callback increases page and
 * posts another request, a failed one steps page back, and every successful response appends its
 * items to the same adapter.
 * Tapping an item routes it by media type to a video screen, a detail screen or a web page.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.android.material.appbar.AppBarLayout;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.NewsItem;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.NewsCarMarkListAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;
import com.brarotro.AutoAllDiscounts.utils.Utils;

public class CarMarkGoodContentActivity extends BaseActivity implements View.OnClickListener, RecyclerArrayAdapter.OnLoadMoreListener {

    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolBar_title;
    @BindView(R.id.toolbar_back)
    ImageView back_img;
    @BindView(R.id.recyclerView)
    EasyRecyclerView lv_item_news;
    @BindView(R.id.loading_view)
    View loading_view;

    private LinearLayoutManager layoutManager;
    private NewsCarMarkListAdapter newsAdapter;
    /**
     * Every page request is posted to this endpoint; only the page parameter changes between
     * calls.
     */
    private String newsUrl = "https://api.autodeals.example/youhui/news/story/news-index";
    /**
     * Page of the most recent request; it starts at 1 and is raised before each further request,
     * so the second request sends 2. A failed load-more steps it back.
     */
    private int page = 1;
    /**
     * Both are overwritten on every tap.
     */
    private NewsItem.DataEntity.Data1Entity selectedItem;
    private Intent intent;


    private void loadNews() {
        // params is inherited shared state, cleared first so keys from an earlier request do not
        // carry into this one.
        params.clear();
        params.put("name", "cheshihao_recommend");
        params.put("page", "" + page);
        // The response is parsed into NewsItem, and 352 is passed through as the state code handed
        // back to the listener.
        HttpLoader.postRequest(newsUrl, params, NewsItem.class, 352, new HttpLoader.ResponseListener() {
            private NewsItem newsItem;

            @Override
            public void onGetResponseError(int stateCode, VolleyError error) {
                // On failure a toast is shown, the loading view stays visible and nothing is added;
                // a failed load-more steps page back and stops the footer.
                MyToast.show(context, "请检查网络");
                if (page > 1) {
                    page--;
                    newsAdapter.pauseMore();
                }
            }

            @Override
            public void onGetResponseSuccess(int stateCode, RBResponse response) {
                newsItem = (NewsItem) response;
                // When data is null nothing is appended, yet the loading view is still hidden;
                // addAll appends, so each page extends the list.
                if (newsItem.getData() != null) {
                    newsAdapter.addAll(newsItem.getData().getData1());
                }
                loading_view.setVisibility(View.GONE);
            }
        });
    }


    @Override
    protected void setStatusBar() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.toolbar_back){
            finish();
            // Called after finish so that the closing screen uses the back animations.
            overridePendingTransition(R.anim.back_in, R.anim.back_out);
        }
    }

    @Override
    public void onLoadMore() {
        // Raised before loading so the request asks for the next page, e.g. 1 becomes 2.
        page++;
        loadNews();
    }

    @Override
    public void refreshData() {
        // Dereferences newsAdapter, so this throws unless initView has already run.
        back_img.setOnClickListener(this);
        newsAdapter.setOnItemClickListener1(new RecyclerArrayAdapter.OnItemClickListener1() {
            @Override
            public void onItemClick(int position, View itemView) {
                selectedItem = newsAdapter.getItem(position);
                // Ads open as a web page with their share title; other types are matched below,
                // and any type not matched does nothing.
                if (!selectedItem.getMedia_type().equals("ad")) {
                    if (selectedItem.getMedia_type().equals("cheshihao_video")) {
                        intent = new Intent(context, WebVideoPlayActivity.class);
                        intent.putExtra("channel", "cheshihao");
                        // The id is sent as a String extra built by concatenation.
                        intent.putExtra("id", "" + selectedItem.getId());
                        startActivity(intent);
                        overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    } else if (selectedItem.getMedia_type().equals("news") || selectedItem.getMedia_type().equals("pk")
                            || selectedItem.getMedia_type().equals("cheshihao_news")) {
                        intent = new Intent(context, NewDetaActivity.class);
                        intent.putExtra("url", selectedItem.getUrl());
                        intent.putExtra("id", "" + selectedItem.getId());
                        // Only cheshihao_news adds a channel; news and pk open the same screen
                        // without one.
                        if (selectedItem.getMedia_type().equals("cheshihao_news")) {
                            intent.putExtra("channel", "cheshihao");
                        }
                        startActivity(intent);
                        overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    }
                } else {
                    openWebPage(selectedItem.getUrl(), selectedItem.getSharetitle());
                }
            }
        });
    }

    @Override
    public void initView() {
        // The content view must be set before ButterKnife.bind, which looks the annotated views up
        // in it.
        setContentView(R.layout.activity_car_mark_good_content);
        ButterKnife.bind(this);
        StatusBarUtil.setTransparent(this);
        toolBar_title.setText("优质内容");
        layoutManager = new LinearLayoutManager(this);
        lv_item_news.setLayoutManager(layoutManager);
        newsAdapter = new NewsCarMarkListAdapter(this);
        lv_item_news.setAdapterWithProgress(newsAdapter);
        // This activity receives onLoadMore while the footer shows; setNoMore sets the layout
        // shown once no more pages are expected.
        newsAdapter.setMore(R.layout.load_progress_foot, this);
        newsAdapter.setNoMore(R.layout.view_nomore);
        lv_item_news.setEnabled(false);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {//设置标题动画
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                Rect rect = new Rect();
                CarMarkGoodContentActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                int sTatusHeight = rect.top;
                // 滑动的距离以开始滑动为准，所以减去系统状态栏高度
                int max = appBarLayout.getHeight() - toolbar.getHeight()-sTatusHeight;
                // AppBarLayout reports zero when fully expanded and negative values as it
                // collapses, so the absolute value is the distance scrolled.
                int abs = Math.abs(verticalOffset);
                if (abs <= 0) {
                    //透明
                    toolbar.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    back_img.setImageResource(R.drawable.white_return);
                    toolBar_title.setTextColor(getResources().getColor(R.color.white));
                } else if (abs > 0 && abs < max) {
                    // Alpha grows linearly with distance: with app bar 600, toolbar 150 and status
                    // bar 60, max is 390, and a scroll of 195 gives round(127.5) = 128, which is
                    // above 126 and switches to dark icons and text.
                    int alpha = Math.round((float) (abs - 0) / max * 255.0F);
                    toolbar.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                    if (alpha <= 126) {
                        back_img.setImageResource(R.drawable.white_return);
                        toolBar_title.setTextColor(getResources().getColor(R.color.white));
                        Utils.setStatusBarDarkIcons(false,CarMarkGoodContentActivity.this);
                    } else {
                        back_img.setImageResource(R.drawable.renturn);
                        toolBar_title.setTextColor(getResources().getColor(R.color.color_333333));
                        Utils.setStatusBarDarkIcons(true,CarMarkGoodContentActivity.this);
                    }
                } else if (abs >= max) {
                    // In the fully opaque state the status bar icon colour is left as the last
                    // mid-range step set it.
                    toolbar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    toolBar_title.setTextColor(getResources().getColor(R.color.color_333333));
                    back_img.setImageResource(R.drawable.renturn);
                }
            }
        });
        loadNews();
    }
}
