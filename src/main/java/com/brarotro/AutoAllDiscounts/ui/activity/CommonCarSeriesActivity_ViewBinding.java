/*
 * Binds the back button, title, loading overlay and list of CommonCarSeriesActivity from the given
 * root view into its fields. unbind sets all four to null. A missing or wrongly typed view makes
 * the constructor throw, and a second unbind throws IllegalStateException.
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

public class CommonCarSeriesActivity_ViewBinding implements Unbinder {
  private CommonCarSeriesActivity target;

  @UiThread
  public CommonCarSeriesActivity_ViewBinding(CommonCarSeriesActivity target, View source) {
    this.target = target;

    target.imgbtn_left = Utils.findRequiredViewAsType(source, R.id.imgbtn_left, "field 'imgbtn_left'", ImageButton.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    // The loading id is stored in pb_loading; the quoted field name is used only in the error
    // message.
    target.pb_loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'pb_loading'", FrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonCarSeriesActivity target = this.target;
    // target is null once unbind has run, so a repeat call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgbtn_left = null;
    target.txt_title = null;
    target.pb_loading = null;
    target.recyclerView = null;
  }
}
