/*
 * A list row indexed by the pinyin of its text: getTarget gives the text (Chinese or not), and
 * the row's group tag is the first letter of its pinyin, upper case, or "#" when that is no letter
 * A-Z or there is no text. Subclasses whose rows carry their own letter override
 * getSuspensionTag.
 */
package com.brarotro.AutoAllDiscounts.ui.view.IndexBar.bean;

import com.brarotro.AutoAllDiscounts.ui.view.suspension.ISuspensionInterface;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;

import java.util.Locale;

public abstract class BaseIndexPinyinBean implements ISuspensionInterface {

    /** The text that the row is indexed by. */
    public abstract String getTarget();

    @Override
    public String getSuspensionTag() {
        String target = getTarget();
        if (target == null || target.trim().isEmpty()) {
            return "#";
        }
        String pinyin = PinyinHelper.convertToPinyinString(target.trim(), "", PinyinFormat.WITHOUT_TONE);
        String letter = pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase(Locale.ROOT);
        return letter.matches("[A-Z]") ? letter : "#";
    }
}
