/*
 * Builds one page fragment per tab from two parallel lists. titles and urls are indexed by the
 * same position. Each url string picks the fragment class and is also passed to that fragment
 * under "url" in its argument Bundle. The page count comes from titles alone, so urls must be at
 * least as long as titles or getItem throws IndexOutOfBoundsException.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.brarotro.AutoAllDiscounts.ui.fragment.FragmentCarMarkContent;
import com.brarotro.AutoAllDiscounts.ui.fragment.FragmentContent;
import com.brarotro.AutoAllDiscounts.ui.fragment.FragmentHomeNewContent;
import com.brarotro.AutoAllDiscounts.ui.fragment.FragmentHomeNewContent1;
import com.brarotro.AutoAllDiscounts.ui.fragment.FragmentLiveContent;
import com.brarotro.AutoAllDiscounts.ui.fragment.FragmentSmallVideoContent;
import com.brarotro.AutoAllDiscounts.ui.fragment.FragmentVideoContent;

import java.util.ArrayList;

public class MyPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<String> titles;
    private ArrayList<String> urls;

    public MyPagerAdapter(FragmentManager fm, ArrayList<String> titles, ArrayList<String> urls) {
        super(fm);
        this.titles = titles;
        this.urls = urls;
    }


    @Override
    public int getCount() {
    	// Only titles sets the count; urls is not checked here.
    	return titles.size();
    }


    @Override
    public Fragment getItem(int position) {
        Fragment f = null;
        Bundle args = new Bundle();
        args.putString("url", urls.get(position));
        // Matching is exact and case-sensitive. For example, "pingce" and "daogou" both create
        // FragmentHomeNewContent1, while an unmatched value such as "hot" falls through to
        // FragmentContent.
        if (urls.get(position).equals("live")) {
            f = FragmentLiveContent.newInstance(args);
        } else if (urls.get(position).equals("video")) {
            f = FragmentVideoContent.newInstance(args);
        } else if (urls.get(position).equals("smallvideo")) {
            f = FragmentSmallVideoContent.newInstance(args);
        } else if (urls.get(position).equals("cheshihao")) {
            f = FragmentCarMarkContent.newInstance(args);
        } else if (urls.get(position).equals("new")) {
            f = FragmentHomeNewContent.newInstance(args);
        } else if (urls.get(position).equals("pingce")|| urls.get(position).equals("daogou")) {
            f = FragmentHomeNewContent1.newInstance(args);
        } else{
            f = FragmentContent.newInstance(args);
        }
        return f;

    }


    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
    	// Delegates unchanged to FragmentStatePagerAdapter, which may hand back an existing or
    	// restored fragment instead of calling getItem.
    	return super.instantiateItem(container, position);
    }
    
}
