/*
 * A tap on a tab whose panel is not open only tells the listener 0 or 1; the panel opens only when
 * the caller calls showFilter, usually after filling it through setLlContent. shownPosition links
 * the taps to showFilter and hideFilter, so a second tap on the open tab closes the panel without
 * a callback.
 */
package com.brarotro.AutoAllDiscounts.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 视频搜索的筛选条：两个筛选项（分类、发布时间），点击回调所点位置；下方面板显示调用方放入的
 * 筛选内容，showFilter 打开、hideFilter 收起。
 */
public class SearchFilterView extends LinearLayout {

    public interface OnFilterClickListener {
        void onFilterClick(int position);
    }

    private final TextView type1;
    private final TextView type2;
    private final FrameLayout content;
    private OnFilterClickListener listener;
    /**
     * -1 while closed; otherwise the position last given to showFilter.
     */
    private int shownPosition = -1;

    public SearchFilterView(Context context) {
        this(context, null);
    }

    public SearchFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        type1 = tab(context, "全部分类", 0);
        type2 = tab(context, "发布时间", 1);
        // Equal weights split the bar's width between the two tabs, each 40dp tall.
        bar.addView(type1, new LayoutParams(0, (int) (40 * getResources().getDisplayMetrics().density), 1));
        bar.addView(type2, new LayoutParams(0, (int) (40 * getResources().getDisplayMetrics().density), 1));
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        content = new FrameLayout(context);
        content.setBackgroundColor(Color.WHITE);
        // Hidden until showFilter is called.
        content.setVisibility(GONE);
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private TextView tab(Context context, String text, final int position) {
        TextView tab = new TextView(context);
        tab.setText(text);
        tab.setGravity(Gravity.CENTER);
        tab.setTextColor(Color.parseColor("#050B25"));
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the other tab while a panel is open goes to the listener, and the panel
                // stays as it is until the caller acts.
                if (shownPosition == position) {
                    hideFilter();
                } else if (listener != null) {
                    listener.onFilterClick(position);
                }
            }
        });
        return tab;
    }

    public void setOnFilterClickListener(OnFilterClickListener listener) {
        this.listener = listener;
    }

    public void setType1(String text) {
        type1.setText(text);
    }

    public void setType2(String text) {
        type2.setText(text);
    }

    /** 把筛选内容放入面板，替换原有内容 */
    public void setLlContent(View view) {
        content.removeAllViews();
        // A view can have only one parent, so it is taken out of any other container before it is
        // added here.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        content.addView(view);
    }

    public void showFilter(int position) {
        shownPosition = position;
        // Only the tab at position is highlighted; any position other than 0 or 1 leaves both tabs
        // dark but still opens the panel.
        type1.setTextColor(Color.parseColor(position == 0 ? "#0085D0" : "#050B25"));
        type2.setTextColor(Color.parseColor(position == 1 ? "#0085D0" : "#050B25"));
        content.setVisibility(VISIBLE);
    }

    public void hideFilter() {
        shownPosition = -1;
        type1.setTextColor(Color.parseColor("#050B25"));
        type2.setTextColor(Color.parseColor("#050B25"));
        content.setVisibility(GONE);
    }

    /**
     * Reads the panel's visibility rather than shownPosition.
     */
    public boolean isShowing() {
        return content.getVisibility() == VISIBLE;
    }
}
