/*
 * The group headers of the model and series lists: SuspensionDecoration, whose colours are also
 * set through setColorTitleBg and setColorTitleFont.
 */
package com.brarotro.AutoAllDiscounts.ui.view.suspension;

import android.content.Context;

import java.util.List;

public class SuspensionDecoration1 extends SuspensionDecoration {

    public SuspensionDecoration1(Context context, List<?> datas) {
        super(context, datas);
    }

    public SuspensionDecoration1 setColorTitleBg(int color) {
        setTitleBackgroundColor(color);
        return this;
    }

    public SuspensionDecoration1 setColorTitleFont(int color) {
        setTitleFontColor(color);
        return this;
    }
}
