/*
 * Lets a user request a lowest-price quote for a car model in their city. On start it reads the
 * series, product, seller and channel from the launching intent, and the saved name, phone,
 * province and city from shared preferences. It then calls loadEnquiryInfo to fetch the default
 * model and similar cars, and on success loadDealerList fetches dealers and preselects up to
 * three. The selectedCarIds and selectedSellerIds lists are filled by those loads and by taps, and
 * submitEnquiry joins each with commas into a POST request. City and model pickers return through
 * onActivityResult, which reloads everything; a successful submission records the enquiry locally
 * and opens the success screen.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.brarotro.AutoAllDiscounts.bean.Enquiry1;
import com.brarotro.AutoAllDiscounts.bean.EnquiryDealer;
import com.brarotro.AutoAllDiscounts.bean.EnquiryInfo;
import com.brarotro.AutoAllDiscounts.bean.PriceInquiry1;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.EnquiryCarAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.EnquiryDealerAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.fragment.EnquiryDealerFragment;
import com.brarotro.AutoAllDiscounts.ui.view.LoadingDialogUtils;
import com.brarotro.AutoAllDiscounts.utils.DateUtils;
import com.brarotro.AutoAllDiscounts.utils.ListDataSave;
import com.brarotro.AutoAllDiscounts.utils.LogUtils;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.NetWorkUtils;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;
import com.brarotro.AutoAllDiscounts.utils.StringUtils;
import com.brarotro.AutoAllDiscounts.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 询价界面
 */
public class EnquiryActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.imgbtn_left)
    ImageButton imgbtn_left;
    @BindView(R.id.iv_switchover)
    ImageView iv_switchover;
    @BindView(R.id.rl_model)
    View rl_model;
    @BindView(R.id.tv_query)
    TextView tv_query;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.iv_delete_phone)
    ImageView iv_delete_phone;
    @BindView(R.id.rl_dealer_list)
    View rl_dealer_list;
    @BindView(R.id.rl)
    View rl;
    @BindView(R.id.rl_dealers)
    RecyclerView rl_dealers;
    @BindView(R.id.ll_dealers)
    LinearLayout ll_dealers;
    @BindView(R.id.iv_delete_name)
    ImageView iv_delete_name;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.tv_cb)
    TextView tv_cb;
    @BindView(R.id.cb)
    CheckBox cb;
    @BindView(R.id.tv_agreement)
    TextView tv_agreement;
    @BindView(R.id.rl_city)
    View rl_city;
    @BindView(R.id.tv_city1)
    TextView tv_city;
    @BindView(R.id.tv_model_name)
    TextView tv_model_name;
    /**
     * Public, like selectedSellerIds, selectedCarIds and dealers, so it can be reached from
     * outside this class; it shows the selected dealer count with the number in red.
     */
    @BindView(R.id.tv_dealer_num)
    public TextView tv_dealer_num;
    /**
     * Loading overlay. It is hidden when either request fails, after the dealer list arrives, or
     * at once when a fixed seller skips the dealer request. After a successful model load it stays
     * visible until loadDealerList ends.
     */
    @BindView(R.id.loading)
    View loading;

    @BindView(R.id.tv_like)
    TextView tv_like;
    @BindView(R.id.tv_sellerprice)
    TextView tv_sellerprice;
    @BindView(R.id.tv_msrp)
    TextView tv_msrp;

    private String seriesName;//车系名称

    private String cityName;//城市名称

    private String provinceId;//省份id
    private String cityId;//城市id
    /**
     * Passed unchanged as the source parameter of the enquiry; it is null if the intent had no
     * channel extra.
     */
    private String channel;//渠道

    private Intent intent;
    private Bundle bundle;
    /**
     * Starts from the intent extra, then is overwritten by the id in the model response and by the
     * model picker result.
     */
    private int productId;//车型id
    private int bseriesId;//车系id

    private String msrpPrice;//厂商指导价
    private String autoType;//车型系别

    private Dialog loadingDialog;
    private String userPhone = "";//手机号
    private String userName = "";//用户名字

    private EnquiryCarAdapter carAdapter;
    private EnquiryDealerAdapter dealerAdapter;
    private EnquiryDealerFragment dealerFragment;
    private FragmentTransaction fragmentTransaction;
    /**
     * Filled with the first three dealers on each dealer load and sent comma-joined as the seller
     * parameter, unless the activity was opened for a fixed seller.
     */
    public ArrayList<String> selectedSellerIds = new ArrayList<>();//选择的经销商id集合
    /**
     * Cleared on every model load and toggled by taps on similar-car items; sent comma-joined as
     * same_car.
     */
    public ArrayList<String> selectedCarIds = new ArrayList<>();//选择的车型id集合

    public List<EnquiryDealer.DataBean> dealers;//经销商集合

    /**
     * Seller id from the intent as a string. An absent extra becomes "0", which means no fixed
     * seller. It is reset to "0" when the city changes.
     */
    private String sellerId;
    /**
     * True only when sellerId was not "0" at start or after a model reload; then submitEnquiry
     * sends sellerId instead of the picked dealers.
     */
    private boolean hasSellerId = false;

    private List<Enquiry1.DataBean.SameCarsBean> sameCars;

    private EnquiryDealer dealerData;

    private List<Object> enquiryList;
    private HashMap<String, String> dealerParams;
    /**
     * Null until the first model load succeeds; clicks on rl_model check it before opening the
     * model picker.
     */
    private Enquiry1.DataBean carData;

    /**
     * Queried with GET using series, product, province and city; the response is parsed as
     * Enquiry1.
     */
    private String defaultListUrl = "https://apis.autoquote.example/inquery/inquery/get-default-lists";//默认车型
    /**
     * POST target for submitting the enquiry; the response is parsed as PriceInquiry1.
     */
    private String sameCarsUrl = "https://apix.autoquote.example/youhui/inquery/inquery/price-inquiry-same";//提交询价
    /**
     * GET target for the dealer list, parsed as EnquiryDealer; it is only queried when no seller
     * is fixed.
     */
    private String dealerListUrl = "https://apix.autoquote.example/youhui/inquery/inquery/get-dealer-list";//经销商

    @Override
    public void initView() {
        setContentView(R.layout.activity_enquiry);
        // Makes the window full width but only as tall as its content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        StatusBarUtil.setTransparent(this);
        Utils.initSystemBar(true, this);
        ButterKnife.bind(this);
        txt_title.setText("获取底价");
        // setFlags replaces every paint flag with the underline flag, so anti-aliasing has to be
        // turned back on in the next line.
        tv_agreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 下划线
        tv_agreement.getPaint().setAntiAlias(true);// 抗锯齿
        // Three-column grid; this same RecyclerView later holds the similar-car list.
        rl_dealers.setLayoutManager(new GridLayoutManager(context, 3));
        rl_dealers.setHasFixedSize(true);//设置RecyclerView存在高度一定的设置
        rl_dealers.setNestedScrollingEnabled(false);//禁用NestedScrolling

        channel = getIntent().getStringExtra("channel");
        bseriesId = getIntent().getIntExtra("bseries_id", 0);
        productId = getIntent().getIntExtra("product_id", 0);
        // getIntExtra defaults to 0, so a missing seller_id yields the string "0"; the equals("0")
        // checks in this class rely on that.
        sellerId = getIntent().getIntExtra("seller_id", 0) + "";

        userPhone = SharedPreferencesUitl.getString(context, "user_mobile", "");//手机号
        userName = SharedPreferencesUitl.getString(context, "user_real_name", "");//姓名
        provinceId = SharedPreferencesUitl.getString(context, "province", "");//省份id
        cityId = SharedPreferencesUitl.getString(context, "city", "");//城市id
        cityName = SharedPreferencesUitl.getString(context, "cityname", "");
        tv_city.setText(cityName);
        // A saved name or phone prefills its field and shows its clear button; otherwise the clear
        // button is hidden.
        if (!userName.equals("")) {
            et_name.setText(userName);
            iv_delete_name.setVisibility(View.VISIBLE);
        } else {
            iv_delete_name.setVisibility(View.GONE);
        }
        if (!userPhone.equals("")) {
            et_phone.setText(userPhone);
            iv_delete_phone.setVisibility(View.VISIBLE);
        } else {
            iv_delete_phone.setVisibility(View.GONE);
        }
        if (!sellerId.equals("0")) {
            hasSellerId = true;
        }
        loadEnquiryInfo();
    }

    private void loadEnquiryInfo() {
        // params is shared with submitEnquiry, so it is cleared before each request to drop the
        // other request's keys.
        params.clear();
        // bseries_id is sent only when known, but product_id is always sent, even as 0. Province
        // and city are empty strings if nothing was saved.
        if (bseriesId != 0) {
            params.put("bseries_id", String.valueOf(bseriesId));
        }
        params.put("product_id", String.valueOf(productId));
        params.put("province", "" + provinceId);
        params.put("city", "" + cityId);
        // Request code 326 tags this request; the same number is used separately as the city
        // picker's activity request code.
        HttpLoader.getRequest(defaultListUrl, params, Enquiry1.class, 326, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int requestCode, VolleyError volleyError) {
                loading.setVisibility(View.GONE);
            }

            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse responseInfo) {
                Enquiry1 enquiry = (Enquiry1) responseInfo;
                // The response's product and series ids replace the local ones before
                // loadDealerList runs. The dealer query and a later submission therefore use the
                // model the server returned.
                carData = enquiry.getData();
                seriesName = carData.getSeriesname();
                tv_model_name.setText(carData.getName());//车型名称
                productId = carData.getId();
                bseriesId = carData.getBseriesid();
                autoType = carData.getAuto_type();
                msrpPrice = carData.getMsrp();
                tv_sellerprice.setText(carData.getSellerprice());
                tv_like.setText(carData.getPercent() + "的人还会考虑以下车");
                tv_msrp.setText(carData.getMsrp());
                // As with the agreement link, setFlags overwrites the paint flags, so
                // anti-aliasing is combined with the strike-through here.
                tv_msrp.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//加中间的横线
                // Dealers start loading as soon as the model data is in, before the similar-car
                // adapter is built.
                loadDealerList();
                // Old picks are dropped because a new adapter with fresh items replaces the list
                // below; no id is added until the user taps.
                selectedCarIds.clear();
                // When same_cars is null, the previous adapter and its items stay on screen.
                if (enquiry.getData().getSame_cars() != null) {
                    sameCars = enquiry.getData().getSame_cars();
                    carAdapter = new EnquiryCarAdapter(context, R.layout.layout_enquiry_car_specifics_item, sameCars);
                    rl_dealers.setAdapter(carAdapter);
                    carAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
                            Enquiry1.DataBean.SameCarsBean item = carAdapter.getItem(position);
                            // Each tap flips the item's state and keeps selectedCarIds in step.
                            // Selecting appends the id and deselecting removes its first
                            // occurrence; only that row is redrawn.
                            if (item.isState()) {
                                item.setState(false);
                                selectedCarIds.remove(item.getId());
                            } else {
                                item.setState(true);
                                selectedCarIds.add(item.getId());
                            }
                            carAdapter.notifyItemChanged(position);
                        }
                    });
                }
            }
        });
    }

    /**
     * 获取经销商列表
     */
    private void loadDealerList() {
        // Dealers are fetched only without a fixed seller. With a fixed seller, the picker is
        // hidden and the loading view is removed at once.
        if (sellerId.equals("0")) {
            // A fresh map on each call keeps these camelCase keys apart from the shared params
            // map.
            dealerParams = new HashMap<>();
            dealerParams.put("seriesId", "" + bseriesId);
            dealerParams.put("productId", "" + productId);
            dealerParams.put("provinceId", "" + provinceId);
            dealerParams.put("cityId", "" + cityId);
            HttpLoader.getRequest(dealerListUrl, dealerParams, EnquiryDealer.class, 332, new HttpLoader.ResponseListener() {
                @Override
                public void onGetResponseError(int requestCode, VolleyError volleyError) {
                    loading.setVisibility(View.GONE);
                }

                @Override
                public void onGetResponseSuccess(int requestCode, RBResponse responseInfo) {
                    dealerData = (EnquiryDealer) responseInfo;
                    // With zero dealers the picker is hidden and selectedSellerIds is left
                    // empty.
                    selectedSellerIds.clear();
                    if (dealerData.getData().size() == 0) {
                        rl_dealer_list.setVisibility(View.GONE);//经销商数量为0时，不显示经销商选择模块
                    } else {
                        rl_dealer_list.setVisibility(View.VISIBLE);
                        selectedSellerIds.clear();
                        dealers = dealerData.getData();
                        // Only indexes 0 to 2 are marked selected. With five dealers three are
                        // picked, and with two dealers both are. The rest are not touched, so they
                        // keep the state the response gave them.
                        for (int i = 0; i < dealers.size(); i++) {
                            if (i < 3) {
                                dealers.get(i).setState(true);
                                selectedSellerIds.add(dealers.get(i).getSellerid());
                            }
                        }
                        // The span runs from index 2 to length minus 4, covering the count and the
                        // spaces around it. For 3 dealers the text has 9 characters, so indices 2
                        // to 4 (" 3 ") turn red. For 12 dealers the span is indices 2 to 5, " 12
                        // ", since both ends are measured from the text's edges.
                        String msg = "已选 " + selectedSellerIds.size() + " 家经销商";
                        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.color_f2382e));
                        SpannableStringBuilder builder = new SpannableStringBuilder(msg);
                        builder.setSpan(span, 2, msg.length() - 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_dealer_num.setText(builder);
                    }
                    loading.setVisibility(View.GONE);

                }
            });
        } else {
            rl_dealer_list.setVisibility(View.GONE);
            loading.setVisibility(View.GONE);
        }
    }

    /**
     * 关闭键盘
     */
    private void hideKeyboard() {
        // Without a focused view there is no window token to pass, so nothing is hidden.
        if (getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 发起询价
     */
    public void submitEnquiry() {
        // Both lists are joined before validation, but the values are used only if all checks
        // pass.
        String selectedSellerId = StringUtils.joinWithComma(selectedSellerIds);
        String selectedCarId = StringUtils.joinWithComma(selectedCarIds);
        LogUtils.debug(sellerId);
        userPhone = et_phone.getText().toString().trim();
        userName = et_name.getText().toString().trim();
        // Checks stop at the first failure and show one toast each: an empty name first, then a
        // phone rejected by isMobileNumber, then an unchecked privacy box.
        if (StringUtils.isEmpty(userName)) {
            MyToast.showMessage(context, "请输入姓名");
        } else if (!NetWorkUtils.isMobileNumber(userPhone)) {
            MyToast.showMessage(context, "请输入手机号");
        } else if (!cb.isChecked()) {
            MyToast.showMessage(context, "请同意并勾选隐私政策");
        } else {
            params.clear();
            params.put("seriesId", bseriesId + "");
            params.put("productId", productId + "");
            // A fixed seller from the intent overrides any dealer picks; otherwise the
            // comma-joined selection is sent.
            if (!hasSellerId) {
                params.put("seller", selectedSellerId);
            } else {
                params.put("seller", sellerId);
            }
            params.put("mobile", userPhone);
            params.put("same_car", selectedCarId);
            params.put("name", userName);
            params.put("provinceId", provinceId + "");
            params.put("cityId", cityId + "");
            params.put("wish", "1");
            params.put("source", channel);

            // The entered phone, and the name when not empty, are saved so that initView prefills
            // them on the next visit.
            SharedPreferencesUitl.putString2(context, "user_mobile", userPhone);
            if (!userName.isEmpty()) {
                SharedPreferencesUitl.putString2(context, "user_real_name", userName);
            }
            // The bundle is built before the request, so the success screen gets the series,
            // location, model type and guide price as they were at submit time.
            bundle = new Bundle();
            bundle.putString("bseries_id", bseriesId + "");
            bundle.putString("provinceId", provinceId + "");
            bundle.putString("cityid", cityId + "");
            bundle.putString("auto_type", autoType);
            bundle.putString("price", msrpPrice);
            // The dialog is kept in a field so onDestroy can close it if the activity goes away
            // while the request is pending.
            loadingDialog = LoadingDialogUtils.createLoadingDialog(this, "加载中...");
            HttpLoader.postRequest(sameCarsUrl, params, PriceInquiry1.class, 327, new HttpLoader.ResponseListener() {
                @Override
                public void onGetResponseError(int i, VolleyError volleyError) {
                    LoadingDialogUtils.closeDialog(loadingDialog);
                    MyToast.showMessage(context, "询价提交失败，请检查网络后重试");
                }

                @Override
                public void onGetResponseSuccess(int i, RBResponse rbResponse) {
                    LoadingDialogUtils.closeDialog(loadingDialog);
                    PriceInquiry1 priceInquiry = (PriceInquiry1) rbResponse;
                    // Only code 200 counts as success. Any other code just closes the dialog and
                    // leaves the form open without a message.
                    if (priceInquiry.getCode() == 200) {
                        // The stored EnquiryList is read and extended with one entry holding the
                        // formatted current time and the series id. It is then written back under
                        // the same key.
                        enquiryList = ListDataSave.getList("EnquiryList", EnquiryInfo.class);
                        String date = DateUtils.formatDate(System.currentTimeMillis());
                        EnquiryInfo info = new EnquiryInfo();
                        info.setDate(date);
                        info.setId("" + bseriesId);
                        enquiryList.add(info);
                        ListDataSave.putList("EnquiryList", enquiryList);
                        intent = new Intent(EnquiryActivity.this, EnquirySucceedActivity1.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        overridePendingTransition(R.anim.open_in, R.anim.open_out);
                        // finish removes this form, so going back from the success screen does not
                        // return to it.
                        finish();
                    }
                }
            });
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // City picker result. The returned ids replace the current ones for this screen only; they
        // are not written to preferences here.
        if (requestCode == 326 && data != null) {//城市选择界面返回
            // provid must parse as an integer for the check below; a null or non-numeric value
            // makes parseInt throw NumberFormatException.
            provinceId = data.getStringExtra("provid");
            cityId = data.getStringExtra("cityid");
            String province = data.getStringExtra("provincename");
            String city = data.getStringExtra("cityname");
            //省份id大于4时显示城市名,否则显示省份名
            if (Integer.parseInt(provinceId) > 4) {
                cityName = city;
            } else {
                cityName = province;
            }
            tv_city.setText(cityName);
            // A city change drops any fixed seller, so the dealer list is fetched for the new city
            // and the user picks from it.
            sellerId = "0";
            hasSellerId = false;
            loadEnquiryInfo();
        } else if (requestCode == 363 && data != null) {//车型选择界面返回
            // The picker returns product_id as a string, which must parse as an integer. The
            // reload then refreshes the model, the similar cars and the dealers.
            productId = Integer.parseInt(data.getStringExtra("product_id"));
            loadEnquiryInfo();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgbtn_left://返回
            case R.id.rl:
                finish();
                break;
            // Tapping the label flips the checkbox, so the text works as part of the box.
            case R.id.tv_cb:
                if (cb.isChecked()) {
                    cb.setChecked(false);
                } else {
                    cb.setChecked(true);
                }
                break;
            case R.id.rl_city://选择城市
                intent = new Intent(context, AddressActivity.class);
                startActivityForResult(intent, 326);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
                break;
            case R.id.rl_model:
                // The model picker opens only after a model load has succeeded and the response
                // marked the model as selectable.
                if (carData != null && carData.isIs_select()) {
                    intent = new Intent(context, EnquiryCarModelActivity.class);
                    intent.putExtra("id", bseriesId + "");
                    intent.putExtra("product_id", productId + "");
                    intent.putExtra("name", seriesName);
                    startActivityForResult(intent, 363);//选择车型页面
                    overridePendingTransition(R.anim.open_in, R.anim.open_out);
                } else {
                    MyToast.showToast(context, "对不起暂无车型");
                }
                break;
            case R.id.rl_dealer_list://查看经销商列表
                hideKeyboard();
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.open_in, R.anim.open_out, R.anim.back_in, R.anim.back_out);
                // The fragment is created and added to the back stack only once; later clicks just
                // show the existing instance.
                if (dealerFragment == null) {
                    dealerFragment = new EnquiryDealerFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", 0);
                    dealerFragment.setArguments(bundle);
                    fragmentTransaction.add(R.id.fl_image_depot, dealerFragment, "enquiryDealerFragment").addToBackStack("enquiryDealerFragment");
                } else {
                    fragmentTransaction.show(dealerFragment);
                }
                // commitAllowingStateLoss lets the transaction run even after the activity state
                // was saved, but the change can be lost if that state is restored.
                fragmentTransaction.commitAllowingStateLoss();
                break;
            case R.id.tv_query://发起询价
                submitEnquiry();
                break;
            case R.id.tv_agreement://隐私政策
                intent = new Intent(context, StaticPageActivity.class);
                intent.putExtra("url", "https://a.autoquote.example/aboutus/ys_yhdq.html");
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
                break;
            case R.id.iv_delete_phone:
                et_phone.setText("");
                break;
            case R.id.iv_delete_name:
                et_name.setText("");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a loading dialog that is still open from a pending submission.
        LoadingDialogUtils.closeDialog(loadingDialog);
        if (dealerAdapter != null) {
            dealerAdapter.callDialog = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //返回键监听
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // When the dealer fragment is visible, back only hides it and returns false without
            // finishing the activity.
            if (dealerFragment != null && dealerFragment.isVisible()) {
                dealerFragment.hideFragment();
                return false;
            }
            // Otherwise the activity closes with the reverse animation and the key is consumed.
            finish();
            overridePendingTransition(R.anim.back_in, R.anim.back_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void refreshData() {
        // Sets this activity as click listener for the header, form and picker views, whose
        // handling is in onClick.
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

    protected void initData() {
    }
}
