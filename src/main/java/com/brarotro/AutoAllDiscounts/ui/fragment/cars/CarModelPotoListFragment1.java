/*
 * A fragment shown over ImageTypesActivity that lists car models for a series id from its
 * arguments. The models are grouped by product group in a MagicIndicator row and then by style in
 * a TabLayout. loadData reads the saved model_id and color_position, highlights the all-models
 * button when model_id is 0, and posts id and cid. On success it builds the indicator and the tabs
 * of the first group. Picking a row or the all-models button saves model_id, posts an
 * ImageDepotEvent and hides the fragment. The fragment registers as the activity's back listener
 * and reloads each time it is shown again.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.cars;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.PotoCarModelList1;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.activity.ImageTypesActivity;
import com.brarotro.AutoAllDiscounts.ui.adapter.CarModelPotoListAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.eventbus.ImageDepotEvent;
import com.brarotro.AutoAllDiscounts.ui.view.SimplePagerTitleView;
import com.brarotro.AutoAllDiscounts.ui.view.tablayout.TabLayout;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;

import de.greenrobot.event.EventBus;

import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CarModelPotoListFragment1 extends BaseFragment implements View.OnClickListener, View.OnTouchListener, ImageTypesActivity.FragmentBackListener {
    @BindView(R.id.imgbtn_left_d)
    ImageButton imgbtn_left_d;
    @BindView(R.id.tv_car_name)
    TextView txt_title;

    @BindView(R.id.tab_bg)
    RelativeLayout tab_bg;
    @BindView(R.id.tabs_type)
    MagicIndicator tabs_type;
    @BindView(R.id.tabs_cn_type)
    TabLayout tabs;
    @BindView(R.id.lv_carmodel)
    ListView lv_carmodel;
    @BindView(R.id.loading_view)
    FrameLayout loading_view;
    @BindView(R.id.tv_all_model)
    TextView tv_all_model;
    private CarModelPotoListAdapter adapter;
    public String modelId;
    private String seriesName;
    private PotoCarModelList1 data;
    private List<PotoCarModelList1.DataBean.PrdlistBean.ListBeanX.ListBean> modelList;
    /**
     * The groups from the last successful response. The navigator adapter reads them and reports 0
     * titles while this is null.
     */
    private List<PotoCarModelList1.DataBean.PrdlistBean> productGroups;
    private CommonNavigator navigator;
    /**
     * Holds only the most recent title view created.
     */
    private SimplePagerTitleView titleView;
    /**
     * Tracks which indicator title is selected; it is attached to tabs_type in initIndicator.
     */
    private FragmentContainerHelper containerHelper = new FragmentContainerHelper();
    /**
     * Read from preferences on each load; 0 means all models.
     */
    private int selectedModelId;
    /**
     * The saved color_position as a string, sent as cid.
     */
    private String colorPosition;

    /**
     * Clears the activity's showing flag and hides the fragment with the back animation. Hiding
     * keeps the fragment and its views, and onHiddenChanged reloads the data when it is shown
     * again.
     */
    private void closeFragment() {
        ((ImageTypesActivity)getActivity()).setFragmentShowing(false);
        ((ImageTypesActivity) context).getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.back_in, R.anim.back_out).hide(CarModelPotoListFragment1.this).commit();
    }

    /**
     * Registered with the activity in createView; it closes the fragment the same way the back
     * button does.
     */
    @Override
    public void onBackPressed() {
        closeFragment();
    }

    @Override
    public void initData() {
        imgbtn_left_d.setOnClickListener(this);
        tv_all_model.setOnClickListener(this);
    }

    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.fragment_carmodel_type_layout, null);
        ButterKnife.bind(this, rootView);

        // 获取传递过来的ID
        modelId = getArguments().getString("id");

        // The request starts right after the views are bound, because its response handler writes
        // to them.
        loadData();
        // onTouch returns true, so every touch on the root view is consumed here and not passed
        // on.
        rootView.setOnTouchListener(this);

        ((ImageTypesActivity) context).setFragmentBackListener(this);
        ((ImageTypesActivity) context).setFragmentShowing(true);
        return rootView;
    }

    /**
     * Builds a new CommonNavigator over productGroups each time a response arrives, then selects
     * index 0 without animation. Tapping a title marks it selected in containerHelper and rebuilds
     * the style tabs for that group.
     */
    private void initIndicator() {
        tabs_type.setBackgroundColor(Color.parseColor("#FFFFFF"));

        // 获取 CommonNavigator --------------------------------
        navigator = new CommonNavigator(AutomakerApplication
                .getContext());
        // 设置适配器
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return productGroups == null ? 0 : productGroups.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                titleView = new SimplePagerTitleView(context);
                titleView.setText(productGroups.get(index).getTitle());
                titleView.setNormalColor(Color.parseColor("#787878"));
                titleView.setSelectedColor(Color.parseColor("#333333"));
                // Selected and normal sizes are equal, so only the color marks the selected title.
                titleView.setmSelectedSize(18);
                titleView.setmNormalSize(18);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        containerHelper.handlePageSelected(index);
                        setupTabs(productGroups.get(index));
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returns no indicator, so nothing is drawn under the titles.
                return null;
            }
        });
        tabs_type.setNavigator(navigator);
        containerHelper.attachMagicIndicator(tabs_type);
        // Index 0 matches the group whose tabs the response handler builds first.
        containerHelper.handlePageSelected(0, false);
    }

    /**
     * Rebuilds the style tabs for one group. The tab listener compares the tab text with each
     * style; when several share that text the last one wins, and with no match modelList keeps its
     * previous list.
     */
    private void setupTabs(final PotoCarModelList1.DataBean.PrdlistBean prdlistBean) {
        tabs.removeAllTabs();
        tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                for (int i = 0; i < prdlistBean.getList().size(); i++) {
                    if (tab.getText().equals(prdlistBean.getList().get(i).getPrdstyle())) {
                        modelList = prdlistBean.getList().get(i).getList();
                    }
                }
                adapter = new CarModelPotoListAdapter(context, R.layout.layout_carmodel_type_item, modelList);
                lv_carmodel.setAdapter(adapter);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        lv_carmodel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PotoCarModelList1.DataBean.PrdlistBean.ListBeanX.ListBean item = adapter.getItem(position);
                int model_id = item.getId();
                String name = item.getTitle();

                // Saves the chosen id so the next loadData can style the all-models button. For
                // example, id 1024 makes the next load show tv_all_model in color_333333 on
                // background_f5f5fa.
                SharedPreferencesUitl.putInt2(context, "model_id", model_id);
                EventBus.getDefault().post(new ImageDepotEvent(true, model_id, name));
                closeFragment();
            }
        });

        for (int i = 0; i < prdlistBean.getList().size(); i++) {
            TabLayout.Tab tab = tabs.newTab();
            tab.setText(prdlistBean.getList().get(i).getPrdstyle());
            tabs.addTab(tab);
        }
        // 设置顶部TABS显示为类别
        tabs.setTabMode(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_left_d:
                closeFragment();
                break;
            case R.id.tv_all_model:
                // 0 is the all-models value, so the next loadData shows tv_all_model in
                // color_0096FF on background_d9efff.
                SharedPreferencesUitl.putInt2(context, "model_id", 0);

                EventBus.getDefault().post(new ImageDepotEvent(true, 0, seriesName+"全部车款"));
                closeFragment();
                break;
        }
    }


    /**
     * The instanceof check skips both calls when the host is not an ImageTypesActivity, including
     * when there is no host.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if(getActivity() instanceof ImageTypesActivity) {
            ((ImageTypesActivity) getActivity()).setFragmentBackListener(null);
            ((ImageTypesActivity) getActivity()).setFragmentShowing(false);
        }
    }

    private String productListUrl = "https://apix.carsite.example/youhui/pic/index/get-product-list";

    public void loadData() {
        // Preferences are read on every load, so a choice saved by a row click shows the next time
        // the fragment appears.
        selectedModelId = SharedPreferencesUitl.getInt(context, "model_id", 0);
        colorPosition = SharedPreferencesUitl.getInt(context, "color_position", 0) + "";
        if (selectedModelId == 0) {
            tv_all_model.setTextColor(getResources().getColor(R.color.color_0096FF));
            tv_all_model.setBackground(getResources().getDrawable(R.drawable.background_d9efff));
        }else{
            tv_all_model.setTextColor(getResources().getColor(R.color.color_333333));
            tv_all_model.setBackground(getResources().getDrawable(R.drawable.background_f5f5fa));
        }

        // params is shared, so it is cleared to keep stale keys out of this request.
        params.clear();
        params.put("id", modelId);
        params.put("cid", colorPosition);
        HttpLoader.postRequest(productListUrl

                , params, PotoCarModelList1.class, 0x9c, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int errorCode, RBResponse response) {
                data = (PotoCarModelList1) response;

                // productGroups must be set before initIndicator, because its adapter counts and
                // titles these groups.
                productGroups = data.getData().getPrdlist();
                initIndicator();

                // A null or empty list hides the tab area, while the indicator is still built with
                // 0 titles.
                if (productGroups != null && productGroups.size() > 0) {
                    tab_bg.setVisibility(View.VISIBLE);
                    setupTabs(productGroups.get(0));
                } else {
                    tab_bg.setVisibility(View.GONE);
                }

                seriesName = data.getData().getSeries_name();
                txt_title.setText(seriesName);
                loading_view.setVisibility(View.GONE);
            }

            @Override
            public void onGetResponseError(int errorCode, VolleyError error) {
                // On error, data and productGroups keep whatever an earlier success stored.
                loading_view.setVisibility(View.GONE);
                Toast.makeText(context, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * The fragment is only hidden on close, so each time it becomes visible again this reloads
     * using the current preferences.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadData();
        }
    }
}
