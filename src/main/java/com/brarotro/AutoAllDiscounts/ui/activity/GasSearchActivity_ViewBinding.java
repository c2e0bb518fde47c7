/*
 * Binds GasSearchActivity's search box, back button, station list, loading view, empty-state view
 * and empty-state text by id from a source view, and nulls them again in unbind.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;

public class GasSearchActivity_ViewBinding implements Unbinder {
    private GasSearchActivity target;

    @UiThread
    public GasSearchActivity_ViewBinding(GasSearchActivity target, View source) {
        this.target = target;

        target.search_et_input = Utils.findRequiredViewAsType(source, R.id.search_et_input, "field 'search_et_input'", EditText.class);
        // The view with id back fills the btn_back field; the quoted name in the failure message
        // is the field name, not the id.
        target.btn_back = Utils.findRequiredViewAsType(source, R.id.back, "field 'btn_back'", ImageButton.class);
        target.cn_recyclerView = Utils.findRequiredViewAsType(source, R.id.cn_recyclerView, "field 'cn_recyclerView'", EasyRecyclerView.class);
        target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
        // Plain findRequiredView is used for loading and empty_data since those fields are typed
        // as View and need no cast.
        target.empty_data = Utils.findRequiredView(source, R.id.empty_data, "field 'empty_data'");
        target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GasSearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes a second unbind hit the check above and throw.
        this.target = null;

        target.search_et_input = null;
        target.btn_back = null;
        target.cn_recyclerView = null;
        target.loading = null;
        target.empty_data = null;
        target.tv_empty = null;
    }
}
