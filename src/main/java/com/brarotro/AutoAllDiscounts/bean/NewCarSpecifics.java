/*
 * Nests the types of a car series page down to CardList. DataBeanX and SeriesinfoBean have no
 * fields here and serve only as the enclosing names for CardList, which holds a title and url.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;

/**
 * A car series page; only its coupon cards are read here.
 */
public class NewCarSpecifics implements Serializable {

    public static class DataBeanX implements Serializable {

        public static class SeriesinfoBean implements Serializable {

            /**
             * Referenced as NewCarSpecifics.DataBeanX.SeriesinfoBean.CardList. It holds a title
             * and url, both Strings.
             */
            public static class CardList implements Serializable {

                private String title;
                private String url;

                public String getTitle() {
                    return title;
                }

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
