/*
 * Shows a paged list of authors fetched by POST, opens an author's personal center on tap, and
 * keeps each row's focus flag in step with HomeRefreshEvent posts. createView binds the views,
 * registers with EventBus and requests page 1. onLoadMore increments page and fetches again, and
 * each response is appended to the adapter. onDestroy unregisters from EventBus and drops pending
 * handler work, so neither events nor queued updates reach the fragment after it is destroyed.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.carMarkAuthor;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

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
import com.brarotro.AutoAllDiscounts.ui.eventbus.HomeRefreshEvent;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.brarotro.AutoAllDiscounts.utils.CarMarkAttentionUtil;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;

import de.greenrobot.event.EventBus;

import java.util.List;

public class AllAuthorFragment extends BaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener {
    @BindView(R.id.recyclerView)
    EasyRecyclerView lv_item_news;
    @BindView(R.id.loading)
    FrameLayout loading;
    @BindView(R.id.empty)
    FrameLayout empty;

    private LinearLayoutManager layoutManager;// 布局管理
    private CarMarkAuthorAdapter adapter;
    /**
     * Page number to request next. It starts at 1, a failed load-more steps it back, and it is
     * never reset.
     */
    private int page = 1;
    private CarMarkAuthor authorData;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    private String url = "https://apix.cheshi.com/youhui/news/cheshihao/authors";
    private Intent intent;
    private Handler handler;

    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.fragment_car_mark_author, null);
        ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        handler = new Handler();
        sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
        // 作者列表
        layoutManager = new LinearLayoutManager(getActivity());
        lv_item_news.setLayoutManager(layoutManager);
        adapter = new CarMarkAuthorAdapter(getActivity(), 1);
        lv_item_news.setAdapterWithProgress(adapter);
        // Registers this fragment as the OnLoadMoreListener with the load_progress_foot layout;
        // setNoMore(null) supplies no end-of-list view.
        adapter.setMore(R.layout.load_progress_foot, this);
        adapter.setNoMore(null);
        lv_item_news.setEnabled(false);
        tv_empty.setVisibility(View.GONE);
        // Only page 1 is requested at creation; rows appear when the asynchronous response
        // arrives.
        loadData();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removes any Runnable still queued by onEventMainThread, so none of them runs against the
        // adapter after destruction.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    /**
     * Runs on the main thread for every HomeRefreshEvent, but only type 4 is handled. extra is
     * compared with row ids, and isFinished gives the new focus state.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(final HomeRefreshEvent event) {
        if (event.getType() == 4) {
            final String extra = event.getExtra();
            final Handler mainHandler = handler;
            // The background thread only re-posts onto the main-thread handler, so the list update
            // still happens on the UI thread, after the current event dispatch returns.
            new Thread() {
                public void run() {
                    mainHandler.post(new Runnable() {
                        public void run() {
                            // An empty extra is skipped. Every row whose id equals extra gets
                            // is_focus 1 when focus is true and 0 otherwise, then is redrawn.
                            // Example: extra "42" with finished true sets the row with id "42" to
                            // 1.
                            if (!extra.equals("")) {
                                boolean focus = event.isFinished();
                                List<CarMarkAuthor.DataBean> list = adapter.getAllData();
                                for (int i = 0; i < list.size(); i++) {
                                    String id = list.get(i).getId();
                                    if (id != null && id.equals(extra)) {
                                        if (focus) {
                                            list.get(i).setIs_focus(1);
                                        } else {
                                            list.get(i).setIs_focus(0);
                                        }
                                        adapter.notifyItemChanged(i);
                                    }
                                }
                            }
                        }
                    });
                }
            }.start();
        }
    }

    private void loadData() {
        // params is a map shared through BaseFragment, cleared first so keys from earlier requests
        // are not sent again.
        params.clear();
        params.put("page", page + "");
        HttpLoader.postRequest(url, params, CarMarkAuthor.class, 375, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int what, VolleyError error) {
                // On error the loading overlay is hidden and no rows are added; a failed load-more
                // steps page back and stops the footer.
                loading.setVisibility(View.GONE);
                if (page > 1) {
                    page--;
                    adapter.pauseMore();
                }
            }

            @Override
            public void onGetResponseSuccess(int what, RBResponse result) {
                authorData = (CarMarkAuthor) result;
                // Appends without clearing: page is never reset here, so each response extends the
                // list.
                adapter.addAll(authorData.getData());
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
    public void initData() {

        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                // This local authorData shadows the field of the same name. The tapped row's id
                // and CarMarkAttentionUtil.textTwo are passed to CarMarkPersonalCenterActivity.
                CarMarkAuthor.DataBean authorData = adapter.getItem(position);
                intent = new Intent(getContext(), CarMarkPersonalCenterActivity.class);
                intent.putExtra("id", authorData.getId());
                intent.putExtra("channel", CarMarkAttentionUtil.textTwo);
                getContext().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });
    }
}
