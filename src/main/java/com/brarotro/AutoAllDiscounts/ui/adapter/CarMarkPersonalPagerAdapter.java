/*
 * Feeds a pager of CarMarkHisFragmentContent pages, one per entry in items, each titled with that
 * entry's name. Every page's Bundle carries the entry's type, the shared uid and a request code
 * unique to its position.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.brarotro.AutoAllDiscounts.bean.CarMarkPersonal;
import com.brarotro.AutoAllDiscounts.ui.fragment.CarMarkHisFragmentContent;

import java.util.List;

public class CarMarkPersonalPagerAdapter extends FragmentStatePagerAdapter {

    private List<CarMarkPersonal.DataBean.ListBean> items;
    private String uid;

    public CarMarkPersonalPagerAdapter(FragmentManager fm, List<CarMarkPersonal.DataBean.ListBean> items, String uid) {
        super(fm);
        this.items = items;
        this.uid = uid;
    }


    @Override
    public int getCount() {
        // The page count follows the list given to the constructor, which is held by reference, so
        // changes to it show up in the pager; a null list gives no pages.
        return items == null ? 0 : items.size();
    }

    @Override
    public Fragment getItem(final int position) {
        Bundle args = new Bundle();
        args.putString("type", items.get(position).getType());
        args.putString("uid", uid);
        // The code is offset by position: page 0 gets 353 and page 2 gets 355, keeping each page's
        // code distinct.
        args.putInt("requestCode", position+353);

        return CarMarkHisFragmentContent.newInstance(args);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).getName();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }
}
