/*
 * Hosts the tabbed search results for the keyword passed under "key". A ViewPager filled by
 * ResultSearchPagerAdapter has one page per entry in tabTitles, and a MagicIndicator tab strip
 * follows it. createView reads the keyword and the starting tab, registers with EventBus and calls
 * setupTabs. Page changes are written back to SearchActivity's currentItem, and SearchTabEvent
 * posts switch the pager; the EventBus registration is released in onDestroy.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.search;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.ui.activity.SearchActivity;
import com.brarotro.AutoAllDiscounts.ui.adapter.ResultSearchPagerAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.eventbus.SearchTabEvent;
import com.brarotro.AutoAllDiscounts.ui.view.SimplePagerTitleView;

import de.greenrobot.event.EventBus;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class ResultSearchFragment extends BaseFragment {

    private ResultSearchPagerAdapter pagerAdapter;
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private String searchKey = "";
    private FragmentManager fragmentManager;
    /**
     * Tab shown first, read from the "currentItem" argument, with 0 as the default.
     */
    private int currentItem = 0;
    /**
     * The array length sets the tab count and, through the pager adapter, the page count.
     */
    String[] tabTitles = {"综合", "文章", "图片", "视频", "论坛"};

    private void setupTabs() {
        // getChildFragmentManager, used to build the pages, needs an attached fragment, so a
        // detached one skips setup.
        if (!isAdded()) {
            return;
        }
        // The adapter is created once with the searchKey of that moment; later calls only refresh
        // it, so a new searchKey does not reach an existing adapter.
        if (pagerAdapter == null) {
            pagerAdapter = new ResultSearchPagerAdapter(fragmentManager, tabTitles, searchKey);
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }
        magicIndicator.setBackgroundColor(Color.parseColor("#FFFFFF"));
        CommonNavigator commonNavigator = new CommonNavigator(AutomakerApplication.getContext());
        // Adjust mode spreads the five titles across the width of the strip instead of letting
        // them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simpleTitle = new SimplePagerTitleView(context);
                simpleTitle.setText(tabTitles[index]);
                simpleTitle.setBold(true);
                simpleTitle.setNormalColor(context.getResources().getColor(R.color.color_050B25));
                // Normal and selected colours are the same, so the selected tab stands out only by
                // its text size, 21 against 16.
                simpleTitle.setSelectedColor(context.getResources().getColor(R.color.color_050B25));
                simpleTitle.setmSelectedSize(21);
                simpleTitle.setmNormalSize(16);
                simpleTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager, and ViewPagerHelper.bind carries that
                        // change back to the indicator.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simpleTitle;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 15dp width set below, not at the width
                // of the title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2)); // 线高
                indicator.setLineWidth(UIUtil.dip2px(context, 15)); // 线宽
                indicator.setColors(Color.parseColor("#1590E3"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
        // Done after bind, so the indicator starts on the same tab as the pager.
        viewPager.setCurrentItem(currentItem);
        // A limit of 5 covers every other page from any position, so all five result pages stay
        // created instead of being destroyed when swiped away.
        viewPager.setOffscreenPageLimit(5);
    }


    /**
     * The empty body means neither this fragment nor its superclass writes anything into outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void initData() {
        // The host must be a SearchActivity, or the cast in onPageSelected throws
        // ClassCastException; the selected index is stored in its currentItem field.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int selectedId) {
                ((SearchActivity) getActivity()).currentItem = (selectedId);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
        });
    }

    @Override
    public View createView() {
        rootView = View.inflate(AutomakerApplication.getContext(), R.layout.fragment_result_search, null);
        viewPager = (ViewPager) rootView.findViewById(R.id.pager);
        // Registration happens before the isAdded check, so the fragment always subscribes;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        magicIndicator = (MagicIndicator) rootView.findViewById(R.id.tabs);
        // When detached, the bare view is returned with no adapter and no tabs.
        if (!isAdded()) {
            return rootView;
        }
        searchKey = getArguments().getString("key", "");
        currentItem = getArguments().getInt("currentItem", 0);
        fragmentManager = getChildFragmentManager();
        setupTabs();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers SearchTabEvent here on the main thread because of the method name.
     * viewPager is assigned in createView before registration, so it is set by then.
     */
    public void onEventMainThread(SearchTabEvent event) {
        int tabIndex = event.getTabIndex();
        viewPager.setCurrentItem(tabIndex);
    }
}
