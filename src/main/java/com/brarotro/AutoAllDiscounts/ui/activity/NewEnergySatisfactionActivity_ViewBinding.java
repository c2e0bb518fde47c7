/*
 * Holds a NewEnergySatisfactionActivity and fills its back button, title, list and loading fields
 * from views found in source by id, then clears those same four fields on unbind. Every lookup is
 * required, and the loading view is taken as a plain View with no type check.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;

public class NewEnergySatisfactionActivity_ViewBinding implements Unbinder {
  private NewEnergySatisfactionActivity target;

  @UiThread
  public NewEnergySatisfactionActivity_ViewBinding(NewEnergySatisfactionActivity target,
      View source) {
    this.target = target;

    target.ib_back = Utils.findRequiredViewAsType(source, R.id.imgbtn_left, "field 'ib_back'", ImageButton.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.rl_list = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rl_list'", RecyclerView.class);
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
  }

  /**
   * Subclasses that override this must call it; after one call target is null, so a repeated call
   * throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewEnergySatisfactionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ib_back = null;
    target.txt_title = null;
    target.rl_list = null;
    target.loading = null;
  }
}
