/*
 * Shows the low-price inquiry confirmation screen. On setup it reads car type, budget, province
 * and city from the launching intent, registers on the default EventBus and requests recommended
 * car series for that type and budget. The series appear in a grid, or the section is hidden when
 * the list is empty. refreshData wires the back button and reads the inquirer's phone and name
 * from shared preferences. Each EnquiryEvent1 that arrives becomes the series id of an inquiry
 * sent with those stored contact and location fields.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.EnquiryRecommend1;
import com.brarotro.AutoAllDiscounts.bean.PriceInquiry1;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.EnquiryRecommendAdapter1;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.eventbus.EnquiryEvent1;
import com.brarotro.AutoAllDiscounts.ui.view.NoScrollGridView;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

/**
 * Description:询价确认页
 */
public class EnquirySucceedActivity1 extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.imgbtn_left)
    ImageButton imgbtn_left;
    @BindView(R.id.loading)
    View loading;
    @BindView(R.id.gv_series)
    NoScrollGridView gv_series;
    @BindView(R.id.ll_series)
            View ll_series;

    private String seriesId;
    private String autoType;
    private String price;
    private String provinceId;
    private String cityId;
    private String phone;
    private String name;
    /**
     * Query map used only by loadSeries, kept apart from the inherited params map that
     * submitInquiry clears and refills.
     */
    private HashMap<String, String> params2;
    private EnquiryRecommend1 recommendData;
    private List<EnquiryRecommend1.DataBean> seriesList;

    private Bundle extras;
    private String seriesUrl = "https://apix.cheshi.com/youhui/inquery/inquery/bseries-list";//根据类型和价格，推荐车系
    private String inquiryUrl = "https://apix.cheshi.com/youhui/inquery/inquery/price-inquiry";

    //获取推荐车系
    private void loadSeries() {
        params2 = new HashMap<>();
        params2.put("price", price); //预算
        params2.put("auto_type", autoType);//车的类型
        HttpLoader.getRequest(seriesUrl, params2, EnquiryRecommend1.class, 326, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int reqeustCode, RBResponse result) {
                recommendData = (EnquiryRecommend1) result;
                seriesList = recommendData.getData();
                if (seriesList.size() > 0) {
                    ll_series.setVisibility(View.VISIBLE);
                    gv_series.setAdapter(new EnquiryRecommendAdapter1(context, R.layout.layout_enquiry_series_item, recommendData.getData()));
                } else ll_series.setVisibility(View.GONE);
                // The loading view is hidden on both success and error; on error the series
                // section's visibility is left untouched.
                loading.setVisibility(View.GONE);
            }

            @Override
            public void onGetResponseError(int reqeustCode, VolleyError error) {
                loading.setVisibility(View.GONE);
            }
        });
    }


    //提交询价信息
    private void submitInquiry(String seriesId) {
        // Clearing first drops keys left on the shared params map by an earlier request, so each
        // inquiry carries only these six fields.
        params.clear();
        params.put("seriesId", seriesId);
        params.put("mobile", phone);
        params.put("name", name);
        params.put("provinceId",provinceId);
        params.put("cityId",cityId);
        params.put("type", "26");
        HttpLoader.getRequest(inquiryUrl, params, PriceInquiry1.class, 327, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int reqeustCode, RBResponse result) {
                PriceInquiry1 inquiry = (PriceInquiry1) result;
            }

            @Override
            public void onGetResponseError(int reqeustCode, VolleyError error) {
                Toast.makeText(context, "询价提交失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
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
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView; without it the bus would keep delivering
        // events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each posted EnquiryEvent1 while registered;
     * whatever getEnquiryType returns is turned into its string form and overwrites seriesId
     * before submitting.
     */
    public void onEventMainThread(EnquiryEvent1 event) {
        seriesId = event.getEnquiryType()+"";
        submitInquiry(seriesId);
    }


    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white));
    }

    @Override
    public void refreshData() {
        imgbtn_left.setOnClickListener(this);
        extras = getIntent().getExtras();
        // seriesId defaults to "0" when the extra is absent; an arriving event replaces it.
        seriesId = extras.getString("bseries_id", "0");
        autoType = extras.getString("auto_type", "A");
        price = extras.getString("price", "0");
        // Contact details come from shared preferences with empty-string defaults; submitInquiry
        // sends them as mobile and name.
        phone = SharedPreferencesUitl.getString(context, "phone_enquiry", "");
        name = SharedPreferencesUitl.getString(context, "name_enquiry", "");

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_enquiry_succeed1);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        txt_title.setText("询低价");
        extras = getIntent().getExtras();
        autoType = extras.getString("auto_type", "A");
        price = extras.getString("price", "0");
        // Province and city fall back to "1" when missing; the city key is read as lower-case
        // cityid.
        provinceId=extras.getString("provinceId","1");
        cityId=extras.getString("cityid","1");

        // The series request starts only after the views are bound, since its callbacks touch
        // ll_series, gv_series and loading.
        loadSeries();
    }

}
