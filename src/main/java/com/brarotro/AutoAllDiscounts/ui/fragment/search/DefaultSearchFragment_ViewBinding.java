/*
 * Assigns the five bound fields of DefaultSearchFragment by id from the inflated layout and clears
 * them on unbind. fl_record and fl_hot must be TagFlowLayouts, iv_clear an ImageView and
 * loading_view a FrameLayout; ll_record is taken as a plain View with no type check. A missing id
 * or a wrong type throws an exception naming the field. unbind may run only once, and a second
 * call throws IllegalStateException.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.search;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class DefaultSearchFragment_ViewBinding implements Unbinder {
  private DefaultSearchFragment target;

  @UiThread
  public DefaultSearchFragment_ViewBinding(DefaultSearchFragment target, View source) {
    this.target = target;

    target.fl_record = Utils.findRequiredViewAsType(source, R.id.fl_record, "field 'fl_record'", TagFlowLayout.class);
    target.fl_hot = Utils.findRequiredViewAsType(source, R.id.fl_hot, "field 'fl_hot'", TagFlowLayout.class);
    target.ll_record = Utils.findRequiredView(source, R.id.ll_record, "field 'll_record'");
    target.iv_clear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DefaultSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_record = null;
    target.fl_hot = null;
    target.ll_record = null;
    target.iv_clear = null;
    target.loading_view = null;
  }
}
