/*
 * Sets the fragment's four bound views by id when constructed: the title text, the back button,
 * the query text and the dealer recycler view. A missing view or a wrong type makes the lookup
 * throw. unbind nulls all four fields and clears target, so a second call throws instead of
 * running twice.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;

public class EnquiryDealerFragment_ViewBinding implements Unbinder {
  private EnquiryDealerFragment target;

  @UiThread
  public EnquiryDealerFragment_ViewBinding(EnquiryDealerFragment target, View source) {
    this.target = target;

    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.imgbtn_left = Utils.findRequiredViewAsType(source, R.id.imgbtn_left, "field 'imgbtn_left'", ImageButton.class);
    target.tv_dealer_query = Utils.findRequiredViewAsType(source, R.id.tv_dealer_query, "field 'tv_dealer_query'", TextView.class);
    target.rl_dealers = Utils.findRequiredViewAsType(source, R.id.rl_dealers, "field 'rl_dealers'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnquiryDealerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_title = null;
    target.imgbtn_left = null;
    target.tv_dealer_query = null;
    target.rl_dealers = null;
  }
}
