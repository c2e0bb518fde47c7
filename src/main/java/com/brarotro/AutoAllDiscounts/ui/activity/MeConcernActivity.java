/*
 * Shows the user's followed car series and models as two tabs, with one edit toggle shared by both
 * pages. refreshData builds the two fragments and the adapter. The edit button is shown only when
 * a non-empty session id is stored. The edit state is kept in editMode and broadcast to the pages
 * as a ConditionEvent: "1" when entering edit and "0" when leaving it. onResume and every settled
 * swipe reset the state to "0".
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.gxz.PagerSlidingTabStrip;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.adapter.MyFrPagerAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.eventbus.ConditionEvent;
import com.brarotro.AutoAllDiscounts.ui.fragment.concern.CarModel;
import com.brarotro.AutoAllDiscounts.ui.fragment.concern.CarSeries;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.UIUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 我的关注——车型 车系
 */

@SuppressWarnings("ALL")
public class MeConcernActivity extends BaseActivity implements View.OnClickListener{
    private ViewPager viewPager;
    private ImageButton backButton;
    private PagerSlidingTabStrip tabStrip;
    private MyFrPagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();
    private String sessionId;
    public TextView editButton;
    private FrameLayout loadingView;
    /**
     * The meaning is inverted: true while not editing and the button reads edit; false while
     * editing and the button reads cancel.
     */
    public boolean editMode = true;
    private CarSeries seriesFragment;
    private CarModel modelFragment;
    /**
     * Item count of the page on screen, read each time edit is tapped.
     */
    private int selectedCount;

    @Override
    public void initView() {
        setContentView(R.layout.activity_layout);
        viewPager = (ViewPager) findViewById(R.id.pager);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        loadingView = (FrameLayout) findViewById(R.id.first_loading);
        editButton = (TextView) findViewById(R.id.but_edit);
        backButton = (ImageButton) findViewById(R.id.imgbtn_left);
        backButton.setVisibility(View.VISIBLE);
        editButton.setVisibility(View.VISIBLE);
        LinearLayout llRight = findViewById(R.id.rl_right);
        llRight.setVisibility(View.GONE);
    }
    /**
     * Builds fresh fragments on every call. The adapter is created once and afterwards only
     * notified of the new lists.
     */
    private void setupPages() {
        titles.clear();
        fragments.clear();
        titles.add(UIUtils.getString2(R.string.concern_series));
        titles.add(UIUtils.getString2(R.string.concern_model));
        seriesFragment = new CarSeries();
        modelFragment = new CarModel();
        fragments.add(seriesFragment);
        fragments.add(modelFragment);
        // 加载viewpager
        if (pagerAdapter == null) {
            pagerAdapter = new MyFrPagerAdapter(
                    getSupportFragmentManager(), titles, fragments);
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }
        tabStrip.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
        // Hides the loading overlay as soon as the pager is wired; this method does not wait for
        // data.
        loadingView.setVisibility(View.GONE);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.but_edit:
                    // Page 0 holds series and page 1 holds models. When the visible page's
                    // dataList is empty, a toast is shown and the edit state is left unchanged.
                    if (viewPager.getCurrentItem()==0){
                        selectedCount = seriesFragment.dataList.size();
                    }else{
                        selectedCount = modelFragment.dataList.size();
                    }
                if (selectedCount == 0){
                                MyToast.show(context,"没有可编辑的数据");
                }else{
                    // Flips editMode, swaps the button text and sends "1" on entering edit or "0"
                    // on leaving, so both fragments follow the same state.
                    if (editMode) {
                        editMode = false;
                        editButton.setText(R.string.cancel);
                        ConditionEvent event = new ConditionEvent("1");
                        EventBus.getDefault().post(event);
                    } else {
                        editMode = true;
                        ConditionEvent event = new ConditionEvent("0");
                        EventBus.getDefault().post(event);
                        editButton.setText(R.string.editor);
                    }
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
        // No stored session id reads as the empty default, and then the edit button is hidden.
        if (sessionId.equals("")) {
            editButton.setVisibility(View.GONE);
        } else {
            editButton.setVisibility(View.VISIBLE);
        }
        editButton.setOnClickListener(this);
        // Every return to the screen leaves edit mode and tells the pages so, even if they were
        // editing when the user left.
        editMode = true;
        editButton.setText(R.string.editor);
        ConditionEvent event = new ConditionEvent("0");
        EventBus.getDefault().post(event);
    }
    @Override
    public void refreshData() {
        sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
        // Same session check as onResume, so the button's visibility is right before the pages are
        // built.
        if (sessionId.isEmpty()) {
            editButton.setVisibility(View.GONE);
        } else {
            editButton.setVisibility(View.VISIBLE);
        }
        setupPages();
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

                // Each swipe that settles drops both pages out of edit mode and resets the button
                // text.
                if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    ConditionEvent event = new ConditionEvent("0");
                    EventBus.getDefault().post(event);
                    editMode = true;
                    editButton.setText(R.string.editor);
                }
            }
        });

        // The back button closes the screen with the same back animation used elsewhere.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
            }
        });
    }

}
