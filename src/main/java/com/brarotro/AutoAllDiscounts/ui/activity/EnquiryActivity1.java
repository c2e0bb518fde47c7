/*
 * Runs a price-enquiry screen. It loads default quote data for a car series or product in the
 * chosen province and city, shows up to two discount cards, a grid of related car variants and a
 * dealer picker, and then posts the user's name, phone and selections as an enquiry. initView
 * reads the intent extras and stored preferences, then calls loadEnquiry. A successful load fills
 * the header and calls loadDealers. Picking a city or model, or receiving a ProductIdEvent,
 * changes productId or the location and reloads through loadEnquiry. The ids, the selection lists
 * and the inherited params map are shared by all of these requests, so every request rebuilds its
 * parameters from the current fields.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.classic.adapter.CommonRecyclerAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.Enquiry1;
import com.brarotro.AutoAllDiscounts.bean.EnquiryDealer;
import com.brarotro.AutoAllDiscounts.bean.PriceInquiry1;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.EnquiryCarAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.EnquiryDealerAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.eventbus.ProductIdEvent;
import com.brarotro.AutoAllDiscounts.ui.fragment.EnquiryDealerFragment;
import com.brarotro.AutoAllDiscounts.ui.view.LoadingDialogUtils;
import com.brarotro.AutoAllDiscounts.utils.LogUtils;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.NetWorkUtils;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;
import com.brarotro.AutoAllDiscounts.utils.StringUtils;
import com.brarotro.AutoAllDiscounts.utils.UIUtils;
import com.brarotro.AutoAllDiscounts.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 询价页面-优惠数据
 */
public class EnquiryActivity1 extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar_back)
    ImageView toolbar_back;

    @BindView(R.id.iv_pic)
    ImageView iv_pic;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.iv_switchover)
    ImageView iv_switchover;
    /**
     * Series name from the latest successful load; it is passed on when the model picker is
     * opened.
     */
    private String seriesName;
    /**
     * Both ids are 0 when nothing is chosen yet; several branches treat "both zero" as "no model
     * selected" and block dealer and query actions.
     */
    private int bseriesId;
    private int productId;
    /**
     * MSRP and auto type are copied from the loaded data only so they can be forwarded to the
     * success screen after submission.
     */
    private String price;
    private String autoType;
    private String phone = "";
    private String userName = ""; // 姓名
    /**
     * Holds seller ids toggled on; loadDealers resets it to the first three dealers of each fresh
     * list. It is joined with commas when submitted.
     */
    public ArrayList<String> selectedDealerIds = new ArrayList<>(); // 选中经销商的id
    /**
     * Ids of same-car variants toggled on in the grid. It is cleared on every successful model
     * load and joined with commas on submit.
     */
    public ArrayList<String> selectedCarIds = new ArrayList<>(); // 选中车型的id
    /**
     * Built fresh on each dealer request instead of reusing params, so the dealer query does not
     * disturb the shared map used by the other requests.
     */
    private HashMap<String, String> dealerParams;
    private String cityId;
    /**
     * Always held as a string: "0" means no dealer was fixed by the caller, and any other value is
     * sent alone as the seller on submit.
     */
    private String sellerId; // 经销商id
    private EnquiryCarAdapter carAdapter; // 车型参数adapter
    private List<Enquiry1.DataBean.SameCarsBean> sameCars;
    /**
     * Reused for every navigation launched from this screen; each use overwrites the previous
     * intent.
     */
    private Intent intent;

    @BindView(R.id.tv_brand_name)
    TextView tv_brand_name;

    @BindView(R.id.tv_model_name)
    TextView tv_model_name;

    @BindView(R.id.tv_city1)
    TextView tv_city;

    @BindView(R.id.et_phone)
    EditText et_phone;

    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;

    @BindView(R.id.et_name)
    EditText et_name;

    @BindView(R.id.iv_delete_phone)
    ImageView iv_delete_phone;

    @BindView(R.id.ll_dealers)
    LinearLayout ll_dealers;

    @BindView(R.id.ll_buy_data)
    LinearLayout ll_buy_data;

    @BindView(R.id.tv_buy_title)
    TextView tv_buy_title;
    @BindView(R.id.tv_buy_value)
    TextView tv_buy_value;
    @BindView(R.id.tv_buy_key)
    TextView tv_buy_key;

    @BindView(R.id.tv_buy_title_right)
    TextView tv_buy_title_right;
    @BindView(R.id.tv_buy_value_right)
    TextView tv_buy_value_right;
    @BindView(R.id.tv_buy_key_right)
    TextView tv_buy_key_right;


    @BindView(R.id.iv_delete_name)
    ImageView iv_delete_name;

    @BindView(R.id.toolbar_title)
    TextView txt_title;

    @BindView(R.id.tv_query)
    TextView tv_query;

    /**
     * Public, and written by loadDealers with a highlighted "selected N dealers" label.
     */
    @BindView(R.id.tv_dealer_num)
    public TextView tv_dealer_num;

    /**
     * Full-screen loading view; every response path of both load requests hides it, whether it
     * succeeds or fails.
     */
    @BindView(R.id.loading)
    View loading;

    private String cityName;

    @BindView(R.id.rl_model)
    View rl_model;

    @BindView(R.id.rl_dealer_list)
    View rl_dealer_list;

    @BindView(R.id.rl_dealers)
    RecyclerView rl_dealers;

    @BindView(R.id.rl_city)
    View rl_city;


    private EnquiryDealerAdapter dealerAdapter;

    /**
     * Built before the enquiry POST so the success screen receives the values as they were at
     * submit time, even if fields change while the request runs.
     */
    private Bundle succeedBundle;
    private Dialog loadingDialog;
    /**
     * Created lazily on the first dealer-list tap and then only shown again; onKeyDown checks its
     * visibility to decide whether Back closes the fragment or the activity.
     */
    private EnquiryDealerFragment dealerFragment;
    private FragmentTransaction fragmentTransaction;

    private String defaultListUrl = "https://apis.autoapi.example/inquery/inquery/get-default-lists";
    private String priceInquiryUrl = "https://apix.autoapi.example/youhui/inquery/inquery/price-inquiry-same";
    private String dealerListUrl = "https://apix.autoapi.example/youhui/inquery/inquery/get-dealer-list";
    private Enquiry1.DataBean enquiryData;
    /**
     * Public list of the current dealers, whose state flags mark selection; it is replaced on each
     * successful dealer load.
     */
    public List<EnquiryDealer.DataBean> dealers;
    private EnquiryDealer dealerResponse;
    /*是否指定了经销商*/
    private boolean fixedSeller = false;
    private String channel;
    private String provinceId;
    /**
     * Up to three discount cards in a fixed order: reduction, value retention, then bare-car
     * price. Only the first two are ever displayed.
     */
    private ArrayList<Enquiry1.DataBean.YHBean> discounts = new ArrayList<>();


    /**
     * Fetches the default enquiry data for the current series, product and location, then updates
     * the whole header from it; every model or city change goes through here.
     */
    private void loadEnquiry() {
        // params is the inherited shared map, so it is cleared first; otherwise keys from an
        // earlier submit or load would be sent again.
        params.clear();
        // bseries_id is left out when it is 0, so a product-only call sends just product_id, while
        // product_id is always sent, even as "0".
        if (bseriesId != 0) {
            params.put("bseries_id", String.valueOf(bseriesId));
        }
        params.put("product_id", String.valueOf(productId));
        params.put("province", provinceId + "");
        params.put("city", cityId + "");
        // 326 is the HttpLoader request code handed back to the listener; it happens to equal the
        // city picker's activity request code but is a separate channel.
        HttpLoader.getRequest(defaultListUrl, params, Enquiry1.class, 326, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int requestCode, VolleyError volleyError) {
                loading.setVisibility(View.GONE);
            }

            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                Enquiry1 enquiryResponse = (Enquiry1) response;
                enquiryData = enquiryResponse.getData();
                loading.setVisibility(View.GONE);
                // Checks the ids as they stood before the response, so a screen opened with no
                // series and no product always shows the placeholder texts in grey and hides the
                // picture, brand and variant grid.
                if (bseriesId == 0 && productId == 0) {
                    tv_model_name.setTextColor(getResources().getColor(R.color.color_b0b0b0));
                    tv_dealer_num.setTextColor(getResources().getColor(R.color.color_b0b0b0));
                    tv_model_name.setText("请选择车型");
                    tv_dealer_num.setText("请选择经销商");
                    tv_brand_name.setVisibility(View.GONE);
                    iv_pic.setVisibility(View.GONE);
                    ll_dealers.setVisibility(View.GONE);
                } else {
                    tv_model_name.setTextColor(getResources().getColor(R.color.color_050B25));
                    tv_dealer_num.setTextColor(getResources().getColor(R.color.color_050B25));
                    tv_brand_name.setVisibility(View.VISIBLE);
                    iv_pic.setVisibility(View.VISIBLE);
                    Glide.with(AutomakerApplication.getContext())
                            .load(enquiryData.getImgurl())
                            .placeholder(R.drawable.one)
                            .error(R.drawable.one)
                            .dontAnimate()
                            .into(iv_pic);
                    seriesName = enquiryData.getSeriesname();
                    tv_brand_name.setText(seriesName); // 品牌名称
                    tv_model_name.setText(enquiryData.getName()); // 车型名称
                    // The response overwrites productId and bseriesId, so later dealer and submit
                    // requests use the server's ids rather than the ones that were requested.
                    productId = enquiryData.getId();
                    bseriesId = enquiryData.getBseriesid();
                    autoType = enquiryData.getAuto_type();
                    price = enquiryData.getMsrp();
                    // Cleared before refilling so cards from a previous model never linger. Null
                    // discount blocks are skipped, so two non-null blocks shift into the left and
                    // right card slots in order.
                    discounts.clear();
                    if (null != enquiryData.getReduce_money()){
                        discounts.add(enquiryData.getReduce_money());
                    }
                    if (null != enquiryData.getBaozhi()){
                        discounts.add(enquiryData.getBaozhi());
                    }
                    if (null != enquiryData.getLuoche()){
                        discounts.add(enquiryData.getLuoche());
                    }
                    // Cards are shown only when at least two discounts exist; with exactly one,
                    // the whole card row is hidden rather than half filled.
                    if (discounts.size() >= 2) {
                        ll_buy_data.setVisibility(View.VISIBLE);
                        tv_buy_title.setText(discounts.get(0).getTitle1());
                        tv_buy_value.setText(discounts.get(0).getTitle2());
                        tv_buy_key.setText(discounts.get(0).getTitle3());
                        tv_buy_title_right.setText(discounts.get(1).getTitle1());
                        tv_buy_value_right.setText(discounts.get(1).getTitle2());
                        tv_buy_key_right.setText(discounts.get(1).getTitle3());
                        // A right-hand card whose title mentions the bare-car price gets a green
                        // colour and a price-drop icon. Any other card resets both, because the
                        // views keep the styling of the last model.
                        if(discounts.get(1).getTitle1().contains("裸车价")){
                            tv_buy_key_right.setTextColor(getResources().getColor(R.color.color_43bf58));
                            Drawable drawable= getResources().getDrawable(R.drawable.jiangjia);
                            tv_buy_key_right.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
                        }else{
                            tv_buy_key_right.setTextColor(getResources().getColor(R.color.color_050B25));
                            tv_buy_key_right.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                        }

                    }else {
                        ll_buy_data.setVisibility(View.GONE);
                    }
                    // Dealer loading starts here, after productId and bseriesId have been updated
                    // from this response, so the dealer query uses the resolved ids.
                    loadDealers();
                    selectedCarIds.clear();
                    sameCars = enquiryResponse.getData().getSame_cars();
                    // getSame_cars() is dereferenced directly, so the response must always carry a
                    // list, possibly empty; an empty list hides the variant row.
                    if (sameCars.size() > 0) {
                        ll_dealers.setVisibility(View.VISIBLE);
                    } else {
                        ll_dealers.setVisibility(View.GONE);
                    }
                    // A new adapter is created on every load, which discards the previous variant
                    // selection to match the cleared selectedCarIds.
                    carAdapter = new EnquiryCarAdapter(context, R.layout.layout_enquiry_car_specifics_item, sameCars);
                    rl_dealers.setAdapter(carAdapter);
                    carAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
                            // Each tap flips the item's state flag and adds or removes its id to
                            // match, so the flag and selectedCarIds stay in step; only that row is
                            // rebound.
                            Enquiry1.DataBean.SameCarsBean sameCarsData = carAdapter.getItem(position);
                            boolean carState = sameCarsData.isState();
                            if (carState) {
                                sameCarsData.setState(false);
                                selectedCarIds.remove(sameCarsData.getId());
                            } else {
                                sameCarsData.setState(true);
                                selectedCarIds.add(sameCarsData.getId());
                            }
                            carAdapter.notifyItemChanged(position);
                        }
                    });
                }
            }
        });
    }

    /**
     * Loads the dealer list for the current ids and location, but only when no dealer was fixed.
     * With a fixed seller the dealer row stays hidden, and the loading view is hidden here because
     * loadEnquiry's success path has already hidden it.
     */
    private void loadDealers(){
        if (bseriesId != 0 || productId != 0){
            // sellerId must be non-null here; initView sets it from the int extra, so it is at
            // least "0".
            if (sellerId.equals("0")){
                dealerParams = new HashMap<>();
                dealerParams.put("seriesId", bseriesId + "");
                dealerParams.put("productId", productId + "");
                dealerParams.put("provinceId", provinceId + "");
                dealerParams.put("cityId", cityId + "");
                HttpLoader.getRequest(dealerListUrl, dealerParams, EnquiryDealer.class, 332, new HttpLoader.ResponseListener() {
                    @Override
                    public void onGetResponseError(int requestCode, VolleyError volleyError) {
                        loading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onGetResponseSuccess(int requestCode, RBResponse response) {
                        dealerResponse = (EnquiryDealer) response;
                        // An empty dealer list hides the picker and leaves the previous
                        // selectedDealerIds untouched, since the clear below only runs for a
                        // non-empty list.
                        if(dealerResponse.getData().size()==0){
                            rl_dealer_list.setVisibility(View.GONE);
                        }else{
                            rl_dealer_list.setVisibility(View.VISIBLE);
                            selectedDealerIds.clear();
                            dealers = dealerResponse.getData();
                            // 默认选中前三家经销商
                            for(int i = 0;i < dealers.size(); i++){
                                if(i < 3){
                                    dealers.get(i).setState(true);
                                    selectedDealerIds.add(dealers.get(i).getSellerid());
                                }
                            }
                            String dealNum = "已选 " +selectedDealerIds.size() + " 家经销商";
                            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_f2382e));
                            SpannableStringBuilder spanStr = new SpannableStringBuilder(dealNum);
                            // The highlight runs from index 2 up to length minus 4. For 3 dealers
                            // the text has 9 characters, so indexes 2 to 4 are coloured, which is
                            // the count with the spaces on either side; this holds for any count
                            // because the prefix and suffix lengths are fixed.
                            spanStr.setSpan(foregroundColorSpan,2,dealNum.length()-4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tv_dealer_num.setText((spanStr));
                        }
                        loading.setVisibility(View.GONE);
                    }
                });
            }else {
                rl_dealer_list.setVisibility(View.GONE);
                loading.setVisibility(View.GONE);
            }
        }

    }



    /*提交信息*/
    public void submitInquiry() {
        // Selections are joined before validation; an empty selection list gives whatever
        // joinWithComma returns for no items.
        String dealers = StringUtils.joinWithComma(selectedDealerIds);
        String carSpecifics = StringUtils.joinWithComma(selectedCarIds);
        LogUtils.log(sellerId);
        phone = et_phone.getText().toString().trim();
        userName = et_name.getText().toString().trim();
        // The name is checked before the phone, so only one toast is shown per tap, and nothing is
        // sent until both checks pass.
        if (StringUtils.isEmpty(userName)) {
            MyToast.show(context, "请输入姓名");
        } else if (!NetWorkUtils.isPhoneNumber(phone)) {
            MyToast.show(context, UIUtils.getString2(R.string.phone_number_no_exists));
        } else {
            params.clear();
            params.put("seriesId", bseriesId + "");
            params.put("productId", productId + "");
            // A dealer fixed by the caller replaces the user's picks, so the comma list is sent
            // only when no seller was given.
            if (!fixedSeller){
                params.put("seller", dealers);
            }else {
                params.put("seller", sellerId);
            }
            params.put("mobile", phone);
            params.put("same_car", carSpecifics);
            params.put("name", userName);
            params.put("provinceId", provinceId + "");
            params.put("cityId", cityId + "");
            params.put("wish","1");
            params.put("source", channel);
            // The mobile number and name are stored before the request is sent, so they are saved
            // for the next visit even if the POST fails.
            SharedPreferencesUitl.putString2(context, "user_mobile", phone);
            if (!userName.isEmpty()) {
                SharedPreferencesUitl.putString2(context, "user_real_name", userName);
            }
            succeedBundle = new Bundle();
            succeedBundle.putString("bseries_id", bseriesId + "");
            succeedBundle.putString("provinceId", provinceId + "");
            succeedBundle.putString("cityid", cityId + "");
            succeedBundle.putString("auto_type", autoType);
            succeedBundle.putString("price", price);
            // The dialog reference is kept in a field so onDestroy can close it if the activity
            // dies while the request is pending.
            loadingDialog = LoadingDialogUtils.createLoadingDialog(this, "加载中...");
            HttpLoader.postRequest(priceInquiryUrl, params, PriceInquiry1.class, 327, new HttpLoader.ResponseListener() {
                @Override
                public void onGetResponseError(int requestCode, VolleyError volleyError) {
                    LoadingDialogUtils.closeDialog(loadingDialog);
                    MyToast.show(context, "询价提交失败，请检查网络后重试");
                }

                @Override
                public void onGetResponseSuccess(int requestCode, RBResponse response) {
                    LoadingDialogUtils.closeDialog(loadingDialog);
                    // Only response code 200 moves on to the success screen and finishes this one;
                    // any other code just closes the dialog and leaves the form as it is.
                    if (((PriceInquiry1) response).getCode() == 200) {
                        intent = new Intent(EnquiryActivity1.this, EnquirySucceedActivity1.class);
                        intent.putExtras(succeedBundle);
                        startActivity(intent);
                        EnquiryActivity1.this.overridePendingTransition(R.anim.open_in, R.anim.open_out);
                        finish();
                    }
                }
            });

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 326 && data != null){ // 定位
            provinceId = data.getStringExtra("provid");
            cityId = data.getStringExtra("cityid");
            String provName = data.getStringExtra("provincename");
            String city_name = data.getStringExtra("cityname");
            // provid must be a decimal integer string or parseInt throws. Ids above 4 display the
            // city name; ids of 4 or less display the province name instead.
            if (Integer.parseInt(provinceId) > 4){
                cityName = city_name;
            }else {
                cityName = provName;
            }
            tv_city.setText(cityName);
            // A new city drops any fixed dealer, so the reload fetches a fresh dealer list for
            // that location.
            sellerId = "0";
            fixedSeller = false;
            loadEnquiry();
        }else if (resultCode == 100 && data != null){ // 选车
            // Only productId changes here; bseriesId is kept and then replaced by the value in the
            // reload response.
            productId = Integer.parseInt(data.getStringExtra("product_id"));
            loadEnquiry();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back: // 返回键
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;
            case R.id.rl_model:  // 品牌名称
                // With no model chosen, this opens the brand picker with request code 324.
                // Otherwise the variant picker opens only when the loaded data allows selection,
                // and a toast appears otherwise.
                if (bseriesId == 0 && productId == 0) {
                    intent = new Intent(context, CommonBrandActivity.class);
                    intent.putExtra("type", 2);
                    startActivityForResult(intent, 324);
                    overridePendingTransition(R.anim.open_in, R.anim.open_out);
                } else {
                    if (enquiryData != null && enquiryData.isIs_select()) {
                        intent = new Intent(context, EnquiryCarModelActivity.class);
                        intent.putExtra("id", bseriesId + "");
                        intent.putExtra("product_id", productId + "");
                        intent.putExtra("name", seriesName);
                        startActivityForResult(intent, 363);
                        overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    }else {
                        MyToast.showMessage(context, "对不起暂无车型");
                    }

                }
                break;
            case R.id.rl_city: // 修改城市
                intent = new Intent(context, AddressActivity.class);
                startActivityForResult(intent, 326);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
                break;
            case R.id.rl_dealer_list: // 打开经销商列表
                if (bseriesId == 0 && productId == 0) {
                    MyToast.showText("请选择车型");
                } else {
                    // Adds the dealer fragment once with a back-stack entry and only shows it
                    // afterwards; commitAllowingStateLoss lets the tap commit even after state has
                    // been saved.
                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.setCustomAnimations(R.anim.open_in, R.anim.open_out, R.anim.back_in, R.anim.back_out);
                    if (dealerFragment == null) {
                        dealerFragment = new EnquiryDealerFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", 1);
                        dealerFragment.setArguments(bundle);
                        fragmentTransaction.add(R.id.fl_image_depot, dealerFragment, "enquiryDealerFragment");
                        fragmentTransaction.addToBackStack("enquiryDealerFragment");
                    } else {
                        fragmentTransaction.show(dealerFragment);
                    }
                    fragmentTransaction.commitAllowingStateLoss();
                }
                break;
            case R.id.tv_query: //查询单价
                if (bseriesId == 0 && productId == 0) {
                    MyToast.showText("请选择车型");
                } else{
                    submitInquiry();
                }
                break;
            case R.id.iv_delete_phone: // 清空电话号码
                et_phone.setText("");
                break;
            case R.id.iv_delete_name: // 清空姓名
                et_name.setText("");
                break;
        }

    }

    // 解绑定
    @Override
    protected void onDestroy() {
        // Pairs with the register call in initView so the bus stops delivering events to a
        // destroyed activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        LoadingDialogUtils.closeDialog(loadingDialog);
        // Clears the adapter's dialog callback so a late call back into the adapter cannot reach
        // this destroyed screen.
        if (dealerAdapter != null) { // 注销接口
            dealerAdapter.callDialog = null;
        }
    }

    //eventbus
    public void onEventMainThread(ProductIdEvent productIdEvent) {
        productId = Integer.parseInt(productIdEvent.getProductId());
        loadEnquiry();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes a visible dealer fragment without finishing. Otherwise it finishes
        // with the back animation and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (dealerFragment != null && dealerFragment.isVisible()) {
                dealerFragment.hideFragment();
                return false;
            } else {
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void refreshData() {
        // Each click target shares this activity's onClick, which dispatches on view id.
        toolbar_back.setOnClickListener(this);
        iv_switchover.setOnClickListener(this);
        rl_model.setOnClickListener(this);
        tv_query.setOnClickListener(this);
        iv_delete_phone.setOnClickListener(this);
        iv_delete_name.setOnClickListener(this);
        rl_dealer_list.setOnClickListener(this);
        rl_city.setOnClickListener(this);
    }

    @Override
    protected void setStatusBar() {

    }

    @Override
    public void initView() {
        // The layout must be set before ButterKnife.bind, which resolves the @BindView fields
        // against it.
        setContentView(R.layout.activity_enquiry1);
        //View注解，黄油刀框架
        ButterKnife.bind(this);
        StatusBarUtil.setup(this);
        Utils.setup(false, this);
        // Registered here and unregistered in onDestroy, matching the activity's lifetime.
        EventBus.getDefault().register(this);
        txt_title.setText("底价查询");
        // The variant grid uses three columns and does not scroll on its own, so it scrolls with
        // the outer layout.
        rl_dealers.setLayoutManager(new GridLayoutManager(context, 3));
        rl_dealers.setHasFixedSize(true);
        rl_dealers.setNestedScrollingEnabled(false);
        bseriesId = getIntent().getIntExtra("bseries_id", 0);
        productId = getIntent().getIntExtra("product_id", 0);
        channel = getIntent().getStringExtra("channel");
        // The int extra becomes a string with a default of 0, so sellerId is never null and "0"
        // marks "no fixed dealer".
        sellerId = getIntent().getIntExtra("seller_id", 0) + "";
        phone = SharedPreferencesUitl.getString(context, "user_mobile", "");
        userName = SharedPreferencesUitl.getString(context, "user_real_name", "");
        // Location defaults to empty strings when nothing is stored, and those empty strings are
        // what the first load sends.
        provinceId = SharedPreferencesUitl.getString(context, "province", "");
        cityId = SharedPreferencesUitl.getString(context, "city", "");
        cityName = SharedPreferencesUitl.getString(context, "cityname", "");
        tv_city.setText(cityName);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                Rect rectangle = new Rect();
                Window window = getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
                int statusBarHeight = rectangle.top; // 状态栏高度
                // The fade distance is the app bar height minus the toolbar and the status bar.
                // For example, 600 − 150 − 60 gives 390.
                int contentViewTop = appBarLayout.getHeight() - toolbar.getHeight() - statusBarHeight; // 动画开始点到toolbar底部
                int offset = Math.abs(i);
                if (offset <= 0) { // 当前可见区域就是toolbar则，最小透明度结束
                    toolbar.setBackgroundColor(Color.argb(0, 32, 40, 50));
                } else if (offset > 0 && offset < contentViewTop) { // 动画执行中，透明度递增
                    // The alpha grows in proportion to the scroll offset. With an offset of 195
                    // and a distance of 390, 0.5 × 255 = 127.5, which rounds to 128, so the
                    // toolbar is about half opaque.
                    int alpha = Math.round(((float) (offset - 0) / contentViewTop) * 255f);
                    toolbar.setBackgroundColor(Color.argb(alpha, 32, 40, 50));
                } else if (offset >= contentViewTop){ // 当前可见区域>=动画结束点，最大透明度结束
                    toolbar.setBackgroundColor(Color.argb(255, 32, 40, 50));
                }
            }
        });
        if (!userName.equals("")) {
            et_name.setText(userName);
            iv_delete_name.setVisibility(View.VISIBLE);
        } else {
            iv_delete_name.setVisibility(View.GONE);
        }

        if (!phone.equals("")) {
            et_phone.setText(phone);
            iv_delete_phone.setVisibility(View.VISIBLE);
        } else {
            iv_delete_phone.setVisibility(View.GONE);
        }
        // Must run before loadEnquiry, because fixedSeller decides which seller value a later
        // submit sends.
        if (!sellerId.equals("0")) {
            fixedSeller = true;
        }
        /*查询优惠数据*/
        loadEnquiry();
        /*更改姓名信息*/
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The field is refreshed on every edit. submitInquiry still rereads and trims the
                // text box itself, so the value sent is the trimmed one.
                userName = editable.toString();
                if (editable.length() == 0) {
                    iv_delete_name.setVisibility(View.GONE);
                } else {
                    iv_delete_name.setVisibility(View.VISIBLE);
                }
            }
        });
        /*更改手机信息*/
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Like the name watcher, this mirrors the text and shows the clear icon only while
                // the field is not empty.
                phone = editable.toString();
                if (editable.length() == 0) {
                    iv_delete_phone.setVisibility(View.GONE);
                } else {
                    iv_delete_phone.setVisibility(View.VISIBLE);
                }
            }
        });

    }
}
