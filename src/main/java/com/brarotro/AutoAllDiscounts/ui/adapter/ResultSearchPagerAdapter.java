/*
 * Pager adapter for the search-result tabs. The titles array fixes how many tabs exist and what
 * they are called. getItem builds a fresh fragment for a tab whenever the pager needs one, and
 * each fragment carries the query and a per-tab request code in its arguments.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.brarotro.AutoAllDiscounts.ui.fragment.search.CompositeResultSearchFragment;
import com.brarotro.AutoAllDiscounts.ui.fragment.search.ForumSearchFragment;
import com.brarotro.AutoAllDiscounts.ui.fragment.search.NewsSearchFragment;
import com.brarotro.AutoAllDiscounts.ui.fragment.search.PictureSearchFragment;
import com.brarotro.AutoAllDiscounts.ui.fragment.search.VideoSearchFragment;

public class ResultSearchPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Its length is the page count, so getPageTitle indexes it directly by position.
     */
    private String[] titles ;
    private String query;

public ResultSearchPagerAdapter(FragmentManager fm, String[] titles, String query){
    super(fm);
    this.titles = titles;
    this.query = query;
}

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("q",query);
        // Each tab gets its own request code, starting at 103
        bundle.putInt("requestCode",position+103);
        // Positions 0 to 4 map to the composite, news, picture, video and forum fragments. Any
        // higher position, for example a sixth title, gets another news fragment. Position 3, for
        // instance, gets requestCode 106.
        if (position == 0) {
            return CompositeResultSearchFragment.newInstance(bundle);
        } else if (position == 1) {
            return NewsSearchFragment.newInstance(bundle);
        }else if (position == 2) {
            return PictureSearchFragment.newInstance(bundle);
        }else if (position == 3) {
            return VideoSearchFragment.newInstance(bundle);
        }else if (position == 4) {
            return ForumSearchFragment.newInstance(bundle);
        }else {
            return NewsSearchFragment.newInstance(bundle);
        }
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
