/*
 * Pager adapter with one BrandSpecificsFragment for each entry of the list. The list only sets the
 * page count. Each fragment receives just its position and the new-energy flag in a Bundle, so its
 * entry data is not passed here.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.brarotro.AutoAllDiscounts.bean.BrandSpecifics1;
import com.brarotro.AutoAllDiscounts.ui.fragment.BrandSpecificsFragment;

import java.util.List;

public class BrandStateAdapter extends FragmentStatePagerAdapter {
    private List<BrandSpecifics1.DataBean.ListsBean> listBeans;
    /**
     * The same flag is passed to every page.
     */
    private boolean newEnergy;
    public BrandStateAdapter(FragmentManager fm, List<BrandSpecifics1.DataBean.ListsBean> listBeans, boolean newEnergy) {
        super(fm);
        this.listBeans = listBeans;
        this.newEnergy = newEnergy;
    }

    @Override
    public int getCount() {
        return listBeans.size();
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("position",position);
        bundle.putBoolean("new_energy",newEnergy);
        return BrandSpecificsFragment.newInstance(bundle);
    }
}
