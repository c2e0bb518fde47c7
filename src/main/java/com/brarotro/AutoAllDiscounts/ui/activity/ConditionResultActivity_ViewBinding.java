/*
 * Wires the views of a ConditionResultActivity to its fields and releases them, following
 * ButterKnife's Unbinder contract. The constructor looks up thirteen views in the source layout by
 * id, checking and casting each to the class given; a missing id makes the lookup throw, so the
 * layout must hold all of them. unbind drops the activity reference first and then nulls every
 * field the constructor set.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;

public class ConditionResultActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the binding as released.
   */
  private ConditionResultActivity target;

  @UiThread
  public ConditionResultActivity_ViewBinding(ConditionResultActivity target, View source) {
    this.target = target;

    target.tv_title_content = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'tv_title_content'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.imgbtn_left, "field 'iv_back'", ImageButton.class);
    target.imgbtn_left_d = Utils.findRequiredViewAsType(source, R.id.imgbtn_left_d, "field 'imgbtn_left_d'", ImageButton.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", FrameLayout.class);
    // cn_recyclerView is cast to the app's EasyRecyclerView, so the layout element must be that
    // class or a subclass.
    target.cn_recyclerView = Utils.findRequiredViewAsType(source, R.id.cn_recyclerView, "field 'cn_recyclerView'", EasyRecyclerView.class);
    target.rv_price = Utils.findRequiredViewAsType(source, R.id.rv_price, "field 'rv_price'", RecyclerView.class);
    target.rv_level = Utils.findRequiredViewAsType(source, R.id.rv_level, "field 'rv_level'", RecyclerView.class);
    target.rv_sort = Utils.findRequiredViewAsType(source, R.id.rv_sort, "field 'rv_sort'", RecyclerView.class);
    target.tv_clear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tv_clear'", TextView.class);
    target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);
    // empty uses findRequiredView without a type, so it is bound as a plain View with no cast
    // check, and its field name differs from its id tv_empty.
    target.empty = Utils.findRequiredView(source, R.id.tv_empty, "field 'empty'");
    target.iv_ad_top = Utils.findRequiredViewAsType(source, R.id.iv_ad_top, "field 'iv_ad_top'", ImageView.class);
    target.iv_ad_bottom = Utils.findRequiredViewAsType(source, R.id.iv_ad_bottom, "field 'iv_ad_bottom'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConditionResultActivity target = this.target;
    // A second call throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title_content = null;
    target.iv_back = null;
    target.imgbtn_left_d = null;
    target.loading = null;
    target.cn_recyclerView = null;
    target.rv_price = null;
    target.rv_level = null;
    target.rv_sort = null;
    target.tv_clear = null;
    target.tv_more = null;
    target.empty = null;
    target.iv_ad_top = null;
    target.iv_ad_bottom = null;
  }
}
