/*
 * ButterKnife binding for MyBrowsingHistoryActivity. The constructor finds each required view by
 * id under source and assigns it to the activity field with the matching @BindView id, failing if
 * a view is missing or of the wrong type. unbind nulls those fields and drops the target.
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

import com.brarotro.AutoAllDiscounts.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyBrowsingHistoryActivity_ViewBinding implements Unbinder {
  private MyBrowsingHistoryActivity target;

  @UiThread
  public MyBrowsingHistoryActivity_ViewBinding(MyBrowsingHistoryActivity target, View source) {
    this.target = target;

    target.tv_title_content = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'tv_title_content'", TextView.class);
    target.tv_ridht = Utils.findRequiredViewAsType(source, R.id.tv_ridht, "field 'tv_ridht'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.imgbtn_left, "field 'iv_back'", ImageButton.class);

    target.tabs_cn_type = Utils.findRequiredViewAsType(source, R.id.tabs_cn_type, "field 'tabs_cn_type'", MagicIndicator.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBrowsingHistoryActivity target = this.target;
    // A second unbind finds target already null and throws, so bindings can only be released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title_content = null;
    target.tv_ridht = null;
    target.iv_back = null;
    target.tabs_cn_type = null;
    target.vp = null;
  }
}
