/*
 * Lists threads fetched for the stored session, including deleted ones, with paging,
 * pull-to-refresh and load-more. A tapped row is opened through the host MyPublishActivity.
 * createView binds the views, builds the adapter and calls onRefresh; onRefresh and onLoadMore set
 * page and run loadPosts. The callback clears the list on page 1 and appends otherwise, then sets
 * the empty image and the footer and hides the loading overlay.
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
import com.brarotro.AutoAllDiscounts.bean.MyPost;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.activity.MyPublishActivity;
import com.brarotro.AutoAllDiscounts.ui.adapter.MyPostAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.brarotro.AutoAllDiscounts.utils.ReLogin;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;

import java.util.List;

public class MyPostFragment extends BaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    /**
     * Created only in createView, so initData, which registers the click listener on it, must run
     * afterwards.
     */
    private MyPostAdapter adapter;
    @BindView(R.id.loading)
    FrameLayout loading_view;
    @BindView(R.id.comment_empty)
    ImageView fl_notfound;

    /**
     * One-based page number: onRefresh sets it to 1 and onLoadMore adds 1 before fetching.
     */
    private int page = 1;
    private MyPost.DataBean selectedPost;

    @Override
    public void initData() {
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                selectedPost = adapter.getItem(position);

                ((MyPublishActivity) getActivity()).openCommunityDetails(selectedPost.getUrl(),selectedPost.getSubject());
            }
        });
    }

    @Override
    public View createView() {
        View view = View.inflate(context, R.layout.fragment_my_publish_comments, null);
        ButterKnife.bind(this, view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The adapter is assigned inline, so the field is set before the footer calls below use
        // it.
        recyclerView.setAdapterWithProgress(adapter = new MyPostAdapter(getActivity()));

        // This fragment handles load-more, so reaching the progress footer calls onLoadMore.
        adapter.setMore(R.layout.load_progress_foot, this);

        adapter.setNoMore(R.layout.view_nomore);

        recyclerView.setRefreshListener(this);

        fl_notfound.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.no_data));

        // Starts loading page 1 as soon as the view is built.
        onRefresh();

        return view;
    }

    public void loadPosts() {
        // The session id is read on every call, so each request sends whatever is stored then;
        // a missing key gives an empty string.
        sessionId = SharedPreferencesUitl.getString(AutomakerApplication.getContext(), "session_id", "");
        // params and sessionId are inherited from BaseFragment, and put replaces any earlier
        // values for these keys. Unlike the comment list, no uid is sent.
        params.put("act", "getThreadListByUser");
        params.put("session_id", sessionId);
        params.put("isShowDel","yes");
        params.put("page", "" + page);
        final int requestPage = page;

        // The reply is parsed as MyPost, and 318 is the request code passed to the listener with
        // it.
        HttpLoader.getRequest("https://api.carportal.example/services/community/api.php?api=community.community", params, MyPost.class, 318, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                // A cached copy of the page can follow the error call, so page moves back to it.
                page = requestPage;
                MyPost post = (MyPost) response;
                // 202: the session ran out. ReLogin drops it and opens the login; asking again
                // without a session would only get 202 again.
                if (post.getCode() == 202) {
                    new ReLogin().login(AutomakerApplication.getContext());
                    loading_view.setVisibility(View.GONE);
                } else {
                    // Clearing only on page 1 makes a refresh replace the rows while later pages
                    // append.
                    if (page == 1) {
                        adapter.clear();
                        adapter.resetFooter();
                    }
                    List<MyPost.DataBean> myPost = post.getData();
                    // The empty image shows only when page 1 has no items.
                    if (myPost.size() == 0 && page == 1) {
                        fl_notfound.setVisibility(View.VISIBLE);
                    } else {
                        fl_notfound.setVisibility(View.GONE);
                    }

                    // The count is taken before addAll. After the page-1 clear it is 0, so the
                    // no-more view is removed; with 8 rows already shown, 8 > 6, so view_nomore is
                    // set.
                    if (adapter.getCount() > 6) {
                        adapter.setNoMore(R.layout.view_nomore);
                    } else {
                        adapter.setNoMoreView(null);
                    }
                    adapter.addAll(myPost );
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

    @Override
    public void onLoadMore() {
        page += 1;
        loadPosts();
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadPosts();
    }
}
