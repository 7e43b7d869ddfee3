package com.prirarix.whistle.common.entity;

import java.util.List;

/** A page of the gift store; count is the number of gifts in all. */
public class GiftList {

    int count;
    List<GiftBean> gift_list;

    public int getCount() {
        return count;
    }

    public List<GiftBean> getGift_list() {
        return gift_list;
    }

    /** A gift of the store; price in score points. */
    public static class GiftBean {
        String gift_id;
        String name;
        String image;
        String price;

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getPrice() {
            return price;
        }
    }
}
