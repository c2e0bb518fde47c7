/*
 * Holds a list of owner reviews, each a DataBean with the reviewer, the model and purchase facts
 * as strings, eight float scores, and ten fell_ strings. Only click can be changed once a bean
 * exists, through setClick; every other value is read-only here.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One owner review in full, with its ratings per item.
 */
public class OwnersCommentsDetails extends ErrorResponse {

    /**
     * No default is assigned, so this stays null until filled, and callers check it before
     * iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * DataBean is Serializable without a serialVersionUID, so the JVM derives one from its fields;
     * adding, removing or retyping a field makes instances serialized before the change fail to
     * deserialize.
     */
    public static class DataBean implements Serializable {

        /**
         * click is the only field with a setter, so it is the only value that code outside this
         * class can change after the bean exists; it starts false.
         */
        private boolean click;
        private String id;
        /**
         * ding is an int, so it reads 0 when never set, which cannot be told apart from a real
         * zero.
         */
        private int ding;
        private String avatar;
        private String username;
        private String dt;
        private String prdname;
        /**
         * price and actualoilconsumption are Strings, so any arithmetic or sorting on them needs
         * parsing first, and that parsing must handle null or non-numeric text.
         */
        private String price;
        private String actualoilconsumption;
        private String buyArea;
        private String buycar;
        private String fell_my;
        private String fell_bmy;
        /**
         * The eight scores are floats that default to 0.0f, so a score of 0 may mean unset rather
         * than rated zero.
         */
        private float space;
        private float apperance;
        private float comfortableness;
        private float maneuverability;
        private float oilconsumption;
        private float costefficient;
        private float internal;
        private float power;
        private String fell_kj;
        private String fell_ck;
        private String fell_dl;
        private String fell_yh;
        private String fell_ssx;
        private String fell_wg;
        private String fell_ns;
        private String fell_xjb;

        public boolean isClick() {
            return click;
        }

        /**
         * Changes this bean in place, so every holder of the same DataBean reference sees the new
         * value.
         */
        public void setClick(boolean click) {
            this.click = click;
        }

        public String getId() {
            return id;
        }

        public int getDing() {
            return ding;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUsername() {
            return username;
        }

        public String getDt() {
            return dt;
        }

        public String getPrdname() {
            return prdname;
        }

        public String getPrice() {
            return price;
        }

        public String getActualoilconsumption() {
            return actualoilconsumption;
        }

        public String getBuyArea() {
            return buyArea;
        }

        public String getBuycar() {
            return buycar;
        }

        public String getFell_my() {
            return fell_my;
        }

        public String getFell_bmy() {
            return fell_bmy;
        }

        public float getSpace() {
            return space;
        }

        public float getApperance() {
            return apperance;
        }

        public float getComfortableness() {
            return comfortableness;
        }

        public float getManeuverability() {
            return maneuverability;
        }

        public float getOilconsumption() {
            return oilconsumption;
        }

        public float getCostefficient() {
            return costefficient;
        }

        public float getInternal() {
            return internal;
        }

        public float getPower() {
            return power;
        }

        public String getFell_kj() {
            return fell_kj;
        }

        public String getFell_ck() {
            return fell_ck;
        }

        public String getFell_dl() {
            return fell_dl;
        }

        public String getFell_yh() {
            return fell_yh;
        }

        public String getFell_ssx() {
            return fell_ssx;
        }

        public String getFell_wg() {
            return fell_wg;
        }

        public String getFell_ns() {
            return fell_ns;
        }

        public String getFell_xjb() {
            return fell_xjb;
        }
    }
}
