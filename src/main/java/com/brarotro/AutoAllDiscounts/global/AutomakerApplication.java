package com.brarotro.AutoAllDiscounts.global;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;

import com.brarotro.AutoAllDiscounts.db.SQLHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.loader.shareutil.ShareConstants;
import com.tencent.tinker.loader.shareutil.ShareIntentUtil;

import java.util.HashMap;

/**
 * The application object. It keeps the app-wide context, a main-thread handler and the main
 * thread's id for UIUtils, the channel database helper, and the shared parameter map that the
 * filter screens fill and read. Universal Image Loader is configured here because screens call
 * ImageLoader.getInstance() without configuring it themselves. Tinker is installed here too, as
 * MainActivity hands the patches it downloads to TinkerInstaller; Tinker keeps one instance a process.
 */
public class AutomakerApplication extends Application {

    private static Context context;
    private static Handler handler;
    private static int mainThreadId;
    private static SQLHelper sqlHelper;

    /**
     * Shared by the condition screens and many requests; callers clear it before they fill it, and
     * SelectCarConditionActivity may replace it with its own map.
     */
    public static HashMap<String, String> map = new HashMap<String, String>();

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        handler = new Handler(Looper.getMainLooper());
        // A thread id (not the process id), because UIUtils.isMainThread compares it with myTid.
        mainThreadId = Process.myTid();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        if (!Tinker.isTinkerInstalled()) {
            // No Tinker loader starts this application, so no patch has been loaded at start.
            Intent loadResult = new Intent();
            ShareIntentUtil.setIntentReturnCode(loadResult, ShareConstants.ERROR_LOAD_PATCH_INFO_NOT_EXIST);
            TinkerInstaller.install(new DefaultApplicationLike(this, ShareConstants.TINKER_ENABLE_ALL, false,
                    SystemClock.elapsedRealtime(), System.currentTimeMillis(), loadResult));
        }
    }

    public static Context getContext() {
        return context;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static int getMainThreadId() {
        return mainThreadId;
    }

    /** The helper of the channel database, opened on first use. */
    public static synchronized SQLHelper getSQLHelper() {
        if (sqlHelper == null) {
            sqlHelper = new SQLHelper(context);
        }
        return sqlHelper;
    }

    /**
     * Called by the exit paths after their screen has finished: closes the database, drops the
     * shared parameters and ends the process. (Not named destroy: Context has an instance method
     * destroy() in API 35, which a static method may not hide.)
     */
    public static synchronized void destroyApp() {
        if (sqlHelper != null) {
            sqlHelper.close();
            sqlHelper = null;
        }
        map.clear();
        Process.killProcess(Process.myPid());
    }
}
