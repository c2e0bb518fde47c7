// Stand-in for AlphaTabs (com.yinglan.alphatabs): a bottom bar of AlphaTabViews (its children in
// the layout); one is selected at a time, and a tap selects it and tells the listener.
package com.yinglan.alphatabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class AlphaTabsIndicator extends LinearLayout {
    private final List<AlphaTabView> tabs = new ArrayList<>();
    private OnTabChangedListner listener;

    public AlphaTabsIndicator(Context context) {
        this(context, null);
    }

    public AlphaTabsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof AlphaTabView) {
            final AlphaTabView tab = (AlphaTabView) child;
            tabs.add(tab);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = tabs.indexOf(tab);
                    setTabCurrenItem(index);
                    if (listener != null) {
                        listener.onTabSelected(index);
                    }
                }
            });
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        tabs.remove(child);
    }

    /** The tab at index. */
    public AlphaTabView getTabView(int index) {
        return tabs.get(index);
    }

    /** Marks the tab at index as the selected one, without telling the listener. */
    public void setTabCurrenItem(int index) {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == index);
        }
    }

    public void setOnTabChangedListner(OnTabChangedListner listener) {
        this.listener = listener;
    }
}
