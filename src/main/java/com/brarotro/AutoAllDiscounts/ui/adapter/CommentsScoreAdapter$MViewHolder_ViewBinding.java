/*
 * Looks up the holder's four views by id in the source view and stores them in its fields. unbind
 * clears those fields again.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;

public class CommentsScoreAdapter$MViewHolder_ViewBinding implements Unbinder {
  private CommentsScoreAdapter$MViewHolder target;

  @UiThread
  public CommentsScoreAdapter$MViewHolder_ViewBinding(CommentsScoreAdapter$MViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is absent from the layout, so the
    // layout must contain all four ids.
    target.top = Utils.findRequiredView(source, R.id.top, "field 'top'");
    target.v_buttom = Utils.findRequiredView(source, R.id.v_buttom, "field 'v_buttom'");
    target.tv_txt = Utils.findRequiredViewAsType(source, R.id.tv_txt, "field 'tv_txt'", TextView.class);
    target.tv_value = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentsScoreAdapter$MViewHolder target = this.target;
    // Unbinding a second time throws, because target is nulled below after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top = null;
    target.v_buttom = null;
    target.tv_txt = null;
    target.tv_value = null;
  }
}
