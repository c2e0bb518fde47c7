/*
 * Builds the filter-condition list. Each row shows a condition's title and a grid of its options,
 * and taps on options update a map from paramName to the chosen value, which is pushed to a
 * ConditionValueListener after every change. A condition whose paramName is "level" gets the image
 * grid (ConditionMGridAdapter); any other gets the text grid (ConditionGridAdapter), which is
 * single choice when getType() is "radio" and multiple choice otherwise. Each option's ischecx
 * flag is written here and read back by the grid adapters when cells are redrawn. setValueListener
 * must be called before the first tap, since every click handler calls valueListener without a
 * check.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.SelectCondition;
import com.brarotro.AutoAllDiscounts.ui.view.NoScrollGridView;
import com.brarotro.AutoAllDiscounts.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/******************
 * Condition 的适配器
 */
public class ConditionAdapter extends BaseAdapter {

    /**
     * Holds the title and grid views of a recycled row, so getView skips the findViewById lookups.
     */
    private static class ViewHolder {
        public TextView titleView;
        NoScrollGridView gridView;
    }

    private LayoutInflater inflater;

    /**
     * Stored as given. getCount treats null as zero rows, but getItem and getItemViewType index it
     * directly.
     */
    private ArrayList<SelectCondition.DataEntity> conditions;
    /*
     * 保存当前已选择的条件值
     */
    private HashMap<String, String> selectedValues = new HashMap<String, String>();
    /*
     * 保存同一级别的多个已选择条件的值
     */
    private CopyOnWriteArrayList<SelectCondition.DataEntity.OptionEntity> selectedOptions = new CopyOnWriteArrayList<SelectCondition.DataEntity.OptionEntity>();
    /**
     * The option of the most recent tap, overwritten by every click in any row.
     */
    private SelectCondition.DataEntity.OptionEntity selectedOption;
    private Context context;
    /*
     * 定义Condition选择的回调接口
     */
    public interface ConditionValueListener {
        /**
         * Receives the adapter's own selectedValues map rather than a copy, so the listener also
         * sees later changes to it.
         */
        void onValuesChanged(Map<String, String> values);
    }

    private ConditionValueListener valueListener;

    public ConditionAdapter(Context context, ArrayList<SelectCondition.DataEntity> conditions) {
        inflater = LayoutInflater.from(context);
        this.context = context;

        this.conditions = conditions;
    }

    @Override
    public int getCount() {
        return conditions == null ? 0 : conditions.size();
    }


    @Override
    public SelectCondition.DataEntity getItem(int position) {
        return conditions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        SelectCondition.DataEntity condition = conditions.get(position);
        // The constant is compared first, so a null paramName falls into type 1.
        if ("level".equals(condition.getParamName())) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final SelectCondition.DataEntity condition = getItem(position);
        int type = getItemViewType(position);
        // Rows are inflated once and reused. The grid adapter and click listener are replaced on
        // every call, so a recycled row never keeps the previous condition's options.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.condition_type_item, null);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_type);
            viewHolder.gridView = (NoScrollGridView) convertView.findViewById(R.id.gv_condition);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.titleView.setText(condition.getItem());
        switch (type) {
            case 1:
                // A null or empty option list hides the grid instead of attaching an adapter.
                if (condition.getOption() != null && condition.getOption().size() > 0) {
                    viewHolder.gridView.setVisibility(View.VISIBLE);
                    viewHolder.gridView.setAdapter(new ConditionGridAdapter(context,R.layout.condition_item1,condition.getOption()));
                    viewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int pos,
                                                long id) {
                            selectedOption = condition.getOption().get(pos);
                            String paramName = condition.getParamName();
                            String value = selectedOption.getValue();
                            // The tapped cell is found by child index pos, which holds only while
                            // every option of the grid has a laid-out child at its own index.
                            TextView tv = (TextView) parent.getChildAt(pos).findViewById(R.id.tv_condition);
                            // A tap on a checked option unchecks it in both modes: radio drops the
                            // whole key, while multiple choice removes just this option and
                            // rebuilds the joined value.
                            if (selectedOption.ischecx()) {
                                selectedOption.setIschecx(false);
                                tv.setBackground(context.getResources().getDrawable(R.drawable.background_d8d8d8));
                                tv.setTextColor(context.getResources().getColor(R.color.color_333333));
                                if ("radio".equals(condition.getType())) {
                                    selectedValues.remove(paramName);
                                } else {
                                    selectedOptions.remove(selectedOption);
                                    updateSelectedValue(paramName, condition);
                                }
                                valueListener.onValuesChanged(selectedValues);
                            } else if ("radio".equals(condition.getType())) {
                                // Radio selection first resets every child cell and the matching
                                // option flags, so at most one option of the condition stays
                                // checked, and then stores the single value.
                                for (int i = 0; i < parent.getChildCount(); i++) {
                                    TextView textView = (TextView) parent.getChildAt(i).findViewById(R.id.tv_condition);
                                    textView.setBackground(context.getResources().getDrawable(R.drawable.background_d8d8d8));
                                    textView.setTextColor(context.getResources().getColor(R.color.color_333333));
                                    condition.getOption().get(i).setIschecx(false);
                                }
                                selectedValues.put(paramName, value);
                                valueListener.onValuesChanged(selectedValues);
                                //选中的变色
                                tv.setBackground(context.getResources().getDrawable(R.drawable.background_1ca1e7_shap));
                                tv.setTextColor(context.getResources().getColor(R.color.white));
                                selectedOption.setIschecx(true);
                            } else {
                                // Multiple choice appends to selectedOptions and rewrites the key
                                // with the joined values. The flag set last is what
                                // ConditionGridAdapter reads when the cell is redrawn.
                                selectedOptions.add(selectedOption);
                                updateSelectedValue(paramName, condition);
                                valueListener.onValuesChanged(selectedValues);
                                //选中的变色
                                tv.setBackground(context.getResources().getDrawable(R.drawable.background_1ca1e7_shap));
                                tv.setTextColor(context.getResources().getColor(R.color.white));
                                selectedOption.setIschecx(true);
                            }
                        }
                    });
                } else {
                    viewHolder.gridView.setVisibility(View.GONE);
                }
                break;
            case 0:
                // The level grid is always single choice, whatever getType() returns.
                if (condition.getOption() != null && condition.getOption().size() > 0) {
                    viewHolder.gridView.setVisibility(View.VISIBLE);
                    viewHolder.gridView.setAdapter(new ConditionMGridAdapter(context, R.layout.select_condition_model, condition.getOption()));
                    viewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int pos,
                                                        long id) {
                            selectedOption = condition.getOption().get(pos);
                            String paramName = condition.getParamName();
                            String value = selectedOption.getValue();

                            ImageView imageView = (ImageView) parent.getChildAt(pos).findViewById(R.id.model_iocn);
                            // Unchecking a level removes its key and swaps the icon back to
                            // getImg().
                            if (selectedOption.ischecx()) {
                                selectedOption.setIschecx(false);
                                selectedValues.remove(paramName);
                                valueListener.onValuesChanged(selectedValues);
                                ImageLoader.getInstance().displayImage(selectedOption.getImg(), imageView, ImageLoaderUtils.getDefaultOptions());
                            } else {
                                // Any previously checked level is unchecked and its icon reset to
                                // getImg() before the tapped one takes getImgon().
                                for (int i = 0; i < parent.getChildCount(); i++) {
                                    if (condition.getOption().get(i).ischecx()) {
                                        condition.getOption().get(i).setIschecx(false);
                                        ImageView imageView1 = (ImageView) parent.getChildAt(i).findViewById(R.id.model_iocn);
                                        String imgurl=condition.getOption().get(i).getImg();

                                        ImageLoader.getInstance().displayImage(imgurl, imageView1);
                                    }
                                }
                                selectedValues.put(paramName, value);
                                valueListener.onValuesChanged(selectedValues);
                                selectedOption.setIschecx(true);
                                ImageLoader.getInstance().displayImage(selectedOption.getImgon(), imageView);
                            }
                        }
                    });
                } else {
                    viewHolder.gridView.setVisibility(View.GONE);
                }
                break;
        }
        return convertView;
    }

    /*
     * 定义一个方法用于更新已选择的条件Map
     */
    private void updateSelectedValue(String paramName,
                                     SelectCondition.DataEntity condition) {
        // Appends each value in selectedOptions that belongs to this condition, followed by the
        // separator. Values 5 and 8 with separator "," give "5,8," before the trim below.
        StringBuilder sb = new StringBuilder();
        for (SelectCondition.DataEntity.OptionEntity option : selectedOptions) {
            if (!condition.getOption().contains(option)) {
                continue;
            }
            sb.append(option.getValue()).append(condition.getSeparater());
        }
        String sbString = sb.toString();
        // 去除最后的分隔符
        if (sbString.length() > 1 && sbString.endsWith(condition.getSeparater())) {
            sbString = sbString.substring(0, sbString.length() - 1);
        }
        // An empty selection still stores the key, with an empty string, rather than removing it.
        selectedValues.put(paramName, sbString);
    }

    /*
     * 设定Condition选择改变的监听器
     */
    public void setValueListener(ConditionValueListener valueListener) {
        this.valueListener = valueListener;
    }
}
