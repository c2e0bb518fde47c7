/*
 * The user's browsing history of one kind, read from the server page by page with pull-to-refresh
 * and load-more, like MyPostFragment. The kind is the "type" the server and
 * MyBrowsingHistoryActivity's clear button use ("news" or "thread"); MyHistoryAdapter draws news
 * rows for type 1 and post rows otherwise. The adapter is public: the screen empties it after a
 * clear.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.myPublish;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.MyHistory;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.MyHistoryAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.brarotro.AutoAllDiscounts.utils.ReLogin;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;

import java.util.ArrayList;
import java.util.List;

public abstract class BrowsingHistoryFragment extends BaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    static final String HISTORY_URL = "https://api.carportal.example/services/common/api.php?api=common.Common";

    public MyHistoryAdapter adapter;
    EasyRecyclerView recyclerView;
    FrameLayout loadingView;
    ImageView emptyView;
    private int page = 1;

    /** The server's name of the kind shown: "news" or "thread". */
    abstract String historyType();

    /** The adapter's row kind: 1 news rows, anything else post rows. */
    abstract int rowType();

    /** Opens a tapped entry. */
    abstract void openEntry(MyHistory.DataBean entry);

    @Override
    public View createView() {
        View view = View.inflate(context, R.layout.fragment_my_publish_comments, null);
        recyclerView = view.findViewById(R.id.recyclerView);
        loadingView = view.findViewById(R.id.loading);
        emptyView = view.findViewById(R.id.comment_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapterWithProgress(adapter = new MyHistoryAdapter(getActivity(), rowType()));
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
                openEntry(adapter.getItem(position));
            }
        });
    }

    void loadHistory() {
        sessionId = SharedPreferencesUitl.getString(AutomakerApplication.getContext(), "session_id", "");
        params.put("act", "getUserBrowsingHistory");
        params.put("session_id", sessionId);
        params.put("type", historyType());
        params.put("page", "" + page);
        final int requestPage = page;
        // Each page has its own code: HttpLoader drops a request whose code is still in flight.
        HttpLoader.getRequest(HISTORY_URL, params, MyHistory.class, rowType() == 1 ? 320 : 356, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                // A cached copy of the page can follow the error call, so page moves back to it.
                page = requestPage;
                MyHistory history = (MyHistory) response;
                // 202: the session ran out. ReLogin drops it and opens the login; asking again
                // without a session would only get 202 again.
                if (history.getCode() == 202) {
                    new ReLogin().login(AutomakerApplication.getContext());
                    loadingView.setVisibility(View.GONE);
                    return;
                }
                if (page == 1) {
                    adapter.clear();
                    adapter.resetFooter();
                }
                List<MyHistory.DataBean> entries = history.getData();
                if (entries == null) {
                    entries = new ArrayList<>();
                }
                emptyView.setVisibility(entries.isEmpty() && page == 1 ? View.VISIBLE : View.GONE);
                // An empty page ends the paging with the no-more footer.
                adapter.addAll(entries);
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
        loadHistory();
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadHistory();
    }
}
