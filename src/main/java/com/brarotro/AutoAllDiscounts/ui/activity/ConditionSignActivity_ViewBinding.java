/*
 * Connects the seven views ConditionSignActivity declares with @BindView; it is the binder
 * ButterKnife.bind(this) in that activity's initView uses. The constructor fetches each view by id
 * and casts it to the stated type, including the custom EasyRecyclerView and IndexBar, and throws
 * if any is absent. unbind clears the activity reference and all seven fields.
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

public class ConditionSignActivity_ViewBinding implements Unbinder {
  private ConditionSignActivity target;

  @UiThread
  public ConditionSignActivity_ViewBinding(ConditionSignActivity target, View source) {
    this.target = target;

    target.tv_title_content = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'tv_title_content'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.imgbtn_left, "field 'iv_back'", ImageButton.class);
    target.imgbtn_left_d = Utils.findRequiredViewAsType(source, R.id.imgbtn_left_d, "field 'imgbtn_left_d'", ImageButton.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    // lv is looked up by the id recyclerView and bar by indexBar, so the field names do not match
    // the layout ids.
    target.lv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'lv'", EasyRecyclerView.class);
    target.bar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'bar'", IndexBar.class);
    target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'mTvSideBarHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConditionSignActivity target = this.target;
    // A second call throws, so each binding can be released only once.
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
