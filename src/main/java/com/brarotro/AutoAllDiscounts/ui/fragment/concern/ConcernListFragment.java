/*
 * A page of MeConcernActivity: the series or models the user follows, from the user service.
 * MeConcernActivity's edit button posts a ConditionEvent: "1" shows a check box on every row and
 * the delete button, "0" hides them again and forgets the ticks. In edit mode a tap ticks a row;
 * delete unfollows each ticked one ("dofocus", which turns a follow off) and drops it from the
 * list. dataList is public: the screen reads its size before editing.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.concern;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.Status;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.eventbus.ConditionEvent;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import de.greenrobot.event.EventBus;

public abstract class ConcernListFragment<T> extends BaseFragment {

    static final String USER_URL = "https://api.autodiscounts.example/services/mobile/api.php?api=mobile.wscs_v4.user&app_version=5.3.0";

    public List<T> dataList = new ArrayList<>();
    RecyclerArrayAdapter<T> adapter;
    private ImageView emptyView;
    private FrameLayout loadingView;
    private TextView deleteView;
    private boolean editing;

    /** The kind followed, as the server names it: "series" or "model". */
    abstract String focusType();

    /** The class of the server's answer to the list request. */
    abstract Class<? extends RBResponse> responseClass();

    /** The entries of the server's answer. */
    abstract List<T> entriesOf(RBResponse response);

    abstract BaseViewHolder<T> createHolder(ViewGroup parent);

    abstract String idOf(T entry);

    abstract boolean isTicked(T entry);

    abstract void setTicked(T entry, boolean ticked);

    abstract void setEditing(T entry, boolean editing);

    /** A tap outside edit mode. */
    abstract void open(T entry);

    @Override
    public View createView() {
        View view = View.inflate(context, R.layout.fragment_my_concern, null);
        EasyRecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        emptyView = view.findViewById(R.id.comment_empty);
        loadingView = view.findViewById(R.id.loading);
        deleteView = view.findViewById(R.id.tv_delete);
        emptyView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.no_data));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new RecyclerArrayAdapter<T>(getActivity()) {
            @Override
            public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return createHolder(parent);
            }
        };
        recyclerView.setAdapterWithProgress(adapter);
        deleteView.setVisibility(View.GONE);
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteTicked();
            }
        });
        loadList();
        return view;
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                T entry = adapter.getItem(position);
                if (editing) {
                    setTicked(entry, !isTicked(entry));
                    adapter.notifyDataSetChanged();
                } else {
                    open(entry);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** "1" enters edit mode, anything else leaves it. */
    public void onEventMainThread(ConditionEvent event) {
        editing = "1".equals(event.getCondition());
        for (T entry : dataList) {
            setEditing(entry, editing);
            if (!editing) {
                setTicked(entry, false);
            }
        }
        if (deleteView != null) {
            deleteView.setVisibility(editing ? View.VISIBLE : View.GONE);
            adapter.notifyDataSetChanged();
        }
    }

    void loadList() {
        sessionId = SharedPreferencesUitl.getString(AutomakerApplication.getContext(), "session_id", "");
        params.clear();
        params.put("act", "getfocuslist");
        params.put("session_id", sessionId);
        params.put("type", focusType());
        // Each page has its own code: HttpLoader drops a request whose code is still in flight.
        HttpLoader.getRequest(USER_URL, params, responseClass(), "series".equals(focusType()) ? 322 : 328, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                List<T> entries = entriesOf(response);
                dataList.clear();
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
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Unfollows the ticked entries one after another (HttpLoader drops a request whose code is
     * still in flight); each leaves the list once the server agreed.
     */
    void deleteTicked() {
        for (final T entry : dataList) {
            if (!isTicked(entry)) {
                continue;
            }
            HashMap<String, String> request = new HashMap<>();
            request.put("act", "dofocus");
            request.put("session_id", sessionId);
            request.put("id", idOf(entry));
            request.put("type", focusType());
            HttpLoader.getRequest(USER_URL, request, Status.class, 323, new HttpLoader.ResponseListener() {
                @Override
                public void onGetResponseSuccess(int requestCode, RBResponse response) {
                    if (((Status) response).getCode() == 200) {
                        dataList.remove(entry);
                        adapter.clear();
                        adapter.addAll(dataList);
                        emptyView.setVisibility(dataList.isEmpty() ? View.VISIBLE : View.GONE);
                        deleteTicked();
                    }
                }

                @Override
                public void onGetResponseError(int requestCode, VolleyError error) {
                    setTicked(entry, false);
                    adapter.notifyDataSetChanged();
                    deleteTicked();
                }
            });
            return;
        }
    }
}
