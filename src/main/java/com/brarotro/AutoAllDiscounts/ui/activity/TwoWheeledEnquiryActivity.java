/*
 * Collects a buyer's name, mobile number and region for a two-wheeled vehicle model and posts them
 * as a price enquiry. initView reads the starting series, model and seller ids from the launching
 * intent and the saved user and region from shared preferences. loadRecommendSeries then fetches
 * the model details and a grid of recommended cars, which the user can toggle into selectedCarIds.
 * Picking a new city (request 326) or model (request 363) in a child activity runs that fetch
 * again. submitEnquiry checks the form, saves the contact details, posts the enquiry with the
 * chosen car ids and closes the screen when the server answers code 200.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.classic.adapter.CommonRecyclerAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.Status1;
import com.brarotro.AutoAllDiscounts.bean.TwoWheeledEnquiry1;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.EnquiryDealerAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.TwoWheeledEnquiryCarAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.fragment.EnquiryDealerFragment;
import com.brarotro.AutoAllDiscounts.ui.view.LoadingDialogUtils;
import com.brarotro.AutoAllDiscounts.utils.LogUtils;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.NetWorkUtils;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;
import com.brarotro.AutoAllDiscounts.utils.StringUtils;
import com.brarotro.AutoAllDiscounts.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * All bound views share the single onClick switch, which is why refreshData registers this
 * activity on each of them.
 */
public class TwoWheeledEnquiryActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.loading)
    View loading;
    @BindView(R.id.iv_switchover)
    ImageView iv_switchover;
    @BindView(R.id.tv_model_name)
    TextView tv_model_name;
    @BindView(R.id.tv_sellerprice)
    TextView tv_sellerprice;
    @BindView(R.id.tv_msrp)
    TextView tv_msrp;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.tv_city1)
    TextView tv_city;
    @BindView(R.id.imgbtn_left)
    ImageButton imgbtn_left;
    @BindView(R.id.ll_dealers)
    LinearLayout ll_dealers;
    @BindView(R.id.rl_dealers)
    RecyclerView rl_dealers;
    @BindView(R.id.iv_delete_name)
    ImageView iv_delete_name;
    @BindView(R.id.iv_delete_phone)
    ImageView iv_delete_phone;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.rl_model)
    View rl_model;
    @BindView(R.id.tv_query)
    TextView tv_query;
    @BindView(R.id.rl)
    View rl;
    @BindView(R.id.tv_dealer_num)
    public TextView tv_dealer_num;
    @BindView(R.id.rl_dealer_list)
    View rl_dealer_list;
    @BindView(R.id.rl_city)
    View rl_city;
    @BindView(R.id.tv_agreement)
    TextView tv_agreement;
    @BindView(R.id.cb)
    CheckBox cb;
    @BindView(R.id.tv_cb)
    TextView tv_cb;
    @BindView(R.id.tv_like)
    TextView tv_like;
    /**
     * A new transaction is begun on every dealer-list click and stored here.
     */
    private FragmentTransaction fragmentTransaction;
    /**
     * Created on the first dealer-list click and afterwards only shown again; onKeyDown checks its
     * visibility to decide whether Back hides it or closes the activity.
     */
    private EnquiryDealerFragment dealerFragment;
    private EnquiryDealerAdapter dealerAdapter;
    private TwoWheeledEnquiryCarAdapter carAdapter;

    private String modelName, price;
    private String cityId, provinceId, cityName;
    /**
     * Kept as a string. It starts from the seller_id extra, is reset to "0" when the city changes,
     * and is only logged by submitEnquiry.
     */
    private String sellerId;
    private String mobile = "", realName = "";
    /**
     * Both start from intent extras (0 when absent). Each successful recommend response overwrites
     * them with the server's modelid and cateid, so later requests use the server's values.
     */
    private int modelId, seriesId;
    private Intent intent;
    private Dialog loadingDialog;
    /**
     * Replaced, not appended to, by each recommend response that carries a non-null list.
     */
    private List<TwoWheeledEnquiry1.DataData.RecommendData.RecommendCarData> recommendCars = new ArrayList<>();
    private TwoWheeledEnquiry1.DataData.BaseInfoData baseInfo;
    /**
     * Ids of the recommended cars the user has toggled on. It is cleared on every recommend
     * response and sent as same_car.
     */
    public ArrayList<String> selectedCarIds = new ArrayList<>();

    private String recommendUrl="https://api.dealer.example/product/evbike-motor/recommend-series/";
    private String inquiryUrl="https://api.dealer.example/product/evbike-motor/inquiry/";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 326 matches the city picker started from rl_city. A null result intent leaves everything
        // unchanged.
        if (requestCode == 326 && data != null) {
            provinceId = data.getStringExtra("provid");
            cityId = data.getStringExtra("cityid");
            String provincename = data.getStringExtra("provincename");
            String cityname = data.getStringExtra("cityname");
            // provid must be a numeric string or parseInt throws. Ids above 4 show the city name
            // and others the province name: "3" shows provincename, while "12" shows cityname.
            if (Integer.parseInt(provinceId) > 4) {
                cityName = cityname;
            }else {
                cityName = provincename;
            }
            tv_city.setText(cityName);
            // The seller is reset when the region changes, before the recommendations are reloaded
            // for the new region.
            sellerId ="0";
            loadRecommendSeries();
        } else if (requestCode == 363 && data != null) {
            modelId = Integer.parseInt(data.getStringExtra("product_id"));
            loadRecommendSeries();

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The rl area and the left image button both close the screen.
            case R.id.rl:
            case R.id.imgbtn_left:
                finish();
                break;
            case R.id.iv_delete_phone:
                et_phone.setText("");
                break;
            case R.id.iv_delete_name:
                et_name.setText("");
                break;
            case R.id.rl_model:
                //选择车型
                intent = new Intent(context, TwoWheeledCommonCarModelActivity.class);
                intent.putExtra("id", "" + seriesId);
                intent.putExtra("modelId", modelId);
                intent.putExtra("name", modelName);
                intent.putExtra("source", "Enquiry");
                intent.putExtra("mType", 2);
                startActivityForResult(intent, 363);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
                break;
            case R.id.rl_city:
                intent = new Intent(context, AddressActivity.class);
                startActivityForResult(intent, 326);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
                break;
            case R.id.rl_dealer_list:
                // The keyboard is hidden first so it does not stay over the fragment. The first
                // click adds the fragment into fl_image_depot with a back-stack entry; later
                // clicks only show the existing instance. commitAllowingStateLoss lets the commit
                // run even after the state has been saved.
                hideKeyboard();
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.open_in, R.anim.open_out, R.anim.back_in, R.anim.back_out);
                if (dealerFragment == null) {
                    dealerFragment = new EnquiryDealerFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", 0);
                    dealerFragment.setArguments(bundle);
                    fragmentTransaction.add(R.id.fl_image_depot, dealerFragment, "enquiryDealerFragment").addToBackStack("enquiryDealerFragment");

                } else {
                    fragmentTransaction.show(dealerFragment);
                }
                fragmentTransaction.commitAllowingStateLoss();
                break;
            case R.id.tv_query:
                submitEnquiry();
                break;
            case R.id.tv_cb:
                // Tapping the label flips the checkbox, so the text works as part of its tap
                // target.
                if (cb.isChecked()) {
                    cb.setChecked(false);
                } else {
                    cb.setChecked(true);
                }

                break;
            case R.id.tv_agreement:
                intent = new Intent(context, StaticPageActivity.class);
                intent.putExtra("url", "https://www.dealer.example/aboutus/ys_yhdq.html");
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
                break;
            default:
                break;
        }
    }

    /**
     * Registers this activity as listener on every clickable view. It reads the bound fields, so
     * it needs the ButterKnife.bind in initView to have run first.
     */
    @Override
    public void refreshData() {
        imgbtn_left.setOnClickListener(this);
        iv_switchover.setOnClickListener(this);
        rl_model.setOnClickListener(this);
        tv_query.setOnClickListener(this);
        iv_delete_phone.setOnClickListener(this);
        iv_delete_name.setOnClickListener(this);
        rl_dealer_list.setOnClickListener(this);
        rl_city.setOnClickListener(this);
        tv_cb.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);
        rl.setOnClickListener(this);
    }

    /**
     * Left empty; initView sets up the status bar itself.
     */
    @Override
    protected void setStatusBar() {

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_enquiry);
        Window window = getWindow();
        // The window fills the screen width while its height wraps the content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        StatusBarUtil.setStatusBarTransparent(this);
        Utils.setWindowFlag(true,this);
        // Binding must come before any use of the annotated fields below.
        ButterKnife.bind(this);

        txt_title.setText("获取底价");
        tv_agreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_agreement.getPaint().setAntiAlias(true);
        // Recommended cars are laid out three per row. With nested scrolling off, the enclosing
        // layout does the scrolling.
        rl_dealers.setLayoutManager(new GridLayoutManager(context, 3));
        rl_dealers.setHasFixedSize(true);
        rl_dealers.setNestedScrollingEnabled(false);
        String channel = getIntent().getStringExtra("channel");
        seriesId = getIntent().getIntExtra("bseries_id", 0);
        modelId = getIntent().getIntExtra("product_id", 0);
        // The seller id arrives as an int and is stored as text; it is "0" when the extra is
        // missing.
        sellerId = "" +getIntent().getIntExtra("seller_id", 0);
        mobile = SharedPreferencesUitl.getString(context, "user_mobile", "");
        realName = SharedPreferencesUitl.getString(context, "user_real_name", "");
        // The region comes from preferences and is an empty string if nothing has been saved.
        provinceId = SharedPreferencesUitl.getString(context, "province", "");
        cityId = SharedPreferencesUitl.getString(context, "city", "");
        cityName = SharedPreferencesUitl.getString(context, "cityname", "");
        tv_city.setText(cityName);
        // A saved name is filled in, and its clear button shows only when there is text to clear.
        if (!realName.equals("")) {
            et_name.setText(realName);
            iv_delete_name.setVisibility(View.VISIBLE);
        } else {
            iv_delete_name.setVisibility(View.GONE);
        }

        if (!mobile.equals("")) {
            et_phone.setText(mobile);
            iv_delete_phone.setVisibility(View.VISIBLE);
        } else {
            iv_delete_phone.setVisibility(View.GONE);
        }
        // The first fetch uses the ids taken from the intent.
        loadRecommendSeries();

    }

    /**
     * Posts the current ids and fills the header and the recommendation grid from the reply. On
     * success it overwrites modelName, modelId, seriesId and price, hides the msrp and dealer-list
     * rows, and builds a fresh adapter. On error only the loading view is hidden, so the earlier
     * values stay on screen.
     */
    private void loadRecommendSeries() {
        // params is the map shared with submitEnquiry, so it is cleared before each request.
        params.clear();
        // seriesid is sent only when it is known. For example, a missing bseries_id extra leaves
        // seriesId at 0, and only modelid and version are posted.
        if (seriesId!=0){
            params.put("seriesid", String.valueOf(seriesId));
        }
        params.put("modelid", String.valueOf(modelId));
        params.put("version", "2");
        HttpLoader.postRequest(recommendUrl,params, TwoWheeledEnquiry1.class, 326, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int i, VolleyError volleyError) {
                loading.setVisibility(View.GONE);
            }

            @Override
            public void onGetResponseSuccess(int i, RBResponse rbResponse) {
                TwoWheeledEnquiry1 enquiry = (TwoWheeledEnquiry1) rbResponse;
                baseInfo = enquiry.getData().getBaseInfo();
                modelName = baseInfo.getName();
                tv_model_name.setText(baseInfo.getPrd_name());
                modelId = baseInfo.getModelid();
                seriesId = baseInfo.getCateid();
                price = baseInfo.getPrice();
                tv_sellerprice.setText(price);
                tv_like.setText(enquiry.getData().getRecommend().getWords());
                tv_msrp.setVisibility(View.GONE);
                rl_dealer_list.setVisibility(View.GONE);
                loading.setVisibility(View.GONE);
                // Cleared because the grid is rebuilt from the new reply.
                selectedCarIds.clear();
                // A null list leaves the previous adapter in place.
                if (enquiry.getData().getRecommend().getRecommendCar() != null) {
                    recommendCars = enquiry.getData().getRecommend().getRecommendCar();
                    carAdapter = new TwoWheeledEnquiryCarAdapter(context, R.layout.layout_enquiry_car_specifics_item, recommendCars);
                    rl_dealers.setAdapter(carAdapter);
                    carAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int i) {
                            TwoWheeledEnquiry1.DataData.RecommendData.RecommendCarData recommendCarData = carAdapter.getItem(i);
                            // Keeps the item's flag and selectedCarIds in step: tapping a car once
                            // adds its id, and tapping it again removes that id.
                            if (recommendCarData.isIs_select()) {
                                /** 取消选中 */
                                recommendCarData.setIs_select(false);
                                selectedCarIds.remove(recommendCarData.getId());
                            } else {
                                /** 点击选中 */
                                recommendCarData.setIs_select(true);
                                selectedCarIds.add(recommendCarData.getId());
                            }
                            // Only the tapped cell is redrawn.
                            carAdapter.notifyItemChanged(i);
                        }
                    });
                }
            }
        });
    }

    private void hideKeyboard() {
        // Acts only when some view has focus, because the window token is taken from the focused
        // view.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Checks the name first, then the mobile, then the privacy checkbox. The first failure shows a
     * toast and nothing is sent. The mobile and name are saved before the request goes out, so
     * they are filled in next time even if the request fails. Only a reply with code 200 closes
     * the screen; any other code just shows the server's message.
     */
    public void submitEnquiry() {
        String sameCarIds = StringUtils.joinWithComma(selectedCarIds);
        LogUtils.log(sellerId);
        // The input is trimmed, so text made only of spaces counts as empty.
        mobile = et_phone.getText().toString().trim();
        realName = et_name.getText().toString().trim();
        if (StringUtils.isEmpty(realName)) {
            MyToast.show(context, "请输入姓名");
        } else if (!NetWorkUtils.isValidMobile(mobile)) {
            MyToast.show(context, "请输入手机号");
        } else if (!cb.isChecked()) {
            MyToast.show(context, "请同意并勾选隐私政策");
        } else {
            // provinceId and cityId come from preferences or from the last city pick. The ""
            // prefix turns a null value into the text "null".
            params.clear();
            params.put("seriesid", "" + seriesId);
            params.put("modelid", "" + modelId);
            params.put("mobile", mobile);
            params.put("same_car", sameCarIds);
            params.put("name", realName);
            params.put("provinceId", "" + provinceId);
            params.put("cityId", "" + cityId);
            params.put("version", "2");
            SharedPreferencesUitl.putString2(context, "user_mobile", mobile);
            if (!realName.isEmpty()) {
                SharedPreferencesUitl.putString2(context, "user_real_name", realName);
            }
            // Kept in a field so onDestroy can dismiss it if the activity is destroyed while the
            // request is still running.
            loadingDialog = LoadingDialogUtils.show(this, "加载中...");
            HttpLoader.postRequest(inquiryUrl, params, Status1.class, 327, new HttpLoader.ResponseListener() {
                @Override
                public void onGetResponseError(int i, VolleyError volleyError) {
                    LoadingDialogUtils.dismiss(loadingDialog);
                }

                @Override
                public void onGetResponseSuccess(int i, RBResponse rbResponse) {
                    LoadingDialogUtils.dismiss(loadingDialog);
                    Status1 status1 = (Status1) rbResponse;
                    MyToast.showMessage(context,status1.getMessage());
                    if (status1.getCode()==200){
                        finish();
                    }
                }
            });

        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first hides the dealer fragment if it is showing. Otherwise it finishes the
        // activity with the reverse animation. All other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (dealerFragment != null && dealerFragment.isVisible()) {
                dealerFragment.hideFragment();
                return false;
            } else {
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a loading dialog that submitEnquiry may have left open.
        LoadingDialogUtils.dismiss(loadingDialog);
        if (dealerAdapter != null) {
            dealerAdapter.callDialog = null;
        }
    }
}
