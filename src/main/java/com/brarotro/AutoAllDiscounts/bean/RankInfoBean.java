/*
 * Pairs two codes with their display names, type with type_name and level with level_name; all
 * four are strings and read-only.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;

public class RankInfoBean implements Serializable {
    private String type;
    private String level;
    private String type_name;
    private String level_name;

    public String getType() {
        return type;
    }

    public String getLevel() {
        return level;
    }

    public String getType_name() {
        return type_name;
    }

    public String getLevel_name() {
        return level_name;
    }
}
