/*
 * Pages through the photo categories of a two-wheeled vehicle with one
 * TwoWheeledImageDepotFragment per category and the category name as tab title. getItem puts the
 * category's pic_class_id into a bundle under the "picId" key and builds the fragment from it. As
 * a FragmentStatePagerAdapter, pages out of view can be destroyed and later recreated from that
 * bundle.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.brarotro.AutoAllDiscounts.bean.TwoWheeledPotoDepot;
import com.brarotro.AutoAllDiscounts.ui.fragment.cars.TwoWheeledImageDepotFragment;

import java.util.ArrayList;

public class TwoWheeledImageTypePagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<TwoWheeledPotoDepot.DataData.CateData> cateList;

    public TwoWheeledImageTypePagerAdapter( FragmentManager fm, ArrayList<TwoWheeledPotoDepot.DataData.CateData> cateList) {
        super(fm);
        this.cateList = cateList;
    }


    @Override
    public int getCount() {
        // The count follows the list given to the constructor, which is held by reference, so the
        // pager sees later changes to it once it is told to refresh.
        return cateList.size();
    }

    @Override
    public Fragment getItem(int position) {
        Bundle data = new Bundle();
        data.putString("picId", cateList.get(position).getPic_class_id());
        TwoWheeledImageDepotFragment imageDepotFragment = (TwoWheeledImageDepotFragment) TwoWheeledImageDepotFragment.newInstance(data);
        return imageDepotFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return cateList.get(position).getName();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }
}
