/*
 * Binds the views of TwoWheeledCommonBrandActivity. The constructor finds six required views by id
 * under source and stores them in the activity's package-visible fields; the RecyclerView id is
 * stored in lv and the index bar in bar. unbind drops the activity reference and sets those fields
 * back to null, which is why the activity checks loading for null in its error callback.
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

public class TwoWheeledCommonBrandActivity_ViewBinding implements Unbinder {
  private TwoWheeledCommonBrandActivity target;

  @UiThread
  public TwoWheeledCommonBrandActivity_ViewBinding(TwoWheeledCommonBrandActivity target,
      View source) {
    this.target = target;

    target.imgbtn_left = Utils.findRequiredViewAsType(source, R.id.imgbtn_left, "field 'imgbtn_left'", ImageButton.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", FrameLayout.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'lv'", EasyRecyclerView.class);
    target.bar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'bar'", IndexBar.class);
    target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'mTvSideBarHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TwoWheeledCommonBrandActivity target = this.target;
    // A second unbind call throws, because the first call already set target to null.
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
