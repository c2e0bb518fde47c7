/*
 * Connects the activity's annotated view fields to views in its layout and releases them later.
 * ButterKnife.bind creates this class with the activity and its content view. The constructor
 * looks up each id in source and casts the view to its field type, and unbind sets the same seven
 * fields back to null.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.IndexBar.widget.IndexBar;

public class TwoWheeledConditionSignActivity_ViewBinding implements Unbinder {
  private TwoWheeledConditionSignActivity target;

  @UiThread
  public TwoWheeledConditionSignActivity_ViewBinding(TwoWheeledConditionSignActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view has a
    // different type; the quoted text names the field in that message.
    target.tv_title_content = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'tv_title_content'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.imgbtn_left, "field 'iv_back'", ImageButton.class);
    target.imgbtn_left_d = Utils.findRequiredViewAsType(source, R.id.imgbtn_left_d, "field 'imgbtn_left_d'", ImageButton.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'lv'", EasyRecyclerView.class);
    target.bar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'bar'", IndexBar.class);
    target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'mTvSideBarHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TwoWheeledConditionSignActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title_content = null;
    target.iv_back = null;
    target.imgbtn_left_d = null;
    target.tv_search = null;
    target.lv = null;
    target.bar = null;
    target.mTvSideBarHint = null;
  }
}
