/*
 * Builds the community screen: a ViewPager of three tabs backed by CommunityAdapter, a
 * MagicIndicator tab strip bound to it, a search icon and a status-bar spacer. onCreateView
 * inflates one root view and keeps it across view re-creation; initData then wires the search
 * click, adds the spacer and sets up the tabs, relying on the views that onCreateView looked up.
 * Titles and tab keys are parallel arrays, so the tab count comes from titles.length and index i
 * of each belongs together.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.mainModule;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.ui.activity.CommunityDetailsActivity;
import com.brarotro.AutoAllDiscounts.ui.adapter.CommunityAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.view.SimplePagerTitleView;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * @Description: 社区的fragment
 */
public class CommunityFragment extends BaseFragment {

    private CommunityAdapter adapter;
    private String[] titles = {"论坛", "圈子", "排行"};
    /**
     * Handed to CommunityAdapter by index alongside titles; these are the values
     * CommunityContentFragment compares its url with, as in its "Club" check.
     */
    private String[] tabKeys = {"Index", "Club", "Rank"};

    private ViewPager viewPager;
    private MagicIndicator magicIndicator;
    private boolean indicatorBound;

    private ImageView searchIcon;
    private Intent detailsIntent;
    /**
     * Opened in CommunityDetailsActivity with an empty title and type 1, the same extras
     * CommunityContentFragment uses for ordinary links.
     */
    private String searchUrl = "https://bbs.autoforum.example/community/?c=CommunityMobile&a=Search";
    private View backButton;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is inflated only once and reused; if it is still attached to a previous
        // container it is detached, because a view can have only one parent.
        if (rootView2 == null) {
            rootView2 = (ViewGroup) inflater.inflate(getLayoutId(), container, false);
        }
        ViewGroup parent = (ViewGroup) rootView2.getParent();
        if (parent != null) {
            parent.removeView(rootView2);
        }
        //初始化控件
        viewPager = (ViewPager) rootView2.findViewById(R.id.pager);
        magicIndicator = (MagicIndicator) rootView2.findViewById(R.id.tabs);

        searchIcon = (ImageView) rootView2.findViewById(R.id.iv_sch);
        backButton = rootView2.findViewById(R.id.ib_back);
        // The shared layout has a back button that this screen hides.
        backButton.setVisibility(View.GONE);

        return rootView2;
    }

    /**
     * Reuses the fragment_select_car_layout layout; its views are looked up by id in onCreateView.
     */
    protected int getLayoutId() {
        return R.layout.fragment_select_car_layout;
    }

    private ViewGroup rootView2;

    @Override
    public View createView() {
        // The view comes from onCreateView, so nothing is built here.
        return null;
    }

    @Override
    public void initData() {
        //增加沉浸式状态栏
        addStatusBar();
        //绑定事件
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailsIntent = new Intent(context, CommunityDetailsActivity.class);
                //传递不同页面
                detailsIntent.putExtra("url", searchUrl);
                detailsIntent.putExtra("title", "");
                detailsIntent.putExtra("type", 1);
                startActivity(detailsIntent);
                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });

        //初始化
        initTabs();
    }

    private View statusBarView;

    private void addStatusBar() {
        //增加沉浸式状态栏
        if (statusBarView == null) {
            statusBarView = new View(getContext());
            int width = getResources().getDisplayMetrics().widthPixels;
            int height = (StatusBarUtil.getStatusBarHeight(getActivity()));
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
            statusBarView.setLayoutParams(params);
            statusBarView.requestLayout();
            if (rootView2 != null) {
                rootView2.addView(statusBarView, 0);
            }
        }
        statusBarView.setBackgroundColor(getResources().getColor(R.color.white));
    }

    private void initTabs() {
        // The adapter is built once with the child fragment manager; on later calls the existing
        // one is notified instead of being replaced.
        if (adapter == null) {
            // 设置适配器
            adapter = new CommunityAdapter(getChildFragmentManager(), titles, tabKeys);
            viewPager.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // tabs
        magicIndicator.setBackgroundColor(Color.parseColor("#FFFFFF"));

        CommonNavigator commonNavigator = new CommonNavigator(AutomakerApplication.getContext());
        // Adjust mode spreads the three titles evenly across the strip's width.
        commonNavigator.setAdjustMode(true);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 15 dp width instead of the title's
                // width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 15));
                indicator.setRoundRadius(8f);
                indicator.setColors(Color.parseColor("#1590E3"));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(titles[index]);
                titleView.setNormalColor(Color.parseColor("#787878"));
                titleView.setSelectedColor(Color.parseColor("#333333"));
                titleView.setmSelectedSize(18);
                titleView.setmNormalSize(16);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager; the binding set up after setNavigator
                        // moves the indicator to follow.
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }
        });

        // After the navigator is set, the indicator is bound to the pager, page 0 is selected, and
        // an offscreen limit of 2 keeps all three tab pages alive: from page 0, pages 1 and 2 are
        // both within two pages, so their views are kept while switching.
        if (!indicatorBound) {
            indicatorBound = true;
            magicIndicator.setNavigator(commonNavigator);
            //这里把两个控件绑定起来
            ViewPagerHelper.bind(magicIndicator, viewPager);
        }

        // viewpager
        // 设置第几个tab
        viewPager.setCurrentItem(0);
        // 缓存三个页面
        viewPager.setOffscreenPageLimit(2);
    }
}
