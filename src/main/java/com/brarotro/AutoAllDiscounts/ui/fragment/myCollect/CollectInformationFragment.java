/*
 * The articles saved on this device (MyCollectActivity's page), listed by the person service that
 * NewDetaActivity saves them with. The fragment is the screen's edit target (MyCollectActivity.edit):
 * setEditMode(true) shows a check box on every row and the delete button, false hides them and
 * forgets the ticks. In edit mode a tap ticks a row; delete sends "collect" again for each ticked
 * article, which takes it out of the saved ones, and drops it from the list. Outside edit mode a
 * tap opens the article. dataList is public: the screen reads its size before editing.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.myCollect;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.CollectInformation;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.ZanOrCollect;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.activity.MyCollectActivity;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.CollectInformationViewHolder;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.brarotro.AutoAllDiscounts.utils.AppInfoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implementing Select1 is what lets MyCollectActivity call setEditMode on this fragment.
 */
public class CollectInformationFragment extends BaseFragment implements MyCollectActivity.Select1 {

    static final String LIST_URL = "https://apix.carhub.example/youhui/user/person/collect-list";
    static final String COLLECT_URL = "https://apix.carhub.example/youhui/user/person/zan-or-collect";

    /**
     * The adapter is always rebuilt from dataList, so edits to entries here show after a notify or
     * a rebuild.
     */
    public List<CollectInformation.DataEntity> dataList = new ArrayList<>();
    private RecyclerArrayAdapter<CollectInformation.DataEntity> adapter;
    private ImageView emptyView;
    private FrameLayout loadingView;
    private TextView deleteView;
    /**
     * Decides whether a tap ticks a row or opens the article.
     */
    private boolean editing;

    @Override
    public View createView() {
        View view = View.inflate(context, R.layout.fragment_my_concern, null);
        EasyRecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        emptyView = view.findViewById(R.id.comment_empty);
        loadingView = view.findViewById(R.id.loading);
        deleteView = view.findViewById(R.id.tv_delete);
        emptyView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.no_data));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new RecyclerArrayAdapter<CollectInformation.DataEntity>(getActivity()) {
            @Override
            public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new CollectInformationViewHolder(parent);
            }
        };
        recyclerView.setAdapterWithProgress(adapter);
        // The delete button stays hidden until setEditMode(true).
        deleteView.setVisibility(View.GONE);
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteTicked();
            }
        });
        // The list request goes out as soon as the view is built; each callback hides loadingView.
        loadList();
        return view;
    }

    @Override
    public void initData() {
        ((MyCollectActivity) getActivity()).edit = this;
        // Needs the adapter from createView, so createView must run first.
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                CollectInformation.DataEntity entry = adapter.getItem(position);
                if (editing) {
                    // Flips the select flag and redraws, so the row's check box follows the tick.
                    entry.setSelect(!entry.isSelect());
                    adapter.notifyDataSetChanged();
                } else {
                    openDetailPage(entry.getUrl(), entry.getId(), entry.getImgurl(), entry.getTitle(), "");
                }
            }
        });
    }

    @Override
    public void setEditMode(boolean isDel) {
        editing = isDel;
        for (CollectInformation.DataEntity entry : dataList) {
            entry.setAlter(editing);
            if (!editing) {
                // Leaving edit mode clears every tick, so the next edit starts with none ticked.
                entry.setSelect(false);
            }
        }
        deleteView.setVisibility(editing ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    void loadList() {
        // params is cleared first so that keys left from an earlier request are not sent along.
        params.clear();
        params.put("device_id", AppInfoUtil.getDeviceId(context));
        HttpLoader.getRequest(LIST_URL, params, CollectInformation.class, 324, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                List<CollectInformation.DataEntity> entries = ((CollectInformation) response).getData();
                dataList.clear();
                // A null data list counts as empty: dataList ends up empty and the empty image
                // shows.
                if (entries != null) {
                    dataList.addAll(entries);
                }
                adapter.clear();
                adapter.addAll(dataList);
                emptyView.setVisibility(dataList.isEmpty() ? View.VISIBLE : View.GONE);
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                // On failure the list keeps what it showed before; only the loading view goes.
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Takes the ticked articles out of the saved ones one after another (HttpLoader drops a
     * request whose code is still in flight); each leaves the list once answered.
     */
    void deleteTicked() {
        // Finds the first ticked entry, sends one request and returns; each callback calls
        // deleteTicked again, which scans the now shorter list from the start. With A and C
        // ticked: A is sent and removed, then C is sent and removed, then no ticked entry is left
        // and the loop ends.
        for (final CollectInformation.DataEntity entry : dataList) {
            if (!entry.isSelect()) {
                continue;
            }
            HashMap<String, String> request = new HashMap<>();
            request.put("type", "news");
            request.put("id", entry.getId());
            request.put("action", "collect");
            request.put("device_id", AppInfoUtil.getDeviceId(context));
            // Posted with request code 325.
            HttpLoader.postRequest(COLLECT_URL, request, ZanOrCollect.class, 325, new HttpLoader.ResponseListener() {
                @Override
                public void onGetResponseSuccess(int requestCode, RBResponse response) {
                    // The entry is removed here, after the loop has already returned, so dataList
                    // is not changed during an iteration; the ZanOrCollect answer is not
                    // inspected.
                    dataList.remove(entry);
                    adapter.clear();
                    adapter.addAll(dataList);
                    emptyView.setVisibility(dataList.isEmpty() ? View.VISIBLE : View.GONE);
                    deleteTicked();
                }

                @Override
                public void onGetResponseError(int requestCode, VolleyError error) {
                    // Unticking on failure makes the next pass skip this entry, so one failing
                    // article cannot be retried over and over.
                    entry.setSelect(false);
                    adapter.notifyDataSetChanged();
                    Toast.makeText(context, "删除失败，请检查网络", Toast.LENGTH_SHORT).show();
                    deleteTicked();
                }
            });
            // Returning after one request keeps at most one delete in flight under code 325.
            return;
        }
    }
}
