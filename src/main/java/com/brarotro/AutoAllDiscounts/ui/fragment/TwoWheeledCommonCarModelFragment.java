/*
 * Shows a list of model entries passed in through the fragment arguments, and turns a tap on one
 * into a result for the hosting TwoWheeledCommonCarModelActivity. createView builds the list and
 * copies source, modelType and pkModels from that activity, so the fragment works only inside it.
 * initData must run afterwards, because it attaches the click listener to the adapter built in
 * createView. The source string picks how a tap is handled: "pk" updates and persists pkList,
 * "pic" stores the model id and posts an ImageDepotEvent, and anything else returns the id as an
 * activity result. Every branch then finishes the activity with the back animation.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.PK;
import com.brarotro.AutoAllDiscounts.bean.TwoWheeledCommonCarModel;
import com.brarotro.AutoAllDiscounts.ui.activity.TwoWheeledCommonCarModelActivity;
import com.brarotro.AutoAllDiscounts.ui.adapter.TwoWheeledCommonModelListAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.eventbus.FinishEvent;
import com.brarotro.AutoAllDiscounts.ui.eventbus.ImageDepotEvent;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.brarotro.AutoAllDiscounts.utils.ListDataSave;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;

import de.greenrobot.event.EventBus;

import java.util.List;

public class TwoWheeledCommonCarModelFragment extends BaseFragment {


    public String type;
    public List<PK.DataBean> pkList;
    private LinearLayoutManager layoutManager;//布局管理
    private TwoWheeledCommonCarModelActivity activity;
    private int mode;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @BindView(R.id.loading_view)
    View loading_view;
    private TwoWheeledCommonModelListAdapter adapter;
    private List<TwoWheeledCommonCarModel.DataData.ModelListData.ModelInfoData> modelInfoList;

    /**
     * Expects a bundle whose "modelInfo" key holds a parcelable ArrayList; createView reads it
     * straight into the adapter.
     */
    public static Fragment newInstance(Bundle bundle) {
        Fragment fragment = new TwoWheeledCommonCarModelFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.frag_item_news, null);
        ButterKnife.bind(this, rootView);
        // The rows come from the arguments with no network load, so the loading overlay is hidden
        // at once.
        loading_view.setVisibility(View.GONE);
        modelInfoList = getArguments().getParcelableArrayList("modelInfo");
            layoutManager = new LinearLayoutManager(getActivity());
        // The cast throws ClassCastException under any other activity. type, mode and pkList are
        // read once here, and pkList refers to the activity's own list, so the click handler's
        // edits change that list.
        activity = (TwoWheeledCommonCarModelActivity) getActivity();
        type = activity.source;
        mode = activity.modelType;
        pkList = activity.pkModels;
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshing(false);
        adapter = new TwoWheeledCommonModelListAdapter(context);
        recyclerView.setAdapterWithProgress(adapter);
        adapter.addAll(modelInfoList);
        // A bottom-empty layout is added as a footer; onBindView does nothing because the view
        // carries no per-row data.
        View emptyView = View.inflate(context, R.layout.layout_bottom_empty, null);
        adapter.addFooter(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return emptyView;
            }

            @Override
            public void onBindView(View headerView) {

            }
        });
        return rootView;
    }

    private Intent resultIntent;


    private TwoWheeledCommonCarModel.DataData.ModelListData.ModelInfoData selectedModel;

    @Override
    public void initData() {
        adapter.setOnItemClickListener( new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                selectedModel = adapter.getItem(position);
                // A null type fails both checks and falls through to the final else branch.
                if(type != null && type.equals("pk")){
                    // Removes any entry with the same model id before re-adding, so a chosen model
                    // appears once and moves to the front. The break stops iteration right after
                    // the removal, which keeps the for-each from continuing over a modified list.
                    // Integer.parseInt throws NumberFormatException on a non-numeric model id.
                    for (PK.DataBean m : pkList) {
                        if (m.getId() == Integer.parseInt(selectedModel.getModelid())) {
                            pkList.remove(m);
                            break;
                        }
                    }
                    // Example: series "A" and model "B" give the title "A B". The entry goes to
                    // index 0, so the newest choice leads the list.
                    PK.DataBean bean = new PK.DataBean();
                    bean.setTitle(selectedModel.getSeriesName() + " " + selectedModel.getModelName());
                    bean.setId(Integer.parseInt(selectedModel.getModelid()));
                    bean.setMsrp(selectedModel.getPrice());
                    pkList.add(0, bean);
                    // Mode 1 persists under "PK_D_ModelList"; any other mode persists under
                    // "PK_MT_ModelList".
                    if (mode == 1) {
                        ListDataSave.putList(
                                "PK_D_ModelList", pkList);
                    } else {
                        ListDataSave.putList(
                                "PK_MT_ModelList", pkList);
                    }
                    // FinishEvent is posted to EventBus subscribers before this activity closes.
                    EventBus.getDefault().post(new FinishEvent());
                    activity.finish();
                    activity.overridePendingTransition(R.anim.back_in, R.anim.back_out);
                }else if (type != null && type.equals("pic")) {
                    // The id is stored under a mode-specific key; the event then carries the id,
                    // name and price.
                    if(mode == 1){
                        SharedPreferencesUitl.putInt2(context, "pic_d_model_id",  Integer.parseInt(selectedModel.getModelid()));
                    }else {
                        SharedPreferencesUitl.putInt2(context, "pic_mt_model_id",  Integer.parseInt(selectedModel.getModelid()));
                    }
                    EventBus.getDefault().post(new ImageDepotEvent(true, Integer.parseInt(selectedModel.getModelid()),selectedModel.getModelName(),selectedModel.getPrice()));
                    activity.finish();
                    activity.overridePendingTransition(R.anim.back_in, R.anim.back_out);
                } else {
                    // Default path: the model id goes back as the String extra "product_id" with
                    // result code 100. getContext here is the same hosting activity that is
                    // finished next.
                    resultIntent = new Intent();
                    resultIntent.putExtra("product_id", selectedModel.getModelid());
                    ((Activity) getContext()).setResult(100, resultIntent);
                    activity.finish();
                    activity.overridePendingTransition(R.anim.back_in, R.anim.back_out);
                }
            }
        });
    }
}
