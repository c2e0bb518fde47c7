/*
 * Connects SelectCarConditionActivity's view fields to the matching views of its layout, and nulls
 * them again on unbind.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;

public class SelectCarConditionActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
   */
  private SelectCarConditionActivity target;

  @UiThread
  public SelectCarConditionActivity_ViewBinding(SelectCarConditionActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the field's type; a missing
    // view or one of another class makes findRequiredViewAsType throw, naming the field in the
    // message.
    target.tv_title_content = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'tv_title_content'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.imgbtn_left, "field 'iv_back'", ImageButton.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.select_condintion_lv, "field 'lv'", ListView.class);
    target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
    target.tv_resetting = Utils.findRequiredViewAsType(source, R.id.tv_resetting, "field 'tv_resetting'", TextView.class);
    target.pb_loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'pb_loading'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCarConditionActivity target = this.target;
    // A second unbind call fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, which is what its null check on pb_loading
    // guards against.
    target.tv_title_content = null;
    target.iv_back = null;
    target.lv = null;
    target.tv_result = null;
    target.tv_resetting = null;
    target.pb_loading = null;
  }
}
