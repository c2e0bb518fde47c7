/*
 * Connects a CarSpecificsActivity to the views of an already inflated layout and later disconnects
 * it. The constructor looks up every view by its resource id inside the given source view, casts
 * it where a type is given, and stores it in the matching field of the activity. unbind() then
 * sets each of those fields back to null. The object keeps the activity as its only state, so the
 * order is fixed: construct once while the layout exists, call unbind() once, and never use it
 * again.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dueeeke.videoplayer.widget.MarqueeTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.view.DrawableCenterTextView;
import com.brarotro.AutoAllDiscounts.ui.view.ratingbar.BaseRatingBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Implements ButterKnife's Unbinder, so whoever holds this object can release the activity's view
 * fields without knowing which fields they are.
 */
public class CarSpecificsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity. It is non-null from construction until the first unbind(), and null
   * afterwards, which is how a second unbind() is detected.
   */
  private CarSpecificsActivity target;

  /**
   * Must run on the main thread, because it reads views that belong to the view hierarchy. Every
   * lookup is required, so this constructor succeeds only if the source layout holds every id
   * listed below.
   */
  @UiThread
  public CarSpecificsActivity_ViewBinding(CarSpecificsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException if the id is not found under source,
    // or if the view has a different class. The quoted description is what that error names. For
    // example, a layout without R.id.tv_title fails with a message about field 'tv_title', and the
    // activity is left only partly bound.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ib_back = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ib_back'", ImageButton.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.iv_cars_share = Utils.findRequiredViewAsType(source, R.id.iv_cars_share, "field 'iv_cars_share'", ImageView.class);
    target.iv_titleimg = Utils.findRequiredViewAsType(source, R.id.iv_titleimg, "field 'iv_titleimg'", ImageView.class);
    target.pic_num = Utils.findRequiredViewAsType(source, R.id.pic_num, "field 'pic_num'", DrawableCenterTextView.class);
    target.iv_vr = Utils.findRequiredViewAsType(source, R.id.iv_vr, "field 'iv_vr'", ImageView.class);
    target.tv_car_name = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'tv_car_name'", TextView.class);
    // This uses findRequiredView with no class, so the field receives a plain View and no cast can
    // fail. The same holds for rl_electrocar, rl_cssc, comment, rl_comment, ll_ail_query, sem,
    // ll_ad_top and ll_ad_top1 further down.
    target.ll_switching = Utils.findRequiredView(source, R.id.ll_switching, "field 'll_switching'");
    target.iv_switching = Utils.findRequiredViewAsType(source, R.id.iv_switching, "field 'iv_switching'", ImageView.class);
    target.tv_switching_name = Utils.findRequiredViewAsType(source, R.id.tv_switching_name, "field 'tv_switching_name'", TextView.class);
    target.tv_model = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'tv_model'", TextView.class);
    // The declared class, not the field name, decides the cast. This id and ll_oil_line1 must be
    // TextViews in the layout, or the lookup throws.
    target.ll_oil_line = Utils.findRequiredViewAsType(source, R.id.ll_oil_line, "field 'll_oil_line'", TextView.class);
    target.ll_oil_line1 = Utils.findRequiredViewAsType(source, R.id.ll_oil_line1, "field 'll_oil_line1'", TextView.class);
    target.tv_oil = Utils.findRequiredViewAsType(source, R.id.tv_oil, "field 'tv_oil'", TextView.class);
    target.tv_oil_money = Utils.findRequiredViewAsType(source, R.id.tv_oil_money, "field 'tv_oil_money'", TextView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.tv_msrp = Utils.findRequiredViewAsType(source, R.id.tv_msrp, "field 'tv_msrp'", TextView.class);
    target.tv_unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tv_unit'", TextView.class);
    target.tv_reduce_price = Utils.findRequiredViewAsType(source, R.id.tv_reduce_price, "field 'tv_reduce_price'", TextView.class);
    // The activity receives this as a RecyclerView. Any layout manager or adapter for it has to be
    // set by the activity after binding, because nothing here configures it.
    target.flow_layout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'flow_layout'", RecyclerView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", FrameLayout.class);
    target.rl_electrocar = Utils.findRequiredView(source, R.id.rl_electrocar, "field 'rl_electrocar'");
    target.tv_doc = Utils.findRequiredViewAsType(source, R.id.tv_doc, "field 'tv_doc'", TextView.class);
    target.rl_cssc = Utils.findRequiredView(source, R.id.rl_cssc, "field 'rl_cssc'");
    target.ll_electrocar = Utils.findRequiredViewAsType(source, R.id.ll_electrocar, "field 'll_electrocar'", LinearLayout.class);
    target.tv_horsepower = Utils.findRequiredViewAsType(source, R.id.tv_horsepower, "field 'tv_horsepower'", TextView.class);
    target.tv_endurance = Utils.findRequiredViewAsType(source, R.id.tv_endurance, "field 'tv_endurance'", TextView.class);
    target.tv_fast_charge = Utils.findRequiredViewAsType(source, R.id.tv_fast_charge, "field 'tv_fast_charge'", TextView.class);
    target.tv_trickle_charge = Utils.findRequiredViewAsType(source, R.id.tv_trickle_charge, "field 'tv_trickle_charge'", TextView.class);
    target.rv_tool = Utils.findRequiredViewAsType(source, R.id.rv_tool, "field 'rv_tool'", RecyclerView.class);
    target.comment = Utils.findRequiredView(source, R.id.comment, "field 'comment'");
    target.rl_comment = Utils.findRequiredView(source, R.id.rl_comment, "field 'rl_comment'");
    target.tv_fraction = Utils.findRequiredViewAsType(source, R.id.tv_fraction, "field 'tv_fraction'", TextView.class);
    target.tv_comment_num = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tv_comment_num'", TextView.class);
    // Custom view classes are checked the same way as platform widgets. If the view under rb_star
    // is not a BaseRatingBar or a subclass of it, the lookup throws.
    target.rb_star = Utils.findRequiredViewAsType(source, R.id.rb_star, "field 'rb_star'", BaseRatingBar.class);
    target.rv_comment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rv_comment'", RecyclerView.class);
    // The MagicIndicator and the fl_content FrameLayout are bound like any other view. Only
    // references are stored here, and no listeners or navigators are attached.
    target.tabs_type = Utils.findRequiredViewAsType(source, R.id.tabs_type, "field 'tabs_type'", MagicIndicator.class);
    target.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", FrameLayout.class);
    target.tv_bottom_pk = Utils.findRequiredViewAsType(source, R.id.tv_bottom_pk, "field 'tv_bottom_pk'", TextView.class);
    target.car_badge = Utils.findRequiredViewAsType(source, R.id.car_badge, "field 'car_badge'", TextView.class);
    target.rl_pk = Utils.findRequiredViewAsType(source, R.id.rl_pk, "field 'rl_pk'", RelativeLayout.class);
    target.ll_collect = Utils.findRequiredViewAsType(source, R.id.ll_collect, "field 'll_collect'", LinearLayout.class);
    target.iv_cars_collect = Utils.findRequiredViewAsType(source, R.id.iv_cars_collect, "field 'iv_cars_collect'", ImageView.class);
    target.tv_query = Utils.findRequiredViewAsType(source, R.id.tv_query, "field 'tv_query'", TextView.class);
    target.ll_ail_query = Utils.findRequiredView(source, R.id.ll_ail_query, "field 'll_ail_query'");
    target.sem = Utils.findRequiredView(source, R.id.sem, "field 'sem'");
    target.ll_sem = Utils.findRequiredViewAsType(source, R.id.ll_sem, "field 'll_sem'", LinearLayout.class);
    target.ll_ad_top = Utils.findRequiredView(source, R.id.ll_ad_top, "field 'll_ad_top'");
    target.iv_ad_top = Utils.findRequiredViewAsType(source, R.id.iv_ad_top, "field 'iv_ad_top'", ImageView.class);
    target.ll_ad_top1 = Utils.findRequiredView(source, R.id.ll_ad_top1, "field 'll_ad_top1'");
    target.iv_ad_top1 = Utils.findRequiredViewAsType(source, R.id.iv_ad_top1, "field 'iv_ad_top1'", ImageView.class);
    target.rl_live = Utils.findRequiredViewAsType(source, R.id.rl_live, "field 'rl_live'", RelativeLayout.class);
    target.tv_live_state = Utils.findRequiredViewAsType(source, R.id.tv_live_state, "field 'tv_live_state'", TextView.class);
    // MarqueeTextView comes from the video player library. The id must resolve to that class, and
    // an ordinary TextView at this id would fail the cast.
    target.tv_live_doc = Utils.findRequiredViewAsType(source, R.id.tv_live_doc, "field 'tv_live_doc'", MarqueeTextView.class);
    target.iv_communication = Utils.findRequiredViewAsType(source, R.id.iv_communication, "field 'iv_communication'", ImageView.class);
    target.ll_communication = Utils.findRequiredViewAsType(source, R.id.ll_communication, "field 'll_communication'", LinearLayout.class);
    target.tv_communication_name = Utils.findRequiredViewAsType(source, R.id.tv_communication_name, "field 'tv_communication_name'", TextView.class);
    target.ll_purchase_tax = Utils.findRequiredViewAsType(source, R.id.ll_purchase_tax, "field 'll_purchase_tax'", LinearLayout.class);
    target.tv_purchase_tax_name = Utils.findRequiredViewAsType(source, R.id.tv_purchase_tax_name, "field 'tv_purchase_tax_name'", TextView.class);
    // This is the last lookup. Only when every line above succeeds does the activity have all its
    // view fields set.
    target.tv_purchase_tax = Utils.findRequiredViewAsType(source, R.id.tv_purchase_tax, "field 'tv_purchase_tax'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local first, so the fields can still be cleared after this.target
    // has been set to null.
    CarSpecificsActivity target = this.target;
    // A second call finds target already null and throws, so unbind() works only once per binding
    // object.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding is marked as cleared before any field is touched. If a later step failed, a
    // repeat call would still be rejected, not half-run again.
    this.target = null;

    // Each field set in the constructor is set back to null here, including those bound as plain
    // View. Afterwards the activity no longer refers to any view from the layout, so any code that
    // reads these fields after unbind() gets null.
    target.appBarLayout = null;
    target.toolbar = null;
    target.ib_back = null;
    target.tv_title = null;
    target.tv_address = null;
    target.iv_cars_share = null;
    target.iv_titleimg = null;
    target.pic_num = null;
    target.iv_vr = null;
    target.tv_car_name = null;
    target.ll_switching = null;
    target.iv_switching = null;
    target.tv_switching_name = null;
    target.tv_model = null;
    target.ll_oil_line = null;
    target.ll_oil_line1 = null;
    target.tv_oil = null;
    target.tv_oil_money = null;
    target.tv = null;
    target.tv_msrp = null;
    target.tv_unit = null;
    target.tv_reduce_price = null;
    target.flow_layout = null;
    target.loading = null;
    target.rl_electrocar = null;
    target.tv_doc = null;
    target.rl_cssc = null;
    target.ll_electrocar = null;
    target.tv_horsepower = null;
    target.tv_endurance = null;
    target.tv_fast_charge = null;
    target.tv_trickle_charge = null;
    target.rv_tool = null;
    target.comment = null;
    target.rl_comment = null;
    target.tv_fraction = null;
    target.tv_comment_num = null;
    target.rb_star = null;
    target.rv_comment = null;
    target.tabs_type = null;
    target.fl_content = null;
    target.tv_bottom_pk = null;
    target.car_badge = null;
    target.rl_pk = null;
    target.ll_collect = null;
    target.iv_cars_collect = null;
    target.tv_query = null;
    target.ll_ail_query = null;
    target.sem = null;
    target.ll_sem = null;
    target.ll_ad_top = null;
    target.iv_ad_top = null;
    target.ll_ad_top1 = null;
    target.iv_ad_top1 = null;
    target.rl_live = null;
    target.tv_live_state = null;
    target.tv_live_doc = null;
    target.iv_communication = null;
    target.ll_communication = null;
    target.tv_communication_name = null;
    target.ll_purchase_tax = null;
    target.tv_purchase_tax_name = null;
    // This clears the last field. A field added to the constructor needs a matching null line
    // here, or the activity keeps that view after unbind().
    target.tv_purchase_tax = null;
  }
}
