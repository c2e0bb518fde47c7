/*
 * Connects the four @BindView fields of VideoSearchFragment to views in the inflated layout, and
 * clears them again when the binding is released.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.search;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.SearchFilterView;

public class VideoSearchFragment_ViewBinding implements Unbinder {
    private VideoSearchFragment target;

    @UiThread
    public VideoSearchFragment_ViewBinding(VideoSearchFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
        target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", FrameLayout.class);
        target.fl_notfound = Utils.findRequiredViewAsType(source, R.id.fl_notfound, "field 'fl_notfound'", FrameLayout.class);
        target.filter = Utils.findRequiredViewAsType(source, R.id.filter, "field 'filter'", SearchFilterView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoSearchFragment target = this.target;
        // A second unbind throws; target is nulled first so the binding no longer refers to the
        // fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.loading_view = null;
        target.fl_notfound = null;
        target.filter = null;
    }
}
