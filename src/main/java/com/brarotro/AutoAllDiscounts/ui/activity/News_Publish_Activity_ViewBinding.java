/*
 * Binds News_Publish_Activity's tv_publish, et_comments and tv_cancel by id, cast to their field
 * types, when the constructor runs. unbind nulls them again and throws if called a second time.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;

public class News_Publish_Activity_ViewBinding implements Unbinder {
  private News_Publish_Activity target;

  @UiThread
  public News_Publish_Activity_ViewBinding(News_Publish_Activity target, View source) {
    this.target = target;

    target.tv_publish = Utils.findRequiredViewAsType(source, R.id.tv_publish, "field 'tv_publish'", TextView.class);
    target.et_comments = Utils.findRequiredViewAsType(source, R.id.et_comments, "field 'et_comments'", EditText.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    News_Publish_Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeated unbind is detected by the null check above.
    this.target = null;

    target.tv_publish = null;
    target.et_comments = null;
    target.tv_cancel = null;
  }
}
