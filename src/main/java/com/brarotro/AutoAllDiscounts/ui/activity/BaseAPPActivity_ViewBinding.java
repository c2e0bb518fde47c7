/*
 * Binds BaseAPPActivity's list, loading view and exit text to the views with matching ids under
 * the given root, throwing if any required view is missing. unbind clears those three fields and
 * forgets the target, so a second call is rejected.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;

public class BaseAPPActivity_ViewBinding implements Unbinder {
  private BaseAPPActivity target;

  @UiThread
  public BaseAPPActivity_ViewBinding(BaseAPPActivity target, View source) {
    this.target = target;

    target.rl_list = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rl_list'", EasyRecyclerView.class);
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
    target.tv_exit_base_app = Utils.findRequiredViewAsType(source, R.id.tv_exit_base_app, "field 'tv_exit_base_app'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseAPPActivity target = this.target;
    // The target is cleared on the first unbind, so any later call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_list = null;
    target.loading = null;
    target.tv_exit_base_app = null;
  }
}
