/*
 * Binds the nine @BindView fields of BackPasswordActivity to views in a root view and clears them
 * again. The constructor looks up each id and assigns the typed view. unbind() sets every field
 * back to null and can succeed only once per instance.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.view.CountDownButton;

public class BackPasswordActivity_ViewBinding implements Unbinder {
  private BackPasswordActivity target;

  @UiThread
  public BackPasswordActivity_ViewBinding(BackPasswordActivity target, View source) {
    this.target = target;

    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.et_new_pw = Utils.findRequiredViewAsType(source, R.id.et_new_pw, "field 'et_new_pw'", EditText.class);
    target.back_getcode = Utils.findRequiredViewAsType(source, R.id.back_getcode, "field 'back_getcode'", CountDownButton.class);
    target.back_confirm = Utils.findRequiredViewAsType(source, R.id.back_confirm, "field 'back_confirm'", Button.class);
    target.imgbtn_left = Utils.findRequiredViewAsType(source, R.id.imgbtn_left, "field 'imgbtn_left'", ImageButton.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.iv_graph_validate = Utils.findRequiredViewAsType(source, R.id.iv_graph_validate, "field 'iv_graph_validate'", ImageView.class);
    target.et_graph_validate = Utils.findRequiredViewAsType(source, R.id.et_graph_validate, "field 'et_graph_validate'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BackPasswordActivity target = this.target;
    // A second unbind() throws instead of doing nothing, because target was set to null by the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null lets the activity drop its references to these views after
    // unbinding.
    target.et_phone = null;
    target.et_code = null;
    target.et_new_pw = null;
    target.back_getcode = null;
    target.back_confirm = null;
    target.imgbtn_left = null;
    target.txt_title = null;
    target.iv_graph_validate = null;
    target.et_graph_validate = null;
  }
}
