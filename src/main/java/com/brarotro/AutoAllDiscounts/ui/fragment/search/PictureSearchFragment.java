/*
 * Shows picture search results for the keyword passed under "q" as a paged list that loads more as
 * the user scrolls. createView binds the views and builds SearchPicAdapter, and it fires the first
 * request only if the fragment is already visible; otherwise setUserVisibleHint fires it later.
 * Each request posts the current page, and page is advanced right after sending, so it is always
 * one ahead of the page in flight. Replies append to the adapter, toggle the not-found panel and
 * hide the loading overlay. Tapping a row opens MapStorageActivity with extras built from that
 * item.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.SearchPic;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.activity.MapStorageActivity;
import com.brarotro.AutoAllDiscounts.ui.adapter.SearchPicAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.brarotro.AutoAllDiscounts.utils.LogUtils;

public class PictureSearchFragment extends BaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener {

    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @BindView(R.id.loading_view)
    FrameLayout loading_view;
    @BindView(R.id.fl_notfound)
    FrameLayout fl_notfound;
    private SearchPic searchPic;
    private Intent intent;
    private String searchKeyword;
    private SearchPicAdapter picAdapter;
    /**
     * Next page to request, starting at 1; while it is still 1 the first request has not gone out,
     * which setUserVisibleHint relies on.
     */
    private int page = 1;
    public String searchUrl = "https://api.carsearch.example/youhui/c4/search-common/search";

    public static Fragment newInstance(Bundle bundle) {
        Fragment fragment = new PictureSearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void initData() {
        // Uses picAdapter, which createView assigns, so this must run after createView or it
        // throws a NullPointerException.
        picAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                SearchPic.DataBean picInfo = picAdapter.getItem(position);
                String type = picInfo.getType();
                intent = new Intent(context, MapStorageActivity.class);
                intent.putExtra("picclassid", "1");
                intent.putExtra("name", picInfo.getName());
                intent.putExtra("price", picInfo.getMsrp());
                intent.putExtra("sid",""+picInfo.getCatesubclass());
                // Series results ("bseries") send prdid "0"; every other type sends its own
                // product id as a string. type must be non-null because equals is called on it.
                if (!type.equals("bseries")) {
                    intent.putExtra("prdid", "" + picInfo.getPrdid());
                } else {
                    intent.putExtra("prdid", "0");
                }
                intent.putExtra("cid", "0");
                intent.putExtra("queryUrl","");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });
    }

    @Override
    public View createView() {
        View view = View.inflate(context, R.layout.fragment_composite_result_search, null);
        ButterKnife.bind(this, view);
        searchKeyword = getArguments().getString("q", "");
        LinearLayoutManager layoutManager = new LinearLayoutManager(
                getActivity());
        recyclerView.setLayoutManager(layoutManager);
        picAdapter = new SearchPicAdapter(getActivity(), searchKeyword);
        recyclerView.setAdapterWithProgress(picAdapter);
        // Registers this fragment as the load-more listener with a spinner footer, so reaching the
        // end of the list calls onLoadMore.
        picAdapter.setMore(R.layout.load_progress_foot,this);
        picAdapter.setNoMore(null);
        // A hidden fragment waits for setUserVisibleHint. Setting page to 2 after the call means
        // the request carried page 1 and marks the first load as sent.
        if (getUserVisibleHint()) {
            requestSearchPage();
            page = 2;
        }
        return view;
    }

    @Override
    public void onLoadMore() {
        requestSearchPage();
        page++;
    }

    public void requestSearchPage() {
        //获取
        params.clear();
        params.put("code", searchKeyword.toString());
        params.put("type", "3");
        params.put("source", "app");
        params.put("page", String.valueOf(page));
        // A failed load-more steps page back and stops the footer; the list stays as it was and
        // the loading overlay is hidden.
        HttpLoader.postRequestWithFlag(searchUrl, params, SearchPic.class, 341, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                if(loading_view!=null) loading_view.setVisibility(View.GONE);
                if (page > 2) {
                    page--;
                    picAdapter.pauseMore();
                }
            }

            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                searchPic = (SearchPic) response;
                LogUtils.log(page + "");
                //第一次搜索并且返回的数据空
                if (searchPic.getData() != null && searchPic.getData().size() == 0 && page == 2) {
                    fl_notfound.setVisibility(View.VISIBLE);
                } else {
                    fl_notfound.setVisibility(View.GONE);
                }
                picAdapter.addAll(searchPic.getData());
                // The null check covers a reply that arrives after the binding has set
                // loading_view to null.
                if(loading_view!=null) loading_view.setVisibility(View.GONE);
            }
        }, true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only the first time the page becomes visible, while page is still 1, and re-reads
        // the keyword first. If createView has not run yet, picAdapter is null and createView's
        // own visibility check does the load instead.
        if (isVisibleToUser && page == 1) {
            searchKeyword = getArguments().getString("q", "");
            if (picAdapter != null) {
                requestSearchPage();
                page = 2;
            }
        }
    }
}
