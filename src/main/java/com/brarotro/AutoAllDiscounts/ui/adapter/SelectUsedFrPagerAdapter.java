/*
 * Pager that makes one used-car result fragment per tab title and passes the URL at the same index
 * as its "url" argument.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.brarotro.AutoAllDiscounts.ui.fragment.selectCar.SelectCarUsedResultFragment;

import java.util.ArrayList;

public class SelectUsedFrPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * urls must hold at least as many entries as titles, since the page count comes from titles
     * but each page reads a URL at the same index.
     */
    private ArrayList<String> urls  ;
    private ArrayList<String> titles  ;
    public SelectUsedFrPagerAdapter(FragmentManager supportFragmentManager, ArrayList<String> title, ArrayList<String> list) {
        super(supportFragmentManager);
        this.titles = title;
        this.urls  = list;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Fragment getItem(int position) {

        // FragmentStatePagerAdapter calls this when a page has to be created, so a fresh fragment
        // is built each time instead of being cached here.
        Bundle b = new Bundle();
        b.putString("url", urls.get(position));
        return SelectCarUsedResultFragment.newInstance(b);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Delegates to the base unchanged.
        return super.instantiateItem(container, position);
    }
}
