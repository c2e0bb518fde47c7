/*
 * Fills BrandPresentationActivity's view fields from a view hierarchy and clears them again. The
 * constructor looks each field up by resource id and checks that it has the expected type. unbind
 * sets every field back to null so the activity no longer holds its views. Each instance can
 * unbind only once.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;

public class BrandPresentationActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; null means the bindings are already cleared.
     */
    private BrandPresentationActivity target;

    @UiThread
    public BrandPresentationActivity_ViewBinding(BrandPresentationActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from source or the view is not of
        // the given class; the quoted string names the field in that error.
        target.ns = Utils.findRequiredViewAsType(source, R.id.ns, "field 'ns'", NestedScrollView.class);
        target.toolBar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolBar_title'", TextView.class);
        target.back_img = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'back_img'", ImageView.class);
        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_des = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tv_des'", TextView.class);
        target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);
        target.lv_item_news = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'lv_item_news'", RecyclerView.class);
        target.rv_car = Utils.findRequiredViewAsType(source, R.id.rv_car, "field 'rv_car'", RecyclerView.class);
        // loading_view is declared as a plain View, so only presence is checked, not a type.
        target.loading_view = Utils.findRequiredView(source, R.id.loading_view, "field 'loading_view'");
    }

    @Override
    @CallSuper
    public void unbind() {
        BrandPresentationActivity target = this.target;
        // A second unbind finds target already null and throws, so unbind must be called at most
        // once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is dropped before the fields are cleared, so a failure below still counts
        // as unbound.
        this.target = null;

        target.ns = null;
        target.toolBar_title = null;
        target.back_img = null;
        target.iv_head = null;
        target.tv_name = null;
        target.tv_des = null;
        target.tv_more = null;
        target.lv_item_news = null;
        target.rv_car = null;
        target.loading_view = null;
    }
}
