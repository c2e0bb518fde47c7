/*
 * Binds the views annotated in AddressActivity: the constructor looks up each id in source and
 * assigns it straight to the activity's package-visible fields. The "AsType" lookups also check
 * the view's class, and the field names given are used in the error when a view is missing. unbind
 * nulls every bound field and drops the target reference. Calling it a second time throws
 * IllegalStateException.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.IndexBar.widget.IndexBar;

public class AddressActivity_ViewBinding implements Unbinder {
  private AddressActivity target;

  @UiThread
  public AddressActivity_ViewBinding(AddressActivity target, View source) {
    this.target = target;

    target.imgbtn_left = Utils.findRequiredViewAsType(source, R.id.imgbtn_left, "field 'imgbtn_left'", ImageButton.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.dl_city = Utils.findRequiredViewAsType(source, R.id.dl_city, "field 'dl_city'", DrawerLayout.class);
    target.rl_prv = Utils.findRequiredViewAsType(source, R.id.rl_prv, "field 'rl_prv'", EasyRecyclerView.class);
    target.indexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'indexBar'", IndexBar.class);
    target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'mTvSideBarHint'", TextView.class);
    target.lv_city = Utils.findRequiredViewAsType(source, R.id.lv_city, "field 'lv_city'", ListView.class);
    // loading and iv_choose_arrow_right are declared as plain View, so no type check is needed.
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
    target.iv_choose_arrow_right = Utils.findRequiredView(source, R.id.iv_choose_arrow_right, "field 'iv_choose_arrow_right'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressActivity target = this.target;
    // target is cleared on the first call, so this check turns a repeated unbind into an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgbtn_left = null;
    target.txt_title = null;
    target.dl_city = null;
    target.rl_prv = null;
    target.indexBar = null;
    target.mTvSideBarHint = null;
    target.lv_city = null;
    target.loading = null;
    target.iv_choose_arrow_right = null;
  }
}
