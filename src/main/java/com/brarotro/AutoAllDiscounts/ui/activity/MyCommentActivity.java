/*
 * Shows the user's own comments in two tabs, published and replies, with an unread-count badge on
 * the replies tab. initView inflates a custom view for each tab title. When the intent extra
 * replysCount is at least 1, it also attaches a BadgeView to the second tab's icon. refreshData
 * then builds the two fragments, attaches the pager adapter and links TabLayout and ViewPager in
 * both directions. It relies on initView having filled titles first, because the adapter is given
 * that same list. Selecting the replies page hides the badge.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.adapter.MyFrPagerAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.fragment.myComment.MyPublishCommentsFragment;
import com.brarotro.AutoAllDiscounts.ui.fragment.myComment.MyReplysCommentsFragment;
import com.brarotro.AutoAllDiscounts.ui.view.BadgeView;
import com.brarotro.AutoAllDiscounts.utils.UIUtils;

import java.util.ArrayList;

public class MyCommentActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.imgbtn_left)
    ImageButton imgbtn_left;
    @BindView(R.id.tabs_comments)
    TabLayout tabs_comments;
    @BindView(R.id.my_comment_pager)
    ViewPager my_comment_pager;

    private ArrayList<String> titles = new ArrayList<String>();
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private MyPublishCommentsFragment publishFragment;
    private MyReplysCommentsFragment replyFragment;
    private MyFrPagerAdapter pagerAdapter;
    private BadgeView badgeView;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_left:
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;

            default:
                break;
        }
    }

    @Override
    public void refreshData() {
        imgbtn_left.setOnClickListener(this);
        // Clearing first keeps repeated calls from stacking duplicate fragments. The list order
        // fixes the page order, publish at 0 and reply at 1, which matches titles.
        fragments.clear();
        publishFragment = new MyPublishCommentsFragment();
        replyFragment = new MyReplysCommentsFragment();
        fragments.add(publishFragment);
        fragments.add(replyFragment);

        if (pagerAdapter == null) {
            pagerAdapter = new MyFrPagerAdapter(getSupportFragmentManager(), titles,
                    fragments);
            my_comment_pager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }
        // These two listeners keep tab selection and pager position in step both ways: a swipe
        // moves the tab indicator, and a tab tap moves the pager.
        my_comment_pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabs_comments));
        tabs_comments.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(my_comment_pager));
        my_comment_pager.setCurrentItem(0);
        // setOnPageChangeListener fills ViewPager's single separate listener slot, so it does not
        // remove the tab-sync listener added above.
        my_comment_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // badgeView exists only when the starting count was at least 1, hence the null
                // check. Once hidden, nothing here shows it again.
                if (position == 1 && badgeView != null) {
                    badgeView.setVisibility(BadgeView.GONE);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_my_comments);
        ButterKnife.bind(this);
        setGestureEnabled(false);
        txt_title.setText(getString(R.string.me_my_comment));
        titles.clear();
        titles.add(UIUtils.getString2(R.string.me_my_publish));
        titles.add(UIUtils.getString2(R.string.me_my_reply));
        // A missing extra gives 0, which means no badge is created.
        int commentsNum = getIntent().getIntExtra("replysCount", 0);
        for (int i = 0; i < titles.size(); i++) {
            RelativeLayout tabView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tab_comments_layout, tabs_comments, false);

            TextView title = (TextView) tabView.findViewById(R.id.tab_title);
            ImageView icon = (ImageView) tabView.findViewById(R.id.iv);//红点图层

            title.setText(titles.get(i));
            // Only the second tab gets a badge. With replysCount 3 it shows 3 at the top right of
            // that tab's icon; with 0 or a negative value no badge is created.
            if (i == 1) {
                if (commentsNum < 1) {
                    if (badgeView != null)
                        badgeView.setVisibility(BadgeView.GONE);
                } else {
                    badgeView = new BadgeView(this);
                    badgeView.setBadgeCount(commentsNum);
                    badgeView.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
                    badgeView.setTargetView(icon);
                }
            }
            // Tabs are added in titles order, so tab i lines up with pager page i.
            tabs_comments.addTab(tabs_comments.newTab().setCustomView(tabView));
        }
    }
}
