/*
 * Wires VerticalVideoActivity to its layout for ButterKnife. The constructor looks up the pager
 * and the back button inside source, stores the pager in the activity's field, and routes
 * back-button taps to back() through a debouncing listener. unbind clears the field and the
 * listener.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.view.VerticalViewPager;

public class VerticalVideoActivity_ViewBinding implements Unbinder {
  private VerticalVideoActivity target;

  private View backView;

  @UiThread
  public VerticalVideoActivity_ViewBinding(final VerticalVideoActivity target, View source) {
    this.target = target;

    View view;
    target.mVerticalViewpager = Utils.findRequiredViewAsType(source, R.id.verticalviewpager, "field 'mVerticalViewpager'", VerticalViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerticalVideoActivity target = this.target;
    // target is set to null on the first call, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVerticalViewpager = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
