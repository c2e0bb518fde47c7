/*
 * Shows the model list of a two-wheeled vehicle series, grouped into tabs, with a footer that
 * holds appearance, dimension and configuration details. createView reads the series data already
 * held by the hosting TwoWheeledCarSpecificsActivity and sets up the recycler and adapter. It then
 * builds the tabs when there are groups and inflates the footer. initData attaches that footer to
 * the adapter, so it depends on createView having run first. Tab clicks swap the adapter's
 * contents to the chosen group's series. The fragment registers with EventBus when its view is
 * created, refreshes the list on PKStateEvent, and unregisters in onDestroyView.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.cars;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.TwoWheeledCarSpecifics;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.activity.TwoWheeledCarSpecificsActivity;
import com.brarotro.AutoAllDiscounts.ui.adapter.CarsConfigsAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.TwoWheeledBottomConfigsAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.TwoWheeledCarSeriesModelListAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.eventbus.PKStateEvent;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.brarotro.AutoAllDiscounts.ui.view.NestListView;
import com.brarotro.AutoAllDiscounts.ui.view.NoScrollGridView;
import com.brarotro.AutoAllDiscounts.utils.GlideUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class TwoWheeledCarsModelFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.cn_recyclerView)
    EasyRecyclerView cn_recyclerView;
    public TwoWheeledCarSeriesModelListAdapter seriesAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Groups shown as tabs; each tab index maps to one group, and group 0 fills the list first.
     */
    private List<TwoWheeledCarSpecifics.DataData.ModelListData> modelList;
    /**
     * Series of the last tab the user clicked; it is set only in the tab click handler.
     */
    private List<TwoWheeledCarSpecifics.DataData.ModelListData.SeriesListData> selectedSeriesList;
    @BindView(R.id.rl_tab)
    View rl_tab;
    @BindView(R.id.tabs)
    MagicIndicator tabs;
    /**
     * Tracks the selected tab index for the indicator; the tab click handler calls
     * handlePageSelected on it.
     */
    private FragmentContainerHelper containerHelper = new FragmentContainerHelper();

    private View bottomView;
    private TextView titleView;
    private NoScrollGridView configsGrid;
    /**
     * Creates the fragment with bundle as its arguments.
     */
    public static Fragment newInstance(Bundle bundle) {
        Fragment fragment = new TwoWheeledCarsModelFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 车系配置
     */
    private TwoWheeledCarSpecifics.DataData.AppearanceData appearanceData;
    private TwoWheeledCarSpecifics.DataData.TopsConfigsData topsConfigs;
    private List<TwoWheeledCarSpecifics.DataData.BottomData> bottomData;
    private CarsConfigsAdapter configsAdapter;
    private ImageView picView;
    private TextView descriptionView,seatHeightView,lengthView,
            heightView,widthView,clearanceView;
    private NestListView configsListView;
    private TwoWheeledBottomConfigsAdapter bottomConfigsAdapter;
    /**
     * Series data taken from the activity in createView; appearanceData, topsConfigs, bottomData
     * and modelList are copied out of it.
     */
    private TwoWheeledCarSpecifics specifics;
    private View appearanceLayout,configsLayout;
    /**
     * 外观
     */
    private void bindBottomView() {
        bottomView = View.inflate(context, R.layout.layout_two_wheeled_car_bottom, null);
        configsGrid = bottomView.findViewById(R.id.gv_configs);
        picView = bottomView.findViewById(R.id.iv_pic);
        appearanceLayout = bottomView.findViewById(R.id.ll_appearance);
        configsLayout = bottomView.findViewById(R.id.ll_configs);
        titleView = bottomView.findViewById(R.id.tv_title);
        descriptionView = bottomView.findViewById(R.id.tv_description);
        seatHeightView = bottomView.findViewById(R.id.tv_seat_height);
        lengthView = bottomView.findViewById(R.id.tv_length);
        heightView = bottomView.findViewById(R.id.tv_height);
        widthView = bottomView.findViewById(R.id.tv_width);
        clearanceView = bottomView.findViewById(R.id.tv_clearance);
        configsListView = bottomView.findViewById(R.id.lv_configs);
        descriptionView.setText(appearanceData.getText_description());
        // Only the first info entry supplies seat height, length, height, width and clearance; the
        // picture is loaded only in this branch.
        if (appearanceData.getInfo() != null && appearanceData.getInfo().size() > 0) {
            appearanceLayout.setVisibility(View.VISIBLE);
            seatHeightView.setText(appearanceData.getInfo().get(0).getSeat_height());
            lengthView.setText(appearanceData.getInfo().get(0).getLength());
            heightView.setText(appearanceData.getInfo().get(0).getHeight());
            widthView.setText(appearanceData.getInfo().get(0).getWidth());
            clearanceView.setText(appearanceData.getInfo().get(0).getClearance());
            GlideUtils.loadImage(appearanceData.getImgurl(), picView);
        }else {
            appearanceLayout.setVisibility(View.GONE);
        }
        if (topsConfigs.getInfo()!=null&&topsConfigs.getInfo().size() > 0) {
            configsLayout.setVisibility(View.VISIBLE);
            if (configsAdapter==null || configsGrid.getAdapter() != configsAdapter) {
                configsAdapter = new CarsConfigsAdapter(context,R.layout.layout_two_wheeled_configs_item,topsConfigs.getInfo());
                configsGrid.setAdapter(configsAdapter);
            }else {
                configsAdapter.notifyDataSetChanged();
            }
        }else {
            configsLayout.setVisibility(View.GONE);
        }
        // The description hides only when both topsConfigs info and bottomData are empty, even if
        // appearance info exists. For example, dimensions present with no configs leaves the
        // description hidden.
        if ((topsConfigs.getInfo() == null || topsConfigs.getInfo().size()<=0)&&bottomData.size()<=0) {
            descriptionView.setVisibility(View.GONE);
        }else{
            descriptionView.setVisibility(View.VISIBLE);
        }
        // The title hides only when all three sections are empty; any one non-empty section keeps
        // it visible.
        if ((topsConfigs.getInfo() == null || topsConfigs.getInfo().size()<=0)&&bottomData.size()<=0&&(appearanceData.getInfo() == null || appearanceData.getInfo().size() <= 0)) {
            titleView.setVisibility(View.GONE);
        }else {
            titleView.setVisibility(View.VISIBLE);
        }
        if (bottomData.size() > 0) {
            configsListView.setVisibility(View.VISIBLE);
            if (bottomConfigsAdapter == null || configsListView.getAdapter() != bottomConfigsAdapter) {
                bottomConfigsAdapter = new TwoWheeledBottomConfigsAdapter(context, R.layout.layout_two_wheeled_bottom_configs, bottomData);
                configsListView.setAdapter(bottomConfigsAdapter);
            } else {
                bottomConfigsAdapter.notifyDataSetChanged();
            }
        }else {
            configsListView.setVisibility(View.GONE);
        }
    }
    @Override
    public void initData() {
        // Returns the bottomView inflated during createView, so this relies on createView having
        // run before initData. A view made before the host had its series has none.
        if (bottomView == null) {
            return;
        }
        seriesAdapter.addFooter(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return bottomView;
            }

            @Override
            public void onBindView(View headerView) {

            }
        });
    }

    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.fragment_two_wheeled_car_specifics_content, null);
        ButterKnife.bind(this, rootView);
        // Registered here and unregistered in onDestroyView, so each created view pairs one
        // register with one unregister.
        EventBus.getDefault().register(this);
        // Casts the host activity, so this fragment works only inside
        // TwoWheeledCarSpecificsActivity, and reads the seriesInfo that activity holds.
        specifics = ((TwoWheeledCarSpecificsActivity) getActivity()).seriesInfo;
        if (specifics != null) {
            modelList = specifics.getData().getModelList();
            appearanceData = specifics.getData().getAppearance();
            topsConfigs = specifics.getData().getTops_configs();
            bottomData = specifics.getData().getBottom();
        }
        layoutManager = new LinearLayoutManager(getActivity());
        cn_recyclerView.setLayoutManager(layoutManager);
        seriesAdapter = new TwoWheeledCarSeriesModelListAdapter(getActivity());
         cn_recyclerView.setAdapterWithProgress(seriesAdapter);
         cn_recyclerView.setRefreshing(false);
        // Tabs are built only when there is at least one group, because setupTabs reads
        // modelList.get(0) immediately. A fragment the system restores before the host has its
        // series has no data; the host replaces it once the series comes.
        if (modelList != null && modelList.size() > 0) {
            setupTabs();
        }
        // Runs after seriesAdapter exists, so initData can add the footer view built here.
        if (specifics != null) {
            bindBottomView();
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels pending requests tagged with this code before the event subscription is dropped.
        HttpLoader.cancelRequest(18 * 16);
        EventBus.getDefault().unregister(this);
    }
    /**
     * EventBus delivers PKStateEvent to this method on the main thread, matched by its name; the
     * rows are redrawn to reflect the new state.
     */
    public void onEventMainThread(PKStateEvent event) {
        seriesAdapter.notifyDataSetChanged();
    }
    /**
     * Fills the list with group 0's series, then builds one tab per group, titled with the group's
     * letter. A click on tab i moves the indicator to i, replaces the adapter contents with group
     * i's series, and scrolls to the top.
     */
    public void setupTabs() {
        seriesAdapter.clear();
        seriesAdapter.addAll(modelList.get(0).getSeriesList());
        // When called from createView this is always true, since createView checks the size first;
        // the else branch hides the tab bar.
        if (modelList.size() > 0) {
            rl_tab.setVisibility(View.VISIBLE);
            CommonNavigator commonNavigator = new CommonNavigator(getActivity());
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return modelList.size();
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                    indicator.setFillColor(getResources().getColor(R.color.color_ebf5ff));
                    return indicator;
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    SimplePagerTitleView pagerTitleView = new SimplePagerTitleView(context);
                    pagerTitleView.setText(modelList.get(index).getLetter());
                    pagerTitleView.setTextSize(14);
                    pagerTitleView.setNormalColor(context.getResources().getColor(R.color.color_84849E));
                    pagerTitleView.setSelectedColor(context.getResources().getColor(R.color.color_0096FF));
                    pagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            containerHelper.handlePageSelected(index);
                            selectedSeriesList = modelList.get(index).getSeriesList();
                            seriesAdapter.clear();
                            seriesAdapter.addAll(selectedSeriesList);
                            // Scrolls to the first row so the new group starts at its top rather
                            // than at the previous group's scroll offset.
                            layoutManager.scrollToPositionWithOffset(0, 0);
                        }
                    });
                    return pagerTitleView;
                }
            });
            tabs.setNavigator(commonNavigator);
            containerHelper.attachMagicIndicator(tabs);
            tabs.setBackgroundColor(Color.WHITE);
            tabs.setNavigator(commonNavigator);
            containerHelper.attachMagicIndicator(tabs);
        } else {
            rl_tab.setVisibility(View.GONE);
        }
    }
}
