/*
 * Wires the views of a news_comment_item row into the fields of
 * VideoCarMarkCommentsAdapter.ViewHolder, and clears them again on unbind. The constructor looks
 * up every field once from the source view. unbind drops the holder reference and then nulls every
 * field, and a second call on the same binding throws.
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

public class VideoCarMarkCommentsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VideoCarMarkCommentsAdapter.ViewHolder target;

  @UiThread
  public VideoCarMarkCommentsAdapter$ViewHolder_ViewBinding(VideoCarMarkCommentsAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent from source or the
    // view is not of the given class; the quoted field name appears in that message.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", CircleImg.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.ib_support = Utils.findRequiredViewAsType(source, R.id.ib_support, "field 'ib_support'", ImageView.class);
    target.zan = Utils.findRequiredViewAsType(source, R.id.zan, "field 'zan'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    // tv_tag is bound from R.id.tag as a plain View, with no type check.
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
    VideoCarMarkCommentsAdapter.ViewHolder target = this.target;
    // A second unbind finds target null and throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes the check above fail on any later call.
    this.target = null;

    // Nulling each field releases the holder's references to the row's views.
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
