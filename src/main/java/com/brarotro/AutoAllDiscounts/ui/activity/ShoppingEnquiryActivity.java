/*
 * Collects a name, a phone number and a city for a price inquiry on the series given in the
 * "bseries_id" extra. initView fills in the name and phone saved in preferences and starts a
 * location lookup that sets provinceId, cityId and the city label. Choosing a city in
 * AddressActivity overwrites the same fields. submitInquiry validates the input, saves the name
 * and phone back, shows a loading dialog and sends the request. A true status then closes the
 * screen. Taps only work after refreshData has attached the listeners.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.Location1;
import com.brarotro.AutoAllDiscounts.bean.NewStatus;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.view.LoadingDialogUtils;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.NetWorkUtils;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;
import com.brarotro.AutoAllDiscounts.utils.UIUtils;

/**
 * 购物车 询价
 *
 */
public class ShoppingEnquiryActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * A new dialog is made for each submit; it is closed on success, on error, or in onDestroy.
	 */
	private Dialog loadingDialog;
	@BindView(R.id.et_name)
	EditText et_name;
	@BindView(R.id.et_phone)
	EditText et_phone;
	@BindView(R.id.imgbtn_left)
	ImageButton imgbtn_left;
	@BindView(R.id.tv_city)
	TextView tv_city;
	@BindView(R.id.tv_query)
	TextView tv_query;
	@BindView(R.id.txt_title)
	TextView txt_title;
	private Intent intent;
	private String cityName;
	private Location1 location;
	/**
	 * Set by the location lookup or by the city picker; a late lookup does not replace a picked city.
	 */
	private String cityId;
	private String provinceId;
	private String bseriesId;

	/**
	 * An empty string means nothing is saved, and initView then leaves the field as it is.
	 */
	private String mobile = "";
	private String userName = "";
	private String geoUrl = "https://apix.carapp.example/youhui/inquery/inquery/re-geo";
	private String priceInquiryUrl = "https://apix.carapp.example/youhui/c4/shopping-car/price-inquiry";

	@Override
	protected void setStatusBar() {
		StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_shopping_enquiry);
		ButterKnife.bind(this);
		txt_title.setText(getString(R.string.query));
		bseriesId = getIntent().getStringExtra("bseries_id");

		// These are the values saved by an earlier submitInquiry, so a repeat inquiry starts
		// filled in.
		mobile = SharedPreferencesUitl.getString(context, "user_mobile", "");
		userName = SharedPreferencesUitl.getString(context, "user_real_name", "");

		// The lookup is asynchronous. The ids and label change only when its response arrives, and
		// only if the user has not already picked a city.
		loadLocation();

		if (!userName.equals("")) {
			et_name.setText(userName);
		}
		if (!mobile.equals("")) {
			et_phone.setText(mobile);
		}

	}

	@Override
	public void refreshData() {
		// Attached here rather than in initView, so taps do nothing until this has run.
		tv_city.setOnClickListener(this);
		tv_query.setOnClickListener(this);
		imgbtn_left.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.tv_city:
				intent = new Intent(context, AddressActivity.class);
				// Request code 326 is matched in onActivityResult.
				startActivityForResult(intent, 326);
				overridePendingTransition(R.anim.open_in, R.anim.open_out);
				break;

			case R.id.tv_query:
				submitInquiry();
				break;

			case R.id.imgbtn_left:
				finish();
				overridePendingTransition(R.anim.back_in, R.anim.back_out);
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {

			// resultCode is not checked; any non-null data returned for 326 is applied.
			case 326:
				if (data != null) {

					provinceId = data.getStringExtra("provid");
					cityId = data.getStringExtra("cityid");
					String provname = data.getStringExtra("provincename");
					String cityname = data.getStringExtra("cityname");
					// Province ids above 4 show the city name and the rest show the province name.
					// For example, provid "7" shows cityname and provid "2" shows provname.
					if (Integer.parseInt(provinceId) > 4) {
						cityName = cityname;
					} else {
						cityName = provname;
					}
					tv_city.setText(cityName);
				}
				break;

			default:
				break;
		}
	}

	private void loadLocation() {
		HttpLoader.getRequest(geoUrl, null, Location1.class, 284, new HttpLoader.ResponseListener() {

			@Override
			public void onGetResponseSuccess(int requestCode, RBResponse response) {
				// Uses the same display rule as the city picker. The numeric ids are turned into
				// strings so submitInquiry can send them as they are.
				if (cityId != null) {
					return;
				}
				location = (Location1) response;
				Location1.DataBean data = location.getData();
				provinceId = data.getProid() + "";
				cityId = data.getCityid() + "";
				String provname = data.getProname();
				String cityname = data.getCityname();
				if (Integer.parseInt(provinceId) > 4) {
					cityName = cityname;
				} else {
					cityName = provname;
				}
				tv_city.setText(cityName);

			}

			@Override
			public void onGetResponseError(int requestCode, VolleyError error) {

			}
		});

	}

	/**
	 * The phone is checked before the name, and the name before the city, so only the first
	 * failing check is reported.
	 */
	private void submitInquiry() {
		mobile = et_phone.getText().toString().trim();
		userName = et_name.getText().toString().trim();

		if (!NetWorkUtils.isPhoneNumber(mobile)) {
			MyToast.show(context, UIUtils.getString2(R.string.phone_number_no_exists));
			return;
		}
		if (userName.isEmpty()) {
			MyToast.show(context, "\u8bf7\u586b\u5199\u59d3\u540d");
			return;
		}
		// With no location found and no city picked, there are no ids to send.
		if (cityId == null) {
			MyToast.show(context, UIUtils.getString2(R.string.select_city));
			return;
		}
		params.clear();
		params.put("ids", bseriesId);
		params.put("mobile", mobile);
		params.put("name", userName);
		params.put("provinceid", provinceId + "");
		params.put("cityId", cityId + "");
		// Saved before the request is sent, so the values are kept even if the request fails.
		SharedPreferencesUitl.putString2(context, "user_mobile", mobile);
		SharedPreferencesUitl.putString2(context, "user_real_name", userName);

		loadingDialog = LoadingDialogUtils.createLoadingDialog(this, "\u52a0\u8f7d\u4e2d...");
		HttpLoader.getRequest(priceInquiryUrl, params, NewStatus.class, 327, new HttpLoader.ResponseListener() {

			@Override
			public void onGetResponseSuccess(int requestCode, RBResponse response) {
				LoadingDialogUtils.closeDialog(loadingDialog);
				NewStatus status = (NewStatus) response;
				// Only a true status closes the screen and shows the toast below.
				if (status.isStatus()) {
					finish();
					MyToast.showToast(ShoppingEnquiryActivity.this, "\u8be2\u4ef7\u6210\u529f");
				}

			}

			@Override
			public void onGetResponseError(int requestCode, VolleyError error) {
				LoadingDialogUtils.closeDialog(loadingDialog);
				MyToast.showToast(ShoppingEnquiryActivity.this, "询价失败，请重试");
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the dialog if it is still showing when the activity goes away in the middle of a
		// request.
		LoadingDialogUtils.closeDialog(loadingDialog);
	}

}
