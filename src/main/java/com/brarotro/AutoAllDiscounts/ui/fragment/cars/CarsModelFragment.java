/*
 * Shows the models of one product, taken from the hosting CarSpecificsActivity's productList, as a
 * list grouped under sticky section titles, with a tab strip over the product's categories and a
 * bottom-sheet wheel for switching products. createView copies each product's style into
 * styleNames, so wheel index i matches productList index i, then loads the first product.
 * loadSeries fills the list with the product's first category and builds its tabs; a tab tap swaps
 * in that category's list, and confirming the wheel calls loadSeries again. Each list change goes
 * through refreshSuspension so the section titles match the data shown.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.cars;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.CarSpecifics;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.activity.CarSpecificsActivity;
import com.brarotro.AutoAllDiscounts.ui.adapter.CarSeriesModelListAdapter1;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.brarotro.AutoAllDiscounts.ui.view.WheelView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import com.brarotro.AutoAllDiscounts.ui.view.dialog.BottomDialog;
import com.brarotro.AutoAllDiscounts.ui.view.suspension.SuspensionDecoration1;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class CarsModelFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.cn_recyclerView)
    EasyRecyclerView cn_recyclerView;
    /**
     * Adapter refilled on every list change: each change clears it and then adds the new models.
     */
    CarSeriesModelListAdapter1 seriesAdapter;
    /**
     * Kept as a field so that list changes can scroll back to position 0.
     */
    LinearLayoutManager layoutManager;
    /**
     * Replaced by a new dialog on each showYearPicker call; onClick dismisses whichever one is
     * current.
     */
    private BottomDialog bottomDialog;
    private View affirmView;
    private WheelView wheelView;
    private View cancelView;
    /**
     * Same list object as CarSpecificsActivity.productList, read once in createView; its order
     * defines the wheel indexes.
     */
    private List<CarSpecifics.DataBeanXX.ProductListBean> productList ;
    @BindView(R.id.loading)
    FrameLayout loading;
    /**
     * Models of the tab tapped last; only the tab click handler sets it.
     */
    List<CarSpecifics.DataBeanXX.ProductListBean.ListBeanXX.ListBeanX> seriesList;
    @BindView(R.id.no_data)
    View no_data;
    /**
     * Decoration currently attached to the list, kept so the next refresh can remove it.
     */
    private SuspensionDecoration1 suspensionDecoration;
    @BindView(R.id.rl_tab)
    View rl_tab;
    @BindView(R.id.tabs)
    MagicIndicator tabs;
    /**
     * Tracks the selected tab for the indicator; loadSeries replaces it with a fresh helper for
     * each product.
     */
    FragmentContainerHelper containerHelper = new FragmentContainerHelper();
    @BindView(R.id.tv_right)
    TextView tv_right;
    /**
     * Style name per product, in productList order, filled in createView and shown by the wheel
     * and on tv_right.
     */
    private List<String> styleNames = new ArrayList<>();
    /**
     * Index into both styleNames and productList; starts at the first product and follows the
     * wheel as it reports positions.
     */
    private int selectedIndex = 0;

    /**
     * Replaces the list's section-title decoration with one built from the given models. The old
     * one is removed first, because otherwise each refresh would add another and the titles would
     * be drawn once per decoration. Sizes are converted to pixels from the display metrics, e.g.
     * 24dp at density 2.0 gives a 48px title bar and 12sp at scaled density 2.0 gives 24px text.
     */
    final void refreshSuspension(List<CarSpecifics.DataBeanXX.ProductListBean.ListBeanXX.ListBeanX> seriesList) {
        if (suspensionDecoration != null) {
            cn_recyclerView.removeItemDecoration(suspensionDecoration);
        }
        SuspensionDecoration1 suspensionDecoration = new SuspensionDecoration1(context, seriesList);
        suspensionDecoration.setTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        suspensionDecoration.setColorTitleBg(context.getResources().getColor(R.color.color_f5f6f9));
        suspensionDecoration.setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        suspensionDecoration.setColorTitleFont(context.getResources().getColor(R.color.color_8E8E93));
        this.suspensionDecoration = suspensionDecoration;
        cn_recyclerView.addItemDecoration(suspensionDecoration);
    }

    /**
     * Creates the fragment with the given bundle as its arguments, the usual way to pass data that
     * survives re-creation.
     */
    public static Fragment newInstance(Bundle bundle) {
        Fragment carsSpecificsContentFragment = new CarsModelFragment();
        carsSpecificsContentFragment.setArguments(bundle);
        return carsSpecificsContentFragment;
    }

    /**
     * Opens the product picker as a bottom sheet. Its views exist only once the dialog's layout is
     * inflated, so they are found and wired inside bindView; confirm and cancel both route to this
     * fragment's onClick.
     */
    public void showYearPicker(){
        bottomDialog = BottomDialog.create(getActivity().getSupportFragmentManager());
        bottomDialog.setLayoutRes(R.layout.layout_year_picker);
        bottomDialog.setViewListener(new BottomDialog.ViewListener() {
            @Override
            public void bindView(View view) {
                affirmView = view.findViewById(R.id.tv_affirm);
                wheelView = (WheelView) view.findViewById(R.id.wheel);
                cancelView = view.findViewById(R.id.tv_cancel);

                affirmView.setOnClickListener(CarsModelFragment.this);
                cancelView.setOnClickListener(CarsModelFragment.this);

                // With offset 2 the wheel's positions are shifted by 2: picking the first style
                // reports 2, stored as index 0, and picking the third reports 4, stored as 2.
                wheelView.setOffset(2);
                wheelView.setTextSize(16);
                wheelView.setLineVisible(false);

                // Opens at selectedIndex, the last position the wheel reported, so reopening shows
                // the earlier choice.
                wheelView.setItems(styleNames);
                wheelView.setSeletion(selectedIndex);
                wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                    @Override
                    public void onSelected(int position, String text) {
                        // the reported position includes the wheel's offset of 2
                        selectedIndex = position-2;
                    }
                });
            }
        });
        bottomDialog.setDimAmount(0.6f);
        // A tap outside closes the sheet, as cancel does, without loading anything.
        bottomDialog.setCancelOutside(true);
        bottomDialog.setTag("year");
        bottomDialog.show();

    }

    @Override
    public void initData() {
        // tv_right is bound only in createView, so this needs createView to have run first; taps
        // on it open the product picker.
        tv_right.setOnClickListener(this);
    }

    @Override
    public View createView() {
        // Uses the same layout as CarsNewsFragment; the loading overlay is hidden at once because
        // the data is already in memory.
        rootView = View.inflate(context, R.layout.fragment_car_specifics_content, null);
        ButterKnife.bind(this, rootView);
        tv_right.setVisibility(View.VISIBLE);
        loading.setVisibility(View.GONE);
        // The cast requires the host to be CarSpecificsActivity; any other host throws
        // ClassCastException here.
        productList = ((CarSpecificsActivity) getActivity()).productList;
        for (CarSpecifics.DataBeanXX.ProductListBean bean : productList) {
            styleNames.add(bean.getPrdstyle());
        }

        layoutManager=new LinearLayoutManager(getActivity());
        cn_recyclerView.setLayoutManager(layoutManager);
        seriesAdapter=new CarSeriesModelListAdapter1(getActivity());
        cn_recyclerView.setAdapterWithProgress(seriesAdapter);
        cn_recyclerView.setRefreshing(false);

        // A blank 30dp header view sits above the first model.
        seriesAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View itemView = new View(CarsModelFragment.this.context);
                itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.base30dp)));
                return itemView;
            }

            @Override
            public void onBindView(View headerView) {

            }
        });

        // With no products there is nothing to pick, so the picker button is hidden and the empty
        // view is shown instead.
        if (productList.size()>0){
            loadSeries(productList.get(0));
        }else {
            no_data.setVisibility(View.VISIBLE);
            tv_right.setVisibility(View.GONE);
        }


        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Handles the picker button and the two buttons inside the picker dialog.
        switch (v.getId()) {
            case R.id.tv_affirm:
                // Confirm shows the picked style on tv_right, loads that product, scrolls back to
                // the top and closes the sheet.
                tv_right.setText(styleNames.get(selectedIndex));
                loadSeries(productList.get(selectedIndex));
                layoutManager.scrollToPositionWithOffset(0, 0);
                bottomDialog.dismiss();
                break;
            case R.id.tv_right:
                showYearPicker();
                break;
            case R.id.tv_cancel:
                // Cancel closes the sheet without loading; selectedIndex keeps the position the
                // wheel last reported.
                bottomDialog.dismiss();
                break;
            default:
                break;
        }



    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels requests carrying flag 288, the flag CarsNewsFragment passes with its news
        // requests, then dismisses any open picker so it does not outlive the view.
        HttpLoader.cancelRequest(288);
        if (bottomDialog != null) {
            bottomDialog.dismiss();
        }
        bottomDialog = null;
    }

    /**
     * Shows one product: clears the list, then, if it has categories, adds the first category's
     * models, rebuilds the section titles and builds one tab per category. Each tab's click
     * handler captures this product, so taps refer to the product whose strip is attached. With no
     * categories the tab strip is hidden and the list stays empty; no_data is not changed here.
     */
    public void loadSeries(final CarSpecifics.DataBeanXX.ProductListBean bean){
        seriesAdapter.clear();
        if (bean.getList().size()>0){
            seriesAdapter.addAll(bean.getList().get(0).getList());
            refreshSuspension(bean.getList().get(0).getList());
            rl_tab.setVisibility(View.VISIBLE);
            final CommonNavigator commonNavigator = new CommonNavigator(getActivity());
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                                           @Override
                                           public int getCount() {
                                               // One tab per category of this product, e.g. a
                                               // product with 3 categories gets 3 tabs.
                                               return bean.getList().size();
                                           }

                                           @Override
                                           public IPagerIndicator getIndicator(Context context) {
                                               WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                                               indicator.setFillColor(getResources().getColor(R.color.color_ebf5ff));
                                               return indicator;
                                           }

                                           @Override
                                           public IPagerTitleView getTitleView(Context context, final int index) {
                                               SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                                               simplePagerTitleView.setText(bean.getList().get(index).getCategory());
                                               simplePagerTitleView.setTextSize(14);
                                               simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.color_84849E));
                                               simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.color_0096FF));
                                               simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                                                   @Override
                                                   public void onClick(View v) {
                                                       // Marks the tab selected, swaps the list to that
                                                       // category's models, rebuilds the section titles to
                                                       // match and scrolls to the top.
                                                       containerHelper.handlePageSelected(index);
                                                       seriesList = bean.getList().get(index).getList();
                                                       seriesAdapter.clear();
                                                       seriesAdapter.addAll(seriesList);
                                                       refreshSuspension(seriesList);
                                                       layoutManager.scrollToPositionWithOffset(0, 0);
                                                   }
                                               });

                                               return simplePagerTitleView;
                                           }
                                       }
            );
            // A fresh helper, so the new strip does not carry over the previous product's selected
            // tab index.
            containerHelper = new FragmentContainerHelper();
            tabs.setNavigator(commonNavigator);
            containerHelper.attachMagicIndicator(tabs);
            tabs.setNavigator(commonNavigator);
            containerHelper.attachMagicIndicator(tabs);
        }else {
            rl_tab.setVisibility(View.GONE);
        }
    }
}
