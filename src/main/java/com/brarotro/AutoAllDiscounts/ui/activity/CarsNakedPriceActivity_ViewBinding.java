/*
 * Copies five views from the root view into fields of CarsNakedPriceActivity and nulls them again
 * on unbind. findRequiredViewAsType throws when an id is absent from the layout or the view has a
 * different type. unbind works only once.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CarsNakedPriceActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; null means the bindings are cleared.
     */
    private CarsNakedPriceActivity target;

    @UiThread
    public CarsNakedPriceActivity_ViewBinding(CarsNakedPriceActivity target, View source) {
        this.target = target;

        target.tv_title_content = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'tv_title_content'", TextView.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.imgbtn_left, "field 'iv_back'", ImageButton.class);
        target.tv_ridht = Utils.findRequiredViewAsType(source, R.id.tv_ridht, "field 'tv_ridht'", TextView.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", MagicIndicator.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CarsNakedPriceActivity target = this.target;
        // A repeated unbind fails here rather than nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title_content = null;
        target.iv_back = null;
        target.tv_ridht = null;
        target.pager = null;
        target.tabs = null;
    }
}
