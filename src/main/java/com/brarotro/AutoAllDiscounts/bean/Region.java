package com.brarotro.AutoAllDiscounts.bean;

import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;

/**
 * A region of the price-cut filter: its name, its id and the upper-case pinyin of the name, by
 * which the region list is sorted and indexed by first letter.
 */
public class Region implements Comparable<Region> {

    private String name;
    private int id;
    private String pinyin;

    public Region(String name, int id) {
        this.name = name;
        this.id = id;
        this.pinyin = PinyinHelper.convertToPinyinString(name, "", PinyinFormat.WITHOUT_TONE).toUpperCase();
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public String getPinyin() {
        return pinyin;
    }

    @Override
    public int compareTo(Region another) {
        return pinyin.compareTo(another.pinyin);
    }
}
