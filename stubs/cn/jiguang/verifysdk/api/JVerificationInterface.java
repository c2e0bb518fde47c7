/*
 * Stand-in for JVerification, the carrier's one-click login (cn.jiguang.verifysdk), which no
 * registry here serves and which needs a SIM and the carrier's servers: it answers as the service
 * does when the user agrees, with one stand-in login token, so that the app's own login path
 * after it runs.
 */
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JVerificationInterface {

    public static final int LOGIN_SUCCESS = 6000;
    public static final int PRE_LOGIN_SUCCESS = 7000;
    public static final String STAND_IN_TOKEN = "stand-in-login-token";
    public static final String STAND_IN_OPERATOR = "stand-in-carrier";

    private static boolean initialized;
    private static JVerifyUIConfig uiConfig;

    public static void init(Context context) {
        initialized = true;
    }

    public static boolean checkVerifyEnable(Context context) {
        return true;
    }

    public static void preLogin(Context context, int timeout, final PreLoginListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(PRE_LOGIN_SUCCESS, "stand-in pre-login done");
            }
        });
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
        uiConfig = config;
    }

    public static void loginAuth(Context context, boolean autoFinish, final VerifyListener listener,
                                 final AuthPageEventListener events) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(LOGIN_SUCCESS, STAND_IN_TOKEN, STAND_IN_OPERATOR);
            }
        });
    }

    public static void dismissLoginAuthActivity() {
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
