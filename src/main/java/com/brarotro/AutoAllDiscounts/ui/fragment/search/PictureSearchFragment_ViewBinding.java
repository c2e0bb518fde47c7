/*
 * Points PictureSearchFragment's three view fields at the views with matching ids in the given
 * layout, and clears them on unbind. findRequiredViewAsType throws if any id is missing or has the
 * wrong view type, so the layout must contain all three.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.search;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;

public class PictureSearchFragment_ViewBinding implements Unbinder {
  private PictureSearchFragment target;

  @UiThread
  public PictureSearchFragment_ViewBinding(PictureSearchFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", FrameLayout.class);
    target.fl_notfound = Utils.findRequiredViewAsType(source, R.id.fl_notfound, "field 'fl_notfound'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureSearchFragment target = this.target;
    // unbind works once; a second call throws because the first call has already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loading_view = null;
    target.fl_notfound = null;
  }
}
