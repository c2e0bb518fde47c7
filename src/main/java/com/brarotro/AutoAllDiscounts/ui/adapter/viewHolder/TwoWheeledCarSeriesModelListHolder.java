/*
 * Shows one model row on a series specifics screen, with price and battery text, an enquiry button
 * and a compare toggle stored through ListDataSave. listType is copied from the hosting activity's
 * mType and chooses the stored list: "PK_D_ModelList" when it is 1, "PK_MT_ModelList" otherwise.
 * On bind, the row's select flag is recomputed by looking up its id in the stored list. On a tap,
 * the list is read again, the model is added at the front or removed, and the list is written
 * back. A PKEvent carrying the updated list is then posted on the default EventBus.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.PK;
import com.brarotro.AutoAllDiscounts.bean.TwoWheeledCarSpecifics;
import com.brarotro.AutoAllDiscounts.ui.activity.TwoWheeledCarSpecificsActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.TwoWheeledEnquiryActivity;
import com.brarotro.AutoAllDiscounts.ui.eventbus.PKEvent;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.utils.ListDataSave;

import de.greenrobot.event.EventBus;

import java.util.List;

public class TwoWheeledCarSeriesModelListHolder extends BaseViewHolder<TwoWheeledCarSpecifics.DataData.ModelListData.SeriesListData> {
    private TextView titleView;
    private TextView minPriceView;
    private TextView pkView;
    private TextView batteryView;
    private TextView enquiryView;
    /**
     * Holds whichever list was read last, either by setData or by a compare tap.
     */
    private List<PK.DataBean> pkModels;
    /**
     * Read once in the constructor, so a holder keeps the type it was created with.
     */
    private final int listType;
    private TwoWheeledCarSpecificsActivity activity;


    public TwoWheeledCarSeriesModelListHolder(ViewGroup parent) {
        super(parent, R.layout.two_wheeled_car_series_model_item);
        titleView = (TextView) findView(R.id.tv_title);
        minPriceView = (TextView) findView(R.id.tv_minprice);
        pkView = (TextView) findView(R.id.tv_pk);
        batteryView = (TextView) findView(R.id.tv_dangwei);
        enquiryView = (TextView) findView(R.id.rb_queryUrl);

        // The cast ties the holder to TwoWheeledCarSpecificsActivity, whose mType and seriesName
        // it reads.
        activity = (TwoWheeledCarSpecificsActivity) getContext();
        listType = activity.mType;
    }

    @Override
    public void setData(final TwoWheeledCarSpecifics.DataData.ModelListData.SeriesListData data) {

        titleView.setText(data.getModelName());

        batteryView.setText(data.getBattery());
        minPriceView.setText(data.getPrice());
        // 按类型读取对应的对比列表
        if (listType == 1) {
            pkModels =ListDataSave.getList("PK_D_ModelList",PK.DataBean.class);
        } else {
            pkModels =ListDataSave.getList("PK_MT_ModelList",PK.DataBean.class);
        }

        // The flag is reset first because a recycled data object may still carry an old value. It
        // becomes true only when a stored entry has the same id; for example, stored ids [12, 7]
        // with modelid 7 match on the second entry.
        data.setSelect(false);
        for (PK.DataBean modelsBean : pkModels) {
            if (modelsBean.getId() == data.getModelid()) {
                data.setSelect(true);
                break;
            }
        }

        // The label and color are set from the recomputed flag, so they match the stored list each
        // time the row is bound.
        if (data.isSelect()) {
            pkView.setText("已对比");
            pkView.setTextColor(getContext().getResources().getColor(R.color.color_8E8E93));
        } else {
            pkView.setText("+ 对比");
            pkView.setTextColor(getContext().getResources().getColor(R.color.color_0096FF));
        }
        //设置询价按钮是否显示
        if (listType == 1) {
            // The click listener below is still attached, but a GONE view takes no taps.
            enquiryView.setVisibility(View.GONE);
        } else {
            enquiryView.setVisibility(View.VISIBLE);
        }
        enquiryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), TwoWheeledEnquiryActivity.class);
                intent.putExtra("channel", "w_cx_chexing_inquiry");
                // Integer.valueOf boxes both ids, so the enquiry screen receives Integer extras.
                intent.putExtra("bseries_id", Integer.valueOf(data.getSeriesid()));
                intent.putExtra("product_id", Integer.valueOf(data.getModelid()));
                getContext().startActivity(intent);
            }
        });

        //对比
        pkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listType == 1) {
                    // Read again on every tap, so changes made from other rows since this row was
                    // bound are not overwritten by an old copy.
                    pkModels =ListDataSave.getList("PK_D_ModelList",PK.DataBean.class);
                } else {
                    pkModels =ListDataSave.getList("PK_MT_ModelList",PK.DataBean.class);
                }

                TextView textView = (TextView) v;
                // The branch follows the row's flag, which setData synced with the stored list.
                if (data.isSelect()) {
                    data.setSelect(false);
                    textView.setText("+ 对比");
                    textView.setTextColor(getContext().getResources().getColor(R.color.color_0096FF));
                    // The break comes right after remove, so the for-each iterator never advances
                    // over the changed list. If no entry matches, nothing is saved and no event is
                    // posted.
                    for (PK.DataBean modelsBean : pkModels) {
                        if (modelsBean.getId() == data.getModelid()) {
                            pkModels.remove(modelsBean);
                            if (listType == 1) {
                                ListDataSave.putList("PK_D_ModelList",pkModels);
                            } else {
                                ListDataSave.putList("PK_MT_ModelList",pkModels);
                            }
                            // On removal the event carries 0 where the addition branch passes the
                            // model id.
                            EventBus.getDefault().post(new PKEvent(textView, 0, data.getModelName(), data.getPrice(), pkModels));

                            break;
                        }
                    }

                } else {
                    data.setSelect(true);
                    textView.setText("已对比");
                    textView.setTextColor(getContext().getResources().getColor(R.color.color_8E8E93));
                    PK.DataBean modelsBean = new PK.DataBean();
                    // The title joins the activity's seriesName and the model name with two
                    // spaces; for example, "A" and "B" give "A  B".
                    modelsBean.setTitle(activity.seriesName + "  " + data.getModelName());
                    modelsBean.setId(data.getModelid());
                    modelsBean.setMsrp(data.getPrice());

                    // Inserted at index 0, so the newest choice comes first. Only the row's flag
                    // prevents this row from adding the same model twice.
                    pkModels.add(0, modelsBean);
                    if (listType == 1) {
                        ListDataSave.putList("PK_D_ModelList",pkModels);
                    } else {
                        ListDataSave.putList("PK_MT_ModelList",pkModels);
                    }
                    EventBus.getDefault()
                            .post(new PKEvent(textView, data.getModelid(), data.getModelName(), data.getPrice(), pkModels));
                }

            }
        });


    }
}
