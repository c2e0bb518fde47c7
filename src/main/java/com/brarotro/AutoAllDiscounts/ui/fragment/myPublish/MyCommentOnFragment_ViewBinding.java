/*
 * Connects MyCommentOnFragment's recyclerView, loading_view and fl_notfound fields to the views
 * with the matching ids in the inflated layout. unbind clears them again, and it may be called
 * only once.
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

public class MyCommentOnFragment_ViewBinding implements Unbinder {
  private MyCommentOnFragment target;

  @UiThread
  public MyCommentOnFragment_ViewBinding(MyCommentOnFragment target, View source) {
    this.target = target;

    // Each lookup casts to the field's type and throws if the id is missing or the view has
    // another type; the quoted field text is used only in that error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading_view'", FrameLayout.class);
    target.fl_notfound = Utils.findRequiredViewAsType(source, R.id.comment_empty, "field 'fl_notfound'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCommentOnFragment target = this.target;
    // A second unbind fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the fragment with no references to the bound views.
    target.recyclerView = null;
    target.loading_view = null;
    target.fl_notfound = null;
  }
}
