/*
 * Grid adapter over a list of photo docs supplied by the caller. It loads each imgurl into an
 * ImageView through Universal Image Loader, using options from
 * ImageLoaderUtils.getRoundedOptions(4). A new cell inflates pic_gridview_item and keeps a
 * MyGridViewHolder in its tag, and a reused cell takes the holder back from that tag, so
 * findViewById runs once per cell.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.PotoDepot;
import com.brarotro.AutoAllDiscounts.utils.ImageLoaderUtils;

import java.util.ArrayList;

public class PicGridAdapter extends BaseAdapter {

    private ArrayList<PotoDepot.DataEntity.PicListEntity.DocsEntity> photos;
    private LayoutInflater inflater;


    public PicGridAdapter(ArrayList<PotoDepot.DataEntity.PicListEntity.DocsEntity> photos, Context context) {
        this.photos = photos;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public PotoDepot.DataEntity.PicListEntity.DocsEntity getItem(int position) {
        // Unlike getCount, this has no null check. A null list gives a count of 0, so the grid
        // never asks for an item, but a direct call would throw.
        return photos.get(position);
    }

    @Override
    public int getCount() {
        return photos == null ? 0 : photos.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyGridViewHolder holder;
        if (convertView == null) {
            holder = new MyGridViewHolder();
            // Inflating against the parent with attachToRoot set to false gives the cell the
            // grid's layout params without adding it, which AdapterView requires.
            convertView = inflater.inflate(R.layout.pic_gridview_item, parent, false);
            holder.image = (ImageView) convertView.findViewById(R.id.album_image);
            convertView.setTag(holder);
        } else {
            holder = (MyGridViewHolder) convertView.getTag();
        }
        String imgurl = getItem(position).getImgurl();
        // The load is issued on every call, including for reused cells, and Universal Image Loader
        // ties it to the ImageView. A reused cell is therefore pointed at this position's URL
        // rather than the one it held before.
        ImageLoader.getInstance().displayImage(imgurl, holder.image, ImageLoaderUtils.getRoundedOptions(4));
        return convertView;
    }


    /**
     * Static, so it keeps no reference to the adapter. It holds the one ImageView looked up when
     * the cell was inflated.
     */
    private static class MyGridViewHolder {
        ImageView image;
    }


}
