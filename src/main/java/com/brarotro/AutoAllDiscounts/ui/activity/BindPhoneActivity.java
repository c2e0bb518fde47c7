/*
 * Binds a phone number to the account or changes the bound one; the title passed in the intent
 * chooses which. The user enters a phone number and an image captcha fetched for this device id.
 * requestMobileCode checks them, starts the countdown button and asks the server to send an SMS
 * code. commitBind checks the phone, captcha and SMS code, then sends bind-mobile with the stored
 * uid, or change-mobile. The countdown button is shared state: it blocks repeat code requests and
 * is reset when the server rejects a request or the phone field drops below 11 characters, and
 * cancelled on destroy.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.NewStatus;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.view.CountDownButton;
import com.brarotro.AutoAllDiscounts.utils.LogUtils;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.NetWorkUtils;
import com.brarotro.AutoAllDiscounts.utils.ReLogin;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;
import com.brarotro.AutoAllDiscounts.utils.UIUtils;

import java.util.HashMap;

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {


    protected ImageButton backButton;
    private TextView titleView;
    private TextView commitButton;
    protected EditText phoneEdit;
    protected EditText codeEdit;
    private EditText graphCodeEdit;
    /**
     * Its isFinish state gates requestMobileCode, so a new SMS code is requested only after the
     * previous countdown ends or is reset.
     */
    private CountDownButton getCodeButton;
    private String phone;
    private String graphCode;
    private ImageView graphCodeImage;
    /**
     * Either "bind" or "modify", fixed in initView from the title. It is sent as the type of the
     * code request and decides the act and success toast in commitBind.
     */
    private String bindType;
    /**
     * Read from shared preferences and sent only with bind-mobile.
     */
    private String userId;
    private int statusBarColor;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgbtn_left:
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;
            case R.id.tv_commit:
                commitBind();
                break;
            case R.id.get_code:
                requestMobileCode();
                break;
            case R.id.iv_graph_validate:
                // Reloads the captcha for this device id with memory and disk caching turned off,
                // so each tap fetches a new image instead of the cached one.
                Glide.with(this).load("https://api.carportal.example/youhui/c4/user-v1/get-captcha?device_id=" + deviceId).placeholder(R.drawable.graph).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(graphCodeImage);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a running countdown so it does not keep ticking after the activity is destroyed.
        if (!getCodeButton.isFinish()) {
            getCodeButton.cancel();
        }
    }

    /**
     * Checks network, phone format and a non-empty captcha in that order, and shows the first
     * failure as a toast. The request goes out only when the countdown has finished, so taps
     * during a countdown do nothing.
     */
    private void requestMobileCode() {
        phone = phoneEdit.getText().toString().trim();
        graphCode = graphCodeEdit.getText().toString().trim();
        if (NetWorkUtils.isNetworkAvailable(this)) {
            if (!NetWorkUtils.isMobileNumber(phone)) {
                MyToast.show(context, UIUtils.getString2(R.string.phone_number_no_exists));
            } else if (graphCode.isEmpty()) {
                MyToast.show(context, UIUtils.getString2(R.string.code_graph_validate));
            } else {
                if (getCodeButton.isFinish()) {
                    // The countdown starts before the request is sent, so a second tap while
                    // waiting is already blocked.
                    getCodeButton.start();
                    HashMap<String, String> map = new HashMap<>();
                    map.put("act", "get-mobile-code");
                    map.put("mobile", phone);
                    map.put("device_id", deviceId);
                    map.put("type", bindType);
                    map.put("captcha", graphCode);
                    HttpLoader.getRequestWithFlag("https://api.carportal.example/youhui/c4/user-v1/execute", map, NewStatus.class, 253, new HttpLoader.ResponseListener() {
                        @Override
                        public void onGetResponseSuccess(int flag, RBResponse response) {
                            NewStatus rb = (NewStatus) response;
                            // A 200 with status false means the server answered but sent no SMS;
                            // its message is shown and the countdown keeps running.
                            if (rb.getCode() == 200) {

                                if (rb.isStatus()) {
                                    MyToast.show(context, "短信已发送，请注意查收");
                                } else {
                                    MyToast.show(context, rb.getMessage());
                                }

                            } else {
                                // Any other code undoes the countdown and reloads the captcha, so
                                // the user can retry at once with a new image.
                                getCodeButton.cancel();
                                getCodeButton.setText(getString(R.string.gain_check_code));
                                getCodeButton.setFinish(true);
                                MyToast.show(context, rb.getMessage());
                                Glide.with(BindPhoneActivity.this).load("https://api.carportal.example/youhui/c4/user-v1/get-captcha?device_id=" + deviceId).placeholder(R.drawable.graph).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(graphCodeImage);
                            }

                        }

                        @Override
                        public void onGetResponseError(int flag, VolleyError error) {
                            LogUtils.debug("解析失败");
                            getCodeButton.cancel();
                            getCodeButton.setText(getString(R.string.gain_check_code));
                            getCodeButton.setFinish(true);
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
    public void refreshData() {
        backButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        graphCodeImage.setOnClickListener(this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_bindphonenumber);
        titleView = (TextView) findViewById(R.id.txt_title);
        backButton = (ImageButton) findViewById(R.id.imgbtn_left);
        commitButton = (TextView) findViewById(R.id.tv_commit);
        LinearLayout phoneLayout = (LinearLayout) findViewById(R.id.ll_phone_number);
        phoneEdit = (EditText) findViewById(R.id.et_phone_number);
        codeEdit = (EditText) findViewById(R.id.et_security_code);
        graphCodeEdit = (EditText) findViewById(R.id.et_graph_validate);
        getCodeButton = (CountDownButton) findViewById(R.id.get_code);
        graphCodeImage = (ImageView) findViewById(R.id.iv_graph_validate);
        // The first captcha is loaded as soon as the view exists, without caching, like the tap
        // handler.
        Glide.with(this).load("https://api.carportal.example/youhui/c4/user-v1/get-captcha?device_id=" + deviceId).placeholder(R.drawable.graph).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(graphCodeImage);
        Intent intent = getIntent();
        String titleText = intent.getStringExtra("title");
        String sessionId =  SharedPreferencesUitl.getString(context, "session_id", "");
        userId = SharedPreferencesUitl.getString(context, "uid", "");
        titleView.setText(titleText);
        // Example: the title "手机绑定" gives "bind"; any other title, such as one for changing the
        // number, gives "modify".
        if (titleText.equals("手机绑定")) {
            bindType = "bind";
        } else {
            bindType = "modify";
        }
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shortening the number below 11 characters resets the countdown, so a code can be
                // requested for the corrected number at once. Example: deleting one digit of an
                // 11-digit number frees the button.
                if (editable.length() < 11) {
                    getCodeButton.cancel();
                    getCodeButton.setText(getString(R.string.gain_check_code));
                    getCodeButton.setFinish(true);
                }
            }
        });


    }
    @Override
    protected void setStatusBar() {
         statusBarColor = getResources().getColor(
                R.color.gray);
        StatusBarUtil.setColor(this, statusBarColor,0);

    }
    /**
     * Checks like requestMobileCode, plus a non-empty SMS code, then sends the bind or change
     * request chosen by bindType.
     */
    public void commitBind() {
        phone = phoneEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        graphCode = graphCodeEdit.getText().toString().trim();
        if (NetWorkUtils.isNetworkAvailable(this)) {
            if (!NetWorkUtils.isMobileNumber(phone)) {
                MyToast.show(context, UIUtils.getString2(R.string.phone_number_no_exists));
            } else if (graphCode.isEmpty()) {
                MyToast.show(context, UIUtils.getString2(R.string.code_graph_validate));
            } else if (code.isEmpty()) {
                MyToast.show(context, UIUtils.getString2(R.string.code_error));
            } else {
                // Clears the inherited params map so keys from other requests built in it are not
                // sent.
                params.clear();
                if (bindType.equals("bind")) {
                    params.put("act", "bind-mobile");
                    params.put("uid", userId);
                } else {
                    params.put("act", "change-mobile");
                }
                params.put("mobile", phone);
                params.put("code", code);
                HttpLoader.getRequest("https://api.carportal.example/youhui/c4/user-v1/execute", params, NewStatus.class, 276, new HttpLoader.ResponseListener() {
                    @Override
                    public void onGetResponseSuccess(int flag, RBResponse response) {
                        NewStatus rb = (NewStatus) response;
                        // Code 202 runs ReLogin, which drops the session and opens the login.
                        // Code 200 shows the success toast for the bind type. Any other code
                        // shows the server message and keeps the screen open.
                        if (rb.getCode() == 202) {
                            new ReLogin().login(context);
                        } else if (rb.getCode() == 200) {
                            if (bindType.equals("bind")) {
                                MyToast.show(context, "绑定成功");
                            } else {
                                MyToast.show(context, "更换成功");
                            }

                            // The screen closes only on success, with the same back transition as
                            // the back button.
                            finish();
                            overridePendingTransition(R.anim.back_in, R.anim.back_out);
                        } else {
                            MyToast.show(context, rb.getMessage());
                        }

                    }

                    @Override
                    public void onGetResponseError(int flag, VolleyError error) {
                        MyToast.show(context, "请求失败，请重试");
                    }
                });
            }
        } else {
            MyToast.show(context, UIUtils.getString2(R.string.no_network));
        }
    }
}
