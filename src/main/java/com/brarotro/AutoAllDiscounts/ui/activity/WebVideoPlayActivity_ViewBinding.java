/*
 * Connects views in the activity's layout to its fields by resource id, then releases them. The
 * constructor looks up each view in the given source view and assigns it to the activity. unbind()
 * must be called at most once: it nulls every bound field and drops the reference to the activity.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.view.NestListView;

public class WebVideoPlayActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(), so a null value marks bindings as already
   * cleared.
   */
  private WebVideoPlayActivity target;

  @UiThread
  public WebVideoPlayActivity_ViewBinding(WebVideoPlayActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error that names the field if the id is absent from source or the
    // view has a different type.
    target.mIjkVideoView = Utils.findRequiredViewAsType(source, R.id.ijk, "field 'mIjkVideoView'", IjkVideoView.class);
    target.video_title = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'video_title'", TextView.class);
    target.short_summary = Utils.findRequiredViewAsType(source, R.id.short_summary, "field 'short_summary'", TextView.class);
    target.tv_video_date = Utils.findRequiredViewAsType(source, R.id.tv_video_date, "field 'tv_video_date'", TextView.class);
    target.categoryName = Utils.findRequiredViewAsType(source, R.id.categoryName, "field 'categoryName'", TextView.class);
    target.lv_about_video = Utils.findRequiredViewAsType(source, R.id.lv_about_video, "field 'lv_about_video'", NestListView.class);
    target.imgbtn_right = Utils.findRequiredViewAsType(source, R.id.imgbtn_right, "field 'imgbtn_right'", ImageButton.class);
    target.tv_ping = Utils.findRequiredViewAsType(source, R.id.tv_ping, "field 'tv_ping'", ImageButton.class);
    // Kept as a plain View, so no type check is made.
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WebVideoPlayActivity target = this.target;
    // A second unbind() call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the activity stop holding its view hierarchy after unbinding.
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
