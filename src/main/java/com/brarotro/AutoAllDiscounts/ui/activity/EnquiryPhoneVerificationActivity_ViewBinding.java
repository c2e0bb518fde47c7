/*
 * Connects the layout views of EnquiryPhoneVerificationActivity to its view fields and later
 * releases them. The constructor looks up each view by id, and by type where one is given; unbind
 * clears the same eight fields and the target.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;

public class EnquiryPhoneVerificationActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and set to null there; a null value marks the bindings as cleared.
   */
  private EnquiryPhoneVerificationActivity target;

  @UiThread
  public EnquiryPhoneVerificationActivity_ViewBinding(EnquiryPhoneVerificationActivity target,
      View source) {
    this.target = target;

    // Each description string names the field in the error ButterKnife raises when a required view
    // is missing or has the wrong type.
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.imgbtn_left = Utils.findRequiredViewAsType(source, R.id.imgbtn_left, "field 'imgbtn_left'", ImageButton.class);
    // loading is looked up as a plain View, so no type check is made for it.
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
    target.tv_phone_num = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tv_phone_num'", TextView.class);
    target.tv_regain = Utils.findRequiredViewAsType(source, R.id.tv_regain, "field 'tv_regain'", Button.class);
    target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
    target.tv_not_receive = Utils.findRequiredViewAsType(source, R.id.tv_not_receive, "field 'tv_not_receive'", Button.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnquiryPhoneVerificationActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the check above catches any later call.
    this.target = null;

    target.txt_title = null;
    target.imgbtn_left = null;
    target.loading = null;
    target.tv_phone_num = null;
    target.tv_regain = null;
    target.tv_next = null;
    target.tv_not_receive = null;
    target.et_code = null;
  }
}
