/*
 * Connects each annotated field of TwoWheeledEnquiryActivity to its view in the inflated layout,
 * and clears those fields again later. The constructor looks up every view by id under source and
 * writes it into the activity. unbind nulls the same fields and then drops its own reference to
 * the activity. It must be constructed only after the layout is set, and unbind can succeed only
 * once.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;

public class TwoWheeledEnquiryActivity_ViewBinding implements Unbinder {
  private TwoWheeledEnquiryActivity target;

  @UiThread
  public TwoWheeledEnquiryActivity_ViewBinding(TwoWheeledEnquiryActivity target, View source) {
    this.target = target;

    // Fields declared as plain View are looked up without a type check.
    target.rl = Utils.findRequiredView(source, R.id.rl, "field 'rl'");
    target.rl_model = Utils.findRequiredView(source, R.id.rl_model, "field 'rl_model'");
    target.iv_switchover = Utils.findRequiredViewAsType(source, R.id.iv_switchover, "field 'iv_switchover'", ImageView.class);
    target.tv_model_name = Utils.findRequiredViewAsType(source, R.id.tv_model_name, "field 'tv_model_name'", TextView.class);
    target.tv_sellerprice = Utils.findRequiredViewAsType(source, R.id.tv_sellerprice, "field 'tv_sellerprice'", TextView.class);
    target.tv_msrp = Utils.findRequiredViewAsType(source, R.id.tv_msrp, "field 'tv_msrp'", TextView.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    // The field tv_city reads from id tv_city1, matching the activity's @BindView; renaming either
    // side means changing both.
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city1, "field 'tv_city'", TextView.class);
    target.imgbtn_left = Utils.findRequiredViewAsType(source, R.id.imgbtn_left, "field 'imgbtn_left'", ImageButton.class);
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
    target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
    target.tv_cb = Utils.findRequiredViewAsType(source, R.id.tv_cb, "field 'tv_cb'", TextView.class);
    target.tv_like = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tv_like'", TextView.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TwoWheeledEnquiryActivity target = this.target;
    // A second call throws because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field is set to null, so the activity must not use these views after unbind.
    target.rl = null;
    target.rl_model = null;
    target.iv_switchover = null;
    target.tv_model_name = null;
    target.tv_sellerprice = null;
    target.tv_msrp = null;
    target.txt_title = null;
    target.tv_city = null;
    target.imgbtn_left = null;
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
    target.tv_agreement = null;
    target.tv_cb = null;
    target.tv_like = null;
    target.cb = null;
  }
}
