/*
 * Binds the four views MyCommentActivity reads: each is looked up by id in a source view and
 * stored in the activity's fields. unbind clears them again.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.brarotro.AutoAllDiscounts.R;

public class MyCommentActivity_ViewBinding implements Unbinder {
  private MyCommentActivity target;

  /**
   * Each lookup throws an exception that names the field if the id is missing or the view has
   * another type, so a layout mismatch shows up at bind time.
   */
  @UiThread
  public MyCommentActivity_ViewBinding(MyCommentActivity target, View source) {
    this.target = target;

    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.imgbtn_left = Utils.findRequiredViewAsType(source, R.id.imgbtn_left, "field 'imgbtn_left'", ImageButton.class);
    target.tabs_comments = Utils.findRequiredViewAsType(source, R.id.tabs_comments, "field 'tabs_comments'", TabLayout.class);
    target.my_comment_pager = Utils.findRequiredViewAsType(source, R.id.my_comment_pager, "field 'my_comment_pager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCommentActivity target = this.target;
    // target doubles as the bound flag. The first unbind nulls it, so a second call throws instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_title = null;
    target.imgbtn_left = null;
    target.tabs_comments = null;
    target.my_comment_pager = null;
  }
}
