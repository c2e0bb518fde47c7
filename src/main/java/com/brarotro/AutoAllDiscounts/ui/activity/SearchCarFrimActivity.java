/*
 * Shows the list fetched for one id passed in through the launching Intent, with a title also
 * taken from the Intent. initView binds the views and reads the "id" and "name" extras.
 * refreshData relies on those fields: it sets the title, wires the back button and issues a GET
 * request whose success fills the list and hides the loading overlay.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.CarFirm;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.SearchCarFirmAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.utils.LogUtils;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;

public class SearchCarFrimActivity extends BaseActivity {

    private TextView titleText;
    private ListView carList;
    private ImageButton backButton;
    private SearchCarFirmAdapter firmAdapter;
    private FrameLayout loadingView;
    private String carId;
    private String title;

    @Override
    public void initView() {
        setContentView(R.layout.activity_search_frim);
        carList = (ListView) findViewById(R.id.lv_car_frim);
        backButton = (ImageButton) findViewById(R.id.imgbtn_left);
        titleText = (TextView) findViewById(R.id.txt_title);
        loadingView = (FrameLayout) findViewById(R.id.loading);
        carId = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("name");
    }

    @Override
    public void refreshData() {
        titleText.setText(title);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
            }
        });
        // The id is appended as the last query parameter; the request goes out with no params and
        // with request code 154.
        String url = "https://api.carsite.example/services/mobile/api.php?api=mobile.app_v4.data&app_version=5.3.0&act=getserieslist&id=" + carId;
        HttpLoader.getRequest(url, null, CarFirm.class, 154, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                // Errors only show a toast, through the application context; the loading overlay
                // stays visible.
                MyToast.show(AutomakerApplication.getContext(), "请检查您的网络");
            }

            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                LogUtils.log("恭喜请求成功");
                CarFirm firm = (CarFirm) response;
                // The adapter is built from the first successful response's list and attached
                // once; later responses only notify the existing adapter.
                if (firmAdapter == null) {
                    firmAdapter = new SearchCarFirmAdapter(firm.getData().getList(), context);
                    carList.setAdapter(firmAdapter);
                } else {
                    firmAdapter.notifyDataSetChanged();
                }
                // The loading overlay is hidden only on success.
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void setStatusBar() {
        // Paints the status bar with the white color resource.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white));
    }
}
