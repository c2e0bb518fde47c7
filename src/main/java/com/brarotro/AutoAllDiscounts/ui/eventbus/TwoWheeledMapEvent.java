/*
 * Carries one TwoWheeledPotoDepot PicListData picture with its position and a selected flag. All
 * three are set by the only constructor and read back through getters, matching MapEvent's layout.
 */
package com.brarotro.AutoAllDiscounts.ui.eventbus;

import com.brarotro.AutoAllDiscounts.bean.TwoWheeledPotoDepot;

public class TwoWheeledMapEvent {
    private boolean selected;
    private TwoWheeledPotoDepot.DataData.Pic_ListData.PicListData picItem;
    private int position;

    public TwoWheeledMapEvent(TwoWheeledPotoDepot.DataData.Pic_ListData.PicListData picItem, int position, boolean selected) {
        this.picItem = picItem;
        this.position = position;
        this.selected = selected;
    }

    public int getPosition() {
        return position;
    }


    public TwoWheeledPotoDepot.DataData.Pic_ListData.PicListData getPicItem() {
        return picItem;
    }

    public boolean isSelected() {
        return selected;
    }


}
