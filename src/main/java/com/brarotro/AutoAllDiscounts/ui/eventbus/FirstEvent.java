/*
 * Wraps a string-to-string parameter map; the same map instance is returned, so changes by a
 * receiver are visible to the sender.
 */
package com.brarotro.AutoAllDiscounts.ui.eventbus;

import java.util.HashMap;

public class FirstEvent {
    private HashMap<String, String> params;

    public FirstEvent(HashMap<String, String> params) {
        this.params = params;
    }

    public HashMap<String, String> getParams() {
        return params;
    }
}
