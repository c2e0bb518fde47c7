/*
 * Feeds a ViewPager with one TwoWheeledBrandSpecificsFragmentPage per series. Each page gets that
 * series' list in a Bundle under the key "listBeans". The page count follows the size of the
 * series list passed in.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.brarotro.AutoAllDiscounts.bean.TwoWheeledBrandSpecifics;
import com.brarotro.AutoAllDiscounts.ui.fragment.TwoWheeledBrandSpecificsFragmentPage;
import com.brarotro.AutoAllDiscounts.utils.LogUtils;

import java.util.List;

public class TwoWheeledBrandSpecificsPageAdapter extends FragmentStatePagerAdapter {
    /**
     * Kept as given; the page count and each page's data are read from it on demand.
     */
    private List<TwoWheeledBrandSpecifics.DataData.SeriesData> seriesList;

    public TwoWheeledBrandSpecificsPageAdapter(FragmentManager fm, List<TwoWheeledBrandSpecifics.DataData.SeriesData> seriesList) {
        super(fm);
        this.seriesList = seriesList;
    }

    @Override
    public int getCount() {
        // FragmentStatePagerAdapter asks for this count, so an empty series list gives a pager
        // with no pages.
        return seriesList.size();
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        // The fragment receives only this bundle, and the list is stored as a Parcelable array
        // list.
        bundle.putParcelableArrayList("listBeans", seriesList.get(position).getList());
        // Logs the series list each time a page fragment is built. FragmentStatePagerAdapter may
        // call getItem again after a page's fragment has been destroyed.
        LogUtils.log(seriesList.get(position).getList().toString());
        return TwoWheeledBrandSpecificsFragmentPage.newInstance(bundle);
    }


}
