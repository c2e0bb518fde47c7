/*
 * Stand-in for Baidu's app statistics (com.baidu.mobstat), which no registry here serves and
 * whose servers can't be reached: it keeps the consent and counts events on this device only.
 */
package com.baidu.mobstat;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class StatService {

    private static boolean authorized;
    private static final Map<String, Integer> events = new HashMap<>();

    public static void setAuthorizedState(Context context, boolean state) {
        authorized = state;
    }

    public static void onEvent(Context context, String eventId, String label) {
        if (authorized) {
            Integer count = events.get(eventId);
            events.put(eventId, count == null ? 1 : count + 1);
        }
    }
}
