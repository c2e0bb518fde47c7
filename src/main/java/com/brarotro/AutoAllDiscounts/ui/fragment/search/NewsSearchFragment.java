/*
 * The news tab of the search results: articles for the keyword in the "q" argument, page by page
 * from the search service (type 2), in a SearchNewsAdapter. Its two filters, category and publish
 * time, open a grid of the options of the latest first page; a pick reloads from page 1. Like
 * VideoSearchFragment it loads once it is visible. A tap opens the article in NewDetaActivity.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.SearchNews1;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.activity.NewDetaActivity;
import com.brarotro.AutoAllDiscounts.ui.adapter.SearchNewsAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.SearchNewsClassifyAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.brarotro.AutoAllDiscounts.ui.view.NoScrollGridView;
import com.brarotro.AutoAllDiscounts.ui.view.SearchFilterView;

import java.util.ArrayList;
import java.util.List;

public class NewsSearchFragment extends BaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener {

    /**
     * The same endpoint as ForumSearchFragment; the two tabs are told apart by the "type"
     * parameter, 2 here and 5 there.
     */
    public String searchUrl = "https://api.example/youhui/c4/search-common/search";

    private EasyRecyclerView recyclerView;
    private FrameLayout loadingView;
    private FrameLayout notFoundView;
    private SearchFilterView filter;
    private View classifyView;
    private NoScrollGridView classifyGrid;
    private SearchNewsClassifyAdapter classifyAdapter;
    private SearchNewsAdapter newsAdapter;

    /**
     * Empty until a first page brings options, so a filter opened before that shows an empty grid.
     */
    private List<SearchNews1.DataBeanX.CategoryBean> categories = new ArrayList<>();
    private List<SearchNews1.DataBeanX.TimeArrayBean> timeOptions = new ArrayList<>();
    private String keyword;
    /**
     * The page last asked for or loaded; onLoadMore raises it before a request, and both answer
     * paths set it back to the page really held.
     */
    private int page = 1;
    /** Raised by each new choice; an answer for an older one is ignored. */
    private int searchGeneration;
    /** The open filter: 0 category, 1 publish time. */
    private int filterShown;
    /**
     * "0" is sent as sign and publish_time until a pick, and is also handed to the classify
     * adapter to mark the current choice.
     */
    private String categoryId = "0";
    private String publishTimeId = "0";

    public static Fragment newInstance(Bundle args) {
        Fragment fragment = new NewsSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createView() {
        View view = View.inflate(context, R.layout.fragment_result_classify_search, null);
        recyclerView = view.findViewById(R.id.recyclerView);
        loadingView = view.findViewById(R.id.loading_view);
        notFoundView = view.findViewById(R.id.fl_notfound);
        filter = view.findViewById(R.id.filter);
        // A missing "q" argument searches for the empty string.
        keyword = getArguments().getString("q", "");

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        newsAdapter = new SearchNewsAdapter(getActivity(), keyword);
        recyclerView.setAdapterWithProgress(newsAdapter);
        // Registers this fragment as the load-more listener, so reaching the footer calls
        // onLoadMore.
        newsAdapter.setMore(R.layout.load_progress_foot, this);
        newsAdapter.setNoMore(null);
        filter.setType1("全部分类");
        filter.setType2("发布时间");

        // One grid serves both filters: it is inflated once here, and each opening only swaps its
        // adapter.
        classifyView = View.inflate(context, R.layout.search_classify_gridview, null);
        classifyGrid = classifyView.findViewById(R.id.gv_classify);

        // A tab that is already visible loads here, because setUserVisibleHint skips the load
        // while newsAdapter is still null.
        if (getUserVisibleHint()) {
            requestNews();
        }
        return view;
    }

    @Override
    public void initData() {
        newsAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                SearchNews1.DataBeanX.DataBean news = (SearchNews1.DataBeanX.DataBean) newsAdapter.getItem(position);
                Intent intent = new Intent(context, NewDetaActivity.class);
                intent.putExtra("url", news.getUrl());
                intent.putExtra("id", news.getId());
                intent.putExtra("title", news.getTitle());
                intent.putExtra("imgurl", news.getTitle_pic1());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });
        filter.setOnFilterClickListener(new SearchFilterView.OnFilterClickListener() {
            @Override
            public void onFilterClick(int position) {
                // Both filters share the grid and its click listener, so the open one is recorded
                // for the grid click to pick the right list.
                filterShown = position;
                filter.showFilter(position);
                // The adapter is rebuilt on every opening, so the current choice is marked.
                if (position == 0) {
                    classifyAdapter = new SearchNewsClassifyAdapter(context, R.layout.search_top_type_item, categoryId);
                    classifyAdapter.setData(categories);
                } else {
                    classifyAdapter = new SearchNewsClassifyAdapter(context, R.layout.search_top_type_item, publishTimeId);
                    classifyAdapter.setData(timeOptions);
                }
                classifyGrid.setAdapter(classifyAdapter);
                filter.setLlContent(classifyView);
            }
        });
        classifyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (filterShown == 0) {
                    SearchNews1.DataBeanX.CategoryBean category = categories.get(position);
                    categoryId = category.getId();
                    // Picking the "不限" option puts back the default label instead of showing that
                    // name.
                    filter.setType1(category.getName().equals("不限") ? "全部分类" : category.getName());
                } else {
                    SearchNews1.DataBeanX.TimeArrayBean time = timeOptions.get(position);
                    publishTimeId = time.getId();
                    filter.setType2(time.getName().equals("不限") ? "发布时间" : time.getName());
                }
                // The new id is already in its field, so the reload from page 1 sends it.
                onRefresh();
                filter.hideFilter();
            }
        });
    }

    public void requestNews() {
        // params is a shared map reused by every request, so keys from the last call are dropped
        // before the new set is filled in.
        params.clear();
        params.put("code", keyword);
        params.put("type", "2");
        params.put("source", "app");
        // The category id travels as "sign".
        params.put("sign", categoryId);
        params.put("publish_time", publishTimeId);
        // Captured before the request goes out, so each answer knows which page and which choice
        // it belongs to, even after later calls have changed the fields.
        final int asked = page;
        final int generation = searchGeneration;
        params.put("page", String.valueOf(page));
        // Request code 343 is what onRefresh cancels; the forum tab uses 344, so the two tabs
        // never cancel each other.
        HttpLoader.getRequestWithFlag(searchUrl, params, SearchNews1.class, 343, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                if (generation != searchGeneration) {
                    return;
                }
                // The page this answer is for: a load-more dropped while it was in flight moved the field.
                page = asked;
                SearchNews1.DataBeanX data = ((SearchNews1) response).getData();
                // A missing data block or list counts as an empty page, so the code below never
                // meets null.
                List<SearchNews1.DataBeanX.DataBean> news = data == null || data.getData() == null
                        ? new ArrayList<SearchNews1.DataBeanX.DataBean>() : data.getData();
                // Not-found shows only for an empty first page; an empty later page hides it and
                // keeps the rows already listed. For example, an empty page 3 leaves pages 1 and 2
                // on screen.
                notFoundView.setVisibility(news.isEmpty() && page == 1 ? View.VISIBLE : View.GONE);
                // A first page starts the list over and brings the filter options.
                if (page == 1) {
                    // Clearing before addAll makes a refresh replace the rows rather than append
                    // to them.
                    newsAdapter.clear();
                    // Each list is replaced only when the answer carries it, so a first page
                    // without options keeps the older ones.
                    if (data != null && data.getCategory() != null) {
                        categories = data.getCategory();
                    }
                    if (data != null && data.getTime_array() != null) {
                        timeOptions = data.getTime_array();
                    }
                }
                newsAdapter.addAll(news);
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                if (generation != searchGeneration) {
                    return;
                }
                // The next load-more asks for the failed page again.
                page = Math.max(asked - 1, 1);
                // Pauses the load-more footer instead of asking again at once.
                newsAdapter.pauseMore();
                loadingView.setVisibility(View.GONE);
            }
        }, true);
    }

    @Override
    public void onLoadMore() {
        // Raised before requestNews, which captures it as the page asked for.
        page++;
        requestNews();
    }

    public void onRefresh() {
        // Page 1 makes the answer take the first-page path: it clears the list and reloads the
        // filter options.
        page = 1;
        // A new choice replaces a page still loading: HttpLoader would drop a second request
        // under the same code.
        HttpLoader.cancelRequest(343);
        // Answers still in flight for the earlier generation now fail the check in both listeners
        // and are ignored.
        searchGeneration++;
        requestNews();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads when shown, unless the list was already paged further.
        if (isVisibleToUser && page == 1 && newsAdapter != null) {
            requestNews();
        }
    }
}
