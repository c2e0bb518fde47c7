/*
 * Feeds a ViewPager with one TwoWheeledCommonCarModelFragment per model list entry. Each page gets
 * that entry's model info in a Bundle under "modelInfo". The page count is the size of the list
 * given at construction.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.brarotro.AutoAllDiscounts.bean.TwoWheeledCommonCarModel;
import com.brarotro.AutoAllDiscounts.ui.fragment.TwoWheeledCommonCarModelFragment;

import java.util.List;

public class TwoWheeledCommonCarModelPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Kept as given; getCount and getItem read it each time they are called.
     */
    private List<TwoWheeledCommonCarModel.DataData.ModelListData> modelList;

    public TwoWheeledCommonCarModelPagerAdapter(FragmentManager fm, List<TwoWheeledCommonCarModel.DataData.ModelListData> modelList) {
        super(fm);
        this.modelList = modelList;
    }

    @Override
    public int getCount() {
        // An empty model list gives a pager with no pages.
        return modelList.size();
    }

    @Override
    public Fragment getItem(int position) {

        Bundle bundle = new Bundle();
        // Each page receives only the model info of its own entry, passed as a Parcelable array
        // list.
        bundle.putParcelableArrayList("modelInfo",modelList.get(position).getModelInfo());
        return TwoWheeledCommonCarModelFragment.newInstance(bundle);
    }
    /**
     * Only delegates to FragmentStatePagerAdapter. The base class reuses a fragment it still holds
     * for the position, and otherwise calls getItem.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);

    }
}
