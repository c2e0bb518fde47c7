/*
 * Shows one pager page: a list of series entries with sticky section titles. createView takes the
 * parameter map from the host BrandSpecificsActivity and the entries from the "listBeans"
 * argument. setupList, run from initData, builds the adapter and the SuspensionDecoration1 from
 * that one list, so the rows and the section titles come from the same entries.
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
import com.brarotro.AutoAllDiscounts.bean.BrandSpecifics1;
import com.brarotro.AutoAllDiscounts.ui.activity.BrandSpecificsActivity;
import com.brarotro.AutoAllDiscounts.ui.adapter.BrandSpecificsAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.suspension.SuspensionDecoration1;

import java.util.HashMap;
import java.util.List;

public class BrandSpecificsFragmentPage extends BaseFragment {
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    private LinearLayoutManager layoutManager;
    private BrandSpecificsAdapter adapter;
    private SuspensionDecoration1 decoration;
    private List<BrandSpecifics1.DataBean.ListsBean.ListBeanXX.ListBeanX> listBeans;
    /**
     * Shared with the host, not copied, and handed to each new adapter.
     */
    private HashMap<String,String> paramMap;


    public static Fragment newInstance(Bundle bundle) {
        Fragment fragment = new BrandSpecificsFragmentPage();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
       setupList();

    }

    @Override
    public View createView() {
        View view = View.inflate(context, R.layout.layout_new_listview, null);
        ButterKnife.bind(this, view);
        // Fails with ClassCastException if the host is not a BrandSpecificsActivity.
        paramMap = ((BrandSpecificsActivity)getActivity()).jiangjiaMap;
        Bundle bundle = getArguments();
        // Read from a parcelable list under "listBeans". The same list later feeds both the
        // adapter and the decoration.
        listBeans = bundle.getParcelableArrayList("listBeans");
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Refreshing is turned off here, so the list opens without a refresh indicator.
        recyclerView.setRefreshing(false);



        return view;
    }
    /**
     * Clears the previous adapter and removes the previous decoration before making new ones.
     * Without the removal, repeated calls would stack decorations and draw every title more than
     * once.
     */
    private void setupList() {
        if (adapter!=null){
            adapter.clear();
        }
        if (decoration!=null){
            recyclerView.removeItemDecoration(decoration);
        }
        adapter = new BrandSpecificsAdapter(context, paramMap);
        recyclerView.setAdapterWithProgress(adapter);
        adapter.addAll(listBeans);
        decoration = new SuspensionDecoration1(context, listBeans);
        // 24dp converted to pixels: at density 2.0 the titles are 48 px tall.
        decoration.setTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        decoration.setTitleBgColor(context.getResources().getColor(R.color.color_f5f6f9 ));
        // 12sp converted to pixels: at a scaled density of 3.0 the font size is 36 px.
        decoration.setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        decoration.setTitleFontColor(context.getResources().getColor(R.color.color_050B25));
        recyclerView.addItemDecoration(decoration);
    }
}
