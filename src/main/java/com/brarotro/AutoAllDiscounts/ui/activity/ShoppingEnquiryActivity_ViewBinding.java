/*
 * Binds the six @BindView fields of ShoppingEnquiryActivity to views found under a source view,
 * and nulls them again on unbind. ButterKnife.bind builds it. Each lookup throws if the id is
 * missing or the view has the wrong type, so layout and field types must match.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;

public class ShoppingEnquiryActivity_ViewBinding implements Unbinder {
  private ShoppingEnquiryActivity target;

  @UiThread
  public ShoppingEnquiryActivity_ViewBinding(ShoppingEnquiryActivity target, View source) {
    this.target = target;

    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.tv_query = Utils.findRequiredViewAsType(source, R.id.tv_query, "field 'tv_query'", TextView.class);
    target.imgbtn_left = Utils.findRequiredViewAsType(source, R.id.imgbtn_left, "field 'imgbtn_left'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingEnquiryActivity target = this.target;
    // unbind may run only once; the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding on to its views after unbinding.
    target.txt_title = null;
    target.tv_city = null;
    target.et_phone = null;
    target.et_name = null;
    target.tv_query = null;
    target.imgbtn_left = null;
  }
}
