/*
 * Binds the eight views of CarModelPotoListFragment1 by id from the source view when constructed,
 * and sets them back to null in unbind. Each lookup must find a view of the stated type, and the
 * quoted field name labels the failure. unbind works once; after that, target is null and a second
 * call throws IllegalStateException.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.cars;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.view.tablayout.TabLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CarModelPotoListFragment1_ViewBinding implements Unbinder {
    private CarModelPotoListFragment1 target;

    @UiThread
    public CarModelPotoListFragment1_ViewBinding(CarModelPotoListFragment1 target, View source) {
        this.target = target;

        // The lookups do not depend on each other, so their order has no effect.
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs_cn_type, "field 'tabs'", TabLayout.class);
        target.txt_title = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'txt_title'", TextView.class);
        target.imgbtn_left_d = Utils.findRequiredViewAsType(source, R.id.imgbtn_left_d, "field 'imgbtn_left_d'", ImageButton.class);
        target.tabs_type = Utils.findRequiredViewAsType(source, R.id.tabs_type, "field 'tabs_type'", MagicIndicator.class);
        target.lv_carmodel = Utils.findRequiredViewAsType(source, R.id.lv_carmodel, "field 'lv_carmodel'", ListView.class);
        target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", FrameLayout.class);
        target.tv_all_model = Utils.findRequiredViewAsType(source, R.id.tv_all_model, "field 'tv_all_model'", TextView.class);
        target.tab_bg = Utils.findRequiredViewAsType(source, R.id.tab_bg, "field 'tab_bg'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CarModelPotoListFragment1 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target here is what makes a repeated unbind fail at the check above.
        this.target = null;

        target.tabs = null;
        target.txt_title = null;
        target.imgbtn_left_d = null;
        target.tabs_type = null;
        target.lv_carmodel = null;
        target.loading_view = null;
        target.tv_all_model = null;
        target.tab_bg = null;
    }
}
