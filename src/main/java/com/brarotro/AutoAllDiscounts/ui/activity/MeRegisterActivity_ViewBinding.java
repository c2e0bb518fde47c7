/*
 * Connects MeRegisterActivity's annotated fields to the views under a given root: the constructor
 * finds each of the ten views by id and casts it to its field's type, and unbind clears them.
 * Lookups go through ButterKnife's Utils.findRequiredViewAsType, which raises an error naming the
 * field if a view is missing or has the wrong type. The binding holds the activity as target until
 * unbind, which may be called only once.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.view.CountDownButton;

public class MeRegisterActivity_ViewBinding implements Unbinder {
    private MeRegisterActivity target;

    @UiThread
    public MeRegisterActivity_ViewBinding(MeRegisterActivity target, View source) {
        this.target = target;

        // Each id is paired with one field, and ids and field names do not always match:
        // R.id.register_code fills me_register_code. The quoted string is used only to name the
        // field in a lookup error.
        target.register_phone = Utils.findRequiredViewAsType(source, R.id.register_phone, "field 'register_phone'", EditText.class);
        target.me_register_code = Utils.findRequiredViewAsType(source, R.id.register_code, "field 'me_register_code'", EditText.class);
        target.register_password = Utils.findRequiredViewAsType(source, R.id.register_password, "field 'register_password'", EditText.class);
        target.register_getcode = Utils.findRequiredViewAsType(source, R.id.register_getcode, "field 'register_getcode'", CountDownButton.class);
        target.me_ib_register = Utils.findRequiredViewAsType(source, R.id.me_ib_register, "field 'me_ib_register'", Button.class);
        target.register_user_agreement = Utils.findRequiredViewAsType(source, R.id.register_user_agreement, "field 'register_user_agreement'", TextView.class);
        target.imgbtn_left = Utils.findRequiredViewAsType(source, R.id.imgbtn_left, "field 'imgbtn_left'", ImageButton.class);
        target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
        target.et_graph_validate = Utils.findRequiredViewAsType(source, R.id.et_graph_validate, "field 'et_graph_validate'", EditText.class);
        target.iv_graph_validate = Utils.findRequiredViewAsType(source, R.id.iv_graph_validate, "field 'iv_graph_validate'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MeRegisterActivity target = this.target;
        // A null target means unbind has already run, so a second call throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before the fields are cleared, so the binding no longer
        // keeps the activity reachable.
        this.target = null;

        // After this, any use of these fields in the activity hits null, so view code must not run
        // once the binding is released.
        target.register_phone = null;
        target.me_register_code = null;
        target.register_password = null;
        target.register_getcode = null;
        target.me_ib_register = null;
        target.register_user_agreement = null;
        target.imgbtn_left = null;
        target.txt_title = null;
        target.et_graph_validate = null;
        target.iv_graph_validate = null;
    }
}
