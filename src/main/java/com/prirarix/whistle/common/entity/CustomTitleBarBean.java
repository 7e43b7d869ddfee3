package com.prirarix.whistle.common.entity;

import java.util.Map;

/**
 * What the school shows in the main page's title bar: school_top_flag "schoollogo" or "customer"
 * names the entry of school_top_url to use.
 */
public class CustomTitleBarBean {

    String school_top_flag;
    Map<String, TitleInfoBean> school_top_url;

    public String getSchool_top_flag() {
        return school_top_flag;
    }

    public Map<String, TitleInfoBean> getSchool_top_url() {
        return school_top_url;
    }

    /** An image, with words beside it. */
    public static class TitleInfoBean {
        String img;
        String words;

        public String getImg() {
            return img;
        }

        public String getWords() {
            return words;
        }
    }
}
