/*
 * Shows one page of two-wheeled vehicle series as a vertical list with section headers drawn above
 * groups of rows. newInstance stores the caller's Bundle, and createView reads the "listBeans"
 * list from it and sets up the recycler view. initData then calls setupList, which builds a new
 * adapter and a header decoration from that same list.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.TwoWheeledBrandSpecifics;
import com.brarotro.AutoAllDiscounts.ui.adapter.TwoWheeledBrandSpecificsAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.suspension.SuspensionDecoration;

import java.util.List;

public class TwoWheeledBrandSpecificsFragmentPage extends BaseFragment {

    private LinearLayoutManager layoutManager;
    private List<TwoWheeledBrandSpecifics.DataData.SeriesData.ListData> beans;
    private TwoWheeledBrandSpecificsAdapter adapter;
    private SuspensionDecoration decoration;

    /**
     * The arguments must include a parcelable list under "listBeans", or the list read in
     * createView is null.
     */
    public static Fragment newInstance(Bundle args) {
        Fragment fragment = new TwoWheeledBrandSpecificsFragmentPage();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;


    /**
     * Clears any earlier adapter and removes the old decoration first, so calling this again does
     * not stack headers or leave old rows.
     */
    private void setupList() {
        if (adapter != null) {
            adapter.clear();
        }

        if (decoration != null) {
            recyclerView.removeItemDecoration(decoration);
        }

        // setAdapterWithProgress attaches the adapter before the items are added to it.
        adapter =  new TwoWheeledBrandSpecificsAdapter(context);
        recyclerView.setAdapterWithProgress(adapter);

        adapter.addAll(beans);
        // The decoration takes the same list as the adapter, so it can place headers above the
        // matching rows.
        decoration = new SuspensionDecoration(context, beans);
        // 24 dp and 12 sp are turned into pixels with the screen metrics, so the headers keep the
        // same size on every screen density.
        decoration.setTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        decoration.setTitleBackgroundColor(context.getResources().getColor(R.color.color_f5f5f5));
        decoration.setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        decoration.setTitleFontColor(context.getResources().getColor(R.color.color_050B25));
        recyclerView.addItemDecoration(decoration);
    }

    @Override
    public void initData() {
        setupList();
    }

    @Override
    public View createView() {
        View view = View.inflate(context, R.layout.layout_listview, null);
        ButterKnife.bind(this, view);

        // The list is read here, before initData runs setupList, which gives both the adapter and
        // the decoration.
        beans = getArguments().getParcelableArrayList("listBeans");
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshing(false);

        return view;
    }
}
