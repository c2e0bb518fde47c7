/*
 * Connects SelectCarConditionResultActivity's title, back button, loading overlay, tab bar and
 * recycler view fields to its layout views, and nulls them on unbind.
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
import com.brarotro.AutoAllDiscounts.ui.view.tablayout.TabLayout;

public class SelectCarConditionResultActivity_ViewBinding implements Unbinder {
  private SelectCarConditionResultActivity target;

  @UiThread
  public SelectCarConditionResultActivity_ViewBinding(SelectCarConditionResultActivity target,
      View source) {
    this.target = target;

    // Every view is required: a missing id, or a view that is not of the field's class, throws
    // with the field name in the message; TabLayout and EasyRecyclerView are checked against the
    // app's own classes.
    target.tv_title_content = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'tv_title_content'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.imgbtn_left, "field 'iv_back'", ImageButton.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", FrameLayout.class);
    target.tabs_cn_type = Utils.findRequiredViewAsType(source, R.id.tabs_cn_type, "field 'tabs_cn_type'", TabLayout.class);
    target.cn_recyclerView = Utils.findRequiredViewAsType(source, R.id.cn_recyclerView, "field 'cn_recyclerView'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCarConditionResultActivity target = this.target;
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, which its loading check in the response
    // handler guards against.
    target.tv_title_content = null;
    target.iv_back = null;
    target.loading = null;
    target.tabs_cn_type = null;
    target.cn_recyclerView = null;
  }
}
