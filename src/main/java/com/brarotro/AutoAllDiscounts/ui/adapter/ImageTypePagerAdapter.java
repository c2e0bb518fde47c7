/*
 * Turns a list of picture classes into pager pages, with page count and titles read from the same
 * list, so its order fixes the page order. Each page gets a new fragment whose Bundle carries the
 * class's pic_class_id under "picId". Class "0" is routed to ImageDepotTypesFragment and every
 * other id to ImageDepotFragment1.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.brarotro.AutoAllDiscounts.bean.PotoDepot;
import com.brarotro.AutoAllDiscounts.ui.fragment.cars.ImageDepotFragment1;
import com.brarotro.AutoAllDiscounts.ui.fragment.cars.ImageDepotTypesFragment;

import java.util.ArrayList;

public class ImageTypePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Held by reference from the caller; changes to it change the count and the titles.
     */
    private ArrayList<PotoDepot.DataEntity.ClassListEntity> classList;

    public ImageTypePagerAdapter(FragmentManager fm, ArrayList<PotoDepot.DataEntity.ClassListEntity> classList) {
        super(fm);
        this.classList = classList;
    }

    /**
     * 页面数量
     */
    @Override
    public int getCount() {
        return classList.size();
    }

    @Override
    public Fragment getItem(int position) {
        // A new Bundle and a new fragment are built on every call; FragmentStatePagerAdapter calls
        // this whenever a page's fragment must be created.
        Bundle bundle = new Bundle();
        bundle.putString("picId", classList.get(position).getPic_class_id());
        // Example: id "0" gives ImageDepotTypesFragment, and id "12" gives ImageDepotFragment1; a
        // null id throws NullPointerException here.
        if (classList.get(position).getPic_class_id().equals("0")) {
            return ImageDepotTypesFragment.newInstance(bundle);
        } else {
            return ImageDepotFragment1.newInstance(bundle);
        }
    }

    // 返回每页标题
    @Override
    public CharSequence getPageTitle(int position) {
        return classList.get(position).getName();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Only delegates to the superclass and returns its result.
        Object obj = super.instantiateItem(container, position);
        return obj;
    }
}
