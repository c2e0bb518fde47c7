/*
 * Binds four views of a MyFocusAuthorFragment: the constructor looks each one up by id in the
 * source view and stores it in a fragment field, and unbind sets those fields back to null. A
 * binding can be unbound only once; after that, target is null and another call throws.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.carMarkAuthor;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;

public class MyFocusAuthorFragment_ViewBinding implements Unbinder {
    private MyFocusAuthorFragment target;

    @UiThread
    public MyFocusAuthorFragment_ViewBinding(MyFocusAuthorFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another type, and
        // the quoted field name labels that error.
        target.lv_item_news = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'lv_item_news'", EasyRecyclerView.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", FrameLayout.class);
        target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", FrameLayout.class);
        target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyFocusAuthorFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target here is what makes a second unbind call fail at the check above.
        this.target = null;

        target.lv_item_news = null;
        target.loading = null;
        target.empty = null;
        target.tv_empty = null;
    }
}
