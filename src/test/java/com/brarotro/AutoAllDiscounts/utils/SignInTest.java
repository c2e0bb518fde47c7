package com.brarotro.AutoAllDiscounts.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = AutomakerApplication.class)
public class SignInTest {

    private static final String LOGIN = "com.brarotro.AutoAllDiscounts.ui.activity.LoginActivity";
    private Application app;

    @Before
    public void freshPreferences() {
        // SharedPreferencesUitl keeps the first preferences it opened; each test has a new app.
        SharedPreferencesUitl.preferences = null;
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void signedInWhileTheLoginsSessionIsStored() {
        assertFalse(LoginUtils.isLogin());
        SharedPreferencesUitl.putString2(app, "session_id", "s-1");
        assertTrue(LoginUtils.isLogin());
        assertTrue(LoginUtils.isLoggedIn());
        SharedPreferencesUitl.remove2(app, "session_id");
        assertFalse(LoginUtils.isLoggedIn());
    }

    @Test
    public void anExpiredSessionIsDroppedAndTheUserSentToLogin() {
        SharedPreferencesUitl.putString2(app, "session_id", "s-1");
        SharedPreferencesUitl.putString2(app, "token", "t-1");
        SharedPreferencesUitl.putString2(app, "cheshi_token", "c-1");
        SharedPreferencesUitl.putString2(app, "user_name", "Li");

        new ReLogin().relogin(AutomakerApplication.getContext());

        assertFalse(LoginUtils.isLogin());
        assertEquals("", SharedPreferencesUitl.getString(app, "token", ""));
        assertEquals("", SharedPreferencesUitl.getString(app, "cheshi_token", ""));
        assertEquals("Li", SharedPreferencesUitl.getString(app, "user_name", ""));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LOGIN, started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void aScreenSendsTheSignedOutUserToLoginInItsOwnTask() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

        LoginAuthUtils.startLogin(screen, true);

        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(LOGIN, started.getComponent().getClassName());
        assertEquals(0, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
    }
}
