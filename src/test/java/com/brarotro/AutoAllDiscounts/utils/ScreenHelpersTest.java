/*
 * Checks the app's utility helpers against Robolectric shadows: the network type, status bar
 * colour and flags, title padding below the bar, points toasts, a permission explanation dialog
 * and opening a map app. Each test sets shadow state such as the active network, calls a helper,
 * then reads back window colour, system UI flags, padding, toasts or started intents. The config
 * runs the app's AutomakerApplication as the application for these tests.
 */
package com.brarotro.AutoAllDiscounts.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = AutomakerApplication.class)
public class ScreenHelpersTest {

    @Test
    public void networkTypeTellsWifiFromMobileAndNone() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The type follows the active network: TYPE_WIFI gives "wifi", TYPE_MOBILE gives "mobile",
        // and a null active network gives "none" and not connected.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("wifi", NetWorkUtils.getNetworkType(app));
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("mobile", NetWorkUtils.getNetworkType(app));
        assertTrue(NetWorkUtils.isNetworkAvailable(app));
        shadowOf(manager).setActiveNetworkInfo(null);
        assertEquals("none", NetWorkUtils.getNetworkType(app));
        assertFalse(NetWorkUtils.isNetworkConnected(app));
    }

    @Test
    public void barColourKeepsTheIconModeAndTransparencyLetsContentUnder() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        View decor = screen.getWindow().getDecorView();

        // As BaseAPPActivity does: dark icons first, then a white bar.
        Utils.setTranslucent(true, screen);
        // Setting white after dark icons must keep the light-status-bar flag that
        // setTranslucent(true) set.
        StatusBarUtil.setColor(screen, Color.WHITE, 0);
        assertEquals(Color.WHITE, screen.getWindow().getStatusBarColor());
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);

        // A transparent bar adds LAYOUT_FULLSCREEN so content draws under it;
        // setStatusBarLightMode(false) then clears the light flag.
        StatusBarUtil.setTransparent(screen);
        assertEquals(Color.TRANSPARENT, screen.getWindow().getStatusBarColor());
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0);
        Utils.setStatusBarLightMode(false, screen);
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // Alpha 255 / 2 + 1 = 128 darkens each channel by about half, so 200, 100, 50 must become
        // 100, 50, 25, and a coloured bar clears the fullscreen flag again.
        StatusBarUtil.setColor(screen, Color.rgb(200, 100, 50), 255 / 2 + 1);
        assertEquals(Color.rgb(100, 50, 25), screen.getWindow().getStatusBarColor());
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    @Test
    public void aTitleIsPushedBelowTheBarOnce() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout title = new FrameLayout(screen);
        title.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        title.setPadding(0, 5, 0, 0);
        // The status bar height must be positive, or the checks below could not tell one addition
        // from none.
        int bar = StatusBarUtil.getStatusBarHeight(screen);
        assertTrue(bar > 0);

        // Two helpers run in turn, yet both the top padding and the height must grow by a single
        // bar height: 5 plus bar and 100 plus bar.
        StatusBarUtil.setTitleBarPadding(screen, title);
        StatusBarUtil.fitStatusBar(screen, title);

        assertEquals(5 + bar, title.getPaddingTop());
        assertEquals(100 + bar, title.getLayoutParams().height);
    }

    @Test
    public void pointsToastsAddOnlyTheEarnedPoints() {
        // Points and experience lines are added for non-zero amounts only: 5 and 10 add two lines,
        // and with 0 and 0 showScore shows the title alone.
        MyToast.showScoreToast("签到成功", "5", "10");
        assertEquals("签到成功\n积分+5\n经验+10", ShadowToast.getTextOfLatestToast());
        MyToast.showScore("分享成功", "0", "0");
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPurposeIsExplainedBeforeAndroidIsAsked() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] asked = {0};
        Runnable proceed = new Runnable() {
            @Override
            public void run() {
                asked[0]++;
            }
        };

        // With a purpose text, proceed must not run until the dialog's positive button is clicked
        // and the looper has idled.
        new PermissionInterceptor("用于展示本地城市附近经销商报价").launchPermissionRequest(screen,
                Collections.singletonList("android.permission.ACCESS_FINE_LOCATION"), proceed);
        assertEquals(0, asked[0]);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, asked[0]);

        // Without a purpose text, no dialog comes first and proceed runs at once, raising the
        // count to 2.
        new PermissionInterceptor().launchPermissionRequest(screen,
                Collections.singletonList("android.permission.WRITE_EXTERNAL_STORAGE"), proceed);
        assertEquals(2, asked[0]);
    }

    @Test
    public void aPageLocationOpensInAMapApp() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // The coordinates must become a geo URI with the same pair as its query, started as an
        // activity.
        new MapUtil(screen, "31.23", "121.47");
        ShadowLooper.idleMainLooper();
        assertEquals("geo:31.23,121.47?q=31.23,121.47", shadowOf(screen).getNextStartedActivity().getDataString());

        // A latitude of the text "null" with an empty longitude starts no activity and shows a
        // toast instead.
        new MapUtil(screen, "null", "");
        ShadowLooper.idleMainLooper();
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        assertEquals("暂无位置信息", ShadowToast.getTextOfLatestToast());
    }
}
