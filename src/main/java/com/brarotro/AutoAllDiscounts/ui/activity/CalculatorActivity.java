/*
 * Shows a two-tab car purchase calculator (full payment and loan) built from the bundled
 * calculator.json asset and, when a model id is supplied, from a model-details request. initView
 * reads the asset and intent extras. With an id, loadCarDetail fetches the model, fills the header
 * and bottom bar, builds the pager and checks the cart. Without one, it shows the select-car
 * prompt, resets the insurance business items and builds the pager directly. Every request reuses
 * the shared params map, clearing it first. A ProductIdEvent swaps in a new model while keeping
 * the current tab, and the cart button's label records whether the series is already in the cart.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.AddShoppingBean;
import com.brarotro.AutoAllDiscounts.bean.CalculatorBean;
import com.brarotro.AutoAllDiscounts.bean.CalculatorCarBean;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.CalculatorPagerAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.eventbus.ProductIdEvent;
import com.brarotro.AutoAllDiscounts.ui.view.ImagePagerIndicator;
import com.brarotro.AutoAllDiscounts.ui.view.SimplePagerTitleView;
import com.brarotro.AutoAllDiscounts.utils.CollectionActionUtils;
import com.brarotro.AutoAllDiscounts.utils.FileUtil;
import com.brarotro.AutoAllDiscounts.utils.GlideUtils;
import com.brarotro.AutoAllDiscounts.utils.GsonUtil;
import com.brarotro.AutoAllDiscounts.utils.InspectionUtil;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;
import com.brarotro.AutoAllDiscounts.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Acts as the click listener for back, car selection, cart and enquiry views; refreshData attaches
 * it.
 */
public class CalculatorActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ib_back)
    ImageButton ib_back;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_model)
    TextView tv_model;

    @BindView(R.id.tv_select_car)
    TextView tv_select_car;

    @BindView(R.id.rl_select_car)
    View rl_select_car;

    @BindView(R.id.iv)
    ImageView iv;

    private CommonNavigatorAdapter navigatorAdapter;

    @BindView(R.id.pager)
    ViewPager pager;
    private CalculatorPagerAdapter pagerAdapter;

    @BindView(R.id.tabs)
    MagicIndicator tabs;

    private SimplePagerTitleView titleView;
    private ImagePagerIndicator indicatorView;

    /**
     * calculatorJson holds the raw asset text and is reparsed into calculatorBean on every load;
     * carBean stays null until a model request succeeds.
     */
    public String calculatorJson;
    public CalculatorBean calculatorBean;
    public CalculatorCarBean carBean;
    /**
     * Starts empty, but initView replaces it with the "id" extra, which is null when the extra is
     * absent.
     */
    public String productId = "";

    @BindView(R.id.ll_bottom)
    View ll_bottom;

    @BindView(R.id.tv_bottom_name)
    TextView tv_bottom_name;

    @BindView(R.id.tv_msrp)
    TextView tv_msrp;

    @BindView(R.id.tv_add_shopping)
    TextView tv_add_shopping;

    @BindView(R.id.tv_query)
    TextView tv_query;

    /**
     * Tab index 0 is full payment and 1 is loan; tv_query relies on this order to pick its enquiry
     * channel.
     */
    String[] tabTitles = new String[]{"全款购车", "贷款购车"};

    private String modelsUrl = "https://api.autoshop.example/youhui/product/product/get-models";
    /**
     * Set only from a successful model response, so cart calls made before that send a null id.
     */
    private String seriesId;

    private String executeCartUrl = "https://api.autoshop.example/youhui/c4/shopping-car/execute";
    private String checkCartUrl = "https://api.autoshop.example/youhui/c4/shopping-car/check";
    /**
     * Reread from shared preferences before each use; an empty value means no login session.
     */
    private String sessionId;
    private android.content.Intent intent;

    /**
     * Posts an "add" action for the current series. On a true status the label switches to the
     * view-cart text, so the next tap opens the cart. The server message is toasted either way,
     * while request errors are ignored and leave the label unchanged.
     */
    private void addToShoppingCart() {
        // params is shared by every request here, so it must be cleared or keys such as modelId
        // would leak into this call.
        params.clear();
        params.put("act", "add");
        params.put("ids", seriesId);
        HttpLoader.postRequestWithFlag(executeCartUrl, params, AddShoppingBean.class, 384, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int requestCode, VolleyError e) {

            }

            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                AddShoppingBean bean = (AddShoppingBean) response;
                if (bean.isStatus()) {
                    tv_add_shopping.setText("查看购物车");
                }
                MyToast.showToast(CalculatorActivity.this, bean.getMessage());
            }
        }, false);
    }

    /**
     * Runs only with a session and sets the label both ways, so it also resets a stale label. It
     * is called after a model loads and on every onResume, so returning from login or the cart
     * refreshes the button.
     */
    private void checkCartStatus() {
        sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
        if (!sessionId.equals("")) {
            params.clear();
            params.put("id", seriesId);
            HttpLoader.postRequestWithFlag(checkCartUrl, params, AddShoppingBean.class, 407, new HttpLoader.ResponseListener() {
                @Override
                public void onGetResponseError(int requestCode, VolleyError e) {

                }

                @Override
                public void onGetResponseSuccess(int requestCode, RBResponse response) {
                    AddShoppingBean bean = (AddShoppingBean) response;
                    if (bean.isStatus()) {
                        tv_add_shopping.setText("查看购物车");
                    } else {
                        tv_add_shopping.setText("加入购物车");
                    }
                }
            }, false);
        }
    }


    @Override
    public void initView() {
        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // it.
        setContentView(R.layout.activity_calculator);
        StatusBarUtil.setTransparent(this);
        // Registration is paired with the unregister in onDestroy; without it ProductIdEvent would
        // never arrive.
        EventBus.getDefault().register(this);
        Utils.setStatusBarTextDark(false, this);
        ButterKnife.bind(this);

        calculatorJson = FileUtil.readAssetFile(context, "calculator.json");
        productId = getIntent().getStringExtra("id");
        // Defaults to 0, the full-payment tab; setupPager applies it after building the pager.
        initialPosition = getIntent().getIntExtra("pos", 0);

        if (productId != null) {
            loadCarDetail();
        } else {
            tv_select_car.setVisibility(View.VISIBLE);
            rl_select_car.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.GONE);
            // With no car chosen, every insurance business item is cleared: state false, type 0,
            // empty value. businessList is filled only on this branch.
            calculatorBean = GsonUtil.fromJson2(calculatorJson, CalculatorBean.class);
            businessList = calculatorBean.getData().getInsure_business().getBusiness_all();
            for (int i = 0; i < businessList.size(); i++) {
                businessList.get(i).setState(false);
                businessList.get(i).setType(0);
                businessList.get(i).setValue("");
            }
            setupPager();
        }
    }


    private List<CalculatorBean.DataData.InsureBusinessData.BusinessAllData> businessList;
    private int initialPosition;

    /**
     * Builds a fresh adapter and navigator on every call, so each model load replaces the tabs.
     * The navigator's count comes from tabTitles, which keeps tabs and pages in step.
     */
    private void setupPager() {
        pagerAdapter = new CalculatorPagerAdapter(getSupportFragmentManager(), tabTitles);
        pager.setAdapter(pagerAdapter);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(navigatorAdapter = new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The field keeps only the most recently created indicator; titleView below
                // likewise holds only the last tab built.
                indicatorView = new ImagePagerIndicator(context);
                return indicatorView;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                titleView = new SimplePagerTitleView(context);
                titleView.setText(tabTitles[index]);
                titleView.setBold(true);
                titleView.setNormalColor(getResources().getColor(R.color.white));
                titleView.setSelectedColor(getResources().getColor(R.color.white));
                // Selected tabs grow to 24 from 18; both colours are white, so size and bold mark
                // the selection.
                titleView.setmSelectedSize(24f);
                titleView.setmNormalSize(18f);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is final so each title captures its own page to jump to.
                        pager.setCurrentItem(index);
                    }
                });
                return titleView;
            }
        });

        tabs.setNavigator(commonNavigator);
        // Links the indicator to pager swipes so the highlighted title follows the page.
        ViewPagerHelper.bind(tabs, pager);
        // Restores the remembered tab: if a ProductIdEvent arrives while the loan tab is shown,
        // initialPosition is 1 and the rebuilt pager opens on tab 1 again.
        pager.setCurrentItem(initialPosition);
        // With only two pages, a limit of 2 keeps both tab fragments alive instead of recreating
        // them on each switch.
        pager.setOffscreenPageLimit(2);
    }

    /**
     * Reparses the asset each time, so calculatorBean is reset for every model. A failed GET still
     * builds the pager and leaves the header and prompt as they were.
     */
    private void loadCarDetail() {
        calculatorBean = GsonUtil.fromJson2(calculatorJson, CalculatorBean.class);
        params.clear();
        params.put("modelId", productId);
        HttpLoader.getRequest(modelsUrl, params, CalculatorCarBean.class, 406, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int requestCode, VolleyError e) {
                setupPager();
            }

            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                carBean = (CalculatorCarBean) response;
                tv_name.setText(carBean.getData().getInfo().getSeries_name());
                tv_bottom_name.setText(carBean.getData().getInfo().getSeries_name());
                // Appending "" turns the series id into the string form that params needs for the
                // cart calls.
                seriesId = carBean.getData().getInfo().getSeries_id() + "";
                tv_model.setText(carBean.getData().getInfo().getName());
                tv_msrp.setText(carBean.getData().getInfo().getMoney());
                tv_select_car.setVisibility(View.GONE);
                rl_select_car.setVisibility(View.VISIBLE);
                ll_bottom.setVisibility(View.VISIBLE);
                GlideUtils.loadImage(carBean.getData().getInfo().getSeries_img(), iv);
                // The pager is built only after the views are filled; checkCartStatus follows
                // because it needs seriesId.
                setupPager();
                checkCartStatus();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;
            case R.id.tv_select_car:
            case R.id.rl_select_car:
                // Opens the brand picker with type 3 as a result-returning activity.
                intent = new Intent(context, CommonBrandActivity.class);
                intent.putExtra("type", 3);
                startActivityForResult(intent, 324);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
                break;
            case R.id.tv_add_shopping:
                // The label itself serves as the cart state: only the add-to-cart text adds, and
                // any other text opens the cart.
                if (tv_add_shopping.getText().equals("加入购物车")) {
                    sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
                    if (sessionId.equals("")) {
                        // No session means the user must log in first; onResume rechecks the cart
                        // on return.
                        InspectionUtil.startLoginAuth(this);
                    } else {
                        addToShoppingCart();
                    }
                } else {
                    //打开购物车
                    intent = new Intent(context, ShoppingCartActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.open_in, R.anim.open_out);
                }
                break;
            case R.id.tv_query:
                intent = new Intent(context, EnquiryActivity1.class);
                // The channel follows the visible tab: page 0 reports full-payment enquiries and
                // any other page reports loan enquiries.
                if (pager.getCurrentItem() == 0) {
                    CollectionActionUtils.sendCollectionAction(context, "w_jsq_quankuan_inquiry", productId);
                    intent.putExtra("channel", "w_jsq_quankuan_inquiry");
                } else {
                    CollectionActionUtils.sendCollectionAction(context, "w_jsq_daikuan_inquiry", productId);
                    intent.putExtra("channel", "w_jsq_daikuan_inquiry");
                }
                // productId must hold decimal digits here, because Integer.valueOf parses it.
                intent.putExtra("product_id", Integer.valueOf(productId));
                startActivity(intent);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
                break;
        }
    }

    @Override
    public void refreshData() {
        // Needs the views that ButterKnife bound in initView.
        ib_back.setOnClickListener(this);
        tv_select_car.setOnClickListener(this);
        rl_select_car.setOnClickListener(this);
        tv_add_shopping.setOnClickListener(this);
        tv_query.setOnClickListener(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The greenrobot EventBus method name means delivery on the main thread. The current tab is
     * saved before the reload so setupPager can restore it.
     */
    public void onEventMainThread(ProductIdEvent eventBus) {
        productId = eventBus.getProductId();
        initialPosition = pager.getCurrentItem();
        loadCarDetail();
    }

    @Override
    public void onResume() {
        super.onResume();
        checkCartStatus();
    }

}
