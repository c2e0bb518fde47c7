/*
 * Connects four views in an inflated layout to fields of FragmentCarMarkContent, then clears them
 * again. The constructor finds each view by id, and ButterKnife's lookup throws if a required id
 * is missing from the layout. unbind nulls the same four fields, and it may run only once per
 * binding.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FragmentCarMarkContent_ViewBinding implements Unbinder {
  private FragmentCarMarkContent target;

  @UiThread
  public FragmentCarMarkContent_ViewBinding(FragmentCarMarkContent target, View source) {
    this.target = target;

    target.loading_view = Utils.findRequiredView(source, R.id.loading_view, "field 'loading_view'");
    target.no_datao = Utils.findRequiredView(source, R.id.no_data, "field 'no_datao'");
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'magicIndicator'", MagicIndicator.class);
    target.lv_item_news = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'lv_item_news'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCarMarkContent target = this.target;
    // The target reference is cleared on the first call, so a second unbind throws here instead of
    // silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loading_view = null;
    target.no_datao = null;
    target.magicIndicator = null;
    target.lv_item_news = null;
  }
}
