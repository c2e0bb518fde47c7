/*
 * Hosts a community screen with three tabs. initView inflates and binds the layout. refreshData
 * wires the back and search buttons and then calls setupPager. setupPager creates the fragment
 * adapter on the first call and only notifies it on later calls, builds a tab strip from the
 * titles array whose taps switch pages, and links strip and pager through ViewPagerHelper. The
 * search button opens CommunityDetailsActivity with a fixed search URL, an empty title and type 1.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.ui.adapter.CommunityAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.view.SimplePagerTitleView;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;
import com.brarotro.AutoAllDiscounts.utils.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class CommunityActivity extends BaseActivity {
    @BindView(R.id.tabs)
    MagicIndicator tabs;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.iv_sch)
    ImageView iv_sch;
    @BindView(R.id.ib_back)
    ImageButton ib_back;
    private CommunityAdapter adapter;
    /**
     * Parallel arrays of three entries each. Both go to the adapter, but the tab strip reads only
     * titles for its count and text.
     */
    private String[] titles = {"论坛", "圈子", "排行"};
    private String[] englishTitles = {"Index", "Club", "Rank"};
    private String searchUrl = "http://bbs.carportal.example/community/?c=CommunityMobile&a=Search";
    private Intent detailIntent;

    /**
     * A new navigator is built and set on every call, even when the adapter already exists.
     */
    private void setupPager() {
        if (adapter == null) {
            // This local shadows the field. Copying it into the field is what sends later calls to
            // the notify branch.
            CommunityAdapter adapter = new CommunityAdapter(getSupportFragmentManager(), titles, englishTitles);
            this.adapter = adapter;
            pager.setAdapter   (adapter);
        } else {
       adapter.notifyDataSetChanged();
        }
        tabs.setBackgroundColor( Color.parseColor("#FFFFFF"));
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
                // fixed line width mode
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // The indicator line is 2dp high and 15dp wide, converted to pixels with the given
                // context.
                indicator.setLineHeight(UIUtil.dip2px(context, 2D));
                indicator.setLineWidth(UIUtil.dip2px(context, 15D));
                indicator.setColors(Color.parseColor("#1590E3"));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titles[position]);

                simplePagerTitleView.setNormalColor(Color.parseColor("#787878"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                // Selected titles use size 18 in darker grey, and unselected ones use size 16 in
                // lighter grey.
                simplePagerTitleView.setmSelectedSize(18);
                simplePagerTitleView.setmNormalSize(16);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pager.setCurrentItem(position);
                    }
                });
                return simplePagerTitleView;
            }
        });
        tabs.setNavigator(commonNavigator);
        // Binding after setNavigator lets swipes in the pager move the strip's indicator and
        // selection.
        ViewPagerHelper.bind(tabs, pager);
        pager.setCurrentItem(0);
        // A limit of 2 keeps two pages on each side alive, so with three tabs no page is torn down
        // when switching.
        pager.setOffscreenPageLimit(2);
    }

    @Override
    public void refreshData() {
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
            }
        });
        iv_sch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a new intent on every tap, carrying the search URL, an empty title and
                // type 1.
                detailIntent = new Intent(context, CommunityDetailsActivity.class);
                detailIntent.putExtra("url", searchUrl);
                detailIntent.putExtra("title", "");
                detailIntent.putExtra("type", 1);
                startActivity(detailIntent);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });
        // Runs after the listeners are set, so each refreshData call either builds the pager or
        // refreshes it.
        setupPager();
    }

    @Override
    public void initView() {
        setContentView(R.layout.fragment_select_car_layout);
        ButterKnife.bind(this);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColorWithAlpha(this, getResources().getColor(R.color.white),0);
        Utils.setStatusBarLightMode(true, this);
    }
}
