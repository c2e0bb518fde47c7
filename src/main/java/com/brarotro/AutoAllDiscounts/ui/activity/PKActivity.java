/*
 * Lets the user choose saved car models and open a side-by-side compare of them, backed by a list
 * stored under the key "ModelList". initView binds the views and wires the lists, then initData
 * loads the stored models, ticks the first four and fetches hot-car recommendations for the first
 * one. Four lists share the state: modelList feeds the normal list, allModels and selectedModels
 * drive the compare, and deleteModels with selectedForDelete drive the edit panel, so every
 * removal path has to update all of them and save modelList again. The normalMode flag switches
 * between the normal list and the edit panel (fl_edit), and a FinishEvent reloads everything from
 * storage.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.classic.adapter.CommonRecyclerAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.PK;
import com.brarotro.AutoAllDiscounts.bean.PKRecommendBean;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.PKAddAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.PKDeleteAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.PKRecommendAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.eventbus.FinishEvent;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.decoration.DividerDecoration;
import com.brarotro.AutoAllDiscounts.ui.view.NoScrollGridView;
import com.brarotro.AutoAllDiscounts.utils.ListDataSave;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;
import com.brarotro.AutoAllDiscounts.utils.Utils;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PKActivity extends BaseActivity implements View.OnClickListener, SwipeItemClickListener {

    @BindView(R.id.txt_title)
    TextView tv_title_content;
    @BindView(R.id.tv_recommend_name)
    TextView tv_recommend_name;
    @BindView(R.id.tv_null)
    View tv_null;
    @BindView(R.id.imgbtn_left)
    ImageButton iv_back;
    @BindView(R.id.tv_add_car_model)
    TextView tv_add_car_model;
    @BindView(R.id.add_view)
    SwipeMenuRecyclerView add_view;
    @BindView(R.id.gv_recommend_car)
    NoScrollGridView gv_recommend_car;
    @BindView(R.id.tv_start_contrast)
    TextView tv_start_contrast;
    @BindView(R.id.tv_button)
    TextView tv_button;
    @BindView(R.id.tv_ridht)
    TextView tv_ridht;
    @BindView(R.id.tv_all)
    TextView tv_all;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.ll_recommend)
    LinearLayout ll_recommend;
    @BindView(R.id.fl_edit)
    FrameLayout fl_edit;
    @BindView(R.id.rl_edit)
    RecyclerView rl_edit;
    private List<PK.DataBean> modelList;
    /**
     * Built from modelList in the same order, so an adapter position indexes both lists alike; the
     * compare button scans it for ticked models.
     */
    private ArrayList<PK.DataBean> allModels = new ArrayList<>();
    /**
     * Models ticked for comparison; its size decides whether the compare button is enabled (two or
     * more).
     */
    private ArrayList<PK.DataBean> selectedModels = new ArrayList<>();
    /**
     * Models ticked in the edit panel; the delete button is enabled only while it holds at least
     * one.
     */
    private ArrayList<PK.DataBean> selectedForDelete = new ArrayList<>();
    private LinearLayoutManager addLayoutManager;
    private PKAddAdapter addAdapter;
    private String hotCarsUrl = "https://apix.autodeals.example/youhui/product/product/hot-cars";
    private PKRecommendBean recommendBean;
    private PKRecommendAdapter recommendAdapter;
    /**
     * Id sent as the "id" parameter of the recommendation request; it stays "" when no models are
     * stored.
     */
    private String firstModelId = "";
    /**
     * Reused builders, emptied at the start of each compare click; both are created in initView
     * before the first click.
     */
    private StringBuilder prdIdsBuilder;
    private StringBuilder idListBuilder;
    private Intent intent;
    private boolean normalMode = true;//true为正常模式
    private LinearLayoutManager editLayoutManager;
    private PKDeleteAdapter deleteAdapter;
    /**
     * A list loaded on its own from storage when edit mode opens, separate from the modelList
     * field.
     */
    private List<PK.DataBean> deleteModels = new ArrayList<>();

    /**
     * Reloads the stored models and resets the compare selection. With six stored models, entries
     * 0 to 3 are ticked and added to selectedModels and 4 and 5 are unticked, so the compare can
     * start at once. With one model, compare stays disabled but firstModelId still takes that
     * model's id; with none, it stays "".
     */
    private void initData() {
        modelList = ListDataSave.getList("ModelList", PK.DataBean.class);
        allModels.clear();
        selectedModels.clear();
        for (int i = 0; i < modelList.size(); i++) {
            if (i < 4) {
                modelList.get(i).setSelect(true);
                selectedModels.add(modelList.get(i));
            } else {
                modelList.get(i).setSelect(false);
            }
        }
        allModels.addAll(modelList);

        updateEmptyView();
        addAdapter = new PKAddAdapter(context, R.layout.layout_pk_item, modelList);
        add_view.setAdapter(addAdapter);

        // Two or more stored models means at least two were just ticked, enough to compare.
        if (modelList.size() >= 2) {
            tv_start_contrast.setBackground(getDrawable(R.drawable.background_0096ff_1));
            tv_start_contrast.setEnabled(true);
            tv_start_contrast.setTextColor(getResources().getColor(R.color.white));
        } else {
            disableContrast();
            firstModelId = "";
        }
        if (modelList.size() > 0) {
            firstModelId = "" + modelList.get(0).getId();
        }
        loadRecommend();
    }

    /**
     * Asks for hot cars related to firstModelId, using tag 323. On success it fills the recommend
     * title and grid and keeps the response in recommendBean, which the compare click later reads;
     * on failure it only shows a network toast, and recommendBean keeps its earlier value.
     */
    private void loadRecommend() {
        params.clear();
        params.put("id", firstModelId);
        HttpLoader.getRequest(hotCarsUrl, params, PKRecommendBean.class, 323, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int index, VolleyError error) {
                MyToast.show(context, "请检查您的网络");
            }

            @Override
            public void onGetResponseSuccess(int index, RBResponse response) {
                recommendBean = (PKRecommendBean) response;
                tv_recommend_name.setText(recommendBean.getData().getName());
                recommendAdapter = new PKRecommendAdapter(context, R.layout.loyout_pk_recommend_item, recommendBean.getData().getList(), recommendBean.getData());
                gv_recommend_car.setAdapter(recommendAdapter);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // In edit mode, back leaves the edit panel and rebuilds the normal list from modelList
            // so deletions show up; only in normal mode does it close the screen.
            case R.id.imgbtn_left:
                if (!normalMode) {
                    fl_edit.setVisibility(View.GONE);
                    tv_ridht.setText("编辑");
                    normalMode = true;
                    addAdapter = new PKAddAdapter(context, R.layout.layout_pk_item, modelList);
                    add_view.setAdapter(addAdapter);
                } else {
                    finish();
                    overridePendingTransition(R.anim.back_in, R.anim.back_out);
                }
                break;
            case R.id.tv_button:
            // Both buttons open the brand picker with type 1 and request code 324.
            case R.id.tv_add_car_model:
                intent = new Intent(context, CommonBrandActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 324);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
                break;
            case R.id.tv_ridht:
                toggleEditMode();
                break;
            case R.id.tv_all:
                // Clears every model, those the compare reads and the normal list shows too, and
                // saves the empty list, then returns to normal mode with nothing to compare.
                deleteModels.clear();
                modelList.clear();
                allModels.clear();
                selectedModels.clear();
                disableContrast();
                ListDataSave.putList("ModelList", modelList);
                deleteAdapter.clear();
                addAdapter.clear();
                fl_edit.setVisibility(View.GONE);
                tv_ridht.setText("编辑");
                normalMode = true;
                updateEmptyView();
                break;
            case R.id.tv_delete:
                // Drops the ticked models from the edit list, then removes every modelList entry
                // whose id matches a ticked one. For ids [5,7,9] with 7 ticked, i=1 is removed, i
                // steps back to 0, and the next pass checks 9 at index 1.
                deleteModels.removeAll(selectedForDelete);
                for (int i = 0; i < modelList.size(); i++) {
                    for (int j = 0; j < selectedForDelete.size(); j++) {
                        if (modelList.get(i).getId() == selectedForDelete.get(j).getId()) {
                            modelList.remove(i);
                            // the next item has moved to index i, check it again
                            i--;
                            break;
                        }
                    }
                }

                ListDataSave.putList("ModelList", modelList);
                // The compare reads allModels and the selection, so they lose the deleted models too.
                allModels.retainAll(modelList);
                selectedModels.retainAll(modelList);
                selectedForDelete.clear();
                if (selectedModels.size() < 2) {
                    disableContrast();
                }
                // Rebuilds the edit panel from the shrunken deleteModels, with a fresh click
                // listener.
                setupDeleteAdapter();
                // Once nothing is left to edit, the screen drops back to normal mode, its list empty.
                if (deleteModels.size() == 0) {
                    addAdapter.clear();
                    fl_edit.setVisibility(View.GONE);
                    tv_ridht.setText("编辑");
                    normalMode = true;
                    updateEmptyView();
                }
                // The selection was cleared, so the delete button goes back to grey and disabled.
                tv_delete.setBackground(getDrawable(R.drawable.background_d0d0d0));
                tv_delete.setEnabled(false);
                break;
            case R.id.tv_start_contrast:
                // Joins the ids of ticked models in allModels into two forms. With ids 12 and 34
                // ticked, prdIds is "12_34" and idList is "12,34". deleteCharAt trims the trailing
                // separator, so at least one model must be ticked; the button is only enabled once
                // two or more are.
                prdIdsBuilder.delete(0, prdIdsBuilder.length());
                idListBuilder.delete(0, idListBuilder.length());
                for (PK.DataBean model : allModels) {
                    if (model.isSelect()) {
                        prdIdsBuilder.append(model.getId() + "_");
                        idListBuilder.append(model.getId() + ",");
                    }
                }
                prdIdsBuilder.deleteCharAt(prdIdsBuilder.length() - 1);
                idListBuilder.deleteCharAt(idListBuilder.length() - 1);
                String prdIds = prdIdsBuilder.toString();
                String idList = idListBuilder.toString();

                // With no recommendation response, or no compare URL in it, the plain compare page
                // opens. Otherwise ParametersActivity opens with the parameter, space and
                // description URLs, the last being compare_url plus the ids.
                if (recommendBean == null || recommendBean.getData().getCompare_url().equals("")) {
                    intent = new Intent(context, PKPageActivity.class);
                    intent.putExtra("url", "https://a.autodeals.example/protected/index.php?c=param/Index&a=Compare&f=app&prdids=" + prdIdsBuilder.toString());
                    intent.putExtra("title", "对比");
                } else {
                    intent = new Intent(context, ParametersActivity.class);
                    intent.putExtra("is_pk", true);
                    intent.putExtra("param_url", "https://a.autodeals.example/protected/index.php?c=param/Index&a=Compare&f=app&prdids=" + prdIds);
                    intent.putExtra("space_url", "https://a.autodeals.example/protected/index.php?c=param/index&a=space&prdids=" + prdIds);
                    intent.putExtra("id", idList);
                    intent.putExtra("param_desp_url", recommendBean.getData().getCompare_url() + prdIds);
                }
                startActivity(intent);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
                break;
        }
    }

    /**
     * Entering edit mode clears both edit selections, loads deleteModels from storage and shows
     * the panel with "完成". Leaving it hides the panel and rebuilds the normal list from modelList.
     */
    private void toggleEditMode() {
        if (normalMode) {
            selectedForDelete.clear();
            deleteModels.clear();
            // selectedForDelete was just cleared, so this always takes the grey, disabled branch.
            if (selectedForDelete.size() >= 1) {
                tv_delete.setBackground(getDrawable(R.drawable.background_fa4907));
                tv_delete.setEnabled(true);
            } else {
                tv_delete.setBackground(getDrawable(R.drawable.background_d0d0d0));
                tv_delete.setEnabled(false);
            }
            deleteModels = ListDataSave.getList("ModelList", PK.DataBean.class);
            normalMode = false;
            fl_edit.setVisibility(View.VISIBLE);
            tv_ridht.setText("完成");
            setupDeleteAdapter();
        } else {
            fl_edit.setVisibility(View.GONE);
            tv_ridht.setText("编辑");
            normalMode = true;
            addAdapter = new PKAddAdapter(context, R.layout.layout_pk_item, modelList);
            add_view.setAdapter(addAdapter);
        }

    }

    /**
     * Each call makes a new adapter over deleteModels. A tap flips that item's select flag and
     * check icon and adds it to or removes it from selectedForDelete, then enables the delete
     * button only while one or more items are ticked.
     */
    private void setupDeleteAdapter() {
        deleteAdapter = new PKDeleteAdapter(context, R.layout.layout_pk_item, deleteModels, false);
        rl_edit.setAdapter(deleteAdapter);
        deleteAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int position) {
                ImageView iv_img = (ImageView) view.findViewById(R.id.iv_img);
                PK.DataBean model = deleteModels.get(position);
                if (model.isSelect()) {
                    model.setSelect(false);
                    iv_img.setImageDrawable(context.getResources().getDrawable(R.drawable.check_normal1));
                    selectedForDelete.remove(model);
                } else {
                    model.setSelect(true);
                    iv_img.setImageDrawable(context.getResources().getDrawable(R.drawable.check_select1));
                    selectedForDelete.add(model);
                }
                if (selectedForDelete.size() >= 1) {
                    tv_delete.setBackground(getDrawable(R.drawable.background_fa4907));
                    tv_delete.setEnabled(true);
                } else {
                    tv_delete.setBackground(getDrawable(R.drawable.background_d0d0d0));
                    tv_delete.setEnabled(false);
                }
            }
        });
    }

    /** Greys 开始对比 out: fewer than two models to compare. */
    private void disableContrast() {
        tv_start_contrast.setBackground(getDrawable(R.drawable.background_efeff4_1));
        tv_start_contrast.setEnabled(false);
        tv_start_contrast.setTextColor(getResources().getColor(R.color.color_8E8E93));
    }

    /**
     * With no models it shows the empty placeholder and hides the edit button; otherwise it hides
     * the placeholder and resets the button text to "编辑".
     */
    private void updateEmptyView() {
        if (modelList.size() == 0) {
            tv_null.setVisibility(View.VISIBLE);
            tv_ridht.setVisibility(View.GONE);
        } else {
            tv_null.setVisibility(View.GONE);
            tv_ridht.setVisibility(View.VISIBLE);
            tv_ridht.setText("编辑");
        }
    }

    @Override
    public void initView() {
        // The layout must be set and ButterKnife bound before any bound view is touched below.
        setContentView(R.layout.activity_pk);
        ButterKnife.bind(this);
        tv_title_content.setText(getString(R.string.contrast_car_model));
        // Registered here and unregistered in onDestroy so a FinishEvent can reload the list.
        EventBus.getDefault().register(this);

        addLayoutManager = new LinearLayoutManager(context);
        editLayoutManager = new LinearLayoutManager(context);

        // Stores an empty "session_id" string in shared preferences whenever this screen starts.
        SharedPreferencesUitl.putString2(context, "session_id", "");
        int space = (int) getResources().getDimension(R.dimen.base16dp);
        add_view.setSwipeMenuItemClickListener(menuItemClickListener);
        add_view.addItemDecoration(new DividerDecoration(getResources().getColor(R.color.color_f0f0f0), 1, space, space));
        add_view.setFocusable(false);
        add_view.setLayoutManager(addLayoutManager);
        rl_edit.setLayoutManager(editLayoutManager);
        add_view.setSwipeItemClickListener(this);
        // Created before initData, since the compare click writes into them.
        prdIdsBuilder = new StringBuilder();
        idListBuilder = new StringBuilder();
        initData();
    }

    /**
     * Handles a swipe-menu tap on the normal list. For direction -1 it removes the item at the
     * same position from modelList, allModels and the adapter, which relies on the three sharing
     * one order, then saves the list. It updates the placeholder and drops the model from the
     * compare selection if it was ticked, disabling compare below two.
     */
    private SwipeMenuItemClickListener menuItemClickListener = menuBridge -> {
        menuBridge.closeMenu();
        int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
        int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
        int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
        if (direction == -1) {
            PK.DataBean model = modelList.get(adapterPosition);
            modelList.remove(adapterPosition);
            ListDataSave.putList("ModelList", modelList);
            allModels.remove(adapterPosition);
            addAdapter.remove(adapterPosition);
            if (modelList.size() == 0) {
                tv_null.setVisibility(View.VISIBLE);
            } else {
                tv_null.setVisibility(View.GONE);
            }
            if (model.isSelect()) {
                selectedModels.remove(model);
            }
            if (selectedModels.size() < 2) {
                disableContrast();
            }
        }
    };

    @Override
    public void refreshData() {
        // Hooks every clickable view to onClick; it must run after the views are bound.
        iv_back.setOnClickListener(this);
        tv_ridht.setOnClickListener(this);
        tv_add_car_model.setOnClickListener(this);
        tv_null.setOnClickListener(this);
        tv_start_contrast.setOnClickListener(this);
        tv_button.setOnClickListener(this);
        tv_all.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
    }

    @Override
    protected void setStatusBar() {
        Utils.setStatusBarLightMode(true, this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread by EventBus; reloads models and recommendations from storage.
     */
    public void onEventMainThread(FinishEvent event) {
        initData();
    }

    @Override
    public void onItemClick(View view, int adapterPosition) {
        ImageView iv_img = (ImageView) view.findViewById(R.id.iv_img);
        PK.DataBean model = modelList.get(adapterPosition);
        if (model.isSelect()) {
            model.setSelect(false);
            iv_img.setImageDrawable(context.getResources().getDrawable(R.drawable.check_normal1));
            selectedModels.remove(model);
        } else {
            model.setSelect(true);
            iv_img.setImageDrawable(context.getResources().getDrawable(R.drawable.check_select1));
            selectedModels.add(model);
        }
        if (selectedModels.size() >= 2) {
            tv_start_contrast.setBackground(getDrawable(R.drawable.background_0096ff_1));
            tv_start_contrast.setTextColor(getResources().getColor(R.color.white));
            tv_start_contrast.setEnabled(true);
        } else {
            disableContrast();
        }
    }
}
