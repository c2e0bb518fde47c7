/*
 * Binds CarRecommendActivity's views into its fields on construction and clears them again in
 * unbind. unbind may run only once, and its list of fields must match the constructor's.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Serves as the Unbinder for the activity's bound views.
 */
public class CarRecommendActivity_ViewBinding implements Unbinder {
  private CarRecommendActivity target;

  /**
   * Runs on the UI thread after the layout is in place. A missing id or a wrong view class throws
   * an IllegalStateException naming the quoted field.
   */
  @UiThread
  public CarRecommendActivity_ViewBinding(CarRecommendActivity target, View source) {
    this.target = target;

    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolBar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolBar_title'", TextView.class);
    // Field names differ from ids here: back_img is toolbar_back, toolBar_title is toolbar_title
    // and lv_item_news is recyclerView. Renaming either side requires changing this line.
    target.back_img = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'back_img'", ImageView.class);
    target.tv_doc = Utils.findRequiredViewAsType(source, R.id.tv_doc, "field 'tv_doc'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", ImageView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", MagicIndicator.class);
    target.lv_item_news = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'lv_item_news'", EasyRecyclerView.class);
    // rl_tab and loading_view are plain Views, so they are stored without a cast.
    target.rl_tab = Utils.findRequiredView(source, R.id.rl_tab, "field 'rl_tab'");
    target.loading_view = Utils.findRequiredView(source, R.id.loading_view, "field 'loading_view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CarRecommendActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Resets each field bound above; keep this list in step with the constructor.
    target.appBarLayout = null;
    target.toolbar = null;
    target.toolBar_title = null;
    target.back_img = null;
    target.tv_doc = null;
    target.tv_title = null;
    target.bg = null;
    target.tabs = null;
    target.lv_item_news = null;
    target.rl_tab = null;
    target.loading_view = null;
  }
}
