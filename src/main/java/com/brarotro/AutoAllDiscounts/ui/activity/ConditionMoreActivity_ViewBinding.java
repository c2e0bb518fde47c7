/*
 * Fills the view fields of a ConditionMoreActivity from an inflated layout and clears them again,
 * following ButterKnife's Unbinder contract. The constructor fetches each view by id with
 * Utils.findRequiredViewAsType, which throws if the id is absent or the view has another type, and
 * unbind nulls the same eight fields.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;

public class ConditionMoreActivity_ViewBinding implements Unbinder {
  private ConditionMoreActivity target;

  @UiThread
  public ConditionMoreActivity_ViewBinding(ConditionMoreActivity target, View source) {
    this.target = target;

    // Field names do not follow the ids: tv_title_content is looked up by txt_title and iv_back by
    // imgbtn_left.
    target.tv_title_content = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'tv_title_content'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.imgbtn_left, "field 'iv_back'", ImageButton.class);
    target.imgbtn_left_d = Utils.findRequiredViewAsType(source, R.id.imgbtn_left_d, "field 'imgbtn_left_d'", ImageButton.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.tv_clear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tv_clear'", TextView.class);
    target.rv_condition = Utils.findRequiredViewAsType(source, R.id.rv_condition, "field 'rv_condition'", RecyclerView.class);
    target.rv_left = Utils.findRequiredViewAsType(source, R.id.rv_left, "field 'rv_left'", RecyclerView.class);
    target.rv_right = Utils.findRequiredViewAsType(source, R.id.rv_right, "field 'rv_right'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConditionMoreActivity target = this.target;
    // target doubles as the bound flag, so a second unbind finds it null and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title_content = null;
    target.iv_back = null;
    target.imgbtn_left_d = null;
    target.tv_search = null;
    target.tv_clear = null;
    target.rv_condition = null;
    target.rv_left = null;
    target.rv_right = null;
  }
}
