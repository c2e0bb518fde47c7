/*
 * Copies six views from the root view into fields of CarsDealersActivity, and later clears them
 * again. The constructor looks up each view by id with findRequiredViewAsType, which throws when
 * the id is absent or the view has a different type. unbind nulls every field and can succeed only
 * once.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CarsDealersActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; a null here means the bindings were already cleared.
     */
    private CarsDealersActivity target;

    @UiThread
    public CarsDealersActivity_ViewBinding(CarsDealersActivity target, View source) {
        this.target = target;

        target.tv_title_content = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'tv_title_content'", TextView.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.imgbtn_left, "field 'iv_back'", ImageButton.class);
        target.tv_ridht = Utils.findRequiredViewAsType(source, R.id.tv_ridht, "field 'tv_ridht'", TextView.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", MagicIndicator.class);
        target.iv_map = Utils.findRequiredViewAsType(source, R.id.iv_map, "field 'iv_map'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy keeps the activity reachable so its fields can still be nulled after
        // this.target is reset.
        CarsDealersActivity target = this.target;
        // A second unbind call finds target null and fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title_content = null;
        target.iv_back = null;
        target.tv_ridht = null;
        target.pager = null;
        target.tabs = null;
        target.iv_map = null;
    }
}
