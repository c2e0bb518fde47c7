/*
 * Binds the views of a car-model list fragment's layout into that fragment's fields, and clears
 * them again. The constructor finds each view by id under the given root view, casts it to the
 * field's type and stores it in the target. unbind nulls the same eight fields and drops the
 * target, so a second unbind call throws.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.cars;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.view.tablayout.TabLayout;

public class CarModelPotoListFragment_ViewBinding implements Unbinder {
  private CarModelPotoListFragment target;

  @UiThread
  public CarModelPotoListFragment_ViewBinding(CarModelPotoListFragment target, View source) {
    // The target is kept so unbind can clear the same fields later; it also marks whether bindings
    // are still live.
    this.target = target;

    // Each lookup is required: it throws, naming the quoted field, if the id is missing under
    // source or the view is not of the given class. Field names and ids can differ, as with
    // txt_title read from R.id.tv_car_name.
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs_cn_type, "field 'tabs'", TabLayout.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'txt_title'", TextView.class);
    target.imgbtn_left_d = Utils.findRequiredViewAsType(source, R.id.imgbtn_left_d, "field 'imgbtn_left_d'", ImageButton.class);
    target.radio = Utils.findRequiredViewAsType(source, R.id.radio, "field 'radio'", RadioGroup.class);
    target.lv_carmodel = Utils.findRequiredViewAsType(source, R.id.lv_carmodel, "field 'lv_carmodel'", ListView.class);
    target.rb_on_sale = Utils.findRequiredViewAsType(source, R.id.rb_on_sale, "field 'rb_on_sale'", RadioButton.class);
    target.rb_halt_sales = Utils.findRequiredViewAsType(source, R.id.rb_halt_sales, "field 'rb_halt_sales'", RadioButton.class);
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarModelPotoListFragment target = this.target;
    // A null target means unbind already ran, so a repeated call fails fast instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.txt_title = null;
    target.imgbtn_left_d = null;
    target.radio = null;
    target.lv_carmodel = null;
    target.rb_on_sale = null;
    target.rb_halt_sales = null;
    target.loading_view = null;
  }
}
