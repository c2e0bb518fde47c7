/*
 * Runs a password-reset screen in two steps: the user requests an SMS code by sending a phone
 * number plus the text of a captcha image, then submits that code with a new password. Both
 * requests go through HttpLoader with listener callbacks, and each callback is parsed as
 * NewStatus. back_getcode is a CountDownButton whose isFinish() flag works as a lock: the
 * countdown starts before the SMS request, and every failure path cancels it and sets it back to
 * finished. Editing the phone number or any failed SMS request also releases it. The captcha image
 * is reloaded from the same device-bound URL at start-up, on tap and after SMS failures.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.NewStatus;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.view.CountDownButton;
import com.brarotro.AutoAllDiscounts.ui.view.LoadingDialogUtils;
import com.brarotro.AutoAllDiscounts.utils.LogUtils;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.NetWorkUtils;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;
import com.brarotro.AutoAllDiscounts.utils.UIUtils;

import java.util.HashMap;

public class BackPasswordActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.et_new_pw)
    EditText et_new_pw;
    @BindView(R.id.back_getcode)
    CountDownButton back_getcode;
    @BindView(R.id.back_confirm)
    Button back_confirm;
    @BindView(R.id.imgbtn_left)
    ImageButton imgbtn_left;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.iv_graph_validate)
    ImageView iv_graph_validate;//图形验证码
    @BindView(R.id.et_graph_validate)
    EditText et_graph_validate;
    /**
     * Resolved from R.color.white in setStatusBar and passed to StatusBarUtil.
     */
    private int statusBarColor;
    private String newPassword;
    private String phoneNumber;
    /**
     * Last parsed server reply, overwritten by both the SMS and the reset callbacks.
     */
    private NewStatus status;
    private String mobile;
    private String code;
    private String graphCode;
    /**
     * Created only when the reset request is sent, so it stays null until then; onDestroy passes
     * it to closeDialog either way.
     */
    private Dialog loadingDialog;

    @Override
    public void initView() {
        setContentView(R.layout.acitivity_backpassword);

        ButterKnife.bind(this);

        txt_title.setText("");
        //设置监听
        back_getcode.setOnClickListener(this);
        back_confirm.setOnClickListener(this);
        imgbtn_left.setOnClickListener(this);
        iv_graph_validate.setOnClickListener(this);

        //初始化图形验证码
        String url2 = "https://api.carapp.example/youhui/c4/user-v1/get-captcha?device_id=" + deviceId;
        Glide.with(AutomakerApplication.getContext()).load(url2).placeholder(R.drawable.graph).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_graph_validate);
    }

    /**
     * Watches the phone field: once it holds fewer than 11 characters, a running countdown is
     * stopped and the button is unlocked, so a corrected number can request a new code at once.
     */
    @Override
    public void refreshData() {
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, deleting one digit from an 11-digit number leaves 10 characters,
                // which cancels the countdown.
                if (s.length()<11) {
                    back_getcode.cancel();
                    back_getcode.setText(getString(R.string.gain_check_code));
                    back_getcode.setFinish(true);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_left:
                hideKeyboard();
                finish();
                // Runs after finish() so the closing screen uses the back_in/back_out transition.
                overridePendingTransition(R.anim.back_in,R.anim.back_out);
                break;
            case R.id.back_getcode://获取短信验证码
                requestSmsCode();
                break;
            case R.id.iv_graph_validate://刷新图形验证码
                // Tapping the image reloads it; with caching off, a new captcha image is fetched.
                String url2 = "https://api.carapp.example/youhui/c4/user-v1/get-captcha?device_id=" + deviceId;
                Glide.with(this).load(url2).placeholder(R.drawable.graph).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_graph_validate);
                break;
             case R.id.back_confirm://重置密码
                 resetPassword();
                 break;
        }
    }

    /**
     * Each check fails with its own toast, in this order: network, phone format, non-empty
     * captcha, then the countdown lock. Only when all pass does it start the countdown and send
     * the GET request.
     */
    private void requestSmsCode() {
        //获取文本框的手机号
        phoneNumber = et_phone.getText().toString().trim();
        graphCode = et_graph_validate.getText().toString().trim();
        if (NetWorkUtils.isNetworkConnected(this)) {//检查网络
            if (NetWorkUtils.isMobileNumber(phoneNumber)) {//判断手机号码
                if (!graphCode.isEmpty()) {//判断图形验证码不能为空
                    // If a countdown is still running, a repeat tap silently does nothing, so one
                    // countdown allows only one request.
                    if (back_getcode.isFinish()) {//未读秒允许点击（未操作）
                        // The countdown starts before the request is sent, so taps while the
                        // request is pending are already blocked by the lock.
                        back_getcode.start();//读秒中禁止点击（已操作）
                        // Saves the number under "str_phone_number" before the reply arrives, so
                        // it is stored even when the request later fails.
                        SharedPreferencesUitl.putString2(context, "str_phone_number", phoneNumber);
                        HashMap<String, String> hahsMap = new HashMap<>();
                        hahsMap.put("act", "get-mobile-code");
                        hahsMap.put("mobile", phoneNumber);
                        hahsMap.put("device_id", deviceId);
                        hahsMap.put("type", "getPW");
                        hahsMap.put("captcha", graphCode);
                        HttpLoader.getRequestWithFlag("https://api.carapp.example/youhui/c4/user-v1/execute",
                                hahsMap, NewStatus.class,253, new HttpLoader.ResponseListener() {
                                    @Override
                                    public void onGetResponseError(int flag, VolleyError error) {
                                        LogUtils.log("解析失败");
                                        back_getcode.cancel();
                                        back_getcode.setText(getString(R.string.gain_check_code));
                                        back_getcode.setFinish(true);
                                        MyToast.show(context, "获取验证码失败，请重试");
                                        String url2 = "https://api.carapp.example/youhui/c4/user-v1/get-captcha?device_id=" + deviceId;
                                        Glide.with(BackPasswordActivity.this).load(url2).placeholder(R.drawable.graph).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_graph_validate);
                                    }

                                    @Override
                                    public void onGetResponseSuccess(int flag, RBResponse response) {
                                        status = ((NewStatus) response);
                                        // Code 200 with status false shows the server message but
                                        // keeps the countdown running; only a non-200 code
                                        // releases the lock and reloads the captcha.
                                        if (status.getCode() == 200) {
                                            if (status.isStatus()) {
                                                    MyToast.show(context, "短信已发送，请注意查收");
                                            } else {
                                                MyToast.show(context, status.getMessage());
                                            }
                                        }
                                        else {
                                            back_getcode.cancel();
                                            back_getcode.setText(getString(R.string.gain_check_code));
                                            back_getcode.setFinish(true);
                                            MyToast.show(context, status.getMessage());
                                            //初始化图形验证码
                                            String url2 = "https://api.carapp.example/youhui/c4/user-v1/get-captcha?device_id=" + deviceId;
                                            Glide.with(BackPasswordActivity.this).load(url2).placeholder(R.drawable.graph).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_graph_validate);
                                        }
                                    }
                                },false);
                    }
                } else {
                    MyToast.show(context, UIUtils.getString2(R.string.code_graph_validate));
                }
            } else {
                MyToast.show(context, UIUtils.getString2(R.string.phone_number_no_exists));
            }
        } else {
            MyToast.show(context, UIUtils.getString2(R.string.no_network));
        }
    }

    /**
     * Checks the same network, phone and captcha conditions as requestSmsCode, then password
     * format and a non-empty SMS code. The POST body holds only act, mobile, password and code.
     */
    private void resetPassword() {
        newPassword = et_new_pw.getText().toString().trim();
        code = et_code.getText().toString().trim();
        mobile = et_phone.getText().toString().trim();
        graphCode = et_graph_validate.getText().toString().trim();
        if (NetWorkUtils.isNetworkConnected(this)) {
            if (NetWorkUtils.isMobileNumber(mobile)) {
                if (!graphCode.isEmpty()) {
                    if (NetWorkUtils.isPassword(newPassword)) {
                        if (!code.isEmpty()) {
                            // params is not declared in this class and may hold entries from
                            // earlier use; clearing it first keeps only this request's four keys.
                            params.clear();
                            params.put("act", "reset-password");
                            params.put("mobile", mobile);
                            params.put("password", newPassword);
                            params.put("code", code);
                            // The dialog is shown while the POST is pending; both callbacks close
                            // it before showing their toast.
                            loadingDialog = LoadingDialogUtils.createLoadingDialog(this, "加载中...");
                            HttpLoader.postRequest("https://api.carapp.example/youhui/c4/user-v1/execute",
                                    params, NewStatus.class,269, new HttpLoader.ResponseListener() {
                                        @Override
                                        public void onGetResponseError(int flag, VolleyError error) {
                                            LoadingDialogUtils.closeDialog(loadingDialog);
                                            MyToast.show(context, "重置密码失败，请重试");
                                        }

                                        @Override
                                        public void onGetResponseSuccess(int flag, RBResponse response) {
                                            status = ((NewStatus) response);
                                            // Closed before the toast and before any finish(), so
                                            // no dialog is left open when the screen closes.
                                            LoadingDialogUtils.closeDialog(loadingDialog);
                                            // The server message is shown, and the screen closes
                                            // only when the status field reports success.
                                            MyToast.show(context, status.getMessage());
                                            // Only the status flag decides success here; unlike
                                            // the SMS callback, the code field is not checked.
                                            if (status.isStatus()) {
                                                finish();
                                            }
                                    }
                            });
                        } else {
                            MyToast.show(context, UIUtils.getString2(R.string.code_error));
                        }
                    } else {
                        MyToast.show(context, UIUtils.getString2(R.string.password_error));
                    }
                } else {
                    MyToast.show(context, UIUtils.getString2(R.string.code_graph_validate));
                }
            } else {
                MyToast.show(context, UIUtils.getString2(R.string.phone_number_no_exists));
            }
        } else {
            MyToast.show(context, UIUtils.getString2(R.string.no_network));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁计时器
        if (!back_getcode.isFinish()) {
            back_getcode.cancel();
        }
        // Also covers a pending reset request; loadingDialog may still be null if no reset was
        // sent.
        LoadingDialogUtils.closeDialog(loadingDialog);
    }

    @Override
    protected void setStatusBar() {
        statusBarColor = getResources().getColor(R.color.white);
        StatusBarUtil.setColor(this, statusBarColor);
    }

    /**
     * Hides the soft keyboard before the screen closes, but only if the input method is active and
     * a focused view with a window token exists.
     */
    private void hideKeyboard(){
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // getCurrentFocus() is null when no view has focus, so it is checked before its window
        // token is read.
        if (imm.isActive() && getCurrentFocus()!=null){
            if (getCurrentFocus().getWindowToken()!=null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
