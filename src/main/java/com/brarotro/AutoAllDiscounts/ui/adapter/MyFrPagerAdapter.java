/*
 * Pages through caller-supplied fragments with matching titles; the fragment at position i is
 * shown under title i.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyFrPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<String> titles;
    private List<Fragment> fragments;

    public MyFrPagerAdapter(FragmentManager fm, ArrayList<String> titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    /**
     * 页面数量
     */
    @Override
    public int getCount() {
        // The count comes from titles alone, so titles and fragments must be the same length; with
        // more titles than fragments, getItem throws IndexOutOfBoundsException.
        return titles.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance, not a new one, on every call.
        return fragments.get(position);
    }

    // 返回每页标题
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Only delegates to the superclass and returns its result.
        Object obj = super.instantiateItem(container, position);
        return obj;
    }
}
