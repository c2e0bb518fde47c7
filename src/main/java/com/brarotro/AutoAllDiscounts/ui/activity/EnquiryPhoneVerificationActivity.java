/*
 * Verifies the phone number stored for a price enquiry with an SMS code and, once the server
 * accepts it, passes the incoming extras on to EnquirySucceedActivity. initView shows the masked
 * number and requests recommended series; the first non-empty result opens a dialog whose grid
 * lists them, and its refresh button pages through them using the page field. Choosing a series
 * arrives as an EnquiryEvent1 over EventBus, which records the id in selectedSeriesIds and posts a
 * price inquiry for it. All requests go to the same endpoint and differ by their act parameter;
 * the resend and skip buttons call sendCode and openSucceedPage directly.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.EnquiryRecommend;
import com.brarotro.AutoAllDiscounts.bean.PriceInquiry;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.Status;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.EnquiryRecommendAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.eventbus.EnquiryEvent1;
import com.brarotro.AutoAllDiscounts.ui.view.dialog.CenterDialog;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;
import com.brarotro.AutoAllDiscounts.utils.StringUtils;
import com.brarotro.AutoAllDiscounts.utils.UIUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 询价验证码界面
 */
public class EnquiryPhoneVerificationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The view fields below are assigned by the binding class during ButterKnife.bind in initView
     * and set back to null by its unbind.
     */
    TextView txt_title;
    ImageButton imgbtn_left;

    /**
     * Progress view; the send-code and recommendation callbacks hide it again whether the request
     * succeeds or fails.
     */
    View loading;

    TextView tv_phone_num, tv_next;
    Button tv_regain, tv_not_receive;
    EditText et_code;

    /**
     * Read from shared preferences in initView and sent as the mobile parameter of the verify,
     * resend and inquiry requests.
     */
    private String phone;
    /**
     * The last code typed, trimmed; overwritten on each run of checkCode.
     */
    private String code;

    /**
     * Each of these maps is replaced by a new one on every call of its method, so parameters from
     * an earlier request are not carried into the next.
     */
    private HashMap<String, String> verifyParams; // 验证码验证
    private HashMap<String, String> sendCodeParams; // 发送验证码
    private HashMap<String, String> inquiryParams; // 询价请求

    /**
     * name, provinceId and cityId come from shared preferences, and price and autoType from the
     * intent extras; when a value is missing, autoType becomes "A", price becomes "0" and the two
     * ids become 0.
     */
    private String name;
    private String price;
    private String autoType;
    private int cityId;
    private int provinceId;
    /**
     * Kept whole so openSucceedPage can pass the same extras on to the next screen.
     */
    private Bundle extras;

    /**
     * Sends the typed code with the stored phone for the server to check. Only a status code of
     * 200 opens the succeed page; any other code shows the server's message, and a network failure
     * shows a generic toast. Because the text is trimmed, an entry of only spaces counts as empty
     * and stops before any request is made.
     */
    private void checkCode() {
        code = et_code.getText().toString().trim();

        if (code.isEmpty()) {
            MyToast.show(context, UIUtils.getString2(R.string.code_error));
            return;
        }

        verifyParams = new HashMap<>();
        verifyParams.put("act", "checkMobile");
        verifyParams.put("mobile", phone);
        verifyParams.put("code", code);

        // 330 comes back to the listener as the what argument; neither callback reads it.
        HttpLoader.postRequest("https://api.carquote.example/services/common/api.php?api=common.PriceInquiry", verifyParams, Status.class,
                330, new HttpLoader.ResponseListener() {
                    @Override
                    public void onGetResponseSuccess(int what, RBResponse response) {
                        Status status = (Status) response;
                        if (status.getCode() == 200) {
                            openSucceedPage();
                        } else {
                            MyToast.show(context, status.getMessage());
                        }
                    }

                    @Override
                    public void onGetResponseError(int what, VolleyError error) {
                        MyToast.show(context, "请检查您的网络");
                    }
                });
    }

    /**
     * Asks the server to send a new code to the stored phone. The loading view is hidden on every
     * outcome, and a toast appears only when the status code is not 200 or the network fails.
     */
    private void sendCode() {
        sendCodeParams = new HashMap<>();
        sendCodeParams.put("act", "send");
        sendCodeParams.put("mobile", phone);
        sendCodeParams.put("cookie", "0");

        HttpLoader.postRequest("https://api.carquote.example/services/common/api.php?api=common.PriceInquiry", sendCodeParams, Status.class,
                331, new HttpLoader.ResponseListener() {
                    @Override
                    public void onGetResponseError(int what, VolleyError error) {
                        MyToast.show(context, "请检查您的网络");
                        loading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onGetResponseSuccess(int what, RBResponse response) {
                        Status status = (Status) response;
                        if (status.getCode() != 200) {
                            MyToast.show(context, status.getMessage());
                        }
                        loading.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Requests one page of recommended series filtered by price and autoType, using the shared
     * params map after clearing it so keys left by another request are not sent. With showDialog
     * true, the result builds the dialog, but only if the list is non-empty and no dialog exists
     * yet, so an empty first result shows nothing. With false, the result refills the grid of the
     * dialog that already exists.
     */
    private void loadRecommend(final boolean showDialog) {
        params.clear();
        params.put("act", "bserieslist");
        params.put("price", price);
        params.put("auto_type", autoType);
        // page starts at 1 and each tap on the dialog's refresh button raises it by one; for
        // example, two taps request page 3.
        params.put("page", page + "");

        HttpLoader.postRequest("https://api.carquote.example/services/common/api.php?api=common.PriceInquiry",
                params, EnquiryRecommend.class, 326, new HttpLoader.ResponseListener() {

                    @Override
                    public void onGetResponseError(int what, VolleyError error) {
                        // The null checks are needed because refreshButton and recommendLoading
                        // exist only after the dialog's bindView has run.
                        loading.setVisibility(View.GONE);
                        if (refreshButton != null) {
                            refreshButton.setEnabled(true);
                        }
                        if (recommendLoading != null) {
                            recommendLoading.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onGetResponseSuccess(int what, RBResponse response) {
                        EnquiryRecommend recommend = (EnquiryRecommend) response;
                        if (showDialog) {
                            if (recommend.getData().getList().size() > 0 && recommendDialog == null) {
                                // The dialog views are looked up in bindView and stored in fields,
                                // so later calls with showDialog false can reach seriesGrid,
                                // refreshButton and recommendLoading.
                                recommendDialog = CenterDialog.create(getSupportFragmentManager());
                                recommendDialog.setLayoutRes(R.layout.recommend_dialog_layout);
                                recommendDialog.setViewListener(new CenterDialog.ViewListener() {
                                            @Override
                                            public void bindView(View view) {
                                                refreshButton = (ImageButton) view.findViewById(R.id.iv_refresh);
                                                closeButton = (ImageView) view.findViewById(R.id.iv_close);
                                                seriesGrid = (GridView) view.findViewById(R.id.gv_series);

                                                recommendLoading = view.findViewById(R.id.loadings);
                                                recommendLoading.setVisibility(View.GONE);

                                                closeButton.setOnClickListener(new OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        recommendDialog.dismiss();
                                                    }
                                                });

                                                // The adapter receives selectedSeriesIds, the same
                                                // list that onEventMainThread appends to.
                                                seriesGrid.setAdapter(new EnquiryRecommendAdapter(context,
                                                        R.layout.layout_enquiry_series_item, recommend.getData().getList(), selectedSeriesIds));

                                                refreshButton.setOnClickListener(new OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        // The button stays disabled while the page request
                                                        // is pending; both callbacks turn it back on.
                                                        refreshButton.setEnabled(false);
                                                        // page is raised before the call so that the request
                                                        // asks for the next page.
                                                        page++;
                                                        recommendLoading.setVisibility(View.VISIBLE);
                                                        loadRecommend(false);
                                                    }
                                                });
                                            }
                                        });
                                recommendDialog.setDimAmount(0.4f);
                                recommendDialog.setCancelOutside(false);
                                recommendDialog.show();
                            }
                        } else {
                            // An empty page means the list ran past its end. page goes back to 1
                            // and the first page is requested again, so refreshing wraps around;
                            // an empty first page ends it.
                            if (recommend.getData().getList().size() == 0) {
                                if (page != 1) {
                                    page = 1;
                                    loadRecommend(false);
                                }
                            } else {
                                // Each new page replaces the grid's adapter instead of being
                                // appended to the current one.
                                seriesGrid.setAdapter(new EnquiryRecommendAdapter(context,
                                        R.layout.layout_enquiry_series_item, recommend.getData().getList(), selectedSeriesIds));
                            }
                        }
                        // This runs for every successful response, whichever branch ran above.
                        loading.setVisibility(View.GONE);
                        if (refreshButton != null) {
                            refreshButton.setEnabled(true);
                        }
                        if (recommendLoading != null) {
                            recommendLoading.setVisibility(View.GONE);
                        }
                    }
                });
    }

    // 选中后，发送询价请求
    private void submitInquiry(int seriesId) {
        // Posts a price inquiry for the chosen series, with productId and seller fixed at "0" and
        // the stored name, phone, province and city. The request code is seriesId + 327; for
        // example, series 15 gives 342. Only a network failure is reported to the user.
        inquiryParams = new HashMap<>();
        inquiryParams.put("act", "priceInquiry");
        inquiryParams.put("seriesId", seriesId + "");
        inquiryParams.put("productId", "0");
        inquiryParams.put("seller", "0");
        inquiryParams.put("mobile", phone);
        inquiryParams.put("name", name);
        inquiryParams.put("send", "0");
        inquiryParams.put("provinceId", provinceId + "");
        inquiryParams.put("cityId", cityId + "");

        HttpLoader.postRequest("https://api.carquote.example/services/common/api.php?api=common.PriceInquiry",
                inquiryParams, PriceInquiry.class, seriesId + 327, new HttpLoader.ResponseListener() {
                    @Override
                    public void onGetResponseError(int what, VolleyError error) {
                        MyToast.show(context, "询价提交失败，请检查网络后重试");
                    }

                    @Override
                    public void onGetResponseSuccess(int what, RBResponse response) {

                    }
                });
    }

    /**
     * Dialog views, filled in by bindView when the recommendation dialog is first built and null
     * until then.
     */
    private View recommendLoading;
    private ImageButton refreshButton;
    private ImageView closeButton;
    private GridView seriesGrid;
    /**
     * Built at most once, because loadRecommend creates it only while this field is null.
     */
    private CenterDialog recommendDialog;
    /**
     * The 1-based page of recommended series to request; it goes back to 1 when a later page comes
     * back empty.
     */
    private int page = 1;
    /**
     * Series ids chosen so far, in the order they were chosen and including repeats; the same list
     * is handed to every grid adapter.
     */
    ArrayList<Integer> selectedSeriesIds = new ArrayList<>();

    /**
     * Finishes this screen and opens the succeed screen with the same extras, so pressing back
     * there does not return here. Reached after a verified code, or directly from the not-received
     * button.
     */
    private void openSucceedPage() {
        finish();
        Intent intent = new Intent(this, EnquirySucceedActivity.class);
        intent.putExtras(extras);
        startActivity(intent);
        overridePendingTransition(R.anim.open_in, R.anim.open_out);
    }

    @Override
    public void onClick(View view) {
        // Back closes the screen with the back animation, next verifies the code, not-received
        // skips verification and regain asks for a new code.
        switch (view.getId()) {
            case R.id.imgbtn_left:
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;
            case R.id.tv_next:
                checkCode();
                break;
            case R.id.tv_not_receive:
                openSucceedPage();
                break;
            case R.id.tv_regain:
                sendCode();
                break;
            default:

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView, so the bus stops delivering events to this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each EnquiryEvent1. getEnquiryType is treated as
     * the chosen series id, which is recorded first and then submitted.
     */
    public void onEventMainThread(EnquiryEvent1 event) {
        int seriesId = event.getEnquiryType();
        selectedSeriesIds.add(seriesId);
        submitInquiry(seriesId);
    }

    @Override
    public void refreshData() {
        imgbtn_left.setOnClickListener(this);

        tv_next.setOnClickListener(this);
        tv_not_receive.setOnClickListener(this);
        tv_regain.setOnClickListener(this);
    }

    @Override
    public void initView() {
        // The content view and the binding come first because every view field used below is
        // filled by the bind call.
        setContentView(R.layout.activity_enquiry_phone);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        txt_title.setText("询价成功");

        // getExtras returns null for an intent without extras, and the next line would then fail,
        // so this screen must be started with extras.
        extras = getIntent().getExtras();
        String seriesId = extras.getString("bseries_id", "0");
        String productId = extras.getString("product_id", "0");
        autoType = extras.getString("auto_type", "A");
        price = extras.getString("price", "0");

        // When nothing is stored, phone and name default to empty strings and province and city
        // default to 0.
        phone = SharedPreferencesUitl.getString(context, "phone_enquiry", "");
        name = SharedPreferencesUitl.getString(context, "name_enquiry", "");
        provinceId = SharedPreferencesUitl.getInt(context, "proid", 0);
        cityId = SharedPreferencesUitl.getInt(context, "cityid", 0);

        // Only the masked form is displayed; requests still send the full number.
        tv_phone_num.setText(StringUtils.maskString(phone));
        // Called last because the request reads the price and autoType values set above.
        loadRecommend(true);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white));
    }
}
