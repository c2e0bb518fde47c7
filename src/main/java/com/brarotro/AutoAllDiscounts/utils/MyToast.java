package com.brarotro.AutoAllDiscounts.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;

/**
 * The app's short toasts. The screens call them under many names:
 * - (context, message): show, showToast, showMessage, showText, showShortToast, showTipToast,
 *   showSuccess and c;
 * - (message): show, showMessage, showText, showTextToast and showShortToast, on the application
 *   context;
 * - (message, score, exp) after an action that earns points: showScore, showScoreToast,
 *   showWithScore, showRewardToast, showCustomToast and showMessage add "积分+score" and
 *   "经验+exp" lines under the message, each only when it is set and not "0".
 * A new toast replaces the one still showing, so a burst of messages does not queue up. It may be
 * called from any thread; off the main thread it is posted to it. An empty message shows nothing.
 */
public class MyToast {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast current;

    public static void show(Context context, final String message) {
        if (message == null || message.length() == 0) {
            return;
        }
        final Context appContext = context != null ? context.getApplicationContext() : AutomakerApplication.getContext();
        if (appContext == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            replace(appContext, message);
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    replace(appContext, message);
                }
            });
        }
    }

    private static void replace(Context context, String message) {
        if (current != null) {
            current.cancel();
        }
        current = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        current.show();
    }

    public static void show(String message) {
        show(AutomakerApplication.getContext(), message);
    }

    public static void showToast(Context context, String message) {
        show(context, message);
    }

    public static void showMessage(Context context, String message) {
        show(context, message);
    }

    public static void showText(Context context, String message) {
        show(context, message);
    }

    public static void showShortToast(Context context, String message) {
        show(context, message);
    }

    public static void showTipToast(Context context, String message) {
        show(context, message);
    }

    public static void showSuccess(Context context, String message) {
        show(context, message);
    }

    public static void showMessage(String message) {
        show(message);
    }

    public static void showText(String message) {
        show(message);
    }

    public static void showTextToast(String message) {
        show(message);
    }

    public static void showShortToast(String message) {
        show(message);
    }

    public static void showScore(String message, String score, String exp) {
        StringBuilder text = new StringBuilder(message == null ? "" : message);
        if (isPoints(score)) {
            text.append("\n积分+").append(score.trim());
        }
        if (isPoints(exp)) {
            text.append("\n经验+").append(exp.trim());
        }
        show(text.toString());
    }

    public static void showScoreToast(String message, String score, String exp) {
        showScore(message, score, exp);
    }

    public static void showWithScore(String message, String score, String exp) {
        showScore(message, score, exp);
    }

    public static void showRewardToast(String message, String score, String exp) {
        showScore(message, score, exp);
    }

    public static void showCustomToast(String message, String score, String exp) {
        showScore(message, score, exp);
    }

    public static void showMessage(String message, String score, String exp) {
        showScore(message, score, exp);
    }

    private static boolean isPoints(String value) {
        return value != null && value.trim().length() > 0 && !value.trim().equals("0");
    }
}
