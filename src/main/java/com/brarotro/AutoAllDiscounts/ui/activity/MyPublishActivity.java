/*
 * Shows the user's own published content in four pager tabs: posts, replies, reviews and a
 * web-based drafts page. initView builds matching title and fragment lists and hands them to the
 * pager adapter. It then drives the MagicIndicator tab bar from a CommonNavigator, whose adapter
 * creates one title view per title plus a line indicator. ViewPagerHelper makes the bar follow
 * pager scrolls, and title taps move the pager, so the two stay in step. The intent extra type
 * picks the opening tab, and openCommunityDetails opens a detail screen for a given URL and title.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.ui.adapter.MyFrPagerAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.fragment.WebViewFragment;
import com.brarotro.AutoAllDiscounts.ui.fragment.myPublish.MyCommentOnFragment;
import com.brarotro.AutoAllDiscounts.ui.fragment.myPublish.MyPostFragment;
import com.brarotro.AutoAllDiscounts.ui.fragment.myPublish.MyReplysFragment;
import com.brarotro.AutoAllDiscounts.ui.view.SimplePagerTitleView;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class MyPublishActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.imgbtn_left)
    ImageButton iv_back;
    @BindView(R.id.txt_title)
    TextView tv_title_content;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.tabs_cn_type)
    MagicIndicator tabs_cn_type;

    private CommonNavigator navigator;
    private SimplePagerTitleView titleView;
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private MyFrPagerAdapter pagerAdapter;
    private ArrayList<String> titles = new ArrayList<String>();
    private int initialTab;
    private int titleSize;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.imgbtn_left:
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;

        }

    }

    @Override
    public void refreshData() {
        iv_back.setOnClickListener(this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_my_publish);
        ButterKnife.bind(this);
        setGestureEnabled(false);
        // A missing extra opens tab 0, posts, and type 2 opens reviews. ViewPager clamps
        // out-of-range values to the first or last page.
        initialTab = getIntent().getIntExtra("type", 0);
        tv_title_content.setText(getString(R.string.my_publish));
        // getDimension returns pixels as a float, and the int cast drops the fraction.
        titleSize = (int) getResources().getDimension(R.dimen.base22dp);
        titles.add("帖子");
        titles.add("回复");
        titles.add("点评");
        titles.add("草稿箱");

        MyReplysFragment replysFragment = new MyReplysFragment();
        MyPostFragment postFragment = new MyPostFragment();
        MyCommentOnFragment commentOnFragment = new MyCommentOnFragment();
        Bundle b = new Bundle();
        b.putString("url", "https://a.carsite.example/protected/?c=user/user&a=myx");
        WebViewFragment webViewFragment = WebViewFragment.newInstance(b);
        // The add order must match titles (posts, replies, reviews, drafts) so that page i shows
        // title i. replysFragment is built first but still goes in second.
        fragments.add(postFragment);
        fragments.add(replysFragment);
        fragments.add(commentOnFragment);
        fragments.add(webViewFragment);
        if (pagerAdapter == null) {
            pagerAdapter = new MyFrPagerAdapter(getSupportFragmentManager(), titles,
                    fragments);
            vp.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }
        navigator = new CommonNavigator(AutomakerApplication.getContext());
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width set below, 15dp wide and 2dp
                // high, rather than matching the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 15d));
                indicator.setColors(Color.parseColor("#1590E3"));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The titleView field is overwritten on every call, so after setup it refers only
                // to the last title view created.
                titleView = new SimplePagerTitleView(context,titleSize);
                titleView.setText(titles.get(index));
                titleView.setNormalColor(Color.parseColor("#787878"));
                titleView.setSelectedColor(Color.parseColor("#333333"));
                // The selected and normal sizes are equal, so only colour marks the selected
                // title.
                titleView.setmSelectedSize(16);
                titleView.setmNormalSize(16);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured separately for each title view, so each tap jumps to
                        // its own page.
                        vp.setCurrentItem(index);
                    }
                });
                return titleView;
            }
        });
        tabs_cn_type.setNavigator(navigator);
        ViewPagerHelper.bind(tabs_cn_type, vp);

        //设置默认显示的标题栏为哪一个
        vp.setCurrentItem(initialTab);
        // With the limit equal to the page count, 4, every page stays attached once created.
        // Switching tabs then never rebuilds a fragment or reloads the drafts web view.
        vp.setOffscreenPageLimit(titles.size());
    }

    @Override
    protected void setStatusBar() {
        // Replaces the base status-bar styling with a plain white bar.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white));
    }

    /**
     * Opens CommunityDetailsActivity with the given url and title and a fixed type of 1. It uses
     * the forward animation that pairs with the back animation used when finishing.
     */
    public void openCommunityDetails(String url, String title) {
        Intent intent = new Intent(MyPublishActivity.this,
                CommunityDetailsActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("type", 1);
        startActivity(intent);
        overridePendingTransition(R.anim.open_in, R.anim.open_out);
    }
}
