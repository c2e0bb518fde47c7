/*
 * Holds one data object for a series' pictures. class_list and pic_list describe the same classes,
 * linked only by pic_class_id, which is a String in ClassListEntity and a long in PicListEntity.
 * Each pic_list group has a typename, a count string and docs holding one image url each. Both
 * colour lists use the same shape: an int colorid plus name and value strings.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A series' picture depot: picture classes, colours and the pictures per class.
 */
public class PotoDepot extends ErrorResponse {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity implements Serializable {

        private List<InteriorColorListEntity> interior_colorlist;
        private List<ColorListEntity> color_list;
        private String catesubclass;
        /**
         * class_list is a concrete ArrayList, so it can be passed on as one without a copy.
         */
        private ArrayList<ClassListEntity> class_list;
        private List<PicListEntity> pic_list;

        public List<InteriorColorListEntity> getInterior_colorlist() {
            return interior_colorlist;
        }

        public List<ColorListEntity> getColor_list() {
            return color_list;
        }

        public String getCatesubclass() {
            return catesubclass;
        }

        public ArrayList<ClassListEntity> getClass_list() {
            return class_list;
        }

        public List<PicListEntity> getPic_list() {
            return pic_list;
        }

        public static class ClassListEntity implements Serializable {

            private String name;
            /**
             * This is a String, while PicListEntity.pic_class_id is a long. To find a class's
             * pictures, compare String.valueOf(group.getPic_class_id()) with this value, so "7"
             * matches 7L. Long.parseLong on this value instead throws NumberFormatException for
             * non-numeric text.
             */
            private String pic_class_id;

            public String getName() {
                return name;
            }

            public String getPic_class_id() {
                return pic_class_id;
            }
        }

        /**
         * ColorListEntity and InteriorColorListEntity have identical fields but are separate
         * types, so one list cannot be assigned to the other without mapping each entry.
         */
        public static class ColorListEntity implements Serializable {

            private int colorid;
            private String colorname;
            private String colorvalue;

            public int getColorid() {
                return colorid;
            }

            public String getColorname() {
                return colorname;
            }

            public String getColorvalue() {
                return colorvalue;
            }
        }

        public static class InteriorColorListEntity implements Serializable {

            private int colorid;
            private String colorname;
            private String colorvalue;

            public int getColorid() {
                return colorid;
            }

            public String getColorname() {
                return colorname;
            }

            public String getColorvalue() {
                return colorvalue;
            }
        }

        public static class PicListEntity implements Serializable {

            private long pic_class_id;
            private String typename;
            /**
             * count is a String that is not derived from docs.size(), so it may disagree with the
             * number of urls actually present.
             */
            private String count;
            private List<DocsEntity> docs;

            public long getPic_class_id() {
                return pic_class_id;
            }

            public String getTypename() {
                return typename;
            }

            public String getCount() {
                return count;
            }

            public List<DocsEntity> getDocs() {
                return docs;
            }

            public static class DocsEntity implements Serializable {

                private String imgurl;

                public String getImgurl() {
                    return imgurl;
                }
            }
        }
    }
}
