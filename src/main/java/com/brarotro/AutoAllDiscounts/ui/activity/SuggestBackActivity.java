/*
 * Feedback form with a text box, a "count/200" indicator, a back button and a submit button.
 * initView finds the views and reads session_id, and refreshData attaches the listeners.
 * Submitting needs more than 10 characters. The text is sent with session, device and version
 * fields. A true nested status shows a toast and finishes after 2 s through handler. onDestroy
 * clears the handler so that delayed finish cannot run once the screen is gone.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.Status;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.view.SimpleHUD;
import com.brarotro.AutoAllDiscounts.utils.AppInfoUtil;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;
import com.brarotro.AutoAllDiscounts.utils.UIUtils;

/**
 * 意见反馈的类
 *
 */
public class SuggestBackActivity extends BaseActivity implements View.OnClickListener {
	
	protected 		EditText 	feedbackEdit;
	protected  	    TextView 	commitButton;
	private String sessionId;
    private TextView titleView;
    private ImageButton leftButton;
	private TextView indicatorView;
	private int statusBarColor;

	@Override
	protected void setStatusBar() {
		statusBarColor = getResources().getColor(R.color.white);
		StatusBarUtil.setStatusBarColor(this, statusBarColor);
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_suggestback);
		feedbackEdit = (EditText) findViewById(R.id.et_suggest);
		commitButton = (TextView) findViewById(R.id.tv_commit);
		titleView = (TextView) findViewById(R.id.txt_title);
		indicatorView = (TextView) findViewById(R.id.sat_indicator);
		leftButton =  (ImageButton) findViewById(R.id.imgbtn_left);

		// Starts at 0 of 200, and afterTextChanged refreshes it with the current length. Here 200
		// is only put into the indicator text.
		String text = getString(R.string.viewpager_indicator, 0, 200);
		indicatorView.setText(text);

		titleView.setVisibility(View.VISIBLE);
		titleView.setText(UIUtils.getString2(R.string.user_suggestback));
		// Read once when the screen opens, and used by every submit.
		sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
		
	}

	@Override
	public void refreshData() {
		commitButton.setOnClickListener(this);

		leftButton.setOnClickListener(this);
		feedbackEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// For example, 15 characters formats viewpager_indicator with 15 and 200.
				String text = getString(R.string.viewpager_indicator, s.length(), 200);
				indicatorView.setText(text);

			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.imgbtn_left:
				finish();
				overridePendingTransition(R.anim.back_in, R.anim.back_out);
				break;
			case R.id.tv_commit: // 发表意见反馈
				int length = feedbackEdit.getText().toString().length();
				// Counts untrimmed characters, so exactly 10 is rejected and 11 passes, spaces
				// included.
				if (length <= 10) {
					SimpleHUD.showInfoMessage(this, "\u62b1\u6b49\uff0c\u53cd\u9988\u5185\u5bb9\u9700\u572810\u4e2a\u5b57\u4ee5\u4e0a!");
					return;
				}
				// The shared params map is cleared so keys from an earlier request are not sent
				// again.
				params.clear();
				params.put("act", "feedback");
				params.put("session_id", sessionId);
				params.put("device_id", deviceId);
				params.put("content", feedbackEdit.getText().toString());
				params.put("device_os", "Android");
				params.put("device_type", AppInfoUtil.getDeviceModel(context));
				params.put("version", AppInfoUtil.getVersionName(context));
				String url = "https://api.carapp.example/services/mobile/api.php?api=mobile.wscs_v4.user&app_version=5.3.0";
				HttpLoader.getRequest(url, params, Status.class, 276, new HttpLoader.ResponseListener() {

					@Override
					public void onGetResponseSuccess(int requestCode, RBResponse response) {
						Status status = (Status) response;
						// Success is read from the status inside data; on failure the server
						// message is shown instead.
						boolean flag = status.getData().getStatus();
						if (flag) {
							MyToast.show(context, "\u63d0\u4ea4\u6210\u529f");
							// Finishes after 2000 ms; onDestroy removes this runnable if the
							// screen closes sooner.
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									finish();
								}
							}, 2000);
						} else {
							MyToast.show(context, status.getMessage());
						}

					}

					@Override
					public void onGetResponseError(int requestCode, VolleyError error) {

					}
				});

				break;

			default:
				break;
		}
	}

	/**
	 * Field initialisers run at construction, so this exists before onClick uses it even though it
	 * is declared further down.
	 */
	Handler handler = new Handler();

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	
}
