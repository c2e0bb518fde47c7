/*
 * Pager adapter with exactly two FragmentCarsDealers pages for the same car, series, province and
 * city. The pages differ only in the sort argument: page 0 gets "0" and page 1 gets "1". The
 * isModel flag is passed through unchanged.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.brarotro.AutoAllDiscounts.ui.fragment.FragmentCarsDealers;

public class CarDealersAdapter extends FragmentStatePagerAdapter {
    private String seriesId;
    private String carId;
    private String provinceId;
    private String cityId;
    private boolean isModel;
    public CarDealersAdapter(FragmentManager fm, String carId, String seriesId, String provid, String cityid, boolean isModel) {
        super(fm);
        this.carId = carId;
        this.seriesId = seriesId;
        this.provinceId = provid;
        this.cityId = cityid;
        this.isModel = isModel;
    }

    @Override
    public FragmentCarsDealers getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("id",carId);
        bundle.putString("seriesId",seriesId);
        bundle.putString("provid",provinceId);
        bundle.putString("cityid",cityId);
        bundle.putBoolean("isModel",isModel);
        // Any position other than 0 maps to "1". For example, position 1 gives "1".
        if(position == 0){
            bundle.putString("sort","0");
        }else{
            bundle.putString("sort","1");
        }
        return FragmentCarsDealers.newInstance(bundle);
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }


    @Override
    public int getCount() {
        // The count is fixed, so getItem is asked only for positions 0 and 1.
        return 2;
    }
}
