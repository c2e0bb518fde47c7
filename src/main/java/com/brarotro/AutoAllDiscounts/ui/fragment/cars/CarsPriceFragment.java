/*
 * Shows a paged list of price-reduction entries for one car series. A four-tab strip picks the
 * sort order. createView reads the series, province and city from arguments, sets up the list with
 * load-more and no-more footers and the tab strip, and then loads page 1. Each tap on a tab sets
 * the order code and page 1 and reloads. onLoadMore moves to the next page. loadPriceList sends a
 * GET with the shared params map. On success it replaces the list for page 1 and appends
 * otherwise; on failure it rolls the page number back. Tapping an item opens a static page for
 * that item's URL.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.cars;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.ReducePrice;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.ReducePriceAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class CarsPriceFragment extends BaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener {
    @BindView(R.id.tabs)
    MagicIndicator tabs;
    @BindView(R.id.cn_recyclerView)
    EasyRecyclerView cn_recyclerView;
    @BindView(R.id.loading)
    FrameLayout loading;
    @BindView(R.id.no_data)
    View no_data;
    private ReducePriceAdapter adapter;
    private ReducePrice reducePrice;
    /**
     * Default to empty strings until createView overwrites them from the arguments.
     */
    private String seriesId = "", provinceId = "", cityId = "";
    /**
     * One-based page number, raised by onLoadMore, reset to 1 by tab taps and lowered again when a
     * later page fails.
     */
    private int page = 1;
    /**
     * Sort code sent as "order", always the tapped tab index plus one, as the string "1" to "4".
     */
    private String order = "1";
    /**
     * Four tab titles; their count sets the number of tabs and their index picks the order code.
     */
    String[] sortTitles = new String[]{"最新", "降幅大", "价格低", "价格高"};
    /**
     * Tracks which tab is selected so the attached indicator moves with taps.
     */
    private FragmentContainerHelper helper = new FragmentContainerHelper();

    public static Fragment newInstance(Bundle args) {
        Fragment fragment = new CarsPriceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.fragment_car_specifics_content, null);
        ButterKnife.bind(this, rootView);
        seriesId = getArguments().getString("id");

        // Province and city come from the arguments under "prov_id" and "city_id", and a missing
        // key leaves them null.
        provinceId = getArguments().getString("prov_id");
        cityId = getArguments().getString("city_id");

        cn_recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ReducePriceAdapter(getActivity(), seriesId);
        cn_recyclerView.setAdapterWithProgress(adapter);

        // Registers this fragment as the load-more listener, so reaching the footer calls
        // onLoadMore.
        adapter.setMore(R.layout.load_progress_foot, this);
        adapter.setNoMore(R.layout.view_nomore);

        cn_recyclerView.setRefreshing(false);
        // spacer view of fixed height above the list
        adapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup viewGroup) {
                View view = new View(context);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.base30dp));
                view.setLayoutParams(layoutParams);
                return view;
            }

            @Override
            public void onBindView(View view) {

            }
        });
        CommonNavigator commonNavigator1 = new CommonNavigator(getActivity());
        commonNavigator1.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return sortTitles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                // The indicator fills the background of the selected tab with this color.
                indicator.setFillColor(getResources().getColor(R.color.color_ebf5ff));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(sortTitles[index]);
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.color_84849E));
                simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.color_0096FF));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The indicator moves to the tapped tab before the order changes and the
                        // reload starts.
                        helper.handlePageSelected(index);
                        // Maps the tab index to a sort code; for example, tapping index 2 sets
                        // order "3".
                        switch (index) {
                            case 0:
                                order = "1";
                                break;
                            case 1:
                                order = "2";
                                break;
                            case 2:
                                order = "3";
                                break;
                            case 3:
                                order = "4";
                                break;
                        }
                        // Resets to page 1 so the success handler clears the old list and does not
                        // append to it.
                        page = 1;
                        loadPriceList();
                    }
                });
                return simplePagerTitleView;
            }
        });
        tabs.setNavigator(commonNavigator1);
        helper.attachMagicIndicator(tabs);
        tabs.setNavigator(commonNavigator1);
        helper.attachMagicIndicator(tabs);
        // The first load uses the defaults, page 1 and order "1", which match the first tab.
        loadPriceList();
        return rootView;
    }

    private void loadPriceList() {
        // The inherited params map is cleared so that no key from another request carries over.
        params.clear();
        params.put("act", "getjiangjialist");
        params.put("seriesid", seriesId);
        params.put("province", provinceId);
        params.put("cityid", cityId);
        // The page number is sent as a decimal string, for example "2".
        params.put("page", page + "");
        params.put("type", "series");
        params.put("order", order);
        HttpLoader.getRequestWithFlag("https://api.autoportal.example/services/mobile/api.php?api=mobile.wscs_v4.data&app_version=5.3.0", params, ReducePrice
                .class, 283, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int flag, VolleyError error) {
                loading.setVisibility(View.GONE);
                // A failed later page undoes the increment from onLoadMore, for example page 3
                // fails and goes back to 2 so the next load-more asks for 3 again. The footer is
                // also paused. A failed first page leaves the list and the no-data view as they
                // were.
                if (page > 1) {
                    page--;
                    adapter.pauseMore();
                }
            }

            @Override
            public void onGetResponseSuccess(int flag, RBResponse response) {
                reducePrice = (ReducePrice) response;
                // Page 1 replaces the contents, which is what makes a sort change show only the
                // new order.
                if (page == 1) {
                    adapter.clear();
                }
                adapter.addAll(reducePrice.getData().getList());
                // Checks the adapter's total count rather than this page's size, so an empty later
                // page keeps the earlier rows visible.
                if (adapter.getCount() > 0) {
                    no_data.setVisibility(View.GONE);
                } else {
                    no_data.setVisibility(View.VISIBLE);
                }
                loading.setVisibility(View.GONE);
            }
        }, false);
    }

    @Override
    public void initData() {
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ReducePrice.DataEntity.ListEntity item = adapter.getItem(position);
                // Passes the item's URL together with a fixed page title to the inherited
                // openStaticPage.
                openStaticPage(item.getUrl(), "降价促销详情");
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HttpLoader.cancelRequest(288);
    }

    @Override
    public void onLoadMore() {
        // The increment happens before the request, and the failure handler reverses it.
        page++;
        loadPriceList();
    }
}
