/*
 * The forum tab of the search results: community posts for the keyword in the "q" argument, page
 * by page from the search service (type 5), in a SearchForumAdapter. Its publish-time filter opens
 * a grid of the options of the latest first page; a pick reloads from page 1. Like
 * VideoSearchFragment it loads once it is visible. A tap opens the post in
 * CommunityDetailsActivity.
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
import com.brarotro.AutoAllDiscounts.bean.SearchForum;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.activity.CommunityDetailsActivity;
import com.brarotro.AutoAllDiscounts.ui.adapter.SearchForumAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.SearchNewsClassifyAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.brarotro.AutoAllDiscounts.ui.view.NoScrollGridView;
import com.brarotro.AutoAllDiscounts.ui.view.SearchFilterView;

import java.util.ArrayList;
import java.util.List;

public class ForumSearchFragment extends BaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener {

    public String searchUrl = "https://api.example/youhui/c4/search-common/search";

    private EasyRecyclerView recyclerView;
    private FrameLayout loadingView;
    private FrameLayout notFoundView;
    private SearchFilterView filter;
    private View classifyView;
    private NoScrollGridView classifyGrid;
    private SearchNewsClassifyAdapter classifyAdapter;
    private SearchForumAdapter forumAdapter;

    private List<SearchForum.DataBean.TimeArrayBean> timeOptions = new ArrayList<>();
    private String keyword;
    private int page = 1;
    /** Raised by each new choice; an answer for an older one is ignored. */
    private int searchGeneration;
    private String publishTimeId = "0";

    public static Fragment newInstance(Bundle args) {
        Fragment fragment = new ForumSearchFragment();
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
        keyword = getArguments().getString("q", "");

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        forumAdapter = new SearchForumAdapter(getActivity(), keyword);
        recyclerView.setAdapterWithProgress(forumAdapter);
        forumAdapter.setMore(R.layout.load_progress_foot, this);
        forumAdapter.setNoMore(null);
        filter.setType1("发布时间");

        classifyView = View.inflate(context, R.layout.search_classify_gridview, null);
        classifyGrid = classifyView.findViewById(R.id.gv_classify);

        if (getUserVisibleHint()) {
            requestPosts();
        }
        return view;
    }

    @Override
    public void initData() {
        forumAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                SearchForum.DataBean.PostInfoBean post = (SearchForum.DataBean.PostInfoBean) forumAdapter.getItem(position);
                Intent intent = new Intent(context, CommunityDetailsActivity.class);
                intent.putExtra("url", post.getUrl());
                intent.putExtra("title", post.getSubject());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });
        filter.setOnFilterClickListener(new SearchFilterView.OnFilterClickListener() {
            @Override
            public void onFilterClick(int position) {
                filter.showFilter(position);
                // The adapter is rebuilt on every opening, so the current choice is marked.
                classifyAdapter = new SearchNewsClassifyAdapter(context, R.layout.search_top_type_item, publishTimeId);
                classifyAdapter.setData(timeOptions);
                classifyGrid.setAdapter(classifyAdapter);
                filter.setLlContent(classifyView);
            }
        });
        classifyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchForum.DataBean.TimeArrayBean time = timeOptions.get(position);
                publishTimeId = time.getId();
                filter.setType1(time.getName().equals("不限") ? "发布时间" : time.getName());
                onRefresh();
                filter.hideFilter();
            }
        });
    }

    public void requestPosts() {
        params.clear();
        params.put("code", keyword);
        params.put("type", "5");
        params.put("source", "app");
        params.put("publish_time", publishTimeId);
        final int asked = page;
        final int generation = searchGeneration;
        params.put("page", String.valueOf(page));
        HttpLoader.getRequestWithFlag(searchUrl, params, SearchForum.class, 344, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                if (generation != searchGeneration) {
                    return;
                }
                // The page this answer is for: a load-more dropped while it was in flight moved the field.
                page = asked;
                SearchForum.DataBean data = ((SearchForum) response).getData();
                List<SearchForum.DataBean.PostInfoBean> posts = data == null || data.getPostInfo() == null
                        ? new ArrayList<SearchForum.DataBean.PostInfoBean>() : data.getPostInfo();
                notFoundView.setVisibility(posts.isEmpty() && page == 1 ? View.VISIBLE : View.GONE);
                // A first page starts the list over and brings the filter options.
                if (page == 1) {
                    forumAdapter.clear();
                    if (data != null && data.getTime_array() != null) {
                        timeOptions = data.getTime_array();
                    }
                }
                forumAdapter.addAll(posts);
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                if (generation != searchGeneration) {
                    return;
                }
                // A failed load-more goes back to the page before it, so the retry asks for it again.
                page = asked > 1 ? asked - 1 : asked;
                forumAdapter.pauseMore();
                loadingView.setVisibility(View.GONE);
            }
        }, true);
    }

    @Override
    public void onLoadMore() {
        page++;
        requestPosts();
    }

    public void onRefresh() {
        page = 1;
        // A new choice replaces a page still loading: HttpLoader would drop a second request
        // under the same code.
        HttpLoader.cancelRequest(344);
        searchGeneration++;
        requestPosts();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads when shown, unless the list was already paged further.
        if (isVisibleToUser && page == 1 && forumAdapter != null) {
            requestPosts();
        }
    }
}
