/*
 * Binds HisFragmentContent's views for ButterKnife. The constructor finds each view by id and
 * assigns it to the fragment's matching field, failing if a required view is absent. unbind clears
 * those fields and the stored fragment reference, and throws if the bindings were already cleared.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;

public class HisFragmentContent_ViewBinding implements Unbinder {
  private HisFragmentContent target;

  @UiThread
  public HisFragmentContent_ViewBinding(HisFragmentContent target, View source) {
    this.target = target;

    target.lv_item_news = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'lv_item_news'", EasyRecyclerView.class);
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", FrameLayout.class);
    // findRequiredView is used without a type because no_data is declared as a plain View.
    target.no_data = Utils.findRequiredView(source, R.id.no_data, "field 'no_data'");
    target.tv_data = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tv_data'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HisFragmentContent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_item_news = null;
    target.loading_view = null;
    target.no_data = null;
    target.tv_data = null;
  }
}
