/*
 * Binds the views of the EnquiryActivity1 screen and later releases them. The constructor looks up
 * each view by id in the given root view and stores it in the matching field of the activity. From
 * then on the activity reads those fields directly. unbind nulls the same fields so the activity
 * no longer holds the views. It must run at most once per binding object.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.brarotro.AutoAllDiscounts.R;

/**
 * One instance serves one activity: construct it after the layout is set, and call unbind once
 * when the views are no longer needed.
 */
public class EnquiryActivity1_ViewBinding implements Unbinder {
  /**
   * Points to the bound activity until unbind clears it. While it is set, unbind is allowed; once
   * it is null, a further unbind throws.
   */
  private EnquiryActivity1 target;

  /**
   * Each lookup throws an IllegalStateException that names the field when its id is missing from
   * source. So a layout without one of these ids fails here at bind time, not later as a null
   * field.
   */
  @UiThread
  public EnquiryActivity1_ViewBinding(EnquiryActivity1 target, View source) {
    this.target = target;

    // The typed lookup also casts the found view. A view of the wrong class under iv_pic fails
    // here instead of at first use.
    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
    // Untyped lookup, so rl_model is used only as a plain View and may be any widget class in the
    // layout.
    target.rl_model = Utils.findRequiredView(source, R.id.rl_model, "field 'rl_model'");
    target.iv_switchover = Utils.findRequiredViewAsType(source, R.id.iv_switchover, "field 'iv_switchover'", ImageView.class);
    target.tv_brand_name = Utils.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'tv_brand_name'", TextView.class);
    target.tv_model_name = Utils.findRequiredViewAsType(source, R.id.tv_model_name, "field 'tv_model_name'", TextView.class);
    // The field name and the id differ: txt_title is filled from the toolbar_title view.
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'txt_title'", TextView.class);
    // tv_city is read from the tv_city1 id, so layout edits must keep that id rather than tv_city.
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city1, "field 'tv_city'", TextView.class);
    target.toolbar_back = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbar_back'", ImageView.class);
    target.ll_dealers = Utils.findRequiredViewAsType(source, R.id.ll_dealers, "field 'll_dealers'", LinearLayout.class);
    target.rl_dealers = Utils.findRequiredViewAsType(source, R.id.rl_dealers, "field 'rl_dealers'", RecyclerView.class);
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
    target.iv_delete_name = Utils.findRequiredViewAsType(source, R.id.iv_delete_name, "field 'iv_delete_name'", ImageView.class);
    target.iv_delete_phone = Utils.findRequiredViewAsType(source, R.id.iv_delete_phone, "field 'iv_delete_phone'", ImageView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.tv_query = Utils.findRequiredViewAsType(source, R.id.tv_query, "field 'tv_query'", TextView.class);
    target.tv_dealer_num = Utils.findRequiredViewAsType(source, R.id.tv_dealer_num, "field 'tv_dealer_num'", TextView.class);
    target.rl_dealer_list = Utils.findRequiredView(source, R.id.rl_dealer_list, "field 'rl_dealer_list'");
    target.rl_city = Utils.findRequiredView(source, R.id.rl_city, "field 'rl_city'");
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ll_buy_data = Utils.findRequiredViewAsType(source, R.id.ll_buy_data, "field 'll_buy_data'", LinearLayout.class);
    target.tv_buy_title = Utils.findRequiredViewAsType(source, R.id.tv_buy_title, "field 'tv_buy_title'", TextView.class);
    target.tv_buy_key = Utils.findRequiredViewAsType(source, R.id.tv_buy_key, "field 'tv_buy_key'", TextView.class);
    target.tv_buy_value = Utils.findRequiredViewAsType(source, R.id.tv_buy_value, "field 'tv_buy_value'", TextView.class);
    target.tv_buy_title_right = Utils.findRequiredViewAsType(source, R.id.tv_buy_title_right, "field 'tv_buy_title_right'", TextView.class);
    target.tv_buy_key_right = Utils.findRequiredViewAsType(source, R.id.tv_buy_key_right, "field 'tv_buy_key_right'", TextView.class);
    target.tv_buy_value_right = Utils.findRequiredViewAsType(source, R.id.tv_buy_value_right, "field 'tv_buy_value_right'", TextView.class);
  }

  /**
   * Throws if called a second time on the same binding, because the first call clears the target.
   */
  @Override
  @CallSuper
  public void unbind() {
    EnquiryActivity1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so a repeated call is rejected by the
    // check above even if this one was still running.
    this.target = null;

    // Nulling every bound field lets the views be released with the layout while the activity
    // object lives on. After this point, any code that still reads these fields gets null.
    target.iv_pic = null;
    target.rl_model = null;
    target.iv_switchover = null;
    target.tv_brand_name = null;
    target.tv_model_name = null;
    target.txt_title = null;
    target.tv_city = null;
    target.toolbar_back = null;
    target.ll_dealers = null;
    target.rl_dealers = null;
    target.loading = null;
    target.iv_delete_name = null;
    target.iv_delete_phone = null;
    target.et_phone = null;
    target.et_name = null;
    target.tv_query = null;
    target.tv_dealer_num = null;
    target.rl_dealer_list = null;
    target.rl_city = null;
    target.appBarLayout = null;
    target.toolbar = null;
    target.ll_buy_data = null;
    target.tv_buy_title = null;
    target.tv_buy_key = null;
    target.tv_buy_value = null;
    target.tv_buy_title_right = null;
    target.tv_buy_key_right = null;
    target.tv_buy_value_right = null;
  }
}
