/*
 * Fills each VideoCommentsAdapter.ViewHolder field from a row view when the holder calls
 * ButterKnife.bind, and clears them again on unbind. Every lookup is required. A layout that lacks
 * one of these ids, or holds a view of the wrong type, fails at bind time with a message naming
 * the field. unbind can succeed only once per binding, because after the first call the target is
 * gone.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.view.CircleImg;
import com.brarotro.AutoAllDiscounts.ui.view.NestListView;

public class VideoCommentsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and set to null by unbind. Null means the bindings are already cleared.
   */
  private VideoCommentsAdapter.ViewHolder target;

  @UiThread
  public VideoCommentsAdapter$ViewHolder_ViewBinding(VideoCommentsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each typed lookup casts the found view to the field's class. The quoted description is used
    // in the error when the view is missing or of the wrong type.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", CircleImg.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.ib_support = Utils.findRequiredViewAsType(source, R.id.ib_support, "field 'ib_support'", ImageView.class);
    target.zan = Utils.findRequiredViewAsType(source, R.id.zan, "field 'zan'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    // R.id.tag and R.id.divider are only needed as plain Views, so they are looked up without a
    // type argument.
    target.tv_tag = Utils.findRequiredView(source, R.id.tag, "field 'tv_tag'");
    target.tv_tag_title = Utils.findRequiredViewAsType(source, R.id.tv_tag_title, "field 'tv_tag_title'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_all_level = Utils.findRequiredViewAsType(source, R.id.tv_all_level, "field 'tv_all_level'", TextView.class);
    target.nlv_all_reply = Utils.findRequiredViewAsType(source, R.id.nlv_all_reply, "field 'nlv_all_reply'", NestListView.class);
    target.tv_reply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tv_reply'", LinearLayout.class);
    target.ll_action = Utils.findRequiredViewAsType(source, R.id.ll_action, "field 'll_action'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCommentsAdapter.ViewHolder target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call hits the check above.
    this.target = null;

    // Each view reference is dropped, so the holder no longer points at the row's views once
    // unbound.
    target.iv_head = null;
    target.tv_username = null;
    target.tv_date = null;
    target.ib_support = null;
    target.zan = null;
    target.tv_content = null;
    target.tv_tag = null;
    target.tv_tag_title = null;
    target.divider = null;
    target.tv_num = null;
    target.tv_all_level = null;
    target.nlv_all_reply = null;
    target.tv_reply = null;
    target.ll_action = null;
  }
}
