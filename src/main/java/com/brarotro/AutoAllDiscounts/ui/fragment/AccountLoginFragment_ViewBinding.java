/*
 * Binds AccountLoginFragment's seven view fields to the views with matching ids in the given root
 * view, and clears them again on unbind. findRequiredViewAsType fails if an id is missing or the
 * view has another type. A second unbind throws IllegalStateException, because the target
 * reference is cleared on the first call.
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

public class AccountLoginFragment_ViewBinding implements Unbinder {
  private AccountLoginFragment target;

  @UiThread
  public AccountLoginFragment_ViewBinding(AccountLoginFragment target, View source) {
    this.target = target;

    target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
    target.login_getPassword = Utils.findRequiredViewAsType(source, R.id.login_getPassword, "field 'login_getPassword'", TextView.class);
    target.login_register_new = Utils.findRequiredViewAsType(source, R.id.login_register_new, "field 'login_register_new'", TextView.class);
    target.but_comment = Utils.findRequiredViewAsType(source, R.id.but_comment, "field 'but_comment'", Button.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The reference is copied and cleared first, so a repeated call finds null and throws instead
    // of clearing twice.
    AccountLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_agreement = null;
    target.login_getPassword = null;
    target.login_register_new = null;
    target.but_comment = null;
    target.et_phone = null;
    target.et_password = null;
    target.cb = null;
  }
}
