/*
 * Links TwoWheeledCarSpecificsActivity to its layout. The constructor looks up each required view
 * by id under source and stores it in the activity's package-visible fields. Most lookups also
 * check the view's type, while two are kept as plain Views. unbind undoes this by setting every
 * one of those fields to null, so the views can be released once the screen is gone.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.view.DrawableCenterTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TwoWheeledCarSpecificsActivity_ViewBinding implements Unbinder {
  private TwoWheeledCarSpecificsActivity target;

  @UiThread
  public TwoWheeledCarSpecificsActivity_ViewBinding(TwoWheeledCarSpecificsActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing from the layout
    // or the view is not of the requested class, so a layout change that drops or retypes one of
    // these ids fails here, at bind time.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ib_back = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ib_back'", ImageButton.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.iv_cars_share = Utils.findRequiredViewAsType(source, R.id.iv_cars_share, "field 'iv_cars_share'", ImageView.class);
    target.iv_titleimg = Utils.findRequiredViewAsType(source, R.id.iv_titleimg, "field 'iv_titleimg'", ImageView.class);
    target.pic_num = Utils.findRequiredViewAsType(source, R.id.pic_num, "field 'pic_num'", DrawableCenterTextView.class);
    target.tv_car_name = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'tv_car_name'", TextView.class);
    target.tv_model = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'tv_model'", TextView.class);
    target.tv_msrp = Utils.findRequiredViewAsType(source, R.id.tv_msrp, "field 'tv_msrp'", TextView.class);
    // loading is requested as a FrameLayout, so the layout element with this id has to stay a
    // FrameLayout.
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", FrameLayout.class);
    target.tabs_type = Utils.findRequiredViewAsType(source, R.id.tabs_type, "field 'tabs_type'", MagicIndicator.class);
    target.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", FrameLayout.class);
    // ll_dpc and ll_mt are looked up without a type check and are only required to exist as Views.
    target.ll_dpc = Utils.findRequiredView(source, R.id.ll_dpc, "field 'll_dpc'");
    target.ll_mt = Utils.findRequiredView(source, R.id.ll_mt, "field 'll_mt'");
    target.tv_bottom_pk = Utils.findRequiredViewAsType(source, R.id.tv_bottom_pk, "field 'tv_bottom_pk'", TextView.class);
    target.car_badge = Utils.findRequiredViewAsType(source, R.id.car_badge, "field 'car_badge'", TextView.class);
    target.rl_pk = Utils.findRequiredViewAsType(source, R.id.rl_pk, "field 'rl_pk'", RelativeLayout.class);
    target.tv_collect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tv_collect'", TextView.class);
    // car_badge1, rl_pk1 and tv_collect1 repeat the car_badge, rl_pk and tv_collect trio with
    // their own ids, so the layout has to define both sets.
    target.car_badge1 = Utils.findRequiredViewAsType(source, R.id.car_badge1, "field 'car_badge1'", TextView.class);
    target.rl_pk1 = Utils.findRequiredViewAsType(source, R.id.rl_pk1, "field 'rl_pk1'", RelativeLayout.class);
    target.tv_collect1 = Utils.findRequiredViewAsType(source, R.id.tv_collect1, "field 'tv_collect1'", TextView.class);
    target.tv_parameter = Utils.findRequiredViewAsType(source, R.id.tv_parameter, "field 'tv_parameter'", TextView.class);
    target.tv_query = Utils.findRequiredViewAsType(source, R.id.tv_query, "field 'tv_query'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TwoWheeledCarSpecificsActivity target = this.target;
    // Guards against a second unbind call; target is set to null right after, so any later call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is reset to null here; a field added to the
    // constructor must also be cleared in this list.
    target.appBarLayout = null;
    target.toolbar = null;
    target.ib_back = null;
    target.tv_title = null;
    target.tv_address = null;
    target.iv_cars_share = null;
    target.iv_titleimg = null;
    target.pic_num = null;
    target.tv_car_name = null;
    target.tv_model = null;
    target.tv_msrp = null;
    target.loading = null;
    target.tabs_type = null;
    target.fl_content = null;
    target.ll_dpc = null;
    target.ll_mt = null;
    target.tv_bottom_pk = null;
    target.car_badge = null;
    target.rl_pk = null;
    target.tv_collect = null;
    target.car_badge1 = null;
    target.rl_pk1 = null;
    target.tv_collect1 = null;
    target.tv_parameter = null;
    target.tv_query = null;
  }
}
