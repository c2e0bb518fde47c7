/*
 * Binds the five views that CarsPriceActivity marks with @BindView by finding each id in the
 * source view and casting it to the field's type. The ButterKnife findRequired calls throw if an
 * id is absent from the layout. unbind lets go of the activity and nulls those fields, so the
 * activity stops holding its views.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.tablayout.TabLayout;

public class CarsPriceActivity_ViewBinding implements Unbinder {
  private CarsPriceActivity target;

  @UiThread
  public CarsPriceActivity_ViewBinding(CarsPriceActivity target, View source) {
    // target is kept so unbind can clear the same activity's fields later.
    this.target = target;

    target.tv_title_content = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'tv_title_content'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.imgbtn_left, "field 'iv_back'", ImageButton.class);
    target.tv_ridht = Utils.findRequiredViewAsType(source, R.id.tv_ridht, "field 'tv_ridht'", TextView.class);
    target.tabs_type = Utils.findRequiredViewAsType(source, R.id.tabs_type, "field 'tabs_type'", TabLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarsPriceActivity target = this.target;
    // A second unbind fails here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each bound field, including the TabLayout and the recycler view, so none stays
    // reachable through the activity.
    target.tv_title_content = null;
    target.iv_back = null;
    target.tv_ridht = null;
    target.tabs_type = null;
    target.recyclerView = null;
  }
}
