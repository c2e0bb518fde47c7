/*
 * Lists the user's replies, each tied to a thread, with paging, pull-to-refresh and load-more. A
 * tapped reply opens its thread through MyPublishActivity. createView binds the views, builds the
 * adapter and calls onRefresh, which empties the list at once before fetching page 1; onLoadMore
 * fetches the next page. The callback reads a nested post list, sets the empty image and the
 * footer, appends the rows and hides the loading overlay.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.myPublish;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.MyReplys;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.activity.MyPublishActivity;
import com.brarotro.AutoAllDiscounts.ui.adapter.MyReplysAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.brarotro.AutoAllDiscounts.utils.ReLogin;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;

public class MyReplysFragment extends BaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    /**
     * Created in createView; initData and onRefresh both use it, so they must run after that
     * assignment.
     */
    private MyReplysAdapter adapter;
    @BindView(R.id.loading)
    FrameLayout loading_view;
    @BindView(R.id.comment_empty)
    ImageView fl_notfound;

    /**
     * One-based page number shared by onRefresh, onLoadMore and the response callback.
     */
    private int page = 1;
    private MyReplys.DataBean.PostListBean selectedReply;

    @Override
    public void initData() {
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                selectedReply = adapter.getItem(position);

                ((MyPublishActivity) getActivity()).openCommunityDetails(selectedReply.getThreadInfo().getUrl(),selectedReply.getThreadInfo().getSubject());
            }
        });
    }

    @Override
    public View createView() {
        View view = View.inflate(context, R.layout.fragment_my_publish_comments, null);
        ButterKnife.bind(this, view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Assigned inline so the field is set before setMore, setNoMore and the onRefresh call
        // below use it.
        recyclerView.setAdapterWithProgress(adapter = new MyReplysAdapter(getActivity()));
        adapter.setMore(R.layout.load_progress_foot, this);

        adapter.setNoMore(R.layout.view_nomore);

        recyclerView.setRefreshListener(this);

        fl_notfound.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.no_data));

        // Fetches the first page right away; because onRefresh clears the adapter, the adapter
        // must already exist at this point.
        onRefresh();

        return view;
    }

    @Override
    public void onLoadMore() {
        page += 1;
        loadReplies();
    }

    @Override
    public void onRefresh() {
        page = 1;
        // Unlike the other two lists, the rows are cleared as soon as a refresh starts, not only
        // when page 1 arrives.
        adapter.clear();
        adapter.resetFooter();
        loadReplies();
    }

    public void loadReplies() {
        // The session id is read on every call, so each request sends the current stored value;
        // no uid is sent.
        sessionId = SharedPreferencesUitl.getString(AutomakerApplication.getContext(), "session_id", "");
        params.put("act", "getMyCommentList");
        params.put("session_id", sessionId);
        params.put("page", "" + page);
        final int requestPage = page;

        // The reply is parsed as MyReplys, and 316 is the request code passed to the listener with
        // it.
        HttpLoader.getRequest("https://api.carportal.example/services/community/api.php?api=community.community", params, MyReplys.class, 316, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                // A cached copy of the page can follow the error call, so page moves back to it.
                page = requestPage;
                MyReplys myReplys = (MyReplys) response;
                // 202: the session ran out. ReLogin drops it and opens the login; asking again
                // without a session would only get 202 again.
                if (myReplys.getCode() == 202) {
                    new ReLogin().login(AutomakerApplication.getContext());
                    loading_view.setVisibility(View.GONE);
                } else {
                    // Clearing again here covers responses for page 1 that arrive after rows were
                    // added since the refresh began.
                    if (page == 1) {
                        adapter.clear();
                        adapter.resetFooter();
                    }
                    // The rows sit one level down, in the data's post list, not directly in the
                    // response.
                    MyReplys.DataBean data = myReplys.getData();

                    // The empty image depends on the post list being null on page 1. A non-null
                    // empty list hides it.
                    if (data.getPostList() == null && page == 1) {
                        fl_notfound.setVisibility(View.VISIBLE);
                    } else {
                        fl_notfound.setVisibility(View.GONE);
                    }

                    // The count is taken before addAll. After a refresh it is 0, so the no-more
                    // view is removed; with 12 rows shown, 12 > 6, so view_nomore is set.
                    if (adapter.getCount() > 6) {
                        adapter.setNoMore(R.layout.view_nomore);
                    } else {
                        adapter.setNoMoreView(null);
                    }
                    adapter.addAll(data.getPostList());
                    adapter.notifyDataSetChanged();
                    loading_view.setVisibility(View.GONE);
                }
            }

            // A failed load hides the loading overlay; a failed load-more also steps page back and
            // stops the footer. The list stays unchanged.
            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                loading_view.setVisibility(View.GONE);
                if (page > 1) {
                    page--;
                    adapter.pauseMore();
                }
            }
        });
    }

}
