/*
 * Connects a RecommendFragment1 instance to the views of its layout and disconnects them again.
 * The constructor finds each view by id within source and writes it into the fragment's matching
 * field. unbind clears the same fields and the stored target. Construction must come first, and
 * unbind may run only once, both on the main thread.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.mainModule;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.ms.banner.Banner;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.view.HorizontalRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.VpSwipeRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class RecommendFragment1_ViewBinding implements Unbinder {
  private RecommendFragment1 target;

  /**
   * Each lookup is required and, where a class is given, type-checked. A missing id or wrong view
   * class throws IllegalStateException with the quoted field description, so a layout edit that
   * drops one of these ids fails at bind time.
   */
  @UiThread
  public RecommendFragment1_ViewBinding(RecommendFragment1 target, View source) {
    this.target = target;

    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", MagicIndicator.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", RelativeLayout.class);
    target.iv_nav_add = Utils.findRequiredViewAsType(source, R.id.iv_nav_add, "field 'iv_nav_add'", ImageButton.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    // The fields ad and ad1 are filled from the ids iv_ad and iv_ad1, not from ids of their own
    // names.
    target.ad = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'ad'", ImageView.class);
    target.ad1 = Utils.findRequiredViewAsType(source, R.id.iv_ad1, "field 'ad1'", ImageView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", VpSwipeRefreshLayout.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.rv_tool = Utils.findRequiredViewAsType(source, R.id.rv_tool, "field 'rv_tool'", HorizontalRecyclerView.class);
    target.sbar_indicator = Utils.findRequiredViewAsType(source, R.id.sbar_indicator, "field 'sbar_indicator'", SeekBar.class);
    target.iv_menu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'iv_menu'", ImageView.class);
    // ll_video, and rl_ad below, are looked up without a class, so only their presence in the
    // layout is checked.
    target.ll_video = Utils.findRequiredView(source, R.id.ll_video, "field 'll_video'");
    target.iv_rich_scan = Utils.findRequiredViewAsType(source, R.id.iv_rich_scan, "field 'iv_rich_scan'", ImageView.class);
    target.rl_ad = Utils.findRequiredView(source, R.id.rl_ad, "field 'rl_ad'");
    target.ad_im = Utils.findRequiredViewAsType(source, R.id.ad_im, "field 'ad_im'", ImageView.class);
    target.im_delete = Utils.findRequiredViewAsType(source, R.id.im_delete, "field 'im_delete'", ImageView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is nulled before the fields so a second call finds it null and throws instead of
    // clearing twice. Afterwards the fragment keeps no references into its old view tree.
    RecommendFragment1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.tabs = null;
    target.search = null;
    target.iv_nav_add = null;
    target.tv_search = null;
    target.ad = null;
    target.ad1 = null;
    target.mSwipeRefreshLayout = null;
    target.mBanner = null;
    target.rv_tool = null;
    target.sbar_indicator = null;
    target.iv_menu = null;
    target.ll_video = null;
    target.iv_rich_scan = null;
    target.rl_ad = null;
    target.ad_im = null;
    target.im_delete = null;
    target.appBarLayout = null;
  }
}
