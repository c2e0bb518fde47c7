/*
 * Carries a tab index as an int, set once and exposed by getTabIndex.
 */
package com.brarotro.AutoAllDiscounts.ui.eventbus;

public class SearchTabEvent {
    private int tabIndex ;

    public SearchTabEvent(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public int getTabIndex() {
        return tabIndex;
    }
}
