/*
 * Points the lv field at the ListView with id lv and sets it back to null on unbind. Binding
 * throws if the view is missing or is not a ListView.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.search;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;

public class SuggestSearchFragment_ViewBinding implements Unbinder {
  private SuggestSearchFragment target;

  @UiThread
  public SuggestSearchFragment_ViewBinding(SuggestSearchFragment target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestSearchFragment target = this.target;
    // Stops a second unbind, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
  }
}
