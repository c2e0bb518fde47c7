/*
 * ListView adapter for a car's interior color choices, using the same row layout and binding as
 * the exterior color list. Each row shows a name, an optional swatch from the item's color string,
 * and a highlight when the item's colorid equals the int saved under "color_position". That key is
 * the same one the exterior adapter reads, so one stored id drives the highlight in both lists.
 * Callers must update the preference and refresh the list to move the highlight.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.PotoDepot;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;

import java.util.List;

/**   
 * 类描述：车系内饰颜色适配
 */
public class CarsInteriorColorListAdapter extends BaseAdapter {
    private LayoutInflater inflater; //动态布局映射
    /**
     * When this list is null, getCount returns 0 and no row is ever requested.
     */
    private List<PotoDepot.DataEntity.InteriorColorListEntity> colorList;
    private Context context;


    public CarsInteriorColorListAdapter(Context context, List<PotoDepot.DataEntity.InteriorColorListEntity> colorList) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.colorList = colorList;

    }

    @Override
    public int getCount() {
        return colorList == null ? 0 : colorList.size();
    }

    @Override
    public PotoDepot.DataEntity.InteriorColorListEntity getItem(int i) {
        return colorList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the item id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        // Rows are inflated only when the ListView offers no view to recycle; recycled rows reuse
        // the holder stored in their tag.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.car_poto_color_item, null);

            holder.title = (TextView) view.findViewById(R.id.tv_txt);
            holder.colorView = (ImageView) view.findViewById(R.id.iv_color);
            holder.background = (LinearLayout) view.findViewById(R.id.rl_bg);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // This is read on each getView call with a default of 0, so with no saved value an item
        // whose colorid is 0 is highlighted.
        int color_position = SharedPreferencesUitl.getInt(context, "color_position", 0);
        // The layout's rl_bg background has to be a GradientDrawable for this cast to succeed.
        GradientDrawable myGrad = (GradientDrawable) holder.background.getBackground();

        // Each branch sets both the fill color and the text color, resetting whatever a recycled
        // row showed before.
        if (colorList.get(i).getColorid() == color_position) {
            myGrad.setColor(context.getResources().getColor(R.color.colorPrimary));
            holder.title.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            myGrad.setColor(context.getResources().getColor(R.color.color_F5F5FA));
            holder.title.setTextColor(context.getResources().getColor(R.color.color_333333));
        }
        holder.title.setText(colorList.get(i).getColorname());
        // A non-null value is trimmed and parsed by Color.parseColor, which throws
        // IllegalArgumentException on an unsupported format such as a missing "#". Null hides the
        // swatch view entirely.
        if (colorList.get(i).getColorvalue() != null) {
            GradientDrawable myGrad1 = (GradientDrawable) holder.colorView.getBackground();
            myGrad1.setColor(Color.parseColor(colorList.get(i).getColorvalue().trim()));
            holder.colorView.setVisibility(View.VISIBLE);
        } else {
            holder.colorView.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Holds the title, swatch and background views looked up once per inflated row.
     */
    private static class ViewHolder {
        public TextView title;
        public ImageView colorView;
        public LinearLayout background;
    }
}
