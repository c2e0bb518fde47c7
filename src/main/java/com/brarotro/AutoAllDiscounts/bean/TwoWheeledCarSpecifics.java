/*
 * Response describing one series in detail. It holds base series info with links and a picture
 * count, a model list grouped by letter, an appearance block with description, image and dimension
 * rows, top configuration rows, and bottom sections made of a name, an image and text-value rows.
 * Every level is Serializable and read-only except the model entries, whose select flag has a
 * setter and is the only state calling code can change. Dimensions and prices are strings, so
 * arithmetic on them needs parsing. TopsConfigsData and BottomData each define their own InfoData
 * with the same txt and value fields, so the two are distinct types and cannot be assigned to each
 * other; AppearanceData's InfoData is a third, different type.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

public class TwoWheeledCarSpecifics extends ErrorResponse {
    private DataData data;

    public DataData getData() {
        return data;
    }

    public static class DataData implements Serializable {
        private BaseSeriesInfoData baseSeriesInfo;
        private List<ModelListData> modelList;
        private AppearanceData appearance;
        private TopsConfigsData tops_configs;
        private List<BottomData> bottom;

        public BaseSeriesInfoData getBaseSeriesInfo() {
            return baseSeriesInfo;
        }

        public List<ModelListData> getModelList() {
            return modelList;
        }

        public AppearanceData getAppearance() {
            return appearance;
        }

        public TopsConfigsData getTops_configs() {
            return tops_configs;
        }

        public List<BottomData> getBottom() {
            return bottom;
        }

        public static class ModelListData implements Serializable {
            private List<SeriesListData> seriesList;
            /**
             * letter labels the group that seriesList belongs to.
             */
            private String letter;

            public List<SeriesListData> getSeriesList() {
                return seriesList;
            }

            public String getLetter() {
                return letter;
            }

            public static class SeriesListData implements Serializable {
                /**
                 * modelid is an int here while seriesid is a string, so convert them to a common
                 * type before comparing.
                 */
                private int modelid;
                private String modelName;
                private String price;
                private String battery;
                /**
                 * Defaults to false; it is changed through setSelect and read with isSelect.
                 */
                private boolean select;
                private String seriesid;

                public int getModelid() {
                    return modelid;
                }

                public String getModelName() {
                    return modelName;
                }

                public String getPrice() {
                    return price;
                }

                public String getBattery() {
                    return battery;
                }

                public void setSelect(boolean select) {
                    this.select = select;
                }

                public boolean isSelect() {
                    return select;
                }

                public String getSeriesid() {
                    return seriesid;
                }
            }
        }

        public static class BaseSeriesInfoData implements Serializable {
            /**
             * pic_num is the only int among these base fields; the rest are strings.
             */
            private int pic_num;
            /**
             * param_url and param_duibi_url are separate link strings, returned as given.
             */
            private String param_url;
            private String param_duibi_url;
            private String name;
            private String car_tag;
            private String price;
            private String imgurl;

            public int getPic_num() {
                return pic_num;
            }

            public String getParam_url() {
                return param_url;
            }

            public String getParam_duibi_url() {
                return param_duibi_url;
            }

            public String getName() {
                return name;
            }

            public String getCar_tag() {
                return car_tag;
            }

            public String getPrice() {
                return price;
            }

            public String getImgurl() {
                return imgurl;
            }
        }

        public static class AppearanceData implements Serializable {
            private String text_description;
            /**
             * info is a list, so several dimension rows may be present; each row keeps
             * seat_height, length, height, width and clearance as strings.
             */
            private List<InfoData> info;
            private String imgurl;

            public String getText_description() {
                return text_description;
            }

            public List<InfoData> getInfo() {
                return info;
            }

            public String getImgurl() {
                return imgurl;
            }

            public static class InfoData implements Serializable {
                private String seat_height;
                private String length;
                private String height;
                private String width;
                private String clearance;

                public String getSeat_height() {
                    return seat_height;
                }

                public String getLength() {
                    return length;
                }

                public String getHeight() {
                    return height;
                }

                public String getWidth() {
                    return width;
                }

                public String getClearance() {
                    return clearance;
                }
            }
        }

        public static class TopsConfigsData implements Serializable {
            private List<InfoData> info;

            public List<InfoData> getInfo() {
                return info;
            }

            /**
             * This is separate from BottomData.InfoData and AppearanceData.InfoData despite
             * sharing a simple name, so imports or qualified names must pick the right one.
             */
            public static class InfoData implements Serializable {
                private String txt;
                private String value;

                public String getTxt() {
                    return txt;
                }

                public String getValue() {
                    return value;
                }
            }
        }

        public static class BottomData implements Serializable {
            private String name;
            private String imgurl;
            /**
             * Each bottom section holds its own list of txt and value rows under its name and
             * image.
             */
            private List<InfoData> info;

            public String getName() {
                return name;
            }

            public String getImgurl() {
                return imgurl;
            }

            public List<InfoData> getInfo() {
                return info;
            }

            public static class InfoData implements Serializable {
                private String txt;
                private String value;

                public String getTxt() {
                    return txt;
                }

                public String getValue() {
                    return value;
                }
            }
        }
    }
}
