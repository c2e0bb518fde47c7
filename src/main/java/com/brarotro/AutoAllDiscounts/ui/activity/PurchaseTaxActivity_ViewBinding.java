/*
 * Fills PurchaseTaxActivity's title, back button, loading overlay, list and no-data fields from
 * views found by id in the given root view. unbind nulls them again so the activity no longer
 * holds the views.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;

public class PurchaseTaxActivity_ViewBinding implements Unbinder {
  private PurchaseTaxActivity target;

  @UiThread
  public PurchaseTaxActivity_ViewBinding(PurchaseTaxActivity target, View source) {
    this.target = target;

    // Each typed lookup throws an exception naming the field if the id is absent or the view is
    // not of the requested class.
    target.tv_title_content = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'tv_title_content'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.imgbtn_left, "field 'iv_back'", ImageButton.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", FrameLayout.class);
    target.cn_recyclerView = Utils.findRequiredViewAsType(source, R.id.cn_recyclerView, "field 'cn_recyclerView'", EasyRecyclerView.class);
    // no_data is declared as a plain View, so it is looked up without a type check, while the
    // other fields must match their declared classes.
    target.no_data = Utils.findRequiredView(source, R.id.no_data, "field 'no_data'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseTaxActivity target = this.target;
    // Guards against unbinding twice: the first call clears target, so a second call finds null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title_content = null;
    target.iv_back = null;
    target.loading = null;
    target.cn_recyclerView = null;
    target.no_data = null;
  }
}
