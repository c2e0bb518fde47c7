package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Recommended cars of a tag, with the tag's own data.
 */
public class CarRecommendBean extends RBResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private List<ListBean> list;
        private TagInfoBean tag_info;

        public List<ListBean> getList() {
            return list;
        }

        public TagInfoBean getTag_info() {
            return tag_info;
        }

        public static class ListBean implements Serializable {

            private String name;
            private String id;
            private String msrp;
            private ViewValueBean view_value;
            private List<ScoreBean> score;
            private List<String> img_url_list;

            public String getName() {
                return name;
            }

            public String getId() {
                return id;
            }

            public String getMsrp() {
                return msrp;
            }

            public ViewValueBean getView_value() {
                return view_value;
            }

            public List<ScoreBean> getScore() {
                return score;
            }

            public List<String> getImg_url_list() {
                return img_url_list;
            }

            public static class ScoreBean implements Serializable {

                private float fraction;
                private String name;

                public float getFraction() {
                    return fraction;
                }

                public String getName() {
                    return name;
                }
            }

            public static class ViewValueBean implements Serializable {

                private String name;
                private String value;

                public String getName() {
                    return name;
                }

                public String getValue() {
                    return value;
                }
            }
        }

        public static class TagInfoBean implements Serializable {

            private String txt;
            private String desc;
            private String imgon;
            private List<TagsBean> tags;

            public String getTxt() {
                return txt;
            }

            public String getDesc() {
                return desc;
            }

            public String getImgon() {
                return imgon;
            }

            public List<TagsBean> getTags() {
                return tags;
            }

            public static class TagsBean implements Serializable {

                private String name;
                private String id;

                public String getName() {
                    return name;
                }

                public String getId() {
                    return id;
                }
            }
        }
    }
}
