/*
 * Connects BaseStaticPageActivity to four views inside `source`: a WebView, a loading view, the
 * left image button and the title TextView. The constructor looks each one up by id and stores it
 * in the matching target field. unbind sets those fields back to null and drops the target.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;

public class BaseStaticPageActivity_ViewBinding implements Unbinder {
  private BaseStaticPageActivity target;

  @UiThread
  public BaseStaticPageActivity_ViewBinding(BaseStaticPageActivity target, View source) {
    this.target = target;

    target.news_detail_wv = Utils.findRequiredViewAsType(source, R.id.news_detail_wv, "field 'news_detail_wv'", WebView.class);
    target.loading_view = Utils.findRequiredView(source, R.id.loading_view, "field 'loading_view'");
    target.imgbtn_left = Utils.findRequiredViewAsType(source, R.id.imgbtn_left, "field 'imgbtn_left'", ImageButton.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseStaticPageActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.news_detail_wv = null;
    target.loading_view = null;
    target.imgbtn_left = null;
    target.txt_title = null;
  }
}
