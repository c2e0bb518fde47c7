/*
 * Runs a login screen where the user signs in with a phone number and an SMS verification code.
 * createView inflates and binds the layout, then reads the device id and any cached ad JSON;
 * initData wires the click listeners and a phone-field watcher. Tapping get_code checks the
 * number, starts the countdown and calls sendVerifyCode. Tapping but_comment calls login, which
 * posts the number and code and stores the returned session values in preferences. It then either
 * finishes the activity or, when ad JSON was cached, calls openAdPage. deviceId and adJson are
 * filled in createView, so every click path depends on it having run first.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.AdPager;
import com.brarotro.AutoAllDiscounts.bean.NewStatus;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.Register;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.activity.CommunityDetailsActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.StaticPageActivity;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.eventbus.HomeRefreshEvent;
import com.brarotro.AutoAllDiscounts.ui.eventbus.LoginEvent;
import com.brarotro.AutoAllDiscounts.ui.view.CountDownButton;
import com.brarotro.AutoAllDiscounts.ui.view.LoadingDialogUtils;
import com.brarotro.AutoAllDiscounts.utils.AppInfoUtil;
import com.brarotro.AutoAllDiscounts.utils.ButtonUtil;
import com.brarotro.AutoAllDiscounts.utils.GsonUtil;
import com.brarotro.AutoAllDiscounts.utils.LogUtils;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.NetWorkUtils;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.UIUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class FynamicLoginFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.tv_agreement)
    TextView tv_agreement;
    @BindView(R.id.but_comment)
    Button but_comment;
    @BindView(R.id.get_code)
    CountDownButton get_code;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.cb)
    CheckBox cb;
    /**
     * Shared between onClick and the request methods; sendVerifyCode reads this field rather than
     * the EditText, so onClick must set it before calling it.
     */
    private String phoneNumber;
    private String checkCode;
    private Intent agreementIntent;
    /**
     * Holds the last login response so the success callback can read its code, message and data.
     */
    private Register register;
    private String deviceId;
    /**
     * Created in login and dismissed either by the response callbacks or by onDestroy.
     */
    private Dialog loadingDialog;
    /**
     * Empty string when no "ad" preference exists; login uses it to choose between finishing the
     * activity and calling openAdPage.
     */
    private String adJson;
    /**
     * Parsed only when adJson is non-empty and stays null otherwise; openAdPage dereferences it,
     * which is why login calls that method only on the non-empty branch.
     */
    private AdPager.DataBean adData;
    /**
     * Recomputed on each send attempt from the current phone number and device id.
     */
    private String token;

    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        // Without network the method only shows a toast, so no request is sent.
        if (NetWorkUtils.isNetworkAvailable(context)) {
            if (!NetWorkUtils.isPhoneValid(phoneNumber)) {
                MyToast.showShortToast(context, UIUtils.getString2(R.string.phone_number_no_exists));
            } else {
                // The token is the lowercased AppInfoUtil.md5 of the phone number, a fixed string
                // and the device id, concatenated in that order; the server request below carries
                // it.
                token = AppInfoUtil.md5(phoneNumber + "API_SALT_PLACEHOLDER" + deviceId).toLowerCase();
                if (get_code.isFinish()) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("act", "get-mobile-code");
                    map.put("mobile", phoneNumber);
                    map.put("device_id", deviceId);
                    map.put("type", "fast");
                    map.put("token", token);
                    HttpLoader.getRequestWithFlag("https://gateway.example/youhui/c4/user-v1/execute", map, NewStatus.class, 253, new HttpLoader.ResponseListener() {
                        @Override
                        public void onGetResponseError(int requestCode, VolleyError error) {
                            // A transport failure is logged, the countdown started in onClick is
                            // cancelled and the user is told to retry.
                            LogUtils.logError("请求失败");
                            get_code.reset();
                            get_code.setText(getString(R.string.gain_check_code));
                            get_code.setFinish(true);
                            MyToast.showToast(context, "请求失败，请重试");
                        }

                        @Override
                        public void onGetResponseSuccess(int requestCode, RBResponse response) {
                            NewStatus newStatus = (NewStatus) response;
                            // A 200 code with a true status shows a fixed confirmation; a 200 code
                            // with a false status shows the server's message instead.
                            if (newStatus.getCode() == 200) {
                                if (newStatus.isStatus()) {
                                    MyToast.showToast(context, "短信已发送，请注意查收");
                                } else {
                                    MyToast.showToast(context, newStatus.getMessage());
                                }
                            } else {
                                // Any code other than 200 puts the button back to its initial
                                // label and finished state, cancelling the countdown so the user
                                // can request a code again at once.
                                get_code.reset();
                                get_code.setText(getString(R.string.gain_check_code));
                                get_code.setFinish(true);
                                MyToast.showToast(context, newStatus.getMessage());
                            }

                        }
                    }, false);
                }
            }
        } else {
            MyToast.showToast(context, UIUtils.getString2(R.string.no_network));
        }
    }

    /**
     * Re-reads both fields on every call. It checks network, phone format, a non-empty code and
     * the agreement checkbox, in that order, before any request goes out.
     */
    private void login() {
        phoneNumber = et_phone.getText().toString().trim();
        checkCode = et_code.getText().toString().trim();
        if (NetWorkUtils.isNetworkAvailable(getActivity())) {
            if (!NetWorkUtils.isPhoneValid(phoneNumber)) {
                MyToast.showToast(getActivity(), UIUtils.getString2(R.string.phone_number_no_exists));
                // onClick made the button unfocusable before calling login; this branch gives
                // focus back so the user can retry.
                but_comment.setFocusable(true);
            } else if (checkCode.isEmpty()) {
                MyToast.showToast(getActivity(), UIUtils.getString2(R.string.code_error));
                but_comment.setFocusable(true);
            } else if (!cb.isChecked()) {
                MyToast.showToast(context, "请同意并勾选汽车优惠大全网络服务使用协议");
            } else {
                // params is a shared map, so it is cleared first to keep keys from an earlier
                // request out of this one.
                params.clear();
                params.put("act", "fast-login");
                params.put("device_id", deviceId);
                params.put("mobile", phoneNumber);
                params.put("code", checkCode);
                params.put("source", "app");
                loadingDialog = LoadingDialogUtils.showLoadingDialog(getActivity(), "加载中...");
                HttpLoader.postRequest("https://gateway.example/youhui/c4/user-v1/execute", params, Register.class, 257, new HttpLoader.ResponseListener() {
                    @Override
                    public void onGetResponseError(int requestCode, VolleyError error) {
                        // On failure the dialog is closed and the button re-enabled, with no
                        // message shown.
                        LoadingDialogUtils.dismissLoadingDialog(loadingDialog);
                        but_comment.setFocusable(true);
                    }

                    @Override
                    public void onGetResponseSuccess(int requestCode, RBResponse response) {
                        register = (Register) response;
                        LoadingDialogUtils.dismissLoadingDialog(loadingDialog);
                        if (register.getCode() == 200) {
                            // Saves the four session values from the response data under fixed
                            // preference keys for use elsewhere in the app.
                            SharedPreferencesUitl.putString2(context, "token", register.getData().getToken());
                            SharedPreferencesUitl.putString2(context, "session_id", register.getData().getSession_id());
                            SharedPreferencesUitl.putString2(context, "cheshi_token", register.getData().getCheshi_token());
                            SharedPreferencesUitl.putString2(context, "user_name", register.getData().getUsername());
                            EventBus.getDefault().post(new LoginEvent("更新"));
                            EventBus.getDefault().post(new HomeRefreshEvent(4, -1, false, ""));
                            // Closes the JVerification one-click login page in case it is still
                            // open over this screen.
                            JVerificationInterface.dismissLoginAuthActivity();
                            // Example: with no "ad" preference, adJson is "" and the screen closes
                            // with the back animation; with cached ad JSON, openAdPage runs and
                            // decides what opens next.
                            if (adJson.equals("")) {
                                MyToast.showShortToast(context, "恭喜您登录成功");
                                getActivity().finish();
                                getActivity().overridePendingTransition(R.anim.back_in, R.anim.back_out);
                            } else {
                                openAdPage();
                            }
                        } else {
                            MyToast.showToast(context, register.getMessage());
                        }
                        // Runs for both success and server-reported failure, so the button is
                        // always usable again after a response.
                        but_comment.setFocusable(true);
                    }
                });
            }
        } else {
            MyToast.showToast(context, UIUtils.getString2(R.string.no_network));
        }
    }

    @Override
    public void initData() {
        tv_agreement.setOnClickListener(this);
        but_comment.setOnClickListener(this);
        get_code.setOnClickListener(this);
        // Only afterTextChanged does work; the other two callbacks are required by the interface.
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: deleting one digit from an 11-digit number leaves 10 characters, so any
                // running countdown is cancelled and the button shows its initial label again.
                if (s.length() < 11) {
                    get_code.reset();
                    get_code.setText(getString(R.string.gain_check_code));
                    get_code.setFinish(true);
                }
            }
        });
    }

    @Override
    public View createView() {
        View rootView = View.inflate(context, R.layout.fragment_fynamic_login, null);
        ButterKnife.bind(this, rootView);
        // Read once here and reused by both the verification-code and login requests.
        deviceId = AppInfoUtil.getUniqueId(getActivity());
        adJson = SharedPreferencesUitl.getString(context, "ad", "");
        if (!adJson.equals("")) {
            // Parsing happens only when cached JSON exists, which leaves adData null for the empty
            // case.
            adData = GsonUtil.fromJson2(adJson, AdPager.DataBean.class);
        }
        return rootView;
    }

    /**
     * Posts to the address held in adData.getCate() with no parameters. On any parsed response,
     * whatever its code, it finishes this activity and opens CommunityDetailsActivity with the
     * ad's url and an "ad" flag set to true. On a transport error nothing happens and the screen
     * stays open.
     */
    public void openAdPage() {
        HttpLoader.postRequest(adData.getCate(), null, NewStatus.class, 372, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                NewStatus newStatus = (NewStatus) response;
                if (newStatus.getCode() == 200) {
                    MyToast.showToast(context, "恭喜您存入成功");
                } else {
                    MyToast.showToast(context, newStatus.getMessage());
                }
                getActivity().finish();
                Intent intent = new Intent(getActivity(), CommunityDetailsActivity.class);
                intent.putExtra("url", adData.getUrl());
                intent.putExtra("ad", true);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // ButtonUtil.isFastClick drops taps that come too close together, so one tap cannot fire a
        // second login or code request.
        if (ButtonUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.but_comment:
                // Focus stays off until login's validation branches or its response callbacks turn
                // it back on.
                but_comment.setFocusable(false);
                login();
                break;
            case R.id.get_code:
                // Stored in the field because sendVerifyCode reads phoneNumber instead of the
                // EditText.
                phoneNumber = et_phone.getText().toString().trim();
                if (NetWorkUtils.isPhoneValid(phoneNumber)) {
                    // The countdown starts before the request is sent; a non-200 response or a
                    // failed request in sendVerifyCode cancels it again.
                    get_code.startCountDown();
                    sendVerifyCode();
                } else {
                    MyToast.showToast(context, UIUtils.getString2(R.string.phone_number_no_exists));
                }
                break;
            case R.id.tv_agreement:
                // Opens the service agreement page in StaticPageActivity, passing the page address
                // and a title as extras.
                agreementIntent = new Intent(getActivity(), StaticPageActivity.class);
                agreementIntent.putExtra("url", "https://pages.example/service_daohang198.html");
                agreementIntent.putExtra("title", "服务协议");
                startActivity(agreementIntent);
                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a countdown that is still running, so it does not keep going after the fragment
        // is gone.
        if (!get_code.isFinish()) {
            get_code.reset();
        }
        // Closes a loading dialog left open if the fragment is destroyed while a login request is
        // in progress.
        LoadingDialogUtils.dismissLoadingDialog(loadingDialog);
    }
}
