/*
 * Shows the car series from a search result as a row of tabs above a list of models, and the list
 * holds the models of one series at a time. createView reads the series list from the arguments,
 * builds the tab navigator, seeds the list with the first series and registers its root view as
 * page 0 of the host AutoHeightViewPager. initData then wires the clicks. A tab click swaps the
 * list to that series and asks the pager to re-measure page 0, while a row click or the "more"
 * link opens a detail activity with an "id" extra.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.classic.adapter.CommonRecyclerAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.SearchComposite;
import com.brarotro.AutoAllDiscounts.ui.activity.CarModelSpecifisActivity1;
import com.brarotro.AutoAllDiscounts.ui.activity.CarSpecificsActivity;
import com.brarotro.AutoAllDiscounts.ui.adapter.SearchCarModelListAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.view.AutoHeightViewPager;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

@SuppressLint("ValidFragment")
/**
 * 车型列表
 */
public class CarModelListFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tab)
    MagicIndicator tab;
    @BindView(R.id.tv_more)
    TextView tv_more;
    /**
     * Series read from the "list" argument; each entry supplies a tab title through getName and
     * its models through getData.
     */
    private ArrayList<SearchComposite.DataBeanX.BseriesListBean.BseriesListDataBean> seriesList;
    private SearchCarModelListAdapter adapter;
    private AutoHeightViewPager viewPager;
    /**
     * Model of the last clicked row, read only for its id when launching the detail activity.
     */
    private SearchComposite.DataBeanX.BseriesListBean.BseriesListDataBean.DataBean selectedModel;
    /**
     * Shared by both click handlers; each one builds a new Intent before starting an activity.
     */
    private Intent intent;
    /**
     * The pager goes to the constructor, not the Bundle, so it exists only on this instance; args
     * must carry "list" for createView.
     */
    public static Fragment newInstance(Bundle args,AutoHeightViewPager viewPager) {
        Fragment fragment = new CarModelListFragment(viewPager);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Keeps the MagicIndicator's selected tab in step with title clicks, since no ViewPager drives
     * it here; it is attached to the tab in createView.
     */
    private FragmentContainerHelper containerHelper = new FragmentContainerHelper();

    public CarModelListFragment() {
    }

    public CarModelListFragment(AutoHeightViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void initData() {
        // Relies on createView having created adapter and bound tv_more; otherwise these calls
        // fail on a null reference. A row click casts the item to a model DataBean and passes its
        // id under "id".
        adapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
                selectedModel = adapter.getItem(position);
                intent = new Intent(context, CarModelSpecifisActivity1.class);
                intent.putExtra("id",selectedModel.getId());
                startActivity(intent);
                // Applies the custom enter and exit animations right after the launch, on both
                // click paths.
                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(context, CarSpecificsActivity.class);
                // Takes the catesubclass of the first model of the first series, so both of those
                // lists must be non-empty.
                intent.putExtra("id", seriesList.get(0).getData().get(0).getCatesubclass());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });
    }

    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.frag_serach_car_model_list, null);
        // Binding must come before any use of tab, recyclerView or tv_more, which stay null until
        // then.
        ButterKnife.bind(this, rootView);
        // Expects at least one series, because the first one fills the list at the end of this
        // method.
        seriesList = getArguments().getParcelableArrayList("list");
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        tab.setBackgroundColor(Color.WHITE);
        tv_more.setText("查看更多车型  ›");

        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows the series count, and a null list gives no tabs.
                return seriesList == null ? 0 : seriesList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                indicator.setFillColor(getResources().getColor(R.color.color_ebf5ff));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(seriesList.get(position).getName());
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.color_84849E));
                simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.color_0096FF));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Order matters: the indicator is marked first, then adapter.d and
                        // adapter.c are called with the tapped series' models, then the pager
                        // re-measures. For example, tapping tab 2 shows the models of
                        // seriesList.get(2) and calls resetHeight with 0, the index this view was
                        // registered under.
                        containerHelper.handlePageSelected(position);
                        adapter.clear();
                        adapter.addAll(seriesList.get(position).getData());
                        if (viewPager != null) {
                            viewPager.resetHeight(0);
                        }
                    }
                });
                return simplePagerTitleView;
            }
        });
        tab.setNavigator(commonNavigator);
        // Attaching after setNavigator lets handlePageSelected move the indicator. The title
        // handlers read adapter only when clicked, and by then it is assigned below.
        containerHelper.attachMagicIndicator(tab);
        adapter = new SearchCarModelListAdapter(context, R.layout.search_car_model_item, seriesList.get(0).getData());
        recyclerView.setAdapter(adapter);
        // Registers this view as page 0 so the AutoHeightViewPager can size itself to it;
        // resetHeight in the tab handler uses the same index.
        if (viewPager != null) {
            viewPager.setViewForPosition(rootView, 0);
        }
        return rootView;
    }
}
