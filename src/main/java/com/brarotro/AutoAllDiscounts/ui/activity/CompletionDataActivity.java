/*
 * Binds a third-party sign-in to a mobile number. initView reads the login type, nickname, avatar,
 * sex and openid from the launching Intent, loads any saved ad JSON and builds the greeting. The
 * user asks for an SMS code through requestVerifyCode, which also starts the countdown on the code
 * button. Once the agreement box is ticked, submitBinding sends the bind request. A successful
 * bind stores the returned session values and posts login and home-refresh events; then either a
 * confirmation dialog closes the screen or, when ad data was saved, submitAdAndOpenDetails takes
 * over, so adJson and adData decide how the flow ends.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.AdPager;
import com.brarotro.AutoAllDiscounts.bean.NewStatus;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.Register;
import com.brarotro.AutoAllDiscounts.bean.Status;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.eventbus.HomeRefreshEvent;
import com.brarotro.AutoAllDiscounts.ui.eventbus.LoginEvent;
import com.brarotro.AutoAllDiscounts.ui.view.CircleImg;
import com.brarotro.AutoAllDiscounts.ui.view.LoadingDialogUtils;
import com.brarotro.AutoAllDiscounts.ui.view.SelfDialog;
import com.brarotro.AutoAllDiscounts.utils.GsonUtil;
import com.brarotro.AutoAllDiscounts.utils.ImageLoaderUtils;
import com.brarotro.AutoAllDiscounts.utils.LogUtils;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.NetWorkUtils;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;
import com.brarotro.AutoAllDiscounts.utils.StringUtils;
import com.brarotro.AutoAllDiscounts.utils.UIUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * onClick handles the back, code, submit and protocol views, and bindClickListeners wires them to
 * it.
 */
public class CompletionDataActivity extends BaseActivity implements View.OnClickListener {
    protected ImageView backView;
    protected EditText phoneEdit, codeEdit;
    private EditText nameEdit;
    protected Button submitButton;
    private Button codeButton;
    private Dialog loadingDialog;
    private TextView titleView, comeFromView, protocolView;
    /**
     * Except for sourceName and adJson, these hold the Intent values that submitBinding sends as
     * oauth parameters. sourceName is only the label in the greeting. adJson is the raw saved ad
     * record, and whether it is empty picks the path taken after a successful bind.
     */
    private String phone, loginType, nickname, avatarUrl, sex, openId, sourceName, adJson;
    private CircleImg headImg;
    private CheckBox checkBox;
    /**
     * Offset of the nickname inside the greeting, used to colour only that part.
     */
    private int nameIndex;
    private AdPager.DataBean adData;
    private SelfDialog dialog;
    /**
     * These two choose between two confirmation messages in the no-ad branch; userStatus is read
     * only when fromLogin is true.
     */
    private boolean fromLogin;
    private Status userStatus;

    /**
     * Runs 60 seconds in one-second ticks and keeps the code button disabled, showing the seconds
     * left. A remaining time of 59500 ms shows as 59 s because the long division truncates.
     * onFinish restores the enabled text and colours, and the error path calls it directly to
     * reset the button at once.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            codeButton.setText(millisUntilFinished / 1000 + " s");
            codeButton.setEnabled(false);
            codeButton.setTextColor(getResources().getColor(R.color.color_b0b0b0));
            codeButton.setBackground(getResources().getDrawable(R.drawable.contrast_shape1));
        }

        @Override
        public void onFinish() {
            codeButton.setEnabled(true);
            codeButton.setText("获取验证码");
            codeButton.setTextColor(getResources().getColor(R.color.white));
            codeButton.setBackground(getResources().getDrawable(R.drawable.contrast_shape));
        }
    };

    /**
     * Checks the network and the trimmed number's format locally first, so no request and no
     * countdown start when offline or for a bad number. The request is a GET with action id 253
     * and type openbind. On success only the server's message is toasted, whatever it says, so the
     * countdown keeps running even if the server refused the number.
     */
    private void requestVerifyCode() {
        phone = phoneEdit.getText().toString().trim();
        if (NetWorkUtils.isNetworkConnected(this)) {
            if (!NetWorkUtils.isMobileNumber(phone)) {
                MyToast.show(context, UIUtils.getString2(R.string.phone_number_no_exists));
            } else {
                // The countdown starts before the request is sent, so it runs whether or not the
                // server accepts the number; a failed request stops it.
                countDownTimer.start();
                // Disabled right away, not only in onTick, so a second tap cannot send another
                // request before the first tick.
                codeButton.setEnabled(false);
                HashMap<String, String> params = new HashMap<>();
                params.put("act", "get-mobile-code");
                params.put("mobile", phone);
                params.put("device_id", deviceId);
                params.put("type", "openbind");
                HttpLoader
                        .getRequestWithFlag("https://apix.carservice.example/youhui/c4/user-v1/execute", params, NewStatus.class, 253, new HttpLoader.ResponseListener() {
                            @Override
                            public void onGetResponseSuccess(int actionId, RBResponse response) {
                                NewStatus status = (NewStatus) response;
                                MyToast.show(context, status.getMessage());
                            }

                            @Override
                            public void onGetResponseError(int actionId, VolleyError error) {
                                LogUtils.log("解析失败");
                                // cancel stops further ticks but does not call onFinish. onFinish
                                // is called here by hand so the button is enabled again and the
                                // user can retry immediately.
                                countDownTimer.cancel();
                                countDownTimer.onFinish();
                                MyToast.show(context, "请求失败，请重试");
                            }
                        }, false);

            }
        } else {
            MyToast.show(context, UIUtils.getString2(R.string.no_network));
        }
    }

    private void bindClickListeners() {
        backView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        codeButton.setOnClickListener(this);
        checkBox.setOnClickListener(this);
        protocolView.setOnClickListener(this);
    }

    /**
     * 提交绑定帐号
     */
    public void submitBinding() {
        // Sends the third-party identity with the phone number and SMS code as an oauth POST with
        // action id 276. Only the phone format is checked here; an empty or wrong code is left to
        // the server, whose message is toasted when the response code is not 200.
        phone = phoneEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        if (NetWorkUtils.isNetworkConnected(this)) {
            if (!NetWorkUtils.isMobileNumber(phone)) {
                MyToast.show(context, UIUtils.getString2(R.string.phone_number_no_exists));
            } else {
                // Skipped when the activity is already finishing, since no window can be shown for
                // a closing screen.
                if (!isFinishing()) {
                    loadingDialog = LoadingDialogUtils.createLoadingDialog(this, "加载中...");
                }
                // The shared params map is emptied first so keys from an earlier request are not
                // sent again.
                params.clear();
                params.put("act", "oauth");
                params.put("device_id", deviceId);
                params.put("type", loginType);
                params.put("openid", openId);
                params.put("nickname", nickname);
                params.put("sex", sex);
                params.put("avatarurl", avatarUrl);
                params.put("mobile", phone);
                params.put("code", code);
                HttpLoader
                        .postRequest("https://apix.carservice.example/youhui/c4/user-v1/execute", params, Register.class, 276, new HttpLoader.ResponseListener() {

                            @Override
                            public void onGetResponseSuccess(int actionId, RBResponse response) {
                                LoadingDialogUtils.closeDialog(loadingDialog);
                                Register sResponse = (Register) response;
                                if (sResponse.getCode() == 200) {
                                    // The returned session values are saved under fixed keys
                                    // before the events below are posted.
                                    SharedPreferencesUitl.putString2(context, "token", sResponse.getData().getToken());
                                    SharedPreferencesUitl.putString2(context, "session_id", sResponse.getData().getSession_id());
                                    SharedPreferencesUitl.putString2(context, "cheshi_token", sResponse.getData().getCheshi_token());
                                    SharedPreferencesUitl.putString2(context, "user_name", sResponse.getData().getUsername());
                                    // Closes the verification SDK's login authorization page if it
                                    // is showing, then announces the login and asks the home
                                    // screen to refresh.
                                    JVerificationInterface.dismissLoginAuthActivity();
                                    EventBus.getDefault().post(new LoginEvent("更新"));
                                    EventBus.getDefault().post(new HomeRefreshEvent(4, -1, false, ""));
                                    dialog = new SelfDialog(CompletionDataActivity.this);
                                    // With no saved ad, a dialog confirms the bind and its button
                                    // finishes this screen. With an ad, submitAdAndOpenDetails
                                    // does the finishing itself. The three dialogs differ only in
                                    // their message.
                                    if (adJson.equals("")) {
                                        if (fromLogin) {
                                            // The plain bound message is used only when both the
                                            // nickname and the photo are empty; if either is set,
                                            // the completion message from resources is shown
                                            // instead.
                                            if (StringUtils.isEqual(userStatus.getData().getNickname(), "") && StringUtils.isEqual(userStatus.getData().getPhotoUrl(), "")) {
                                                dialog.setMessage("绑定成功");
                                                dialog.setYesOnclickListener("知道了", new SelfDialog.onYesOnclickListener() {
                                                    @Override
                                                    public void onYesClick() {
                                                        dialog.dismiss();
                                                        finish();
                                                        overridePendingTransition(R.anim.back_in, R.anim.back_out);
                                                    }
                                                });
                                                // Same guard as for the loading dialog: a reply that
                                                // arrives after the user has left does not try to
                                                // show a dialog on a finishing activity.
                                                if (!isFinishing()) {
                                                    dialog.show();
                                                }
                                            } else {
                                                dialog.setMessage(getString(R.string.completion_data_string));
                                                dialog.setYesOnclickListener("知道了", new SelfDialog.onYesOnclickListener() {
                                                    @Override
                                                    public void onYesClick() {
                                                        dialog.dismiss();
                                                        finish();
                                                        overridePendingTransition(R.anim.back_in, R.anim.back_out);
                                                    }
                                                });
                                                if (!isFinishing()) {
                                                    dialog.show();
                                                }
                                            }
                                        } else {
                                            // Shown when the screen was not opened from login,
                                            // with the register-and-bind message.
                                            dialog.setMessage("注册绑定成功");
                                            dialog.setYesOnclickListener("知道了", new SelfDialog.onYesOnclickListener() {
                                                @Override
                                                public void onYesClick() {
                                                    dialog.dismiss();
                                                    finish();
                                                    overridePendingTransition(R.anim.back_in, R.anim.back_out);
                                                }
                                            });
                                            if (!isFinishing()) {
                                                dialog.show();
                                            }
                                        }
                                    } else {
                                        //有广告
                                        submitAdAndOpenDetails();
                                    }
                                } else {
                                    MyToast.show(context, sResponse.getMessage());
                                }
                            }

                            @Override
                            public void onGetResponseError(int actionId, VolleyError error) {
                                // A network error closes the loading dialog and shows a message;
                                // the form stays open.
                                LoadingDialogUtils.closeDialog(loadingDialog);
                                MyToast.show(context, UIUtils.getString2(R.string.no_network));
                            }


                        });
            }
        } else {
            MyToast.show(context, UIUtils.getString2(R.string.no_network));
        }

    }


    /**
     * Posts with no parameters to the address held in the saved ad's cate field, using action id
     * 372. On any successful reply, whatever its code, it toasts the result, closes this screen
     * and opens CommunityDetailsActivity on the ad url with the ad flag set. It relies on adData,
     * which initView fills only when adJson is not empty, the same test submitBinding makes before
     * calling here. On a network error nothing happens and this screen stays open.
     */
    public void submitAdAndOpenDetails() {
        HttpLoader.postRequest(adData.getCate(), null, NewStatus.class, 372, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int actionId, RBResponse response) {
                NewStatus sResponse = (NewStatus) response;
                if (sResponse.getCode() == 200) {
                    MyToast.show(CompletionDataActivity.this, "恭喜您存入成功");
                } else {
                    MyToast.show(CompletionDataActivity.this, sResponse.getMessage());
                }
                // finish only schedules the close, so the activity started just after still opens.
                finish();
                Intent intent = new Intent(CompletionDataActivity.this, CommunityDetailsActivity.class);
                intent.putExtra("url", adData.getUrl());
                intent.putExtra("ad", true);
                startActivity(intent);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }

            @Override
            public void onGetResponseError(int actionId, VolleyError error) {

            }
        });
    }

    /**
     * The checkbox is registered too but falls to the default case, so tapping it only toggles its
     * own state; submit reads that state when tapped.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;
            case R.id.getcode:
                requestVerifyCode();
                break;
            case R.id.btn_submit:
                if (checkBox.isChecked()) {
                    submitBinding();
                } else {
                    MyToast.show(context, "请阅读协议，并确认勾选");
                }
                break;
            case R.id.tv_protocol:
                openWebPage("http://app.carservice.example/service.html", "服务协议");
                break;
            default:
                break;

        }
    }

    /**
     * Cancelling the countdown here stops ticks from touching codeButton after the activity is
     * gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
    }

    /**
     * Attaches the listeners to the views that initView looks up, so those views must already be
     * found.
     */
    @Override
    public void refreshData() {
        bindClickListeners();
    }

    /**
     * Finds the views, reads the Intent extras and the saved ad, then builds a greeting with the
     * nickname coloured and loads the avatar.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_completion_data);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_0096FF), 0);
        titleView = (TextView) findViewById(R.id.tv_title_content);
        backView = (ImageView) findViewById(R.id.iv_back);
        comeFromView = (TextView) findViewById(R.id.tv_come_from);
        protocolView = (TextView) findViewById(R.id.tv_protocol);
        headImg = (CircleImg) findViewById(R.id.iv_head);
        LinearLayout phoneLayout = (LinearLayout) findViewById(R.id.ll_phone_number);
        phoneEdit = (EditText) findViewById(R.id.et_phone_number);
        codeEdit = (EditText) findViewById(R.id.et_security_code);
        nameEdit = (EditText) findViewById(R.id.et_name);
        submitButton = (Button) findViewById(R.id.btn_submit);
        codeButton = (Button) findViewById(R.id.getcode);
        checkBox = (CheckBox) findViewById(R.id.ib_check);

        backView.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        loginType = intent.getStringExtra("type");
        // The type extra is required, since toLowerCase runs on it. Lower-casing lets values such
        // as QQ or WeiXin match the switch below, and the lowered value is also what submitBinding
        // sends as type.
        loginType = loginType.toLowerCase();
        nickname = intent.getStringExtra("nickname");
        avatarUrl = intent.getStringExtra("avatarurl");
        sex = intent.getStringExtra("sex");
        openId = intent.getStringExtra("openid");
        // An empty string is the default when no ad was saved; only a non-empty value is parsed
        // into adData.
        adJson = SharedPreferencesUitl.getString(this, "ad", "");
        LogUtils.log(adJson);
        if (!adJson.equals("")) {
            adData = GsonUtil.fromJson2(adJson, AdPager.DataBean.class);
        }
        nameEdit.setText(nickname);
        // Maps the lowered type to a display name; any other type leaves sourceName unset.
        switch (loginType) {
            case "qq":
                sourceName = "QQ";
                break;
            case "weibo":
                sourceName = "微博";
                break;
            case "weixin":
                sourceName = "微信";
                break;
            default:
                break;
        }
        String tempStr = "来自" + sourceName + "的用户" + nickname + "，您好！";
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.color_333333));
        SpannableStringBuilder builder = new SpannableStringBuilder(tempStr);
        // indexOf finds the first match. With source QQ and nickname Tom, the greeting
        // 来自QQ的用户Tom，您好！ gives nameIndex 7, and the span covers offsets 7 to 10. A nickname of QQ
        // would match at 2 and colour the source name instead. With no match the label keeps its
        // layout text.
        nameIndex = tempStr.indexOf(nickname);
        if (nameIndex != -1) {
            builder.setSpan(span, nameIndex, nameIndex + nickname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            comeFromView.setText(builder);
        }
        titleView.setText(getString(R.string.completion_data));
        // Loads the avatar into the round image asynchronously, using the shared default display
        // options.
        ImageLoader.getInstance().displayImage(avatarUrl, headImg, ImageLoaderUtils.getDefaultOptions());
    }
}
