/*
 * Pager adapter with one page for each group in the given list. Each page is a
 * BrandSpecificsFragmentPage built from that group's inner list, which is passed in a Bundle under
 * "listBeans". As a state pager adapter it can destroy and re-create fragments, so the data
 * travels as fragment arguments.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.brarotro.AutoAllDiscounts.bean.BrandSpecifics1;
import com.brarotro.AutoAllDiscounts.ui.fragment.BrandSpecificsFragmentPage;

import java.util.ArrayList;
import java.util.List;

public class BrandSpecificsPageAdapter extends FragmentStatePagerAdapter {
    private List<BrandSpecifics1.DataBean.ListsBean.ListBeanXX> specificsList;
    public BrandSpecificsPageAdapter(FragmentManager manager, List<BrandSpecifics1.DataBean.ListsBean.ListBeanXX> specificsList) {
        super(manager);
        this.specificsList = specificsList;
    }

    @Override
    public int getCount() {
        return specificsList.size();
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        // getList must return an ArrayList for this cast to succeed, and its elements must be
        // Parcelable for the bundle to be written.
        bundle.putParcelableArrayList("listBeans", (ArrayList<? extends Parcelable>) specificsList.get(position).getList());
        Fragment fragment = BrandSpecificsFragmentPage.newInstance(bundle);
        return fragment;
    }
}
