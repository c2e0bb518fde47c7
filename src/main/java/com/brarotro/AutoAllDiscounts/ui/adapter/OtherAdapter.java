/*
 * BaseAdapter over a caller-owned list of ChannelItem.DataEntity, with one text cell per entry.
 * Dragging works through two flags that getView reads: hidePosition blanks the cell at that index,
 * and showLastItem set to false blanks the final cell. removeHiddenItem then deletes the entry at
 * hidePosition and resets it.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.ChannelItem;

import java.util.List;

//频道管理界面之下部分adapter
public class OtherAdapter extends BaseAdapter {
	boolean showLastItem = true;//是否显示最后一个item
	public int hidePosition = AdapterView.INVALID_POSITION;//用户控制拖动时被放下的位置
	private Context context;
	/**
	 * This is the very list the caller passed in, with no copy made. Edits from outside appear
	 * after the next notifyDataSetChanged.
	 */
	public List<ChannelItem.DataEntity> items;
	/**
	 * Overwritten on every getView call, so it only ever refers to the cell built most recently.
	 */
	private TextView itemText;
	public OtherAdapter(Context context, List<ChannelItem.DataEntity> items) {
		this.context = context;
		this.items = items;
	}

	public void addItem(ChannelItem.DataEntity channel) {
		items.add(channel);
		notifyDataSetChanged();
	}

	public List<ChannelItem.DataEntity> getItems() {
		return items;
	}

	@Override
	public int getCount() {
		return (items == null) ? 0 : items.size();
	}

	@Override
	public ChannelItem.DataEntity getItem(int position) {
		// An empty or missing list gives null, and getView would then fail on getTxt. An
		// out-of-range index on a non-empty list still throws.
		if (items == null ||items.size() == 0) {
			return null;
		}
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	//删除时显示空白item
	public void removeHiddenItem() {
		// setHidePosition must first have set a valid index. While hidePosition is -1, List.remove
		// throws IndexOutOfBoundsException.
		items.remove(hidePosition);
		hidePosition = -1;
		notifyDataSetChanged();
	}
	
	/** 设置删除的position */
	public void setHidePosition(int position) {
		hidePosition = position;
		notifyDataSetChanged();
	}

	public void setShowLastItem(boolean lastItem){
		showLastItem = lastItem;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A fresh cell is inflated on each call and the recycled view is ignored, so no text from
		// an earlier cell carries over.
		view = LayoutInflater.from(context).inflate(R.layout.subscribe_category_item, null);
		itemText = (TextView) view.findViewById(R.id.text_item);
		ChannelItem.DataEntity item = getItem(position);
		itemText.setText(item.getTxt());

		//拖动时，不显示最后一个空item
		if(!showLastItem&&position==items.size()-1){
			itemText.setText("");
		}
		if (hidePosition == position) {//拖动时，最开始放下的item
			itemText.setText("");
		}

		return view;
	}

}
