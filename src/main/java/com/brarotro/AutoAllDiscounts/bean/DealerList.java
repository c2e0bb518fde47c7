package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The dealers of a model.
 */
public class DealerList extends RBResponse {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity implements Serializable {

        private String id;
        private String name;
        private boolean ischecx;
        private String minprice;
        private String address;
        private String telephone;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean ischecx() {
            return ischecx;
        }

        public void setIschecx(boolean ischecx) {
            this.ischecx = ischecx;
        }

        public String getMinprice() {
            return minprice;
        }

        public String getAddress() {
            return address;
        }

        public String getTelephone() {
            return telephone;
        }
    }
}
