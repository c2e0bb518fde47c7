/*
 * Shows the used-car filter screen: a grid of condition buttons loaded from the server, a clear
 * button, and a tabbed pager of result pages. Tapping the "品牌" condition opens the end drawer.
 * Tapping "城市" opens a city popup, but only once a province is set. Any other condition opens a
 * popup of its options. A choice is written into the application-wide filter map, the tapped
 * button's text is updated through the static conditionCallback, a FirstEvent carrying the map is
 * posted, and the popup closes. The grid click must happen first, because it sets the options,
 * paramName and callback that the popups read.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.selectCar;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.gxz.PagerSlidingTabStrip;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.City;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.SelectUsedCondition;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.activity.MainActivity;
import com.brarotro.AutoAllDiscounts.ui.adapter.CityAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.SelectUsedConditionAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.SelectUsedFrPagerAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.base.MyBaseAdapter;
import com.brarotro.AutoAllDiscounts.ui.eventbus.FirstEvent;
import com.brarotro.AutoAllDiscounts.utils.LogUtils;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.UIUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 二手车条件选择界面
 */
public class SelectCarUsed extends BaseFragment {

    private GridView conditionGrid;
    private Button clearButton;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private SelectUsedConditionAdapter conditionAdapter;

    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<String> sizeLabels = new ArrayList<>();

    private SelectUsedFrPagerAdapter pagerAdapter;

    /**
     * Null until the first successful condition load; setUserVisibleHint uses this to repeat its
     * setup until the data has arrived.
     */
    private SelectUsedCondition condition;

    /**
     * Static, so it is shared by every instance and replaced on each condition tap; the popups
     * call it to put the chosen text on the tapped condition button.
     */
    public static ConditionData conditionCallback;

    private ConditionAdapter optionAdapter;

    private FrameLayout loadingLayout;

    private DrawerLayout drawerLayout;

    private MainActivity mainActivity;

    private PopupWindow popupWindow;

    private City cityData;

    private CityAdapter cityAdapter;

    private GridView cityGrid;

    /**
     * The same map object as AutomakerApplication.map, so the result fragments see every change
     * here, and it is emptied when one of them is destroyed.
     */
    private HashMap<String, String> filterParams = AutomakerApplication.map;
    /**
     * Options and request parameter name of the condition tapped last; createOptionView and its
     * click handler read them.
     */
    private List<SelectUsedCondition.DataEntity.OptionEntity> options;
    private String paramName;

    @Override
    public void initData() {

    }

    @Override
    public View createView() {
        // context must be a MainActivity, because it is cast here and later used to reach the
        // drawer and the right-hand fragment.
        rootView = View.inflate(context, R.layout.fragment_used, null);
        conditionGrid = (GridView) rootView.findViewById(R.id.gv_used_condition);
        clearButton = (Button) rootView.findViewById(R.id.tv_clear);
        tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs);
        viewPager = (ViewPager) rootView.findViewById(R.id.pager);
        loadingLayout = (FrameLayout) rootView.findViewById(R.id.loading);
        mainActivity = (MainActivity) context;
        MainActivity.setDrawerListener();
        drawerLayout = (DrawerLayout) mainActivity.findViewById(R.id.drawerlayout);

        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The whole setup runs on every visible call until condition is set, so a failed load
            // is tried again the next time the page becomes visible.
            if (condition == null) {
                loadConditions();
                titles.clear();
                sizeLabels.clear();
                titles.add(UIUtils.getString2(R.string.used_news));
                titles.add(UIUtils.getString2(R.string.used_mileage));
                titles.add(UIUtils.getString2(R.string.used_less_cars));
                titles.add(UIUtils.getString2(R.string.used_price_low));
                titles.add(UIUtils.getString2(R.string.used_price_high));

                // Adds one label per title, counting down; with five titles this appends "5", "4",
                // "3", "2", "1".
                for (int i = titles.size(); i > 0; i--) {
                    sizeLabels.add(i + "");
                }

                // The pager adapter is created once; later passes only send a change notice.
                if (pagerAdapter == null) {
                    pagerAdapter = new SelectUsedFrPagerAdapter(getChildFragmentManager(), titles, sizeLabels);
                    viewPager.setAdapter(pagerAdapter);
                } else {
                    pagerAdapter.notifyDataSetChanged();
                }

                tabStrip.setViewPager(viewPager);
                // A limit of 5 keeps all five result pages alive, so each one keeps its list when
                // the tab changes.
                viewPager.setOffscreenPageLimit(5);
                viewPager.setCurrentItem(0);

                clearButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing empties the shared filter map, reloads the conditions, and
                        // posts the now empty map so the listening result pages reload.
                        filterParams.clear();
                        loadConditions();
                        EventBus.getDefault().post(new FirstEvent(filterParams));
                    }
                });
                LogUtils.log("SelectCarUsed重新请求网络");
            }
        }
    }

    private void loadConditions() {
        String url = "https://api.autodeals.example/services/mobile/api.php?api=mobile.wscs_v4.data&app_version=5.3.0&act=geterccondition";

        // Sends no parameters beyond those in the url; 152 is the request code that comes back to
        // the listener.
        HttpLoader.getRequest(url, null, SelectUsedCondition.class, 152, new HttpLoader.ResponseListener() {


            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                // Storing the parsed conditions also stops setUserVisibleHint from repeating its
                // setup; the grid is then filled and the loading frame hidden.
                condition = (SelectUsedCondition) response;
                //刷新数据
                refreshConditionList();

                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                MyToast.show(context, " 请检查您的网络");
                // The loading frame is hidden only if the view still exists, so the screen does
                // not stay stuck on it after a failed load.
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    private void refreshConditionList() {
        // Builds the grid adapter on the first load and only notifies it afterwards; the click
        // listener is set again on every call.
        if (conditionAdapter == null) {
            conditionAdapter = new SelectUsedConditionAdapter(context, condition);
            conditionGrid.setAdapter(conditionAdapter);
        } else {
            conditionAdapter.notifyDataSetChanged();
        }

        conditionGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // Walks the grid's items to restyle them: the tapped one is highlighted and its
                // condition opened, and every other one goes back to the normal look.
                for (int i = 0; i < parent.getCount(); i++) {
                    View childAt = parent.getChildAt(i - parent.getFirstVisiblePosition());
                    if (childAt == null) {
                        continue;
                    }
                    // The popup is shown 5dp below the tapped button.
                    int dp2px = UIUtils.dp2px(5.0F);
                    TextView tv = (TextView) childAt.findViewById(R.id.gv_used_condition_item);
                    if (position == i) {
                        tv.setBackgroundResource(R.drawable.choose_rounded_selected);
                        tv.setTextColor(context.getResources().getColor(R.color.color_e03532));
                        // Remembers the tapped condition's options and parameter name for the
                        // option popup and its click handler.
                        options = condition.getData().get(position).getOption();
                        paramName = condition.getData().get(position).getParamName();
                        if (condition.getData().get(position).getItemName().equals("品牌")) {
                            drawerLayout.openDrawer(Gravity.END);
                            ((MainActivity) context).getJRightFragment().showUsedBrands(condition);
                        } else if (condition.getData().get(position).getItemName().equals("城市")) {
                            // The city list needs a province id, so the popup opens only when
                            // "province" is present and not "0"; otherwise the user is asked to
                            // choose a province first.
                            if (filterParams.get("province") != null && !filterParams.get("province").equals("0")) {
                                // createCityView must run before loadCities, because the load's
                                // response sets a listener and an adapter on the cityGrid created
                                // here; the popup stays empty until that response arrives.
                                View conditionView = createCityView();
                                loadCities();
                                popupWindow = new PopupWindow(conditionView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                // Being focusable and touchable outside, with a background
                                // drawable set, lets a tap outside or the back key dismiss the
                                // popup.
                                popupWindow.setFocusable(true);
                                popupWindow.setOutsideTouchable(true);
                                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                                popupWindow.showAsDropDown(view, 0, dp2px);
                            } else {
                                MyToast.show(context, "请先选择省份");
                            }
                        } else {
                            View conditionView = createOptionView();
                            popupWindow = new PopupWindow(conditionView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            popupWindow.setFocusable(true);
                            popupWindow.setOutsideTouchable(true);
                            popupWindow.setBackgroundDrawable(new BitmapDrawable());
                            popupWindow.showAsDropDown(view, 0, dp2px);
                        }

                    } else {
                        tv.setBackgroundResource(R.drawable.choose_rounded_normal);
                        tv.setTextColor(context.getResources().getColor(R.color.color_666666));
                    }
                }
                final TextView conditionItem = (TextView) view.findViewById(R.id.gv_used_condition_item);

                // Replaces the static callback, so the next popup choice writes its text into the
                // button tapped here.
                setConditionCallback(new ConditionData() {
                    @Override
                    public void onConditionSelected(String name) {
                        conditionItem.setText(name);
                    }
                });

            }
        });
    }

    private View createOptionView() {
        View conditionView = View.inflate(context, R.layout.gridview_layout, null);
        GridView optionGird = (GridView) conditionView.findViewById(R.id.gv);
        optionGird.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Highlights the tapped option and resets the others, in the same way as the
                // condition grid.
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View childAt = parent.getChildAt(i);
                    TextView tv = (TextView) childAt.findViewById(R.id.tv_gridview_condition);
                    if (position == i) {
                        tv.setBackgroundResource(R.drawable.gv_item_shape);
                        tv.setTextColor(context.getResources().getColor(R.color.top_bg_color));
                    } else {
                        tv.setBackgroundResource(R.drawable.gv_item_shape_n);
                        tv.setTextColor(context.getResources().getColor(R.color.color_666666));
                    }
                }
                // The option's text goes to the tapped condition button, and its value is stored
                // under that condition's parameter name; for example, paramName "x" with value "3"
                // puts x=3 into the shared map before the map is posted.
                conditionCallback.onConditionSelected(options.get(position).getTxt());
                filterParams.put(paramName, options.get(position).getValue());
                LogUtils.log(paramName+options.get(position).getValue());
                EventBus.getDefault().post(new FirstEvent(filterParams));
                popupWindow.dismiss();
            }
        });
        // The adapter is built from options as they stand when the popup opens.
        optionAdapter = new ConditionAdapter(options);
        optionGird.setAdapter(optionAdapter);
        return conditionView;
    }

    /**
     * Writes the static field, so the latest call wins across all instances.
     */
    public void setConditionCallback(ConditionData callback) {
        conditionCallback = callback;
    }

    public interface ConditionData {
        void onConditionSelected(String content);
    }

    private void loadCities() {
        String url = "https://api.autodeals.example/services/mobile/api.php?api=mobile.wscs_v4.data&app_version=5.3.0";
        // Requests the cities of the province held in the filter map; act and proid are sent as
        // parameters, with 155 as the request code.
        HashMap<String, String> params = new HashMap<>();
        params.put("act", "getcitylist");
        params.put("proid", filterParams.get("province"));
        HttpLoader.getRequest(url, params, City.class, 155, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                cityData = (City) response;
                // The city click handler and adapter are attached only once the list arrives; on
                // error nothing is set, and the popup shows no cities.
                cityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        for (int i = 0; i < parent.getChildCount(); i++) {
                            View childAt = parent.getChildAt(i);
                            TextView tv = (TextView) childAt.findViewById(R.id.tv_gridview_condition);
                            if (position == i) {
                                tv.setBackgroundResource(R.drawable.gv_item_shape);
                                tv.setTextColor(context.getResources().getColor(R.color.top_bg_color));
                            } else {
                                tv.setBackgroundResource(R.drawable.gv_item_shape_n);
                                tv.setTextColor(context.getResources().getColor(R.color.color_666666));
                            }
                        }
                        conditionCallback.onConditionSelected(cityData.getData().get(position).getCityNameC());
                        // Stores the chosen city's id in the shared map under the city
                        // condition's parameter name, then posts the map and closes the popup.
                        filterParams.put(paramName, cityData.getData().get(position).getCityID());
                        EventBus.getDefault().post(new FirstEvent(filterParams));
                        popupWindow.dismiss();
                    }
                });
                cityAdapter = new CityAdapter(context, cityData.getData());
                cityGrid.setAdapter(cityAdapter);
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                MyToast.show(context, " 请检查您的网络");
            }
        });
    }

    private View createCityView() {
        View cityView = View.inflate(context, R.layout.gridview_layout, null);
        // Keeps the grid in cityGrid, where the response in loadCities fills it.
        cityGrid = (GridView) cityView.findViewById(R.id.gv);
        return cityView;
    }

    /**
     * Adapter for the option popup; each cell shows one option's txt.
     */
    class ConditionAdapter extends MyBaseAdapter<SelectUsedCondition.DataEntity.OptionEntity> {

        public ConditionAdapter(List datas) {
            super(datas);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ConditionHolder conditionHolder;
            // Cells are recycled: a new cell is inflated, with its holder stored as the tag, only
            // when convertView is null; otherwise the holder is read back from the tag.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.gridview_item, null);
                conditionHolder = new ConditionHolder();
                conditionHolder.label = (TextView) convertView.findViewById(R.id.tv_gridview_condition);
                convertView.setTag(conditionHolder);
            } else {
                conditionHolder = (ConditionHolder) convertView.getTag();
            }
            conditionHolder.label.setText(dataList.get(position).getTxt());
            return convertView;
        }
    }

    class ConditionHolder {
        public TextView label;
    }
}
