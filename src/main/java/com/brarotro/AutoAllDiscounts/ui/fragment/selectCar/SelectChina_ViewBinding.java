/*
 * Binds SelectChina's annotated view fields. The constructor looks up each view by id in the given
 * root and assigns it to the fragment, and unbind sets those fields back to null. SelectChina's
 * null checks on loading and lv in its error callbacks cover replies that arrive after unbind.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.selectCar;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.IndexBar.widget.IndexBar;

public class SelectChina_ViewBinding implements Unbinder {
  private SelectChina target;

  @UiThread
  public SelectChina_ViewBinding(SelectChina target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife throws if the id is missing or has the wrong type, and
    // names the field in the message.
    target.lv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'lv'", EasyRecyclerView.class);
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
    target.bar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'bar'", IndexBar.class);
    target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'mTvSideBarHint'", TextView.class);
    target.rl_decoration = Utils.findRequiredViewAsType(source, R.id.rl_decoration, "field 'rl_decoration'", RelativeLayout.class);
    target.tv_letter = Utils.findRequiredViewAsType(source, R.id.tv_letter, "field 'tv_letter'", TextView.class);
    target.tv_energy = Utils.findRequiredViewAsType(source, R.id.tv_energy, "field 'tv_energy'", TextView.class);
    target.tv_on_sale = Utils.findRequiredViewAsType(source, R.id.tv_on_sale, "field 'tv_on_sale'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectChina target = this.target;
    // unbind may run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
    target.loading = null;
    target.bar = null;
    target.mTvSideBarHint = null;
    target.rl_decoration = null;
    target.tv_letter = null;
    target.tv_energy = null;
    target.tv_on_sale = null;
  }
}
