/*
 * Connects the EnquiryActivity layout to the activity's view fields and later clears them. The
 * constructor finds each required id in the root view, casting where a concrete widget class is
 * needed, and writes the result into the activity. unbind reverses this field by field and refuses
 * a second call.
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

/**
 * Create one per activity after its content view exists. Reuse after unbind is not possible
 * because the target is dropped.
 */
public class EnquiryActivity_ViewBinding implements Unbinder {
  private EnquiryActivity target;

  /**
   * A missing id makes the lookup throw an IllegalStateException that names the field, so the
   * whole bind fails at once.
   */
  @UiThread
  public EnquiryActivity_ViewBinding(EnquiryActivity target, View source) {
    this.target = target;

    // rl is bound as a plain View, with no cast, so any layout widget with this id satisfies it.
    target.rl = Utils.findRequiredView(source, R.id.rl, "field 'rl'");
    target.rl_model = Utils.findRequiredView(source, R.id.rl_model, "field 'rl_model'");
    target.iv_switchover = Utils.findRequiredViewAsType(source, R.id.iv_switchover, "field 'iv_switchover'", ImageView.class);
    target.tv_model_name = Utils.findRequiredViewAsType(source, R.id.tv_model_name, "field 'tv_model_name'", TextView.class);
    target.tv_sellerprice = Utils.findRequiredViewAsType(source, R.id.tv_sellerprice, "field 'tv_sellerprice'", TextView.class);
    target.tv_msrp = Utils.findRequiredViewAsType(source, R.id.tv_msrp, "field 'tv_msrp'", TextView.class);
    // Here the title comes from the txt_title id, not from a toolbar id.
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    // The tv_city field is filled from the tv_city1 id, so the field name does not match the
    // layout id.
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
    // The cb field needs a CheckBox under the cb id; a view of another type fails the cast check
    // during binding.
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
  }

  /**
   * Only the first call succeeds; later calls throw because the target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    EnquiryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so the state check above is what blocks a repeat.
    this.target = null;

    // The field clears below follow the same order as the binds, and every bound field is covered,
    // so no view reference stays behind on the activity.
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
