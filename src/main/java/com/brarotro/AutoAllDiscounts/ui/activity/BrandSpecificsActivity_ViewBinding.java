/*
 * Fills BrandSpecificsActivity's four view fields from a view hierarchy by resource id and clears
 * them on unbind. The constructor checks that each looked-up view exists, and for three of the
 * fields also checks the view's class. unbind drops the activity reference first, then nulls each
 * field. A second call throws.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarotro.AutoAllDiscounts.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class BrandSpecificsActivity_ViewBinding implements Unbinder {
	private BrandSpecificsActivity target;

	@UiThread
	public BrandSpecificsActivity_ViewBinding(BrandSpecificsActivity target, View source) {
		this.target = target;

		target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", MagicIndicator.class);
		target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
		target.ib_back = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ib_back'", ImageButton.class);
		// loading is a plain View, so only its presence is required.
		target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
	}

	@Override
	@CallSuper
	public void unbind() {
		BrandSpecificsActivity target = this.target;
		// Null here means unbind already ran; calling it again throws instead of silently
		// succeeding.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.tabs = null;
		target.pager = null;
		target.ib_back = null;
		target.loading = null;
	}
}
