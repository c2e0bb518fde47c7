/*
 * Connects each @BindView field of SearchVideoPlayActivity to its view in source, looking it up by
 * id and casting it to the field's type; a missing view makes the lookup fail with the quoted
 * field name. unbind nulls the same seven fields and drops the target.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.view.NestListView;

public class SearchVideoPlayActivity_ViewBinding implements Unbinder {
  private SearchVideoPlayActivity target;

  /**
   * Runs during ButterKnife.bind in onCreate, before initView touches any bound view.
   */
  @UiThread
  public SearchVideoPlayActivity_ViewBinding(SearchVideoPlayActivity target, View source) {
    this.target = target;

    target.video_title = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'video_title'", TextView.class);
    target.short_summary = Utils.findRequiredViewAsType(source, R.id.short_summary, "field 'short_summary'", TextView.class);
    target.tv_video_date = Utils.findRequiredViewAsType(source, R.id.tv_video_date, "field 'tv_video_date'", TextView.class);
    target.categoryName = Utils.findRequiredViewAsType(source, R.id.categoryName, "field 'categoryName'", TextView.class);
    target.lv_about_video = Utils.findRequiredViewAsType(source, R.id.lv_about_video, "field 'lv_about_video'", NestListView.class);
    target.imgbtn_right = Utils.findRequiredViewAsType(source, R.id.imgbtn_right, "field 'imgbtn_right'", ImageButton.class);
    target.tv_ping = Utils.findRequiredViewAsType(source, R.id.tv_ping, "field 'tv_ping'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchVideoPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means a second unbind finds it null and throws.
    this.target = null;

    target.video_title = null;
    target.short_summary = null;
    target.tv_video_date = null;
    target.categoryName = null;
    target.lv_about_video = null;
    target.imgbtn_right = null;
    target.tv_ping = null;
  }
}
