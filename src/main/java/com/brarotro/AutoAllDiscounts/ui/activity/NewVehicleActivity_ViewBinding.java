/*
 * Wires a NewVehicleActivity to its layout. The constructor resolves eight required views by id
 * under source: the tab and vehicle lists, the loading overlay, the title bar and the two advert
 * images, among others. unbind sets the same eight fields back to null.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;

public class NewVehicleActivity_ViewBinding implements Unbinder {
  private NewVehicleActivity target;

  @UiThread
  public NewVehicleActivity_ViewBinding(NewVehicleActivity target, View source) {
    this.target = target;

    target.tv_title_content = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'tv_title_content'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.imgbtn_left, "field 'iv_back'", ImageButton.class);
    target.tab_view = Utils.findRequiredViewAsType(source, R.id.tab_view, "field 'tab_view'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // loading and ll_title are bound as plain View, so only their presence is checked, not their
    // class.
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
    target.ll_title = Utils.findRequiredView(source, R.id.ll_title, "field 'll_title'");
    target.iv_ad_top = Utils.findRequiredViewAsType(source, R.id.iv_ad_top, "field 'iv_ad_top'", ImageView.class);
    target.iv_ad_bottom = Utils.findRequiredViewAsType(source, R.id.iv_ad_bottom, "field 'iv_ad_bottom'", ImageView.class);
  }

  /**
   * Setting this.target to null before clearing the fields makes a second call throw instead of
   * running again. Code that later reads these fields, such as the loading null checks in the
   * activity's callbacks, sees null after this runs.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewVehicleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title_content = null;
    target.iv_back = null;
    target.tab_view = null;
    target.recyclerView = null;
    target.loading = null;
    target.ll_title = null;
    target.iv_ad_top = null;
    target.iv_ad_bottom = null;
  }
}
