/*
 * Presents brand entries grouped under letter keys as one flat list that supports jumping by
 * letter. sectionKeys gives the group order, and brandGroups maps each key to its entries. A flat
 * position becomes a group and an offset by summing group sizes in key order. The first row of
 * each group uses view type 0 and shows the letter header; all other rows use type 1 with the
 * letter hidden.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.JiangJiaTiaoJian;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;

import java.util.List;
import java.util.Map;

public class ReduccePriceBrandAdapter<K, V, T> extends BaseAdapter implements SectionIndexer {
    private List<String> sectionKeys;
    private Map<String, List<JiangJiaTiaoJian.DataEntity.OptionEntity.SignListEntity>> brandGroups;
    private Context context;
    // 构造方法
    public ReduccePriceBrandAdapter(Context context, List<T> sectionKeys, Map<K, V> brandGroups) {
        this.context = context;
        // Keys must be Strings and values must be SignListEntity lists. The unchecked casts leave
        // any mismatch to surface on the first read.
        this.sectionKeys = (List<String>) sectionKeys;
        this.brandGroups = (Map<String, List<JiangJiaTiaoJian.DataEntity.OptionEntity.SignListEntity>>) brandGroups;
    }
    @Override
    public int getCount() {
        int count = 0;
        // If either collection is null the count is 0. Otherwise it loops brandGroups.size() times
        // over sectionKeys, so every listed key must exist in brandGroups. Groups of 3, 2 and 4
        // give 9.
        if (this.sectionKeys != null && this.brandGroups != null) {
            for (int i = 0; i < brandGroups.size(); i++) {
                count += brandGroups.get(sectionKeys.get(i)).size();
            }
        }
        return count;
    }
    @Override
    public Object getItem(int position) {
        int count = 0;
        // Earlier group sizes are subtracted until the remainder fits. With sizes 3, 2 and 4,
        // position 4 leaves 4 in group one, which is too large, so count becomes 3. The remainder
        // of 1 then returns entry 1 of group two. A position past the total returns null.
        for (int i = 0; i < sectionKeys.size(); i++) {
            String key = sectionKeys.get(i);
            int totalCount = brandGroups.get(key).size();
            int sectionNum = position - count;
            if (sectionNum == 0) {
                return brandGroups.get(key).get(sectionNum);
            } else {
                if (sectionNum < totalCount) {
                    return brandGroups.get(key).get(sectionNum);
                } else {
                    count += totalCount;
                }
            }
        }
        return null;
    }
    @Override
    public int getItemViewType(int position) {
        int count = 0;
        for (int i = 0; i < sectionKeys.size(); i++) {
            String key = sectionKeys.get(i);
            count += brandGroups.get(key).size();
            // Position 0 and each running total of group sizes start a group. With sizes 3, 2 and
            // 4, positions 0, 3 and 5 are headers.
            if (position == 0 || position == count) {
                return 0;
            }
        }
        return 1;
    }
    @Override
    public int getViewTypeCount() {
        // 返回几，convertView的种类就是几
        return 2;
    }
    @Override
    public int getPositionForSection(int section) {
        int pos = 0;
        // 遍历所有首字母
        for (int i = 0; i < sectionKeys.size(); i++) {
            String key = sectionKeys.get(i);
            // 某个首字母与section对应
            if (key.toUpperCase().charAt(0) == section) {
                // 获得这个首字母对应的position
                return pos;
            }
            pos += brandGroups.get(key).size();
        }
        return -1;    //没有查找到
    }
    @Override
    public int getSectionForPosition(int position) {
        // This always returns 0 and getSections returns an empty array, so only
        // getPositionForSection does a real lookup.
        return 0;
    }
    @Override
    public Object[] getSections() {
        return new Object[0];
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    private String getKeyForPosition(int position) {
        int count = 0;
        for (int i = 0; i < sectionKeys.size(); i++) {
            String key = sectionKeys.get(i);
            count += brandGroups.get(key).size();
            if (position < count) {
                return key;
            }
        }
        return null;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HeadViewHolder headViewHolder=null;
        NormalViewHolder normalViewHolder = null;
        // 获得ItemViewType
        int type = getItemViewType(position);
        // 复用convertView
        if (convertView == null) {
            switch (type) {
                case 0:
                    // 实例化组headView，inflate
                    convertView= View.inflate(context, R.layout.select_brand_pre_item, null);
                    headViewHolder = new HeadViewHolder();
                    headViewHolder.letterView = (TextView) convertView.findViewById(R.id.select_brand_letter);
                    headViewHolder.logoView= (ImageView) convertView.findViewById(R.id.select_brand_img);
                    headViewHolder.nameView= (TextView) convertView.findViewById(R.id.select_brand_name);
                    convertView.setTag(headViewHolder);
                    break;
                case 1:
                    // 实例化普通itemView
                    convertView= View.inflate(context, R.layout.select_brand_pre_item, null);
                    normalViewHolder = new NormalViewHolder();
                    // Both types inflate the same layout. A normal row only hides
                    // select_brand_letter and keeps no reference to it.
                    convertView.findViewById(R.id.select_brand_letter).setVisibility(View.GONE);
                    normalViewHolder.logoView= (ImageView) convertView.findViewById(R.id.select_brand_img);
                    normalViewHolder.nameView= (TextView) convertView.findViewById(R.id.select_brand_name);
                    convertView.setTag(normalViewHolder);
                    break;
            }
        } else {
            // Because there are two view types, the list hands back a convertView built for the
            // same type, so the tag cast matches the holder.
            switch (type) {
                case 0:
                    // 利用缓存，复用convertView
                    headViewHolder = (HeadViewHolder) convertView.getTag();
                    break;
                case 1:
                    // 利用缓存，复用convertView
                    normalViewHolder = (NormalViewHolder) convertView.getTag();
                    break;
            }
        }
        // 根据ViewType，创建不同类型的View
        switch (type) {
            case 0:
                //组标题
                    // 获得首字母
                            String letter = getKeyForPosition(position);
                            // The letter is the key of the group this position falls in, and it is
                            // then used as a brandGroups key. The shown logo and name come from
                            // entry 0 of that group.
                            headViewHolder.letterView.setText(letter);
                            // Volley fetches the logo into logoView and shows the one drawable as
                            // both the default and the error image.
                            HttpLoader.getImageLoader().get(brandGroups.get(letter).get(0).getImgurl(),HttpLoader.getImageLoader().getImageListener(headViewHolder.logoView,R.drawable.one,R.drawable.one));
                            headViewHolder.nameView.setText(brandGroups.get(letter).get(0).getSignname());
                break;
            case 1:
                //普通条目
                HttpLoader.getImageLoader().get(((JiangJiaTiaoJian.DataEntity.OptionEntity.SignListEntity)this.getItem(position)).getImgurl(),HttpLoader.getImageLoader().getImageListener(normalViewHolder.logoView,R.drawable.one,R.drawable.one));
                normalViewHolder.nameView.setText(((JiangJiaTiaoJian.DataEntity.OptionEntity.SignListEntity)this.getItem(position)).getSignname());
                break;
        }
        return convertView;
    }

    static class HeadViewHolder{
        public TextView nameView;
        public TextView letterView;
        public ImageView logoView;
    }
    static class NormalViewHolder{
        public TextView nameView;
        public ImageView logoView;

    }
}
