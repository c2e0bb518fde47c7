/*
 * Connects MyReplysFragment's three view fields to the views with the matching ids in the given
 * layout, and clears them on unbind, which may be called only once.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.myPublish;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;

public class MyReplysFragment_ViewBinding implements Unbinder {
  private MyReplysFragment target;

  @UiThread
  public MyReplysFragment_ViewBinding(MyReplysFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted field text appears only
    // in that exception.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading_view'", FrameLayout.class);
    target.fl_notfound = Utils.findRequiredViewAsType(source, R.id.comment_empty, "field 'fl_notfound'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyReplysFragment target = this.target;
    // A second unbind throws here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields leaves the fragment with no references to the views.
    target.recyclerView = null;
    target.loading_view = null;
    target.fl_notfound = null;
  }
}
