/*
 * Binds the five views that CarsPeerActivity marks with @BindView by finding each id in the source
 * view and casting it to the field's type. The ButterKnife findRequired calls throw if an id is
 * absent from the layout. unbind lets go of the activity and nulls those fields.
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

public class CarsPeerActivity_ViewBinding implements Unbinder {
  private CarsPeerActivity target;

  @UiThread
  public CarsPeerActivity_ViewBinding(CarsPeerActivity target, View source) {
    // target is kept so unbind can clear the same activity's fields later.
    this.target = target;

    target.tv_title_content = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'tv_title_content'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.imgbtn_left, "field 'iv_back'", ImageButton.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", FrameLayout.class);
    target.no_data = Utils.findRequiredView(source, R.id.no_data, "field 'no_data'");
    target.cn_recyclerView = Utils.findRequiredViewAsType(source, R.id.cn_recyclerView, "field 'cn_recyclerView'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarsPeerActivity target = this.target;
    // A second unbind fails here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding onto views after unbinding.
    target.tv_title_content = null;
    target.iv_back = null;
    target.loading = null;
    target.no_data = null;
    target.cn_recyclerView = null;
  }
}
