/*
 * Pager adapter over a list of Views built by the caller. Each page is the View itself, added to
 * the container when it is instantiated and removed when it is destroyed.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class DouYinAdapter extends PagerAdapter {

    private List<View> views;

    public DouYinAdapter(List<View> views) {
        this.views = views;
    }

    /**
     * Swaps the list reference without notifying; getCount, instantiateItem and destroyItem read
     * the new list from then on.
     */
    public void setViews(List<View> views) {
        this.views = views;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Looks the view up by position in the current list, so the list must still reach this
        // position.
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return views.size();
    }

    //设置布局显示要显示的view，添加到container中
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // addView throws IllegalStateException if the View already has a parent; the same View is
        // then returned as the page key.
        container.addView(views.get(position));
        return views.get(position);
    }

    //通过instantiateItem来创建的view和对象，系统isViewFromObject的时候只知道其是View还是Object，需要判断两者是不是一个东西
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity comparison works because instantiateItem returns the page View itself.
        return (view == object);
    }
}
