/*
 * Binds the activity's seven @BindView fields to views found by id under source, and clears them
 * again on unbind. Each lookup uses Utils.findRequiredViewAsType, which fails when the view is
 * missing or of another type and names the field in its message.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;

public class NewsCommentsActivity_ViewBinding implements Unbinder {

    private NewsCommentsActivity target;

    /**
     * source is the root view to search. The target is kept so that unbind can reach it later.
     */
    @UiThread
    public NewsCommentsActivity_ViewBinding(NewsCommentsActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
        target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
        target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
        target.imgbtn_left = Utils.findRequiredViewAsType(source, R.id.imgbtn_left, "field 'imgbtn_left'", ImageButton.class);
        target.empty= Utils.findRequiredViewAsType(source, R.id.comment_empty, "field 'empty'", FrameLayout.class);
        target.floatLayout = Utils.findRequiredViewAsType(source, R.id.floatLayout, "field 'floatLayout'", RelativeLayout.class);
        target.loading = Utils.findRequiredViewAsType(source,R.id.loading, "field 'loading'",FrameLayout.class);

    }

    /**
     * Nulls the same seven fields. target is cleared first, so a second call throws instead of
     * running twice.
     */
    @Override
    @CallSuper
    public void unbind() {
        NewsCommentsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tv_tag = null;
        target.txt_title = null;
        target.imgbtn_left = null;
        target.empty= null;
        target.floatLayout = null;
        target.loading = null;

    }
}
