/*
 * Shows the model list for one two-wheeled vehicle series as swipeable pages with a letter tab
 * strip above them. initView reads the intent extras and picks a cached model list and a saved
 * model id according to modelType. It then sends one request for the series. When the returned
 * model list is not empty, setupPagerAndTabs builds the ViewPager adapter and a MagicIndicator
 * navigator over that same list, so tab i always matches page i. An empty list shows the no-data
 * view instead. The loading view is hidden whether the request succeeds or fails.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.PK;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.TwoWheeledCommonCarModel;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.TwoWheeledCommonCarModelPagerAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.view.SimplePagerTitleView;
import com.brarotro.AutoAllDiscounts.utils.ListDataSave;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;
import com.brarotro.AutoAllDiscounts.utils.Utils;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 两轮摩托车界面车型
 */
public class TwoWheeledCommonCarModelActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Endpoint passed to HttpLoader together with the params map that loadModelInfo fills in.
     */
    private String modelInfoUrl = "https://apis.autodeals.example/product/evbike-motor/get-model-info/";

    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.imgbtn_left)
    ImageButton imgbtn_left;
    @BindView(R.id.tabs)
    MagicIndicator tabs;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.loading)
    View loading;
    @BindView(R.id.no_data)
    View no_data;

    /**
     * These public fields are set in initView from the intent and the preference stores.
     */
    public String title, source;
    public List<PK.DataBean> pkModels;
    public int modelType;
    public int selectedModelId;

    private String seriesId, version;
    private int modelId;
    private CommonNavigator navigator;
    /**
     * Set only in the success callback; getCount treats null as zero tabs.
     */
    private TwoWheeledCommonCarModel modelData;
    /**
     * Holds only the title view that getTitleView created most recently.
     */
    private SimplePagerTitleView currentTitleView;

    @Override
    public void initView() {
        setContentView(R.layout.activity_two_wheeled_common_car_model);
        ButterKnife.bind(this);

        // modelType falls back to 1 when "mType" is missing, so every value other than 1 takes the
        // else branch below.
        seriesId = getIntent().getStringExtra("id");
        modelId = getIntent().getIntExtra("modelId", 0);
        title = getIntent().getStringExtra("name");
        source = getIntent().getStringExtra("source");
        modelType = getIntent().getIntExtra("mType", 1);

        txt_title.setText(title);
        // Sent as the "version" parameter; for example, a modelType of 2 becomes "2".
        version = modelType + "";

        // Type 1 reads the list and saved id under the "PK_D" and "pic_d" keys. Any other type
        // reads the "PK_MT" and "pic_mt" keys. Each saved id defaults to 0.
        if (modelType == 1) {
            pkModels = ListDataSave.getList("PK_D_ModelList", PK.DataBean.class);
            selectedModelId = SharedPreferencesUitl.getInt(context, "pic_d_model_id", 0);

        } else {
            pkModels = ListDataSave.getList("PK_MT_ModelList", PK.DataBean.class);
            selectedModelId = SharedPreferencesUitl.getInt(context, "pic_mt_model_id", 0);
        }
        // For the "Enquiry" source, the intent's modelId (0 if absent) replaces the saved id.
        if ("Enquiry".equals(source)) {
            selectedModelId = modelId;
        }

        loadModelInfo();
    }

    private void loadModelInfo() {
        // params is an inherited shared map. It is cleared first so that keys from an earlier
        // request, such as "type", are not sent again.
        params.clear();
        params.put("seriesid", seriesId);
        params.put("version", version);
        //图片库过来
        if (source != null && source.equals("pic")) {
            params.put("type", "pic");
        }
        HttpLoader.getRequest(modelInfoUrl, params,
                TwoWheeledCommonCarModel.class, 363, new HttpLoader.ResponseListener() {
                    @Override
                    public void onGetResponseError(int requestCode, VolleyError error) {
                        // On failure only the spinner is hidden, and no_data keeps its current
                        // visibility.
                        loading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onGetResponseSuccess(int requestCode, RBResponse response) {
                        // The cast works because the request named TwoWheeledCommonCarModel.class
                        // as the response type.
                        modelData = (TwoWheeledCommonCarModel) response;
                        if (modelData.getData().getModelList().size() > 0) {
                            // With no "name" extra, the title comes from the series name in the
                            // first entry of the first model's info list.
                            if (title == null) {//首先加载第一个车系名称
                                txt_title.setText(modelData.getData().getModelList().get(0).getModelInfo().get(0).getSeriesName());
                            }
                            no_data.setVisibility(View.GONE);
                            setupPagerAndTabs();
                        } else {
                            no_data.setVisibility(View.VISIBLE);
                        }
                        loading.setVisibility(View.GONE);
                    }
                });
    }

    private void setupPagerAndTabs() {
        // The adapter gets the same list that getCount and getTitleView read, so page positions
        // and tab positions line up.
        pager.setAdapter(new TwoWheeledCommonCarModelPagerAdapter(getSupportFragmentManager(), modelData.getData().getModelList()));

        tabs.setBackgroundColor(Color.parseColor("#FFFFFF"));
        navigator = new CommonNavigator(AutomakerApplication.getContext());
        navigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // After the null guard, the count is the model list size, which is nonzero because
                // this method runs only for a non-empty list.
                return modelData == null ? 0 : modelData.getData().getModelList().size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setRoundRadius(8);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 16));
                indicator.setColors(getResources().getColor(R.color.color_0096FF));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {

                // A new title view is made for each position, and its text is that entry's letter.
                currentTitleView = new SimplePagerTitleView(context);
                currentTitleView.setText(modelData.getData().getModelList().get(position).getLetter());
                // The normal and selected colours are the same, so the selected tab is marked only
                // by the 21 versus 16 text size and the indicator line.
                currentTitleView.setNormalColor(Color.parseColor("#050B25"));
                currentTitleView.setSelectedColor(Color.parseColor("#050B25"));
                currentTitleView.setBold(true);
                currentTitleView.setmSelectedSize(21);
                currentTitleView.setmNormalSize(16);
                currentTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap switches the page. ViewPagerHelper.bind then passes the page
                        // change back to the tab strip.
                        pager.setCurrentItem(position);
                    }
                });
                return currentTitleView;
            }

        });

        tabs.setNavigator(navigator);
        // Passes the pager's scroll and selection events to the indicator, which keeps the tab
        // highlight in step with swipes.
        ViewPagerHelper.bind(tabs, pager);

        pager.setCurrentItem(0);
        // Keeps up to three pages on each side of the current page alive.
        pager.setOffscreenPageLimit(3);
    }


    @Override
    public void refreshData() {
        // Only the back button gets a listener here; this activity handles the click itself in
        // onClick.
        imgbtn_left.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.imgbtn_left:
                // The custom back animation is applied right after finish.
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;
        }
    }

    @Override
    protected void setStatusBar() {
        // Makes the status bar translucent and then asks Utils for light status bar styling.
        StatusBarUtil.setTranslucent(this);
        Utils.setLightStatusBar(true, this);
    }
}
