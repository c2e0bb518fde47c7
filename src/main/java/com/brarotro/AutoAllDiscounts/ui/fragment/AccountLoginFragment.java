/*
 * Handles the account-and-password login screen. Three links open the service agreement page,
 * password recovery or registration, and the button runs login(). login() checks the network, then
 * the phone field, then the agreement checkbox, and sends a login POST through HttpLoader. A reply
 * with code 200 saves the session values to shared preferences, posts LoginEvent and
 * HomeRefreshEvent on EventBus, dismisses the JVerification login page and finishes the host
 * activity. The loading dialog is shared by login(), both callbacks and onDestroy, so it is closed
 * whichever of them comes first.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.Register;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.activity.BackPasswordActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.MeRegisterActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.StaticPageActivity;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.eventbus.HomeRefreshEvent;
import com.brarotro.AutoAllDiscounts.ui.eventbus.LoginEvent;
import com.brarotro.AutoAllDiscounts.ui.view.LoadingDialogUtils;
import com.brarotro.AutoAllDiscounts.utils.AppInfoUtil;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.NetWorkUtils;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.UIUtils;

import de.greenrobot.event.EventBus;

public class AccountLoginFragment extends BaseFragment implements View.OnClickListener {


    @BindView(R.id.tv_agreement)
    TextView tv_agreement;
    @BindView(R.id.login_getPassword)
    TextView login_getPassword;
    @BindView(R.id.login_register_new)
    TextView login_register_new;
    @BindView(R.id.but_comment)
    Button but_comment;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.cb)
    CheckBox cb;
    /**
     * Reused by every navigation branch of onClick and holds only the last intent built.
     */
    private Intent intent;

    private String phone;
    private String password;
    private String deviceId;
    /**
     * Set by each success callback and overwritten by the next reply.
     */
    private Register registerResponse;
    /**
     * Holds the dialog of the latest request, so that a callback or onDestroy can close it.
     */
    private Dialog loadingDialog;

    /**
     * Routes all four clickable views to the single onClick below.
     */
    @Override
    public void initData() {
        but_comment.setOnClickListener(this);
        login_getPassword.setOnClickListener(this);
        login_register_new.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);
    }

    @Override
    public View createView() {
        // The view is bound first, because et_password is null until ButterKnife fills it.
        rootView = View.inflate(context, R.layout.fragment_account_login, null);
        ButterKnife.bind(this, rootView);
        // Read once per created view and sent as device_id with every login request.
        deviceId = AppInfoUtil.getUniqueId(getActivity());
        // Combining the text class with the password variation makes the field mask what is typed.
        et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        return rootView;
    }

    @Override
    public void onClick(View view) {
        // Chooses the action by view id, and any other id is ignored. The three navigation
        // branches share the same opening animation.
        switch (view.getId()) {
            case R.id.tv_agreement:
                intent = new Intent(getActivity(), StaticPageActivity.class);
                intent.putExtra("url", "https://app.carportal.example/service_daohang198.html");
                intent.putExtra("title", "服务协议");
                startActivity(intent);
                // Called straight after startActivity so the custom animation applies to this
                // transition.
                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                break;
            case R.id.login_getPassword:
                intent = new Intent(getActivity(), BackPasswordActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                break;
            case R.id.login_register_new:
                intent = new Intent(getActivity(), MeRegisterActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                break;
            case R.id.but_comment:
                login();
                break;
        }
    }

    /**
     * Does nothing when the password field is not bound yet, when the context is null, or when the
     * input service is unavailable. The field's window token tells the service which window's
     * keyboard to hide.
     */
    private void hideKeyboard(Context context) {
        if (et_password != null && context != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager == null) {
                return;
            }
            inputMethodManager.hideSoftInputFromWindow(et_password.getWindowToken(), 0);
        }
    }

    /**
     * The inputs are trimmed, so a phone of only spaces counts as empty. The checks run in order
     * (network, phone, agreement), and the first one that fails shows a toast and stops, so
     * nothing is sent.
     */
    private void login() {
        // Passed to HttpLoader as the request's state value. The callbacks receive a state
        // parameter, but neither reads it.
        int state = 257;
        phone = et_phone.getText().toString().trim();
        password = et_password.getText().toString().trim();
        hideKeyboard(getContext());
        if (NetWorkUtils.isNetworkAvailable(getActivity())) {
            if (phone.isEmpty()) {
                MyToast.show(context, "请输入正确账户");
                return;
            }
            else if (!cb.isChecked()) {
                MyToast.show(context, "请同意并勾选汽车优惠大全网络服务使用协议");
                return;
            } else {
                // params is an inherited map, so it is cleared first to keep keys from an earlier
                // request out of this one.
                params.clear();
                params.put("act", "login");
                params.put("device_id", deviceId);
                params.put("mobile", phone);
                params.put("password", password);
                params.put("source", "app");
                // Shown before posting so it covers the wait. Each callback closes it.
                loadingDialog = LoadingDialogUtils.createLoadingDialog(getActivity(), "加载中...");
                HttpLoader.postRequest("https://api.carportal.example/youhui/c4/user-v1/execute", params, Register.class, state, new HttpLoader.ResponseListener() {

                    @Override
                    public void onGetResponseError(int state, VolleyError error) {
                        // On error the dialog is closed and nothing else happens: no toast, and
                        // the inputs stay, so the user can press the button again.
                        LoadingDialogUtils.closeDialog(loadingDialog);
                    }

                    @Override
                    public void onGetResponseSuccess(int state, RBResponse response) {
                        registerResponse = (Register) response;
                        LoadingDialogUtils.closeDialog(loadingDialog);
                        // Only code 200 counts as success. Any other code shows the server's
                        // message and keeps the screen open.
                        if (registerResponse.getCode() == 200) {
                            // The four values are stored before the events are posted and before
                            // the activity finishes.
                            SharedPreferencesUitl.putString2(context, "token", registerResponse.getData().getToken());
                            SharedPreferencesUitl.putString2(context, "session_id", registerResponse.getData().getSession_id());
                            SharedPreferencesUitl.putString2(context, "cheshi_token", registerResponse.getData().getCheshi_token());
                            SharedPreferencesUitl.putString2(context, "user_name", registerResponse.getData().getUsername());
                            MyToast.show(context, "恭喜您登录成功");
                            EventBus.getDefault().post(new LoginEvent("更新"));
                            EventBus.getDefault().post(new HomeRefreshEvent(4, -1, false, ""));
                            // The JVerification login page is dismissed first, then the host
                            // activity closes with the back animation.
                            JVerificationInterface.dismissLoginAuthActivity();
                            getActivity().finish();
                            getActivity().overridePendingTransition(R.anim.back_in, R.anim.back_out);

                        } else {
                            MyToast.show(context, registerResponse.getMessage());
                        }
                    }
                });
            }
        } else {
            MyToast.show(context, UIUtils.getString2(R.string.no_network));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the dialog in case a request is still pending when the fragment is destroyed.
        LoadingDialogUtils.closeDialog(loadingDialog);
    }

}
