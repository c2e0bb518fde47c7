/*
 * Holds no fields, so receivers learn nothing beyond the event's type.
 */
package com.brarotro.AutoAllDiscounts.ui.eventbus;

public class LooperPicEvent {

    public LooperPicEvent(boolean pause) {
    }

}
