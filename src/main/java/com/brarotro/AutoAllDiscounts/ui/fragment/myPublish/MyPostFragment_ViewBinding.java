/*
 * Connects MyPostFragment's three view fields to the views with the matching ids in the given
 * layout, and clears them again on unbind, which may be called only once.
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

public class MyPostFragment_ViewBinding implements Unbinder {
  private MyPostFragment target;

  @UiThread
  public MyPostFragment_ViewBinding(MyPostFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not of the field's type; the quoted text is used
    // only in the error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading_view'", FrameLayout.class);
    target.fl_notfound = Utils.findRequiredViewAsType(source, R.id.comment_empty, "field 'fl_notfound'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPostFragment target = this.target;
    // A repeated unbind throws here because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the fragment with no references to the views.
    target.recyclerView = null;
    target.loading_view = null;
    target.fl_notfound = null;
  }
}
