/*
 * A layout dialog in the middle of the screen (see BaseDialog), e.g. the privacy and exit
 * prompts.
 */
package com.brarotro.AutoAllDiscounts.ui.view.dialog;

import android.view.Gravity;

import androidx.fragment.app.FragmentManager;

public class CenterDialog extends BaseDialog {

    public static CenterDialog create(FragmentManager manager) {
        CenterDialog dialog = new CenterDialog();
        dialog.fragmentManager = manager;
        return dialog;
    }

    public static CenterDialog newInstance(FragmentManager manager) {
        return create(manager);
    }

    @Override
    protected int gravity() {
        return Gravity.CENTER;
    }
}
