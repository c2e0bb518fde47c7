/*
 * Turns each car model group into a pager page. getItem puts the group, as a parcelable, into a
 * Bundle under "modelInfo" and builds the page's EnquiryCarModelFragment from it.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.brarotro.AutoAllDiscounts.bean.EnquiryCarModel1;
import com.brarotro.AutoAllDiscounts.ui.fragment.EnquiryCarModelFragment;

import java.util.List;

/**
 * Describe: 车型页分页适配器
 */
public class EnquiryCarModelPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The caller's list is held by reference, so the page count follows that list's current size.
     */
    private List<EnquiryCarModel1.DataBean> dataList;

    public EnquiryCarModelPagerAdapter(FragmentManager fm, List<EnquiryCarModel1.DataBean> dataList) {
        super(fm);
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("modelInfo",dataList.get(position));
        return EnquiryCarModelFragment.newInstance(bundle);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Only delegates to the base class, so fragment creation and restoring saved state stay as
        // FragmentStatePagerAdapter does them.
        return super.instantiateItem(container, position);
    }


}
