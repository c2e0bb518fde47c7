/*
 * Shows full-screen pages of images taken from the comma-separated "image_urls" extra, starting at
 * the "position" extra. A "current/total" label is shown when there is more than one image.
 * initView parses the extra, and refreshData then builds the pager, so imageUrls, position and
 * pageCount must already be set by then.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.fragment.cars.ImageDetailFragment;
import com.brarotro.AutoAllDiscounts.ui.view.HackyViewPager;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;

/**
 * 大图展示的Activity
 *
 */
public class ShowWebImageActivity extends BaseActivity {
	private HackyViewPager viewPager;
	private TextView pageIndicator;
	private String[] imageUrls;
	private int position;
	private int pageCount;


	@Override
	public void initView() {
		setContentView(R.layout.web_image_activity);
		setGestureEnabled(false);
		parseImageUrls();
	}

	@Override
	protected void setStatusBar() {
		StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.black));
	}

	@Override
	public void refreshData() {
		pageIndicator = findViewById(R.id.text_page);
		// A single image hides the label. For example, position 0 of 3 shows "1/3".
		if (pageCount <= 1) {
			pageIndicator.setVisibility(View.GONE);
		} else {
			pageIndicator.setVisibility(View.VISIBLE);
			pageIndicator.setText(position + 1 + "/" + pageCount);
		}
		viewPager = findViewById(R.id.web_image_viewpager);
		viewPager.setAdapter(new ImagePagerAdapter(getSupportFragmentManager(), imageUrls));
		viewPager.setCurrentItem(position);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Pager positions start at 0, hence the +1.
				pageIndicator.setText(position + 1 + "/" + pageCount);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	private void parseImageUrls() {
		Intent intent = getIntent();
		String urls = intent.getStringExtra("image_urls");
		position = intent.getIntExtra("position", 0);
		// The first character is dropped before splitting. For example, ",a,b," gives ["a","b"],
		// since split also drops trailing empty entries, so pageCount is 2.
		imageUrls = urls.substring(1).split(",");
		pageCount = imageUrls.length;

	}

	/**
	 * Builds one ImageDetailFragment per URL on demand. FragmentStatePagerAdapter may destroy
	 * pages that are off screen and keep only their saved state.
	 */
	private class ImagePagerAdapter extends FragmentStatePagerAdapter {
		public String[] imageUrls;

		public ImagePagerAdapter(FragmentManager fm, String[] imageUrls) {
			super(fm);
			this.imageUrls = imageUrls;
		}

		@Override
		public int getCount() {
			return imageUrls == null ? 0 : imageUrls.length;
		}

		@Override
		public Fragment getItem(int position) {
			String imageUrl = imageUrls[position];
			return ImageDetailFragment.newInstance(imageUrl);
		}

	}

}
