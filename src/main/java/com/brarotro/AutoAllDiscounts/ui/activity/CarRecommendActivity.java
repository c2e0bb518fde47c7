/*
 * Shows a paged list of cars for one tag and lets the user switch tags or open a car. initView
 * binds the layout, sets up the list adapter with load-more and no-more footers, wires the app-bar
 * listener that fades the toolbar, then requests page 1. loadData posts custom_tag, an optional
 * key and page through the shared params map; the first non-refresh response also fills the header
 * and builds the tab strip from the returned tag info. Tab clicks reset pageIndex and reload with
 * refresh, while onLoadMore advances pageIndex and appends. refreshData attaches the back and row
 * click handlers.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.content.Context;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.CarRecommendBean;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.CarRecommendAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.brarotro.AutoAllDiscounts.ui.view.ScaleTransitionPagerTitleView;
import com.brarotro.AutoAllDiscounts.utils.ImageLoaderUtils;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;
import com.brarotro.AutoAllDiscounts.utils.Utils;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * Registered as the adapter's load-more listener in initView, and as the back button's click
 * listener in refreshData.
 */
public class CarRecommendActivity extends BaseActivity implements View.OnClickListener, RecyclerArrayAdapter.OnLoadMoreListener {

    @BindView(R.id.toolbar_back)
    ImageView back_img;
    @BindView(R.id.toolbar_title)
    TextView toolBar_title;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_doc)
    TextView tv_doc;
    @BindView(R.id.tabs)
    MagicIndicator tabs;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.loading_view)
    View loading_view;
    @BindView(R.id.rl_tab)
    View rl_tab;

    @BindView(R.id.recyclerView)
    EasyRecyclerView lv_item_news;
    /**
     * Created in initView. Every response either appends to it or, on a tab switch, replaces its
     * contents.
     */
    private CarRecommendAdapter recommendAdapter;
    @BindView(R.id.bg)
    ImageView bg;
    private LinearLayoutManager layoutManager;
    private String customTag;
    private CarRecommendBean recommendBean;
    /**
     * Tag info from the first page only. The tab adapter reads its tag list for the count, titles
     * and ids, so it must be set before the navigator is attached.
     */
    private CarRecommendBean.DataBean.TagInfoBean tagInfo;
    private Intent detailIntent;
    private String tagsUrl = "https://api.autoportal.example/youhui/product/select/get-tags-car";
    /**
     * A 1-based page number sent with each request. It is reset to 1 on a tab switch and
     * incremented by onLoadMore.
     */
    private int pageIndex = 1;
    private int loadGeneration;
    /**
     * Used only to move the tabs indicator's selection; the tabs are not linked to a pager.
     */
    private FragmentContainerHelper fragmentHelper = new FragmentContainerHelper();
    private CommonNavigator commonNavigator;
    /**
     * Starts empty, but initView replaces it with the key extra, which is null when the intent has
     * none; loadData checks for that.
     */
    private String searchKey="";

    /**
     * Overrides the base hook with an empty body; the status bar is made translucent in initView
     * instead.
     */
    @Override
    protected void setStatusBar() {

    }

    /**
     * Order matters: the layout must be set and bound before any field is used, and the adapter
     * with its footers must exist before loadData, whose response writes into it.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_car_recommend);
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucent(this);
        customTag = getIntent().getStringExtra("custom_tag");
        searchKey = getIntent().getStringExtra("key");
        layoutManager = new LinearLayoutManager(this);
        lv_item_news.setLayoutManager(layoutManager);
        recommendAdapter = new CarRecommendAdapter(this);
        lv_item_news.setAdapterWithProgress(recommendAdapter);
        // Passes this activity as the load-more listener, so reaching the footer calls onLoadMore.
        recommendAdapter.setMore(R.layout.load_progress_foot, this);
        recommendAdapter.setNoMore(R.layout.view_nomore);
        lv_item_news.setEnabled(false);


        /**
         * 自定义显示Toolbar
         */
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                /**
                 * 自定义判定状态栏高度
                 */
                Rect frame = new Rect();
                // The top of the visible display frame is taken as the status bar height.
                getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                int statusBarHeight = frame.top;
                // limit is how far the bar scrolls before the header is covered by the toolbar,
                // status bar and tab row. For example, heights of 800, 150, 60 and 90 give a limit
                // of 500. If limit is 1 or less, the middle branch never runs, so the division
                // below never sees zero.
                int limit = appBarLayout.getHeight() - toolbar.getHeight() - statusBarHeight - rl_tab.getHeight();
                int absOffset = Math.abs(verticalOffset);
                // verticalOffset is 0 or negative, so absOffset is 0 only when the bar is fully
                // expanded. That state gives a transparent toolbar, a hidden title and a white
                // back icon.
                if (absOffset <= 0) {
                    //AppBarLayout完全展开，不显示标题
                    toolbar.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    toolBar_title.setVisibility(View.GONE);
                    back_img.setImageResource(R.drawable.white_return);
                    toolBar_title.setTextColor(getResources().getColor(R.color.white));
                } else if (absOffset > 0 && absOffset < limit) {
                    //透明度渐变
                    int alpha = Math.round(((absOffset - 0f) / limit) * 255);
                    // alpha scales with the scrolled share of limit. With a limit of 500, an
                    // offset of -100 gives 51, and an offset of -250 gives round(127.5) = 128.
                    toolbar.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                    // The threshold of 126 splits the fade near its middle. Up to it, white icons
                    // and light status-bar text are kept over the image. Beyond it, as at alpha
                    // 128, the icons and status-bar text turn dark and the title is shown.
                    if (alpha <= 126) {
                        back_img.setImageResource(R.drawable.white_return);
                        toolBar_title.setTextColor(getResources().getColor(R.color.white));
                        Utils.setStatusBarDarkMode(false, CarRecommendActivity.this);
                        toolBar_title.setVisibility(View.GONE);
                    } else {
                        back_img.setImageResource(R.drawable.renturn);
                        toolBar_title.setTextColor(getResources().getColor(R.color.color_333333));
                        Utils.setStatusBarDarkMode(true, CarRecommendActivity.this);
                        toolBar_title.setVisibility(View.VISIBLE);
                    }

                } else if (absOffset >= limit) {
                    //AppbarLayout完全折叠
                    toolbar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    // At or past limit the toolbar is opaque white with a dark title and back
                    // icon; the status-bar mode is left as the middle branch set it.
                    toolBar_title.setTextColor(getResources().getColor(R.color.color_333333));
                    back_img.setImageResource(R.drawable.renturn);
                    toolBar_title.setVisibility(View.VISIBLE);
                }
            }
        });
        // The first load is not a refresh and pageIndex is still 1, so its response fills the
        // header and the tabs.
        loadData(false);
    }

    /**
     * When refresh is true the list is replaced, as on a tab switch. When it is false a page is
     * appended, and on page 1 the header and tabs are also built. A failure shows a toast and
     * leaves the list unchanged; it hides the loading overlay, or steps a load-more back a page.
     */
    private void loadData(final boolean refresh) {
        // params is shared across calls, so clearing it keeps an earlier request's keys from being
        // sent again.
        params.clear();
        params.put("custom_tag", customTag);
        if (searchKey != null) {
            params.put("key", searchKey);
        }
        params.put("page", pageIndex + "");
        // A tab switch frees the code of a load-more still out for the previous tag, so the new
        // request is not dropped under the same code; the generation check ignores the old answer.
        if (refresh) {
            HttpLoader.cancelRequest(381);
            loadGeneration++;
        }
        final int generation = loadGeneration;
        // The response is parsed into CarRecommendBean and handed back as RBResponse, hence the
        // cast below. The value 381 is the request id passed to both callbacks.
        HttpLoader.postRequest(tagsUrl, params, CarRecommendBean.class, 381, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int sid, VolleyError error) {
                if (generation != loadGeneration) {
                    return;
                }
                MyToast.show(context, "请检查网络");
                if (!refresh && pageIndex > 1) {
                    pageIndex--;
                    recommendAdapter.pauseMore();
                } else {
                    loading_view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onGetResponseSuccess(int sid, RBResponse response) {
                if (generation != loadGeneration) {
                    return;
                }
                recommendBean = (CarRecommendBean) response;
                // On a tab switch the old tag's cars are dropped and the new first page is shown.
                // The header and tab strip stay as built by the first load.
                if (refresh) {
                    recommendAdapter.clear();
                    recommendAdapter.addAll(recommendBean.getData().getList());
                } else {
                    recommendAdapter.addAll(recommendBean.getData().getList());
                    // Only the very first load reaches this branch with pageIndex 1, because tab
                    // switches take the refresh branch and later pages only append.
                    if (pageIndex == 1) {//第一页
                        tagInfo = recommendBean.getData().getTag_info();
                        tv_title.setText(tagInfo.getTxt());
                        toolBar_title.setText(tagInfo.getTxt());
                        tv_doc.setText(tagInfo.getDesc());
                        //设置背景图
                        ImageLoader.getInstance().displayImage(tagInfo.getImgon(), bg, ImageLoaderUtils.getDefaultOptions());
                        // The loading overlay is hidden only here, so it stays up until the first
                        // page arrives.
                        loading_view.setVisibility(View.GONE);
                        // With no tag list, the tab row is hidden and no navigator is built.
                        if (tagInfo.getTags() != null) {
                            rl_tab.setVisibility(View.VISIBLE);
                            tabs.setBackgroundColor(getResources().getColor(R.color.white));
                            commonNavigator = new CommonNavigator(AutomakerApplication.getContext());
                            commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                                @Override
                                public int getCount() {
                                    return tagInfo.getTags().size();
                                }

                                @Override
                                public IPagerIndicator getIndicator(Context context) {
                                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                                    indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                                    indicator.setRoundRadius(8);
                                    indicator.setLineHeight(UIUtil.dip2px(context, 4.0));
                                    indicator.setLineWidth(UIUtil.dip2px(context, 12.0));
                                    indicator.setColors(Color.parseColor("#1590E3"));
                                    return indicator;
                                }

                                @Override
                                public IPagerTitleView getTitleView(Context context, final int index) {
                                    // Each title grows from 16 to 21 when selected and keeps the
                                    // same colour in both states, so size alone marks the
                                    // selection.
                                    ScaleTransitionPagerTitleView commonPagerTitleView = new ScaleTransitionPagerTitleView(context);
                                    commonPagerTitleView.setText(tagInfo.getTags().get(index).getName());
                                    commonPagerTitleView.setNormalColor(context.getResources().getColor(R.color.color_050B25));
                                    commonPagerTitleView.setSelectedColor(context.getResources().getColor(R.color.color_050B25));
                                    commonPagerTitleView.setTextSize(21);
                                    commonPagerTitleView.setmNormalSize(16f);
                                    commonPagerTitleView.setmSelectedSize(21f);
                                    commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Moves the indicator first, then reloads the list for
                                            // that tag from page 1 with refresh, so the old rows
                                            // are cleared.
                                            fragmentHelper.handlePageSelected(index);
                                            customTag = tagInfo.getTags().get(index).getId();
                                            pageIndex = 1;
                                            loadData(true);
                                        }
                                    });
                                    return commonPagerTitleView;
                                }
                            });
                            tabs.setNavigator(commonNavigator);
                            fragmentHelper.attachMagicIndicator(tabs);
                            // Selects the first tab without animation when the strip is first
                            // shown.
                            fragmentHelper.handlePageSelected(0, false);
                        } else {
                            rl_tab.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the back button is registered with this listener, in refreshData, so it is the only
        // case handled.
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // Advances the page before requesting, so the next response appends the following page for
        // the current customTag.
        pageIndex = this.pageIndex + 1;
        loadData(false);
    }

    @Override
    public void refreshData() {
        // Attaches the click handlers for the back button and for list rows.
        back_img.setOnClickListener(this);
        recommendAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                CarRecommendBean.DataBean.ListBean item = recommendAdapter.getItem(position);
                // Opens the car's details, passing the name and id taken from the tapped row.
                detailIntent = new Intent(context, CarSpecificsActivity.class);
                detailIntent.putExtra("name", item.getName());
                detailIntent.putExtra("id", item.getId());
                startActivity(detailIntent);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });
    }
}
