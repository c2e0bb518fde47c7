/*
 * Connects the four views FragmentCarsDealers needs (the dealer list, the empty view and its two
 * texts) from the inflated layout, then clears them. Each lookup throws if its id is missing, and
 * unbind nulls the same fields so the fragment holds no views afterward.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;

public class FragmentCarsDealers_ViewBinding implements Unbinder {
  private FragmentCarsDealers target;

  @UiThread
  public FragmentCarsDealers_ViewBinding(FragmentCarsDealers target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.empty = Utils.findRequiredView(source, R.id.no_data, "field 'empty'");
    target.tv_data = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tv_data'", TextView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCarsDealers target = this.target;
    // Because the target is cleared on the first call, a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.empty = null;
    target.tv_data = null;
    target.tv_hint = null;
  }
}
