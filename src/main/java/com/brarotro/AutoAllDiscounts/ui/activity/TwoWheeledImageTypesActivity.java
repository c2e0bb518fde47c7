/*
 * Shows pictures of a two-wheeled vehicle series as swipeable category pages under a tab strip.
 * initView reads the series, model and type from the launching Intent, stores the model id in
 * shared preferences, sets the title and calls loadImages. On a successful load, loadImages builds
 * the pager adapter and the tab navigator from the returned categories. Tapping the title opens a
 * model picker, and an ImageDepotEvent posted through EventBus swaps in a new model and calls
 * loadImages again, which rebuilds both adapter and tabs. The EventBus registration made in
 * initView is undone in onDestroy.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.TwoWheeledPotoDepot;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.TwoWheeledImageTypePagerAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.eventbus.ImageDepotEvent;
import com.brarotro.AutoAllDiscounts.ui.view.SimplePagerTitleView;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;
import com.brarotro.AutoAllDiscounts.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 两轮的图谰，
 */

public class TwoWheeledImageTypesActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.tabs_cn_type)
    MagicIndicator tabs;
    @BindView(R.id.empty)
    View empty;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.loading)
    View loading;
    @BindView(R.id.imgbtn_left)
    ImageButton imgbtn_left;

    /**
     * Holds the most recently parsed response; it is replaced on every successful load.
     */
    public TwoWheeledPotoDepot depot;
    public String seriesId;
    public String price;
    public String queryUrl;
    /**
     * Zero means no single model is chosen, so the whole series is shown and the title gets a
     * suffix after the name.
     */
    public int modelId = 0;
    /**
     * The mType extra as a string, sent as the "version" request parameter.
     */
    public String version;
    int titleTextSize;
    CommonNavigator navigator;
    /**
     * One pager page and one tab per entry; the list is replaced on each successful load.
     */
    ArrayList<TwoWheeledPotoDepot.DataData.CateData> categories;
    private String picListUrl = "https://api.autoshop.example/product/evbike-motor/get-pic-list/";
    private Intent intent;
    private String modelName;
    private int modelType;

    @Override
    protected void setStatusBar() {
        Utils.setLightStatusBar(true,TwoWheeledImageTypesActivity.this);
        StatusBarUtil.setColor(TwoWheeledImageTypesActivity.this, getResources().getColor(R.color.white),0);
    }

    @Override
    public void initView() {

        setContentView(R.layout.activity_two_wheeled_poto_depot);
        ButterKnife.bind(this);
        setGestureEnabled(false);

        // Defaults to 1 when the extra is absent; type 1 and every other type store the model id
        // under separate preference keys below.
        modelType = getIntent().getIntExtra("mType",1);
        version = modelType+"";
        seriesId = getIntent().getStringExtra("id");
        price = getIntent().getStringExtra("price");
        queryUrl = getIntent().getStringExtra("queryUrl");
        modelId = getIntent().getIntExtra("prdid", 0);
        modelName = getIntent().getStringExtra("name");

        if (modelType==1) {
            SharedPreferencesUitl.putInt2(context, "pic_d_model_id", modelId);
        }else {
            SharedPreferencesUitl.putInt2(context, "pic_mt_model_id", modelId);
        }

        if(modelId!=0){
            //当前有车型id
            txt_title.setText(modelName);
        }else {
            txt_title.setText(modelName+"全部车款");
        }
        // getDimension returns pixels, which are truncated to int and handed to every tab title
        // view.
        titleTextSize = (int) getResources().getDimension(R.dimen.base14dp);
        // Paired with unregister in onDestroy; without this registration onEventMainThread is
        // never called.
        EventBus.getDefault().register(this);
        loadImages();
    }

    @Override
    public void refreshData() {
        imgbtn_left.setOnClickListener(this);
        txt_title.setOnClickListener(this);
    }

    public void loadImages() {
        // Clearing first keeps keys from an earlier load out of this request.
        params.clear();
        params.put("seriesid", seriesId);
        params.put("modelid", modelId + "");
        params.put("version", version);
        // Passing the class makes the listener receive a TwoWheeledPotoDepot, which the success
        // branch casts back.
        HttpLoader.postRequest(picListUrl, params, TwoWheeledPotoDepot.class, 278, new HttpLoader.ResponseListener() {

            SimplePagerTitleView titleView;


            @Override
            public void onGetResponseError(int mRequestId, VolleyError error) {
                // On failure only the spinner is hidden, and pages from an earlier load stay as
                // they were.
                loading.setVisibility(View.GONE);
            }

            @Override
            public void onGetResponseSuccess(int mRequestId, RBResponse response) {
                // Stores the whole response in depot and its category list in categories in one
                // step.
                categories = (depot = (TwoWheeledPotoDepot) response).getData().getCate();
                vp.setAdapter(new TwoWheeledImageTypePagerAdapter(getSupportFragmentManager(),categories));

                // A new navigator on every load keeps the tab count and titles in line with the
                // new category list.
                navigator = new CommonNavigator(AutomakerApplication.getContext());
                navigator.setAdapter(new CommonNavigatorAdapter() {
                    @Override
                    public int getCount() {
                        return categories == null ? 0 : categories.size();
                    }

                    @Override
                    public IPagerIndicator getIndicator(Context context) {
                        LinePagerIndicator indicator = new LinePagerIndicator(context);
                        // MODE_EXACTLY draws the underline at the fixed 15dp width set below
                        // rather than at the title's width.
                        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                        indicator.setLineHeight(UIUtil.dip2px(context, 2));
                        indicator.setLineWidth(UIUtil.dip2px(context, 15));
                        indicator.setColors(getResources().getColor(R.color.color_0096FF));
                        return indicator;
                    }

                    @Override
                    public IPagerTitleView getTitleView(Context context, int i) {

                        // Each call creates a new view, and the anonymous class's titleView field
                        // keeps only the last one built.
                        titleView = new SimplePagerTitleView(context, titleTextSize);
                        titleView.setText(categories.get(i).getName());
                        titleView.setNormalColor(Color.parseColor("#787878"));
                        titleView.setSelectedColor(Color.parseColor("#333333"));
                        // Selected and normal sizes are equal, so selection changes only the
                        // colour, from grey to dark.
                        titleView.setmSelectedSize(16.0f);
                        titleView.setmNormalSize(16.0f);

                        titleView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Because i is captured per tab, tapping tab i shows page i.
                                vp.setCurrentItem(i);
                            }
                        });
                        return titleView;
                    }
                });
                tabs.setNavigator(navigator);
                // Forwards pager scrolls and page selections to the indicator so the highlighted
                // tab follows swipes.
                ViewPagerHelper.bind(tabs, vp);
                vp.setCurrentItem(0);
                // The limit is twice the category count, so every page stays alive. For example, 3
                // categories give a limit of 6, which covers more than the 2 other pages any page
                // can have, so no fragment is destroyed while swiping.
                vp.setOffscreenPageLimit(categories.size() * 2);
                loading.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgbtn_left:
                finish();
                // Runs after finish so the closing transition uses the back animations.
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;
            case R.id.txt_title:
                // Opens the model picker for this series, tagged with source "pic" and carrying
                // the current type and name.
                intent = new Intent(TwoWheeledImageTypesActivity.this, TwoWheeledCommonCarModelActivity.class);
                intent.putExtra("id", seriesId);
                intent.putExtra("mType", modelType);
                intent.putExtra("source", "pic");
                intent.putExtra("name",modelName);
                startActivity(intent);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);

                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers to methods with this name on the main thread, so the views can be touched
     * directly. Only price, name and model id change here; modelType, version and the stored
     * preference keep their old values before the reload.
     */
    public void onEventMainThread(ImageDepotEvent event) {
        price = event.getPrice();
        modelName = event.getModelName();
        modelId = event.getModelId();
        txt_title.setText(modelName);
        loadImages();
    }
    
}
