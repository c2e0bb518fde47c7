/*
 * Runs the sign-up screen, where the user enters a phone number, a typed image captcha, an SMS
 * code and a password. The activity makes two kinds of call to one endpoint: a get-mobile-code GET
 * and a register POST. initView binds the views, adds a phone watcher and loads the first captcha
 * image, and refreshData attaches the one click handler that routes every tap. Every captcha load
 * and every request carries the same deviceId. The countdown state of register_getcode is shared
 * by the SMS request, its callback, the phone watcher and onDestroy, and each of them can start or
 * stop it.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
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
import com.brarotro.AutoAllDiscounts.bean.Register;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.eventbus.FinishEvent;
import com.brarotro.AutoAllDiscounts.ui.view.CountDownButton;
import com.brarotro.AutoAllDiscounts.ui.view.LoadingDialogUtils;
import com.brarotro.AutoAllDiscounts.utils.LogUtils;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.NetWorkUtils;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;
import com.brarotro.AutoAllDiscounts.utils.UIUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class MeRegisterActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.register_phone)
    EditText register_phone;
    @BindView(R.id.register_code)
    EditText me_register_code;
    @BindView(R.id.register_password)
    EditText register_password;
    @BindView(R.id.register_getcode)
    CountDownButton register_getcode;
    @BindView(R.id.me_ib_register)
    Button me_ib_register;
    @BindView(R.id.register_user_agreement)
    TextView register_user_agreement;
    @BindView(R.id.imgbtn_left)
    ImageButton imgbtn_left;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.et_graph_validate)
    EditText et_graph_validate;
    @BindView(R.id.iv_graph_validate)
    ImageView iv_graph_validate;
    private Intent agreementIntent;
    private int statusBarColor;
    /**
     * phone, password, code and graphCode are re-read from the inputs at the start of each action,
     * so between taps they hold the last submitted values, not the live text.
     */
    private String phone;
    private String password;
    private String code;
    private Register registerResult;
    /**
     * Created only in submitRegister, after every check has passed; it is closed by both request
     * callbacks and by onDestroy.
     */
    private Dialog loadingDialog;
    private String graphCode;

    @Override
    public void onClick(View v) {
        // The five clickable views share this listener, which refreshData registers, so the view
        // id alone picks the action; any other id falls through and does nothing.
        switch (v.getId()) {
            case R.id.register_getcode:
                requestSmsCode();
                break;
            case R.id.me_ib_register:
                submitRegister();
                break;
            case R.id.register_user_agreement:
                // A new intent is built on each tap, and StaticPageActivity receives the page
                // address and title as the "url" and "title" extras.
                agreementIntent = new Intent(context, StaticPageActivity.class);
                agreementIntent.putExtra("url", "http://app.autodeals.example/service.html");
                agreementIntent.putExtra("title", "服务协议");
                startActivity(agreementIntent);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
                break;
            case R.id.imgbtn_left:
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;
            case R.id.iv_graph_validate:
                LogUtils.log("https://api.autodeals.example/youhui/c4/user-v1/get-captcha?device_id=" + deviceId + "device_id");
                // Every captcha load uses the same URL, so both Glide caches are turned off;
                // otherwise Glide would show the stored image instead of fetching a new captcha.
                Glide.with(this).load("https://api.autodeals.example/youhui/c4/user-v1/get-captcha?device_id=" + deviceId)
                        .placeholder(R.drawable.graph).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_graph_validate);
                break;
        }
    }

    /**
     * 提交注册信息
     */
    private void submitRegister() {
        password = register_password.getText().toString().trim();
        code = me_register_code.getText().toString().trim();
        phone = register_phone.getText().toString().trim();
        graphCode = et_graph_validate.getText().toString().trim();
        // The network check comes first, so when the device is offline the no_network toast is
        // shown even if the fields are also invalid.
        if (NetWorkUtils.isNetworkConnected(MeRegisterActivity.this)) {
            // The checks run in a fixed order, and the first one that fails shows its toast and
            // sends nothing; for example, a valid phone and password with an empty captcha field
            // show code_graph_validate even if the SMS code is also empty.
            if (!NetWorkUtils.isMobileNumber(phone)) {
                MyToast.show(context, UIUtils.getString2(R.string.phone_number_no_exists));
            } else if (!NetWorkUtils.isValidPassword(password)) {
                MyToast.show(context, UIUtils.getString2(R.string.password_error));
            } else if (graphCode.isEmpty()) {
                MyToast.show(context, UIUtils.getString2(R.string.code_graph_validate));
            } else if (code.isEmpty()) {
                MyToast.show(context, UIUtils.getString2(R.string.code_error));
            }
            else {
                // The dialog opens just before the request goes out, and it is closed in both
                // callbacks so it cannot stay on screen after a reply.
                loadingDialog = LoadingDialogUtils.createLoadingDialog(this, "加载中...");
                HashMap<String, String> params = new HashMap<>();
                params.put("act", "register");
                params.put("mobile",phone);
                params.put("device_id", deviceId);
                params.put("password", password);
                params.put("source", "app");
                params.put("code",code);
                // Register.class tells the loader which response type to build, which is what
                // makes the cast in the success callback valid.
                HttpLoader.postRequest("https://api.autodeals.example/youhui/c4/user-v1/execute", params, Register.class, 252, new HttpLoader.ResponseListener() {
                    @Override
                    public void onGetResponseSuccess(int identify, RBResponse response) {
                        registerResult = (Register) response;
                        LoadingDialogUtils.closeDialog(loadingDialog);
                        if (registerResult != null) {
                            // On success the screen closes with the back animation; on refusal it
                            // stays open and shows the server's message.
                            if (registerResult.isStatus() && registerResult.getData() != null) {
                                // The three tokens are saved only when registration succeeds.
                                SharedPreferencesUitl.putString2(context, "token", registerResult.getData().getToken());
                                SharedPreferencesUitl.putString2(context, "session_id", registerResult.getData().getSession_id());
                                SharedPreferencesUitl.putString2(context, "cheshi_token", registerResult.getData().getCheshi_token());
                                EventBus.getDefault().post(new FinishEvent());
                                MyToast.show(context, "注册成功");
                                finish();
                                overridePendingTransition(R.anim.back_in, R.anim.back_out);

                            } else {
                                MyToast.show(context, registerResult.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onGetResponseError(int identify, VolleyError error) {
                        // On a transport error the dialog is closed and a toast is shown.
                        LoadingDialogUtils.closeDialog(loadingDialog);
                        MyToast.show(context, "请求失败");
                    }
                });

            }
        } else
            MyToast.show(context, UIUtils.getString2(R.string.no_network));

    }

    /**
     * 获取短信验证码
     */
    private void requestSmsCode() {
        phone = register_phone.getText().toString().trim();
        graphCode = et_graph_validate.getText().toString().trim();

        if (NetWorkUtils.isNetworkConnected(MeRegisterActivity.this)) {
            if (!NetWorkUtils.isMobileNumber(phone))
                MyToast.show(context, UIUtils.getString2(R.string.phone_number_no_exists));
            else if (graphCode.isEmpty()) {
                MyToast.show(context, UIUtils.getString2(R.string.code_graph_validate));
            }else {
                // isFinish() being false means the countdown is still running, so the tap is
                // ignored and no second SMS request goes out until the countdown ends or is reset;
                // the countdown starts before the request is sent.
                if (register_getcode.isFinish()) {
                    register_getcode.start();
                } else {
                    return;
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("act","get-mobile-code");
                params.put("mobile", phone);
                params.put("device_id",deviceId);
                params.put("type", "reg");
                params.put("captcha", graphCode);
                HttpLoader.getRequestWithFlag("https://api.autodeals.example/youhui/c4/user-v1/execute", params, NewStatus.class, 253, new HttpLoader.ResponseListener() {
                    @Override
                    public void onGetResponseSuccess(int identify, RBResponse response) {
                        NewStatus newStatus = (NewStatus) response;
                        // The reply has two levels. Code 200 with status true means the SMS was
                        // sent. Code 200 with status false shows the message, but the countdown
                        // keeps running. Any other code resets the button, shows the message and
                        // reloads the captcha so that a fresh one can be typed.
                        if (newStatus.getCode() == 200) {
                            if (newStatus.isStatus()) {
                                MyToast.show(context, "短信已发送，请注意查收");
                            } else {
                                MyToast.show(context, newStatus.getMessage());
                            }
                        } else {
                            register_getcode.cancel();
                            register_getcode.setText(getString(R.string.gain_check_code));
                            register_getcode.setFinish(true);
                            MyToast.show(context, newStatus.getMessage());

                            Glide.with(getApplicationContext()).load("https://api.autodeals.example/youhui/c4/user-v1/get-captcha?device_id=" + deviceId)
                                    .placeholder(R.drawable.graph).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_graph_validate);
                        }
                    }

                    @Override
                    public void onGetResponseError(int identify, VolleyError error) {
                        // On failure the countdown is reset and the user is told to retry.
                        LogUtils.log("请求失败");
                        register_getcode.cancel();
                        register_getcode.setText(getString(R.string.gain_check_code));
                        register_getcode.setFinish(true);
                        MyToast.show(context, "请求失败，请重试");
                    }
                }, false);
            }

        } else
            MyToast.show(context, UIUtils.getString2(R.string.no_network));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A countdown that is still running is cancelled so that it does not keep ticking on a
        // destroyed screen.
        if (!register_getcode.isFinish()) {
            register_getcode.cancel();
        }
        // This also closes the dialog if a register request is still waiting for its reply.
        LoadingDialogUtils.closeDialog(loadingDialog);
    }


    @Override
    public void refreshData() {
        // These calls use the bound view fields, so they need the views to be bound first.
        imgbtn_left.setOnClickListener(this);
        register_getcode.setOnClickListener(this);
        me_ib_register.setOnClickListener(this);
        register_user_agreement.setOnClickListener(this);
        iv_graph_validate.setOnClickListener(this);
    }

    @Override
    public void initView() {
        // The layout must be set before ButterKnife.bind, because binding looks up each view in
        // the current content view.
        setContentView(R.layout.me_register_activity);
        ButterKnife.bind(this);
        txt_title.setText("");
        // 用户服务协议
        register_user_agreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // 手机号不足11位时重置验证码按钮
        register_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, if an 11-digit number has one digit deleted, the length drops to 10
                // and the button is reset, so a corrected number can request a code at once.
                if (s.length() < 11) {
                    register_getcode.cancel();
                    register_getcode.setText(getString(R.string.gain_check_code));
                    register_getcode.setFinish(true);
                }
            }
        });

        LogUtils.log(deviceId + "device_id");
        // The first captcha is loaded when the screen opens, with caching off as in the tap
        // handler.
        Glide.with(this).load("https://api.autodeals.example/youhui/c4/user-v1/get-captcha?device_id=" + deviceId)
                .placeholder(R.drawable.graph).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_graph_validate);

    }

    @Override
    protected void setStatusBar() {
        // 状态栏颜色
        statusBarColor = getResources().getColor(R.color.white);
        StatusBarUtil.setColor(this, statusBarColor);
    }

}
