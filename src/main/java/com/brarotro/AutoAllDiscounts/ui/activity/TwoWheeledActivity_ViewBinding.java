/*
 * Binds the activity's annotated view fields to views found under the given root, and clears them
 * again in unbind. If an id is missing or the view has the wrong type, ButterKnife's required-view
 * lookup throws during construction. unbind may run only once.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.IndexBar.widget.IndexBar;

public class TwoWheeledActivity_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind, which sets it to null and uses that null to detect a second call.
   */
  private TwoWheeledActivity target;

  @UiThread
  public TwoWheeledActivity_ViewBinding(TwoWheeledActivity target, View source) {
    this.target = target;

    // Each quoted string names the field in the error raised when its view cannot be found or
    // cast.
    target.imgbtn_left = Utils.findRequiredViewAsType(source, R.id.imgbtn_left, "field 'imgbtn_left'", ImageButton.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'lv'", EasyRecyclerView.class);
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
    target.bar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'bar'", IndexBar.class);
    target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'mTvSideBarHint'", TextView.class);
    target.rl_decoration = Utils.findRequiredViewAsType(source, R.id.rl_decoration, "field 'rl_decoration'", RelativeLayout.class);
    target.tv_letter = Utils.findRequiredViewAsType(source, R.id.tv_letter, "field 'tv_letter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call finds target already null and throws instead of clearing again.
    TwoWheeledActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Clearing drops the activity's references to its bound views; the fields it sets up by hand,
    // such as the header grids, are left untouched.
    target.imgbtn_left = null;
    target.txt_title = null;
    target.lv = null;
    target.loading = null;
    target.bar = null;
    target.mTvSideBarHint = null;
    target.rl_decoration = null;
    target.tv_letter = null;
  }
}
