/*
 * Binds the views of CarModelSpecifisActivity1's layout into that activity's fields and later
 * clears them again. The constructor looks up each view id under the given root and stores it,
 * cast to the field's type, into the target. unbind sets every one of those fields back to null.
 * The two methods must stay in step: a field added to the constructor needs a matching null in
 * unbind, and unbind may run only once after construction.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Serves as the Unbinder for the activity, so whoever holds it can release the view references
 * when the activity's views go away.
 */
public class CarModelSpecifisActivity1_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is non-null from construction until unbind, and its
   * null state is what marks the bindings as cleared.
   */
  private CarModelSpecifisActivity1 target;

  /**
   * Must run on the UI thread, after the layout holding every listed id has been inflated under
   * source. Each lookup is required: a missing id, or a view of the wrong class, makes ButterKnife
   * throw an IllegalStateException naming the field in the quoted description, and the later
   * fields stay unset.
   */
  @UiThread
  public CarModelSpecifisActivity1_ViewBinding(CarModelSpecifisActivity1 target, View source) {
    this.target = target;

    // Each line maps one layout id to the field of the same name. The quoted string is used only
    // in that error message, so it should match the field it describes.
    target.imgbtn_left = Utils.findRequiredViewAsType(source, R.id.imgbtn_left, "field 'imgbtn_left'", ImageButton.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    target.iv_title = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'iv_title'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_msrp = Utils.findRequiredViewAsType(source, R.id.tv_msrp, "field 'tv_msrp'", TextView.class);
    target.tv_wan = Utils.findRequiredViewAsType(source, R.id.tv_wan, "field 'tv_wan'", TextView.class);
    target.tv_min_price = Utils.findRequiredViewAsType(source, R.id.tv_min_price, "field 'tv_min_price'", TextView.class);
    target.tv_pk = Utils.findRequiredViewAsType(source, R.id.tv_pk, "field 'tv_pk'", TextView.class);
    target.tv_type1 = Utils.findRequiredViewAsType(source, R.id.tv_type1, "field 'tv_type1'", TextView.class);
    target.tv_type11 = Utils.findRequiredViewAsType(source, R.id.tv_type11, "field 'tv_type11'", TextView.class);
    target.tv_type2 = Utils.findRequiredViewAsType(source, R.id.tv_type2, "field 'tv_type2'", TextView.class);
    target.tv_type22 = Utils.findRequiredViewAsType(source, R.id.tv_type22, "field 'tv_type22'", TextView.class);
    target.tv_type3 = Utils.findRequiredViewAsType(source, R.id.tv_type3, "field 'tv_type3'", TextView.class);
    target.tv_type33 = Utils.findRequiredViewAsType(source, R.id.tv_type33, "field 'tv_type33'", TextView.class);
    target.tv_parameter = Utils.findRequiredViewAsType(source, R.id.tv_parameter, "field 'tv_parameter'", TextView.class);
    target.ll_full_payment = Utils.findRequiredViewAsType(source, R.id.ll_full_payment, "field 'll_full_payment'", LinearLayout.class);
    target.tv_full_payment = Utils.findRequiredViewAsType(source, R.id.tv_full_payment, "field 'tv_full_payment'", TextView.class);
    target.ll_loans = Utils.findRequiredViewAsType(source, R.id.ll_loans, "field 'll_loans'", LinearLayout.class);
    target.tv_down_payment = Utils.findRequiredViewAsType(source, R.id.tv_down_payment, "field 'tv_down_payment'", TextView.class);
    target.tv_yuegong = Utils.findRequiredViewAsType(source, R.id.tv_yuegong, "field 'tv_yuegong'", TextView.class);
    target.tv_cost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'tv_cost'", TextView.class);
    target.tv_year = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tv_year'", TextView.class);
    target.tv_ratio_value = Utils.findRequiredViewAsType(source, R.id.tv_ratio_value, "field 'tv_ratio_value'", TextView.class);
    target.ll_hedge_ratio = Utils.findRequiredViewAsType(source, R.id.ll_hedge_ratio, "field 'll_hedge_ratio'", LinearLayout.class);
    // Bound with findRequiredView and no class, so loading may be any View type in the layout and
    // needs no cast.
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
    target.ll_collect = Utils.findRequiredViewAsType(source, R.id.ll_collect, "field 'll_collect'", LinearLayout.class);
    target.tv_query = Utils.findRequiredViewAsType(source, R.id.tv_query, "field 'tv_query'", TextView.class);
    target.tv_bottom_pk = Utils.findRequiredViewAsType(source, R.id.tv_bottom_pk, "field 'tv_bottom_pk'", TextView.class);
    target.car_badge = Utils.findRequiredViewAsType(source, R.id.car_badge, "field 'car_badge'", TextView.class);
    target.iv_follow = Utils.findRequiredViewAsType(source, R.id.iv_follow, "field 'iv_follow'", ImageView.class);
    target.rl_pk = Utils.findRequiredViewAsType(source, R.id.rl_pk, "field 'rl_pk'", RelativeLayout.class);
    // The pager and the tabs indicator are only stored here; nothing in this class connects them
    // to each other.
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", MagicIndicator.class);
    target.iv_map = Utils.findRequiredViewAsType(source, R.id.iv_map, "field 'iv_map'", ImageView.class);
    target.ll_purchase_tax = Utils.findRequiredViewAsType(source, R.id.ll_purchase_tax, "field 'll_purchase_tax'", LinearLayout.class);
    target.tv_purchase_tax_time = Utils.findRequiredViewAsType(source, R.id.tv_purchase_tax_time, "field 'tv_purchase_tax_time'", TextView.class);
    target.tv_purchase_tax_rate = Utils.findRequiredViewAsType(source, R.id.tv_purchase_tax_rate, "field 'tv_purchase_tax_rate'", TextView.class);
    target.tv_purchase_tax_money = Utils.findRequiredViewAsType(source, R.id.tv_purchase_tax_money, "field 'tv_purchase_tax_money'", TextView.class);
  }

  /**
   * Marked CallSuper, so a subclass that overrides unbind has to call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    CarModelSpecifisActivity1 target = this.target;
    // A second call finds target already null and throws, so the bindings cannot be cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so this object no longer holds the activity; the local copy is
    // used for the field resets below.
    this.target = null;

    // Nulling every bound field means the activity no longer holds its views through these fields
    // after unbind, and code that reads them later will see null.
    target.imgbtn_left = null;
    target.tv_title = null;
    target.tv_address = null;
    target.iv_share = null;
    target.iv_title = null;
    target.tv_name = null;
    target.tv_msrp = null;
    target.tv_wan = null;
    target.tv_min_price = null;
    target.tv_pk = null;
    target.tv_type1 = null;
    target.tv_type11 = null;
    target.tv_type2 = null;
    target.tv_type22 = null;
    target.tv_type3 = null;
    target.tv_type33 = null;
    target.tv_parameter = null;
    target.ll_full_payment = null;
    target.tv_full_payment = null;
    target.ll_loans = null;
    target.tv_down_payment = null;
    target.tv_yuegong = null;
    target.tv_cost = null;
    target.tv_year = null;
    target.tv_ratio_value = null;
    target.ll_hedge_ratio = null;
    target.loading = null;
    target.ll_collect = null;
    target.tv_query = null;
    target.tv_bottom_pk = null;
    target.car_badge = null;
    target.iv_follow = null;
    target.rl_pk = null;
    target.pager = null;
    target.tabs = null;
    target.iv_map = null;
    target.ll_purchase_tax = null;
    target.tv_purchase_tax_time = null;
    target.tv_purchase_tax_rate = null;
    target.tv_purchase_tax_money = null;
  }
}
