package com.brarotro.AutoAllDiscounts.ui.screens;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.Routing;

/**
 * What the screen tests share: the server stand-in, started for each class, and the screens a test
 * opens, closed after it (so that none stays on the event bus or the broadcasts for later tests)
 * with the requests still out cancelled.
 */
public abstract class ScreenTest {

    protected static Backend backend;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void startStandIn() throws Exception {
        backend = Routing.start();
    }

    @AfterClass
    public static void stopStandIn() {
        Routing.stop();
    }

    /** A test's first tap is a user's new tap, not a double tap of an earlier test's last one. */
    @Before
    public void freshTapGuard() {
        com.brarotro.AutoAllDiscounts.utils.ButtonUtil.checkFastClick(Integer.MIN_VALUE, 0);
    }

    /** Opens a screen as Android does and keeps it to close after the test. */
    protected <A extends Activity> A open(Class<A> type, Intent intent) {
        return open(Robolectric.buildActivity(type, intent));
    }

    /** Sets the screen up and keeps it to close after the test. */
    protected <A extends Activity> A open(ActivityController<A> controller) {
        return keep(controller.setup()).get();
    }

    /** Keeps a screen set up otherwise, to close after the test. */
    protected <A extends Activity> ActivityController<A> keep(ActivityController<A> controller) {
        opened.add(controller);
        return controller;
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        opened.clear();
        Screens.freeRequestCodes();
    }
}
