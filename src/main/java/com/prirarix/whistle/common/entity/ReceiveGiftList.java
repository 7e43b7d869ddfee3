package com.prirarix.whistle.common.entity;

import java.util.List;

/** Gifts the user received. */
public class ReceiveGiftList {

    List<ReceiveGiftBean> recv_list;

    public List<ReceiveGiftBean> getRecv_list() {
        return recv_list;
    }

    /**
     * A gift given: what it is, its words, and the other side (su_info: the sender of a received
     * gift, the receiver of a sent one). create_time in seconds.
     */
    public static class ReceiveGiftBean {
        String recv_gift_id;
        String gift_id;
        String name;
        String image;
        String price;
        int prevail_price;
        String send_words;
        String words;
        long create_time;
        boolean readed;
        UserBean su_info;

        public String getRecv_gift_id() {
            return recv_gift_id;
        }

        public String getGift_id() {
            return gift_id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getPrice() {
            return price;
        }

        public int getPrevail_price() {
            return prevail_price;
        }

        public String getSend_words() {
            return send_words;
        }

        public String getWords() {
            return words;
        }

        public long getCreate_time() {
            return create_time;
        }

        public boolean isReaded() {
            return readed;
        }

        public UserBean getSu_info() {
            return su_info;
        }

        public void setSu_info(UserBean su_info) {
            this.su_info = su_info;
        }

        // Takes over what the store says about the gift.
        public void setGiftInfo(GiftList.GiftBean gift) {
            gift_id = gift.gift_id;
            name = gift.name;
            image = gift.image;
            price = gift.price;
        }
    }
}
