/*
 * Looks up, in a source view, each of the seven views the activity annotates, and assigns them by
 * id into the activity's fields. unbind then clears the same fields so the activity no longer
 * holds those views. Each binding can be cleared only once.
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

public class VideoCommentsActivity_ViewBinding implements Unbinder {
    private VideoCommentsActivity target;

    @UiThread
    public VideoCommentsActivity_ViewBinding(VideoCommentsActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
        target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
        target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
        target.imgbtn_left = Utils.findRequiredViewAsType(source, R.id.imgbtn_left, "field 'imgbtn_left'", ImageButton.class);
        target.empty = Utils.findRequiredViewAsType(source, R.id.comment_empty, "field 'empty'", FrameLayout.class);
        target.floatLayout = Utils.findRequiredViewAsType(source, R.id.floatLayout, "field 'floatLayout'", RelativeLayout.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field is nulled before the views are cleared, so
        // a second unbind fails the null check instead of clearing again.
        VideoCommentsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // These are the same seven fields set in the constructor, reset one for one.
        target.recyclerView = null;
        target.tv_tag = null;
        target.txt_title = null;
        target.imgbtn_left = null;
        target.empty = null;
        target.floatLayout = null;
        target.loading = null;
    }
}
