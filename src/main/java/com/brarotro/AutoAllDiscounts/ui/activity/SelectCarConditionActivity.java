/*
 * Shows the car filter conditions fetched from the server and keeps a live count of matching cars
 * as the user picks options. loadConditions fetches the condition groups, and refreshConditionList
 * trims them and hands them to ConditionAdapter. The adapter reports each pick through a
 * ConditionValueListener, which stores the values in conditionValues and in the shared
 * AutomakerApplication.map, then calls loadCarList for a new count. The reset button clears the
 * values and unchecks every option. The result button opens SelectCarConditionResultActivity,
 * which reads the same shared map, so that map is cleared both on entry and in onDestroy.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.SelectCarConditionResult;
import com.brarotro.AutoAllDiscounts.bean.SelectCondition;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.ConditionAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.utils.ImageLoaderUtils;
import com.brarotro.AutoAllDiscounts.utils.LogUtils;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SelectCarConditionActivity extends BaseActivity implements View.OnClickListener{

	@BindView(R.id.imgbtn_left)
	ImageButton iv_back;
	@BindView(R.id.txt_title)
	TextView tv_title_content;
	@BindView(R.id.select_condintion_lv)
	ListView lv;
	@BindView(R.id.tv_result)
	TextView tv_result;
	@BindView(R.id.tv_resetting)
	TextView tv_resetting;
	@BindView(R.id.loading)
	FrameLayout pb_loading;


	private SelectCondition selectCondition;
	private SelectCarConditionResult selectCarResult;
	private ConditionAdapter conditionAdapter;
	private ConditionAdapter.ConditionValueListener conditionValueListener;
	/**
	 * Filter parameters sent with each car-list request; it starts empty so the first count covers
	 * all cars, and after the first pick it is the same object as AutomakerApplication.map.
	 */
	private HashMap<String, String> conditionValues = new HashMap<String, String>();
	/**
	 * True until the first condition response arrives; only that response has its option flags
	 * cleared.
	 */
	private boolean firstLoad = true;
	/**
	 * Number of the newest car-list request; responses to older requests are ignored.
	 */
	private int carListRequestSeq = 0;

	//加载筛选条件
	private void loadConditions() {
		// Request code 151 tags this call; the body is parsed as SelectCondition and no query
		// parameters are sent.
		HttpLoader.getRequest("https://api.autoapp.example/services/mobile/api.php?api=mobile.wscs_v4.data&app_version=5.3.0&act=getcarcondition", null,
				SelectCondition.class, 151, new HttpLoader.ResponseListener() {

					@Override
					public void onGetResponseSuccess(int requestCode, RBResponse response) {
						selectCondition = (SelectCondition) response;
						if(firstLoad) {
							firstLoad = false;
							resetOptionChecks();
						}
						// The loading overlay is hidden on both success and failure, guarded in
						// case the view field is null.
						if (pb_loading != null)
							pb_loading.setVisibility(View.GONE);
						refreshConditionList();
					}
					@Override
					public void onGetResponseError(int requestCode, VolleyError error) {
						MyToast.show(context, "请检查您的网络");
						if (pb_loading != null)
							pb_loading.setVisibility(View.GONE);
					}
				});
	}
	private void loadCarList() {
		// Sends the current conditionValues as parameters; only the newest request's success
		// overwrites the count text, so with several requests in flight the latest one wins.
		// Freeing the code lets this request go out while an older one is still pending.
		final int seq = ++carListRequestSeq;
		HttpLoader.cancelRequest(155);
		HttpLoader.getRequest("https://api.autoapp.example/services/mobile/api.php?api=mobile.wscs_v4.data&app_version=5.3.0&act=getcarlistnew", conditionValues,
				SelectCarConditionResult.class, 155, new HttpLoader.ResponseListener() {

					@Override
					public void onGetResponseSuccess(int requestCode, RBResponse response) {
						if (seq != carListRequestSeq) {
							return;
						}
						selectCarResult = (SelectCarConditionResult) response;
						LogUtils.log("请求成功++++++");
						// The shown text joins the prefix, the server's num value and the
						// select_result string resource.
						tv_result.setText("共有" + selectCarResult.getData().getNum() + getString(R.string.select_result));
					}
					@Override
					public void onGetResponseError(int requestCode, VolleyError error) {
						MyToast.show(context, "请检查您的网络");
					}
				});
	}

	//加载所有车身条件选项的图片
	private void loadOptionImages() {
		// Starts one new thread per option, so 3 groups of 5 options start 15 threads; each thread
		// passes that option's img and imgon values to the loader's n method with default options.
		for(int i=0; i<selectCondition.getData().size(); i++) {
			for(int j=0; j<selectCondition.getData().get(i).getOption().size(); j++) {
				// Copies of the loop indexes, because the anonymous Runnable can only capture
				// effectively final locals.
				final int groupIndex = i;
				final int optionIndex = j;
				new Thread(new Runnable() {
					public void run() {
						ImageLoader.getInstance().loadImageSync(selectCondition.getData().get(groupIndex).getOption().get(optionIndex).getImg(),
								ImageLoaderUtils.getDefaultOptions());
						ImageLoader.getInstance().loadImageSync(selectCondition.getData().get(groupIndex).getOption().get(optionIndex).getImgon(),
								ImageLoaderUtils.getDefaultOptions());
					}
				}).start();
			}
		}
	}

	// 在数据条件加载之后重置条件
	private void resetOptionChecks() {
		// Does nothing before the first condition response; otherwise it walks every group and
		// option and clears any set ischecx flag.
		if (selectCondition != null) {
			int firstListSize = selectCondition.getData().size();
			for (int i = 0; i < firstListSize; i++) {
				int secList = selectCondition.getData().get(i).getOption()
						.size();
				for (int j = 0; j < secList; j++) {
					if (selectCondition.getData().get(i).getOption().get(j)
							.ischecx()) {
						selectCondition.getData().get(i).getOption().get(j)
								.setIschecx(false);
					}
				}
			}
		}
	}

	public void refreshConditionList() {
		for(int i=0; i<selectCondition.getData().size(); i++) {
			// Removes the first option of every group before display; a group whose option list is
			// empty makes remove(0) throw IndexOutOfBoundsException.
			selectCondition.getData().get(i).getOption().remove(0);
		}
		loadOptionImages();
		// The adapter is built once over the response's group list; later calls only notify it.
		if (conditionAdapter == null) {
			conditionAdapter = new ConditionAdapter(context, (ArrayList<SelectCondition.DataEntity>) selectCondition.getData());
			lv.setAdapter(conditionAdapter);
		} else {
			conditionAdapter.notifyDataSetChanged();
		}
		conditionValueListener = new ConditionAdapter.ConditionValueListener() {
			@Override
			public void onValuesChanged(Map<String, String> values) {
				// The adapter's map must be a HashMap or this cast throws; after the next line,
				// this activity and the result screen share one map object.
				conditionValues = (HashMap<String, String>)values;
				tv_result.setText("正在努力为您搜索...");
				loadCarList();//保存参数，加载符合条件的车款，并显示车款数
				AutomakerApplication.map = conditionValues;
			}
		};
		conditionAdapter.setValueListener(conditionValueListener);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回
		case R.id.imgbtn_left:
			finish();
			overridePendingTransition(R.anim.back_in,R.anim.back_out);
			break;
			//重置所有搜索选项
		case R.id.tv_resetting:

			// Clearing first makes loadCarList request the unfiltered count; since this map may be
			// AutomakerApplication.map, the shared filters are emptied too.
			conditionValues.clear();
			loadCarList();
			resetOptionChecks();
			if (conditionAdapter != null) {
				conditionAdapter.notifyDataSetChanged();
			}

			break;
			//查看搜索结果列表
		case R.id.tv_result:
			Intent selectintent = new Intent(this, SelectCarConditionResultActivity.class);
			startActivity(selectintent);
			overridePendingTransition(R.anim.open_in, R.anim.open_out);
			break;

		}
	}

	@Override
	protected void onDestroy() {
		conditionValues.clear();
		AutomakerApplication.map.clear();
		conditionValueListener = null;
		super.onDestroy();
	}
	@Override
	public void refreshData() {
		tv_result.setOnClickListener(this);
		tv_resetting.setOnClickListener(this);
		iv_back.setOnClickListener(this);
	}
	@Override
	public void initView() {
		// The layout must be set before ButterKnife.bind, which looks up the annotated views in
		// it.
		setContentView(R.layout.activity_car_condition);
		ButterKnife.bind(this);

		// Clears filters left by an earlier visit, so the first count and the result screen start
		// unfiltered.
		AutomakerApplication.map.clear();
		tv_title_content.setText(getString(R.string.condition_car));
		// Both requests are started together; the count does not wait for the condition list.
		loadConditions(); //加载所有搜索选项条件
		loadCarList();//加载符合条件的车款，并显示车款数
	}
	@Override
	protected void setStatusBar() {
		StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
	}
}
