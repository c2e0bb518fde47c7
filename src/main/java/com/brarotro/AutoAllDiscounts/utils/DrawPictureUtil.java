/*
 * Builds a share-image layout sized to the screen and fills it with an article's author, content,
 * comment count and title. Construction inflates the layout, finds its views and at once forces a
 * measure and layout at the screen's pixel size, so the container has real dimensions before any
 * data is set. setData then writes the Info fields into those views.
 */
package com.brarotro.AutoAllDiscounts.utils;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.Info;

/**
 * 类描述：自定义分享图
 */
public class DrawPictureUtil extends LinearLayout {
    private View rootView;
    private Context context;
    private Info info;
    private LinearLayout shareContainer;
    private LinearLayout topView;
    private LinearLayout bottomView;
    private TextView titleView;
    private TextView userNameView;
    private TextView userDesView;
    private TextView contentView;
    private int paddingPx;
    private int measuredWidth, measuredHeight;

    public DrawPictureUtil(Context context) {
        super(context);
        this.init(context);
    }

    public DrawPictureUtil(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public DrawPictureUtil(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }

    /**
     * The context must be an Activity, because the screen-size helpers receive it through a cast.
     */
    private void init(Context context) {
        this.context = context;
        AppInfoUtil.getScreenWidth((Activity) context);
        // The layout is inflated without attaching to this view, so it is measured and laid out on
        // its own rather than by this LinearLayout's parent.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_draw_canvas, this, false);
        paddingPx = (int) context.getResources().getDimension(R.dimen.base20dp);
        _findViews();
    }

    //id初始化和view的测量
    private void _findViews() {
        shareContainer = rootView.findViewById(R.id.llShareContainer);
        topView = rootView.findViewById(R.id.llTopView);
        bottomView = rootView.findViewById(R.id.llBottomView);
        titleView = rootView.findViewById(R.id.tv_title);
        userNameView = rootView.findViewById(R.id.tvUserName);
        userDesView = rootView.findViewById(R.id.tvUserDes);
        contentView = rootView.findViewById(R.id.tvContent);
        ImageView qrCodeIcon = rootView.findViewById(R.id.imgQrCode);
        ImageView hotIcon = rootView.findViewById(R.id.img_top);
        // Must run after topView and bottomView are assigned, because layoutShareView may set
        // padding on them.
        layoutShareView(shareContainer);
        measuredWidth = shareContainer.getMeasuredWidth();
        measuredHeight = shareContainer.getMeasuredHeight();
        String sizeInfo = "drawLongPicture layout llShareContainer view = " + measuredWidth + " × " + measuredHeight;
    }

    private void layoutShareView(View view) {
        int widthPx;
        int heightPx;
        //不需要结合屏幕像素密度来转换，widthPx即为所需的分辨是
        widthPx = AppInfoUtil.getScreenWidth((Activity) context);
        heightPx = AppInfoUtil.getScreenHeight((Activity) context);
        //部分机型的分辨率会有差异，这里做非标准分辨率的差异化处理
        if (heightPx == 2265) {
            heightPx = 1920;
        } else if (heightPx > 1920) {
            topView.setPadding(0, paddingPx, 0, 0);
            bottomView.setPadding(0, 0, 0, paddingPx);
        }
        // The view is laid out once, then measured with EXACTLY specs so the container takes
        // exactly the screen size. It is then laid out again with the measured size so its
        // children get positions.
        view.layout(0, 0, widthPx, heightPx);
        int widthMS = MeasureSpec.makeMeasureSpec(widthPx, MeasureSpec.EXACTLY);
        int heightMS = MeasureSpec.makeMeasureSpec(heightPx, MeasureSpec.EXACTLY);
        view.measure(widthMS, heightMS);
        int measuredWidth = view.getMeasuredWidth();
        int measuredHeight = view.getMeasuredHeight();
        view.layout(0, 0, measuredWidth, measuredHeight);
    }

    /**
     * Requires the view lookup from the constructor to have run. A comment count of 5 shows
     * "5条评论", while 0 hides that line.
     */
    public void setData(Info info) {
        this.info = info;
        userNameView.setText(this.info.getData().getAuthor());
        contentView.setText(this.info.getData().getContent());
        userDesView.setText(this.info.getData().getComment_count()+"条评论");
        if (this.info.getData().getComment_count()== 0) {
            userDesView.setVisibility(GONE);
        }
        titleView.setText(this.info.getData().getTitle());
    }

    public void setListener(Listener listener) {
    }

    public void release() {
    }

    public interface Listener {
    }
}
