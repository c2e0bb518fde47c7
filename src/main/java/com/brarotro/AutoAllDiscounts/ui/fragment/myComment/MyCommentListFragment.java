/*
 * A page of the user's comments (MyCommentActivity): comments loaded page by page from the user
 * service, with pull-to-refresh and load-more as in MyPostFragment, each drawn with the replies it
 * got by MyPublishCommentsAdapter. The subclass names the list ("act") and the row kind. A tap
 * opens the article the comment is under.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.myComment;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.MyComments1;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.MyPublishCommentsAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.brarotro.AutoAllDiscounts.utils.ReLogin;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;

import java.util.ArrayList;
import java.util.List;

public abstract class MyCommentListFragment extends BaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    static final String USER_URL = "https://api.carsite.example/services/mobile/api.php?api=mobile.app_v4.user&app_version=5.3.0";

    MyPublishCommentsAdapter adapter;
    EasyRecyclerView recyclerView;
    FrameLayout loadingView;
    ImageView emptyView;
    private int page = 1;

    /** The server's name of the list. */
    abstract String listAct();

    /** The row kind handed to every MyPublishCommentsHolder. */
    abstract String rowType();

    @Override
    public View createView() {
        View view = View.inflate(context, R.layout.fragment_my_publish_comments, null);
        recyclerView = view.findViewById(R.id.recyclerView);
        loadingView = view.findViewById(R.id.loading);
        emptyView = view.findViewById(R.id.comment_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapterWithProgress(adapter = new MyPublishCommentsAdapter(getActivity(), rowType()));
        adapter.setMore(R.layout.load_progress_foot, this);
        adapter.setNoMore(R.layout.view_nomore);
        recyclerView.setRefreshListener(this);
        emptyView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.no_data));
        onRefresh();
        return view;
    }

    @Override
    public void initData() {
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                MyComments1.DataBean comment = adapter.getItem(position);
                openDetailPage(comment.getUrl(), "", "", comment.getTitle(), "");
            }
        });
    }

    void loadComments() {
        sessionId = SharedPreferencesUitl.getString(AutomakerApplication.getContext(), "session_id", "");
        params.put("act", listAct());
        params.put("session_id", sessionId);
        params.put("page", "" + page);
        final int requestPage = page;
        // Each page has its own code: HttpLoader drops a request whose code is still in flight.
        HttpLoader.getRequest(USER_URL, params, MyComments1.class, "reply".equals(rowType()) ? 354 : 321, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                // A cached copy of the page can follow the error call, so page moves back to it.
                page = requestPage;
                MyComments1 comments = (MyComments1) response;
                // 202: the session ran out. ReLogin drops it and opens the login; asking again
                // without a session would only get 202 again.
                if (comments.getCode() == 202) {
                    new ReLogin().login(AutomakerApplication.getContext());
                    loadingView.setVisibility(View.GONE);
                    return;
                }
                if (page == 1) {
                    adapter.clear();
                    adapter.resetFooter();
                }
                List<MyComments1.DataBean> list = comments.getData();
                if (list == null) {
                    list = new ArrayList<>();
                }
                emptyView.setVisibility(list.isEmpty() && page == 1 ? View.VISIBLE : View.GONE);
                // An empty page ends the paging with the no-more footer.
                adapter.addAll(list);
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                if (page > 1) {
                    page -= 1;
                }
                adapter.pauseMore();
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onLoadMore() {
        page += 1;
        loadComments();
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadComments();
    }
}
