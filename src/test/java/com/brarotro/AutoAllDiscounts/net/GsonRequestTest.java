/*
 * Runs HttpLoader requests through Volley against a local JDK HttpServer. A JSON answer must be
 * parsed into Hot. An answer whose response field is error must still parse without replacing the
 * good cached answer. Once the server stops, the same GET must report an error and then the cached
 * answer. A second test checks that a POST request keeps the parameters it was created with. Both
 * listener callbacks append to calls, which waitForCalls polls.
 */
package com.brarotro.AutoAllDiscounts.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.bean.ErrorResponse;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** HttpLoader's GET through Volley to a local server, then the same request with the server gone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AutomakerApplication.class)
public class GsonRequestTest {

    /**
     * Response type whose extra field word is filled by Gson from the body, for example SUV.
     */
    public static class Hot extends ErrorResponse {
        String word;
    }

    private final List<String> calls = new ArrayList<String>();

    /**
     * Records successes and errors in the order they arrive. onGetResponseSuccess casts to Hot, so
     * only requests for that type use this listener.
     */
    private final HttpLoader.ResponseListener listener = new HttpLoader.ResponseListener() {
        @Override
        public void onGetResponseSuccess(int code, RBResponse response) {
            calls.add("ok " + ((Hot) response).word);
        }

        @Override
        public void onGetResponseError(int code, VolleyError error) {
            calls.add("error");
        }
    };

    /**
     * Polls for up to 15 seconds until at least n callbacks have arrived, idling the main looper
     * each round because results are delivered there. On timeout it simply returns, and the
     * assertion that follows fails.
     */
    private void waitForCalls(int n) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (calls.size() < n && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void answerIsParsedCachedAndReadBackWhenTheServerIsGone() throws Exception {
        // Every Android device sets it; HttpLoader.buildHeaders derives the User-Agent from it.
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)");
        // Port 0 lets the system pick a free port, which is read back into url.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/hot", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = "{\"response\":\"ok\",\"word\":\"SUV\"}".getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/hot";
        Map<String, String> params = Collections.singletonMap("act", "gethotsearch");

        // 296 is the request code handed back to the listener. This first GET reaches the server
        // and records "ok SUV".
        HttpLoader.getRequest(url, params, Hot.class, 296, listener);
        waitForCalls(1);
        assertEquals("[ok SUV]", calls.toString());

        // An "error" answer parses but is not cached over the good one.
        GsonRequest request = HttpLoader.createGsonRequest(0, HttpLoader.appendParams(url, params), null, Hot.class, 296, listener, true);
        assertTrue(request.parseNetworkResponse(new NetworkResponse(
                "{\"response\":\"error\",\"error\":{\"text\":\"busy\"}}".getBytes("UTF-8"))).isSuccess());

        server.stop(0);
        // With the server stopped, this GET must record "error" and then "ok SUV" again, so the
        // good answer is still cached.
        HttpLoader.getRequest(url, params, Hot.class, 296, listener);
        waitForCalls(3);
        assertEquals("[ok SUV, error, ok SUV]", calls.toString());
    }

    @Test
    public void aPostSendsItsParamsAsTheyStoodWhenItWasMade() throws Exception {
        // Screens refill one map for their next request while the last is still out.
        Map<String, String> params = new java.util.HashMap<>(Map.of("type", "1", "page", "1"));
        GsonRequest request = HttpLoader.createGsonRequest(1, "http://127.0.0.1/authors", params, Hot.class, 374, listener, false);
        // The caller's map is changed after the request was built, and the request must still
        // report type=1 and page=1 as they were at creation.
        params.clear();
        params.put("page", "2");
        assertEquals(Map.of("type", "1", "page", "1"), request.getParams());
    }
}
