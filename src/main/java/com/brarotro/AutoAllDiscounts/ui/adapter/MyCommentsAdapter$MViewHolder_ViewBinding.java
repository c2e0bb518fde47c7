/*
 * Binds MViewHolder's four fields to views found by id in the source view, and clears them again
 * in unbind. The binding keeps its target until unbind, which may run only once.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;

public class MyCommentsAdapter$MViewHolder_ViewBinding implements Unbinder {
  private MyCommentsAdapter.MViewHolder target;

  @UiThread
  public MyCommentsAdapter$MViewHolder_ViewBinding(MyCommentsAdapter.MViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type; the string names the
    // field in that error.
    target.tv_comments_title = Utils.findRequiredViewAsType(source, R.id.tv_comments_title, "field 'tv_comments_title'", TextView.class);
    target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.v_divider = Utils.findRequiredView(source, R.id.v_divider, "field 'v_divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCommentsAdapter.MViewHolder target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before its fields are cleared, so the binding no longer
    // holds the holder.
    this.target = null;

    target.tv_comments_title = null;
    target.tv_text = null;
    target.tv_type = null;
    target.v_divider = null;
  }
}
