/*
 * Binds the login fragment's views for ButterKnife. The constructor finds each annotated view by
 * id in the inflated layout and assigns it to the matching fragment field. unbind clears those
 * fields and drops the reference to the fragment.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.view.CountDownButton;

public class FynamicLoginFragment_ViewBinding implements Unbinder {
  private FynamicLoginFragment target;

  @UiThread
  public FynamicLoginFragment_ViewBinding(FynamicLoginFragment target, View source) {
    this.target = target;

    // The field-name string is used in the error ButterKnife raises when the view is missing or
    // has a different type.
    target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
    target.but_comment = Utils.findRequiredViewAsType(source, R.id.but_comment, "field 'but_comment'", Button.class);
    target.get_code = Utils.findRequiredViewAsType(source, R.id.get_code, "field 'get_code'", CountDownButton.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FynamicLoginFragment target = this.target;
    // A second call to unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields lets the fragment's view tree be released.
    target.tv_agreement = null;
    target.but_comment = null;
    target.get_code = null;
    target.et_phone = null;
    target.et_code = null;
    target.cb = null;
  }
}
