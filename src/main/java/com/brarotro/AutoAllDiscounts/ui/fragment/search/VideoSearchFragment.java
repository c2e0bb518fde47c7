/*
 * Shows video search results for the keyword in the fragment's "q" argument. Results are fetched
 * page by page through HttpLoader and appended to a SearchVideoAdapter. A page-1 response clears
 * the list, reloads the category and publish-time option lists, and shows or hides the not-found
 * view; onLoadMore advances the page, while onRefresh resets it to 1. The SearchFilterView opens
 * either a tag flow of categories or a grid of time options; a pick stores its id in categoryId or
 * publishTimeId, which requestVideos sends, and reloads from page 1. initData uses views and the
 * adapter built in createView, so it must run after it.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.SearchVideo;
import com.brarotro.AutoAllDiscounts.bean.VidoInfoBean;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.activity.LiveWebViewActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.SearchVideoPlayActivity;
import com.brarotro.AutoAllDiscounts.ui.adapter.SearchNewsClassifyAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.SearchVideoAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.brarotro.AutoAllDiscounts.ui.view.NoScrollGridView;
import com.brarotro.AutoAllDiscounts.ui.view.SearchFilterView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

/**
 * 视频搜索结果
 */
public class VideoSearchFragment extends BaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener {

    /**
     * Filled by VideoSearchFragment_ViewBinding when ButterKnife.bind runs in createView, and set
     * back to null when that binding is unbound.
     */
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    @BindView(R.id.loading_view)
    FrameLayout loading_view;

    @BindView(R.id.fl_notfound)
    FrameLayout fl_notfound;

    @BindView(R.id.filter)
    SearchFilterView filter;

    private Intent jumpIntent;
    /**
     * Replaced from every page-1 response; the filter panels read these lists each time they are
     * opened.
     */
    private List<SearchVideo.DataBean.CategoryBean> categories;
    private List<SearchVideo.DataBean.TimeArrayBean> timeOptions;

    private View classifyView;
    private NoScrollGridView classifyGrid;//分类Gridview
    private SearchNewsClassifyAdapter classifyAdapter;

    private View tagView;
    private LayoutInflater inflater;
    private TagFlowLayout tagLayout;//标签流式布局

    private SearchVideo searchResult;
    private SearchVideoAdapter videoAdapter;

    private String searchKeyword;
    /**
     * One-based page number sent as "page"; the value 1 also marks a fresh search, whose response
     * replaces the list instead of appending to it.
     */
    private int page = 1;
    /** Raised by each new search or filter pick; an answer for an older one is ignored. */
    private int searchGeneration;

    public String searchUrl = "https://api.example/youhui/c4/search-common/search";

    /**
     * Both ids start at "0" and are sent as "sign" and "publish_time"; the panels compare them
     * with option ids to highlight the current choice.
     */
    private String categoryId = "0";
    private String publishTimeId = "0";

    public static Fragment newInstance(Bundle args) {
        Fragment fragment = new VideoSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initClassifyView() {
        classifyView = View.inflate(context, R.layout.search_classify_gridview, null);
        classifyGrid = (NoScrollGridView) classifyView.findViewById(R.id.gv_classify);
    }

    private void initTagView() {
        inflater = LayoutInflater.from(context);
        tagView = View.inflate(context, R.layout.layout_tag_flow_city, null);
        tagLayout = (TagFlowLayout) tagView.findViewById(R.id.flow_layout);
    }

    /**
     * 请求视频
     */
    public void requestVideos() {
        // The params map is reused by every request, so clearing it first means only the keys set
        // below are sent.
        params.clear();
        params.put("code", searchKeyword.toString());
        params.put("type", "4");
        params.put("source", "app");
        params.put("sign", categoryId);
        params.put("publish_time", publishTimeId);
        params.put("page", String.valueOf(page));
        final int requestPage = page;
        final int generation = searchGeneration;

        // SearchVideo.class tells HttpLoader which type to parse the response into, which is why
        // the cast on success holds.
        HttpLoader.getRequestWithFlag(searchUrl, params, SearchVideo.class, 342, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int tag, RBResponse response) {
                if (generation != searchGeneration) {
                    return;
                }
                // A cached copy of the page can follow the error call, so page moves back to it.
                page = requestPage;
                searchResult = (SearchVideo) response;
                // The not-found view appears only when page 1 is empty; an empty later page, say
                // page 3, hides it and adds nothing, so earlier results stay visible.
                if (searchResult.getData() != null && searchResult.getData().getVidoInfo().size() == 0 && page == 1) {
                    fl_notfound.setVisibility(View.VISIBLE);
                } else {
                    fl_notfound.setVisibility(View.GONE);
                }
                if (searchResult.getData() == null) {
                    if (null != loading_view) {
                        loading_view.setVisibility(View.GONE);
                    }
                    return;
                }

                // A new search or filter change starts at page 1, so the old items are dropped and
                // the filter options are taken from this response.
                if (page == 1) {
                    videoAdapter.clear();
                    categories = searchResult.getData().getCategory();
                    timeOptions = searchResult.getData().getTime_array();

                    // No branch here shows the filter again once it has been hidden.
                    if (categories.size() == 0) {
                        filter.setVisibility(View.GONE);
                    }
                }

                videoAdapter.addAll(searchResult.getData().getVidoInfo());
                if (null != loading_view) {
                    loading_view.setVisibility(View.GONE);
                }
            }

            // A failed load-more steps page back and stops the footer; the list keeps its current
            // state and the loading view is hidden.
            @Override
            public void onGetResponseError(int tag, VolleyError errorMsg) {
                if (generation != searchGeneration) {
                    return;
                }
                if (null != loading_view) {
                    loading_view.setVisibility(View.GONE);
                }
                if (page > 1) {
                    page--;
                    videoAdapter.pauseMore();
                }
            }
        }, true);
    }

    @Override
    public void initData() {
        videoAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                VidoInfoBean bean = videoAdapter.getItem(i);
                // Items whose type is "live" open LiveWebViewActivity with the item's app url;
                // every other item passes the whole bean to SearchVideoPlayActivity under "VIDEO".
                if (bean.getVideo_type().equals("live")) {
                    jumpIntent = new Intent(context, LiveWebViewActivity.class);
                    jumpIntent.putExtra("url", bean.getAppurl());
                } else {
                    jumpIntent = new Intent(context, SearchVideoPlayActivity.class);
                    jumpIntent.putExtra("VIDEO", bean);
                }
                startActivity(jumpIntent);
                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });

        filter.setOnFilterClickListener(new SearchFilterView.OnFilterClickListener() {
            @Override
            public void onFilterClick(int position) {
                filter.showFilter(position);
                // Position 0 opens the category panel; any other position opens the publish-time
                // grid.
                if (position == 0) {//分类
                    // A new TagAdapter is built on each open so the highlight follows the current
                    // categoryId: the chosen tag gets blue text and a stroked background, while
                    // the others only get gray text.
                    tagLayout.setAdapter(new TagAdapter<SearchVideo.DataBean.CategoryBean>(categories) {
                        @Override
                        public View getView(FlowLayout parent, int position, SearchVideo.DataBean.CategoryBean bean) {
                            TextView tv = (TextView) inflater.inflate(R.layout.search_filter_item, tagLayout, false);
                            // categoryId is stored as "" + id, so the option id is turned into a
                            // string the same way before comparing.
                            if (categoryId.equals("" + bean.getId())) {
                                tv.setTextColor(context.getResources().getColor(R.color.color_1590e3));
                                tv.setBackground(context.getResources().getDrawable(R.drawable.background_stroke_search_1590e3));
                            } else {
                                tv.setTextColor(context.getResources().getColor(R.color.color_666666));
                            }
                            tv.setText(bean.getName());
                            return tv;
                        }
                    });

                    //标签的点击事件
                    tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                        @Override
                        public boolean onTagClick(View view, int i, FlowLayout flowLayout) {
                            SearchVideo.DataBean.CategoryBean bean = categories.get(i);
                            categoryId = "" + bean.getId();
                            // The option named "不限" puts the default label "全部分类" back on the
                            // first filter tab.
                            filter.setType1(bean.getName().equals("不限") ? "全部分类" : bean.getName());
                            onRefresh();
                            filter.hideFilter();
                            return true;
                        }
                    });

                    filter.setLlContent(tagView);
                } else {//发布时间
                    // The adapter is rebuilt with the current publishTimeId each time the panel
                    // opens, so its marked item matches the last pick.
                    classifyAdapter = new SearchNewsClassifyAdapter(context, R.layout.search_top_type_item, publishTimeId);
                    classifyAdapter.setData(timeOptions);
                    classifyGrid.setAdapter(classifyAdapter);

                    filter.setLlContent(classifyView);
                }
            }
        });

        //发布时间的点击事件
        classifyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Object bean = classifyAdapter.getItem(i);
                // Only TimeArrayBean items change publishTimeId and the tab label; the restyle and
                // reload below run for any item.
                if (bean instanceof SearchVideo.DataBean.TimeArrayBean) {
                    SearchVideo.DataBean.TimeArrayBean beanType2 = (SearchVideo.DataBean.TimeArrayBean) bean;
                    publishTimeId = "" + beanType2.getId();
                    filter.setType2(beanType2.getName().equals("不限")?"发布时间":beanType2.getName());
                }

                // The grid's children are restyled directly: the tapped index gets blue text and a
                // stroked background, and every other child gets gray text on a light background.
                int count = adapterView.getCount();
                for(int j =0;j<count;j++){
                    View view1 = adapterView.getChildAt(j);
                    TextView tv = (TextView) view1.findViewById(R.id.tv_hot);
                    if(i==j){//你的某个item被选中
                        tv.setTextColor(context.getResources().getColor(R.color.color_0096FF));
                        tv.setBackground(context.getResources().getDrawable(R.drawable.background_stroke_159e3));
                    }else{
                        //其他item做的事情
                        tv.setTextColor(context.getResources().getColor(R.color.color_666666));
                        tv.setBackground(context.getResources().getDrawable(R.drawable.background_f5f5fa));
                    }
                }
                // Reloads from page 1 with the new publishTimeId, then closes the panel.
                onRefresh();
                filter.hideFilter();
            }
        });
    }

    @Override
    public View createView() {
        View view = View.inflate(context, R.layout.fragment_result_classify_search, null);

        // Must come before the field uses below, which would otherwise still be null.
        ButterKnife.bind(this, view);

        // A missing "q" argument gives an empty keyword.
        searchKeyword = getArguments().getString("q", "");

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        videoAdapter = new SearchVideoAdapter(getActivity(), searchKeyword);
        recyclerView.setAdapterWithProgress(videoAdapter);
        // Registers this fragment as the load-more listener, with a progress footer layout.
        videoAdapter.setMore(R.layout.load_progress_foot, this);
        videoAdapter.setNoMore(null);

        filter.setType1("全部分类");

        // A visible fragment loads at once; a hidden one waits for setUserVisibleHint.
        if (getUserVisibleHint()) {
            requestVideos();
        }

        initClassifyView();
        initTagView();

        return view;
    }

    @Override
    public void onLoadMore() {
        // The next page is requested with the same keyword and filters, and its items are
        // appended.
        page++;
        requestVideos();
    }

    /**
     * Called after each filter pick so the list is rebuilt from the first page.
     */
    public void onRefresh() {
        page = 1;
        // Frees the code of a page still loading for the old choice, so this request is not
        // dropped; that page's answer is then ignored.
        HttpLoader.cancelRequest(342);
        searchGeneration++;
        requestVideos();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refetches only while still on page 1, so a list that has been paged further is not reset
        // when the fragment becomes visible again. A null videoAdapter means createView has not
        // run yet, and createView then starts the request itself.
        if (isVisibleToUser && page == 1) {
            searchKeyword = getArguments().getString("q", "");
            if (videoAdapter != null) {
                requestVideos();
            }
        }
    }
}
