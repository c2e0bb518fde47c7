/*
 * Static helpers that go through the application's context, handler and main-thread id. They cover
 * resource lookup, density and dp conversion, thread-aware toasts, soft keyboard show and hide,
 * and a reflective write of a WebView window manager. isMainThread decides whether showToast shows
 * the toast directly or posts it to the handler.
 */
package com.brarotro.AutoAllDiscounts.utils;

import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Toast;

import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;

import java.lang.reflect.Field;

public class UIUtils
{
	// 获得Context
	public static Context getContext()
	{
		return AutomakerApplication.getContext();
	}

	// 获得handler
	public static Handler getHandler()
	{
		return AutomakerApplication.getHandler();
	}

	// 获得主线程id
	public static int getMainThreadId()
	{
		return AutomakerApplication.getMainThreadId();
	}

	// 获得资源
	public static String getString2(int resId)
	{
		return getContext().getResources().getString(resId);
	}

	// 获得dpi分辨率
	public static int getDensityDpi()
	{
		// 获得显示标准
		DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
		return metrics.densityDpi;
	}

	// dp转换px
	public static int dp2px(float dp)
	{
		DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
		// Adding 0.5 before truncation rounds positive results to the nearest pixel. For example,
		// 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
		return (int) (dp * metrics.density + 0.5f);
	}

	// 是否运行在主线程
	public static boolean isMainThread()
	{
		// 获得当前线程的id
		int pid = android.os.Process.myTid();
		return pid == getMainThreadId();
	}

	public static void showToast(final String msg)
	{
		if (isMainThread())
		{
			// 运行在主线程中
			Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
		} else
		{
			// 运行在子线程中
			getHandler().post(new Runnable()
			{
				@Override
				public void run()
				{
					Toast.makeText(UIUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/**
	 * 隐藏键盘
	 */
	public static void hideKeyboard(EditText editText)
	{
		if (editText != null)
		{
			if (editText.getContext() == null)
			{
				return;
			}
			InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm == null)
			{
				return;
			}
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
			// The field is also made unfocusable, which is why showKeyboard must restore
			// focusability before asking for focus.
			editText.setFocusable(false);
			editText.setFocusableInTouchMode(false);
			editText.clearFocus();
		}
	}

	public static void showKeyboard(EditText editText)
	{
		editText.setFocusable(true);// 设置输入框可聚集
		editText.setFocusableInTouchMode(true);// 设置触摸聚焦
		// requestFocus fails on a view that is not focusable, so the two setters above must run
		// first.
		editText.requestFocus();// 请求焦点
		InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);// 显示键盘
	}

	/**
	 * Walks private WebView fields by reflection and sets the config callback's window manager. A
	 * missing field or any other exception ends the call silently through the empty catch, and a
	 * null callback returns early.
	 */
	public static void setWebViewWindowManager(WindowManager windowManager)
    {
        try {
            Field field = WebView.class.getDeclaredField("mWebViewCore");
            field = field.getType().getDeclaredField("mBrowserFrame");
            field = field.getType().getDeclaredField("sConfigCallback");
            field.setAccessible(true);
            Object configCallback = field.get(null);

            if (null == configCallback) {
                return;
            }

            field = field.getType().getDeclaredField("mWindowManager");
            field.setAccessible(true);
            field.set(configCallback, windowManager);
        } catch (Exception e) {
        }
    }
}
