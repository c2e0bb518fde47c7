/*
 * Pairs a tag name with a rank value, both strings fixed at construction and read through separate
 * getters.
 */
package com.brarotro.AutoAllDiscounts.ui.eventbus;

public class TagRankFilterEvent {
    private String tagName;
    private String rankValue;

    public TagRankFilterEvent(String tagName, String rankValue) {
        this.tagName = tagName;
        this.rankValue = rankValue;
    }

    public String getTagName() {
        return tagName;
    }

    public String getRankValue() {
        return rankValue;
    }
}
