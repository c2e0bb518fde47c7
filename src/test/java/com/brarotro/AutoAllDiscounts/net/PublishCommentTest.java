/*
 * Drives PublishCommentManger without reaching any server. publish() stops the shared Volley queue
 * and clears HttpLoader.pendingRequests, then creates the manager, which queues a POST, and finds
 * that request by its URL. Each test hands the request an answer through parseNetworkResponse and
 * deliverResponse, or an error through deliverError. It then checks what the finish listener
 * recorded in finished. After each test the queue is emptied and started again.
 */
package com.brarotro.AutoAllDiscounts.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.manger.PublishCommentManger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The publishing request names a host the test cannot reach, so Volley's queue is stopped (the
 * request waits in it unsent) and the server's answer is handed to the request as Volley would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AutomakerApplication.class)
public class PublishCommentTest {

    private final List<String> finished = new ArrayList<String>();

    /**
     * Stopping the queue keeps the new request unsent so the test can answer it. Clearing
     * pendingRequests makes sure the match belongs to this call. Returns null if no pending
     * request has PUBLISH_URL.
     */
    private GsonRequest publish(String text) {
        HttpLoader.requestQueue.stop();
        HttpLoader.pendingRequests.clear();
        new PublishCommentManger(AutomakerApplication.getContext(), text, "123", "0", "45", "story")
                .setOnFinishListener(new PublishCommentManger.OnFinishListener() {
                    @Override
                    public void onFinish(boolean success, int number) {
                        // Records each outcome as "success number", for example "true 9876" or
                        // "false 202".
                        finished.add(success + " " + number);
                    }
                });
        for (Request r : HttpLoader.pendingRequests.values()) {
            if (PublishCommentManger.PUBLISH_URL.equals(r.getUrl())) {
                return (GsonRequest) r;
            }
        }
        return null;
    }

    /** The queue is shared by every test of this run: it is emptied and started again. */
    @After
    public void restartQueue() {
        // A filter that accepts every request cancels all of them, so nothing from one test
        // reaches the next.
        HttpLoader.requestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
        HttpLoader.requestQueue.start();
    }

    @Test
    public void commentIsPostedAndTheNewIdReported() throws Exception {
        GsonRequest request = publish("好车 & 好价");
        assertNotNull(request);
        assertEquals(Request.Method.POST, request.getMethod());
        // The body is form-encoded, so it is URL-decoded before each field is checked. The content
        // contains an ampersand and non-ASCII text, and it must come back exactly.
        String body = URLDecoder.decode(new String(request.getBody(), "UTF-8"), "UTF-8");
        // Passing the body as the assertion message shows it whenever a field is missing.
        assertTrue(body, body.contains("content=好车 & 好价") && body.contains("id=123")
                && body.contains("pid=45") && body.contains("reply_id=0") && body.contains("type=story"));

        // A code 200 answer whose data.id is 9876 is parsed as Volley would parse it and then
        // delivered. The listener must then report success with that id.
        Object answer = request.parseNetworkResponse(new NetworkResponse(
                "{\"code\":200,\"message\":\"ok\",\"data\":{\"id\":9876}}".getBytes("UTF-8"))).result;
        request.deliverResponse(answer);
        assertEquals("[true 9876]", finished.toString());
    }

    @Test
    public void failedPublishIsReported() throws Exception {
        // A connection error is reported as "false 0". A second publish answered with code 202 is
        // reported as "false 202", so the number then carries the answer's code.
        publish("回复").deliverError(new NoConnectionError());
        GsonRequest refused = publish("回复");
        refused.deliverResponse(refused.parseNetworkResponse(new NetworkResponse(
                "{\"code\":202,\"message\":\"请先登录\"}".getBytes("UTF-8"))).result);
        assertEquals("[false 0, false 202]", finished.toString());
    }
}
