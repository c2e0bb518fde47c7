/*
 * Shows which third-party accounts (WeChat, Weibo, QQ) are bound and lets the user bind or unbind
 * one. initView finds the views. refreshData then wires the click listener and calls
 * loadBindState, which fetches the bound platforms from the server and sets the three bound flags
 * and button labels. A click on an unbound platform runs authorizeThirdParty, which gets the
 * profile through UMShareAPI and posts a bind-app request. A click on a bound platform runs
 * confirmUnbind, which asks for confirmation and posts cancel-bind-third-party. Both paths call
 * loadBindState again after success, so the flags that onClick reads stay in step with the server.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.BindData;
import com.brarotro.AutoAllDiscounts.bean.NewStatus;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.Status;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.view.CustomDialog;
import com.brarotro.AutoAllDiscounts.ui.view.LoadingDialogUtils;
import com.brarotro.AutoAllDiscounts.ui.view.SelfDialog;
import com.brarotro.AutoAllDiscounts.utils.AppInfoUtil;
import com.brarotro.AutoAllDiscounts.utils.ButtonUtil;
import com.brarotro.AutoAllDiscounts.utils.LogUtils;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;

import java.util.HashMap;
import java.util.Map;

public class BindAccountActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;
    private TextView wechatButton;
    private TextView weiboButton;
    private TextView qqButton;
    /**
     * Holds only the bind-app request body, kept apart from the inherited params map that
     * loadBindState and confirmUnbind clear and refill.
     */
    private HashMap<String, String> requestParams = new HashMap<>();
    /**
     * These three flags are set from the last loadBindState response; onClick reads them to choose
     * between unbinding and authorizing.
     */
    private boolean qqBound;
    private boolean weiboBound;
    private boolean wechatBound;
    /**
     * Created in the authorization onStart and closed on bind success, error or cancel; it stays
     * null if the activity was already finishing when authorization started.
     */
    private Dialog loadingDialog;
    /**
     * Rebuilt from dialogBuilder on every confirmUnbind call, and dismissed by either button, by
     * the unbind response or in onDestroy.
     */
    private CustomDialog confirmDialog;
    private CustomDialog.Builder dialogBuilder;
    private SelfDialog tipDialog;
    private ImageView backButton;
    private int statusBarColor;

    /**
     * Fetches the platform names bound to the current session and copies them into the flags and
     * labels; a failed request leaves the current flags and labels as they are.
     */
    private void loadBindState() {
        params.clear();
        params.put("act", "get-app-bind");
        HttpLoader.postRequestWithFlag("https://api.carportal.example/youhui/c4/user-v1/execute", params, BindData.class,
                307, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int flag, RBResponse response) {
                BindData data = (BindData) response;
                // Every flag and label is reset before the list is applied, so a platform missing
                // from the response, or an empty response, reads as unbound instead of keeping an
                // earlier bound state.
                qqBound = false;
                wechatBound = false;
                weiboBound = false;
                qqButton.setText("立即绑定");
                weiboButton.setText("立即绑定");
                wechatButton.setText("立即绑定");
                if (data.getData().size() > 0) {
                    // Each entry is matched exactly against WEIXIN, WEIBO and QQ, and other values
                    // are skipped. Example: a list of ["QQ"] sets only qqBound to true, and WeChat
                    // and Weibo keep the bind-now label.
                    for (String dataItem : data.getData()) {
                        switch (dataItem) {
                            case "WEIXIN":
                                wechatButton.setText("已绑定");
                                wechatBound = true;
                                break;
                            case "WEIBO":
                                weiboButton.setText("已绑定");
                                weiboBound = true;
                                break;
                            case "QQ":
                                qqButton.setText("已绑定");
                                qqBound = true;
                                break;
                        }
                    }
                }
            }

            @Override
            public void onGetResponseError(int flag, VolleyError error) {
            }
        }, false);
    }

    /**
     * Asks the platform SDK for the user's profile and, once it arrives, sends the platform ids to
     * the server to bind them to this device. The server message is shown in a tip dialog whose
     * button reloads the bind state.
     */
    private void authorizeThirdParty(final SHARE_MEDIA platform) {
        UMShareAPI.get(this).getPlatformInfo(this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                // Skips showing the loading dialog when the activity is already finishing.
                if (!isFinishing()) {
                    loadingDialog = LoadingDialogUtils.createLoadingDialog(BindAccountActivity.this, "加载中...");
                }
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                LogUtils.debug(map.toString() + "BindAccountActivity");
                String type;
                String unionid;
                // The server type comes from the platform constant, except SINA, which is sent as
                // "weibo". Example: SHARE_MEDIA.QQ gives "QQ" and SHARE_MEDIA.SINA gives "weibo".
                type = (platform.toString().toUpperCase()).equals("SINA") ? "weibo" : platform.toString();
                //weixin
                unionid = (platform.toString().toUpperCase()).equals("WEIXIN") ? map.get("unionid").toString() : "";
                // uid becomes openid; name, gender and iconurl are read from the same map, but
                // only openid and unionid go into the request.
                final String openid = map.get("uid").toString();
                final String screen_name = map.get("name").toString();
                final String gender = map.get("gender").toString();
                final String profile_image_url = map.get("iconurl").toString();
                LogUtils.debug(screen_name + "BindAccountActivity" + platform.toString().toUpperCase() + AppInfoUtil.getDeviceModel(BindAccountActivity.this));
                // Cleared first so fields from an earlier bind attempt never carry over.
                requestParams.clear();
                requestParams.put("act", "bind-app");
                requestParams.put("device_id", deviceId);
                requestParams.put("type", type);
                requestParams.put("openid", openid);
                requestParams.put("unionid", unionid);
                HttpLoader.postRequest("https://api.carportal.example/youhui/c4/user-v1/execute", requestParams, Status.class,
                        306, new HttpLoader.ResponseListener() {
                    @Override
                    public void onGetResponseSuccess(int flag, RBResponse response) {
                        Status rb2 = (Status) response;
                        // The loading dialog from onStart closes once the server answers, before
                        // the tip dialog opens.
                        LoadingDialogUtils.closeDialog(loadingDialog);
                        tipDialog = new SelfDialog(BindAccountActivity.this);
                        tipDialog.setMessage(rb2.getData().getMsg());
                        tipDialog.setYesOnclickListener("知道了", new SelfDialog
                                .onYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                // Reloads before dismissing, so the buttons show whether the bind
                                // took effect.
                                loadBindState();
                                tipDialog.dismiss();
                            }
                        });
                        tipDialog.show();
                    }

                    @Override
                    public void onGetResponseError(int flag, VolleyError error) {
                        LoadingDialogUtils.closeDialog(loadingDialog);
                        MyToast.show(AutomakerApplication.getContext(), "绑定失败");
                    }
                });
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                // An authorization failure closes the loading dialog and shows a failure toast; no
                // server request is made.
                LoadingDialogUtils.closeDialog(loadingDialog);
                MyToast.show(AutomakerApplication.getContext(), "授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                // Cancelling only closes the loading dialog, with no message.
                LoadingDialogUtils.closeDialog(loadingDialog);
            }
        });
    }

    /**
     * platform is the server type string ("WEIXIN", "QQ" or "WEIBO" from onClick), used both in the
     * confirmation text and as the type of the cancel request.
     */
    private void confirmUnbind(final String platform) {
        // The builder is shared across calls, so the message and both buttons are set again each
        // time before create.
        dialogBuilder.setMessage("是否取消与" + platform + "的绑定");
        dialogBuilder.setPositiveButton(R.string.confirm,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // Clears the inherited params map so keys left by loadBindState are not
                        // sent with the cancel request.
                        params.clear();
                        params.put("act", "cancel-bind-third-party");
                        params.put("type", platform);
                        HttpLoader.postRequest("https://api.carportal.example/youhui/c4/user-v1/execute", params, NewStatus.class,
                                265, new HttpLoader.ResponseListener() {
                                    @Override
                                    public void onGetResponseSuccess(int flag, RBResponse response) {
                                        NewStatus rb = (NewStatus) response;
                                        // The dialog closes whatever the code, and the server
                                        // message is shown either way; only code 200 also reloads
                                        // the bind state.
                                        if (confirmDialog != null) {
                                            confirmDialog.dismiss();
                                        }
                                        if (rb.getCode() == 200) {
                                            loadBindState();
                                            MyToast.show(context, rb.getMessage());
                                        } else {
                                            MyToast.show(context, rb.getMessage());
                                        }
                                    }

                                    @Override
                                    public void onGetResponseError(int flag, VolleyError error) {
                                        if (confirmDialog != null) {
                                            confirmDialog.dismiss();
                                        }
                                        MyToast.show(AutomakerApplication.getContext(), "取消绑定失败");
                                    }
                                });
                    }
                });
        dialogBuilder.setNegativeButton(
                R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        confirmDialog.dismiss();
                    }
                });
        confirmDialog = dialogBuilder.create();
        confirmDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI so an authorization started in authorizeThirdParty can
        // finish and reach its listener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // Clicks that checkFastClick rejects, given a 1000 ms interval, are dropped before any
        // branch runs, so a double tap cannot open two dialogs or two authorizations.
        if (ButtonUtil.checkFastClick(-1, 1000L)) {
            return;
        }
        switch (view.getId()) {
            case R.id.bt_wechat:
                // The flag from the last loadBindState decides the action: bound leads to the
                // unbind dialog, unbound to authorization.
                if (wechatBound) {
                    confirmUnbind("WEIXIN");
                } else {
                    authorizeThirdParty(SHARE_MEDIA.WEIXIN);
                }
                break;
            case R.id.bt_qq:
                if (qqBound) {
                    confirmUnbind("QQ");
                } else {
                    authorizeThirdParty(SHARE_MEDIA.QQ);
                }
                break;
            case R.id.bt_sina:
                if (weiboBound) {
                    confirmUnbind("WEIBO");
                } else {
                    authorizeThirdParty(SHARE_MEDIA.SINA);
                }
                break;
            case R.id.imgbtn_left:
                finish();
                // Applies the back transition right after finish, so leaving this screen uses the
                // back animation.
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;
        }
    }

    @Override
    protected void setStatusBar() {
         statusBarColor = getResources().getColor(
                R.color.gray);
        StatusBarUtil.setColor(this, statusBarColor,0);

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the SDK and dialogs when the activity ends. Both dialogs are dismissed before
        // they are dropped.
        AppInfoUtil.dismissProgressDialog();
        UMShareAPI.get(this).release();
        if (tipDialog != null) {
            tipDialog.dismiss();
            tipDialog = null;
        }
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }

    @Override
    public void refreshData() {
        wechatButton.setOnClickListener(this);
        weiboButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        loadBindState();
        dialogBuilder = new CustomDialog.Builder(this);

    }

    @Override
    public void initView() {
        // The views can only be looked up after setContentView; refreshData and the callbacks use
        // them.
        setContentView(R.layout.activity_bind_account);
        titleView = (TextView) findViewById(R.id.txt_title);
        titleView.setText("绑定第三方账号");
        backButton = (ImageView) findViewById(R.id.imgbtn_left);
        wechatButton = (TextView) findViewById(R.id.bt_wechat);
        weiboButton = (TextView) findViewById(R.id.bt_sina);
        qqButton = (TextView) findViewById(R.id.bt_qq);
        String sessionId =  SharedPreferencesUitl.getString(
                context, "session_id", "");
    }


}
