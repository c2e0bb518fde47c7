/*
 * Pages a tab set from two parallel arrays. titles gives the page count and the labels, and
 * urls[position] is passed in a Bundle under "url" to a new CommunityContentFragment that
 * FragmentStatePagerAdapter requests through getItem.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.brarotro.AutoAllDiscounts.ui.fragment.mainModule.CommunityContentFragment;

public class CommunityAdapter extends FragmentStatePagerAdapter {
    private String[] titles;
    private String[] urls;

    public CommunityAdapter(FragmentManager fm, String[] titles, String[] urls) {
        super(fm);
        this.titles = titles;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        // urls must be at least as long as titles, since getItem indexes urls with positions up to
        // titles.length - 1.
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("url", urls[position]);
        return CommunityContentFragment.newInstance(bundle);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }
}
