/*
 * Response carrying a list of named entries with ids, each with a checked flag that calling code
 * can change while name and id stay read-only.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

public class ShoppingAim extends ErrorResponse {
    private List<ShoppingAim.DataEntity> data;

    public List<ShoppingAim.DataEntity> getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        /**
         * Mutable selection state, defaulting to false; it is read through ischecx() rather than a
         * get- or is-prefixed getter.
         */
        private boolean ischecx;
        private String name;
        private String id;

        public boolean ischecx() {
            return ischecx;
        }

        public void setIschecx(boolean ischecx) {
            this.ischecx = ischecx;
        }

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }
    }
}
