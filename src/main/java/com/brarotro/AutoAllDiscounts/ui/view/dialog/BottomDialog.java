/*
 * A layout dialog along the bottom of the screen (see BaseDialog), e.g. the comment input and
 * the share board.
 */
package com.brarotro.AutoAllDiscounts.ui.view.dialog;

import android.view.Gravity;

import androidx.fragment.app.FragmentManager;

public class BottomDialog extends BaseDialog {

    public static BottomDialog create(FragmentManager manager) {
        BottomDialog dialog = new BottomDialog();
        dialog.fragmentManager = manager;
        return dialog;
    }

    @Override
    protected int gravity() {
        return Gravity.BOTTOM;
    }
}
