/*
 * Fills ShoppingCartFragment's annotated view fields from the inflated root view and clears them
 * again on unbind. The constructor looks up each id in source with ButterKnife's findRequiredView
 * helpers, which throw if a view is missing or of the wrong type, naming the field in the message.
 * unbind nulls every bound field and drops the target reference, so it can run only once.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.mainModule;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;

public class ShoppingCartFragment_ViewBinding implements Unbinder {
  private ShoppingCartFragment target;

  @UiThread
  public ShoppingCartFragment_ViewBinding(ShoppingCartFragment target, View source) {
    this.target = target;

    // The quoted field names appear only in the error message thrown when a lookup fails.
    target.ib_left = Utils.findRequiredViewAsType(source, R.id.ib_left, "field 'ib_left'", ImageButton.class);
    target.rl_title = Utils.findRequiredView(source, R.id.rl_title, "field 'rl_title'");
    target.tv_edit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.recommend_view = Utils.findRequiredViewAsType(source, R.id.recommend_view, "field 'recommend_view'", EasyRecyclerView.class);
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
    target.rl_edit = Utils.findRequiredView(source, R.id.rl_edit, "field 'rl_edit'");
    target.cb_all = Utils.findRequiredViewAsType(source, R.id.cb_all, "field 'cb_all'", CheckBox.class);
    target.tv_enquiry = Utils.findRequiredViewAsType(source, R.id.tv_enquiry, "field 'tv_enquiry'", TextView.class);
    target.tv_collect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tv_collect'", TextView.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingCartFragment target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views; any later use of them in the fragment reads null,
    // which is why code such as the loading checks tests for it.
    target.ib_left = null;
    target.rl_title = null;
    target.tv_edit = null;
    target.tv_num = null;
    target.recommend_view = null;
    target.loading = null;
    target.rl_edit = null;
    target.cb_all = null;
    target.tv_enquiry = null;
    target.tv_collect = null;
    target.tv_delete = null;
  }
}
