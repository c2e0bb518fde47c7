/*
 * Attaches SearchActivity's view fields to the views of an inflated layout and detaches them
 * again. The constructor runs when ButterKnife.bind is called on the activity and looks up each
 * field by id. unbind clears the fields and can run only once.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // Each lookup fails when the id is absent or the view is not of the requested type, and the
    // error names the field.
    target.search_et_input = Utils.findRequiredViewAsType(source, R.id.search_et_input, "field 'search_et_input'", EditText.class);
    target.search_btn = Utils.findRequiredViewAsType(source, R.id.search_btn, "field 'search_btn'", Button.class);
    target.search_page = Utils.findRequiredViewAsType(source, R.id.search_page, "field 'search_page'", FrameLayout.class);
    target.iv_DeleteText = Utils.findRequiredViewAsType(source, R.id.iv_deleteText, "field 'iv_DeleteText'", ImageView.class);
    target.ll_suggest = Utils.findRequiredViewAsType(source, R.id.ll_suggest, "field 'll_suggest'", LinearLayout.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.ib_back = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ib_back'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind finds target already null and throws; target is nulled before the fields are
    // reset, which marks the binding as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search_et_input = null;
    target.search_btn = null;
    target.search_page = null;
    target.iv_DeleteText = null;
    target.ll_suggest = null;
    target.lv = null;
    target.ib_back = null;
  }
}
