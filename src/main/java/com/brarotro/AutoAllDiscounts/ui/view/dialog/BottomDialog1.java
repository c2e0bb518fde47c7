/*
 * A layout dialog along the bottom of the screen (see BaseDialog) for the car pages' sheets
 * and the ad pop-ups; setOutCancel is its name for setCancelOutside.
 */
package com.brarotro.AutoAllDiscounts.ui.view.dialog;

import android.view.Gravity;

import androidx.fragment.app.FragmentManager;

public class BottomDialog1 extends BaseDialog {

    public static BottomDialog1 create(FragmentManager manager) {
        BottomDialog1 dialog = new BottomDialog1();
        dialog.fragmentManager = manager;
        return dialog;
    }

    public BaseDialog setOutCancel(boolean cancelOutside) {
        return setCancelOutside(cancelOutside);
    }

    @Override
    protected int gravity() {
        return Gravity.BOTTOM;
    }
}
