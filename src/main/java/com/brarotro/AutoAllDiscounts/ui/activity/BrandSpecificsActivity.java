/*
 * Shows a brand's car series as tabbed pages, one tab per list from the series reply. initView
 * binds views, makes the status bar transparent with dark icons, and reads the brand id and the
 * "new_energy" flag. It then shows the loading view and starts loadJiangjia. The requests are
 * chained: the price-drop reply fills jiangjiaMap, and loadSeries follows on success or error. The
 * series reply is stored in specifics, and setupTabs builds the pager adapter and tab strip from
 * it. specifics, seriesLists, jiangjiaMap and loading are public fields.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.BrandSpecifics1;
import com.brarotro.AutoAllDiscounts.bean.CarSpecificsJiangjia;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.BrandStateAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.view.ImagePagerIndicator;
import com.brarotro.AutoAllDiscounts.ui.view.SimplePagerTitleView;
import com.brarotro.AutoAllDiscounts.utils.CollectionActionUtils;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;
import com.brarotro.AutoAllDiscounts.utils.Utils;

import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class BrandSpecificsActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tabs)
    MagicIndicator tabs;
    @BindView(R.id.loading)
    public View loading;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.ib_back)
    ImageButton ib_back;
    private String brandId;
    private boolean newEnergy;
    private String seriesUrl = "https://api.carportal.example/youhui/product/select/get-series";
    public BrandSpecifics1 specifics;
    public List<BrandSpecifics1.DataBean.ListsBean> seriesLists;
    /**
     * Maps an id to its price-drop text from the first request; it stays empty when that request
     * fails.
     */
    public HashMap<String, String> jiangjiaMap = new HashMap<>();
    private BrandStateAdapter stateAdapter;

    /**
     * Left empty; the status bar is set in initView instead.
     */
    @Override
    protected void setStatusBar() {
    }

    private void loadSeries() {
        // params is not cleared here; put replaces any earlier "id" value, while other keys
        // already in params are sent too.
        params.put("id", brandId);
        // 323 is this request's code; the reply is parsed into BrandSpecifics1.
        HttpLoader.postRequest(seriesUrl, params, BrandSpecifics1.class, 323, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int requestCode, VolleyError e) {
                MyToast.show(context, "请检查您的网络");
                // Here only the error path hides the loading view.
                loading.setVisibility(View.GONE);
            }

            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                specifics = (BrandSpecifics1) response;
                setupTabs();
            }
        });
    }

    // 获取降价信息，无论成功与否随后加载车系
    private void loadJiangjia() {
        // The brand id goes in the query string, and params is null, so no form body is built for
        // this request.
        HttpLoader.postRequest("http://product.carportal.example/new/?c=PrdBseries&a=GetJiangjiaBySign&id=" + brandId, null, CarSpecificsJiangjia.class,
                389, new HttpLoader.ResponseListener() {
                    @Override
                    public void onGetResponseError(int requestCode, VolleyError e) {
                        loadSeries();
                    }

                    @Override
                    public void onGetResponseSuccess(int requestCode, RBResponse response) {
                        CarSpecificsJiangjia carSpecificsJiangjia = (CarSpecificsJiangjia) response;
                        // Each entry adds its id and price-drop value; if two entries share an id,
                        // the later one wins.
                        for (int i = 0; i < carSpecificsJiangjia.getData().size(); i++) {
                            jiangjiaMap.put(carSpecificsJiangjia.getData().get(i).getId(), carSpecificsJiangjia.getData().get(i).getJiangjia());
                        }
                        loadSeries();
                    }
                });
    }

    //设置标签
    private void setupTabs() {
        // The first call builds the adapter from the current list. Later calls keep that first
        // list object and only notify the adapter.
        if (stateAdapter == null) {
            seriesLists = specifics.getData().getList();
            stateAdapter = new BrandStateAdapter(getSupportFragmentManager(), seriesLists, newEnergy);
            pager.setAdapter(stateAdapter);
        } else {
            stateAdapter.notifyDataSetChanged();
        }
        // A fresh navigator is made on each call and built with the application context.
        CommonNavigator commonNavigator = new CommonNavigator(AutomakerApplication.getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count reads specifics live, so it follows the latest reply rather than
                // seriesLists.
                return specifics.getData().getList().size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                ImagePagerIndicator indicator = new ImagePagerIndicator(context);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int position) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(specifics.getData().getList().get(position).getName());
                // Normal and selected colours are the same, so the selected tab stands out only by
                // size: 21 against 16.
                titleView.setNormalColor(Color.parseColor("#050B25"));
                titleView.setSelectedColor(Color.parseColor("#050B25"));
                titleView.setBold(true);
                titleView.setmSelectedSize(21);
                titleView.setmNormalSize(16);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A title tap moves the pager to that tab; the pager's page change then
                        // moves the indicator through the binding below.
                        pager.setCurrentItem(position);
                    }
                });
                return titleView;
            }
        });
        tabs.setNavigator(commonNavigator);
        // The binding forwards the pager's scroll and selection events to the tab strip so both
        // stay in step.
        ViewPagerHelper.bind(tabs, pager);
        pager.setCurrentItem(0);
        // Keeps two pages on each side of the current one alive in the pager.
        pager.setOffscreenPageLimit(2);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;
        }
    }

    @Override
    public void refreshData() {
        // Only the back button is wired; onClick acts on ib_back alone.
        ib_back.setOnClickListener(this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_parameter);
        ButterKnife.bind(this);

        //设置状态栏
        StatusBarUtil.setTransparent(this);
        Utils.setStatusBarLightMode(true, this);

        Intent intent = getIntent();
        brandId = intent.getStringExtra("id");
        newEnergy = intent.getBooleanExtra("new_energy", false);

        // Shown before the first request starts so the screen is covered until the series load.
        loading.setVisibility(View.VISIBLE);
        loadJiangjia();
        // Records a brand selection event with the brand id.
        CollectionActionUtils.sendCollectionAction(this, "click_select_sign", brandId);
    }

}
