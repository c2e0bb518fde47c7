/*
 * Backs an expandable list whose groups are province entries and whose children are city names.
 * Every group expands to the same cities list, whichever province it is. getGroupCount gives one
 * group fewer than the provinces list. Row views are reused from
 * convertView when offered, and otherwise inflated from item_group or item_childe.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.City;
import com.brarotro.AutoAllDiscounts.bean.Province;

import java.util.ArrayList;
import java.util.List;

/**
 * 省份adapter
 */
public class ProvinceAdapter extends BaseExpandableListAdapter {
	List<Province.DataEntity> provinces = new ArrayList<>();
	List<City.DataEntity> cities = new ArrayList<>();
	/**
	 * These hold the view being built by the latest getChildView or getGroupView call. Each getter
	 * reassigns its field before use, so no state carries between calls.
	 */
	private View childView, groupView;
	private Context context;

	public ProvinceAdapter(Context context,List<Province.DataEntity> provinces,
						   List<City.DataEntity> cities) {
		this.provinces=provinces;
		this.cities=cities;
		this.context=context;
	}
	@Override
	public Object getChild(int groupPosition, int childPosition) {

		// groupPosition is ignored: child n is cities[n] under every group.
		return cities.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {

		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if(convertView==null){
			childView=View.inflate(context,R.layout.item_childe,null);
		}else {
			childView=convertView;
		}
		TextView childeTextView = (TextView) childView.findViewById(R.id.citychilde_tv);
		childeTextView.setText("-- " + cities.get(childPosition).getCityNameC());
		return childView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		// A null cities list gives every group zero children. Otherwise each group has
		// cities.size() children.
		return  cities == null ? 0 : cities.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
// Group n returns provinces[n], the province its label shows.
return provinces.get(groupPosition);
	}

	@Override
	public int getGroupCount() {

		// There is one group fewer than provinces entries; 35 provinces give 34 groups.
		return provinces.size()-1;
	}

	@Override
	public long getGroupId(int groupPosition) {

		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			groupView = View.inflate(context,R.layout.item_group, null);
		} else {
			groupView = convertView;
		}
		TextView groupTextView = (TextView) groupView.findViewById(R.id.group_tv);
		// The label is read from provinces at groupPosition itself, like getGroup.
		if(groupPosition<provinces.size()) {
			groupTextView.setText(provinces.get(groupPosition).getTxt());
		}
		return groupView;
	}

	@Override
	public boolean hasStableIds() {

		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		return true;
	}

}
