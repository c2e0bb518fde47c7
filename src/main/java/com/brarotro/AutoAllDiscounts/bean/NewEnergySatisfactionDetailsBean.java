/*
 * Holds the details behind one ranked new-energy car. getData returns DataDTO entries, and each
 * pairs a list of ItemDTO rating rows with a list of ItemNews articles.
 * NewEnergySatisfactionBean.DataDTO holds a list of these DataDTO entries through its setData
 * method.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The details of one ranked new-energy car: rated items and related news.
 */
public class NewEnergySatisfactionDetailsBean extends ErrorResponse {

    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO implements Serializable {

        /**
         * item and news are independent lists; their sizes and orders are not tied to each other.
         */
        private List<ItemDTO> item;
        private List<ItemNews> news;

        public List<ItemDTO> getItem() {
            return item;
        }

        public List<ItemNews> getNews() {
            return news;
        }

        /**
         * One rated item: an image, a label and a value, all Strings. value needs parsing before
         * it can be used as a number.
         */
        public static class ItemDTO implements Serializable {

            private String img;
            private String name;
            private String value;

            public String getImg() {
                return img;
            }

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }
        }

        /**
         * One related article. views is a String, so it must be parsed before any numeric sort.
         */
        public static class ItemNews implements Serializable {

            private String type;
            private String id;
            private String title;
            private String author;
            private String views;
            private String thumb;

            public String getType() {
                return type;
            }

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getAuthor() {
                return author;
            }

            public String getViews() {
                return views;
            }

            public String getThumb() {
                return thumb;
            }
        }
    }
}
