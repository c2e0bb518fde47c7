/*
 * Carries one of three refresh payloads, each tagged with an int type. These are a message with a
 * video list, offset and count; an offset with a finished flag and extra string; or a message
 * alone. Fields the chosen constructor does not set keep their defaults of null, 0 or false, so
 * receivers should read only the fields that match the type.
 */
package com.brarotro.AutoAllDiscounts.ui.eventbus;

import com.brarotro.AutoAllDiscounts.bean.SmallVideoItem;

import java.util.List;

public class HomeRefreshEvent {

    private String message;

    public String getExtra() {
        return extra;
    }

    private String extra;

    public List<SmallVideoItem.DataBeanX.DataBean> getVideos() {
        return videos;
    }

    private List<SmallVideoItem.DataBeanX.DataBean> videos;

    public int getCount() {
        return count;
    }

    private int count;

    public int getOffset() {
        return offset;
    }

    private int offset;

    public int getType() {
        return type;
    }

    private int type;

    public boolean isFinished() {
        return finished;
    }

    /**
     * Only the (type, offset, finished, extra) constructor sets this; otherwise it is false.
     */
    private boolean finished;

    public HomeRefreshEvent(int type, String message, List<SmallVideoItem.DataBeanX.DataBean> videos, int offset, int count) {
        this.message = message;
        this.type = type;
        this.videos = videos;
        this.offset = offset;
        this.count = count;
    }

    public HomeRefreshEvent(int type, int offset, boolean finished, String extra) {
        this.offset = offset;
        this.finished = finished;
        this.type = type;
        this.extra = extra;
    }

    public HomeRefreshEvent(int type, String message) {
        this.message = message;
        this.type = type;
    }

    public String getMessage() {
        return message;
    }
}
