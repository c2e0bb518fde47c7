package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

public class DealerList extends RBResponse {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity implements Serializable {

        private String id;
        private String name;
        private boolean ischecx;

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

        public void setIschecx(boolean ischecx) {
            this.ischecx = ischecx;
        }
    }
}
