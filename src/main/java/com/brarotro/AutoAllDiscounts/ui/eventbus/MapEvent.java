/*
 * Carries one PhotoData1 PiclistBean picture with its position and a selected flag. All three are
 * set by the only constructor and read through getters.
 */
package com.brarotro.AutoAllDiscounts.ui.eventbus;

import com.brarotro.AutoAllDiscounts.bean.PhotoData1;

public class MapEvent {
    public MapEvent(PhotoData1.DataBean.PiclistBean picture, int position, boolean selected) {
        this.picture = picture;

        this.position = position;

        this.selected = selected;
    }

    public int getPosition() {
        return position;
    }

    private int position;

    public PhotoData1.DataBean.PiclistBean getPicture() {
        return picture;
    }

    private PhotoData1.DataBean.PiclistBean picture;
    private boolean selected;
    public boolean isSelected() {
        return selected;
    }


}
