/*
 * Lists the authors the logged-in user follows, fetched page by page with type "0", with
 * pull-to-refresh, paging, and a tap that opens an author's personal center. initData loads page 1
 * when logged in and otherwise shows a not-logged-in message. onRefresh resets page to 1 and
 * reloads. setUserVisibleHint calls onRefresh whenever the fragment becomes visible, so the list
 * is refetched on every return to it. A page-1 response replaces the adapter contents, while later
 * pages append.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.carMarkAuthor;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.CarMarkAuthor;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.activity.CarMarkPersonalCenterActivity;
import com.brarotro.AutoAllDiscounts.ui.adapter.CarMarkAuthorAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.brarotro.AutoAllDiscounts.utils.CarMarkAttentionUtil;
import com.brarotro.AutoAllDiscounts.utils.LoginUtils;

public class MyFocusAuthorFragment extends BaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recyclerView)
    EasyRecyclerView lv_item_news;
    @BindView(R.id.loading)
    FrameLayout loading;
    @BindView(R.id.empty)
    FrameLayout empty;

    private LinearLayoutManager layoutManager;// 布局管理
    private CarMarkAuthorAdapter adapter;
    private int page = 1;
    private CarMarkAuthor authorData;
    /**
     * Sent as the "type" parameter on every request.
     */
    private static final String TYPE_MY_FOCUS_AUTHOR = "0";
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    private String url = "https://apix.cheshi.com/youhui/c4/self-media/my-focus";
    private Intent intent;

    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.fragment_car_mark_author, null);
        ButterKnife.bind(this, rootView);

        // 作者列表
        layoutManager = new LinearLayoutManager(getActivity());
        lv_item_news.setLayoutManager(layoutManager);
        adapter = new CarMarkAuthorAdapter(getActivity(), 0);
        lv_item_news.setAdapterWithProgress(adapter);
        adapter.setMore(R.layout.load_progress_foot, this);
        adapter.setNoMore(null);
        // Enabled with this fragment as the refresh listener, so a pull calls onRefresh.
        lv_item_news.setEnabled(true);
        lv_item_news.setRefreshListener(this);
        return rootView;
    }

    @Override
    public void initData() {
        if (LoginUtils.isLogin()) {
            loadData();
        } else {
            loading.setVisibility(View.GONE);
            // Shows the not-logged-in message in the empty frame; no request is made.
            tv_empty.setText("您还没有登录");
            empty.setVisibility(View.VISIBLE);
        }
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                CarMarkAuthor.DataBean authorData = adapter.getItem(position);
                intent = new Intent(getContext(), CarMarkPersonalCenterActivity.class);
                intent.putExtra("id", authorData.getId());
                intent.putExtra("channel", CarMarkAttentionUtil.textTwo);
                getContext().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });
    }

    private void loadData() {
        // Clears the shared params map first so stale keys are not sent; type and page are then
        // set fresh.
        params.clear();
        params.put("type", TYPE_MY_FOCUS_AUTHOR);
        params.put("page", page + "");
        HttpLoader.postRequest(url, params, CarMarkAuthor.class, 374, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int what, VolleyError error) {
                Toast.makeText(context, "加载失败", Toast.LENGTH_SHORT).show();
                loading.setVisibility(View.GONE);
                if (page > 1) {
                    page--;
                    adapter.pauseMore();
                }
            }

            @Override
            public void onGetResponseSuccess(int what, RBResponse result) {
                authorData = (CarMarkAuthor) result;
                // Page 1 comes from initData or onRefresh, so the old rows are dropped before
                // adding; for page 2 and up the new rows are appended.
                if (page == 1) {
                    adapter.clear();
                }
                adapter.addAll(authorData.getData());
                // The empty-state text depends on the count after the add. Zero rows, for example
                // a page-1 response with no data, shows the no-followed-authors message.
                if (adapter.getCount() > 0) {
                    tv_empty.setVisibility(View.GONE);
                } else {
                    tv_empty.setVisibility(View.VISIBLE);
                    tv_empty.setText("您还没有关注任何作者");
                }
                loading.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onLoadMore() {
        page++;
        loadData();
    }

    @Override
    public void onRefresh() {
        // Resets paging even when logged out, but fetches only when LoginUtils reports a login.
        page = 1;
        if (LoginUtils.isLogin()) {
            loadData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs each time the fragment becomes visible, so the list is refetched from page 1 on
        // every visit.
        if (isVisibleToUser) {
            onRefresh();
        }
    }
}
