package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A model's enquiry page: the model, its offers and similar cars.
 */
public class Enquiry1 extends RBResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String seriesname;
        private String name;
        private int id;
        private int bseriesid;
        private String auto_type;
        private String msrp;
        private String sellerprice;
        private String percent;
        private boolean is_select;
        private String imgurl;
        private YHBean reduce_money;
        private YHBean baozhi;
        private YHBean luoche;
        private List<SameCarsBean> same_cars;

        public String getSeriesname() {
            return seriesname;
        }

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }

        public int getBseriesid() {
            return bseriesid;
        }

        public String getAuto_type() {
            return auto_type;
        }

        public String getMsrp() {
            return msrp;
        }

        public String getSellerprice() {
            return sellerprice;
        }

        public String getPercent() {
            return percent;
        }

        public boolean isIs_select() {
            return is_select;
        }

        public String getImgurl() {
            return imgurl;
        }

        public YHBean getReduce_money() {
            return reduce_money;
        }

        public YHBean getBaozhi() {
            return baozhi;
        }

        public YHBean getLuoche() {
            return luoche;
        }

        public List<SameCarsBean> getSame_cars() {
            return same_cars;
        }

        public static class SameCarsBean implements Serializable {

            private boolean state;
            private String id;
            private String name;
            private String price;
            private String imgurl;

            public boolean isState() {
                return state;
            }

            public void setState(boolean state) {
                this.state = state;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }

            public String getImgurl() {
                return imgurl;
            }
        }

        public static class YHBean implements Serializable {

            private String title1;
            private String title2;
            private String title3;

            public String getTitle1() {
                return title1;
            }

            public String getTitle2() {
                return title2;
            }

            public String getTitle3() {
                return title3;
            }
        }
    }
}
