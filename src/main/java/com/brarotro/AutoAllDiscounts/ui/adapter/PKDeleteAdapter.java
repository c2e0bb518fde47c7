/*
 * Binds PK.DataBean items the same way as the add list, but every bind first clears the item's
 * selected flag. Because of this, check_normal1 is always the drawable chosen, and the bean itself
 * is changed just by being shown. The arrow opens CarModelSpecifisActivity1 with the item's id as
 * text.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.PK;
import com.brarotro.AutoAllDiscounts.ui.activity.CarModelSpecifisActivity1;

import java.util.List;

/*删除列表*/
public class PKDeleteAdapter extends CommonRecyclerAdapter<PK.DataBean> {

	/**
	 * Starts as true, but the only constructor always overwrites it with showBig.
	 */
	private boolean showArrow = true;
	private Intent intent;

	public PKDeleteAdapter(Context mContext, int mLayoutId,
						   List<PK.DataBean> mDatas, boolean showBig) {
		super(mContext, mLayoutId, mDatas);
		this.showArrow = showBig;

	}

	@Override
	public void onUpdate(BaseAdapterHelper helper, final PK.DataBean item,
			final int position) {
		// This write changes the data bean itself, so any other list holding the same object sees
		// it as unselected once this row has been bound. It also makes the isSelect() test below
		// always false.
		item.setSelect(false);
		helper.setText(R.id.tv_name, item.getTitle());
		helper.setText(R.id.tv_price, item.getMsrp());
		if (item.isSelect()) {
			helper.setImageDrawable(R.id.iv_img,
					context.getResources().getDrawable(R.drawable.check_select1));
		} else {
			helper.setImageDrawable(R.id.iv_img,
					context.getResources().getDrawable(R.drawable.check_normal1));
		}
		if (showArrow) {
			helper.setVisible(R.id.iv_arr, true);
		} else {
			helper.setVisible(R.id.iv_arr, false);
		}
		helper.setOnClickListener(R.id.iv_arr, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Rewritten on each click, with the id passed as a String and an empty name,
				// exactly as in PKAddAdapter.
				intent = new Intent(context, CarModelSpecifisActivity1.class);
				intent.putExtra("id", "" + item.getId());
				intent.putExtra("name", "");
				context.startActivity(intent);
			}
		});
	}
}
