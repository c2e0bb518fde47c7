/*
 * Binds each "more" filter group. The first row gets a click listener on tv_brand that opens
 * ConditionSignActivity, and every other row gets a grid of its options backed by
 * ConditionMoreGridAdapter. Tapping a grid cell flips that option's aBoolean flag and restyles the
 * cell. On selection only, it also sends a collection action for the "p_12" and "prdpl" types. It
 * then posts a ConditionMoreEvent with index -1 and the option on EventBus. The same conditionList
 * object goes to the activity and to every grid adapter, so each grid bind reflects what that list
 * holds at that moment.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.Condition;
import com.brarotro.AutoAllDiscounts.bean.Conditions;
import com.brarotro.AutoAllDiscounts.ui.activity.ConditionSignActivity;
import com.brarotro.AutoAllDiscounts.ui.eventbus.ConditionMoreEvent;
import com.brarotro.AutoAllDiscounts.utils.CollectionActionUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多条件适配器
 */
public class ConditionMoreAdapter extends CommonRecyclerAdapter<Conditions.DataBean.MoreBean> {
    /**
     * Rebuilt on every brand click, so it only ever holds the last Intent.
     */
    private Intent intent;
    private ArrayList<Condition> conditionList;
    private String type;
    /**
     * Holds the option from the most recent grid tap; all rows' listeners share it, and it is
     * written just before the event is posted.
     */
    private Conditions.DataBean.MoreBean.OptionBeanXXXX option;
    private Conditions.DataBean.SignBean signData;

    /**
     * conditionList is kept by reference, not copied, and the same object is handed to
     * ConditionSignActivity and to each grid adapter.
     */
    public ConditionMoreAdapter(Context context, int layoutResId, List<Conditions.DataBean.MoreBean> data, ArrayList<Condition> conditionList, Conditions.DataBean.SignBean signData, String type) {
        super(context, layoutResId, data);
        this.conditionList = conditionList;
        this.signData = signData;
        this.type = type;

    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, final Conditions.DataBean.MoreBean item, int position) {
        helper.setText(R.id.tv_type, item.getItem());
        // Only position 0 takes this branch; the gv_condition and tv_brand calls pass opposite
        // booleans here and in the else branch, so each row gets one of the two setups.
        if (position == 0) {//相关品牌
            helper.setVisible(R.id.gv_condition,false);
            helper.setVisible(R.id.tv_brand,true);
            // The listener reads the fields when clicked, so it sends whatever signData,
            // conditionList and type hold at that moment.
            helper.setOnClickListener(R.id.tv_brand, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent = new Intent(context, ConditionSignActivity.class);
                    // ConditionSignActivity receives the extras "data", "conditionList", "type"
                    // and "mt"; putParcelableArrayListExtra requires Condition to be Parcelable.
                    intent.putExtra("data", signData);
                    intent.putParcelableArrayListExtra("conditionList", conditionList);
                    // type is sent twice, under "type" and under "mt".
                    intent.putExtra("type", type);
                    intent.putExtra("mt", type);
                    // The next line casts a to Activity to set the transition animation, so that
                    // cast throws ClassCastException unless a is an Activity.
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.open_in, R.anim.open_out);
                }
            });

        } else {
            helper.setVisible(R.id.gv_condition,true);
            helper.setVisible(R.id.tv_brand,false);
            // A new grid adapter is built on every bind, over this group's options and the shared
            // conditionList.
            helper.setAdapter(R.id.gv_condition, new ConditionMoreGridAdapter(context, R.layout.condition_more_item, item.getOption(), conditionList));
            helper.setOnItemClickListener(R.id.gv_condition, new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Here position is the grid cell index, shadowing the row position of the
                    // outer method.
                    option = item.getOption().get(position);
                    TextView tvTxt = (TextView) parent.getChildAt(position).findViewById(R.id.tv_txt);
                    // The deselect path restores the stroke background and black text; the select
                    // path sets the e5f1ff background and the color_0096FF text.
                    if (option.isaBoolean()) {
                        option.setaBoolean(false);
                        tvTxt.setBackground(context.getResources().getDrawable(R.drawable.background_stroke_e8e8eb));
                        tvTxt.setTextColor(context.getResources().getColor(R.color.black));
                    } else {
                        tvTxt.setBackground(context.getResources().getDrawable(R.drawable.background_e5f1ff));
                        tvTxt.setTextColor(context.getResources().getColor(R.color.color_0096FF));
                        option.setaBoolean(true);//点亮
                        // Collection actions fire only when an option is selected, never on
                        // deselect, and only for the types "p_12" and "prdpl".
                        if (option.getType().equals("p_12")) {
                            CollectionActionUtils.sendCollectionAction(context, "click_select_seat", option.getTxt());
                        } else if (option.getType().equals("prdpl")) {
                            CollectionActionUtils.sendCollectionAction(context, "click_select_displacement", option.getTxt());
                        }
                    }
                    // Posted on both select and deselect; the index -1 with an option tells it
                    // apart from ConditionMoreHeadAdapter, which posts a row index with a null
                    // option.
                    EventBus.getDefault().post(new ConditionMoreEvent(-1, option));

                }
            });
        }
    }


}
