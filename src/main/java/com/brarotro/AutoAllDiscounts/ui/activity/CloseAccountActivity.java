/*
 * Deletes the signed-in account after the user confirms. The commit button opens a CustomDialog
 * showing the masked mobile number. Confirming shows a loading dialog and posts a log-off request
 * with no parameters. When the server returns code 200 it passes a CloseAccountEvent to the
 * default EventBus through h and closes the screen a second later. onDestroy cancels the dialog
 * and any pending handler callbacks.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.NewStatus;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.eventbus.CloseAccountEvent;
import com.brarotro.AutoAllDiscounts.ui.view.CustomDialog;
import com.brarotro.AutoAllDiscounts.ui.view.LoadingDialogUtils;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;
import com.brarotro.AutoAllDiscounts.utils.StringUtils;

import de.greenrobot.event.EventBus;


public class CloseAccountActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.imgbtn_left)
    ImageButton imgbtn_left;
    @BindView(R.id.tv_commit)
    TextView tv_commit;
    @BindView(R.id.txt_title)
    TextView txt_title;
    private CustomDialog.Builder dialogBuilder;
    private CustomDialog dialog;
    private String userMobile;
    /**
     * The log-off POST goes here with null params, so it carries no request fields from this
     * class.
     */
    private String logOffUrl = "https://account-api.example/user/person/log-off";
    private Dialog loadingDialog;
    /**
     * Created with the activity, so its callbacks run on that thread. onDestroy removes any that
     * are still pending.
     */
    private Handler handler = new Handler();
    private int statusBarColor;

    private void showLogOffDialog() {
        dialogBuilder = new CustomDialog.Builder(this);
        dialogBuilder.setTitle("注销账号确认");
        dialogBuilder.setMessage("确认注销" + StringUtils.maskString(userMobile) + "的账号");
        dialogBuilder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The loading dialog is not shown if the activity is already finishing, so no
                // window is opened for an activity that is going away.
                if (!isFinishing()) {
                    loadingDialog = LoadingDialogUtils.show(CloseAccountActivity.this, "加载中...");
                }
                HttpLoader.postRequest(logOffUrl, null, NewStatus.class, 392, new HttpLoader.ResponseListener() {
                    @Override
                    public void onGetResponseError(int requestCode, VolleyError error) {
                        // On a network error only the loading dialog closes. The confirm dialog
                        // stays open, so the user can try again or cancel.
                        LoadingDialogUtils.dismiss(loadingDialog);
                    }

                    @Override
                    public void onGetResponseSuccess(int requestCode, RBResponse response) {
                        NewStatus status = (NewStatus) response;
                        LoadingDialogUtils.dismiss(loadingDialog);
                        // The confirm dialog is closed for any server reply. The outer field is
                        // used because the listener parameter named dialog hides it.
                        if (CloseAccountActivity.this.dialog != null) CloseAccountActivity.this.dialog.dismiss();
                        if (status.getCode() == 200) {
                            MyToast.show(context, status.getMessage());
                            EventBus.getDefault().post(new CloseAccountEvent());
                            // The screen closes 1000 ms after success. If the activity is
                            // destroyed first, onDestroy removes this callback so it never runs.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                    overridePendingTransition(R.anim.back_in, R.anim.back_out);
                                }
                            }, 1000);
                        } else {
                            MyToast.show(context, status.getMessage());
                        }
                    }
                });
            }
        });
        dialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CloseAccountActivity.this.dialog.dismiss();
            }
        });
        dialog = dialogBuilder.create();
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_left:
                this.finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;
            case R.id.tv_commit:
                showLogOffDialog();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is cancelled and dropped, and pending handler callbacks are removed, before
        // super.onDestroy runs.
        if (dialog != null) dialog.cancel();
        dialog = null;
        if (handler != null) handler.removeCallbacksAndMessages(null);
        loadingDialog = null;
        super.onDestroy();
    }

    @Override
    public void refreshData() {
        // token is read but not used later in this method.
        String token = SharedPreferencesUitl.getString(context, "session_id", "");
        imgbtn_left.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_close_account);
        ButterKnife.bind(this);
        txt_title.setText("注销");
        // Read from preferences with an empty-string default, and shown masked in the confirmation
        // message.
        userMobile = SharedPreferencesUitl.getString(context, "user_mobile", "");
    }

    @Override
    protected void setStatusBar() {
        statusBarColor = getResources().getColor(R.color.white);
        StatusBarUtil.setStatusBarColor(this, statusBarColor);
    }
}
