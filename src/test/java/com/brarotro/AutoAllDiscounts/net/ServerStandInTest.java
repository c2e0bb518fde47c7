/*
 * Runs the app's network code against a local backend that Routing.start launches once for the
 * class and Routing.stop shuts down. Requests go to the protocol and host of
 * PublishCommentManger.PUBLISH_URL. call() sends a GET or POST through HttpLoader and waits for
 * the listener. signIn requests an SMS code, takes the code from the backend's log, logs in with
 * it and stores the token. The follow test checks the follow state, lets InspectionUtil.checkFocus
 * act on an ImageView, then checks the state again. The last test expects an unknown path to end
 * in a VolleyError.
 */
package com.brarotro.AutoAllDiscounts.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.ImageView;

import com.brarotro.AutoAllDiscounts.R;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.bean.NewStatus;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.Status;
import com.brarotro.AutoAllDiscounts.bean.Register;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.manger.PublishCommentManger;
import com.brarotro.AutoAllDiscounts.utils.InspectionUtil;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;


import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;
import backend.Routing;

/** The app's network code (HttpLoader into its beans, over https, and the follow toggle) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AutomakerApplication.class)
public class ServerStandInTest {

    private static Backend backend;
    /** The app's own server host, taken from its publish URL. */
    private static String host;
    /**
     * Increases on every call so each request carries its own code. It is shared by all tests in
     * the class and starts at 9000.
     */
    private static int requestCode = 9000;

    @BeforeClass
    public static void startStandIn() throws Exception {
        // Started once for the class. The handle is kept so that its log can be read.
        backend = Routing.start();
        URL publish = new URL(PublishCommentManger.PUBLISH_URL);
        // Keeps only the protocol and host. Test paths are appended to them, so the requests go
        // where the app's own URLs point.
        host = publish.getProtocol() + "://" + publish.getHost();
    }

    @AfterClass
    public static void stopStandIn() {
        Routing.stop();
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Returns the response bean, or the VolleyError on failure. Waits up to 500 rounds of 10 ms
     * (about 5 seconds), idling the main looper where results are delivered, and fails if nothing
     * arrived.
     */
    private static Object call(boolean post, String path, Map<String, String> params, Class<? extends RBResponse> type)
            throws InterruptedException {
        // A one-element array lets the anonymous listener hand its result back.
        final Object[] out = new Object[1];
        HttpLoader.ResponseListener listener = new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int code, RBResponse response) {
                out[0] = response;
            }

            @Override
            public void onGetResponseError(int code, VolleyError error) {
                out[0] = error;
            }
        };
        if (post) {
            HttpLoader.postRequest(host + path, params, type, requestCode++, listener);
        } else {
            HttpLoader.getRequest(host + path, params, type, requestCode++, listener);
        }
        for (int i = 0; i < 500 && out[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no answer for " + path, out[0]);
        return out[0];
    }

    /**
     * Pairs alternating key and value arguments, so params("a","1","b","2") gives {a=1, b=2}. An
     * odd count throws ArrayIndexOutOfBoundsException when it reaches the last key.
     */
    private static Map<String, String> params(String... kv) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        return map;
    }

    /** The last code the stand-in logged after the given marker. */
    private static String loggedCode(String marker) {
        List<String> log = backend.log();
        for (int i = log.size() - 1; i >= 0; i--) {
            if (log.get(i).contains(marker)) {
                return log.get(i).substring(log.get(i).lastIndexOf(' ') + 1);
            }
        }
        throw new AssertionError("no code logged for " + marker);
    }

    private static final String USER = "/youhui/c4/user-v1/execute";

    private static String signIn(String mobile) throws Exception {
        // The code request is a GET whose answer must report status true before the login POST
        // sends the logged code.
        NewStatus sent = (NewStatus) call(false, USER, params("act", "get-mobile-code", "mobile", mobile, "type", "fast"), NewStatus.class);
        assertTrue(sent.isStatus());
        Register login = (Register) call(true, USER, params("act", "fast-login", "mobile", mobile,
                "code", loggedCode("SMS code for " + mobile)), Register.class);
        assertEquals(200, login.getCode());
        // The login token is stored in shared preferences under cheshi_token.
        SharedPreferencesUitl.putString2(context(), "cheshi_token", login.getData().getCheshi_token());
        return login.getData().getCheshi_token();
    }

    @Test
    public void theFollowToggleChecksThenFollowsWhenSignedIn() throws Exception {
        String old = "/services/mobile/api.php?api=mobile.wscs_v4.user&app_version=5.3.0";
        String token = signIn("13800000004");
        // The same token is also stored as session_id, which the focus params below send as well.
        SharedPreferencesUitl.putString2(context(), "session_id", token);
        Map<String, String> focus = params("act", "checkfocus", "session_id", token, "id", "401", "type", "series");
        // Before the toggle runs, series 401 must not be followed.
        assertFalse(((Status) call(true, old, focus, Status.class)).getData().getStatus());
        // The app's own toggle: checks, then follows (the icon turns to collect11 when the server agrees).
        ImageView icon = new ImageView(context());
        InspectionUtil.checkFocus(context(), icon, "401", "series");
        // Polls for about 5 seconds until the icon's drawable comes from collect11, idling the
        // main looper so that results reach the view.
        for (int i = 0; i < 500 && (icon.getDrawable() == null || shadowOf(icon.getDrawable()).getCreatedFromResId() != R.drawable.collect11); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(R.drawable.collect11, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // The server must now report the series as followed, so the toggle's request reached it.
        assertTrue(((Status) call(true, old, focus, Status.class)).getData().getStatus());
    }

    @Test
    public void anUnknownRequestFailsAsANetworkError() throws Exception {
        // The path has no route, and the failure must reach the listener as a VolleyError rather
        // than as a bean.
        assertTrue(call(false, "/youhui/no/such/endpoint", null, NewStatus.class) instanceof VolleyError);
    }
}
