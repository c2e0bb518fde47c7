/*
 * Shows a car model comparison page in a WebView, with a right-hand drawer for choosing the model
 * to compare. initView reads the page url and titles from the intent and sets up the WebView.
 * refreshData wires the buttons, starts the brand condition request and places
 * ContrastRightFragment in the drawer under the tag that getRightFragment looks up. A choice made
 * through the ContrastCer callback loads its url behind a loading overlay, and onResume loads the
 * current url again. Back closes the fragment's own drawer first, then this drawer, then the
 * activity.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.JiangJiaTiaoJian;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.fragment.CarModelListFragment;
import com.brarotro.AutoAllDiscounts.ui.fragment.ContrastRightFragment;
import com.brarotro.AutoAllDiscounts.utils.LogUtils;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;

public class CarModelContrastActivity extends BaseActivity implements View.OnClickListener, CarModelListFragment.ContrastCer{

    private WebView webView;
    private FrameLayout loadingView;
    private TextView carNameView;
    private TextView otherCarView;
    private TextView addCarView;
    private DrawerLayout drawerLayout;
    private ContrastRightFragment rightFragment;

    /**
     * Starts as the intent extra and is replaced by the url chosen in onCompareSelected.
     */
    private String url = "";
    private String title = "";
    /**
     * Starts as the intent's title1 extra and is replaced by a compared model's title; when it is
     * null the other-model button is hidden.
     */
    private String subtitle = "";
    /**
     * Filled asynchronously by loadConditionData; null until that request succeeds.
     */
    private JiangJiaTiaoJian conditionBean;

    public void initToolbar(){
        ImageButton ib_left = (ImageButton)findViewById(R.id.imgbtn_left);
        ib_left.setVisibility(View.VISIBLE);
        ib_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
            }
        });

        TextView txt_title = (TextView)findViewById(R.id.txt_title);
        txt_title.setText("对比");
    }

    @Override
    public void refreshData() {
        addCarView.setOnClickListener(this);
        otherCarView.setOnClickListener(this);
        setDrawerListener();
        loadConditionData();

        rightFragment = new ContrastRightFragment();
        FragmentTransaction transection = getSupportFragmentManager().beginTransaction();
        // Added under this tag so getRightFragment, and through it onKeyDown, can find the
        // fragment again.
        transection.replace(R.id.duibi_right,rightFragment,"contrastRightFragment").commit();
    }

    @Override
    public void initView() {

        setContentView(R.layout.activity_contrast);
        webView=(WebView)findViewById(R.id.contrast_wv);
        loadingView = (FrameLayout)findViewById(R.id.loading_view);
        FrameLayout frameLayout = (FrameLayout)findViewById(R.id.duibi_right);
        carNameView = (TextView)findViewById(R.id.tv_car_name);
        otherCarView = (TextView)findViewById(R.id.tv_other_car_model);
        addCarView = (TextView)findViewById(R.id.tv_add_car_model);
        drawerLayout = (DrawerLayout)findViewById(R.id.duibi_drawerlayout);
        // Locked closed so the drawer cannot be swiped open; only the two model buttons open it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");

        LogUtils.debug(url);

        subtitle = getIntent().getStringExtra("title1");

        carNameView.setText(title);

        WebSettings webSettings = webView.getSettings();
        // JavaScript runs, network images are blocked and nothing is served from cache, so each
        // load fetches the page afresh.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(true);
        webSettings.setUseWideViewPort(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hides the loading overlay once any page finishes, whether it is the first load
                // or one started by onCompareSelected.
                loadingView.setVisibility(View.GONE);
            }
        });
        initToolbar();
    }
    @Override
    public void onCompareSelected(String title, String url) {
        // The overlay stays visible until onPageFinished hides it.
        loadingView.setVisibility(View.VISIBLE);
        this.subtitle = title;
        // A null title hides the other-model button; otherwise the add button shows the chosen
        // title.
        if (subtitle != null) {
            addCarView.setText(subtitle);
            otherCarView.setVisibility(View.VISIBLE);
        } else {
            otherCarView.setVisibility(View.GONE);
        }
        this.url = url;
        webView.loadUrl(url);
        LogUtils.debug(url+"CarModelContrastActivity");
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_other_car_model:
            case R.id.tv_add_car_model:
                // Both buttons open the drawer. Brands are passed only once the condition data has
                // arrived, while brand clicks are bound every time.
                drawerLayout.openDrawer(Gravity.END);
                if (conditionBean != null) {
                    rightFragment.showBrands(conditionBean);
                }
                rightFragment.bindBrandClicks();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN){
            // Looks up the drawer inside the right fragment's view, so the fragment must be
            // attached with its view created.
            DrawerLayout drawerLayout_car = (DrawerLayout) getRightFragment().getView().findViewById(R.id.car_specifis_drawerlayout);
            // Back closes the innermost open drawer first, then this activity's drawer, and
            // finishes only when both are closed; the event is always consumed.
            if (drawerLayout_car.isDrawerOpen(Gravity.RIGHT)){
                drawerLayout_car.closeDrawers();
            }else {
                if (this.drawerLayout.isDrawerOpen(Gravity.RIGHT)){
                    this.drawerLayout.closeDrawers();
                }else {
                    finish();
                    overridePendingTransition(R.anim.back_in,R.anim.back_out);
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first start, restoring the button labels and
        // reloading the current url.
        if (subtitle != null) {
            addCarView.setText(subtitle);
            otherCarView.setVisibility(View.VISIBLE);
        } else {
            otherCarView.setVisibility(View.GONE);
        }
        webView.loadUrl(url);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this,getResources().getColor(R.color.white));
    }

    public ContrastRightFragment getRightFragment() {
        return  (ContrastRightFragment) getSupportFragmentManager().findFragmentByTag("contrastRightFragment");
    }

    public void loadConditionData() {
        // Fetches the brand condition data with no parameters. On failure a network toast is shown
        // and conditionBean stays null, so the drawer opens without brands.
        HttpLoader.getRequestWithFlag("https://api.autosite.example/services/mobile/api.php?api=mobile.wscs_v4.data&app_version=5.3.0&act=getjiangjiacondition", null, JiangJiaTiaoJian.class, 106, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int errorType, VolleyError error) {
                MyToast.show(AutomakerApplication.getContext(), "请检查您的网络");
            }

            @Override
            public void onGetResponseSuccess(int errorType, RBResponse response) {
                conditionBean = (JiangJiaTiaoJian) response;
            }
        },true);
    }

    public void setDrawerListener() {
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Unlocked while open so the drawer can be swiped shut, then locked closed again
                // when it closes so it cannot be swiped open.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }
}
