/*
 * Lists the models saved for comparison under one of two ListDataSave keys, chosen by the mType
 * extra. The user picks models from this list, and the compare button opens PKPageActivity with a
 * URL built from the picked ids. models, allModels and selectedModels hold the stored list, a
 * parallel copy and the current picks. Every delete or swipe removal writes models back under the
 * same key. An edit panel, with its own dataBeans list read from storage and selectedForDelete,
 * handles bulk deletion. A FinishEvent posted on EventBus reloads everything through loadModels.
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

import com.classic.adapter.CommonRecyclerAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.PK;
import com.brarotro.AutoAllDiscounts.ui.adapter.PKAddAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.PKDeleteAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.eventbus.FinishEvent;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.decoration.DividerDecoration;
import com.brarotro.AutoAllDiscounts.utils.ListDataSave;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;
import com.brarotro.AutoAllDiscounts.utils.Utils;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PKTwoWheeledActivity extends BaseActivity implements View.OnClickListener, SwipeItemClickListener {
    @BindView(R.id.txt_title)
    TextView tv_title_content;
    @BindView(R.id.tv_null)
    View tv_null;
    @BindView(R.id.imgbtn_left)
    ImageButton iv_back;
    @BindView(R.id.tv_add_car_model)
    TextView tv_add_car_model;
    @BindView(R.id.add_view)
    SwipeMenuRecyclerView add_view;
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
    private PKAddAdapter addAdapter;
    private PKDeleteAdapter deleteAdapter;

    private LinearLayoutManager addLayoutManager;
    private LinearLayoutManager editLayoutManager;
    private Intent intent;

    /**
     * Reused for each compare click and emptied at the start of it.
     */
    private StringBuilder idBuilder;

    /**
     * Passed directly to each new PKAddAdapter, and removals are made on this list before saving.
     */
    private List<PK.DataBean> models;

    /**
     * Holds the same entries as models in the same order: the compare click reads pick flags from
     * here, and swipe deletion removes from it by index.
     */
    private ArrayList<PK.DataBean> allModels = new ArrayList<>();
    /**
     * Models currently picked for comparison; its size decides whether the compare button is on.
     */
    private ArrayList<PK.DataBean> selectedModels = new ArrayList<>();

    /**
     * Entries of dataBeans ticked in the edit panel.
     */
    private ArrayList<PK.DataBean> selectedForDelete = new ArrayList<>();

    private String baseUrl;
    /**
     * True while the edit panel is hidden and false while it is shown; the back button and
     * tv_ridht both branch on it.
     */
    private boolean isEdit = true;
    /**
     * List shown in the edit panel. edit() reloads it from storage, and deletions match its
     * entries to models by id.
     */
    private List<PK.DataBean> dataBeans = new ArrayList<>();
    /**
     * 1 selects "PK_D_ModelList" and any other value "PK_MT_ModelList"; it defaults to 1 when the
     * extra is absent, and it is forwarded to the brand picker.
     */
    private int mType;

    @Override
    public void initView() {
        setContentView(R.layout.activity_pk_two_wheeled);
        ButterKnife.bind(this);
        tv_title_content.setText(getString(R.string.contrast_car_model));
        // Registering here is what lets onEventMainThread receive FinishEvent; onDestroy balances
        // it.
        EventBus.getDefault().register(this);

        mType = getIntent().getIntExtra("mType", 1);
        baseUrl = getIntent().getStringExtra("param_url");

        addLayoutManager = new LinearLayoutManager(context);
        editLayoutManager = new LinearLayoutManager(context);

        SharedPreferencesUitl.getString(context, "session_id", "");

        int padding = (int) getResources().getDimension(R.dimen.base16dp);

        add_view.setSwipeMenuItemClickListener(swipeMenuClickListener);

        add_view.addItemDecoration(new DividerDecoration(getResources().getColor(R.color.color_f0f0f0), 1, padding, padding));
        add_view.setFocusable(false);
        add_view.setLayoutManager(addLayoutManager);
        rl_edit.setLayoutManager(editLayoutManager);
        add_view.setSwipeItemClickListener(this);
        idBuilder = new StringBuilder();
        loadModels();
    }

    /**
     * Re-reads the stored list and resets the picks so the first four entries are picked and the
     * rest are not: with six stored models, indices 0 to 3 are picked and 4 and 5 are not. Because
     * the picks number min(size, 4), checking models.size() >= 2 below gives the same answer as
     * the two-pick rule used elsewhere.
     */
    private void loadModels() {
        if (mType == 1) {
            models = ListDataSave.getList("PK_D_ModelList", PK.DataBean.class);
        } else {
            models = ListDataSave.getList("PK_MT_ModelList", PK.DataBean.class);
        }

        // Both lists are cleared first because this also runs on every FinishEvent; without that,
        // picks would pile up across reloads.
        allModels.clear();
        selectedModels.clear();
        for (int i = 0; i < models.size(); i++) {
            if (i < 4) {
                models.get(i).setSelect(true);
                selectedModels.add(models.get(i));
            } else {
                models.get(i).setSelect(false);
            }
        }
        allModels.addAll(models);
        updateEmptyState();
        addAdapter = new PKAddAdapter(context, R.layout.layout_pk_item, models, false);
        add_view.setAdapter(addAdapter);

        if (models.size() >= 2) {
            tv_start_contrast.setBackground(getDrawable(R.drawable.background_0096ff_1));
            tv_start_contrast.setEnabled(true);
            tv_start_contrast.setTextColor(getResources().getColor(R.color.white));
        } else {
            disableContrast();
        }
        if (models.size() > 0) {
            String id = models.get(0).getId() + "";
        }
    }

    @Override
    public void refreshData() {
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_start_contrast:
                // Joins the ids of the picked models in allModels order with underscores and drops
                // the trailing one. Picks with ids 12, 34 and 56 give "12_34_56" and the URL
                // baseUrl + "12_34_56/". This needs at least one pick, or there is no character to
                // drop.
                idBuilder.delete(0, idBuilder.length());
                for (PK.DataBean dataBean :
                        allModels) {
                    if (dataBean.isSelect()) {
                        idBuilder.append(dataBean.getId() + "_");
                    }
                }
                idBuilder.deleteCharAt(idBuilder.length() - 1);
                String url = idBuilder.toString();
                intent = new Intent(context, PKPageActivity.class);
                intent.putExtra("url", baseUrl + url + "/");
                intent.putExtra("title", "对比");
                startActivity(intent);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
                break;
            case R.id.imgbtn_left:
                // In normal mode back finishes the activity; in edit mode it closes the panel and
                // rebuilds the main adapter over models instead.
                if (isEdit) {
                    finish();
                    overridePendingTransition(R.anim.back_in,
                            R.anim.back_out);
                } else {
                    fl_edit.setVisibility(View.GONE);
                    tv_ridht.setText("编辑");
                    isEdit = true;
                    addAdapter = new PKAddAdapter(context, R.layout.layout_pk_item, models, false);
                    add_view.setAdapter(addAdapter);
                }
                break;
            case R.id.tv_add_car_model:
            case R.id.tv_button:
                // Both add buttons open the brand picker with request code 324; this class
                // refreshes its list in onEventMainThread when a FinishEvent arrives.
                intent = new Intent(context, TwoWheeledCommonBrandActivity.class);
                intent.putExtra("mType", mType);
                intent.putExtra("source", "pk");
                startActivityForResult(intent, 324);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
                break;
            case R.id.tv_ridht:
                edit();
                break;

            case R.id.tv_all:
                // Empties every list, saves the empty list under the mType key, then returns to
                // normal mode with the empty placeholder shown.
                dataBeans.clear();
                models.clear();
                allModels.clear();
                selectedModels.clear();
                if (mType == 1) {
                    ListDataSave.putList("PK_D_ModelList", models);
                } else {
                    ListDataSave.putList("PK_MT_ModelList", models);
                }
                deleteAdapter.clear();
                disableContrast();

                fl_edit.setVisibility(View.GONE);
                tv_ridht.setText("编辑");
                isEdit = true;
                updateEmptyState();
                break;

            case R.id.tv_delete:
                // models is scanned from the end so a removal does not shift entries still to be
                // visited: with models A, B, C and A, B ticked, i=2 keeps C, i=1 removes B and i=0
                // removes A. Matching is by id because selectedForDelete holds dataBeans entries,
                // not entries of models.
                dataBeans.removeAll(selectedForDelete);
                for (int i = models.size() - 1; i >= 0; i--) {
                    for (int k = 0; k < selectedForDelete.size(); k++) {
                        if (models.get(i).getId() == selectedForDelete.get(k).getId()) {
                            PK.DataBean removed = models.remove(i);
                            allModels.remove(removed);
                            selectedModels.remove(removed);
                            break;
                        }
                    }
                }

                if (mType == 1) {
                    ListDataSave.putList("PK_D_ModelList", models);
                } else {
                    ListDataSave.putList("PK_MT_ModelList", models);
                }
                selectedForDelete.clear();
                // This only switches the button off; with two or more picks left it keeps its
                // current state.
                if (selectedModels.size() < 2) {
                    disableContrast();
                }
                //刷新删除数据
                initDeleteList();
                // Leaves edit mode once the panel has nothing left to delete.
                if (dataBeans.size() == 0) {
                    fl_edit.setVisibility(View.GONE);
                    tv_ridht.setText("编辑");
                    isEdit = true;
                    updateEmptyState();
                }

                // selectedForDelete was cleared above, so the delete button goes back to disabled.
                tv_delete.setBackground(getDrawable(R.drawable.background_d0d0d0));
                tv_delete.setEnabled(false);

                break;
        }
    }

    /**
     * Toggles the edit panel. Entering it clears the ticks, reloads dataBeans from storage with
     * every tick off and builds the delete list. Leaving it hides the panel and rebuilds the main
     * adapter over models so deletions show.
     */
    private void edit() {
        if (isEdit) {
            selectedForDelete.clear();
            dataBeans.clear();
            if (selectedForDelete.size() >= 1) {
                tv_delete.setBackground(getDrawable(R.drawable.background_fa4907));
                tv_delete.setEnabled(true);
            } else {
                tv_delete.setBackground(getDrawable(R.drawable.background_d0d0d0));
                tv_delete.setEnabled(false);
            }
            if (mType == 1) {
                dataBeans = ListDataSave.getList("PK_D_ModelList", PK.DataBean.class);
            } else {
                dataBeans = ListDataSave.getList("PK_MT_ModelList", PK.DataBean.class);
            }
            for (PK.DataBean bean : dataBeans) {
                bean.setSelect(false);
            }
            isEdit = false;
            fl_edit.setVisibility(View.VISIBLE);
            tv_ridht.setText("完成");

            initDeleteList();
        } else {
            fl_edit.setVisibility(View.GONE);
            tv_ridht.setText("编辑");
            isEdit = true;

            addAdapter = new PKAddAdapter(context, R.layout.layout_pk_item, models, false);
            add_view.setAdapter(addAdapter);
        }
    }

    /**
     * Builds a new adapter over the current dataBeans on each call, so it reflects deletions. Each
     * tap flips that entry's tick, swaps the check image of the tapped row and keeps
     * selectedForDelete in step; one tick is enough to enable the delete button.
     */
    private void initDeleteList() {
        deleteAdapter = new PKDeleteAdapter(context, R.layout.layout_pk_item, dataBeans, false);
        rl_edit.setAdapter(deleteAdapter);
        deleteAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, View v, int position) {
                ImageView iv_img;
                iv_img = (ImageView) v.findViewById(R.id.iv_img);
                PK.DataBean dataBean = dataBeans.get(position);
                if (dataBean.isSelect()) {
                    dataBean.setSelect(false);
                    iv_img.setImageDrawable(context.getResources().getDrawable(R.drawable.check_normal1));
                    selectedForDelete.remove(dataBean);
                } else {
                    dataBean.setSelect(true);
                    iv_img.setImageDrawable(context.getResources().getDrawable(R.drawable.check_select1));
                    selectedForDelete.add(dataBean);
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

    @Override
    public void onItemClick(View v, int position) {
        ImageView iv_img;
        iv_img = (ImageView) v.findViewById(R.id.iv_img);
        PK.DataBean dataBean = models.get(position);
        if (dataBean.isSelect()) {
            dataBean.setSelect(false);
            iv_img.setImageDrawable(context.getResources().getDrawable(R.drawable.check_normal1));
            selectedModels.remove(dataBean);
        } else {
            dataBean.setSelect(true);
            iv_img.setImageDrawable(context.getResources().getDrawable(R.drawable.check_select1));
            selectedModels.add(dataBean);
        }
        if (selectedModels.size() >= 2) {
            tv_start_contrast.setBackground(getDrawable(R.drawable.background_0096ff_1));
            tv_start_contrast.setTextColor(getResources().getColor(R.color.white));
            tv_start_contrast.setEnabled(true);
        } else {
            disableContrast();
        }
    }

    /**
     * Only the right-side swipe menu deletes. The entry at the adapter position is removed from
     * models and saved, then removed from allModels by the same index, since the two lists run in
     * parallel, and from the adapter. Its pick is dropped as well, and the compare button goes off
     * below two picks.
     */
    private SwipeMenuItemClickListener swipeMenuClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection();
            int position = menuBridge.getAdapterPosition();
            menuBridge.getPosition();
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                PK.DataBean model = models.get(position);
                models.remove(position);
                if (mType == 1) {
                    ListDataSave.putList("PK_D_ModelList", models);
                } else {
                    ListDataSave.putList("PK_MT_ModelList", models);
                }
                allModels.remove(position);
                addAdapter.remove(position);

                if (models.size() == 0) {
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
        }
    };

    /** Greys 开始对比 out: fewer than two models to compare. */
    private void disableContrast() {
        tv_start_contrast.setBackground(getDrawable(R.drawable.background_efeff4_1));
        tv_start_contrast.setEnabled(false);
        tv_start_contrast.setTextColor(getResources().getColor(R.color.color_8E8E93));
    }

    /**
     * With no models the empty placeholder shows and the 编辑 button is hidden, since there is
     * nothing to edit.
     */
    private void updateEmptyState() {
        if (models.size() == 0) {
            tv_null.setVisibility(View.VISIBLE);
            tv_ridht.setVisibility(View.GONE);
        } else {
            tv_null.setVisibility(View.GONE);
            tv_ridht.setVisibility(View.VISIBLE);
            tv_ridht.setText("编辑");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * greenrobot EventBus calls methods named onEventMainThread on the main thread for posted
     * events of the parameter type. Reloading resets the picks to the first four stored models.
     */
    public void onEventMainThread(FinishEvent event) {
        loadModels();
    }


    @Override
    protected void setStatusBar() {
        Utils.setLightStatusBar(true, this);
        StatusBarUtil.setColorWithAlpha(this, getResources().getColor(R.color.white), 0);
    }
}
