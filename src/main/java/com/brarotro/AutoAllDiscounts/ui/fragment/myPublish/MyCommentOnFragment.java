/*
 * Shows comments fetched for the stored uid as a paged list with pull-to-refresh and load-more,
 * and opens a detail screen when a row is tapped. createView binds the views, builds the adapter
 * and calls onRefresh; onRefresh sets page to 1 and onLoadMore adds 1, and both run loadComments.
 * The response callback clears the list on page 1 and appends otherwise, toggles the empty image,
 * adjusts the footer and hides the loading overlay. The page field is the only state linking
 * refresh, load-more and the callback, which first sets page to the page its request sent.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.myPublish;

import android.content.Intent;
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
import com.brarotro.AutoAllDiscounts.bean.MyCommentOn;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.activity.OwnersCommentsDetailsActivity;
import com.brarotro.AutoAllDiscounts.ui.adapter.MyCommentOnAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.brarotro.AutoAllDiscounts.utils.ReLogin;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;

import java.util.List;

public class MyCommentOnFragment extends BaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    /**
     * Assigned only in createView, so any code that runs before createView sees null here.
     */
    private MyCommentOnAdapter adapter;
    @BindView(R.id.loading)
    FrameLayout loading_view;
    @BindView(R.id.comment_empty)
    ImageView fl_notfound;

    /**
     * One-based page number sent with every request.
     */
    private int page = 1;
    private MyCommentOn.DataBean selectedComment;
    private Intent detailIntent;
    private String userId;

    @Override
    public void initData() {
        // This dereferences adapter, which createView assigns, so initData must run after
        // createView or it throws a NullPointerException.
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                selectedComment = adapter.getItem(position);
                // Only the tapped item's id is passed on, under the extra key "id".
                detailIntent = new Intent(getContext(), OwnersCommentsDetailsActivity.class);
                detailIntent.putExtra("id", selectedComment.getId());
                startActivity(detailIntent);
                // Sets the open_in/open_out animation pair for the activity just started, so it
                // has to come right after startActivity.
                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });
    }

    @Override
    public View createView() {
        View view = View.inflate(context, R.layout.fragment_my_publish_comments, null);
        ButterKnife.bind(this, view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The adapter is assigned inline, so the field is already set when setMore and setNoMore
        // use it on the next lines.
        recyclerView.setAdapterWithProgress(adapter = new MyCommentOnAdapter(getActivity()));
        // This fragment is the load-more listener, so reaching the progress footer calls
        // onLoadMore.
        adapter.setMore(R.layout.load_progress_foot, this);
        adapter.setNoMore(R.layout.view_nomore);
        recyclerView.setRefreshListener(this);

        fl_notfound.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.no_data));

        // Starts the first fetch as soon as the view exists, so the list fills without any user
        // action.
        onRefresh();

        return view;
    }

    @Override
    public void onLoadMore() {
        // For example, after page 1 has loaded, scrolling to the footer requests page 2.
        page += 1;
        loadComments();
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadComments();
    }

    public void loadComments() {
        // Session id and uid are read again on every call rather than cached, so each request
        // sends the values stored at that moment; a missing key gives an empty string.
        sessionId = SharedPreferencesUitl.getString(AutomakerApplication.getContext(), "session_id", "");
        userId = SharedPreferencesUitl.getString(AutomakerApplication.getContext(), "uid", "");
        // params and sessionId are inherited from BaseFragment; put replaces earlier values, so
        // the map always carries the latest page and session for these keys.
        params.put("act", "getUserCommentList");
        params.put("session_id", sessionId);
        params.put("uid", userId);
        params.put("page", "" + page);
        final int requestPage = page;

        // The reply is parsed as MyCommentOn, and 317 is the request code passed to the listener
        // with it.
        HttpLoader.getRequest("https://api.carportal.example/services/community/api.php?api=community.community", params, MyCommentOn.class, 317, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                // A cached copy of the page can follow the error call, so page moves back to it.
                page = requestPage;
                MyCommentOn myCommentOn = (MyCommentOn) response;
                // 202: the session ran out. ReLogin drops it and opens the login; asking again
                // without a session would only get 202 again. The list is left as it is.
                if (myCommentOn.getCode() == 202) {
                    new ReLogin().login(AutomakerApplication.getContext());
                    loading_view.setVisibility(View.GONE);
                } else {
                    // Only page 1 clears the list and resets the footer, so a refresh replaces the
                    // rows while later pages are appended.
                    if (page == 1) {
                        adapter.clear();
                        adapter.resetFooter();
                    }
                    List<MyCommentOn.DataBean> comments = myCommentOn.getData();

                    // The empty image shows only when the first page comes back with no items; any
                    // other result hides it.
                    if (comments.size() == 0 && page == 1) {
                        fl_notfound.setVisibility(View.VISIBLE);
                    } else {
                        fl_notfound.setVisibility(View.GONE);
                    }

                    // getCount is read before addAll, so it counts the rows already shown. On page
                    // 1 the list has just been cleared, the count is 0, and the no-more view is
                    // removed. On page 2 with 10 rows shown, 10 > 6, so view_nomore is set.
                    if (adapter.getCount() > 6) {
                        adapter.setNoMore(R.layout.view_nomore);
                    } else {
                        adapter.setNoMoreView(null);
                    }
                    adapter.addAll(comments);
                    adapter.notifyDataSetChanged();
                    // Hidden here on a non-202 success, and in the error callback.
                    loading_view.setVisibility(View.GONE);
                }
            }

            // A failed load-more steps page back and stops the footer; the list stays as it was
            // and the loading overlay is hidden.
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
