/*
 * Pager adapter for the calculator tabs. The titles array sets both the page count and each tab's
 * title. Each page is a FragmentCalculator that is given only its position through a Bundle.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.brarotro.AutoAllDiscounts.ui.fragment.FragmentCalculator;

public class CalculatorPagerAdapter extends FragmentStatePagerAdapter {
    private String[] titles;
    public CalculatorPagerAdapter(FragmentManager fm,String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        // Position is the only argument, so the pages differ by index alone.
        bundle.putInt("position",position);
        return FragmentCalculator.newInstance(bundle);
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
