package com.brarotro.AutoAllDiscounts.ui.screens;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.Register;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.view.dialog.BaseDialog;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.Backend;

/** What the screen tests share: waiting for the stand-in's answers, finding rows, signing in. */
final class Screens {

    static final String HOST = "https://apix.carhub.example";
    private static int requestCode = 9500;

    private Screens() {
    }

    /** Frees the request codes still out: the app ignores a request while its code is, in later tests too. */
    static void freeRequestCodes() {
        for (Integer code : new java.util.ArrayList<>(HttpLoader.pendingRequests.keySet())) {
            HttpLoader.cancelRequest(code);
        }
    }

    /** Runs the main thread (and its frames) until the condition holds or some 15 s have passed (slow machines). */
    static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("never: " + what);
    }

    /** Idles the main looper until the condition holds (the stand-in answers on other threads). */
    /** Unlike waitUntil, the clock stands still: only what is due now runs (some 10 s of real time at most). */
    static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out: " + what, done.getAsBoolean());
    }

    /** The visible TextView under root whose text is exactly text, or null. */
    static TextView text(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the list row that shows text. */
    static void clickRow(View root, String text) {
        // Lets the list lay out pending changes first: a row's position is known only then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View view = text(root, text);
        assertNotNull("no row shows " + text, view);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        assertTrue(view.performClick());
    }

    /** Lets the time pass within which the screens drop a second tap after the last one (a second, by the clock and the looper's). */
    static void pause() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Thread.sleep(1100);
    }

    /** Writes text in the comment box the screen opened and publishes it. */
    static void publish(FragmentActivity screen, String text) throws InterruptedException {
        // The dialog drops a second publish within a second of the first.
        pause();
        View dialog = ((BaseDialog) screen.getSupportFragmentManager().findFragmentByTag("comment")).contentView;
        ((EditText) dialog.findViewById(R.id.et_comments)).setText(text);
        dialog.findViewById(R.id.tv_publish).performClick();
    }

        /** Taps a view as a finger does: the tap goes to it or to the nearest view around it that takes taps, which needs room. */
    static void tap(View view) {
        while (!view.isClickable()) {
            assertTrue("nothing takes a tap", view.getParent() instanceof View);
            view = (View) view.getParent();
        }
        assertTrue("no room to tap", view.getWidth() > 0 && view.getHeight() > 0);
        view.performClick();
    }

    /**
     * Touches the middle of a view as a finger does, down and up on its window, so that whatever lies on top there takes it.
     * First passes the time within which a finger comes, with frames drawn as on a device (scrolls settle only as frames draw).
     */
    static void touch(View view) {
        View window = view.getRootView();
        Canvas frame = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            window.draw(frame);
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** One request through the app's HttpLoader; the answer or the error. */
    static Object call(boolean post, String url, Map<String, String> params, Class<? extends RBResponse> type) throws InterruptedException {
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
            HttpLoader.postRequest(url, params, type, requestCode++, listener);
        } else {
            HttpLoader.getRequest(url, params, type, requestCode++, listener);
        }
        waitUntil("an answer from " + url, () -> out[0] != null);
        return out[0];
    }

    /** The view is shown with room, its bottom within its window. */
    static boolean onScreen(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return view.isShown() && view.getHeight() > 0 && at[1] + view.getHeight() <= view.getRootView().getHeight();
    }

    /** The view is on the screen in a bar at its window's top, over the content: within the top 48dp under the status bar. */
    static boolean atTop(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return onScreen(view) && at[1] + view.getHeight() <= 72 * view.getResources().getDisplayMetrics().density;
    }

    /**
     * Scrolls the page that holds the view (if one scrolls), as a finger does, until the view's bottom reaches the page's or the page ends;
     * swiped again (a few times) while what loads later (pictures, rows) still moves the view off the screen.
     */
    static void scrollTo(View view) {
        View page = view;
        while (!(page instanceof android.widget.ScrollView || page instanceof androidx.core.widget.NestedScrollView)) {
            if (!(page.getParent() instanceof View)) {
                return;
            }
            page = (View) page.getParent();
        }
        int[] at = new int[2];
        int[] top = new int[2];
        for (int swipe = 0; swipe < 10 && (swipe == 0 || !onScreen(view)); swipe++) {
            if (swipe > 0) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
            // Lets the page lay out pending changes first: the view's position is known only then.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            view.getLocationInWindow(at);
            page.getLocationInWindow(top);
            page.scrollBy(0, at[1] + view.getHeight() - top[1] - page.getHeight());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** A page as the stand-in serves it to a web view (with the cookies the screen set, if given): answered 200. */
    static String served(String url, String... cookie) throws java.io.IOException {
        java.net.HttpURLConnection page = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        if (cookie.length > 0) page.setRequestProperty("Cookie", cookie[0]);
        org.junit.Assert.assertEquals(url, 200, page.getResponseCode());
        return new String(page.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    }

    static Map<String, String> params(String... kv) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        return map;
    }

    /** Signs in with a texted code, as the fast login does, and stores the session as the app does. */
    static String signIn(Backend backend, String mobile) throws InterruptedException {
        String user = HOST + "/youhui/c4/user-v1/execute";
        call(false, user, params("act", "get-mobile-code", "mobile", mobile, "type", "fast"), Register.class);
        String code = null;
        List<String> log = backend.log();
        for (int i = log.size() - 1; i >= 0 && code == null; i--) {
            if (log.get(i).contains("SMS code for " + mobile)) {
                code = log.get(i).substring(log.get(i).lastIndexOf(' ') + 1);
            }
        }
        Register login = (Register) call(true, user, params("act", "fast-login", "mobile", mobile, "code", code), Register.class);
        String token = login.getData().getCheshi_token();
        SharedPreferencesUitl.putString2(RuntimeEnvironment.getApplication(), "cheshi_token", token);
        SharedPreferencesUitl.putString2(RuntimeEnvironment.getApplication(), "session_id", token);
        return token;
    }
}
