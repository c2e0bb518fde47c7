package com.brarotro.AutoAllDiscounts.ui.screens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.ui.activity.VerticalVideoActivity;
import com.brarotro.AutoAllDiscounts.ui.fragment.FragmentSmallVideoContent;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


import backend.Backend;
import backend.Routing;

/** The short videos channel and its player, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AutomakerApplication.class, qualifiers = "w360dp-h640dp")
public class HomeVideoScreensTest {

    private static final String VIDEO = "https://api.autodiscounts.example/video/6.mp4";
    private static Backend backend;

    @BeforeClass
    public static void startStandIn() throws Exception {
        backend = Routing.start();
    }

    /** The app keeps its preferences in one static object: each test starts from a fresh install's. */
    @Before
    public void freshPreferences() {
        SharedPreferencesUitl.preferences = null;
    }

    @After
    public void cancelRequestsStillOut() {
        Screens.freeRequestCodes();
    }

    @AfterClass
    public static void stopStandIn() {
        Routing.stop();
    }

    private static boolean shows(Activity activity, String text) {
        return Screens.text(activity.getWindow().getDecorView(), text) != null;
    }

    @Test
    public void aShortVideoTappedOpensThePlayerOnIt() throws Exception {
        org.robolectric.android.controller.ActivityController<FragmentActivity> hostController = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = hostController.get();
        Bundle args = new Bundle();
        args.putString("url", "smallvideo");
        Fragment list = FragmentSmallVideoContent.newInstance(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        list.setUserVisibleHint(true);
        Screens.waitUntil("short videos", () -> Screens.text(list.getView(), "银河E5上手视频") != null);
        Screens.clickRow(list.getView(), "银河E5上手视频");
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(VerticalVideoActivity.class.getName(), opened.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<VerticalVideoActivity> playerController = Robolectric.buildActivity(VerticalVideoActivity.class, opened).setup();
        VerticalVideoActivity player = playerController.get();
        Screens.waitUntil("the tapped video's series", () -> shows(player, "银河E5"));
        playerController.pause().stop().destroy();
        hostController.pause().stop().destroy();
    }

}
