// Stand-in for AlphaTabs (com.yinglan.alphatabs): told the index of the tab the user picked.
package com.yinglan.alphatabs;

public interface OnTabChangedListner {
    void onTabSelected(int tabNum);
}
