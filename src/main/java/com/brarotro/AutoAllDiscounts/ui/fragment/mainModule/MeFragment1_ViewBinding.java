/*
 * Connects a MeFragment1 instance to the views of its inflated layout, and later disconnects them.
 * The constructor looks up each view by resource id inside the given source view and stores it in
 * the matching field of the fragment. unbind sets those same fields back to null. The two calls
 * must come in that order, once each, on the main thread. The stored target is the only state and
 * also records whether binding is still active.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.mainModule;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ms.banner.Banner;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.view.BadgeView;
import com.brarotro.AutoAllDiscounts.ui.view.CircleImg;

/**
 * Each binding object serves exactly one fragment; it keeps the fragment only so that unbind can
 * reach the same fields the constructor filled.
 */
public class MeFragment1_ViewBinding implements Unbinder {
  private MeFragment1 target;

  /**
   * Every lookup is required. ButterKnife's Utils throws an IllegalStateException naming the field
   * from the quoted description if the id is absent from source or the view is not of the
   * requested class. A layout change that drops or retypes one of these ids therefore fails here
   * at bind time, not later at use.
   */
  @UiThread
  public MeFragment1_ViewBinding(MeFragment1 target, View source) {
    this.target = target;

    target.my_iv_pic = Utils.findRequiredViewAsType(source, R.id.my_iv_pic, "field 'my_iv_pic'", CircleImg.class);
    // The field and id names cross over here: my_bt_login is filled from the view with id
    // my_bt_login1, and my_name from the view with id my_bt_login, so editing either id in the
    // layout affects both fields.
    target.my_bt_login = Utils.findRequiredViewAsType(source, R.id.my_bt_login1, "field 'my_bt_login'", TextView.class);
    target.my_name = Utils.findRequiredViewAsType(source, R.id.my_bt_login, "field 'my_name'", TextView.class);
    target.tv_profession = Utils.findRequiredViewAsType(source, R.id.tv_profession, "field 'tv_profession'", TextView.class);
    target.iv_sign_in = Utils.findRequiredViewAsType(source, R.id.iv_sign_in, "field 'iv_sign_in'", TextView.class);
    // No class is requested for this view, so only its presence is checked and it is returned as a
    // plain View whatever its type in the layout.
    target.rl_message_center = Utils.findRequiredView(source, R.id.rl_message_center, "field 'rl_message_center'");
    target.car_banner = Utils.findRequiredViewAsType(source, R.id.car_banner, "field 'car_banner'", Banner.class);
    target.my_personal_information = Utils.findRequiredViewAsType(source, R.id.my_personal_information, "field 'my_personal_information'", RelativeLayout.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.my_task_integral = Utils.findRequiredViewAsType(source, R.id.my_task_integral, "field 'my_task_integral'", RelativeLayout.class);
    target.my_mall_integral = Utils.findRequiredViewAsType(source, R.id.my_mall_integral, "field 'my_mall_integral'", RelativeLayout.class);
    target.rl_share_app = Utils.findRequiredViewAsType(source, R.id.rl_share_app, "field 'rl_share_app'", RelativeLayout.class);
    target.rl_opinion = Utils.findRequiredViewAsType(source, R.id.rl_opinion, "field 'rl_opinion'", RelativeLayout.class);
    target.my_set = Utils.findRequiredViewAsType(source, R.id.my_set, "field 'my_set'", RelativeLayout.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", RelativeLayout.class);
    target.tv_fans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tv_fans'", TextView.class);
    target.tv_club = Utils.findRequiredViewAsType(source, R.id.tv_club, "field 'tv_club'", TextView.class);
    target.tv_focus = Utils.findRequiredViewAsType(source, R.id.tv_focus, "field 'tv_focus'", TextView.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    target.ll_score = Utils.findRequiredViewAsType(source, R.id.ll_score, "field 'll_score'", LinearLayout.class);
    target.ll_club = Utils.findRequiredViewAsType(source, R.id.ll_club, "field 'll_club'", LinearLayout.class);
    target.ll_focus = Utils.findRequiredViewAsType(source, R.id.ll_focus, "field 'll_focus'", LinearLayout.class);
    target.ll_fans = Utils.findRequiredViewAsType(source, R.id.ll_fans, "field 'll_fans'", RelativeLayout.class);
    target.tv_browsing_history = Utils.findRequiredViewAsType(source, R.id.tv_browsing_history, "field 'tv_browsing_history'", TextView.class);
    target.tv_garage = Utils.findRequiredViewAsType(source, R.id.tv_garage, "field 'tv_garage'", TextView.class);
    target.tv_publish = Utils.findRequiredViewAsType(source, R.id.tv_publish, "field 'tv_publish'", TextView.class);
    target.tv_collect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tv_collect'", TextView.class);
    target.iv_dot = Utils.findRequiredViewAsType(source, R.id.iv_dot, "field 'iv_dot'", ImageView.class);
    target.BadgeView = Utils.findRequiredViewAsType(source, R.id.BadgeView, "field 'BadgeView'", BadgeView.class);
  }

  /**
   * A second call throws, because the target is cleared before the fields and the null check
   * catches any repeat. After a normal call the fragment holds none of its old views, so they can
   * be released along with the destroyed view tree.
   */
  @Override
  @CallSuper
  public void unbind() {
    MeFragment1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.my_iv_pic = null;
    target.my_bt_login = null;
    target.my_name = null;
    target.tv_profession = null;
    target.iv_sign_in = null;
    target.rl_message_center = null;
    target.car_banner = null;
    target.my_personal_information = null;
    target.rl = null;
    target.my_task_integral = null;
    target.my_mall_integral = null;
    target.rl_share_app = null;
    target.rl_opinion = null;
    target.my_set = null;
    target.ll = null;
    target.tv_fans = null;
    target.tv_club = null;
    target.tv_focus = null;
    target.tv_score = null;
    target.ll_score = null;
    target.ll_club = null;
    target.ll_focus = null;
    target.ll_fans = null;
    target.tv_browsing_history = null;
    target.tv_garage = null;
    target.tv_publish = null;
    target.tv_collect = null;
    target.iv_dot = null;
    target.BadgeView = null;
  }
}
