package com.prirarix.whistle.common.entity;

import android.text.TextUtils;

/** A school's configuration: its name, domain and server addresses, and what the app offers it. */
public class CloudConfig {

    String name;
    String domain;
    String url_main_server;
    String url_upload;
    String url_download;
    String api_server;
    String app_url;
    String umeng_app_key;
    String memo_ex;
    String icon_url;
    int customized;
    boolean scoresOpen;
    AppConfigBean app_cfg;
    SchoolCardBg campuscard_bgd_img_new;
    DisclaimerBean disclaimer;
    CustomTitleBarBean ex_field;

    public String getName() {
        return name;
    }

    public String getDomain() {
        return domain;
    }

    public String getUrl_main_server() {
        return url_main_server;
    }

    public String getUrl_upload() {
        return url_upload;
    }

    public String getUrl_download() {
        return url_download;
    }

    public String getApi_server() {
        return api_server;
    }

    public String getApp_url() {
        return app_url;
    }

    public String getUmeng_app_key() {
        return umeng_app_key;
    }

    // the school's note shown on the login page
    public String getMemo_ex() {
        return memo_ex;
    }

    // logo of notices from the school's authority
    public String getIcon_url() {
        return icon_url;
    }

    public int getCustomized() {
        return customized;
    }

    public boolean isScoresOpen() {
        return scoresOpen;
    }

    public AppConfigBean getApp_cfg() {
        return app_cfg;
    }

    public SchoolCardBg getCampuscard_bgd_img_new() {
        return campuscard_bgd_img_new;
    }

    public DisclaimerBean getDisclaimer() {
        return disclaimer;
    }

    public CustomTitleBarBean getEx_field() {
        return ex_field;
    }

    /** Background images of the campus card, by the holder's identity. */
    public static class SchoolCardBg {
        String teacher_bkg_img;
        String student_bkg_img;
        String other_bkg_img;

        public String getTeacher_bkg_img() {
            return teacher_bkg_img;
        }

        public String getStudent_bkg_img() {
            return student_bkg_img;
        }

        public String getOther_bkg_img() {
            return other_bkg_img;
        }
    }

    /** The school's disclaimer; two are equal when their title and content are. */
    public static class DisclaimerBean {
        public String title;
        public String content;
        boolean show;
        boolean read;

        public boolean isShow() {
            return show;
        }

        public boolean isRead() {
            return read;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof DisclaimerBean && TextUtils.equals(title, ((DisclaimerBean) o).title)
                    && TextUtils.equals(content, ((DisclaimerBean) o).content);
        }

        @Override
        public int hashCode() {
            return (title == null ? 0 : title.hashCode()) * 31 + (content == null ? 0 : content.hashCode());
        }
    }
}
