/*
 * Builds each row of a car series' model list: prices, status badges, a compare toggle, enquiry,
 * calculator and detail buttons, a hint popup, and a collapsible list of configuration
 * differences. Compare picks live in a list loaded from ListDataSave under "ModelList" at
 * construction; toggling a row edits that list, saves it back under the same key and posts a
 * PKEvent on EventBus. The context must be a CarSpecificsActivity, whose carId and carName feed
 * the intents and saved titles. Expand state is stored on each item's DiffInfoBean, and a click
 * flips it and redraws the whole list so onUpdate reapplies it.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.CarSpecifics;
import com.brarotro.AutoAllDiscounts.bean.PK;
import com.brarotro.AutoAllDiscounts.ui.activity.CalculatorActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.CarModelSpecifisActivity1;
import com.brarotro.AutoAllDiscounts.ui.activity.CarSpecificsActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.EnquiryActivity;
import com.brarotro.AutoAllDiscounts.ui.eventbus.PKEvent;
import com.brarotro.AutoAllDiscounts.utils.ListDataSave;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.greenrobot.event.EventBus;

import java.util.List;

public class CarSeriesModelItemAdapter extends CommonAdapter<CarSpecifics.DataBeanXX.ProductListBean.ListBeanXX.ListBeanX.DataBeanX> {
    /**
     * Compare icons loaded once in the constructor and reused for every row, the first for not
     * picked and the second for picked.
     */
    private Drawable unselectedDrawable, selectedDrawable;
    private CarSpecificsActivity activity;
    /**
     * Shared compare selection; each bind rebuilds a row's compare look from it, and new picks go
     * to index 0 so the latest comes first.
     */
    private List<PK.DataBean> selectedModels;

    /**
     * Only the most recently opened hint popup is held here; each hint click builds a new one.
     */
    private PopupWindow popupWindow;

    public CarSeriesModelItemAdapter(Context context, int layout, List<CarSpecifics.DataBeanXX.ProductListBean.ListBeanXX.ListBeanX.DataBeanX> datas) {
        super(context, layout, datas);
        selectedModels = ListDataSave.getList("ModelList", PK.DataBean.class);
        unselectedDrawable = context.getResources().getDrawable(R.drawable.new_pk);
        selectedDrawable = context.getResources().getDrawable(R.drawable.new_pk1);
        // The cast throws ClassCastException if the adapter is created with any context that is
        // not a CarSpecificsActivity.
        activity = (CarSpecificsActivity) context;
    }

    /**
     * Rows are recycled, so each piece of view state below is set on every path rather than only
     * when it differs from the default.
     */
    @Override
    public void onUpdate(BaseAdapterHelper helper, final CarSpecifics.DataBeanXX.ProductListBean.ListBeanXX.ListBeanX.DataBeanX car, int position) {
        helper.setText(R.id.tv_title, car.getTitle());
        helper.setText(R.id.tv_minprice, car.getPrice());
        helper.setText(R.id.tv_dangwei, car.getDangwei());
        helper.setText(R.id.tv_gearbox, car.getGearbox());
        helper.setText(R.id.tv_oil_info, car.getOil_info());
        helper.setText(R.id.tv_focus, car.getPv_focus() + "");
        helper.setText(R.id.tv_minprice, car.getPrice());
        // Auto status 20 or 25 labels the msrp as a pre-sale price; any other status labels it as
        // the maker's guide price.
        if (car.getAuto_status() == 20 || car.getAuto_status() == 25) {
            helper.setText(R.id.msrp, "预售价：" + car.getMsrp());
        } else {
            helper.setText(R.id.msrp, "厂商指导价：" + car.getMsrp());
        }

        // Each flag must be exactly the string "1" to show its badge, any other value hides it,
        // and auto status 30 alone shows the stop-on-sale badge.
        helper.setVisible(R.id.tv_new_car, car.getIsNew().equals("1") ? true : false);
        helper.setVisible(R.id.tv_hundong, car.getIsHundong().equals("1") ? true : false);
        helper.setVisible(R.id.tv_xny, car.getIsXinnengyuan().equals("1") ? true : false);
        helper.setVisible(R.id.tv_stop, car.getIsStopBuy().equals("1") ? true : false);
        helper.setVisible(R.id.tv_pre_online, car.getIsPreOnline().equals("1") ? true : false);
        helper.setVisible(R.id.tv_stop_on_sale, car.getAuto_status() == 30 ? true : false);

        final TextView tv_pk = helper.getView(R.id.tv_pk);
        TextView rb_queryUrl = helper.getView(R.id.rb_queryUrl);

        // Reset to the not-picked look first so a recycled view never keeps another car's state;
        // the loop then switches to the picked look when this id is in selectedModels, stopping at
        // the first match.
        car.setSelect(false);
        tv_pk.setText("对比");
        tv_pk.setTextColor(context.getResources().getColor(R.color.color_006fe6));
        tv_pk.setCompoundDrawablesWithIntrinsicBounds(unselectedDrawable, null, null, null);
        for (PK.DataBean dataBean : selectedModels) {
            if (dataBean.getId() == car.getId()) {
                car.setSelect(true);
                tv_pk.setText("已对比");
                tv_pk.setTextColor(context.getResources().getColor(R.color.color_8E8E93));
                tv_pk.setCompoundDrawablesWithIntrinsicBounds(selectedDrawable, null, null, null);
                break;
            }
        }

        // A stop-buy flag of "1" disables and greys out the enquiry button and marks the item not
        // clickable, a flag later passed to the detail screen.
        if (car.getIsStopBuy().equals("1")) {
            rb_queryUrl.setClickable(false);
            rb_queryUrl.setEnabled(false);
            car.setClickable(false);
            rb_queryUrl.setTextColor(context.getResources().getColor(R.color.color_8E8E93));
            rb_queryUrl.setBackground(context.getResources().getDrawable(R.drawable.background_efeff4));
        } else {
            car.setClickable(true);
            rb_queryUrl.setTextColor(context.getResources().getColor(R.color.white));
            rb_queryUrl.setBackground(context.getResources().getDrawable(R.drawable.background_0096ff_2));
            rb_queryUrl.setClickable(true);
            rb_queryUrl.setEnabled(true);
        }
        // The hint icon shows only when special_text is non-empty; its click handler is set
        // further down.
        if (car.getSpecial_text().equals("")) {
            helper.setVisible(R.id.iv_hint, false);
        } else {
            helper.setVisible(R.id.iv_hint, true);
        }
        // The enquiry screen receives the series id from activity.carId and this model's id, both
        // as Integer extras.
        rb_queryUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EnquiryActivity.class);
                intent.putExtra("bseries_id", Integer.valueOf(activity.carId));
                intent.putExtra("product_id", Integer.valueOf(car.getId()));

                context.startActivity(intent);
            }
        });

        tv_pk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView textView = (TextView) v;

                // Unpicking restores the plain look, removes the first saved entry with this id,
                // saves the list and posts a PKEvent with id 0; returning right after the remove
                // means the loop never steps on after the list changed, and if no entry matches
                // nothing is saved or posted.
                if (car.isSelect()) {
                    car.setSelect(false);
                    textView.setText("对比");
                    textView.setTextColor(context.getResources().getColor(R.color.color_006fe6));
                    textView.setCompoundDrawablesWithIntrinsicBounds(unselectedDrawable, null, null, null);

                    for (PK.DataBean dataBean : selectedModels) {
                        if (dataBean.getId() == car.getId()) {
                            selectedModels.remove(dataBean);
                            ListDataSave.putList("ModelList", selectedModels);
                            EventBus.getDefault().post(new PKEvent(textView, 0, car.getTitle(), car.getMsrp()));
                            return;
                        }
                    }

                } else {
                    // Picking saves a new entry titled series name, two spaces, then model title,
                    // so carName "A" and title "B" give "A  B", and the posted PKEvent carries the
                    // real model id.
                    car.setSelect(true);
                    textView.setText("已对比");
                    textView.setTextColor(context.getResources().getColor(R.color.color_8E8E93));
                    textView.setCompoundDrawablesWithIntrinsicBounds(selectedDrawable, null, null, null);
                    PK.DataBean dataBean = new PK.DataBean();
                    dataBean.setTitle(activity.carName + "  " + car.getTitle());
                    dataBean.setId(car.getId());
                    dataBean.setMsrp(car.getMsrp());
                    selectedModels.add(0, dataBean);
                    ListDataSave.putList("ModelList", selectedModels);
                    EventBus.getDefault().post(new PKEvent(textView, car.getId(), car.getTitle(), car.getMsrp()));
                }


            }
        });
        // Captured outside the listener so the popup is anchored to this row's hint icon position
        // on screen.
        final View view = helper.getView(R.id.iv_hint);
        helper.setOnClickListener(R.id.rb_calculator, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A msrp equal to the placeholder text "暂无报价" shows a toast instead of opening the
                // calculator, which otherwise gets the model id as a string.
                if (car.getMsrp().equals("暂无报价")){
                    MyToast.show("该车型暂无报价");
                }else {
                    Intent intent = new Intent(context, CalculatorActivity.class);
                    intent.putExtra("id", car.getId() + "");
                    context.startActivity(intent);
                    activity.overridePendingTransition(R.anim.open_in, R.anim.open_out);
                }

            }
        });

        helper.setOnClickListener(R.id.rl_car_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen gets the id as a string, the title, and the clickable flag set
                // from the stop-buy check above.
                Intent intent = new Intent(context, CarModelSpecifisActivity1.class);
                intent.putExtra("id", car.getId() + "");
                intent.putExtra("name", car.getTitle());
                intent.putExtra("clickable", car.isClickable());

                context.startActivity(intent);
                ((Activity) v.getContext()).overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });

        helper.setOnClickListener(R.id.iv_hint, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                View inflate = View.inflate(context, R.layout.layout_zxj_hint, null);
                TextView tv = (TextView) inflate.findViewById(R.id.tv);
                tv.setText(car.getSpecial_text());
                popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                // measure(0, 0) passes UNSPECIFIED specs, so the content reports its natural size,
                // which the placement below needs before the popup is shown.
                inflate.measure(0, 0);
                int height1 = inflate.getMeasuredHeight();
                int width1 = inflate.getMeasuredWidth();
                // The popup's right part lines up near the icon's right edge and it sits above the
                // icon: x = iconLeft + iconWidth − 0.9 × popupWidth and y = iconTop − popupHeight
                // / 1.3; an icon at (500, 800) 40 wide with a 200×130 popup gives x = 360, y =
                // 700.
                popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, (int) (location[0] + v.getWidth() - width1 * 0.9), (int) (location[1] - height1 / 1.3));
            }
        });
        CarSpecifics.DataBeanXX.ProductListBean.ListBeanXX.ListBeanX.DataBeanX.DiffInfoBean diff_info = car.getDiff_info();
        // The difference block shows only when diff_info exists and its count is above 0;
        // otherwise the whole block is hidden.
        if (diff_info != null && diff_info.getCount() > 0) {
            final List<CarSpecifics.DataBeanXX.ProductListBean.ListBeanXX.ListBeanX.DataBeanX.DiffInfoBean.ListsBean> lists = diff_info.getList();
            helper.setVisible(R.id.ll_config_variance, true);
            helper.setText(R.id.tv_config_price, "加" + diff_info.getDiff_msrp());
            helper.setText(R.id.tv_count, diff_info.getCount() + "项");
            // The stored status decides expanded or collapsed on each bind; the arrow animation
            // keeps its end rotation because fillAfter is set.
            if (diff_info.isStatus()) {
                helper.setVisible(R.id.flow_config, true);
                helper.setText(R.id.tv_button, "收起详情");
                expandArrow((ImageView) helper.getView(R.id.iv_arr));
            } else {
                helper.setVisible(R.id.flow_config, false);
                helper.setText(R.id.tv_button, "展开详情");
                collapseArrow((ImageView) helper.getView(R.id.iv_arr));
            }
            final TagFlowLayout flowLayout = (TagFlowLayout) helper.getView(R.id.flow_config);

            helper.setOnClickListener(R.id.ll_config_variance, new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Current visibility tells the state, the click stores the opposite on
                    // diff_info, and the full redraw lets the next onUpdate apply it to this row.
                    if (flowLayout.getVisibility() == View.VISIBLE) {
                        diff_info.setStatus(false);
                        refresh();
                    } else {
                        diff_info.setStatus(true);
                        refresh();
                    }
                }
            });

            // Each tag view is inflated new; an empty type gives a blue outlined tag and any other
            // type a grey filled one.
            flowLayout.setAdapter(new TagAdapter<CarSpecifics.DataBeanXX.ProductListBean.ListBeanXX.ListBeanX.DataBeanX.DiffInfoBean.ListsBean>(lists) {

                private LinearLayout layoutView;
                private TextView nameView;

                @Override
                public View getView(FlowLayout parent, int position, CarSpecifics.DataBeanXX.ProductListBean.ListBeanXX.ListBeanX.DataBeanX.DiffInfoBean.ListsBean listsBean) {
                    layoutView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.flow_car_config, flowLayout, false);
                    nameView = (TextView) layoutView.findViewById(R.id.tv_config_name);
                    if (lists.get(position).getType().equals("")) {
                        nameView.setTextColor(context.getResources().getColor(R.color.color_0096FF));
                        nameView.setBackground(context.getResources().getDrawable(R.drawable.background_stroke_0096ff_3));
                    } else {
                        nameView.setBackground(context.getResources().getDrawable(R.drawable.background_f6f6fd));
                        nameView.setTextColor(context.getResources().getColor(R.color.color_84849E));
                    }
                    nameView.setText(listsBean.getName());
                    return layoutView;
                }
            });
            flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // Only tags with an empty type open the activity's parameter view, yet
                    // returning true consumes the click for every tag.
                    if (lists.get(position).getType().equals("")) {
                        CarSpecificsActivity activity = (CarSpecificsActivity) context;
                        activity.openParameters();

                    }
                    return true;
                }
            });
        } else {
            helper.setVisible(R.id.ll_config_variance, false);
        }

    }


    /**
     * Turns the arrow from 180° back to 0° around its centre in 200 ms and keeps the end pose; a
     * null arrow is ignored.
     */
    public void collapseArrow(ImageView arrow) {
        if (null == arrow) {
            return;
        }
        RotateAnimation rotateAnimation = new RotateAnimation(180, 0,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateAnimation.setDuration(200);
        rotateAnimation.setFillAfter(true);
        arrow.startAnimation(rotateAnimation);
    }

    /**
     * Turns the arrow from 0° to 180° around its centre in 200 ms and keeps the end pose; a null
     * arrow is ignored.
     */
    public void expandArrow(ImageView arrow) {
        if (null == arrow) {
            return;
        }
        RotateAnimation rotateAnimation = new RotateAnimation(0, 180,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateAnimation.setDuration(200);
        rotateAnimation.setFillAfter(true);
        arrow.startAnimation(rotateAnimation);
    }

    /**
     * Rebinds every visible row through notifyDataSetChanged, which is how a changed expand state
     * reaches the screen.
     */
    public void refresh() {
        notifyDataSetChanged();
    }


}
