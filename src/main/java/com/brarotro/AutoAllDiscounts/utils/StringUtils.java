/*
 * Static string helpers: list joining, masking of phone-like, email-like and word strings, blank
 * checks, digit extraction from URLs and query-string parsing.
 */
package com.brarotro.AutoAllDiscounts.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    /**
     * string 英文逗号分隔
     *
     * @param array
     * @return
     */
    public static String joinWithComma(ArrayList<String> array) {
        StringBuilder result = new StringBuilder();
        if (array != null && array.size() > 0) {
            for (String string : array) {
                result.append(string + ",");
            }
            result = new StringBuilder(result.substring(0, result.length() - 1));
        }
        return result.toString();
    }

    public static String joinWithSeparator(ArrayList<String> array, String separator) {
        StringBuilder result = new StringBuilder();
        if (array != null && array.size() > 0) {
            for (String string : array) {
                result.append(string);
                result.append(separator);
            }
            // The trailing separator is cut off by its length, so ["a","b"] with "; " gives "a;
            // b".
            result = new StringBuilder(result.substring(0, result.length() - separator.length()));
        }
        return result.toString();
    }

    /**
     * All three patterns are tried, and the first that matches the whole string is used, in this
     * order: phone, email, word. An 11-digit string starting with 1 keeps its first 3 and last 4
     * digits, with the middle 4 starred. An email keeps the first 4 characters and the domain.
     * Other word strings keep 3 leading and 4 trailing characters, so "abcdefgh" becomes
     * "abc*efgh". Anything else is returned unchanged.
     */
    public static String maskString(String string) {
        //手机号   1**   ****  ****
        String pattern2 = "(1\\d{2})(\\d{4})(\\d{4})";
        Matcher matcher2 = compileMatcher(string, pattern2);
        boolean contains2 = matcher2 != null && matcher2.matches();
        //字母、数字  ***   ****  ****
        String pattern1 = "(\\w{3})(\\w*)(\\w{4})";
        Matcher matcher1 = compileMatcher(string, pattern1);
        boolean contains1 = matcher1 != null && matcher1.matches();
        //邮箱  ****@mail.example
        String pattern = "([a-z0-9A-Z_-]{4})([a-z0-9A-Z_-]*)(@[a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.+[a-zA-Z\\.]{2,})";
        Matcher matcher = compileMatcher(string, pattern);
        boolean contains = matcher != null && matcher.matches();
        if (contains2) {
            string = applyMask(string, matcher2);
        } else if (contains) {
            string = applyMask(string, matcher);
        } else if (contains1) {
            string = applyMask(string, matcher1);
        }
        return string;
    }

    private static Matcher compileMatcher(String source, String pattern) {
        // Returns null for a blank source, so callers treat blank input as a non-match.
        Matcher matcher = null;
        if (isNotEmpty(source)) {
            matcher = Pattern.compile(pattern).matcher(source);
        }
        return matcher;
    }

    public static boolean isEmpty(String str) {
        if (str == null) {
            return true;
        } else if (str.length() == 0) {
            return true;
        } else {
            // Whitespace-only strings count as empty.
            return str.trim().length() == 0;
        }
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    private static String applyMask(String str, Matcher m) {
        if ((isNotEmpty(str))
                && (m != null)
                && (m.matches())) {
            boolean matches = m.matches();
            if (matches) {
                // Because the match covers the whole input, replaceAll with "$n" yields exactly
                // group n.
                String group1 = m.replaceAll("$1");
                String group2 = m.replaceAll("$2");
                String group3 = m.replaceAll("$3");
                // When the middle group is empty, for example a 7-character word, no stars are
                // added and the string is returned unchanged.
                if (isNotEmpty(group2)) {
                    String star = "";
                    for (int i = 0; i < group2.length(); i++) {
                        star = star + "*";
                    }
                    str = group1 + star + group3;
                }
            }
        }
        return str;
    }

    /**
     * 字符串是否相等
     *
     * @param value
     * @param input
     * @return
     */
    public static boolean isEqual(String value, String input) {
        // A null value is compared as "", so isEqual(null, "") is true, while a null input is
        // never equal.
        if (value == null) {
            value = "";
        }
        if (value.equals(input)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 提取url字符串中的数字部分
     *
     * @param url
     * @return
     */
    public static String extractNumber(String url) {
        Pattern p = Pattern.compile("\\d+");//正则表达式
        Matcher m;
        // url must not be null. When it contains one of these markers, the first digit run of the
        // first "/" segment that has a marker and digits is returned; for example,
        // "x/app_video_123.html" gives "123". With no marker, the first digit run anywhere in the
        // URL is returned. "" means no digits were found.
        if (url.contains("app_video_") || url.contains("bseries_") || url.contains("model_")) {
            for (String data : url.split("/")) {
                if (data.contains("app_video_") || data.contains("bseries_") || data.contains("model_")) {
                    m = p.matcher(data);
                    if (m.find())
                        return m.group(0);//返回数字部分
                }
            }
        } else {
            m = p.matcher(url);
            if (m.find())
                return m.group(0);//返回数字部分
        }
        return "";
    }


    /**
     * * 解析url中的参数列表
     */
    public static Map<String, String> parseParams(String url) {
        // Everything up to and including the first '?' is dropped. For example, "a?x=1&y=2" gives
        // {x=1, y=2}. An item without "=" maps to an empty value.
        url = url.substring(url.indexOf("?") + 1);
        // Without a '?', indexOf returned -1, so the whole string was kept and parsed. A repeated
        // key keeps its last value, and values are not URL-decoded.
        String[] items = url.split("&");
        Map<String, String> params = new HashMap<>();
        for (String param : items) {
            // The limit of 2 keeps any later '=' inside the value, so "t=a=b" maps t to "a=b".
            String[] kv = param.split("=", 2);
            params.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        return params;
    }


}
