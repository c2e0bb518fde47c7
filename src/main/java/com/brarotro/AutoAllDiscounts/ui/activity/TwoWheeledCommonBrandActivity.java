/*
 * Shows an A–Z list of two-wheeler brands with a letter index bar at the side. initView binds the
 * views, registers with EventBus, reads the type and source from the Intent, prepares the list and
 * an empty adapter, and calls loadBrands. On success populateBrandList gives the brands to the
 * adapter, fills the index bar with one letter per brand, and adds floating letter headers.
 * refreshData wires two-way syncing: pressing a letter scrolls the list to it, and scrolling
 * updates the bar's selection. A FinishEvent posted on EventBus closes the screen, and the
 * registration is removed again in onDestroy.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.TwoWheeledCommonBrandBean;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.TwoWheeledCommonBrandAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.eventbus.FinishEvent;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.IndexBar.widget.IndexBar;
import com.brarotro.AutoAllDiscounts.ui.view.suspension.SuspensionDecoration;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;
import com.brarotro.AutoAllDiscounts.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TwoWheeledCommonBrandActivity extends BaseActivity implements View.OnClickListener {

	@BindView(R.id.imgbtn_left)
	ImageButton imgbtn_left;

	@BindView(R.id.txt_title)
	TextView txt_title;

	@BindView(R.id.loading)
	FrameLayout loading;

	@BindView(R.id.recyclerView)
	EasyRecyclerView lv;

	@BindView(R.id.indexBar)
	IndexBar bar;

	@BindView(R.id.tvSideBarHint)
	TextView mTvSideBarHint;

	private TwoWheeledCommonBrandBean brandBean;

	private List<TwoWheeledCommonBrandBean.DataData> brands;

	private TwoWheeledCommonBrandAdapter brandAdapter;

	private LinearLayoutManager layoutManager;

	/**
	 * populateBrandList appends one entry per brand, so two brands under "A" add "A" twice.
	 */
	private List<String> letters = new ArrayList<>();

	private String brandsUrl = "https://apis.twowheel.example/product/evbike-motor/get-sign/";
	private int mType;
	public String version;
	private String source;

	/**
	 * The back key is handled on ACTION_DOWN and returns true, so the default handling does not
	 * run and the custom back transition is used instead.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			overridePendingTransition(R.anim.back_in, R.anim.back_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the register call in initView, so a FinishEvent posted after the activity is
		// destroyed does not reach it.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void refreshData() {
		imgbtn_left.setOnClickListener(this);
		bar.setmOnIndexPressedListener(new IndexBar.onIndexPressedListener() {

			@Override
			public void onIndexPressed(int index, String text) {
				if (brandAdapter != null) {
					// findLetterPosition returns -1 when no brand has that letter; in that case
					// nothing scrolls.
					int position = brandAdapter.findLetterPosition(text);
					if (position != -1) {
						// An offset of 0 puts the first brand for that letter at the top of the
						// list.
						layoutManager.scrollToPositionWithOffset(position, 0);
					}
				}
			}
		});
		lv.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}

			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// keep the index bar in step with the first visible item
				if (layoutManager != null) {
					int position = layoutManager.findFirstVisibleItemPosition();
					// Passes the first visible adapter position straight to the bar as its
					// selected position.
					bar.setSelectedPosition(position);
					bar.invalidate();
				}
			}
		});
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_common_brand);
		ButterKnife.bind(this);
		setGestureEnabled(false);
		// Registering here is what lets onEventMainThread receive a FinishEvent.
		EventBus.getDefault().register(this);
		txt_title.setText(R.string.select_brand1);
		mType = getIntent().getIntExtra("mType", 1);
		source = getIntent().getStringExtra("source");
		version = mType + "";
		//index_bar初始化
		bar.setHintTextView(mTvSideBarHint);
		// The bar is told not to build its own index; its letters are supplied later through
		// setIndexLetters.
		bar.setNeedRealIndex(false);
		layoutManager = new LinearLayoutManager(this);
		lv.setLayoutManager(layoutManager);
		lv.setRefreshing(false);
		// The adapter is attached before any data arrives, so the list can show its progress state
		// while loadBrands runs.
		brandAdapter = new TwoWheeledCommonBrandAdapter(this, mType, source);
		lv.setAdapterWithProgress(brandAdapter);
		loadBrands();
	}

	private void loadBrands() {
		params.clear();
		params.put("version", version);
		// 150 is the request code handed back to both callbacks; neither callback checks it.
		HttpLoader.postRequest(brandsUrl, params, TwoWheeledCommonBrandBean.class, 150, new HttpLoader.ResponseListener() {
			@Override
			public void onGetResponseError(int requestCode, VolleyError error) {
				MyToast.showToast(context, "请检查您的网络");
				// Checked for null because unbind sets the view fields to null, and the response
				// can arrive after that.
				if (loading != null) {
					loading.setVisibility(View.GONE);
				}
			}

			@Override
			public void onGetResponseSuccess(int requestCode, RBResponse response) {
				brandBean = (TwoWheeledCommonBrandBean) response;
				populateBrandList();
			}
		});
	}

	private void populateBrandList() {
		brands = brandBean.getData();
		int size = brands.size();
		// Letters are appended without clearing the list first, so each successful response adds
		// another full set.
		for (int i = 0; i < size; i++) {
			String str = brands.get(i).getLetter();
			letters.add(str);
		}
		brandAdapter.setData(brands);
		bar.setIndexLetters(letters);
		bar.invalidate();
		// The decoration draws a pinned letter header above each group, using the same brands list
		// that the adapter displays.
		SuspensionDecoration decoration = new SuspensionDecoration(this, brands);
		// Converts 24dp to pixels for the header height; on a density-2.0 screen this gives 48px.
		decoration.setTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f,
				getResources().getDisplayMetrics()));
		decoration.setTitleBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
		// Converts 12sp to pixels using the current font scale, so the header text follows the
		// user's text-size setting.
		decoration.setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f,
				getResources().getDisplayMetrics()));
		decoration.setTitleFontColor(getResources().getColor(R.color.color_050B25));
		lv.addItemDecoration(decoration);
		loading.setVisibility(View.GONE);
	}


	/**
	 * 关闭界面
	 */
	public void onEventMainThread(FinishEvent event) {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imgbtn_left:
				finish();
				overridePendingTransition(R.anim.back_in,
						R.anim.back_out);
				break;

			default:
				break;
		}
	}


	@Override
	protected void setStatusBar() {
		// Dark status-bar icons on a white status bar.
		Utils.setLightMode(true, this);
		StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white), 0);
	}
}
