/*
 * Binds each image category (a PicListEntity) to a reusable row that shows its type name, its
 * count followed by 张, a grid of thumbnail docs and a "more" link. Views are looked up once per
 * new row and kept in a ViewHolder stored as the view's tag. Tapping a thumbnail opens
 * MapStorageActivity with the tapped index plus filter values read from the hosting
 * ImageTypesActivity, so the Context given to the constructor must be that activity. Tapping
 * "more" posts an ImageDepotEvent carrying the row's 1-based position.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.PotoDepot;
import com.brarotro.AutoAllDiscounts.ui.activity.ImageTypesActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.MapStorageActivity;
import com.brarotro.AutoAllDiscounts.ui.eventbus.ImageDepotEvent;
import com.brarotro.AutoAllDiscounts.ui.view.NoScrollGridView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

//图片分类列表的适配器
public class MyListAdapter extends BaseAdapter {

    private Context context;

    /**
     * Holds the caller's list by reference, so changes the caller makes show up after a data-set
     * refresh; it may be null, and getCount then reports zero rows.
     */
    private ArrayList<PotoDepot.DataEntity.PicListEntity> items;

    private LayoutInflater inflater;

    private Intent intent;

    public MyListAdapter(Context ctx, ArrayList<PotoDepot.DataEntity.PicListEntity> items) {
        this.inflater = LayoutInflater.from(ctx);
        this.context = ctx ;   
        this.items = items;
    }
    
    //通知上层点击了更多按钮
    private void postImageDepotEvent(int position){
        // Converts the zero-based row index to one-based before posting: row 0 posts 1, and row 3
        // posts 4.
        EventBus.getDefault().post(new ImageDepotEvent(false, position + 1, ""));
    }

    @Override
    public PotoDepot.DataEntity.PicListEntity getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the category's pic_class_id as the row id, so ids follow the data rather than the
        // row index.
        return getItem(position).getPic_class_id();
    }

    //声明一个ViewHolder，方便取控件对象
    private static class ViewHolder {
         NoScrollGridView gridView;
        public TextView countView;
        public TextView typeNameView;
        public TextView moreView;
    }

    /**  得到相应position位置的Item的视图  
     * @param position item的位置  
     * @param view 保存的之前的View  
     * @param parent 该Item所处在的容器  
     * @return 该postion对应的Item的视图*/ 
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;

        // Only a fresh row inflates car_poto and looks up its four views; a recycled row reuses
        // the holder from its tag, so every view below must be set again on each bind.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.car_poto, null);
            holder.countView = (TextView) view.findViewById(R.id.tv_count);
            holder.typeNameView = (TextView) view.findViewById(R.id.tv_typename);
            holder.moreView = (TextView) view.findViewById(R.id.tv_more);
            holder.gridView = (NoScrollGridView) view.findViewById(R.id.gridView);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final PotoDepot.DataEntity.PicListEntity picList = getItem(position);
        holder.typeNameView.setText(picList.getTypename());
        holder.countView.setText(picList.getCount() + "张");
        // A null or empty docs list hides the grid with GONE, so a recycled row never shows the
        // thumbnails of the category it held before.
        if (picList.getDocs()!=null && picList.getDocs().size()>0) {
        	holder.gridView.setVisibility(View.VISIBLE);
            // A new PicGridAdapter is built on every bind from the category's docs list, cast to
            // ArrayList.
            holder.gridView.setAdapter(new PicGridAdapter((ArrayList)picList.getDocs(), context));
            holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
    			public void onItemClick(AdapterView<?> parent, View view,
    					int p, long id) {
                    // p is the index inside this category's grid and is sent as pagerPosition.
                    // picList is captured as final, so the click uses the category bound at that
                    // moment. Each cast to ImageTypesActivity throws ClassCastException if the
                    // Context is any other type.
                    intent = new Intent(context,MapStorageActivity.class);
                    intent.putExtra("pagerPosition", p);
                    intent.putExtra("count", picList.getCount());
                    intent.putExtra("picclassid", picList.getPic_class_id()+"");
                    intent.putExtra("sid",((ImageTypesActivity)context).seriesId);
                    intent.putExtra("cid", ((ImageTypesActivity)context).colorId);
                    intent.putExtra("prdid", ((ImageTypesActivity)context).modelId);
                    intent.putExtra("price", ((ImageTypesActivity)context).price);
                    intent.putExtra("queryUrl", ((ImageTypesActivity)context).queryUrl);
                    context.startActivity(intent);
                    ((ImageTypesActivity)context).overridePendingTransition(R.anim.open_in,R.anim.open_out);

                }
            });
		}else{
        	holder.gridView.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind, so a recycled row always posts its current
        // position rather than an old one.
        holder.moreView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                postImageDepotEvent(position);
            }
        });
        return view;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows nothing instead of throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // Null observers are skipped instead of being handed to BaseAdapter.
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }
    
}
