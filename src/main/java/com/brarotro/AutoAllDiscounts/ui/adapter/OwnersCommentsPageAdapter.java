/*
 * The pages of a series' owner reviews, one per tab title: page i is an OwnersCommentsFragment
 * sorted by i (0 all, 1 newest, 2 most helpful), in the order of the titles it is given.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.brarotro.AutoAllDiscounts.ui.fragment.OwnersCommentsFragment;

public class OwnersCommentsPageAdapter extends FragmentStatePagerAdapter {

    private final String[] titles;

    public OwnersCommentsPageAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", position);
        return OwnersCommentsFragment.newInstance(bundle);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
