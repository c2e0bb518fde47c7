/*
 * Fills the nine annotated view fields of ChangePasswordActivity by looking each id up in the
 * source view and casting it to the field's type. unbind clears them again and allows only one
 * call.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.view.View;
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

/**
 * Holds the activity only from construction until unbind; the field being null is how a repeated
 * unbind is detected.
 */
public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the layout or the view has the wrong
    // type. The quoted string names the field in that error.
    target.tv_title_content = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'tv_title_content'", TextView.class);
    target.tv_commit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tv_commit'", TextView.class);
    target.tv_phone_num = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tv_phone_num'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.imgbtn_left, "field 'iv_back'", ImageButton.class);
    target.news_pw = Utils.findRequiredViewAsType(source, R.id.news_pw, "field 'news_pw'", EditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    target.get_code = Utils.findRequiredViewAsType(source, R.id.get_code, "field 'get_code'", CountDownButton.class);
    target.iv_graph_validate = Utils.findRequiredViewAsType(source, R.id.iv_graph_validate, "field 'iv_graph_validate'", ImageView.class);
    target.et_graph_validate = Utils.findRequiredViewAsType(source, R.id.et_graph_validate, "field 'et_graph_validate'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // A second unbind throws, because the reference was already cleared on the line below during
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view reference is nulled so the activity no longer holds views after unbinding.
    target.tv_title_content = null;
    target.tv_commit = null;
    target.tv_phone_num = null;
    target.iv_back = null;
    target.news_pw = null;
    target.code = null;
    target.get_code = null;
    target.iv_graph_validate = null;
    target.et_graph_validate = null;
  }
}
