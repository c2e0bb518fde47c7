/*
 * Looks up the four views AllAuthorFragment declares with @BindView (the author list, the loading
 * and empty frames, and the empty-state text) and nulls them again on unbind.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.carMarkAuthor;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;

public class AllAuthorFragment_ViewBinding implements Unbinder {
  private AllAuthorFragment target;

  @UiThread
  public AllAuthorFragment_ViewBinding(AllAuthorFragment target, View source) {
    this.target = target;

    // The field name differs from the id: lv_item_news is bound to R.id.recyclerView, so renaming
    // either side requires this lookup to change to match.
    target.lv_item_news = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'lv_item_news'", EasyRecyclerView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", FrameLayout.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", FrameLayout.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllAuthorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes any later unbind throw instead of running
    // again.
    this.target = null;

    target.lv_item_news = null;
    target.loading = null;
    target.empty = null;
    target.tv_empty = null;
  }
}
