/*
 * Binds the loading frame and the recycler view of a SelectCarUsedResultFragment by id, and clears
 * them again on unbind. Both views are required, and a view with the wrong type fails the lookup.
 * unbind nulls the target reference before the fields, so calling it twice throws.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.selectCar;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;

public class SelectCarUsedResultFragment_ViewBinding implements Unbinder {
  private SelectCarUsedResultFragment target;

  @UiThread
  public SelectCarUsedResultFragment_ViewBinding(SelectCarUsedResultFragment target,
      View source) {
    this.target = target;

    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", FrameLayout.class);
    target.erl_used = Utils.findRequiredViewAsType(source, R.id.erl_used, "field 'erl_used'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCarUsedResultFragment target = this.target;
    // A null target means unbind has already run, so the fields are not touched again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loading = null;
    target.erl_used = null;
  }
}
