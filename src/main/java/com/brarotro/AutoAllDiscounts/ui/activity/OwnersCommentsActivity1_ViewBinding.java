/*
 * Connects OwnersCommentsActivity1's @BindView fields and @OnClick methods to views in its layout.
 * ButterKnife.bind(this) creates it, and the constructor looks up each id, casts the view and
 * assigns it to the activity. It also installs click listeners that call back() and publish().
 * unbind reverses all of this and can run only once.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.view.ChartView;
import com.brarotro.AutoAllDiscounts.ui.view.ratingbar.BaseRatingBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class OwnersCommentsActivity1_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; its null state is how a second unbind is detected.
   */
  private OwnersCommentsActivity1 target;

  /**
   * Kept only so that unbind can remove the back button's listener.
   */
  private View imgbtnLeftView;

  /**
   * Kept only so that unbind can remove the edit button's listener.
   */
  private View ibEditView;

  @UiThread
  public OwnersCommentsActivity1_ViewBinding(final OwnersCommentsActivity1 target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once, naming the field in its message, if the id is missing from the
    // layout or the view has the wrong type.
    target.tv_title_content = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'tv_title_content'", TextView.class);
    // One lookup serves both the iv_back field and the back() click handler, and the description
    // names both.
    view = Utils.findRequiredView(source, R.id.imgbtn_left, "field 'iv_back' and method 'back'");
    target.iv_back = Utils.castView(view, R.id.imgbtn_left, "field 'iv_back'", ImageButton.class);
    imgbtnLeftView = view;
    // The debouncing listener drops repeat clicks that arrive too quickly, so back() is not run
    // twice for one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.back();
      }
    });
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", MagicIndicator.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.tv_fraction = Utils.findRequiredViewAsType(source, R.id.tv_fraction, "field 'tv_fraction'", TextView.class);
    target.tv_dianp_count = Utils.findRequiredViewAsType(source, R.id.tv_dianp_count, "field 'tv_dianp_count'", TextView.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", ChartView.class);
    target.rb_star = Utils.findRequiredViewAsType(source, R.id.rb_star, "field 'rb_star'", BaseRatingBar.class);
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
    // ib_edit has no field and is only used for its click, which forwards the clicked view to
    // publish.
    view = Utils.findRequiredView(source, R.id.ib_edit, "method 'publish'");
    ibEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.publish(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OwnersCommentsActivity1 target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title_content = null;
    target.iv_back = null;
    target.tabs = null;
    target.pager = null;
    target.tv_fraction = null;
    target.tv_dianp_count = null;
    target.mChart = null;
    target.rb_star = null;
    target.loading = null;

    // Listeners are removed so the views no longer point back to the activity through these
    // callbacks.
    imgbtnLeftView.setOnClickListener(null);
    imgbtnLeftView = null;
    ibEditView.setOnClickListener(null);
    ibEditView = null;
  }
}
