/*
 * Looks up the five views EnquiryCarModelActivity uses and stores them in its fields, then clears
 * them on unbind. A missing id fails the bind with an IllegalStateException naming the field.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class EnquiryCarModelActivity_ViewBinding implements Unbinder {
  private EnquiryCarModelActivity target;

  @UiThread
  public EnquiryCarModelActivity_ViewBinding(EnquiryCarModelActivity target, View source) {
    this.target = target;

    // These fields must exist before initView sets the title and before the success callback
    // builds the pager.
    target.imgbtn_left = Utils.findRequiredViewAsType(source, R.id.imgbtn_left, "field 'imgbtn_left'", ImageButton.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", MagicIndicator.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    // loading is kept as a plain View because its visibility is the only thing the activity
    // changes.
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
  }

  /**
   * Callable once; the second call throws because the target has already been cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    EnquiryCarModelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgbtn_left = null;
    target.txt_title = null;
    target.tabs = null;
    target.pager = null;
    target.loading = null;
  }
}
