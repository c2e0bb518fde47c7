/*
 * Binds OwnersCommentsFragment's one list view for ButterKnife. The constructor assigns the view
 * found by id into the fragment's field. unbind clears that field and the stored fragment
 * reference, and throws if called a second time.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;

public class OwnersCommentsFragment_ViewBinding implements Unbinder {
  private OwnersCommentsFragment target;

  @UiThread
  public OwnersCommentsFragment_ViewBinding(OwnersCommentsFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OwnersCommentsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
