/*
 * Lets the user narrow a car search with extra filter conditions while showing how many cars
 * match. initView reads the condition groups, the conditions already chosen, the search type and
 * the match type from the Intent, and puts a brand group first. It then builds a horizontal strip
 * of chosen conditions plus a left column of groups and a right column of options. Changes made in
 * the lists arrive as ConditionMoreEvent on the main thread, update the conditions list and start
 * requestSearch. Tapping the result text sends the conditions back in a ConditionFilterEvent and
 * closes the screen.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.classic.adapter.CommonRecyclerAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.Condition;
import com.brarotro.AutoAllDiscounts.bean.ConditionResult;
import com.brarotro.AutoAllDiscounts.bean.Conditions;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.ConditionMoreAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.ConditionMoreHeadAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.ConditionMoreLeftAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.eventbus.ConditionFilterEvent;
import com.brarotro.AutoAllDiscounts.ui.eventbus.ConditionMoreEvent;
import com.brarotro.AutoAllDiscounts.utils.LogUtils;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;
import com.brarotro.AutoAllDiscounts.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ConditionMoreActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.imgbtn_left)
    ImageButton iv_back;
    @BindView(R.id.imgbtn_left_d)
    ImageButton imgbtn_left_d;
    @BindView(R.id.tv_clear)
    TextView tv_clear;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.rv_condition)
    RecyclerView rv_condition;
    @BindView(R.id.txt_title)
    TextView tv_title_content;
    @BindView(R.id.rv_left)
    RecyclerView rv_left;
    @BindView(R.id.rv_right)
    RecyclerView rv_right;
    private ConditionMoreLeftAdapter leftAdapter;
    private ConditionMoreAdapter moreAdapter;
    private ConditionMoreHeadAdapter headAdapter;
    private LinearLayoutManager headLayoutManager, rightLayoutManager;
    private List<Conditions.DataBean.MoreBean> moreList;
    private Conditions.DataBean conditionData;
    private int page = 1;
    /**
     * Chosen conditions, used by the header strip, the option adapter, the search string and the
     * event sent back. initView replaces this empty list with the one from the Intent.
     */
    ArrayList<Condition> conditions = new ArrayList<>();
    /**
     * Not an activity request code but the HTTP action id. Each search increments it so replies to
     * older searches can be recognised.
     */
    private int requestCode = 300;
    private String type, param = "", url = "https://apis.carservice.example/product/select/get-carlist";
    private ConditionResult result;
    private Intent intent;
    private Conditions.DataBean.MoreBean brandItem;
    private String matchType;

    private void initHeadList() {
        // Called again whenever the conditions change, which builds a new layout manager and
        // adapter for the strip. The clear button shows only when at least one condition is
        // chosen.
        tv_clear.setVisibility(conditions.size() > 0 ? View.VISIBLE : View.GONE);
        tv_clear.setOnClickListener(this);
        headLayoutManager = new LinearLayoutManager(this);
        headLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_condition.setLayoutManager(headLayoutManager);
        headAdapter = new ConditionMoreHeadAdapter(context, R.layout.layout_condition_head_item, conditions);
        rv_condition.setAdapter(headAdapter);
    }


    /**
     * 初始化左右两侧的列表
     */
    private void initLeftAndRightLists() {
        rv_left.setLayoutManager(new LinearLayoutManager(this));
        rightLayoutManager = new LinearLayoutManager(this);
        rv_right.setLayoutManager(rightLayoutManager);
        leftAdapter = new ConditionMoreLeftAdapter(context, R.layout.layout_left_more_condition_item, moreList);
        rv_left.setAdapter(leftAdapter);
        leftAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int position) {
                // Tapping a group highlights it and scrolls the right list so that group sits at
                // the top. Both lists are built from moreList, so position n on the left is
                // position n on the right.
                leftAdapter.selectItem(position);
                rightLayoutManager.scrollToPositionWithOffset(position, 0);
            }
        });
        moreAdapter = new ConditionMoreAdapter(context, R.layout.condition_more_type_item, moreList, conditions, conditionData.getSign(), type);
        rv_right.setAdapter(moreAdapter);
        // Keeps the left highlight in step with the right list by selecting the group at the first
        // visible position.
        rv_right.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (rightLayoutManager != null) {
                    int firstItem = rightLayoutManager.findFirstVisibleItemPosition();
                    leftAdapter.selectItem(firstItem);
                }
            }
        });
    }

    /**
     * Encodes each condition as type|value and joins them with #, so a|1 and b|2 become a|1#b|2,
     * then posts type, page and param. The loop leaves a trailing #, which is cut off; an empty
     * list sends an empty param.
     */
    private void requestSearch() {
        requestCode += 1;
        tv_search.setText("正在搜索...");
        param = "";
        for (Condition condition : conditions) {
            param += condition.getType() + "|" + condition.getValue() + "#";
        }
        if (param.length() > 1 && param.endsWith("#")) {
            param = param.substring(0, param.length() - 1);
        }
        params.put("type", type);
        params.put("page", "" + page);
        params.put("param", param);
        HttpLoader.postRequestWithFlag(url, params, ConditionResult.class, requestCode, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int actionId, RBResponse response) {
                // Only the reply to the latest search updates the count. If the conditions change
                // twice quickly, the first reply carries an older action id and is ignored.
                if (actionId != requestCode) {
                    return;
                }
                result = (ConditionResult) response;
                tv_search.setText("共" + result.getData().getNum() + "款车符合条件");
            }

            @Override
            public void onGetResponseError(int actionId, VolleyError error) {
                MyToast.show(context, "请求失败");
            }
        }, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                // The chosen conditions and match type go back through the event bus rather than
                // an activity result, with -1 as the position.
                EventBus.getDefault().post(new ConditionFilterEvent(-1, conditions, matchType));
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;
            case R.id.tv_clear:
                // Both the strip's adapter and the list are cleared. The option adapter then
                // redraws so no option still looks selected, and a new search reports the count
                // with no filters.
                headAdapter.clear();
                conditions.clear();
                tv_clear.setVisibility(View.GONE);
                moreAdapter.notifyDataSetChanged();
                param = "";
                requestSearch();
                break;
            case R.id.imgbtn_left_d:
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;
                default:break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the bus stops delivering events to this
        // destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    /**
     * A non-negative position removes that chosen condition from the list and the strip.
     * Otherwise, an option event either puts the option first when it is now selected or removes
     * entries with the same type and value when it is not. An event without an option replaces the
     * whole list. Both of those paths rebuild the strip, and every path ends in a new search.
     */
    public void onEventMainThread(ConditionMoreEvent event) {
        int pos = event.getPosition();
        if (pos >= 0) {
            conditions.remove(pos);
            headAdapter.remove(pos);
            headAdapter.notifyDataSetChanged();
            moreAdapter.notifyDataSetChanged();
        } else {
            if (event.getOption() != null) {
                Conditions.DataBean.MoreBean.OptionBeanXXXX bean = event.getOption();
                if (bean.isaBoolean()) {
                    Condition condition = new Condition();
                    condition.setName(bean.getTxt());
                    condition.setValue(bean.getValue());
                    condition.setType(bean.getType());
                    conditions.add(0, condition);
                } else {
                    for (int i = 0; i < conditions.size(); i++) {
                        if (conditions.get(i).getType().equals(bean.getType()) & conditions.get(i).getValue().equals(bean.getValue())) {
                            conditions.remove(i);
                        }
                    }
                }
            } else {
                conditions.clear();
                conditions.addAll(event.getConditions());
            }
            initHeadList();
        }
        if (conditions.size() == 0) {
            tv_clear.setVisibility(View.GONE);
        }
        requestSearch();
    }

    @Override
    public void refreshData() {
        imgbtn_left_d.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        tv_clear.setOnClickListener(this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_condition_more);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        iv_back.setVisibility(View.GONE);
        imgbtn_left_d.setVisibility(View.VISIBLE);
        tv_title_content.setText("筛选条件");
        intent = getIntent();
        conditionData = intent.getParcelableExtra("data");
        brandItem = new Conditions.DataBean.MoreBean();
        brandItem.setItem("品牌");
        brandItem.setStatus(true);
        moreList = conditionData.getMore();
        // A brand group with status true is put at index 0 of the groups from the Intent, so both
        // side lists start with it.
        moreList.add(0, brandItem);
        conditions = intent.getParcelableArrayListExtra("conditionList");
        LogUtils.log("" + conditions.size());
        LogUtils.log(conditionData.toString());
        type = intent.getStringExtra("type");
        matchType = intent.getStringExtra("mt");
        // The list setup needs conditions, moreList and type, which are all set above, and the
        // first search reports the count for the conditions passed in.
        initHeadList();
        initLeftAndRightLists();
        requestSearch();
    }

    @Override
    protected void setStatusBar() {
        // Light mode gives dark status bar icons so they stay visible on the white bar.
        Utils.setStatusBarLightMode(true, this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
    }

}
