/*
 * Binds six views of CommonBrandActivity by resource id into its fields, including the index bar,
 * its hint text and the list. unbind clears all six so the activity no longer holds the views.
 * Every lookup here is required and throws if the view is absent or of another type.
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
import com.brarotro.AutoAllDiscounts.ui.view.IndexBar.widget.IndexBar;

public class CommonBrandActivity_ViewBinding implements Unbinder {
  private CommonBrandActivity target;

  @UiThread
  public CommonBrandActivity_ViewBinding(CommonBrandActivity target, View source) {
    this.target = target;

    target.imgbtn_left = Utils.findRequiredViewAsType(source, R.id.imgbtn_left, "field 'imgbtn_left'", ImageButton.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", FrameLayout.class);
    // The field is named lv while the id is recyclerView; the quoted text names the field and
    // appears only in the lookup's error message.
    target.lv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'lv'", EasyRecyclerView.class);
    target.bar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'bar'", IndexBar.class);
    target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'mTvSideBarHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonBrandActivity target = this.target;
    // target is null after the first unbind, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgbtn_left = null;
    target.txt_title = null;
    target.loading = null;
    target.lv = null;
    target.bar = null;
    target.mTvSideBarHint = null;
  }
}
