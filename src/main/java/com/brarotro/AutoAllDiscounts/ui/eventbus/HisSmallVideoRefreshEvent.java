/*
 * Carries a list of SmallVideoItem entries together with a page index and page size, all fixed by
 * the single constructor.
 */
package com.brarotro.AutoAllDiscounts.ui.eventbus;

import com.brarotro.AutoAllDiscounts.bean.SmallVideoItem;

import java.util.List;

public class HisSmallVideoRefreshEvent {
    public HisSmallVideoRefreshEvent(List<SmallVideoItem.DataBeanX.DataBean> videos, int pageIndex, int pageSize) {
        this.videos = videos;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    public List<SmallVideoItem.DataBeanX.DataBean> getVideos() {
        return videos;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * Stored as given, so the list may be null or hold fewer than pageSize entries.
     */
    private List<SmallVideoItem.DataBeanX.DataBean> videos;
    private int pageIndex;
    private int pageSize;
}
