/*
 * Connects OwnersCommentsDetailsActivity to its layout. The constructor finds each view by id
 * under the given root, casts it to the field's type and stores it on the activity, then routes
 * taps on the left title button to back(). unbind undoes this: it nulls every field and detaches
 * the click listener. The constructor must run before the activity reads any bound field, and
 * unbind may run at most once after it.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.view.CircleImg;
import com.brarotro.AutoAllDiscounts.ui.view.ratingbar.BaseRatingBar;

public class OwnersCommentsDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are set; unbind nulls it and uses that null to detect a second call.
   */
  private OwnersCommentsDetailsActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same button that was found for
   * iv_back.
   */
  private View backView;

  /**
   * Runs on the UI thread; source is the root view that contains every id looked up below.
   */
  @UiThread
  public OwnersCommentsDetailsActivity_ViewBinding(final OwnersCommentsDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // message names the field. A layout without one of these ids therefore fails here, at bind
    // time, and never leaves a field null.
    target.tv_title_content = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'tv_title_content'", TextView.class);
    // Looked up once as a plain View because it serves both the iv_back field and the back()
    // click, which is why the description names both.
    view = Utils.findRequiredView(source, R.id.imgbtn_left, "field 'iv_back' and method 'back'");
    target.iv_back = Utils.castView(view, R.id.imgbtn_left, "field 'iv_back'", ImageButton.class);
    backView = view;
    // The debouncing listener ignores further taps until the current click has been handled and
    // the main thread has moved on, so a quick double tap calls back(), and therefore finish, only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", CircleImg.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_model = Utils.findRequiredViewAsType(source, R.id.tv_car_model, "field 'tv_model'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_actualoil = Utils.findRequiredViewAsType(source, R.id.tv_actualoil, "field 'tv_actualoil'", TextView.class);
    target.tv_buy_city = Utils.findRequiredViewAsType(source, R.id.tv_buy_city, "field 'tv_buy_city'", TextView.class);
    target.tv_buy_time = Utils.findRequiredViewAsType(source, R.id.tv_buy_time, "field 'tv_buy_time'", TextView.class);
    target.tv_good = Utils.findRequiredViewAsType(source, R.id.tv_good, "field 'tv_good'", TextView.class);
    target.tv_bad = Utils.findRequiredViewAsType(source, R.id.tv_bad, "field 'tv_bad'", TextView.class);
    target.rb_space = Utils.findRequiredViewAsType(source, R.id.rb_space, "field 'rb_space'", BaseRatingBar.class);
    target.tv_space_describe = Utils.findRequiredViewAsType(source, R.id.tv_space_describe, "field 'tv_space_describe'", TextView.class);
    target.rb_power = Utils.findRequiredViewAsType(source, R.id.rb_power, "field 'rb_power'", BaseRatingBar.class);
    target.tv_power_describe = Utils.findRequiredViewAsType(source, R.id.tv_power_describe, "field 'tv_power_describe'", TextView.class);
    target.rb_control = Utils.findRequiredViewAsType(source, R.id.rb_control, "field 'rb_control'", BaseRatingBar.class);
    target.tv_control_describe = Utils.findRequiredViewAsType(source, R.id.tv_control_describe, "field 'tv_control_describe'", TextView.class);
    target.rb_oil = Utils.findRequiredViewAsType(source, R.id.rb_oil, "field 'rb_oil'", BaseRatingBar.class);
    target.tv_oil_describe = Utils.findRequiredViewAsType(source, R.id.tv_oil_describe, "field 'tv_oil_describe'", TextView.class);
    target.rb_comfortableness = Utils.findRequiredViewAsType(source, R.id.rb_comfortableness, "field 'rb_comfortableness'", BaseRatingBar.class);
    target.tv_comfortableness_describe = Utils.findRequiredViewAsType(source, R.id.tv_comfortableness_describe, "field 'tv_comfortableness_describe'", TextView.class);
    target.rb_appearance = Utils.findRequiredViewAsType(source, R.id.rb_appearance, "field 'rb_appearance'", BaseRatingBar.class);
    target.tv_appearance_describe = Utils.findRequiredViewAsType(source, R.id.tv_appearance_describe, "field 'tv_appearance_describe'", TextView.class);
    target.rb_ratio = Utils.findRequiredViewAsType(source, R.id.rb_ratio, "field 'rb_ratio'", BaseRatingBar.class);
    target.tv_ratio_describe = Utils.findRequiredViewAsType(source, R.id.tv_ratio_describe, "field 'tv_ratio_describe'", TextView.class);
    target.rb_trim = Utils.findRequiredViewAsType(source, R.id.rb_trim, "field 'rb_trim'", BaseRatingBar.class);
    target.tv_trim_describe = Utils.findRequiredViewAsType(source, R.id.tv_trim_describe, "field 'tv_trim_describe'", TextView.class);
    target.tv_zan = Utils.findRequiredViewAsType(source, R.id.tv_zan, "field 'tv_zan'", TextView.class);
    // rl_zan and loading are declared as plain Views, so they get no cast and no type check.
    target.rl_zan = Utils.findRequiredView(source, R.id.rl_zan, "field 'rl_zan'");
    target.iv_zan = Utils.findRequiredViewAsType(source, R.id.iv_zan, "field 'iv_zan'", ImageView.class);
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be cleared after this.target has already been set to null.
    OwnersCommentsDetailsActivity target = this.target;
    // A second call to unbind stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field is nulled, so after unbinding the activity no longer holds references into the
    // view tree.
    target.tv_title_content = null;
    target.iv_back = null;
    target.iv_head = null;
    target.tv_username = null;
    target.tv_date = null;
    target.tv_model = null;
    target.tv_price = null;
    target.tv_actualoil = null;
    target.tv_buy_city = null;
    target.tv_buy_time = null;
    target.tv_good = null;
    target.tv_bad = null;
    target.rb_space = null;
    target.tv_space_describe = null;
    target.rb_power = null;
    target.tv_power_describe = null;
    target.rb_control = null;
    target.tv_control_describe = null;
    target.rb_oil = null;
    target.tv_oil_describe = null;
    target.rb_comfortableness = null;
    target.tv_comfortableness_describe = null;
    target.rb_appearance = null;
    target.tv_appearance_describe = null;
    target.rb_ratio = null;
    target.tv_ratio_describe = null;
    target.rb_trim = null;
    target.tv_trim_describe = null;
    target.tv_zan = null;
    target.rl_zan = null;
    target.iv_zan = null;
    target.loading = null;

    // The anonymous listener captured target, so removing it means the button no longer holds a
    // reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
