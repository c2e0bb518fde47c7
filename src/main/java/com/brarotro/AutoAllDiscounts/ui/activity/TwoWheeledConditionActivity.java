/*
 * Shows a paged, filterable list of electric bikes (mType 1) or motorcycles (any other mType) and
 * lets the user narrow it with filter conditions. Every active filter lives in the conditions
 * list. The head strip and clear button, the option popups, the brand screen and
 * ConditionMoreEvent all read or change that list, and each change then calls onRefresh.
 * loadConditions turns the sort value and the conditions into a single "param" string and posts
 * it. The first successful response also caches the option sets that the filter popups are built
 * from. Responses are matched against requestId, so an older request's late reply is not shown.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.classic.adapter.CommonRecyclerAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.Condition;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.TwoWheeledConditionResult;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.ConditionMoreHeadAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.TowWheeledConditionTypeItemAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.TwoWheeledConditionResultAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.TwoWheeledConditionTypeAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.eventbus.ConditionMoreEvent;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.brarotro.AutoAllDiscounts.ui.view.NoScrollGridView;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;
import com.brarotro.AutoAllDiscounts.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class TwoWheeledConditionActivity extends BaseActivity implements View.OnClickListener, RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {

    @BindView(R.id.cn_recyclerView)
    EasyRecyclerView cn_recyclerView;
    @BindView(R.id.tv_empty)
    View empty;
    @BindView(R.id.imgbtn_left)
    ImageButton iv_back;
    @BindView(R.id.rv_condition)
    RecyclerView rv_condition;
    @BindView(R.id.rv_condition_type)
    RecyclerView rv_condition_type;
    @BindView(R.id.tv_clear)
    TextView tv_clear;
    @BindView(R.id.txt_title)
    TextView tv_title_content;
    @BindView(R.id.v_divider)
    View v_divider;
    /**
     * Active filters in display order; shown by the head strip, sent as the request's param string
     * and passed to the brand screen.
     */
    private ArrayList<Condition> conditions = new ArrayList<>();
    private ConditionMoreHeadAdapter headAdapter;
    private Condition initialCondition;
    private Intent intent;
    private LinearLayoutManager linearLayoutManager;
    private View sortBackground;
    private PopupWindow popupWindow;
    private View sortPopupView;
    private TextView searchView;
    private View gridPopupView;
    private NoScrollGridView conditionGrid;
    /**
     * Page of the next request. onRefresh leaves it at 2 after loading page 1, onLoadMore sends
     * the current value and then advances it, and a failure of the latest request steps it back.
     */
    private int page = 1;
    /**
     * Raised before every request so that only the reply carrying the newest id is applied.
     */
    private int requestId = 300;
    private String paramString = "";
    private TwoWheeledConditionResult result;
    private TwoWheeledConditionResultAdapter resultAdapter;
    /**
     * Current sort option value; always sent first as "sort|value".
     */
    private String sortValue = "up";
    private String url="https://api.autoshop.example/product/evbike-motor/conditions/";
    private List<String> typeNames;
    private TowWheeledConditionTypeItemAdapter optionAdapter;
    /**
     * Stays null until the first successful reply fills it together with the sort, price, mileage,
     * battery and car type option sets, and it is never overwritten afterwards.
     */
    private ArrayList<TwoWheeledConditionResult.DataData.ConditionData.SignsData> signs;
    private TwoWheeledConditionResult.DataData.ConditionData.SortData sortData;
    private String version;
    private TwoWheeledConditionTypeAdapter typeAdapter;
    private GridLayoutManager gridLayoutManager;
    /**
     * Index in these arrays is the position handled by the type bar's click switch: 0 sort, 1
     * brand, 2 price, 3 mileage or car type, 4 battery.
     */
    private String[] fullTypeNames = {"排序", "品牌", "价格", "续航", "电池类型"};
    private String[] shortTypeNames = {"排序", "品牌", "价格", "类型"};
    private TwoWheeledConditionResult.DataData.ConditionData.SortData batterySort;
    private TwoWheeledConditionResult.DataData.ConditionData.SortData carTypeSort;
    private TwoWheeledConditionResult.DataData.ConditionData.SortData priceSort;
    private TwoWheeledConditionResult.DataData.ConditionData.SortData mileageSort;
    private ImageView arrowView;
    private String titleSuffix; // 后缀


    /**
     * Read from the "mType" extra (default 1), turned into version and forwarded to the detail
     * screen.
     */
    public int mType = 1;

    @Override
    public void onClick(View v) {
        // tv_search is the button inside the shared grid popup, so this case acts on whatever
        // options that popup currently shows.
        switch (v.getId()) {
            case R.id.imgbtn_left:
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;
            case R.id.tv_clear:
                // Empties both the head strip and the condition list, then reloads without
                // filters.
                headAdapter.clearAll();
                conditions.clear();
                tv_clear.setVisibility(View.GONE);
                onRefresh();
                break;
            case R.id.tv_search:
                // Drops every condition of the shown option type, then adds back the ones selected
                // now; options must be non-empty because get(0) gives the type.
                List<TwoWheeledConditionResult.DataData.ConditionData.SortData.OptionData> options = optionAdapter.getData();
                Iterator<Condition> iterator = conditions.iterator();
                while (iterator.hasNext()) {
                    Condition next = iterator.next();
                    if (next.getType().equals(options.get(0).getType())) {
                        iterator.remove();
                    }
                }
                for (int i = 0; i < options.size(); i++) {
                    TwoWheeledConditionResult.DataData.ConditionData.SortData.OptionData optionData = options.get(i);
                    // The "全部" (all) entry is never stored as a condition; the selection of the
                    // other options already stands for it.
                    if (optionData.isSelected() && !optionData.getTxt().equals("全部")) {
                        Condition condition = new Condition();
                        condition.setName(optionData.getTxt());
                        condition.setValue(optionData.getValue());
                        condition.setType(optionData.getType());
                        // Non-battery picks go to the front of the list, while battery picks are
                        // appended to the end.
                        if (!optionData.getType().equals("battery")) {
                            conditions.add(0, condition);
                        } else {
                            conditions.add(condition);
                        }
                    }
                }
                popupWindow.dismiss();
                onRefresh();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initView so the event bus stops delivering to a finished
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void setStatusBar() {
        Utils.setStatusBarLight(true, this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
    }

    /**
     * A position of zero or more removes that single condition from both the list and the head
     * adapter; a negative position replaces the whole list with the event's conditions.
     */
    public void onEventMainThread(ConditionMoreEvent event) {
        int position = event.getPosition();
        if (position >= 0) {
            conditions.remove(position);
            headAdapter.removeAt(position);
            headAdapter.notifyDataSetChanged();
        } else {
            conditions.clear();
            conditions.addAll(event.getConditions());
        }
        // Rebuilds the head strip from the updated list before searching again.
        refreshConditionHead();
        if (conditions.size() == 0) {
            tv_clear.setVisibility(View.GONE);
        }
        // 搜索
        onRefresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TwoWheeledConditionResult.DataData.ConditionData.SortData.OptionData optionData = optionAdapter.getItem(position);
        // Battery is multi-select with "全部" at index 0. Tapping "全部" selects or clears every
        // option. Tapping another option toggles it, and then "全部" is toggled when the selected
        // count equals size - 1, otherwise cleared. Example with 4 options, where "全部" is off and
        // two others are on: selecting the third gives count 3 = 4 - 1, so "全部" turns on.
        // Deselecting one of the three again gives count 3 ("全部" plus two), so "全部" turns off.
        if (optionData.getType().equals("battery")) {
            if (optionData.getTxt().equals("全部") && !optionData.isSelected()) {
                for (int i = 0; i < batterySort.getOption().size(); i++) {
                    batterySort.getOption().get(i).setSelected(true);
                }
            } else if (optionData.getTxt().equals("全部") && optionData.isSelected()) {
                for (int i = 0; i < batterySort.getOption().size(); i++) {
                    batterySort.getOption().get(i).setSelected(false);
                }
            } else {
                if (optionData.isSelected()) {
                    optionData.setSelected(false);
                } else {
                    optionData.setSelected(true);
                }
                int count = 0;
                for (int i = 0; i < batterySort.getOption().size(); i++) {
                    if (batterySort.getOption().get(i).isSelected()) {
                        count++;
                    }
                }
                if (count == batterySort.getOption().size() - 1) {
                    if (batterySort.getOption().get(0).isSelected()) {
                        batterySort.getOption().get(0).setSelected(false);
                    } else {
                        batterySort.getOption().get(0).setSelected(true);
                    }
                } else {
                    batterySort.getOption().get(0).setSelected(false);
                }
            }
        } else if (optionData.getType().equals("car_type")) {
            if (optionData.isSelected()) {
                optionData.setSelected(false);
            } else {
                optionData.setSelected(true);
            }
        } else if (optionData.getType().equals("sort")) {
            sortValue = optionData.getValue();
        } else {
            // Any other type, such as price or mileage, is single-select: everything is cleared
            // and only the tapped option is set.
            List<TwoWheeledConditionResult.DataData.ConditionData.SortData.OptionData> options = optionAdapter.getData();
            for (int i = 0; i < options.size(); i++) {
                options.get(i).setSelected(false);
            }
            optionData.setSelected(true);
        }
        // Grid picks wait for the search button and only redraw; a pick in the sort list reloads
        // at once and closes the popup.
        switch (parent.getId()) {
            case R.id.gv_condition:
                optionAdapter.notifyDataSetChanged();
                break;
            case R.id.lv:
                onRefresh();
                popupWindow.dismiss();
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // loadConditions copies page into the request parameters before page++, so this sends the
        // current page and leaves page pointing at the next one.
        loadConditions();
        page++;
    }

    @Override
    public void onRefresh() {
        // page is read synchronously inside loadConditions, so it must be 1 during the call and is
        // set to 2 afterwards for the first load-more.
        page = 1;
        resultAdapter.clear();
        refreshConditionHead();
        loadConditions();
        page = 2;
    }

    /**
     * Turns the arrow from 180 back to 0 degrees around its centre over 200 ms. fillAfter keeps
     * the final angle, and a null arrow is ignored.
     */
    public static void rotateArrowDownAnimation(ImageView arrow) {
        if (arrow == null) {
            return;
        }
        RotateAnimation rotateAnimation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(200);
        rotateAnimation.setFillAfter(true);
        arrow.startAnimation(rotateAnimation);
    }

    /**
     * Turns the arrow from 0 to 180 degrees around its centre; it is played when a popup opens and
     * reversed on dismiss.
     */
    public static void rotateArrowUpAnimation(ImageView arrow) {
        if (arrow == null) {
            return;
        }
        RotateAnimation rotateAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(200);
        rotateAnimation.setFillAfter(true);
        arrow.startAnimation(rotateAnimation);
    }

    @Override
    public void refreshData() {
        // searchView and resultAdapter are only assigned in initView, so this must run after
        // initView.
        iv_back.setOnClickListener(this);
        tv_clear.setOnClickListener(this);
        searchView.setOnClickListener(this);
        resultAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped row's value is passed as "id" to the detail screen along with the
                // vehicle type.
                intent = new Intent(context, TwoWheeledCarSpecificsActivity.class);
                intent.putExtra("id",
                        resultAdapter.getItem(position).getValue());
                // 传递自定义类型车型
                intent.putExtra("mType", mType);
                context.startActivity(intent);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_two_wheeled_condition);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        tv_title_content.setText("");
        intent = getIntent();
        // version is the string form of mType and decides the title text, which type names are
        // used, the grid column count and which option set position 3 opens.
        mType = intent.getIntExtra("mType",1);
        version = mType+"";
        if (version.equals("1")) {
            titleSuffix = "电瓶车符合条件";
        } else {
            titleSuffix = "摩托车符合条件";
        }
        // An optional starting filter from the caller becomes the first condition.
        initialCondition = intent.getParcelableExtra("condition");
        if (initialCondition != null) {
            conditions.add(initialCondition);
        }

        // Version "1" gets five type columns including mileage and battery; any other version gets
        // four, with position 3 meaning vehicle type.
        if (version.equals("1")) {
            typeNames = Arrays.asList(fullTypeNames);
            gridLayoutManager = new GridLayoutManager(this, 5);//第二个参数为列数
        } else {
            typeNames = Arrays.asList(shortTypeNames);
            gridLayoutManager = new GridLayoutManager(this, 4);//第二个参数为列数
        }
        rv_condition_type.setLayoutManager(gridLayoutManager);
        typeAdapter = new TwoWheeledConditionTypeAdapter(context, R.layout.layout_condition_type_item, typeNames);
        rv_condition_type.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View v, int position) {
                // Brand (position 1) opens a separate screen and works before any data has
                // arrived. Every other popup needs the option sets that the first reply caches, so
                // taps are ignored until sortData is set.
                if (position != 1 && sortData == null) {
                    return;
                }
                arrowView = v.findViewById(R.id.iv_more_arrow);
                // Brand opens no popup, so its arrow is left as is.
                if (position != 1) {
                    rotateArrowUpAnimation(arrowView);
                }
                switch (position) {
                    case 0:
                        showSortPopup();
                        break;
                    case 1:
                        openSignActivity();
                        break;
                    case 2:
                        showPriceOptions();
                        break;
                    case 3:
                        showMileageOrCarTypeOptions();
                        break;
                    case 4:
                        showBatteryOptions();
                        break;
                }
            }
        });
        // The grid popup view is inflated once and reused by every option popup; its search button
        // and background are looked up here.
        gridPopupView = View.inflate(context, R.layout.layout_two_wheeled_condition, null);
        conditionGrid = gridPopupView.findViewById(R.id.gv_condition);
        searchView = gridPopupView.findViewById(R.id.tv_search);
        sortBackground = gridPopupView.findViewById(R.id.rl_bg);
        cn_recyclerView.setLayoutManager(new LinearLayoutManager(this));
        resultAdapter = new TwoWheeledConditionResultAdapter(this);
        cn_recyclerView.setAdapterWithProgress(resultAdapter);
        resultAdapter.setMore(R.layout.load_progress_foot, this);
        cn_recyclerView.setRefreshListener(this);
        // Clears the list and issues the first request.
        onRefresh();
    }

    private void loadConditions() {
        requestId++;
        // Example: sortValue "up" and one condition of type "price" with value "a" build
        // "sort|up#price|a#", and the trailing "#" is then cut off.
        paramString = "sort|" + sortValue + "#";
        for (Condition condition : conditions) {
            paramString += condition.getType() + "|" + condition.getValue() + "#";
        }
        if (paramString.length() > 1 && paramString.endsWith("#")) {
            paramString = paramString.substring(0, paramString.length() - 1);
        }
        params.put("page", "" + page);
        params.put("param", paramString);
        params.put("version", version);
        HttpLoader.postRequestWithFlag(url, params, TwoWheeledConditionResult.class, requestId, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                // Only the latest request steps page back, so a stale failure does not disturb
                // paging; the toast is shown for any failure.
                if (requestCode == requestId) {
                    page--;
                }
                MyToast.showToast(context, "请求失败");
            }

            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                // A reply to a request that a newer one has replaced is dropped.
                if (requestCode != requestId) {
                    return;
                }
                result = (TwoWheeledConditionResult) response;
                resultAdapter.addAll(result.getData().getSeriesList());
                // The option sets are cached only once, so selection flags set on them in the
                // popups survive later reloads.
                if (signs == null) {
                    signs = result.getData().getCondition().getSigns();
                    sortData = result.getData().getCondition().getSort();
                    priceSort = result.getData().getCondition().getPrice();
                    mileageSort = result.getData().getCondition().getMileage();
                    batterySort = result.getData().getCondition().getBattery();
                    carTypeSort = result.getData().getCondition().getCar_type();
                }
                // The title shows the server's total count followed by the vehicle-type suffix.
                tv_title_content.setText("共" + result.getData().getTotal() + titleSuffix);
                // 空状态
                if (resultAdapter.getCount() == 0) {
                    empty.setVisibility(View.VISIBLE);
                } else {
                    empty.setVisibility(View.GONE);
                }
            }
        }, false);

    }

    private void openSignActivity() {
        intent = new Intent(context, TwoWheeledConditionSignActivity.class);
        // Passes the cached brand data (null before the first reply) and the current conditions to
        // the brand screen.
        intent.putParcelableArrayListExtra("data", signs);
        intent.putParcelableArrayListExtra("conditionList", conditions);
        context.startActivity(intent);
        overridePendingTransition(R.anim.open_in, R.anim.open_out);
    }

    private void refreshConditionHead() {
        tv_clear.setVisibility(conditions.size() > 0 ? View.VISIBLE : View.GONE);
        tv_clear.setOnClickListener(this);
        // Builds a new horizontal layout manager and head adapter on each call, so the strip
        // always mirrors the current conditions list.
        linearLayoutManager = new LinearLayoutManager(this);
        //默认为VERTICAL
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_condition.setLayoutManager(linearLayoutManager);
        headAdapter = new ConditionMoreHeadAdapter(context, R.layout.layout_condition_head_item, conditions);
        rv_condition.setAdapter(headAdapter);
    }

    private void showBatteryOptions() {
        showOptionPopup(batterySort.getOption());
    }

    /**
     * Version "1" shows mileage options in this slot; any other version shows vehicle type.
     */
    private void showMileageOrCarTypeOptions() {
        if (version.equals("1")) {
            showOptionPopup(mileageSort.getOption());
        } else {
            showOptionPopup(carTypeSort.getOption());
        }
    }

    private void showPriceOptions() {
        showOptionPopup(priceSort.getOption());
    }

    private void showSortPopup() {
        final ListView lv;
        // A new sort view is inflated on every call, and sortBackground is pointed at its
        // background so showPopup wires the right view.
        sortPopupView = View.inflate(context, R.layout.layout_two_wheeled_condition_sort, null);
        lv = sortPopupView.findViewById(R.id.lv);
        sortBackground = sortPopupView.findViewById(R.id.rl_bg);
        // Marks as selected only the option whose value matches sortValue.
        for (int i = 0; i < sortData.getOption().size(); i++) {
            // 设置默认选中
            if (sortData.getOption().get(i).getValue().equals(sortValue)) {
                sortData.getOption().get(i).setSelected(true);
            }else {
                sortData.getOption().get(i).setSelected(false);
            }
        }
        // Replaces optionAdapter, so onItemClick and the search button afterwards act on the sort
        // options.
        optionAdapter = new TowWheeledConditionTypeItemAdapter(context, R.layout.layout_two_wheeled_condition_sort_item, sortData.getOption());
        lv.setAdapter(optionAdapter);
        lv.setOnItemClickListener(this);
        showPopup(sortPopupView);
    }

    private void showPopup(View view) {
        // Creates a new full-width window on each call and drops it below the divider under the
        // type bar.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 点击空白处时，隐藏掉pop窗口
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(v_divider, 0, 0);
        // 添加弹出、弹入的动画
        popupWindow.setAnimationStyle(R.style.BottomDialog);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Closing the popup in any way turns the arrow of the last tapped type back down.
                rotateArrowDownAnimation(arrowView);
                popupWindow.dismiss();
            }
        });

        // A tap on the dimmed background area closes the popup.
        sortBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    private void showOptionPopup(List<TwoWheeledConditionResult.DataData.ConditionData.SortData.OptionData> options) {
        // Selection is rebuilt from the conditions list on each open, so picks that were never
        // searched are discarded.
        for (int j = 0; j < options.size(); j++) {
            options.get(j).setSelected(false);
        }
        int count = 0;
        for (int i = 0; i < conditions.size(); i++) {
            for (int j = 0; j < options.size(); j++) {
                // An option is selected when a condition has the same name and value. For battery,
                // matches are counted so that "全部" is also shown selected when every other option
                // matches, for example 3 matches out of 4 options.
                if (options.get(j).getTxt().equals(conditions.get(i).getName()) && options.get(j).getValue().equals(conditions.get(i).getValue())) {
                    options.get(j).setSelected(true);
                    if (options.get(0).getType().equals("battery")) {
                        count++;
                    }
                }
            }
        }
        if (options.get(0).getType().equals("battery") && count == options.size() - 1) {
            options.get(0).setSelected(true);
        }
        optionAdapter = new TowWheeledConditionTypeItemAdapter(context, R.layout.select_head_condition_item, options);
        conditionGrid.setAdapter(optionAdapter);
        conditionGrid.setOnItemClickListener(this);
        // The sort popup may have repointed sortBackground, so it is set back to the grid popup's
        // background before showing.
        sortBackground = gridPopupView.findViewById(R.id.rl_bg);
        showPopup(gridPopupView);
    }
}
