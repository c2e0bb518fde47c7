package com.brarotro.AutoAllDiscounts.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.hjq.permissions.IPermissionInterceptor;

import java.util.List;

/**
 * The interceptor that the permission requests hand to XXPermissions. Made with a purpose (why
 * the app needs the permission, e.g. "用于展示本地城市附近经销商报价"), it first shows that
 * purpose in a dialog, and Android is asked only after the user agrees; declining leaves the
 * request unasked and the callback uncalled. Made without one, the request goes straight to
 * Android.
 */
public class PermissionInterceptor implements IPermissionInterceptor {

    private final String purpose;

    public PermissionInterceptor() {
        this(null);
    }

    public PermissionInterceptor(String purpose) {
        this.purpose = purpose;
    }

    @Override
    public void launchPermissionRequest(Activity activity, List<String> permissions, final Runnable proceed) {
        if (purpose == null || purpose.length() == 0 || activity == null || activity.isFinishing()) {
            proceed.run();
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("权限说明")
                .setMessage(purpose)
                .setCancelable(false)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        proceed.run();
                    }
                })
                .show();
    }
}
