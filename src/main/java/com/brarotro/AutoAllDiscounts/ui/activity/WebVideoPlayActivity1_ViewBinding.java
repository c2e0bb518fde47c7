/*
 * Binds the activity's annotated view fields from the given root view and can clear them once.
 * Each field is looked up by its layout id and checked against the expected type. unbind nulls
 * every field and releases the activity reference.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.view.NestListView;

public class WebVideoPlayActivity1_ViewBinding implements Unbinder {
  private WebVideoPlayActivity1 target;

  @UiThread
  public WebVideoPlayActivity1_ViewBinding(WebVideoPlayActivity1 target, View source) {
    this.target = target;

    target.mIjkVideoView = Utils.findRequiredViewAsType(source, R.id.ijk, "field 'mIjkVideoView'", RelativeLayout.class);
    target.video_title = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'video_title'", TextView.class);
    target.short_summary = Utils.findRequiredViewAsType(source, R.id.short_summary, "field 'short_summary'", TextView.class);
    target.tv_video_date = Utils.findRequiredViewAsType(source, R.id.tv_video_date, "field 'tv_video_date'", TextView.class);
    target.categoryName = Utils.findRequiredViewAsType(source, R.id.categoryName, "field 'categoryName'", TextView.class);
    target.lv_about_video = Utils.findRequiredViewAsType(source, R.id.lv_about_video, "field 'lv_about_video'", NestListView.class);
    target.imgbtn_right = Utils.findRequiredViewAsType(source, R.id.imgbtn_right, "field 'imgbtn_right'", ImageButton.class);
    target.tv_ping = Utils.findRequiredViewAsType(source, R.id.tv_ping, "field 'tv_ping'", ImageButton.class);
    // loading is declared as a plain View, so it is only checked for presence, not for type.
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WebVideoPlayActivity1 target = this.target;
    // Guards against a second unbind: target is nulled below, so a repeated call throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIjkVideoView = null;
    target.video_title = null;
    target.short_summary = null;
    target.tv_video_date = null;
    target.categoryName = null;
    target.lv_about_video = null;
    target.imgbtn_right = null;
    target.tv_ping = null;
    target.loading = null;
  }
}
