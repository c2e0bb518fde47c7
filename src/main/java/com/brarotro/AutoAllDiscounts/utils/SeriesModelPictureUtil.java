/*
 * A LinearLayout that builds a car series or model share card off-screen. Construction inflates
 * the card layout, binds its views and fills them from the share data. It then measures and lays
 * out the card at screen size, so its width and height are known without showing it. The order
 * matters: setData runs before layoutShareView, so text, color swatches and impression tags count
 * toward the measured size.
 */
package com.brarotro.AutoAllDiscounts.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.CarSeriesModelShareInfo;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

/** @ClassName: SeriesModelPictureUtil
 * @Description: 生成车系车型分享图
*/
public class SeriesModelPictureUtil extends LinearLayout {
    /**
     * Data source that setData reads; setData already runs during construction.
     */
    private CarSeriesModelShareInfo shareInfo;
    private Context context;
    private View shareView;
    private LinearLayout shareContainer, topView, bottomView;
    private TextView singNameView, carsModelView, msrpView, guideView;
    private TagFlowLayout impressFlowLayout;
    private List<CarSeriesModelShareInfo.DataBean.ImpressBean> impressList;
    private CarSeriesModelShareInfo.DataBean dataBean;
    private LinearLayout colorListLayout;
    private ImageView topImage;
    private LayoutInflater inflater;
    /**
     * Pixel sizes from dimension resources, truncated to int.
     */
    private int basePadding, padding10, padding15, padding18, padding24;
    private int shareWidth;
    private int shareHeight;
    private String[] color = {"#17a2ff", "#ff9500", "#ff4f51", "#4cd964", "#dddddf", "#17a2ff", "#ff4f51", "#4cd964"};

    /**
     * Both constructors funnel into init, which does all inflation, binding and layout.
     */
    public SeriesModelPictureUtil(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SeriesModelPictureUtil(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        AppInfoUtil.getScreenWidth((Activity) context);

        // Passing this as parent with attachToRoot false gives the root proper layout params
        // without adding it to this view.
        shareView = LayoutInflater.from(context).inflate(R.layout.layout_series_model_canvas, this, false);
        // Extra padding that layoutShareView applies only on screens taller than 1920 pixels.
        basePadding = (int) context.getResources().getDimension(R.dimen.base20dp);
        bindViews();                              //绑定UI控件
    }

    /**
     * 绑定UI控件
     */
    private void bindViews() {
        shareContainer = shareView.findViewById(R.id.llShareContainer);
        topView = shareView.findViewById(R.id.llTopView);
        bottomView = shareView.findViewById(R.id.llBottomView);
        singNameView = shareView.findViewById(R.id.tv_sing_name);
        carsModelView = shareView.findViewById(R.id.tv_cars_model);
        msrpView = shareView.findViewById(R.id.tv_msrp);
        colorListLayout = shareView.findViewById(R.id.ll_color_list);
        impressFlowLayout = shareView.findViewById(R.id.id_flowlayout);
        guideView = shareView.findViewById(R.id.tv_guide);
        ImageView qrImage = shareView.findViewById(R.id.imgQrCode);
        topImage = shareView.findViewById(R.id.img_top);
        // Inflater used by the tag adapter to build impression tags.
        inflater = LayoutInflater.from(AutomakerApplication.getContext());
        padding15 = (int) context.getResources().getDimension(R.dimen.base15dp);
        padding10 = (int) context.getResources().getDimension(R.dimen.base10dp);
        padding18 = (int) context.getResources().getDimension(R.dimen.base18dp);
        padding24 = (int) context.getResources().getDimension(R.dimen.base24dp);
        // setData must fill the views before layoutShareView measures them, or the measured size
        // would omit the content.
        setData();
        layoutShareView(shareContainer);
        // Because of the EXACTLY specs, these equal the width and height layoutShareView passed
        // in.
        shareWidth = shareContainer.getMeasuredWidth();
        shareHeight = shareContainer.getMeasuredHeight();
        String message = "drawLongPicture layout llShareContainer view = " + shareWidth + " × " + shareHeight;

    }

    /**
     * 对view进行测量和布局
     *
     * @param v
     */
    private void layoutShareView(View v) {
        // Casts the stored context to Activity, so a non-Activity context throws
        // ClassCastException here.
        int width = AppInfoUtil.getScreenWidth((Activity) context);
        int height = AppInfoUtil.getScreenHeight((Activity) context);
        // A height of exactly 2265 is lowered to 1920. Other heights above 1920 keep their size
        // and instead get top and bottom padding of basePadding.
        if (height == 2265) {
            height = 1920;
        } else if (height > 1920) {
            topView.setPadding(0, basePadding, 0, 0);
            bottomView.setPadding(0, 0, 0, basePadding);
        }
        //模拟系统步骤,对布局进行测量
        v.layout(0, 0, width, height);
        // EXACTLY specs force the container to the given width and height, whatever its content
        // wants.
        v.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    public void setData() {
        dataBean = shareInfo.getData();
        impressList = dataBean.getImpress();

        singNameView.setText(dataBean.getCatesubclass_name());
        // A non-null model name marks the model card: the name is shown and paddings are 10 and
        // 15. The series card uses its own guide text and larger paddings of 18 and 24.
        if (null != dataBean.getName()) {
            carsModelView.setVisibility(View.VISIBLE);
            carsModelView.setText(dataBean.getName());
            guideView.setText("长按识别小程序码\n进入汽车优惠大全查看车型");
            impressFlowLayout.setPadding(0, padding10, 0, 0);
            topImage.setPadding(0, padding15, 0, 0);
        } else {
            guideView.setText("长按识别小程序码\n进入汽车优惠大全查看车系");
            impressFlowLayout.setPadding(0, padding18, 0, 0);
            topImage.setPadding(0, padding24, 0, 0);
        }
        msrpView.setText(dataBean.getMsrp());
        // Clearing first keeps repeated setData calls from stacking extra swatches.
        colorListLayout.removeAllViews();
        for (int i = 0; i < dataBean.getColor().size(); i++) {
            // Only the first five colors get swatches; later entries are skipped.
            if (i < 5) {
                ImageView colorView = new ImageView(AutomakerApplication.getContext());
                colorView.setBackground(getResources().getDrawable(R.drawable.color_shape));
                // An empty color string leaves the shape's own color. Others are trimmed and
                // parsed, and Color.parseColor throws IllegalArgumentException on an unrecognized
                // value.
                if (!dataBean.getColor().get(i).isEmpty()) {
                    // The cast requires color_shape to inflate as a GradientDrawable.
                    GradientDrawable drawable = (GradientDrawable) (colorView.getBackground());
                    drawable.setColor(Color.parseColor(dataBean.getColor().get(i).trim()));
                }
                // Each swatch is a 15 dp square; every swatch after the first gets a 12 dp left
                // gap.
                int padding = UIUtils.dp2px(15);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(padding, padding);
                if (i != 0) {
                    layoutParams.leftMargin = UIUtils.dp2px(12);
                }
                colorListLayout.addView(colorView, layoutParams);
            }
        }

        impressFlowLayout.setAdapter(new TagAdapter<CarSeriesModelShareInfo.DataBean.ImpressBean>(impressList) {
            @Override
            public View getView(FlowLayout parent, int position, CarSeriesModelShareInfo.DataBean.ImpressBean impressBean) {
                // The cast requires impress_item's root view to be a TextView.
                TextView impressView = (TextView) inflater.inflate(R.layout.impress_item, parent, false);
                // Tag backgrounds come from the colour table by position. The table has eight
                // entries, so positions of 8 or more wrap around to the start of the table.
                impressView.setBackgroundColor(Color.parseColor(color[position % color.length]));
                impressView.setText(impressBean.getContent());
                return impressView;
            }
        });
    }

    public interface Listener {
    }

    public void setListener(Listener listener) {
    }
}
