/*
 * Connects each view field of CarSpecificsVideoListActivity to its layout view by id, and sets
 * those fields back to null on unbind.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.HorizontalRecyclerView;

public class CarSpecificsVideoListActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields were filled; null once unbind has run.
   */
  private CarSpecificsVideoListActivity target;

  /**
   * Looks up each view in source by id and casts it to the field's type. findRequiredViewAsType
   * throws when a view is missing or of another type, naming the field in the message.
   */
  @UiThread
  public CarSpecificsVideoListActivity_ViewBinding(CarSpecificsVideoListActivity target, View source) {
    this.target = target;

    target.tv_title_content = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'tv_title_content'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.imgbtn_left, "field 'iv_back'", ImageButton.class);
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading_view'", FrameLayout.class);
    target.no_data = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", FrameLayout.class);
    target.lv_item_news = Utils.findRequiredViewAsType(source, R.id.cn_recyclerView, "field 'lv_item_news'", EasyRecyclerView.class);
    target.gv_home_recomment = Utils.findRequiredViewAsType(source, R.id.rv, "field 'gv_home_recomment'", HorizontalRecyclerView.class);
  }

  /**
   * Runs only once: the target is nulled first, so a second call throws IllegalStateException. The
   * view fields are then cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    CarSpecificsVideoListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title_content = null;
    target.iv_back = null;
    target.loading_view = null;
    target.no_data = null;
    target.lv_item_news = null;
    target.gv_home_recomment = null;
  }
}
