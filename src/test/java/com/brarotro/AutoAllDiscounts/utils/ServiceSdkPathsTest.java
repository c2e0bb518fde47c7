package com.brarotro.AutoAllDiscounts.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.hjq.permissions.XXPermissions;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import backend.Backend;
import backend.Routing;

/** The app's own paths through the service stand-ins: permissions, a download, a share. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AutomakerApplication.class)
public class ServiceSdkPathsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Routing.start();
    }

    @AfterClass
    public static void stopServer() {
        Routing.stop();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void deniedStoragePermissionLeadsToTheSettingsPage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ImageUtil.saveImageFromUrl("https://img.example/a.jpg", activity);
        shadowOf(Looper.getMainLooper()).idle();

        XXPermissions.RequestFragment request = (XXPermissions.RequestFragment)
                activity.getFragmentManager().findFragmentByTag("XXPermissions");
        assertNotNull("the app asked Android for the storage permission", request);
        String[] asked = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        request.onRequestPermissionsResult(0x5858, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("存储权限未开启，请在设置中开启", ShadowToast.getTextOfLatestToast());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
    }

    @Test
    public void grantedVideoSaveDownloadsTheFileThroughOkGo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShareSmallVideoUtil util = new ShareSmallVideoUtil(activity, "video", "6");
        waitFor(() -> util.shareDialog != null);

        util.shareTo(SHARE_MEDIA.MORE);
        File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/汽车优惠大全/");
        waitFor(() -> dir.listFiles() != null && dir.listFiles().length > 0 && ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().contains("下载成功"));

        File[] saved = dir.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".mp4"));
        assertArrayEquals(Backend.video("/video/6.mp4"), Files.readAllBytes(saved[0].toPath()));
    }

    @Test
    public void aShareReturnsToTheAppsHandling() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShareSmallVideoUtil util = new ShareSmallVideoUtil(activity, "news", "2");
        waitFor(() -> util.shareDialog != null);
        int before = ShadowToast.shownToastCount();

        util.shareTo(SHARE_MEDIA.WEIXIN);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(before + 1, ShadowToast.shownToastCount());
    }
}
