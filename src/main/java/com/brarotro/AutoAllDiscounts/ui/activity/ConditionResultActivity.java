/*
 * Shows a car-search screen where the user narrows results with sort, price and level filters and
 * sees a paged list of matching car series. Every filter is a Condition kept in one shared
 * conditionList, which is handed by reference to the three strip adapters and to the
 * more-conditions screen. The filter options arrive from a conditions request and only then are
 * the strips and popups built. Each filter change edits conditionList, recounts the selection
 * label and calls onRefresh. onRefresh joins the list into a single param string and posts it with
 * the page number, appending results to the list adapter. An EventBus event can replace the whole
 * list from elsewhere, and two ad slots load on their own.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.classic.adapter.CommonRecyclerAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.AdPager;
import com.brarotro.AutoAllDiscounts.bean.Condition;
import com.brarotro.AutoAllDiscounts.bean.ConditionResult;
import com.brarotro.AutoAllDiscounts.bean.Conditions;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.ConditionResultAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.LevelConditionAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.LevelConditionAdapter1;
import com.brarotro.AutoAllDiscounts.ui.adapter.PriceConditionAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.SortConditionAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.eventbus.ConditionFilterEvent;
import com.brarotro.AutoAllDiscounts.ui.view.DoubleSlideSeekBar;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.brarotro.AutoAllDiscounts.utils.ADExposureUrlUtils;
import com.brarotro.AutoAllDiscounts.utils.CollectionActionUtils;
import com.brarotro.AutoAllDiscounts.utils.ImageLoaderUtils;
import com.brarotro.AutoAllDiscounts.utils.LogUtils;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;
import com.brarotro.AutoAllDiscounts.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Screen that joins the filter strips, the price and level popups and the result list; it handles
 * load-more, pull-to-refresh and plain clicks itself, so one onClick switch serves the back, more
 * and clear buttons and the popup backgrounds.
 */
public class ConditionResultActivity extends BaseActivity implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    @BindView(R.id.tv_empty)
    View empty;
    @BindView(R.id.loading)
    FrameLayout loading;
    @BindView(R.id.cn_recyclerView)
    EasyRecyclerView cn_recyclerView;

    @BindView(R.id.tv_more)
    TextView tv_more;
    @BindView(R.id.tv_clear)
    TextView tv_clear;
    @BindView(R.id.rv_sort)
    RecyclerView rv_sort;
    @BindView(R.id.rv_price)
    RecyclerView rv_price;
    @BindView(R.id.rv_level)
    RecyclerView rv_level;
    @BindView(R.id.txt_title)
    TextView tv_title_content;
    @BindView(R.id.iv_ad_bottom)
    ImageView iv_ad_bottom;
    @BindView(R.id.iv_ad_top)
    ImageView iv_ad_top;
    @BindView(R.id.imgbtn_left_d)
    ImageButton imgbtn_left_d;
    @BindView(R.id.imgbtn_left)
    ImageButton iv_back;

    /**
     * Result list adapter; onRefresh clears it and every successful results response appends one
     * page to it.
     */
    ConditionResultAdapter adapter;
    List<ConditionResult.DataBean.ListBean> dataList = new ArrayList<>();
    /**
     * Next page to request: onRefresh resets it to 1, and every load bumps it right after the
     * request is built, so the following load-more asks for the next page.
     */
    private int page = 1;
    private int resultsGeneration = 0;
    private ArrayList<Condition> typeDetail;
    private Condition condition;
    private String type;
    private PopupWindow pricePopup;
    private PopupWindow levelPopup;
    private SortConditionAdapter sortAdapter;
    private PriceConditionAdapter priceAdapter;
    private LevelConditionAdapter1 levelAdapter;
    private DoubleSlideSeekBar priceSeekBar;
    private TextView priceText;
    private TextView priceSearch;
    private View priceLayout;
    private View levelView;
    private GridView levelGrid;
    /**
     * The current filters, new ones usually inserted at index 0; the sort, price and level
     * adapters get this same list, so editing it and calling notifyDataSetChanged is how their
     * selected states change.
     */
    ArrayList<Condition> conditionList = new ArrayList<>();
    private ConditionResult result;
    private Intent intent;
    private TextView levelSearch;
    private View pricePanel;
    /**
     * Body of the conditions request only; result loads use the params map instead.
     */
    private HashMap<String, String> requestParams;
    private int statusBarColor;
    /**
     * Filters joined as type|value pairs separated by '#', rebuilt from conditionList on every
     * results load.
     */
    private String param = "";
    private String conditionsUrl = "https://apis.autodeals.example/product/select/get-car-conditions";
    private String carListUrl = "https://apis.autodeals.example/product/select/get-carlist";
    /**
     * The level option last tapped in the level strip; the grid callbacks and the search button
     * read it, and the "全部" case turns it into one condition.
     */
    private Conditions.DataBean.LevelBean.OptionBeanX selectedLevel;
    /**
     * Count of checked child items, rebuilt from zero on each grid tap and used to decide whether
     * "全部" should become checked.
     */
    private int selectedLevelCount;
    /**
     * Price options from the response plus a "自定义" entry appended locally, so the custom choice is
     * always the last chip.
     */
    private List<Conditions.DataBean.PriceBean.OptionBeanXX> priceOptions;
    private View levelBackground;
    private LevelConditionAdapter levelChildAdapter;
    /**
     * Price condition built from the slider while it moves; it only joins conditionList when the
     * price search button is pressed.
     */
    private Condition customPriceCondition;

    /**
     * Loads the ad for the bottom slot and shows only the first ad returned.
     */
    private void loadBottomAd() {
        HttpLoader.getRequest("https://apix.autodeals.example/youhui/c4/data-v1/execute?act=get-ad&pos=select_bottom", null, AdPager.class, 388, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                final AdPager adPager = (AdPager) response;
                final List<AdPager.DataBean> ads = adPager.getData();
                // With no ad data the image is hidden, so the slot takes no space.
                if (adPager.getData() != null && ads.size() > 0) {
                    iv_ad_bottom.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(ads.get(0).getPic(), iv_ad_bottom, ImageLoaderUtils.getDefaultOptions());
                    iv_ad_bottom.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the ad's own target with its title when the image is tapped.
                            openWebPage(ads.get(0).getUrl(), ads.get(0).getTitle());
                        }
                    });
                    // Exposure is reported only for ads flagged for it, once per successful load.
                    if (ads.get(0).isIs_exposure()) {
                        ADExposureUrlUtils.sendExposure(context, ads.get(0).getPvurl());
                    }
                } else {
                    iv_ad_bottom.setVisibility(View.GONE);
                }
            }

            // Errors are ignored, so the image keeps whatever visibility the layout gave it.
            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {


            }
        });
    }

    /**
     * Same flow as loadBottomAd, for the top ad slot.
     */
    private void loadTopAd() {
        HttpLoader.getRequest("https://apix.autodeals.example/youhui/c4/data-v1/execute?act=get-ad&pos=select_top", null, AdPager.class, 292, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                final AdPager adPager = (AdPager) response;
                final List<AdPager.DataBean> ads = adPager.getData();
                if (adPager.getData() != null && ads.size() > 0) {
                    iv_ad_top.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(ads.get(0).getPic(), iv_ad_top, ImageLoaderUtils.getDefaultOptions());
                    iv_ad_top.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openWebPage(ads.get(0).getUrl(), ads.get(0).getTitle());
                        }
                    });
                    if (ads.get(0).isIs_exposure()) {
                        ADExposureUrlUtils.sendExposure(context, ads.get(0).getPvurl());
                    }
                } else {
                    iv_ad_top.setVisibility(View.GONE);
                }
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {

            }
        });
    }

    /**
     * Fetches the filter options for the current type; everything that builds the sort, price and
     * level strips waits for this response.
     */
    private void loadConditions() {
        requestParams = new HashMap<>();
        requestParams.put("type", type);
        HttpLoader.postRequestWithFlag(conditionsUrl, requestParams, Conditions.class, 1, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                // conditions must be set before the init calls, which all read it; until this
                // response arrives the three strips have no adapters.
                conditions = (Conditions) response;
                initPricePopup();
                initSortAdapter();
                initLevelPopup();
                // The loading overlay is hidden only after the options arrive, so it covers the
                // strips until they exist.
                if (loading != null)
                    loading.setVisibility(View.GONE);
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                if (loading != null)
                    loading.setVisibility(View.GONE);
                MyToast.show(context, "请求失败");
            }
        }, false);

    }

    /**
     * Builds the request from conditionList and page and appends the returned cars to the list
     * adapter.
     */
    private void loadConditionResults() {
        params.clear();
        param = "";
        // Example: [price 0_10, level 3] becomes "price|0_10#level|3#", and the trailing '#' is
        // cut below to give "price|0_10#level|3".
        for (Condition condition : conditionList) {
            param = param + condition.getType() + "|" + condition.getValue() + "#";
        }
        // An empty list leaves param as "" and skips the trim.
        if (param.length() > 1 && param.endsWith("#")) {
            param = param.substring(0, param.length() - 1);
        }
        params.put("type", type);
        // page is copied into params here, before the request goes out, so callers can bump it
        // right after this method returns.
        params.put("page", page + "");
        params.put("param", param);
        final int requestGeneration = resultsGeneration;
        HttpLoader.postRequest(carListUrl, params, ConditionResult.class, 155, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                MyToast.show(context,"请求失败");
            }

            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                if (requestGeneration != resultsGeneration)
                    return;
                result = (ConditionResult) response;
                // Results are appended, never replaced; a new search relies on onRefresh having
                // cleared the adapter first.
                adapter.addAll(result.getData().getList());
                // The empty view depends on the adapter's total count, so it appears only when the
                // first page came back with nothing.
                if(adapter.getCount()==0){
                    empty.setVisibility(View.VISIBLE);
                }else{
                    empty.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Null until the conditions request succeeds; the popup builders and the more-conditions
     * button all read it.
     */
    public Conditions conditions;

    /**
     * Redraws the three strips from conditionList and rewrites the label on the more button with
     * the number of chosen filters.
     */
    private void refreshSelectedCount() {
        if (sortAdapter != null)
            sortAdapter.notifyDataSetChanged();
        if (priceAdapter != null)
            priceAdapter.notifyDataSetChanged();
        if (levelAdapter != null)
            levelAdapter.notifyDataSetChanged();

        // A sort choice is not counted as a filter: [sort, price, level] gives 2. The assignment
        // is repeated, not accumulated, so it removes at most one.
        selectedTotal = conditionList.size();
        for (Condition condition : conditionList) {
            if (condition.getType().equals("sort")) {
                selectedTotal = conditionList.size() - 1;
            }
        }

        // Example: two filters make the label read 已选择2个条件 followed by the fixed text; zero shows
        // the fixed text alone.
        if (selectedTotal > 0) {
            tv_more.setText("已选择" + selectedTotal + "个条件  更多选车条件");
        } else {
            tv_more.setText("更多选车条件");
        }
    }

    private int selectedTotal = 0;

    /**
     * Level选择框
     */
    private void initLevelPopup() {
        // Builds the level strip and the child grid panel; the panel view is inflated once here
        // and reused by every level popup opened later.
        levelView = LayoutInflater.from(context).inflate(R.layout.layout_condition_level_child, null);
        levelGrid = (GridView) levelView.findViewById(R.id.gv_child);
        levelSearch = (TextView) levelView.findViewById(R.id.tv_level_search);
        levelBackground = levelView.findViewById(R.id.ll_bg);
        levelAdapter = new LevelConditionAdapter1(context, R.layout.layout_condition_sort_item, conditions.getData().getLevel().getOption(), conditionList);
        rv_level.setAdapter(levelAdapter);

        // Tapping a level chip either opens a grid of its child items or, for a chip without
        // children, toggles it directly as a filter.
        levelAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
                selectedLevel = levelAdapter.getItem(position);
                final List<Conditions.DataBean.LevelBean.OptionBeanX.Items> items = selectedLevel.getItems();
                if (items.size() > 0) {
                    // All child flags are cleared first so the grid shows only what conditionList
                    // says, not marks left from an earlier opening.
                    for (int i = 0; i < items.size(); i++) {
                        items.get(i).setaBoolean(false);
                    }
                    // A child is checked when a condition has the same type and value; a condition
                    // whose name equals the parent chip's text marks every child, which is how a
                    // stored "全部" choice shows up.
                    for (Condition condition : conditionList) {
                        for (int i = 0; i < items.size(); i++) {
                            if (condition.getType().equals(items.get(i).getType()) && condition.getValue().equals(items.get(i).getValue())) {
                                items.get(i).setaBoolean(true);
                            }
                            if (condition.getName().equals(selectedLevel.getTxt())) {
                                items.get(i).setaBoolean(true);
                            }
                        }
                    }
                    // The child adapter also gets conditionList and the parent text, and the grid
                    // listener below works on its items in place.
                    levelChildAdapter = new LevelConditionAdapter(context, R.layout.select_head_condition_item, items, conditionList, selectedLevel.getTxt());
                    levelGrid.setAdapter(levelChildAdapter);
                    levelGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                            Conditions.DataBean.LevelBean.OptionBeanX.Items item = levelChildAdapter.getItem(position);
                            List<Conditions.DataBean.LevelBean.OptionBeanX.Items> items1 = levelChildAdapter.getData();
                            // Reset on every tap, since the count is rebuilt from the item flags
                            // below.
                            selectedLevelCount = 0;
                            // Only the tapped position matters; the loop visits every index but
                            // acts only when i equals position.
                            for (int i = 0; i < adapterView.getCount(); i++) {
                                if (position == i) {
                                    // The tapped item was checked, so this tap unchecks it.
                                    if (levelChildAdapter.getItem(i).isaBoolean()) {
                                        // Unchecking "全部" clears every child in the grid.
                                        if (levelChildAdapter.getItem(i).getTxt().equals("全部")) {
                                            for (int j = 0; j < items1.size(); j++) {
                                                levelChildAdapter.getItem(j).setaBoolean(false);
                                            }
                                        } else {
                                            // Unchecking any other child also unchecks item 0,
                                            // which this code treats as the "全部" entry.
                                            if (levelChildAdapter.getItem(0).isaBoolean()) {
                                                levelChildAdapter.getItem(0).setaBoolean(false);
                                            }
                                            levelChildAdapter.getItem(i).setaBoolean(false);
                                        }
                                    } else {
                                        // Checking "全部" checks every child.
                                        if (levelChildAdapter.getItem(i).getTxt().equals("全部")) {
                                            for (int j = 0; j < items1.size(); j++) {
                                                levelChildAdapter.getItem(j).setaBoolean(true);
                                            }
                                        } else {
                                            levelChildAdapter.getItem(i).setaBoolean(true);
                                            // Example: with [全部, A, B, C] and A, B checked,
                                            // checking C makes the count 3, which equals 4 - 1, so
                                            // item 0 is checked too.
                                            for (int j = 0; j < items1.size(); j++) {
                                                if (levelChildAdapter.getItem(j).isaBoolean()) {
                                                    selectedLevelCount++;
                                                }
                                            }
                                            if (selectedLevelCount == items1.size() - 1) {
                                                levelChildAdapter.getItem(0).setaBoolean(true);
                                            }
                                        }
                                        // Logged only when an item becomes checked, tagged with
                                        // the parent level's text.
                                        CollectionActionUtils.sendCollectionAction(context, "click_select_level", selectedLevel.getTxt());
                                    }
                                    levelChildAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });

                    // A new popup is made on every tap of a chip with children, always showing the
                    // shared levelView below the level strip.
                    levelPopup = new PopupWindow(levelView,
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    levelPopup.setFocusable(true); // 设置PopupWindow可获得焦点
                    levelPopup.setOutsideTouchable(false);
                    levelPopup.setBackgroundDrawable(new BitmapDrawable());
                    levelPopup.showAsDropDown(rv_level, 0, 0); // 设置layout在PopupWindow中显示的位置
                    levelPopup.setAnimationStyle(R.style.BottomDialog);
                } else {
                    // A chip without children toggles: an unchecked one is added to the front of
                    // conditionList, a checked one has its matching type and value entries
                    // removed.
                    if (!selectedLevel.isaBoolean()) {
                        Condition condition = new Condition();
                        condition.setName(selectedLevel.getTxt());
                        condition.setValue(selectedLevel.getValue());
                        condition.setType(selectedLevel.getType());
                        conditionList.add(0, condition);
                    } else {
                        for (int i = 0; i < conditionList.size(); i++) {
                            if ((conditionList.get(i).getType().equals(selectedLevel.getType())) & (conditionList.get(i).getValue().equals(selectedLevel.getValue()))) {
                                conditionList.remove(i);
                            }
                        }
                    }
                    // The label is recounted before the reload so both reflect the list just
                    // edited.
                    refreshSelectedCount();
                    onRefresh();
                }
            }
        });
        // The panel background dismisses the popup through onClick; the grid choices are not
        // applied then.
        levelBackground.setOnClickListener(this);
        // The search button applies the grid: it dismisses the popup, drops conditions matching
        // any child, then adds back what is checked.
        levelSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                levelPopup.dismiss();
                // Every condition with the same type and value as a child is dropped, so the add
                // step below starts clean.
                for (int i = 0; i < levelChildAdapter.getCount(); i++) {
                    for (int j = 0; j < conditionList.size(); j++) {
                        if ((conditionList.get(j).getType().equals(levelChildAdapter.getItem(i).getType())) && (conditionList.get(j).getValue().equals(levelChildAdapter.getItem(i).getValue()))) {
                            conditionList.remove(j);
                        }
                    }
                }
                for (int i = 0; i < levelChildAdapter.getCount(); i++) {
                    // Enters the first branch for every item unless it is item 0 and checked; a
                    // checked item 0 means "全部".
                    if (!levelChildAdapter.getItem(i).isaBoolean() || i != 0) {
                        // With "全部" unchecked, each checked child becomes its own condition at the
                        // front of the list.
                        if (levelChildAdapter.getItem(i).isaBoolean()) {
                            Condition condition = new Condition();
                            condition.setName(levelChildAdapter.getItem(i).getTxt());
                            condition.setValue(levelChildAdapter.getItem(i).getValue());
                            condition.setType(levelChildAdapter.getItem(i).getType());
                            conditionList.add(0, condition);
                        }
                    } else {
                        // With "全部" checked the whole parent level is stored as one condition and
                        // the loop stops, so no child conditions are added.
                        Condition condition = new Condition();//选择全部的时候
                        condition.setName(selectedLevel.getTxt());
                        condition.setValue(selectedLevel.getValue());
                        condition.setType(selectedLevel.getType());
                        conditionList.add(0, condition);
                        break;
                    }
                }
                refreshSelectedCount();
                onRefresh();
            }
        });
    }


    /**
     * 价格选择框
     */
    private void initPricePopup() {
        // Builds the price strip and the slider panel; the option list from the response is
        // extended in place.
        priceOptions = conditions.getData().getPrice().getOption();
        Conditions.DataBean.PriceBean.OptionBeanXX custom = new Conditions.DataBean.PriceBean.OptionBeanXX();
        custom.setTxt("自定义");
        // The custom entry has only text; the click handler below spots it by that text and opens
        // the slider instead of filtering.
        priceOptions.add(custom);

        priceAdapter = new PriceConditionAdapter(context, R.layout.layout_condition_sort_item, priceOptions, conditionList);
        rv_price.setAdapter(priceAdapter);

        // Inflated once and shown by every custom-price popup, so the slider keeps its state
        // between openings.
        pricePanel = View.inflate(context, R.layout.layout_condition_price, null);
        priceSeekBar = (DoubleSlideSeekBar) pricePanel.findViewById(R.id.double_slide);
        priceText = (TextView) pricePanel.findViewById(R.id.tv_price);
        priceLayout = pricePanel.findViewById(R.id.ll_price);
        priceSearch = (TextView) pricePanel.findViewById(R.id.tv_price_search);

        // Called while the slider moves; it rewrites the label and, when not locked, rebuilds the
        // pending custom price condition.
        priceSeekBar.setOnRangeListener(new DoubleSlideSeekBar.onRangeListener() {
            @Override
            public void onRange(float smallNum, float bigNum) {
                // The slider spans 0 to 100, with 100 meaning no upper limit: 20 to 100 shows
                // 20万以上, 0 to 30 shows 30万以下, 0 to 100 shows 不限价格.
                if ((String.format("%.0f", bigNum).equals("100")) & (String.format("%.0f", smallNum).equals("0"))) {
                    priceText.setText("不限价格");
                } else if (String.format("%.0f", bigNum).equals("100")) {
                    priceText.setText(String.format("%.0f", smallNum) + "万以上");
                } else if (String.format("%.0f", smallNum).equals("0")) {
                    priceText.setText(String.format("%.0f", bigNum) + "万以下");
                } else {
                    priceText.setText(String.format("%.0f", smallNum) + "-" + String.format("%.0f", bigNum) + "万");
                }

                // While rangeLocked is set only the label changes; conditionList and
                // customPriceCondition stay as they were.
                if (!priceSeekBar.rangeLocked) {
                    // Any stored price filter is dropped as soon as the slider moves, before the
                    // search button is pressed.
                    for (int i = 0; i < conditionList.size(); i++) {
                        if (conditionList.get(i).getType().equals("price")) {
                            conditionList.remove(i);
                        }
                    }
                    customPriceCondition = new Condition();
                    // Values are "low_high"; an open top is stored as 1000, so 20 to 100 becomes
                    // "20_1000" and the full range becomes "0_1000".
                    if ((String.format("%.0f", bigNum).equals("100")) & (String.format("%.0f", smallNum).equals("0"))) {
                        customPriceCondition.setValue("0" + "_" + "1000");
                    } else if (String.format("%.0f", bigNum).equals("100")) {
                        customPriceCondition.setValue(String.format("%.0f", smallNum) + "_" + "1000");
                    } else if (String.format("%.0f", smallNum).equals("0")) {
                        customPriceCondition.setValue("0" + "_" + String.format("%.0f", bigNum));
                    } else {
                        customPriceCondition.setValue(String.format("%.0f", smallNum) + "_" + String.format("%.0f", bigNum));
                    }
                    customPriceCondition.setName("自定义");
                    customPriceCondition.setType("price");
                }
            }
        });
        priceLayout.setOnClickListener(this);
        priceSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pricePopup.dismiss();
                // "0_1000" means no limit, so it is not added; with no slider movement
                // customPriceCondition stays null and nothing is added either.
                if (customPriceCondition != null && !customPriceCondition.getValue().equals("0_1000")) {
                    conditionList.add(0, customPriceCondition);
                    CollectionActionUtils.sendCollectionAction(context, "click_select_price", customPriceCondition.getValue());
                }
                // Here the reload runs before the recount, the reverse of the other handlers.
                onRefresh();
                refreshSelectedCount();
            }
        });


        // Tapping a price chip either opens the slider for the custom entry or toggles a preset
        // range.
        priceAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
                Conditions.DataBean.PriceBean.OptionBeanXX item = priceAdapter.getItem(position);
                // A new popup is made on every custom tap, showing the shared pricePanel below the
                // price strip.
                if (item.getTxt().equals("自定义")) {
                    pricePopup = new PopupWindow(pricePanel,
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    pricePopup.setFocusable(true); // 设置PopupWindow可获得焦点
                    pricePopup.setOutsideTouchable(false);
                    pricePopup.setBackgroundDrawable(new BitmapDrawable());
                    pricePopup.showAsDropDown(rv_price, 0, 0); // 设置layout在PopupWindow中显示的位置
                    pricePopup.setAnimationStyle(R.style.BottomDialog);
                    boolean isCustom = false;

                    // With no filters at all the slider starts at the full 0 to 100 range.
                    if (conditionList.size() == 0) {
                        priceSeekBar.setOnSlideLocation(0, 100);
                    }

                    // A stored custom price puts the slider back where it was; the value must be
                    // "int_int" for the split and parse to work.
                    for (int i = 0; i < conditionList.size(); i++) {
                        if (conditionList.get(i).getName().equals("自定义") && conditionList.get(i).getType().equals("price")) {
                            isCustom = true;
                            String[] prices = conditionList.get(i).getValue().split("_");
                            LogUtils.log(prices.length + "");
                            // The stored top can be 1000 for an open range; it is capped to 100,
                            // so "20_1000" puts the handles at 20 and 100.
                            int priceSec = Integer.parseInt(prices[1]);
                            if (priceSec >= 100) {
                                priceSec = 100;
                            }
                            priceSeekBar.setOnSlideLocation(Integer.parseInt(prices[0]), priceSec);
                        }
                    }
                    // no custom price chosen yet: show the full range
                    if (!isCustom) {
                        priceSeekBar.setOnSlideLocation(0, 100);
                    }
                } else {
                    // Only one price filter is kept: every existing condition of this type is
                    // removed before the choice is applied.
                    for (int i = 0; i < conditionList.size(); i++) {
                        if (conditionList.get(i).getType().equals(item.getType())) {
                            conditionList.remove(i);
                        }
                    }
                    // Tapping a chip that is already selected removes it and adds nothing, so the
                    // same chip toggles on and off.
                    if (!item.isaBoolean()) {
                        Condition condition = new Condition();
                        condition.setName(item.getTxt());
                        condition.setValue(item.getValue());
                        condition.setType(item.getType());
                        conditionList.add(0, condition);
                    }
                    refreshSelectedCount();
                    onRefresh();
                    // Logs the name of the front condition, which after a selection is the preset
                    // just inserted.
                    if (!conditionList.isEmpty()) {
                        CollectionActionUtils.sendCollectionAction(context, "click_select_price", conditionList.get(0).getName());
                    }
                }
            }
        });
    }

    /**
     * 排序
     */
    private void initSortAdapter() {
        // Builds the sort strip; sort options follow the same one-per-type toggle as the price
        // presets.
        sortAdapter = new SortConditionAdapter(context, R.layout.layout_condition_sort_item, conditions.getData().getSort().getOption(), conditionList);
        rv_sort.setAdapter(sortAdapter);
        sortAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
                Conditions.DataBean.SortBean.OptionBeanXXX item = sortAdapter.getItem(position);
                // Removes the current sort choice so at most one sort condition remains.
                for (int i = 0; i < conditionList.size(); i++) {
                    if (conditionList.get(i).getType().equals(item.getType())) {
                        conditionList.remove(i);
                    }
                }
                // Adds the tapped option only if it was not already chosen; tapping the active
                // sort clears sorting.
                if (!item.isaBoolean()) {
                    Condition condition = new Condition();
                    condition.setName(item.getTxt());
                    condition.setValue(item.getValue());
                    condition.setType(item.getType());
                    conditionList.add(0, condition);
                }
                refreshSelectedCount();
                onRefresh();
            }
        });
    }


    /**
     * One handler for the back, more and clear buttons plus the two popup backgrounds, picked by
     * view id.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.imgbtn_left:
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;
            case R.id.tv_more:
                if (conditions == null)
                    break;
                // Hands the options data, the current conditionList and the type, which is sent
                // under both "type" and "mt", to the more-conditions screen.
                intent = new Intent(ConditionResultActivity.this.context, ConditionMoreActivity.class);
                intent.putExtra("data", conditions.getData());
                intent.putParcelableArrayListExtra("conditionList", conditionList);
                intent.putExtra("type", type);
                intent.putExtra("mt", type);
                context.startActivity(intent);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
                break;
            case R.id.tv_clear:
                // Clearing empties the shared list, so all three strips lose their marks on the
                // next redraw.
                conditionList.clear();
                param = "";
                refreshSelectedCount();
                onRefresh();

                break;
            // Tapping the price panel background only closes the popup; the slider's pending value
            // is not applied.
            case R.id.ll_price:
                if (pricePopup != null)
                    pricePopup.dismiss();
                break;
            case R.id.ll_bg:
                if (levelPopup != null)
                    levelPopup.dismiss();
                break;

        }
    }

    /**
     * Matches the EventBus registration in initView so this activity stops getting filter events
     * once it is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Filter result from elsewhere, delivered on the main thread by EventBus naming; a null list
     * keeps the current filters, but the results are always reloaded.
     */
    public void onEventMainThread(ConditionFilterEvent event) {
        if (event.getConditions() != null) {
            conditionList.clear();
            conditionList.addAll(event.getConditions());
            refreshSelectedCount();
        }
        onRefresh();

    }

    /**
     * Loads the current page, then moves page forward for the next scroll to the end.
     */
    @Override
    public void onLoadMore() {
        loadConditionResults();
        page++;
    }

    /**
     * Starts a new search: page goes back to 1, the old rows are cleared, page 1 is requested, and
     * page ends at 2.
     */
    @Override
    public void onRefresh() {
        // A results request still pending for the old filter would make the loader drop the new
        // one, so it is cancelled first.
        HttpLoader.cancelRequest(155);
        resultsGeneration++;
        page = 1;
        adapter.clear();
        loadConditionResults();
        page++;
    }

    /**
     * Loads both ads and wires the buttons and list taps; the list listener needs adapter, so
     * initView must have run first.
     */
    @Override
    public void refreshData() {
        loadTopAd();
        loadBottomAd();
        iv_back.setOnClickListener(this);
        tv_more.setOnClickListener(this);
        tv_clear.setOnClickListener(this);
        // Opens the detail screen for the tapped car series, passing its series id as a string and
        // its name.
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(ConditionResultActivity.this.context, CarSpecificsActivity.class);
                intent.putExtra("id", adapter.getItem(position).getSeriesId() + "");
                intent.putExtra("name", adapter.getItem(position).getSeriesName());
                ConditionResultActivity.this.context.startActivity(intent);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });
    }

    /**
     * Binds the views, seeds the filters from the intent, sets up the lists, then starts the first
     * loads.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_condition_result1);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so filter events reach this activity only
        // while it exists.
        EventBus.getDefault().register(this);
        tv_title_content.setText("条件选车");
        intent = getIntent();
        type = intent.getStringExtra("type");

        // An optional single condition and an optional list from the caller become the starting
        // filters.
        condition = intent.getParcelableExtra("condition");
        typeDetail = intent.getParcelableArrayListExtra("typeDetail");
        if (condition != null) {
            conditionList.add(condition);
        }
        if (typeDetail != null) {
            conditionList.addAll(typeDetail);
        }

        cn_recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter must exist before onRefresh below, which clears it and appends to it.
        cn_recyclerView.setAdapterWithProgress(adapter = new ConditionResultAdapter(this));
        adapter.setMore(R.layout.load_progress_foot, this);
        cn_recyclerView.setRefreshListener(this);

        rv_price.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_level.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_sort.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The label is set from the seeded filters, then the options request and the first results
        // load run in parallel.
        refreshSelectedCount();
        loadConditions();
        onRefresh();
    }

    /**
     * Uses a white status bar with dark icons so the bar matches the white title area.
     */
    @Override
    protected void setStatusBar() {
        Utils.setStatusBarLightMode(true, this);
        statusBarColor = getResources().getColor(R.color.white);
        StatusBarUtil.setColor(this, statusBarColor, 0);
    }
}
