/*
 * Shows a car-model list passed in the fragment arguments under "modelInfo" in a recycler view.
 * Section titles are drawn by a SuspensionDecoration built from the same list, and a fixed "no
 * more data" view sits at the bottom. createView does all of the setup with no network request, so
 * the loading view is hidden at once; initData does nothing.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.EnquiryCarModel1;
import com.brarotro.AutoAllDiscounts.ui.adapter.EnquiryCarModelAdapter1;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.brarotro.AutoAllDiscounts.ui.view.suspension.SuspensionDecoration;
import com.brarotro.AutoAllDiscounts.utils.LogUtils;

public class EnquiryCarModelFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    private EnquiryCarModelAdapter1 modelAdapter;

    private LinearLayoutManager layoutManager;

    private EnquiryCarModel1.DataBean carModelData;

    @BindView(R.id.loading_view)
    View loading_view;

    /**
     * The bundle must hold a Parcelable under "modelInfo". Otherwise createView gets null and
     * throws on getList.
     */
    public static Fragment newInstance(Bundle bundle) {
        Fragment fragment = new EnquiryCarModelFragment();
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.frag_item_news, null);
        ButterKnife.bind(this, rootView);
        loading_view.setVisibility(View.GONE);
        carModelData = getArguments().getParcelable("modelInfo");
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Turns off the refresh indicator, since the data is already in hand.
        recyclerView.setRefreshing(false);
        modelAdapter = new EnquiryCarModelAdapter1(context);
        recyclerView.setAdapterWithProgress(modelAdapter);
        modelAdapter.addAll(carModelData.getList());

        // The decoration gets the same list as the adapter, so its section titles line up with the
        // rows.
        SuspensionDecoration decoration = new SuspensionDecoration(context, carModelData.getList());
        // 24 dp converted to pixels, for example 48 at density 2.0; the int cast drops any
        // fraction.
        decoration.setTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        decoration.setTitleBackgroundColor(context.getResources().getColor(R.color.color_efeff4));
        // 12 sp goes through the scaled density, so the title text follows the user's font size
        // setting.
        decoration.setTitleTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        decoration.setTitleTextColor(context.getResources().getColor(R.color.color_666666));
        recyclerView.addItemDecoration(decoration);
        //底部没有更多数据布局
        final View emptyView = View.inflate(context, R.layout.layout_bottom_empty, null);
        // The footer returns the same inflated view every time and binds nothing.
        modelAdapter.addFooter(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return emptyView;
            }

            @Override
            public void onBindView(View headerView) {
            }


        });
        LogUtils.log(carModelData.getList().toString());
        return rootView;
    }

    @Override
    public void initData() {
    }

}
