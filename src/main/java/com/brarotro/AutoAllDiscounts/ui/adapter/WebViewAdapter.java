/*
 * Serves one WebViewFragment per URL in a pager: the count is the list's size, and getItem wraps
 * the URL at that position in a Bundle under "url". The list is kept by reference, not copied.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.brarotro.AutoAllDiscounts.ui.fragment.WebViewFragment;

import java.util.ArrayList;

public class WebViewAdapter extends FragmentStatePagerAdapter {
    private ArrayList<String> urls;

    public WebViewAdapter(FragmentManager fm, ArrayList<String> urls) {
        super(fm);
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        args.putString("url", urls.get(position));
        return WebViewFragment.newInstance(args);
    }
}
