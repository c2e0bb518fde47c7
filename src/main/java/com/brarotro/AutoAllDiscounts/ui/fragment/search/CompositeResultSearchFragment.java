/*
 * Shows the combined search results for a keyword read from the "q" argument. One request fills a
 * header with a brand or car series card, tabbed series lists, and image, video, news and forum
 * sections, and paged requests then fill the list below it. createView inflates and binds the
 * header, styles its section titles and calls loadSearchResult. Its success handler sets each
 * section's visibility from the list sizes, adds the header to resultAdapter and calls onLoadMore,
 * so list pages start at 2. onLoadMore and loadMoreResults share the page counter and the
 * inherited params map. Taps open detail activities or post a SearchTabEvent, and the card actions
 * read the first entry of compositeData, so they need the composite response to have arrived.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.SearchComposite;
import com.brarotro.AutoAllDiscounts.bean.SearchCompositeMore;
import com.brarotro.AutoAllDiscounts.bean.VidoInfoBean;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.activity.BrandPresentationActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.BrandSpecificsActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.CarSpecificsActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.CommunityDetailsActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.EnquiryActivity1;
import com.brarotro.AutoAllDiscounts.ui.activity.LiveWebViewActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.MapStorageActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.NewDetaActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.ParametersActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.SearchVideoPlayActivity;
import com.brarotro.AutoAllDiscounts.ui.adapter.MyFrPagerAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.SearchCompCarSeriesAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.SearchCompImgAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.SearchCompNewsAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.SearchCompPostAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.SearchCompVideoAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.SearchNewsAdapter1;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.eventbus.SearchTabEvent;
import com.brarotro.AutoAllDiscounts.ui.view.AutoHeightViewPager;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.brarotro.AutoAllDiscounts.ui.view.NestListView;
import com.brarotro.AutoAllDiscounts.ui.view.NoScrollGridView;
import com.brarotro.AutoAllDiscounts.ui.view.ScaleTransitionPagerTitleView;
import com.brarotro.AutoAllDiscounts.utils.MyToast;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * Acts as its own load-more, grid/list item-click and button-click listener, so one onItemClick
 * and one onClick dispatch on the id of the source view.
 */
public class CompositeResultSearchFragment extends BaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener,AdapterView.OnItemClickListener,View.OnClickListener{
    /**
     * Page counter for the search requests. It is 1 for the composite request, onLoadMore moves it
     * forward before each list request, and a failed list request moves it back.
     */
    private int page = 1;
    /**
     * Sizes of the lists in the latest composite response, which decide which header sections
     * show. A signCount above zero selects the brand card over the series card.
     */
    private int carSeriesCount,imgCount,videoCount,postCount,newsCount,signCount;
    /**
     * Each header adapter is created on the first response that has entries for it, and is reused
     * after that with notifyDataSetChanged instead of a new adapter.
     */
    private SearchCompCarSeriesAdapter carSeriesAdapter;
    private SearchCompImgAdapter imgAdapter;
    private SearchCompVideoAdapter videoAdapter;
    private SearchCompPostAdapter postAdapter;
    private SearchCompNewsAdapter newsAdapter;
    /**
     * Adapter of the paged list under the header. It also hosts the header view, which is added
     * after the composite response.
     */
    private SearchNewsAdapter1 resultAdapter;

    //搜索接口地址
    public String searchUrl = "https://api.autodeals.example/youhui/c4/search-common/search";

    @BindView(R.id.fl_notfound)
    FrameLayout fl_notfound;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @BindView(R.id.loading_view)
    FrameLayout loading_view;
    @BindView(R.id.v_divider)
    View v_divider;

    /**
     * Header views, all looked up from headerView in bindViews rather than through ButterKnife,
     * because the header is inflated on its own and handed to resultAdapter.
     */
    private TextView hotSeriesTitle, newsCorrelationTitle, videoCorrelationTitle, imgCorrelationTitle, forumCorrelationTitle;
    private View headerView;
    /**
     * Shared by every navigation handler, and each one replaces it with a new Intent before
     * starting the activity.
     */
    private Intent intent;
    private String keyword;
    private TextView enquiryButton, parameterButton,seriesNameText,seriesPriceText,salesRankText,tagText;
    private TextView brandNameText,carModelText,pailiangText, zhScoreText, brandText, classifyText, brandMoreButton,videoMoreButton,newsMoreButton,forumMoreButton,imgMoreButton;
    private ImageView seriesImage,brandIcon;
    private View seriesLayout,seriesClickArea,tagColorView, zhScoreLayout,divider, brandLayout,brandIntroLayout,imgLayout,videoLayout,newsLayout,forumLayout;
    private NestListView newsListView,forumListView;
    private NoScrollGridView seriesGrid,imgGrid,videoGrid;
    /**
     * Data of the latest composite response. It is null until that response arrives, and the click
     * handlers and tab title views read from it.
     */
    private  SearchComposite.DataBeanX compositeData;
    private MagicIndicator magicIndicator;
    private AutoHeightViewPager autoViewPager;
    private MyFrPagerAdapter pagerAdapter;
    private CommonNavigator commonNavigator;
    private ArrayList<String> tabTitles = new ArrayList<String>();
    private ArrayList<Fragment> tabFragments = new ArrayList<Fragment>();
    private Fragment sameLevelFragment, carModelFragment;
    /**
     * Runs the delayed resetHeight after the tabs are built. onDestroy clears its queue and sets
     * it to null, which is why setupBrandTabs checks it for null.
     */
    Handler handler = new Handler();

    /**
     * Needs createView to have run first, because it dereferences resultAdapter and the header
     * views, which are only assigned there and in bindViews. Header buttons and grids all route to
     * this fragment's onClick and onItemClick.
     */
    private void setListeners() {
        enquiryButton.setOnClickListener(this);
        seriesLayout.setOnClickListener(this);
        brandMoreButton.setOnClickListener(this);
        imgMoreButton.setOnClickListener(this);
        videoMoreButton.setOnClickListener(this);
        newsMoreButton.setOnClickListener(this);
        forumMoreButton.setOnClickListener(this);
        brandIntroLayout.setOnClickListener(this);
        parameterButton.setOnClickListener(this);
        tagColorView.setOnClickListener(this);
        seriesClickArea.setOnClickListener(this);

        resultAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                // Rows are SearchCompositeMore entries. Sign "article" opens the article screen
                // with id and image, and any other sign opens the community post screen with only
                // url and title.
                SearchCompositeMore.DataBean dataBean = resultAdapter.getItem(position);
                if(dataBean.getSign().equals("article")){
                    intent = new Intent(context, NewDetaActivity.class);
                    intent.putExtra("url", dataBean.getShareurl());
                    intent.putExtra("title", dataBean.getSharetitle());
                    intent.putExtra("id", ""+dataBean.getId());
                    intent.putExtra("imgurl", dataBean.getImg());
                }else{
                    intent = new Intent(context, CommunityDetailsActivity.class);
                    intent.putExtra("url", dataBean.getShareurl());
                    intent.putExtra("title", dataBean.getSharetitle());
                }
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });

        seriesGrid.setOnItemClickListener(this);
        imgGrid.setOnItemClickListener(this);
        videoGrid.setOnItemClickListener(this);
        newsListView.setOnItemClickListener(this);
        forumListView.setOnItemClickListener(this);
    }


    /**
     * The bundle should carry the search keyword under "q", which createView reads with an
     * empty-string default.
     */
    public static Fragment newInstance(Bundle bundle) {
        Fragment networkSearchFragment = new CompositeResultSearchFragment();
        networkSearchFragment.setArguments(bundle);
        return networkSearchFragment;
    }

    @Override
    public void initData() {
        // Resets the counter so the composite request asks for page 1 before any list page.
        page = 1;
        setListeners();
    }

    @Override
    public View createView() {
        // The view is inflated without a parent, and the header is a separate layout inflated in
        // bindViews, so ButterKnife binds only the four fields of the main layout.
        View view = View.inflate(context, R.layout.fragment_composite_result_search, null);
        ButterKnife.bind(this, view);
        bindViews();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A missing "q" gives an empty keyword. The spans below then cover zero characters, and
        // the titles show only their fixed suffix.
        keyword = getArguments().getString("q", "");
        resultAdapter = new SearchNewsAdapter1(getActivity(), keyword);
        recyclerView.setAdapterWithProgress(resultAdapter);
        // Registers this fragment as the load-more listener, with load_progress_foot as the footer
        // layout.
        resultAdapter.setMore(R.layout.load_progress_foot, this);

        resultAdapter.setNoMore(null);
        recyclerView.setRefreshing(false);
        // One span colours the keyword part of each section title. For a keyword of 3 characters
        // the span covers indices 0 to 3, and the fixed suffix after it keeps the default colour.
        ForegroundColorSpan keywordColor = new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_0096FF));
        String carSeries  = keyword + "热门车系";
        SpannableStringBuilder builder = new SpannableStringBuilder(carSeries);
        builder.setSpan(keywordColor, 0, keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hotSeriesTitle.setText(builder);

        carSeries  = keyword + "相关新闻";
        builder = new SpannableStringBuilder(carSeries);
        builder.setSpan(keywordColor, 0, keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        newsCorrelationTitle.setText(builder);

        carSeries  = keyword + "相关图片";
        builder = new SpannableStringBuilder(carSeries);
        builder.setSpan(keywordColor, 0, keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        imgCorrelationTitle.setText(builder);

        carSeries  = keyword + "相关视频";
        builder = new SpannableStringBuilder(carSeries);
        builder.setSpan(keywordColor, 0, keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        videoCorrelationTitle.setText(builder);

        carSeries  = keyword + "相关帖子";
        builder = new SpannableStringBuilder(carSeries);
        builder.setSpan(keywordColor, 0, keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        forumCorrelationTitle.setText(builder);

        // Starts the composite request. List pages follow from its success handler.
        loadSearchResult(page);

        return view;
    }


    /**
     * 加载综合搜索结果
     */
    private void loadSearchResult(final int page) {
        // params is inherited and shared with loadMoreResults, so it is cleared before the four
        // query fields are put.
        params.clear();
        params.put("code", keyword.toString());
        params.put("type", "1");
        params.put("page", String.valueOf(CompositeResultSearchFragment.this.page));
        params.put("source", "app");

        // The response is parsed as SearchComposite. The list requests use the same URL and the
        // same fields but parse SearchCompositeMore.
        HttpLoader.getRequest(searchUrl, params, SearchComposite.class, 346, new HttpLoader.ResponseListener() {

            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse responseParams) {
                SearchComposite searchComposite = (SearchComposite) responseParams;
                compositeData = searchComposite.getData();
                // The counts are stored in fields because the visibility branches below all test
                // them.
                carSeriesCount = compositeData.getBseriesInfo().size();
                imgCount = compositeData.getImgInfo().size();
                videoCount = compositeData.getVidoInfo().size();
                postCount = compositeData.getPostInfo().size();
                newsCount = compositeData.getStoryInfo().getData().size();
                signCount = compositeData.getSignInfo().size();

                // The not-found view depends only on the five content counts. signCount is not
                // tested, so a response with only a brand entry still shows it.
                if (carSeriesCount == 0 && imgCount == 0 && videoCount == 0 && postCount == 0 && newsCount == 0) {
                    fl_notfound.setVisibility(View.VISIBLE);
                } else {
                    fl_notfound.setVisibility(View.GONE);
                }

                // The divider follows the series count alone, in both the brand and the series
                // branch.
                if(carSeriesCount == 0){
                    v_divider.setVisibility(View.GONE);
                }else{
                    v_divider.setVisibility(View.VISIBLE);
                }

                //品牌查询
                if(signCount > 0){
                    // Brand query: the series card is hidden. The brand card is filled from the
                    // first sign entry but is shown only when there are series to list in
                    // seriesGrid. Example: signCount 1 with carSeriesCount 0 hides both cards.
                    seriesLayout.setVisibility(View.GONE);
                    if(carSeriesCount == 0){
                        brandLayout.setVisibility(View.GONE);
                    }else{
                        brandLayout.setVisibility(View.VISIBLE);
                    }
                    brandText.setText(compositeData.getSignInfo().get(0).getSignname());
                    // Shows the classify value, a bar, then the sale count inside the fixed text,
                    // all from the first sign entry.
                    classifyText.setText(compositeData.getSignInfo().get(0).getClassify()+" | "+"在售"+compositeData.getSignInfo().get(0).getSalenum()+"款车系");
                    ImageLoader.getInstance().displayImage(compositeData.getSignInfo().get(0).getLogo(), brandIcon);
                    // The grid adapter is built once with this response's series list, and later
                    // responses only notify it.
                    if (carSeriesAdapter == null) {
                        carSeriesAdapter = new SearchCompCarSeriesAdapter(context, R.layout.search_comp_car_series_item, compositeData.getBseriesInfo());
                        seriesGrid.setAdapter(carSeriesAdapter);
                    } else {
                        carSeriesAdapter.notifyDataSetChanged();
                    }
                }else {
                    //车系查询
                    brandLayout.setVisibility(View.GONE);
                    // Series query: the first series entry fills the card and the tabs below it.
                    // With no series the card stays hidden.
                    if(carSeriesCount > 0) {
                        seriesLayout.setVisibility(View.VISIBLE);
                        seriesNameText.setText(compositeData.getBseriesInfo().get(0).getName());
                        seriesPriceText.setText(compositeData.getBseriesInfo().get(0).getMsrp());
                        brandNameText.setText(compositeData.getBseriesInfo().get(0).getBrandname());
                        carModelText.setText(compositeData.getBseriesInfo().get(0).getAddone1());
                        salesRankText.setText(compositeData.getBseriesInfo().get(0).getSalepaihang());
                        // The sales rank is shown twice, raw in salesRankText and again inside the
                        // tag sentence.
                        tagText.setText("同级销量排行第"+compositeData.getBseriesInfo().get(0).getSalepaihang()+"名");

                        // An empty score string hides the score row. Otherwise the string is
                        // parsed as a double and shown with two decimals, so "8.5" becomes "8.50".
                        // A non-numeric string makes parseDouble throw NumberFormatException.
                        if(!compositeData.getBseriesInfo().get(0).getZhscore().equals("")){
                            Double zh_score = Double.parseDouble(compositeData.getBseriesInfo().get(0).getZhscore());
                            DecimalFormat df = new DecimalFormat("0.00");
                            String score = df.format(zh_score);
                            zhScoreText.setText(score);
                            zhScoreLayout.setVisibility(View.VISIBLE);
                        }else {
                            zhScoreLayout.setVisibility(View.GONE);
                        }

                        // pailiangText is set only when the value is non-empty, and the divider
                        // next to it shows only then. When the value is empty, the text keeps
                        // whatever it held.
                        if(!compositeData.getBseriesInfo().get(0).getPailiang().equals("")){
                            pailiangText.setText(compositeData.getBseriesInfo().get(0).getPailiang());
                            divider.setVisibility(View.VISIBLE);
                        }else{
                            divider.setVisibility(View.GONE);
                        }

                        ImageLoader.getInstance().displayImage(compositeData.getBseriesInfo().get(0).getImg(), seriesImage);
                        // Tabs are built only in this branch, once the series card has data.
                        setupBrandTabs();
                    }else{
                        seriesLayout.setVisibility(View.GONE);
                    }
                }

                //图片加载
                if (imgCount > 0) {
                    // Each section below follows the same rule: when its count is positive it is
                    // shown with an adapter on its list, and otherwise it is hidden.
                    imgLayout.setVisibility(View.VISIBLE);
                    if (imgAdapter == null) {
                        imgAdapter = new SearchCompImgAdapter(context, R.layout.search_comp_img_item, keyword, compositeData.getImgInfo());
                        imgGrid.setAdapter(imgAdapter);
                    } else {
                        imgAdapter.notifyDataSetChanged();
                    }
                } else {
                    imgLayout.setVisibility(View.GONE);

                }

                //加载视频
                if (videoCount > 0) {
                    videoLayout.setVisibility(View.VISIBLE);
                    if (videoAdapter == null) {
                        videoAdapter = new SearchCompVideoAdapter(context, R.layout.search_comp_video_item, keyword, compositeData.getVidoInfo());
                        videoGrid.setAdapter(videoAdapter);
                    } else {
                        videoAdapter.notifyDataSetChanged();
                    }
                } else {
                    videoLayout.setVisibility(View.GONE);
                }

                //加载新闻
                if (newsCount > 0) {
                    newsLayout.setVisibility(View.VISIBLE);
                    if (newsAdapter == null) {
                        // News entries come from the nested data list of storyInfo, which is the
                        // same list newsCount measured.
                        newsAdapter = new SearchCompNewsAdapter(context, R.layout.layout_search_news_single_item, keyword, compositeData.getStoryInfo().getData());
                        newsListView.setAdapter(newsAdapter);
                    } else {
                        newsAdapter.notifyDataSetChanged();
                    }
                } else {
                    newsLayout.setVisibility(View.GONE);
                }

                //加载论坛
                if (postCount > 0) {
                    forumLayout.setVisibility(View.VISIBLE);
                    if (postAdapter == null) {
                        postAdapter = new SearchCompPostAdapter(context, R.layout.layout_news_single_item, keyword, compositeData.getPostInfo());
                        forumListView.setAdapter(postAdapter);
                    } else {
                        postAdapter.notifyDataSetChanged();
                    }
                } else {
                    forumLayout.setVisibility(View.GONE);

                }

                // The header view already holds its content, so onBindView has nothing to do.
                // addHeader runs on each success of this request, and createView issues that
                // request once.
                resultAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {

                    @Override
                    public View onCreateView(ViewGroup parent) {
                        return headerView;
                    }

                    @Override
                    public void onBindView(View view) {

                    }
                });
                // Starts the paged list. onLoadMore moves page from 1 to 2 and requests it, so the
                // first list page fetched is page 2.
                onLoadMore();
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                // On failure the loading overlay is hidden, no header is added and nothing here
                // retries.
                loading_view.setVisibility(View.GONE);
                MyToast.show(context, "请检查您的网络");
            }
        });

    }


    /**
     * Called by the adapter's load-more footer, and once after the composite response. The counter
     * moves before the request, so loadMoreResults sends the next page.
     */
    @Override
    public void onLoadMore() {
        page++;
        loadMoreResults();
    }


    /**
     * 加载更多综合搜索结果
     */
    private void loadMoreResults() {
        params.clear();
        params.put("code", keyword.toString());
        params.put("type", "1");
        params.put("page", String.valueOf(page));
        params.put("source", "app");
        // Captures the page this request asks for, and the success handler sets page back to it.
        final int requestPage = page;

        HttpLoader.getRequest(searchUrl, params, SearchCompositeMore.class, 103, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse responseParams) {

                // A cached copy of the page can follow the error call, so page moves back to it.
                page = requestPage;
                SearchCompositeMore searchCompositeMore = (SearchCompositeMore) responseParams;
                // Rows are appended after the existing ones. An empty data list adds no rows.
                resultAdapter.addAll(searchCompositeMore.getData());
                resultAdapter.notifyDataSetChanged();
                // The loading overlay is hidden when a list page arrives, not when the composite
                // response does.
                loading_view.setVisibility(View.GONE);
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                MyToast.show(context, "请检查您的网络");
                // Rolls the counter back so the next load asks for the same page again. Example: a
                // failed page 3 leaves page at 2, and the next onLoadMore asks for page 3 again.
                page--;
                resultAdapter.pauseMore();
            }
        });
    }



    /**
     * 初始化列表头部View
     */
    private void bindViews(){

        // Inflated without a parent so resultAdapter can host it as a header. Every header field
        // below is looked up from it, and createView calls this before setting the titles.
        headerView = View.inflate(context , R.layout.prd_brand_search1,null);

        seriesLayout = headerView.findViewById(R.id.ll_series);
        seriesClickArea = headerView.findViewById(R.id.rl_series);

        seriesImage = (ImageView) headerView.findViewById(R.id.iv_series);
        seriesNameText = (TextView) headerView.findViewById(R.id.tv_series_name);
        seriesPriceText = (TextView) headerView.findViewById(R.id.tv_series_msrp);

        enquiryButton = (TextView) headerView.findViewById(R.id.tv_enquiry);
        //顶部tab
        magicIndicator = (MagicIndicator) headerView.findViewById(R.id.tab_list);
        autoViewPager = (AutoHeightViewPager) headerView.findViewById(R.id.auto_vp);

        parameterButton = (TextView) headerView.findViewById(R.id.tv_parameter);
        salesRankText = (TextView) headerView.findViewById(R.id.tv_num);

        tagText = (TextView) headerView.findViewById(R.id.tv_tag);
        tagColorView = headerView.findViewById(R.id.tag_renk);
        zhScoreLayout = headerView.findViewById(R.id.ll_zh_score);
        zhScoreText = (TextView) headerView.findViewById(R.id.tv_zh_score);

        brandNameText = (TextView) headerView.findViewById(R.id.tv_brandname);
        carModelText = (TextView) headerView.findViewById(R.id.tv_car_model);
        pailiangText = (TextView) headerView.findViewById(R.id.tv_pailiang);
        divider = headerView.findViewById(R.id.dv);

        brandLayout = headerView.findViewById(R.id.ll_brand);
        brandIntroLayout = headerView.findViewById(R.id.ll_brand_intro);
        // From here the lookups use the generic findViewById, which infers the target type, so no
        // casts are needed.
        brandIcon = headerView.findViewById(R.id.iv_brand_icon);
        brandText = headerView.findViewById(R.id.tv_brand);
        classifyText = headerView.findViewById(R.id.tv_dos);
        brandMoreButton = headerView.findViewById(R.id.tv_brand_more);

        seriesGrid = headerView.findViewById(R.id.gv_series);
        hotSeriesTitle = headerView.findViewById(R.id.tv_hot_series);
        imgLayout = headerView.findViewById(R.id.ll_img);
        imgGrid = headerView.findViewById(R.id.gv_img);
        imgMoreButton = headerView.findViewById(R.id.tv_img_more);
        imgCorrelationTitle = headerView.findViewById(R.id.tv_img_correlation);
        videoLayout = headerView.findViewById(R.id.ll_video);
        videoGrid = headerView.findViewById(R.id.gv_video);
        videoMoreButton = headerView.findViewById(R.id.tv_video_more);
        videoCorrelationTitle = headerView.findViewById(R.id.tv_video_correlation);
        newsLayout = headerView.findViewById(R.id.ll_news);
        newsListView = headerView.findViewById(R.id.lv_news);
        newsMoreButton = headerView.findViewById(R.id.tv_news_more);
        newsCorrelationTitle = headerView.findViewById(R.id.tv_news_correlation);
        forumLayout = headerView.findViewById(R.id.ll_forum);
        forumListView = headerView.findViewById(R.id.lv_forum);
        forumMoreButton = headerView.findViewById(R.id.tv_forum_more);
        forumCorrelationTitle = headerView.findViewById(R.id.tv_forum_correlation);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view. The card actions read entry 0 of the series or
        // sign list, so they need compositeData to be set and that list to be non-empty.
        switch (v.getId()) {
            case R.id.tv_enquiry: //询价
                intent = new Intent(context, EnquiryActivity1.class);
                // The series id arrives as a string and is passed as an Integer extra.
                // Integer.valueOf throws NumberFormatException on a non-numeric id.
                intent.putExtra("bseries_id", Integer.valueOf(compositeData.getBseriesInfo().get(0).getId()));
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.open_in,R.anim.open_out);

                break;
            case R.id.tv_brand_more: //品牌更多
                int id = compositeData.getSignInfo().get(0).getId();
                startDetailActivity(BrandSpecificsActivity.class, "" + id, compositeData.getSignInfo().get(0).getSignname());
                break;
            //图文搜索
            case R.id.tv_img_more:
                // The "more" links open no screen here. Each posts a SearchTabEvent on the default
                // EventBus with a number per section: 1 news, 2 images, 3 video, 4 forum.
                EventBus.getDefault().post(new SearchTabEvent(2));
                break;

            //视频搜索
            case R.id.tv_video_more:
                EventBus.getDefault().post(new SearchTabEvent(3));
                break;

            case R.id.tv_news_more: //新闻搜索
                EventBus.getDefault().post(new SearchTabEvent(1));
                break;
            case R.id.tv_forum_more: //论坛搜索
                EventBus.getDefault().post(new SearchTabEvent(4));
                break;
            case R.id.ll_brand_intro: //品牌介绍
                intent = new Intent(context, BrandPresentationActivity.class);
                intent.putExtra("id", "" + compositeData.getSignInfo().get(0).getId());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.open_in,R.anim.open_out);
                break;
            case R.id.tv_parameter: //参数配置菜单
                intent = new Intent(context, ParametersActivity.class);
                intent.putExtra("param_url", compositeData.getBseriesInfo().get(0).getParam());
                intent.putExtra("param_desp_url", compositeData.getBseriesInfo().get(0).getParam_desp());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.open_in,R.anim.open_out);
                break;
            case R.id.rl_series:
                // Same target and extras as tapping a series in seriesGrid, but always for entry
                // 0.
                String bseriesId = compositeData.getBseriesInfo().get(0).getId();
                startDetailActivity(CarSpecificsActivity.class, bseriesId + "", compositeData.getBseriesInfo().get(0).getName());
                break;
        }
    }

    /**
     * Passes id and name as string extras and starts the activity through context instead of the
     * fragment. It applies the same open animation as the other handlers.
     */
    private void startDetailActivity(Class<?> cls, String id, String name) {
        intent = new Intent(context, cls);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        context.startActivity(intent);
        getActivity().overridePendingTransition(R.anim.open_in,R.anim.open_out);
    }


    /**
     * Builds the tabs under the series card. A fragment is created only for the first two entries
     * of the series list, but a title is added for every entry, and the navigator count is the
     * number of tab fragments. tabTitles and tabFragments are appended to, never cleared.
     */
    private void setupBrandTabs() {
        // A series list with no entries leaves the tabs unbuilt.
        if(compositeData.getBseries_list().size() > 0){
            for (int i = 0; i < compositeData.getBseries_list().size(); i++) {
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("list",compositeData.getBseries_list().get(i).getData());

                // Entry 0 gets CarModelListFragment and entry 1 gets SeriesSameLevelListFragment,
                // and both are given autoViewPager. Example: three entries give three titles but
                // two fragments, so two tabs show.
                if(i == 0){
                    carModelFragment = CarModelListFragment.newInstance(bundle,autoViewPager);
                    tabFragments.add(carModelFragment);
                }else if(i == 1){
                    sameLevelFragment = SeriesSameLevelListFragment.newInstance(bundle,autoViewPager);
                    tabFragments.add(sameLevelFragment);
                }
                    tabTitles.add(compositeData.getBseries_list().get(i).getName());
            }

            // The pager adapter is made once, and a later call only notifies it about the grown
            // lists.
            if (pagerAdapter == null) {
                pagerAdapter = new MyFrPagerAdapter(getChildFragmentManager(), tabTitles, tabFragments);
                autoViewPager.setAdapter(pagerAdapter);
            } else {
                pagerAdapter.notifyDataSetChanged();
            }

            magicIndicator.setBackgroundColor(context.getResources().getColor(R.color.white));
            // A new navigator is built on every call, using the application context.
            commonNavigator = new CommonNavigator(AutomakerApplication.getContext());
            commonNavigator.setScrollPivotX(0.65f);
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return tabFragments.size();
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    // MODE_EXACTLY draws the indicator line at the fixed width set below: 15dp
                    // wide and 2dp high, converted to pixels.
                    indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                    indicator.setLineHeight(UIUtil.dip2px(context, 2.0D));
                    indicator.setLineWidth(UIUtil.dip2px(context, 15.0D));
                    indicator.setColors(Color.parseColor("#1590E3"));
                    return indicator;
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    ScaleTransitionPagerTitleView colorTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                    // Titles come straight from the series list, so every index below getCount has
                    // a matching entry.
                    colorTransitionPagerTitleView.setText(compositeData.getBseries_list().get(index).getName());
                    // The normal and selected colours are the same, so only the size change from
                    // 16 to 18 marks the selected tab.
                    colorTransitionPagerTitleView.setNormalColor(context.getResources().getColor(R.color.color_050B25));
                    colorTransitionPagerTitleView.setSelectedColor(context.getResources().getColor(R.color.color_050B25));
                    colorTransitionPagerTitleView.setTextSize(18f);
                    colorTransitionPagerTitleView.setmNormalSize(16f);
                    colorTransitionPagerTitleView.setmSelectedSize(18f);
                    colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Tapping a title switches the pager to that index.
                            autoViewPager.setCurrentItem(index);
                        }
                    });
                    return colorTransitionPagerTitleView;
                }
            });
            magicIndicator.setNavigator(commonNavigator);
            // Binds the indicator and the pager so that scrolling one moves the other.
            ViewPagerHelper.bind(magicIndicator, autoViewPager);
            // A limit of 2 keeps both tab fragments alive while either page shows.
            autoViewPager.setOffscreenPageLimit(2);
            autoViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    autoViewPager.resetHeight(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // handler is null after onDestroy, so a late response that reaches this point skips
            // the delayed call.
            if (handler != null) handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // ViewPager fires no page-selected event for its first page, so page 0 gets
                    // its resetHeight call here, 100ms after setup.
                    autoViewPager.resetHeight(0);
                }
            }, 100);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending callbacks so the delayed resetHeight cannot run after the fragment is
        // gone. Setting handler to null then tells setupBrandTabs to skip it.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dispatches on the grid or list that was tapped, and each case reads its row from the
        // adapter that fills that view.
        switch (parent.getId()) {
            case R.id.gv_series:
                SearchComposite.DataBeanX.BseriesInfoBean carSeries = carSeriesAdapter.getItem(position);
                String bseriesId = carSeries.getId();
                startDetailActivity(CarSpecificsActivity.class, bseriesId + "", carSeries.getName());
                break;
            case R.id.gv_img:
                SearchComposite.DataBeanX.ImgInfoBean img = imgAdapter.getItem(position);
                String type1 = img.getType();
                intent = new Intent(context, MapStorageActivity.class);
                intent.putExtra("picclassid", "1");
                intent.putExtra("name", img.getName());
                intent.putExtra("price", img.getMsrp());
                intent.putExtra("sid", img.getCatesubclass() + "");
                // Image entries of type "bseries" send prdid "0", and any other type sends the
                // entry's own prdid. picclassid is always "1" and cid "0", with an empty queryUrl.
                if(!type1.equals("bseries")){
                    intent.putExtra("prdid", img.getPrdid() + "");
                }else{
                    intent.putExtra("prdid", "0");
                }
                intent.putExtra("cid", "0");
                intent.putExtra("queryUrl", "");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.open_in,R.anim.open_out);
                break;
            case R.id.gv_video:
                VidoInfoBean video = videoAdapter.getItem(position);
                // Live videos open a web view on the app url. Any other type passes the whole bean
                // under "VIDEO" to the player.
                if(video.getVideo_type().equals("live")){
                    intent = new Intent(context, LiveWebViewActivity.class);
                    intent.putExtra("url", video.getAppurl());
                }else{
                    intent = new Intent(context,  SearchVideoPlayActivity.class);
                    intent.putExtra("VIDEO", video);
                }
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.open_in,R.anim.open_out);
                break;
            case R.id.lv_news:
                // News rows open the same article screen as list rows with sign "article", with
                // the image taken from title_pic1.
                SearchComposite.DataBeanX.StoryInfoBean.DataBean article = newsAdapter.getItem(position);
                intent = new Intent(context, NewDetaActivity.class);
                intent.putExtra("url", article.getShareurl());
                intent.putExtra("title", article.getSharetitle());
                intent.putExtra("id", article.getId()+"");
                intent.putExtra("imgurl", article.getTitle_pic1());
                context.startActivity(intent);
                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                break;
            case R.id.lv_forum:
                // Forum rows open the community screen with only url and title, like the
                // non-article list rows.
                SearchComposite.DataBeanX.PostInfoBean post = postAdapter.getItem(position);
                intent = new Intent(context, CommunityDetailsActivity.class);
                intent.putExtra("url", post.getShareurl());
                intent.putExtra("title", post.getSharetitle());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.open_in,R.anim.open_out);
                break;
        }
    }

}
