/*
 * Binds PK.DataBean items into rows with tv_name, tv_price, and a check drawable for iv_img that
 * is chosen from item.isSelect(). The showArrow flag is handed to iv_arr, and a click on iv_arr
 * opens CarModelSpecifisActivity1 with the item's id as text and an empty name. The four-argument
 * constructor sets showArrow, while the three-argument one keeps the default of true.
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

/**
 * 加载新增选中列表
 */
public class PKAddAdapter extends CommonRecyclerAdapter<PK.DataBean>{
	/**
	 * Defaults to true, and only the four-argument constructor changes it.
	 */
	private boolean showArrow = true;
	/**
	 * Shared by every row's click handler, and replaced with a new Intent on each click before the
	 * activity starts.
	 */
	private Intent intent;
	public PKAddAdapter(Context mContext, int mLayoutId,
			List<PK.DataBean> mDatas) {
		super(mContext, mLayoutId, mDatas);
	}

	@Override
	public void onUpdate(BaseAdapterHelper helper, final PK.DataBean item, final int position) {
		helper.setText(R.id.tv_name, item.getTitle());
		helper.setText(R.id.tv_price, item.getMsrp());
		// Selection is read from the bean on every bind, so a change of selection must go into the
		// item before the adapter is refreshed.
		if(item.isSelect()){
			helper.setImageDrawable(R.id.iv_img,context.getResources().getDrawable(R.drawable.check_select1));
		}else{
			helper.setImageDrawable(R.id.iv_img,context.getResources().getDrawable( R.drawable.check_normal1));
		}
		if(showArrow){
			helper.setVisible(R.id.iv_arr, true);
		}else{
			helper.setVisible(R.id.iv_arr, false);
		}
		helper.setOnClickListener(R.id.iv_arr, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent(context, CarModelSpecifisActivity1.class);
				// The id is joined to an empty string, so the receiving screen gets id as a
				// String, not a number.
				intent.putExtra("id",""+ item.getId());
				intent.putExtra("name", "");
				context.startActivity(intent);
			}
		});
	}

	public PKAddAdapter(Context mContext, int mLayoutId,
						List<PK.DataBean> mDatas, boolean showBig) {
		super(mContext, mLayoutId, mDatas);
		this.showArrow = showBig;
	}

}
