/*
 * Binds NewsCommentsParticularsActivity's view fields and clears them again. The constructor looks
 * up each id in source and casts it to the field's type. The quoted field name is used in the
 * error if a view is absent or of the wrong type. unbind sets every one of those fields back to
 * null.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.view.CircleImg;
import com.brarotro.AutoAllDiscounts.ui.view.ScrollViewWithListView;

public class NewsCommentsParticularsActivity_ViewBinding implements Unbinder {
  private NewsCommentsParticularsActivity target;

  @UiThread
  public NewsCommentsParticularsActivity_ViewBinding(NewsCommentsParticularsActivity target,
      View source) {
    // Kept so that unbind clears the same activity the constructor filled.
    this.target = target;

    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.imgbtn_left = Utils.findRequiredViewAsType(source, R.id.imgbtn_left, "field 'imgbtn_left'", ImageButton.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", CircleImg.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.zan = Utils.findRequiredViewAsType(source, R.id.zan, "field 'zan'", TextView.class);
    target.ll_action = Utils.findRequiredViewAsType(source, R.id.ll_action, "field 'll_action'", LinearLayout.class);
    target.lv_all_reply = Utils.findRequiredViewAsType(source, R.id.lv_all_reply, "field 'lv_all_reply'", ScrollViewWithListView.class);
    // loading is bound as a plain View, so it is not cast.
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsCommentsParticularsActivity target = this.target;
    // The stored target is cleared before the fields, so a second unbind call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases each view reference; after this the activity's fields are null until a new bind.
    target.txt_title = null;
    target.imgbtn_left = null;
    target.iv_head = null;
    target.tv_username = null;
    target.tv_content = null;
    target.tv_date = null;
    target.zan = null;
    target.ll_action = null;
    target.lv_all_reply = null;
    target.loading = null;
  }
}
