/*
 * Binds VRPageActivity's three annotated fields to views found by id under a given root, and
 * clears them again on unbind.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;

public class VRPageActivity_ViewBinding implements Unbinder {
  private VRPageActivity target;

  @UiThread
  public VRPageActivity_ViewBinding(VRPageActivity target, View source) {
    this.target = target;

    target.wv_vr = Utils.findRequiredViewAsType(source, R.id.wv_vr, "field 'wv_vr'", WebView.class);
    target.imgbtn_left = Utils.findRequiredViewAsType(source, R.id.imgbtn_left, "field 'imgbtn_left'", ImageButton.class);
    target.loading_view = Utils.findRequiredView(source, R.id.loading_view, "field 'loading_view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because the first one clears target.
    VRPageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wv_vr = null;
    target.imgbtn_left = null;
    target.loading_view = null;
  }
}
