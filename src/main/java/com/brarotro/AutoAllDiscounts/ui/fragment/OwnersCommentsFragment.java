/*
 * Shows a paged list of owners' reviews for one item, sorted by the sort value passed in.
 * createView takes sid from the host OwnersCommentsActivity1 and sort from the "type" argument,
 * then loads page 1. onLoadMore raises page and loads again, and each response is appended to the
 * adapter. The last response sets which footer the list shows.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.OwnersComments;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.activity.OwnersCommentsActivity1;
import com.brarotro.AutoAllDiscounts.ui.adapter.OwnersCommentsListAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

public class OwnersCommentsFragment extends BaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener {

    @BindView(R.id.recyclerView)
    EasyRecyclerView mRecyclerView;

    private String sid;
    private OwnersCommentsListAdapter adapter;
    private OwnersComments comments;
    private int sort;
    /**
     * Starts at 1 and goes up through onLoadMore; a failed page steps it back.
     */
    private int page =1;

    public static Fragment newInstance(Bundle bundle) {
        Fragment pager = new OwnersCommentsFragment();
        pager.setArguments(bundle);
        return pager;
    }

    private void loadComments() {
        params.clear();
        params.put("act", "getdianping");
        params.put("sid", sid);
        params.put("sort", ""+sort);
        params.put("page", String.valueOf(page));
        final int requestPage = page;
        // The request code depends on the sort value: sort 0 gives 282, and sort 2 gives 284.
        HttpLoader.getRequest("https://services.example/services/mobile/api.php?api=mobile.wscs_v4.data&app_version=5.3.0", params, OwnersComments.class, 281+sort+1, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                page = requestPage;
                comments = (OwnersComments) response;
                // Appends this page's reviews to those already shown.
                adapter.addAll(comments.getData().getDianping());
                // An empty first page swaps in the no-data layout as the footer; any other
                // response sets the standard no-more footer.
                if(comments.getData().getDianping().size()==0 && page==1){
                    adapter.setNoMore(R.layout.oc_no_data_loayout);
                } else {
                    adapter.setNoMore(R.layout.view_nomore);
                }
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                // Steps back so the failed page is requested again on the next load; a cached copy
                // of it that follows as a success moves page forward again.
                if (page > 1) {
                    page--;
                }
                adapter.pauseMore();
            }
        });

    }

    @Override
    public void initData() {

    }

    @Override
    public View createView() {
        View view = View.inflate(context, R.layout.owners_comments1, null);
        ButterKnife.bind(this, view);
        // The cast requires the fragment to be hosted by OwnersCommentsActivity1, otherwise a
        // ClassCastException is thrown.
        sid = ((OwnersCommentsActivity1)getActivity()).sid;
        // Falls back to sort 0 when the argument is missing.
        sort = getArguments().getInt("type", 0);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapterWithProgress(adapter = new OwnersCommentsListAdapter(context));
        adapter.setMore(R.layout.load_progress_foot, this);
        mRecyclerView.setRefreshing(false);

        loadComments();

        return view;
    }

    @Override
    public void onLoadMore() {
        // Raises the page before calling loadComments, so the request asks for the next page.
        page++;
        loadComments();
    }
}
