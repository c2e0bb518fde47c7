/*
 * Wraps a single search word, stored at construction and returned by getWord.
 */
package com.brarotro.AutoAllDiscounts.ui.eventbus;

public class SearchWord {

    private String word;

    public SearchWord(String word) {
        this.word = word;
    }

    public String getWord() {
        return word;
    }
}
