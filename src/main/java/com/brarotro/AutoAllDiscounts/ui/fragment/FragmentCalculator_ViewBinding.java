/*
 * Binds FragmentCalculator's annotated fields by looking up each view id in a root view, and clears them again
 * on unbind.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.brarotro.AutoAllDiscounts.R;

/**
 * Binds once per instance and holds the fragment until unbind.
 */
public class FragmentCalculator_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is how a second unbind is detected.
   */
  private FragmentCalculator target;

  /**
   * Every lookup runs against source, the inflated root. A missing id makes findRequiredView
   * throw, with the quoted field description in the message, so the bind stops there and fields
   * bound before it keep their views.
   */
  @UiThread
  public FragmentCalculator_ViewBinding(FragmentCalculator target, View source) {
    this.target = target;

    // The first eight fields are looked up as plain Views; the rest use findRequiredViewAsType,
    // which also casts to the given class and throws if the view has another type.
    target.ll_parent = Utils.findRequiredView(source, R.id.ll_parent, "field 'll_parent'");
    target.rl_must = Utils.findRequiredView(source, R.id.rl_must, "field 'rl_must'");
    target.ll_must = Utils.findRequiredView(source, R.id.ll_must, "field 'll_must'");
    target.rl_insure_business = Utils.findRequiredView(source, R.id.rl_insure_business, "field 'rl_insure_business'");
    // lv_insure_business is bound as a RecyclerView, whatever its prefix suggests.
    target.lv_insure_business = Utils.findRequiredViewAsType(source, R.id.lv_insure_business, "field 'lv_insure_business'", RecyclerView.class);
    target.rl_sf = Utils.findRequiredView(source, R.id.rl_sf, "field 'rl_sf'");
    target.rl_yg = Utils.findRequiredView(source, R.id.rl_yg, "field 'rl_yg'");
    target.rl_rate = Utils.findRequiredView(source, R.id.rl_rate, "field 'rl_rate'");
    // et_lc_prices and et_rate are the only editable fields bound.
    target.et_lc_prices = Utils.findRequiredViewAsType(source, R.id.et_lc_prices, "field 'et_lc_prices'", EditText.class);
    target.et_rate = Utils.findRequiredViewAsType(source, R.id.et_rate, "field 'et_rate'", EditText.class);
    target.tv_must_price = Utils.findRequiredViewAsType(source, R.id.tv_must_price, "field 'tv_must_price'", TextView.class);
    target.tv_licensing_fees = Utils.findRequiredViewAsType(source, R.id.tv_licensing_fees, "field 'tv_licensing_fees'", TextView.class);
    target.tv_tax_purchase = Utils.findRequiredViewAsType(source, R.id.tv_tax_purchase, "field 'tv_tax_purchase'", TextView.class);
    target.tv_tax_vehicle = Utils.findRequiredViewAsType(source, R.id.tv_tax_vehicle, "field 'tv_tax_vehicle'", TextView.class);
    target.tv_insure_compulsory = Utils.findRequiredViewAsType(source, R.id.tv_insure_compulsory, "field 'tv_insure_compulsory'", TextView.class);
    target.tv_tax_icon = Utils.findRequiredViewAsType(source, R.id.tv_tax_icon, "field 'tv_tax_icon'", TextView.class);
    target.tv_tax = Utils.findRequiredViewAsType(source, R.id.tv_tax, "field 'tv_tax'", TextView.class);
    target.tv_yg_price = Utils.findRequiredViewAsType(source, R.id.tv_yg_price, "field 'tv_yg_price'", TextView.class);
    target.tv_sf_price = Utils.findRequiredViewAsType(source, R.id.tv_sf_price, "field 'tv_sf_price'", TextView.class);
    target.tv_insure_business = Utils.findRequiredViewAsType(source, R.id.tv_insure_business, "field 'tv_insure_business'", TextView.class);
    target.tv_all_price = Utils.findRequiredViewAsType(source, R.id.tv_all_price, "field 'tv_all_price'", TextView.class);
    target.tv_more_price = Utils.findRequiredViewAsType(source, R.id.tv_more_price, "field 'tv_more_price'", TextView.class);
    target.tv_item_price = Utils.findRequiredViewAsType(source, R.id.tv_item_price, "field 'tv_item_price'", TextView.class);
    target.tv_seat_num = Utils.findRequiredViewAsType(source, R.id.tv_seat_num, "field 'tv_seat_num'", TextView.class);
    target.tv_tax_vehicle_icon = Utils.findRequiredViewAsType(source, R.id.tv_tax_vehicle_icon, "field 'tv_tax_vehicle_icon'", TextView.class);
    target.tv_pl = Utils.findRequiredViewAsType(source, R.id.tv_pl, "field 'tv_pl'", TextView.class);
    target.rv_sf_scale = Utils.findRequiredViewAsType(source, R.id.rv_sf_scale, "field 'rv_sf_scale'", RecyclerView.class);
    target.rv_deadline = Utils.findRequiredViewAsType(source, R.id.rv_deadline, "field 'rv_deadline'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCalculator target = this.target;
    // A second call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views are. Any later call then fails fast, while the local
    // copy is still used to null the fields.
    this.target = null;

    // Nulling each field drops the fragment's references to its views, so the view tree can be
    // collected while the fragment lives on. After this, code that touches these fields gets null.
    target.ll_parent = null;
    target.rl_must = null;
    target.ll_must = null;
    target.rl_insure_business = null;
    target.lv_insure_business = null;
    target.rl_sf = null;
    target.rl_yg = null;
    target.rl_rate = null;
    target.et_lc_prices = null;
    target.et_rate = null;
    target.tv_must_price = null;
    target.tv_licensing_fees = null;
    target.tv_tax_purchase = null;
    target.tv_tax_vehicle = null;
    target.tv_insure_compulsory = null;
    target.tv_tax_icon = null;
    target.tv_tax = null;
    target.tv_yg_price = null;
    target.tv_sf_price = null;
    target.tv_insure_business = null;
    target.tv_all_price = null;
    target.tv_more_price = null;
    target.tv_item_price = null;
    target.tv_seat_num = null;
    target.tv_tax_vehicle_icon = null;
    target.tv_pl = null;
    target.rv_sf_scale = null;
    // This list must match the constructor's. A field that is bound but not cleared here would
    // keep its view alive.
    target.rv_deadline = null;
  }
}
