/*
 * Binds the views of a BrandSpecificsFragment. The constructor looks up each required view by id
 * in the given root view and stores it in the fragment's fields, and unbind() later sets those
 * fields back to null. The constructor must run on an inflated layout. unbind() works only once:
 * it clears target first, so a second call finds null and throws.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.view.NoScrollGridView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class BrandSpecificsFragment_ViewBinding implements Unbinder {
  private BrandSpecificsFragment target;

  @UiThread
  public BrandSpecificsFragment_ViewBinding(BrandSpecificsFragment target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is missing from source or the view is not of
    // the given class, and the quoted field name goes into that error message.
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.no_data = Utils.findRequiredView(source, R.id.no_data, "field 'no_data'");
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.tv_data = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tv_data'", TextView.class);
    target.ll_brand = Utils.findRequiredView(source, R.id.ll_brand, "field 'll_brand'");
    target.iv_brand_icon = Utils.findRequiredViewAsType(source, R.id.iv_brand_icon, "field 'iv_brand_icon'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.gv_series = Utils.findRequiredViewAsType(source, R.id.gv_series, "field 'gv_series'", NoScrollGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandSpecificsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null before the fields are cleared is what makes any later unbind() throw.
    this.target = null;

    target.pager = null;
    target.no_data = null;
    target.magicIndicator = null;
    target.tv_data = null;
    target.ll_brand = null;
    target.iv_brand_icon = null;
    target.tv_name = null;
    target.gv_series = null;
  }
}
