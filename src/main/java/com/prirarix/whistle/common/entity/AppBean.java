package com.prirarix.whistle.common.entity;

import android.content.Context;

import com.prirarix.whistle.R;

import java.io.Serializable;

/**
 * A school app (also a home page card). issubscription is 0 or 1, or 2 when the app's messages
 * can't be unsubscribed.
 */
public class AppBean implements Serializable {

    // background of the app-centre entry
    public static final int iconRes = R.drawable.ph_app_all;

    String app_id;
    String app_name;
    String type;
    String icon;
    String url;
    String describe;
    String android_pakage_name;
    String android_pakage_url;
    String card_url;
    String open_with;
    String category;
    BaseBean developer;
    StatisticsInfo score;
    String popularity;
    int sort;
    int isNewApp;
    int issubscription;
    boolean iscollection;
    boolean isRecommend;
    boolean isCanelRecomend;
    boolean isAddCard;
    boolean notCanUse;
    boolean expand;

    // The entry that opens the app centre, shown after the user's apps.
    public static AppBean getAppCenterInfo(Context context) {
        AppBean bean = new AppBean();
        bean.type = AppInfo.AppType.APP_CENTER.value;
        bean.app_name = context.getString(R.string.app_center);
        return bean;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getType() {
        return type;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }

    public String getDescribe() {
        return describe;
    }

    public String getAndroid_pakage_name() {
        return android_pakage_name;
    }

    public String getAndroid_pakage_url() {
        return android_pakage_url;
    }

    public String getCard_url() {
        return card_url;
    }

    public String getOpen_with() {
        return open_with;
    }

    public String getCategory() {
        return category;
    }

    public BaseBean getDeveloper() {
        return developer;
    }

    public StatisticsInfo getScore() {
        return score;
    }

    public String getPopularity() {
        return popularity;
    }

    public String getAppPopularity() {
        return popularity;
    }

    public void setPopularity(String popularity) {
        this.popularity = popularity;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getIsNewApp() {
        return isNewApp;
    }

    public boolean isNewApp() {
        return isNewApp > 0;
    }

    public void setNewApp(int isNewApp) {
        this.isNewApp = isNewApp;
    }

    public int getIssubscription() {
        return issubscription;
    }

    public boolean isSubscribe() {
        return issubscription != 0;
    }

    public void setIssubscription(boolean subscribed) {
        issubscription = subscribed ? 1 : 0;
    }

    public boolean isCollection() {
        return iscollection;
    }

    public void setIscollection(boolean iscollection) {
        this.iscollection = iscollection;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(boolean isRecommend) {
        this.isRecommend = isRecommend;
    }

    public boolean getIsCanelRecomend() {
        return isCanelRecomend;
    }

    public boolean isAddCard() {
        return isAddCard;
    }

    public void setIsAddCard(boolean isAddCard) {
        this.isAddCard = isAddCard;
    }

    public boolean notCanUse() {
        return notCanUse;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
