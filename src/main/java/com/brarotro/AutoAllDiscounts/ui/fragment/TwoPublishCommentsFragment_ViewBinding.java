/*
 * Connects TwoPublishCommentsFragment's annotated fields to the views in its inflated layout and
 * clears those links again. The constructor looks up each id in the given root view and assigns
 * the result to the matching field on the fragment, so it must run after inflation and before the
 * fragment uses any of those fields. Butter Knife's required lookups throw an
 * IllegalStateException, naming the field in the quoted text, when an id is missing or the view is
 * not of the requested type. unbind() reverses the work by setting every field to null, and it can
 * run only once per binding.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.view.ratingbar.BaseRatingBar;

/**
 * Implements Unbinder, so the object returned by ButterKnife.bind can be kept and used to release
 * the view references.
 */
public class TwoPublishCommentsFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind() sets it to null; that null value is also what marks
     * the binding as already cleared.
     */
    private TwoPublishCommentsFragment target;

    @UiThread
    public TwoPublishCommentsFragment_ViewBinding(TwoPublishCommentsFragment target, View source) {
        this.target = target;

        // The quoted text is the field description used in the exception message, which helps
        // locate a layout that lacks the id.
        target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
        target.et_satisfied = Utils.findRequiredViewAsType(source, R.id.et_satisfied, "field 'et_satisfied'", EditText.class);
        target.et_no_satisfied = Utils.findRequiredViewAsType(source, R.id.et_no_satisfied, "field 'et_no_satisfied'", EditText.class);
        target.rb_space = Utils.findRequiredViewAsType(source, R.id.rb_space, "field 'rb_space'", BaseRatingBar.class);
        target.rl_space_tag = Utils.findRequiredViewAsType(source, R.id.rl_space_tag, "field 'rl_space_tag'", RelativeLayout.class);
        // The rl_* areas are declared as plain View, so a lookup without a type check is enough;
        // the *_tag rows need the RelativeLayout type check.
        target.rl_space = Utils.findRequiredView(source, R.id.rl_space, "field 'rl_space'");
        target.rb_power = Utils.findRequiredViewAsType(source, R.id.rb_power, "field 'rb_power'", BaseRatingBar.class);
        target.rl_power_tag = Utils.findRequiredViewAsType(source, R.id.rl_power_tag, "field 'rl_power_tag'", RelativeLayout.class);
        target.rl_power = Utils.findRequiredView(source, R.id.rl_power, "field 'rl_power'");
        target.rb_control = Utils.findRequiredViewAsType(source, R.id.rb_control, "field 'rb_control'", BaseRatingBar.class);
        target.rl_control_tag = Utils.findRequiredViewAsType(source, R.id.rl_control_tag, "field 'rl_control_tag'", RelativeLayout.class);
        target.rl_control = Utils.findRequiredView(source, R.id.rl_control, "field 'rl_control'");
        target.rb_oil = Utils.findRequiredViewAsType(source, R.id.rb_oil, "field 'rb_oil'", BaseRatingBar.class);
        target.rl_oil_tag = Utils.findRequiredViewAsType(source, R.id.rl_oil_tag, "field 'rl_oil_tag'", RelativeLayout.class);
        target.rl_oil = Utils.findRequiredView(source, R.id.rl_oil, "field 'rl_oil'");
        target.rb_comfortableness = Utils.findRequiredViewAsType(source, R.id.rb_comfortableness, "field 'rb_comfortableness'", BaseRatingBar.class);
        target.rl_comfortableness_tag = Utils.findRequiredViewAsType(source, R.id.rl_comfortableness_tag, "field 'rl_comfortableness_tag'", RelativeLayout.class);
        target.rl_comfortableness = Utils.findRequiredView(source, R.id.rl_comfortableness, "field 'rl_comfortableness'");
        target.rb_appearance = Utils.findRequiredViewAsType(source, R.id.rb_appearance, "field 'rb_appearance'", BaseRatingBar.class);
        target.rl_appearance_tag = Utils.findRequiredViewAsType(source, R.id.rl_appearance_tag, "field 'rl_appearance_tag'", RelativeLayout.class);
        target.rl_appearance = Utils.findRequiredView(source, R.id.rl_appearance, "field 'rl_appearance'");
        target.rb_ratio = Utils.findRequiredViewAsType(source, R.id.rb_ratio, "field 'rb_ratio'", BaseRatingBar.class);
        target.rl_ratio_tag = Utils.findRequiredViewAsType(source, R.id.rl_ratio_tag, "field 'rl_ratio_tag'", RelativeLayout.class);
        target.rl_ratio = Utils.findRequiredView(source, R.id.rl_ratio, "field 'rl_ratio'");
        target.rb_trim = Utils.findRequiredViewAsType(source, R.id.rb_trim, "field 'rb_trim'", BaseRatingBar.class);
        target.rl_trim_tag = Utils.findRequiredViewAsType(source, R.id.rl_trim_tag, "field 'rl_trim_tag'", RelativeLayout.class);
        target.rl_trim = Utils.findRequiredView(source, R.id.rl_trim, "field 'rl_trim'");
        // The publish button is bound as a TextView, so the view with this id can be any TextView
        // subclass.
        target.but_publish = Utils.findRequiredViewAsType(source, R.id.but_publish, "field 'but_publish'", TextView.class);
        target.et_space = Utils.findRequiredViewAsType(source, R.id.et_space, "field 'et_space'", EditText.class);
        target.et_power = Utils.findRequiredViewAsType(source, R.id.et_power, "field 'et_power'", EditText.class);
        target.et_control = Utils.findRequiredViewAsType(source, R.id.et_control, "field 'et_control'", EditText.class);
        target.et_oil = Utils.findRequiredViewAsType(source, R.id.et_oil, "field 'et_oil'", EditText.class);
        target.et_comfortableness = Utils.findRequiredViewAsType(source, R.id.et_comfortableness, "field 'et_comfortableness'", EditText.class);
        target.et_ratio = Utils.findRequiredViewAsType(source, R.id.et_ratio, "field 'et_ratio'", EditText.class);
        target.et_appearance = Utils.findRequiredViewAsType(source, R.id.et_appearance, "field 'et_appearance'", EditText.class);
        target.et_trim = Utils.findRequiredViewAsType(source, R.id.et_trim, "field 'et_trim'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TwoPublishCommentsFragment target = this.target;
        // Calling unbind() twice throws here instead of failing later, because the first call has
        // already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are nulled, through a local copy, so a second call
        // sees null even if the field clearing were cut short.
        this.target = null;

        // Nulling each field drops the fragment's references to the old view tree, and the fields
        // stay null until the layout is bound again.
        target.sv = null;
        target.et_satisfied = null;
        target.et_no_satisfied = null;
        target.rb_space = null;
        target.rl_space_tag = null;
        target.rl_space = null;
        target.rb_power = null;
        target.rl_power_tag = null;
        target.rl_power = null;
        target.rb_control = null;
        target.rl_control_tag = null;
        target.rl_control = null;
        target.rb_oil = null;
        target.rl_oil_tag = null;
        target.rl_oil = null;
        target.rb_comfortableness = null;
        target.rl_comfortableness_tag = null;
        target.rl_comfortableness = null;
        target.rb_appearance = null;
        target.rl_appearance_tag = null;
        target.rl_appearance = null;
        target.rb_ratio = null;
        target.rl_ratio_tag = null;
        target.rl_ratio = null;
        target.rb_trim = null;
        target.rl_trim_tag = null;
        target.rl_trim = null;
        target.but_publish = null;
        target.et_space = null;
        target.et_power = null;
        target.et_control = null;
        target.et_oil = null;
        target.et_comfortableness = null;
        target.et_ratio = null;
        target.et_appearance = null;
        target.et_trim = null;
    }
}
