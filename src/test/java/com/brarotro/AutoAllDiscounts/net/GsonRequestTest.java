package com.brarotro.AutoAllDiscounts.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.bean.ErrorResponse;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.utils.MD5Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = AutomakerApplication.class)
public class GsonRequestTest {

    public static class Hot extends ErrorResponse {
        String word;
    }

    @Test
    public void answerIsParsedCachedAndServedFromCacheWhenTheNetworkFails() throws Exception {
        final List<String> calls = new ArrayList<String>();
        HttpLoader.ResponseListener listener = new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int code, RBResponse response) {
                calls.add("ok " + code + " " + ((Hot) response).word);
            }

            @Override
            public void onGetResponseError(int code, VolleyError error) {
                calls.add("error " + code);
            }
        };
        String url = HttpLoader.appendParams("https://api.example/hot", java.util.Collections.singletonMap("act", "gethotsearch"));
        GsonRequest request = HttpLoader.createGsonRequest(Request.Method.GET, url, null, Hot.class, 296, listener, true);

        Response response = request.parseNetworkResponse(new NetworkResponse("{\"response\":\"ok\",\"word\":\"SUV\"}".getBytes("UTF-8")));
        assertTrue(response.isSuccess());
        assertEquals("SUV", ((Hot) response.result).word);
        File cached = new File(AutomakerApplication.getContext().getCacheDir(), MD5Utils.md5(url));
        assertTrue(cached.length() > 0);

        // An "error" answer parses but does not replace the cached one.
        request.parseNetworkResponse(new NetworkResponse("{\"response\":\"error\",\"error\":{\"text\":\"busy\"}}".getBytes("UTF-8")));

        // A later failure of the same request: the listener hears the error, then the cached answer.
        HttpLoader.pendingRequests.put(296, request);
        request.deliverError(new NoConnectionError());
        assertEquals("[error 296, ok 296 SUV]", calls.toString());
    }
}
