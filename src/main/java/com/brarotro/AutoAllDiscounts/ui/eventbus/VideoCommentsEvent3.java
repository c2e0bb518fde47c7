/*
 * Holds no fields; only the event's type reaches receivers.
 */
package com.brarotro.AutoAllDiscounts.ui.eventbus;

public class VideoCommentsEvent3 {

    public VideoCommentsEvent3(String commentId, int position, int zan) {}

}
