/*
 * Supplies fixed build settings on top of UrlConfig: app name, server paths and query fragments,
 * version and feature flags. It also opens the feedback screen. openFeedback collects details of
 * the signed-in user, or of the school from the cloud config when nobody is signed in, into a
 * hidden_info object handed to FeedbackAPI before the activity starts.
 */
package com.prirarix.whistle.common.feedback;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.cache.CacheStore;
import com.prirarix.whistle.common.config.UrlConfig;
import com.prirarix.whistle.common.entity.CloudConfig;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.utils.AppLogger;
import com.prirarix.whistle.common.utils.JsonUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;

import org.json.JSONObject;

public class FeedbackHelper extends UrlConfig {

    private static final String TAG = FeedbackHelper.class.getSimpleName();

    public CacheStore cache;

    public String getAppName() {
        return "new_Whistle";
    }

    /** Name of the app's folder on the storage: the build's app name. */
    public String getDirName() {
        return getAppName();
    }

    public String getConfInfoQuery() {
        return "?m=confInfo&a=";
    }

    public String getConfInfoPath() {
        return "/cloudwhistle/index.php?m=confInfo";
    }

    /**
     * Always null, and the public cache field is not returned here;
     * WhistleApplication.onUserChanged passes this value into each new UserCache.
     */
    public CacheStore getCache() {
        return null;
    }

    public static String getKeyName() {
        return "whistlekey";
    }

    public String getVersion() {
        return "5.3";
    }

    public static  boolean isFeedbackEnabled(){
        return true;
    }

    public static boolean isOfflineMode() {
        return false;
    }

    public static boolean isCustom() {
        return false;
    }

    public static boolean isSupported() {
        return false;
    }

    public static boolean isHidden() {
        return false;
    }

    public boolean needsRestart() {
        return false;
    }

    /**
     * -1 is not a valid drawable resource id.
     */
    public static @DrawableRes int getIconResId() {
        return -1;
    }

    public static String getSearchUserOrOrgQuery() {
        return "m=orginfo&a=searchUsrOrOrgInfo";
    }

    public static boolean isNewVersion() {
        return false;
    }

    public static boolean isDebugMode(){
        return false;
    }

    public static void openFeedback(Context context) {

        // Does nothing without network.
        if (WhistleUtils.isNetworkAvailable(context)){
            JSONObject jsonObject = new JSONObject();
            // Signed in: only non-empty name, email, phone, jid, landline and domain are copied; a
            // user with only a name and jid yields a hidden_info holding just those two keys.
            if(WhistleApplication.getInstance().getCurrentUser()!= UserBean.getDefaultUser()){
                UserBean user = WhistleApplication.getInstance().getCurrentUser();
                String name = user.getName();
                String email = user.getEmail();
                String phone = user.getCelphone();
                String jid = user.getJid();
                String landline = user.getLandline();
                JSONObject hiddenObj = new JSONObject();
                if (!TextUtils.isEmpty(name)) {
                    JsonUtils.put(hiddenObj,"name", name);
                }
                if (!TextUtils.isEmpty(email)) {
                    JsonUtils.put(hiddenObj,"email", email);
                }
                if (!TextUtils.isEmpty(phone)) {
                    JsonUtils.put(hiddenObj,"phone", phone);
                }
                if (!TextUtils.isEmpty(jid)) {
                    JsonUtils.put(hiddenObj,"jid", jid);
                }
                if (!TextUtils.isEmpty(landline)) {
                    JsonUtils.put(hiddenObj,"landline", landline);
                }
                if (!TextUtils.isEmpty(WhistleApplication.getInstance().getDomain())){
                    JsonUtils.put(hiddenObj,"domain",WhistleApplication.getInstance().getDomain());
                }
                // hidden_info is attached only when at least one field was set, so an empty object
                // is never sent, though jsonObject itself may stay empty.
                if(hiddenObj.keys().hasNext()){
                    JsonUtils.put(jsonObject,"hidden_info",hiddenObj);
                }
            }else {
                // Signed out: school name and domain come from the cloud config; with no config
                // the ext info is an empty object.
                if(WhistleApplication.getInstance().cloudConfig!=null){
                    CloudConfig cloudConfig = WhistleApplication.getInstance().cloudConfig;
                    String schoolName = cloudConfig.getName();
                    String domain = cloudConfig.getDomain();
                    JSONObject hiddenObj = new JSONObject();
                    if (!TextUtils.isEmpty(schoolName)) {
                        JsonUtils.put(hiddenObj,"schoolName", schoolName);
                    }
                    if (!TextUtils.isEmpty(domain)){
                        JsonUtils.put(hiddenObj,"domain",domain);
                    }
                    if(hiddenObj.keys().hasNext()){
                        JsonUtils.put(jsonObject,"hidden_info",hiddenObj);
                    }
                }
            }
            AppLogger.debug(TAG,"set hidden info :" + jsonObject.toString());
            // FeedbackAPI.init runs in WhistleApplication.initApp only when both meta-data values
            // are present; these calls rely on it.
            FeedbackAPI.setAppExtInfo(jsonObject);
            FeedbackAPI.openFeedbackActivity();
        }
    }
}
