/*
 * Binds each NewsCommentsAdapter.ViewHolder field to the view with the matching id inside one
 * comment row, and can clear them again. ButterKnife.bind in the ViewHolder constructor finds this
 * class by its name and runs the constructor below.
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

public class NewsCommentsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewsCommentsAdapter.ViewHolder target;

  @UiThread
  public NewsCommentsAdapter$ViewHolder_ViewBinding(NewsCommentsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", CircleImg.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.ib_support = Utils.findRequiredViewAsType(source, R.id.ib_support, "field 'ib_support'", ImageView.class);
    target.zan = Utils.findRequiredViewAsType(source, R.id.zan, "field 'zan'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    // tag and divider are looked up as plain View, so no type check is made for them.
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
    NewsCommentsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the holder stop referencing the row's views.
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
