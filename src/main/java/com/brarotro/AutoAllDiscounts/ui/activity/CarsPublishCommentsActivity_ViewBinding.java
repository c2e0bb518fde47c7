/*
 * Binds the activity's views by ID. The constructor finds each required view in source, checks its
 * type and assigns it to the matching @BindView field, one line per field. unbind clears every one
 * of those fields and the stored target.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;

public class CarsPublishCommentsActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null afterwards marks the bindings as cleared.
   */
  private CarsPublishCommentsActivity target;

  @UiThread
  public CarsPublishCommentsActivity_ViewBinding(CarsPublishCommentsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing or the view has the wrong type, and the
    // quoted field description names the field in the error.
    target.tv_title_content = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'tv_title_content'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.imgbtn_left, "field 'iv_back'", ImageButton.class);
    target.tv_cars_model = Utils.findRequiredViewAsType(source, R.id.tv_cars_model, "field 'tv_cars_model'", TextView.class);
    target.et_prices = Utils.findRequiredViewAsType(source, R.id.et_prices, "field 'et_prices'", EditText.class);
    target.et_mileage = Utils.findRequiredViewAsType(source, R.id.et_mileage, "field 'et_mileage'", EditText.class);
    target.tv_aim = Utils.findRequiredViewAsType(source, R.id.tv_aim, "field 'tv_aim'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_site = Utils.findRequiredViewAsType(source, R.id.tv_site, "field 'tv_site'", TextView.class);
    target.tv_dealers = Utils.findRequiredViewAsType(source, R.id.tv_dealers, "field 'tv_dealers'", TextView.class);
    target.et_use_oil = Utils.findRequiredViewAsType(source, R.id.et_use_oil, "field 'et_use_oil'", EditText.class);
    target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
    target.drl_cars_publish = Utils.findRequiredViewAsType(source, R.id.drl_cars_publish, "field 'drl_cars_publish'", DrawerLayout.class);
    target.rl_cars_model = Utils.findRequiredViewAsType(source, R.id.rl_cars_model, "field 'rl_cars_model'", RelativeLayout.class);
    target.rl_time = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'rl_time'", RelativeLayout.class);
    target.rl_aim = Utils.findRequiredViewAsType(source, R.id.rl_aim, "field 'rl_aim'", RelativeLayout.class);
    target.rl_site = Utils.findRequiredViewAsType(source, R.id.rl_site, "field 'rl_site'", RelativeLayout.class);
    target.rl_dealers = Utils.findRequiredViewAsType(source, R.id.rl_dealers, "field 'rl_dealers'", RelativeLayout.class);
    target.fr_publish = Utils.findRequiredViewAsType(source, R.id.fr_publish, "field 'fr_publish'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarsPublishCommentsActivity target = this.target;
    // A second call to unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, the activity must not touch these views again.
    target.tv_title_content = null;
    target.iv_back = null;
    target.tv_cars_model = null;
    target.et_prices = null;
    target.et_mileage = null;
    target.tv_aim = null;
    target.tv_time = null;
    target.tv_site = null;
    target.tv_dealers = null;
    target.et_use_oil = null;
    target.tv_next = null;
    target.drl_cars_publish = null;
    target.rl_cars_model = null;
    target.rl_time = null;
    target.rl_aim = null;
    target.rl_site = null;
    target.rl_dealers = null;
    target.fr_publish = null;
  }
}
