/*
 * Binds BasePatternActivity's back button and toggle image to the views with those ids under the
 * given root, throwing if either is missing. unbind nulls both fields and forgets the target, so
 * calling it again throws IllegalStateException.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;

public class BasePatternActivity_ViewBinding implements Unbinder {
  private BasePatternActivity target;

  @UiThread
  public BasePatternActivity_ViewBinding(BasePatternActivity target, View source) {
    this.target = target;

    target.ib_back = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ib_back'", ImageButton.class);
    target.iv_selected = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'iv_selected'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasePatternActivity target = this.target;
    // Reached on any unbind after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ib_back = null;
    target.iv_selected = null;
  }
}
