/*
 * Shows two author fragments as pages of a ViewPager, with a MagicIndicator tab strip above them.
 * initView fills the titles and fragments lists in matching order and hands both lists to the
 * pager adapter. It then builds a navigator whose adapter reads the same titles list to draw the
 * tab labels and an underline. ViewPagerHelper links the strip to the pager, so swiping moves the
 * underline and clicking a tab moves the pager. The back button closes the screen with a custom
 * transition.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.ui.adapter.MyFrPagerAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.fragment.carMarkAuthor.AllAuthorFragment;
import com.brarotro.AutoAllDiscounts.ui.fragment.carMarkAuthor.MyFocusAuthorFragment;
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

public class CarMarkAuthorActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.tabs)
    MagicIndicator tabs;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.ib_back)
    ImageButton ib_back;
    @BindView(R.id.loading)
    View loading;


    /**
     * Tab labels, matched by index with fragments. The navigator takes its count from this list,
     * so the two lists must stay in step.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Created once; a later initView call only notifies the existing adapter instead of replacing
     * it.
     */
    private MyFrPagerAdapter pagerAdapter;
    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white));

    }

    @Override
    public void refreshData() {

        // Needs ib_back to be bound already, which initView does.
        ib_back.setOnClickListener(this);

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_parameter);
        ButterKnife.bind(this);
        // This screen makes no request, so the loading view is hidden at once.
        loading.setVisibility(View.GONE);
        titles.add("我的关注");
        titles.add("全部作者");

        MyFocusAuthorFragment focusAuthorFragment = new MyFocusAuthorFragment();
        AllAuthorFragment allAuthorFragment = new AllAuthorFragment();
        fragments.add(focusAuthorFragment);
        fragments.add(allAuthorFragment);
        if(pagerAdapter == null){
            pagerAdapter = new MyFrPagerAdapter(getSupportFragmentManager(),titles,fragments);
            pager.setAdapter(pagerAdapter);
        }else{
            pagerAdapter.notifyDataSetChanged();
        }
        tabs.setBackgroundColor(Color.parseColor("#ffffff"));
        // Built with the application context; the tab views and the indicator use the context
        // passed into the adapter callbacks instead.
        CommonNavigator commonNavigator = new CommonNavigator(AutomakerApplication.getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter(){
            @Override
            public int getCount() {
                // The tab count follows titles, which holds two entries.
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY gives the underline the fixed width set below, 15dp, instead of
                // following the width of the title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2.0D));
                indicator.setLineWidth(UIUtil.dip2px(context, 15.0D));
                indicator.setColors(Color.parseColor("#1590E3"));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#050B25"));
                // The normal and selected colours are the same, so the selected tab stands out
                // only by its size, 21 against 16.
                simplePagerTitleView.setSelectedColor(Color.parseColor("#050B25"));
                simplePagerTitleView.setBold(true);
                simplePagerTitleView.setmSelectedSize(21);
                simplePagerTitleView.setmNormalSize(16);
                // index is final, so each click listener keeps its own tab position.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }
        });

        tabs.setNavigator(commonNavigator);
        // Keeps the indicator in step with pager scrolling and page changes.
        ViewPagerHelper.bind(tabs, pager);
        pager.setCurrentItem(0);
        // With only two pages, a limit of 2 keeps both fragments attached while the user switches
        // tabs.
        pager.setOffscreenPageLimit(2);
    }



    @Override
    public void onClick(View v) {
            // Only the back button is handled here; tab clicks have their own listeners set in
            // getTitleView.
            switch (v.getId()) {
                case R.id.ib_back:
                    finish();
                    overridePendingTransition(R.anim.back_in, R.anim.back_out);
                    break;
            }
    }
}
