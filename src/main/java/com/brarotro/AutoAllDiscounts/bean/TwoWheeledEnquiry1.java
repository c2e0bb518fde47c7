/*
 * Response model for one enquiry result, adding a data object to what it inherits from
 * ErrorResponse. The data nests downward: DataData holds one BaseInfoData and one RecommendData,
 * and RecommendData holds a text line plus a list of RecommendCarData entries. Every value is
 * exposed only through a getter, except each car's is_select flag, which is the one thing callers
 * can change after the object is filled.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

public class TwoWheeledEnquiry1 extends ErrorResponse {
    private DataData data;

    public DataData getData() {
        return data;
    }

    public static class DataData implements Serializable {
        private BaseInfoData baseInfo;
        private RecommendData recommend;

        public BaseInfoData getBaseInfo() {
            return baseInfo;
        }

        public RecommendData getRecommend() {
            return recommend;
        }

        public static class RecommendData implements Serializable {
            private String words;
            /**
             * May be null; the getter hands back this very list, not a copy, so anything a caller
             * adds or removes is seen by every other holder of this object.
             */
            private List<RecommendCarData> recommendCar;

            public String getWords() {
                return words;
            }

            public List<RecommendCarData> getRecommendCar() {
                return recommendCar;
            }

            public static class RecommendCarData implements Serializable {
                /**
                 * Starts false, so each car reads as unselected until setIs_select(true) is called
                 * on that entry.
                 */
                private boolean is_select;
                private String id;
                private String name;
                /**
                 * Kept as text; nothing in this class parses or checks it as a number.
                 */
                private String price;
                private String imgurl;

                public boolean isIs_select() {
                    return is_select;
                }

                public void setIs_select(boolean is_select) {
                    this.is_select = is_select;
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
        }

        public static class BaseInfoData implements Serializable {
            private String name;
            private String prd_name;
            /**
             * As ints, modelid and cateid read 0 when never assigned, so 0 cannot be told apart
             * from a missing value.
             */
            private int modelid;
            private int cateid;
            private String price;

            public String getName() {
                return name;
            }

            public String getPrd_name() {
                return prd_name;
            }

            public int getModelid() {
                return modelid;
            }

            public int getCateid() {
                return cateid;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
