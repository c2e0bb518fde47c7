package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

public class SelectHead extends RBResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<SelectHead.DataBean.SignListBeanX> sign_list;
        private List<HotSignsBean> hot_signs;
        private List<HotBseriesBean> hot_bseries;
        private List<SelectTagsBean> select_tags;
        private List<YouHuiBean> youhui_list;
        private List<EnergyTagsBeanX> energy_tags;

        public List<SelectHead.DataBean.SignListBeanX> getSign_list() {
            return sign_list;
        }

        public List<HotSignsBean> getHot_signs() {
            return hot_signs;
        }

        public List<HotBseriesBean> getHot_bseries() {
            return hot_bseries;
        }

        public List<SelectTagsBean> getSelect_tags() {
            return select_tags;
        }

        public List<YouHuiBean> getYouhui_list() {
            return youhui_list;
        }

        public List<EnergyTagsBeanX> getEnergy_tags() {
            return energy_tags;
        }

        public static class SignListBeanX implements Serializable {
            private boolean energy;
            private boolean onSale;
            private String letter;
            private List<SignListBean> signList;

            public void setEnergy(boolean energy) {
                this.energy = energy;
            }

            public void setOnSale(boolean onSale) {
                this.onSale = onSale;
            }

            public String getLetter() {
                return letter;
            }

            public boolean isOnSale() {
                return onSale;
            }

            public boolean isEnergy() {
                return energy;
            }

            public List<SignListBean> getSignList() {
                return signList;
            }

            public static class SignListBean implements Serializable {
                private String signname;
                private String imgurl;
                private String area_category;
                private String classify;
                private String jiangjia;
                private List<LiveInfoBean> live_info;
                private List<TagsNewBean> tags_new;
                private String signid;
                private List<CustomTagBean> custom_tag;
                private String id;

                public String getSignname() {
                    return signname;
                }

                public String getImgurl() {
                    return imgurl;
                }

                public String getArea_category() {
                    return area_category;
                }

                public String getClassify() {
                    return classify;
                }

                public String getJiangjia() {
                    return jiangjia;
                }

                public List<LiveInfoBean> getLive_info() {
                    return live_info;
                }

                public List<TagsNewBean> getTags_new() {
                    return tags_new;
                }

                public String getSignid() {
                    return signid;
                }

                public List<CustomTagBean> getCustom_tag() {
                    return custom_tag;
                }

                public String getId() {
                    return id;
                }

                public static class LiveInfoBean implements Serializable {
                    private String tips;

                    public String getTips() {
                        return tips;
                    }
                }

                public static class TagsNewBean implements Serializable {
                    private String value;
                    private String pic;

                    public String getValue() {
                        return value;
                    }

                    public String getPic() {
                        return pic;
                    }
                }

                public static class CustomTagBean implements Serializable {
                    private String value;

                    public String getValue() {
                        return value;
                    }
                }
            }
        }

        public static class HotSignsBean implements Serializable {
            private String type;
            private String value;
            private String signname;
            private String id;
            private String imgurl;

            public String getType() {
                return type;
            }

            public String getValue() {
                return value;
            }

            public String getSignname() {
                return signname;
            }

            public String getId() {
                return id;
            }

            public String getImgurl() {
                return imgurl;
            }
        }

        public static class SelectTagsBean implements Serializable {
            private String type;
            private String value;
            private String txt;

            public String getType() {
                return type;
            }

            public String getValue() {
                return value;
            }

            public String getTxt() {
                return txt;
            }
        }

        public static class HotBseriesBean implements Serializable {
            private String id;
            private String name;
            private String jiangjia;
            private String imgurl;
            private String msrp;
            private String img_url;
            private String value;
            private String price;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getJiangjia() {
                return jiangjia;
            }

            public String getImgurl() {
                return imgurl;
            }

            public String getMsrp() {
                return msrp;
            }

            public String getImg_url() {
                return img_url;
            }

            public String getValue() {
                return value;
            }

            public String getPrice() {
                return price;
            }
        }

        public static class YouHuiBean implements Serializable {
            private String type;
            private String url;
            private int id;
            private String name;
            private String des;
            private List<String> user;
            private String address;
            private String price;
            private String imgurl;

            public String getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }

            public int getId() {
                return id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setDes(String des) {
                this.des = des;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getDes() {
                return des;
            }

            public List<String> getUser() {
                return user;
            }

            public String getAddress() {
                return address;
            }

            public String getPrice() {
                return price;
            }

            public String getName() {
                return name;
            }

            public String getImgurl() {
                return imgurl;
            }

            public void setImgurl(String imgurl) {
                this.imgurl = imgurl;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setId(int id) {
                this.id = id;
            }
        }

        public static class EnergyTagsBeanX implements Serializable {
            private String type;
            private String value;
            private String txt;

            public String getType() {
                return type;
            }

            public String getValue() {
                return value;
            }

            public String getTxt() {
                return txt;
            }
        }
    }
}
