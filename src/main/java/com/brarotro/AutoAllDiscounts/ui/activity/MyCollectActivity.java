/*
 * Hosts a one-tab pager of collected information, with an edit toggle in the title bar. initView
 * finds the views and registers the click and scroll listeners, then calls initPager to build the
 * fragment list and adapter and hide the loading overlay. The edit button flips canEdit and
 * editMode and passes the mode to the Select1 listener. That listener must be registered through
 * setEditListener before the button is tapped with data present or a page swipe settles, because
 * both paths call it.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.view.KeyEvent;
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
import com.brarotro.AutoAllDiscounts.ui.fragment.myCollect.CollectInformationFragment;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.UIUtils;

import java.util.ArrayList;

public class MyCollectActivity extends BaseActivity implements View.OnClickListener{

	private FrameLayout firstLoading;
	private ArrayList<String> titles = new ArrayList<String>();
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private CollectInformationFragment CollectFragment;
	private MyFrPagerAdapter adapter;
	private ViewPager viewPager;
	private PagerSlidingTabStrip tabs;
	private ImageButton ib_back;
	private TextView but_edit;
	public  boolean canEdit = true;
	/**
	 * Holds the value the next edit-button tap sends to the listener. It starts true, so the first
	 * tap enters edit mode and the second sends false.
	 */
	public 	boolean editMode = true;
	private int number;
	public Select1 edit;
	private void initPager() {

		titles.add(UIUtils.getString2(R.string.collect_Information));
		CollectFragment = new CollectInformationFragment();
		fragments.add(CollectFragment);

		// The adapter is built only once. On a later call the attached adapter is just notified,
		// even though titles and fragments gain another entry each time this runs.
		if (adapter == null) {
			adapter = new MyFrPagerAdapter(getSupportFragmentManager(),
					titles, fragments);
			viewPager.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		tabs.setViewPager(viewPager);
		viewPager.setCurrentItem(0);
		firstLoading.setVisibility(View.GONE);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_left:
			finish();
			overridePendingTransition(R.anim.back_in, R.anim.back_out);

			break;
		case R.id.but_edit:
			// If the fragment's data list is empty, the tap only shows a toast and both flags stay
			// as they are. Trace with data: the first tap sets canEdit false, shows cancel and
			// sends true. The second tap sets canEdit true, sends false and restores the editor
			// label.
			number = CollectFragment.dataList.size();
			if (number==0){
				MyToast.show(getApplicationContext(), "没有可编辑的数据");
			}else if(canEdit) {
				canEdit = false;
				but_edit.setText(R.string.cancel);
				edit.setEditMode(editMode);
				editMode = false;
			}else {
				canEdit= true;
				edit.setEditMode(editMode);
				editMode = true;
				but_edit.setText(R.string.editor);
			}
			break;
		}
	}
		public interface Select1 {
			public void setEditMode(boolean isDel);
		}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// A back key press finishes with the same reverse animation as the title-bar back button.
		// Returning true consumes the event, so the default back handling does not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			overridePendingTransition(R.anim.back_in, R.anim.back_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void refreshData() {

	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_layout);
		viewPager = (ViewPager) findViewById(R.id.pager);
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		firstLoading = (FrameLayout)findViewById(R.id.first_loading);
		ib_back = (ImageButton) findViewById(R.id.imgbtn_left);
		ib_back.setVisibility(View.VISIBLE);
		but_edit = (TextView) findViewById(R.id.but_edit);
		but_edit.setVisibility(View.VISIBLE);
		LinearLayout ll_rl_right = (LinearLayout) findViewById(R.id.rl_right);
		ll_rl_right.setVisibility(View.GONE);
		ib_back.setOnClickListener(this);
		but_edit.setOnClickListener(this);
		tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}
			@Override
			public void onPageSelected(int position) {
	}

			@Override
			public void onPageScrollStateChanged(int state) {
				// When a swipe starts settling onto a page, edit mode is always switched off and
				// the flags and label are reset, so a page never opens in edit mode.
				if (state == ViewPager.SCROLL_STATE_SETTLING) {
					canEdit = true;
					edit.setEditMode(false);
					editMode = true;
					but_edit.setText(R.string.editor);
				}
			}
		});
		initPager();
	}
	public void setEditListener(Select1 edit) {
		this.edit=edit;
	}
}
