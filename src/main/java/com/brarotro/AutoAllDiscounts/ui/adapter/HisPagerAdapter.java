/*
 * Builds one page per tag on another user's home screen. A tag of type "smallvideo" gets
 * FragmentHisSmallVideoContent and every other tag gets HisFragmentContent. Both receive the tag
 * type, the user id and a request code that depends on the position. Page titles come from the tag
 * names.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.brarotro.AutoAllDiscounts.bean.HisPersonalMessage;
import com.brarotro.AutoAllDiscounts.ui.fragment.FragmentHisSmallVideoContent;
import com.brarotro.AutoAllDiscounts.ui.fragment.HisFragmentContent;

import java.util.List;

/**
 * Describe: 他人主页列表分页适配器
 */
public class HisPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Held by reference; the page count and titles follow this list.
     */
    private List<HisPersonalMessage.DataBean.TagListBean> tagList;
    private String userId;

    public HisPagerAdapter(FragmentManager fm, List<HisPersonalMessage.DataBean.TagListBean> tagList, String id) {
        super(fm);
        this.tagList = tagList;
        this.userId = id;
    }
    @Override

    public int getCount() {

        return tagList.size();

    }

    @Override

    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("type", tagList.get(position).getType());
        bundle.putString("uid", userId);
        // The request code is position plus 353, so page 0 gets 353 and page 2 gets 355, which
        // gives each page a distinct code.
        bundle.putInt("requestCode", position + 911 - 558);

        // A null type would throw NullPointerException here, because equals is called on it.
        if (tagList.get(position).getType().equals("smallvideo")) {
            return FragmentHisSmallVideoContent.newInstance(bundle);
        }

        return HisFragmentContent.newInstance(bundle);

    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The tab title for a position is the same tag's name, so titles stay in line with the
        // pages.
        return tagList.get(position).getName();

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);

    }
}
