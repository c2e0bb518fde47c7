/*
 * Fills the activity's annotated view fields from a root view and later clears them. The
 * constructor looks up each id once and writes the package-private fields directly; unbind nulls
 * them and can succeed only once.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;

public class CarMarkGoodContentActivity_ViewBinding implements Unbinder {
    private CarMarkGoodContentActivity target;

    @UiThread
    public CarMarkGoodContentActivity_ViewBinding(CarMarkGoodContentActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view has another
        // type, and the quoted text names the field in that error.
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolBar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolBar_title'", TextView.class);
        target.back_img = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'back_img'", ImageView.class);
        target.lv_item_news = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'lv_item_news'", EasyRecyclerView.class);
        // loading_view is declared as a plain View, so no cast type is given.
        target.loading_view = Utils.findRequiredView(source, R.id.loading_view, "field 'loading_view'");
    }

    @Override
    @CallSuper
    public void unbind() {
        CarMarkGoodContentActivity target = this.target;
        // A second unbind fails here, because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.appBarLayout = null;
        target.toolbar = null;
        target.toolBar_title = null;
        target.back_img = null;
        target.lv_item_news = null;
        target.loading_view = null;
    }
}
