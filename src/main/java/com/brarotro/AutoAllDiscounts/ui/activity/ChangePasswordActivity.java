/*
 * Lets the user set a new password after proving control of the phone number passed in the Intent.
 * The screen loads an image captcha tied to deviceId. Tapping the get-code button starts the
 * CountDownButton and asks the server to text an SMS code, sending the captcha with the request.
 * Submitting checks the captcha, SMS code and password locally, then posts the new password and
 * SMS code; a success status closes the screen. refreshData attaches listeners to the views bound
 * in initView, so it depends on initView having run.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.view.View;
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
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.view.CountDownButton;
import com.brarotro.AutoAllDiscounts.utils.ButtonUtil;
import com.brarotro.AutoAllDiscounts.utils.LogUtils;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.NetWorkUtils;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;
import com.brarotro.AutoAllDiscounts.utils.StringUtils;
import com.brarotro.AutoAllDiscounts.utils.UIUtils;

import java.util.HashMap;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.txt_title)
    TextView tv_title_content;
    @BindView(R.id.tv_commit)
    TextView tv_commit;
    @BindView(R.id.tv_phone_num)
    TextView tv_phone_num;
    @BindView(R.id.imgbtn_left)
    ImageButton iv_back;
    @BindView(R.id.news_pw)
    EditText news_pw;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.get_code)
    CountDownButton get_code;
    @BindView(R.id.iv_graph_validate)
    ImageView iv_graph_validate;
    @BindView(R.id.et_graph_validate)
    EditText et_graph_validate;
    /**
     * Comes from the Intent extra "phoneNum" and may be null if the extra is absent. It is shown
     * masked, and requestSmsCode checks it with isPhoneNumber before sending it.
     */
    private String phoneNum;
    /**
     * Written by both the commit branch of onClick and requestSmsCode. Each reads the captcha box
     * again, so a stale value is never reused.
     */
    private String graphCode;
    private int statusBarColor;

    // 重置密码
    private void modifyPassword(String newPassword, String smsCode) {
        // Without a network only a toast is shown and no request is made.
        if (!NetWorkUtils.isNetworkAvailable(ChangePasswordActivity.this)) {
            UIUtils.showToast("当前没有可用的网络,请稍后重试");
        } else {
            // params is a map held outside this method and reused between requests. Clearing it
            // first keeps keys from an earlier request out of this one.
            params.clear();
            params.put("act", "modify-password");
            params.put("password", newPassword);
            params.put("code", smsCode);
            String url = "https://api.example/youhui/c4/user-v1/execute";
            HttpLoader.postRequest(url, params, NewStatus.class, 265, new HttpLoader.ResponseListener() {
                @Override
                public void onGetResponseSuccess(int requestCode, RBResponse response) {
                    NewStatus status = (NewStatus) response;
                    // Success needs two things: HTTP-style code 200 and isStatus() true. The
                    // server's message is toasted in every outcome. Calling finish() first does
                    // not stop the toast, because finish only schedules the close.
                    if (status.getCode() == 200) {
                        String message = status.getMessage();
                        boolean status1 = status.isStatus();
                        if (status1) {
                            finish();
                        }
                        MyToast.show(context, message);
                    } else {
                        MyToast.show(context, status.getMessage());
                    }
                }

                @Override
                public void onGetResponseError(int requestCode, VolleyError error) {
                    LogUtils.print("请求失败");
                    MyToast.show(context, UIUtils.getString2(R.string.no_network));
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // ButtonUtil.checkFastClick, with its 1000 ms window, gates every button below, so a
        // flagged repeat click does nothing at all.
        if (ButtonUtil.checkFastClick(-1, 1000L)) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_graph_validate:
                // Both caches are turned off, so each tap fetches a new captcha image instead of
                // showing the cached one.
                Glide.with(this)
                        .load("https://api.example/youhui/c4/user-v1/get-captcha?device_id=" + deviceId)
                        .placeholder(R.drawable.graph)
                        .skipMemoryCache(true)  //去除内存缓存
                        .diskCacheStrategy(DiskCacheStrategy.NONE)   //去除硬盘缓存
                        .into(iv_graph_validate);
                //获取验证码
                break;
            case R.id.get_code:
                requestSmsCode();
                break;

            case R.id.imgbtn_left:
                this.finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;

            case R.id.tv_commit:
                // The checks run in order: captcha, then SMS code, then password format. Only the
                // first failure is toasted; for example, an empty captcha and an empty code give
                // only the captcha toast. Here the captcha is only checked for presence, because
                // modifyPassword sends just the password and the code.
                String newPassword = news_pw.getText().toString().trim();
                String smsCode = code.getText().toString().trim();
                graphCode = et_graph_validate.getText().toString().trim();
                if (graphCode.isEmpty()) {
                    MyToast.show(context, UIUtils.getString2(R.string.code_graph_validate));
                } else if (smsCode.isEmpty()) {
                    MyToast.show(context, UIUtils.getString2(R.string.code_error));
                } else if (!NetWorkUtils.isPasswordValid(newPassword)) {
                    MyToast.show(context, UIUtils.getString2(R.string.password_error));
                } else {
                    modifyPassword(newPassword, smsCode);
                }

                break;
        }
    }

    // 获取验证码
    private void requestSmsCode() {
        // The captcha box is read again here, since the user may have typed it after the last
        // submit attempt.
        graphCode = et_graph_validate.getText().toString().trim();
        // 可用网络
        if (NetWorkUtils.isNetworkAvailable(ChangePasswordActivity.this)) {
            // The phone number is checked before the captcha, so a bad number hides any captcha
            // problem.
            boolean phoneNumber = NetWorkUtils.isPhoneNumber(phoneNum);
            if (!phoneNumber) {//手机号不存在
                MyToast.show(context, UIUtils.getString2(R.string.phone_number_no_exists));
            } else if (graphCode.isEmpty()) {
                MyToast.show(context, UIUtils.getString2(R.string.code_graph_validate));
            } else {
                // While the countdown runs, isFinished() is false and taps are ignored, which
                // stops duplicate SMS requests. The countdown starts before the request, so a
                // rejected request has to undo it, as the non-200 branch does.
                if (get_code.isFinished()) {
                    get_code.start();
                    // The request uses a fresh local map rather than the shared params, so this
                    // request cannot change the state modifyPassword depends on.
                    HashMap<String, String> codeParams = new HashMap<>();
                    codeParams.put("act", "get-mobile-code");
                    codeParams.put("mobile", phoneNum);
                    codeParams.put("device_id", deviceId);
                    codeParams.put("type", "getPW");
                    codeParams.put("captcha", graphCode);
                    String codeUrl = "https://api.example/youhui/c4/user-v1/execute";
                    HttpLoader.getRequestWithFlag(codeUrl, codeParams, NewStatus.class,
                            253, new HttpLoader.ResponseListener() {
                                @Override
                                public void onGetResponseSuccess(int requestCode, RBResponse response) {
                                    NewStatus status = (NewStatus) response;
                                    // When the code is 200 but the status is false, the message is
                                    // toasted and the countdown keeps running. Only a non-200 code
                                    // restores the button and loads a new captcha.
                                    if (status.getCode() == 200) {
                                        if (status.isStatus()) {
                                            MyToast.show(context, "短信已发送，请注意查收");
                                        } else {
                                            MyToast.show(context, status.getMessage());
                                        }
                                    } else {
                                        // All three steps run so that the next tap passes the
                                        // isFinished() gate and shows the normal label again.
                                        get_code.reset();
                                        get_code.setText(getString(R.string.gain_check_code));
                                        get_code.setFinish(true);
                                        MyToast.show(context, status.getMessage());
                                        Glide.with(ChangePasswordActivity.this)
                                                .load("https://api.example/youhui/c4/user-v1/get-captcha?device_id=" + deviceId)
                                                .placeholder(R.drawable.graph)
                                                .skipMemoryCache(true)  //去除内存缓存
                                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                .into(iv_graph_validate);
                                    }
                                }

                                @Override
                                public void onGetResponseError(int requestCode, VolleyError error) {
                                    // A network failure resets the countdown, as a non-200 code
                                    // does, and the user is told to retry.
                                    LogUtils.print("请求失败");
                                    get_code.reset();
                                    get_code.setText(getString(R.string.gain_check_code));
                                    get_code.setFinish(true);
                                    MyToast.show(context, "请求失败，请重试");
                                }
                            }, false);
                }

            }
        } else {
            MyToast.show(context, UIUtils.getString2(R.string.no_network));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A countdown still running is reset when the screen is destroyed, so it stops instead of
        // ticking past the activity.
        if (!get_code.isFinished()) {
            get_code.reset();
        }
    }

    @Override
    public void refreshData() {
        // All four clickable views go to onClick, which tells them apart by view id.
        iv_back.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        get_code.setOnClickListener(this);
        iv_graph_validate.setOnClickListener(this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.change_password_activity);
        ButterKnife.bind(this);
        tv_title_content.setText("修改密码");
        phoneNum = getIntent().getStringExtra("phoneNum");
        // token is read but not used later in this method.
        String token = SharedPreferencesUitl.getString(context, "session_id", "");
        tv_phone_num.setText(StringUtils.maskString(phoneNum));
        // The first captcha is loaded when the screen opens, with the same cache-free settings as
        // a manual refresh.
        Glide.with(ChangePasswordActivity.this)
                .load("https://api.example/youhui/c4/user-v1/get-captcha?device_id=" + deviceId)
                .placeholder(R.drawable.graph)
                .skipMemoryCache(true)  //去除内存缓存
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(iv_graph_validate);
    }

    @Override
    protected void setStatusBar() {
        // The gray colour is stored in a field before it is applied to the status bar.
        statusBarColor = getResources().getColor(R.color.gray);
        StatusBarUtil.setStatusBarColor(this, statusBarColor,0);
    }
}
