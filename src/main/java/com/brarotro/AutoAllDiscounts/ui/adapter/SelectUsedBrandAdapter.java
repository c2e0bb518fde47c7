/*
 * Flattens brands grouped by letter into one ListView sequence. Groups follow the order of
 * letters, and each group's brands follow in list order. getCount, getItem, getItemViewType,
 * getPositionForSection and getKeyForPosition all walk letters and sum group sizes to map a flat
 * position to a group and an index inside it. The first row of each group is a head row that also
 * shows the group letter; the other rows hide the letter. Every entry in letters must be a key in
 * brandsByLetter, since each walk reads the group list without a null check.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.SelectUsedCondition;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.utils.LogUtils;

import java.util.List;
import java.util.Map;

/**
 * @Description: 选择车品牌
 */
public class SelectUsedBrandAdapter<K, V, T> extends BaseAdapter implements SectionIndexer {
    /**
     * 分组的关键数据  key为组名 value为组员
     */
    private Map<String, List<SelectUsedCondition.DataEntity.OptionEntity.SignListEntity>> brandsByLetter ;
    /**
     * 上下文
     */
    private Context context;
    /**
     * 分组字母列表
     */
    private List<String> letters;
    /**
     * Two view types let the ListView hand back a recycled view of the same type, so a head row's
     * holder is never read as a normal one.
     */
    private static final int  TYPE_COUNT = 2;
    private static final int  TYPE_HEAD = 0;
    private static final int  TYPE_NORMAL =1;


    /**
     * 构造函数
     *
     */
    public SelectUsedBrandAdapter(Context context, List<T> letters, Map<K, V> brandsByLetter) {
        // The casts are unchecked. Callers must pass a List of String and a Map from String to
        // brand lists, or reading them fails later.
        this.context = context;
        this.letters = (List<String>) letters;
        this.brandsByLetter = (Map<String, List<SelectUsedCondition.DataEntity.OptionEntity.SignListEntity>>) brandsByLetter;

    }

    /**
     * 获取数量
     */
    @Override
    public int getCount() {
        int count = 0;
        // If either collection is missing, the list view is empty.
        if (letters == null || brandsByLetter == null)
            return count;
        // The loop bound is the map's size while the keys come from letters, so letters must have
        // at least as many entries as the map. Example: A with 2 brands and B with 3 gives a count
        // of 5.
        for (int i = 0; i < brandsByLetter.size(); i++) {
            count += brandsByLetter.get(letters.get(i)).size();
        }

        return count;
    }

    /**
     * 获取某一个item
     */
    @Override
    public Object getItem(int position) {

        int pos = 0;
        for (int i = 0; i < letters.size(); i++) {

            String key = letters.get(i);
            int size = brandsByLetter.get(key).size();
            // location is the offset inside the current group. With A of 2 and B of 3, position 3
            // leaves offset 3 at A, which is not below 2, so pos becomes 2 and B[1] is returned.
            int location = position - pos;
            if (location == 0) {
                return brandsByLetter.get(key).get(location);
            }
            if (location < size) {
                return brandsByLetter.get(key).get(location);
            }
            pos += size;
        }
        // A position past the last group gives null.
        return null;
    }

    /**
     * 获取item的id
     */
    @Override
    public long getItemId(int position) {
        // The flat position itself serves as the id.
        return position;
    }

    /**
     * 获取类型数量
     */
    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    /**
     * 获取item类型
     */
    @Override
    public int getItemViewType(int position) {

        int pos = 0;

        for (int i = 0; i < letters.size(); i++) {

            String key = letters.get(i);
            int size = brandsByLetter.get(key).size();
            // After adding this group's size, pos is the start of the next group, so it matches
            // that group's first row. With A of 2 and B of 3, positions 0 and 2 are heads and the
            // rest are normal.
            pos += size;
            if (position == 0 || position == pos) {
                return TYPE_HEAD;
            }
        }

        return TYPE_NORMAL;
    }

    /**
     * 获取元素对应组首字母在listview中的位置
     */
    @Override
    public int getPositionForSection(int section) {
        String key;
        int count = 0;
        for (int i = 0; i < letters.size(); i++) {
            key = letters.get(i);

            // section is compared as a char code, so 'B' matches a key starting with b or B and
            // returns the number of rows before that group, which is 2 in the example above. No
            // match gives -1.
            if (key.toUpperCase().charAt(0) == section) {
                return count;
            } else {
                count += brandsByLetter.get(key).size();
            }
        }
        return -1;
    }

    /**
     * 索引功能需要用到
     */
    @Override
    public int getSectionForPosition(int position) {
        // Every position reports section 0.
        return 0;
    }

    /**
     * 获取组名
     */
    @Override
    public Object[] getSections() {

        return new Object[0];
    }

    /**
     * Finds the letter of the group holding a position by checking the position against each
     * group's end. Position 4 in the example lies below 2 + 3 and yields B. Positions out of range
     * give null.
     */
    private String getKeyForPosition(int position) {
        int pos = 0;
        for (int i = 0; i < letters.size(); i++) {
            String key = letters.get(i);
            int size = brandsByLetter.get(key).size();
            if (position < pos + size) {
                return key;
            }
            pos += size;
        }
        return null;
    }

    /**
     * 获取view
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        HeadViewHolder headViewHolder = null;
        NormalViewHolder normalViewHolder = null;

        // The type is computed first because it decides both which holder to create or reuse and
        // how the row is filled.
        int type = getItemViewType(position);

        if (convertView == null)  //是null的时候才会添加新的convertview ，否则都是复用老的
        {
            switch (type) {
                case TYPE_HEAD:

                    // Head and normal rows inflate the same layout; they differ only in whether
                    // the letter view is kept.
                    convertView = View.inflate(context, R.layout.select_brand_pre_item, null);
                    headViewHolder = new HeadViewHolder();
                    headViewHolder.letter = (TextView) convertView.findViewById(R.id.select_brand_letter);


                    headViewHolder.logo = (ImageView) convertView.findViewById(R.id.select_brand_img);
                    headViewHolder.name = (TextView) convertView.findViewById(R.id.select_brand_name);
                    convertView.setTag(headViewHolder);

                    break;
                case TYPE_NORMAL:

                    convertView = View.inflate(context, R.layout.select_brand_pre_item, null);

                    normalViewHolder = new NormalViewHolder();

                    TextView letter = convertView.findViewById(R.id.select_brand_letter);
                    // Normal rows hide the letter, so only each group's first row shows it.
                    letter.setVisibility(View.GONE);


                    normalViewHolder.logo = (ImageView) convertView.findViewById(R.id.select_brand_img);
                    normalViewHolder.name = (TextView) convertView.findViewById(R.id.select_brand_name);
                    convertView.setTag(normalViewHolder);

                    break;
            }
        } else {
            switch (type) {
                case TYPE_HEAD:
                    headViewHolder = (HeadViewHolder) convertView.getTag();
                    break;
                case TYPE_NORMAL:
                    normalViewHolder = (NormalViewHolder) convertView.getTag();
                    break;
            }
        }

        switch (type) {
            case TYPE_HEAD:

                String name = ((SelectUsedCondition.DataEntity.OptionEntity.SignListEntity) getItem(position)).getSignname();
                // The header letter is the key of the group this position falls in. It is then
                // used as the map key, so it always equals a key in brandsByLetter.
                String key = getKeyForPosition(position);
                LogUtils.log(name  +"你好" +key);
                headViewHolder.letter.setText(key);
                // A head row sits at its group's start, so index 0 of that group is the brand at
                // this position. R.drawable.one is passed for both drawable arguments of the image
                // listener.
                HttpLoader.getImageLoader().get(brandsByLetter.get(key).get(0).getImgurl(), HttpLoader.getImageLoader().getImageListener(headViewHolder.logo, R.drawable.one, R.drawable.one));
                headViewHolder.name.setText(brandsByLetter.get(key).get(0).getSignname());

                break;

            case TYPE_NORMAL:

                // Normal rows read their brand through getItem, which walks the groups again on
                // each call.
                HttpLoader.getImageLoader().get(((SelectUsedCondition.DataEntity.OptionEntity.SignListEntity) getItem(position)).getImgurl(), HttpLoader.getImageLoader().getImageListener(normalViewHolder.logo, R.drawable.one, R.drawable.one));
                normalViewHolder.name.setText(((SelectUsedCondition.DataEntity.OptionEntity.SignListEntity) getItem(position)).getSignname());
                break;
        }
        return convertView;
    }

    /**
     * Holds the views of a head row so that reused rows skip findViewById.
     */
    static class HeadViewHolder
    {
        public TextView letter;
        public ImageView logo;
        public TextView name;
    }
    static class NormalViewHolder
    {
        public ImageView logo;
        public TextView name;
    }
}
