/*
 * Shows a non-scrolling grid of car series from the "list" argument, and tapping a series opens
 * CarSpecificsActivity with its id. The hosting AutoHeightViewPager comes in through the
 * constructor rather than the arguments. createView registers the inflated view with that pager
 * for position 1.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.search;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.SearchComposite;
import com.brarotro.AutoAllDiscounts.ui.activity.CarSpecificsActivity;
import com.brarotro.AutoAllDiscounts.ui.adapter.SearchSameCarSeriesAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.view.AutoHeightViewPager;
import com.brarotro.AutoAllDiscounts.ui.view.NoScrollGridView;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class SeriesSameLevelListFragment extends BaseFragment {

    @BindView(R.id.gv_series)
    NoScrollGridView gv_series;
    private SearchSameCarSeriesAdapter seriesAdapter;
    private ArrayList<SearchComposite.DataBeanX.BseriesListBean.BseriesListDataBean> seriesList;
    private Intent intent;
    private AutoHeightViewPager pager;

    public SeriesSameLevelListFragment() {
    }

    /**
     * pager is set only here, so newInstance is how this fragment gets both its arguments and its
     * pager.
     */
    public SeriesSameLevelListFragment(AutoHeightViewPager pager) {
        this.pager = pager;
    }

    public static Fragment newInstance(Bundle bundle, AutoHeightViewPager pager) {
        Fragment fragment = new SeriesSameLevelListFragment(pager);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The empty body means nothing is written into outState, not even by the superclass.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void initData() {
        gv_series.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private SearchComposite.DataBeanX.BseriesListBean.BseriesListDataBean composSeriesNoBean;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position indexes seriesAdapter directly, and that item's id is the only
                // extra sent.
                composSeriesNoBean = seriesAdapter.getItem(position);
                intent = new Intent(context, CarSpecificsActivity.class);
                intent.putExtra("id",composSeriesNoBean.getId());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });
    }

    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.layout_gridview, null);
        ButterKnife.bind(this, rootView);
        // The bundle must carry a parcelable list under "list"; an empty list leaves the grid with
        // no adapter.
        seriesList = getArguments().getParcelableArrayList("list");
        if (seriesList.size() > 0) {
            // The adapter is built once around seriesList; after that it is told to refresh, and
            // the grid of a view made anew gets it too.
            if (seriesAdapter == null) {
                seriesAdapter = new SearchSameCarSeriesAdapter(context, R.layout.search_comp_car_series_item, seriesList);
            } else {
                seriesAdapter.notifyDataSetChanged();
            }
            gv_series.setAdapter(seriesAdapter);
        }

        // Runs even for an empty list, so the pager always gets this view for position 1. A
        // fragment the system made anew has no pager.
        if (pager != null) {
            pager.setViewForPosition(rootView, 1);
        }
        return rootView;
    }

}
