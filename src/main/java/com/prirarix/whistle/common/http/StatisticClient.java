/*
 * Measures how long the app stays in the foreground and reports it, with device and user details,
 * to the statistics endpoint. The singleton's startTime marks the start of the current session.
 * Each onAppBackground call closes that session into a UsedTimeBean, adds it to the in-memory
 * list, stores the list as JSON in the cache and restarts the clock. When a cloud config exists
 * and a non-default user is current, the list is uploaded through uploadUsedTime. That method
 * wraps the list and the fields from fillCommonParams into one JSON string.
 */
package com.prirarix.whistle.common.http;

import android.content.res.Configuration;
import android.os.Build;

import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.cache.CacheUtils;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.http.HttpRequest.HttpMethod;
import com.prirarix.whistle.common.utils.AppLogger;
import com.prirarix.whistle.common.utils.CollectionUtils;
import com.prirarix.whistle.common.utils.GpsUtils;
import com.prirarix.whistle.common.utils.ProviderUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class StatisticClient {
    public static final String TAG = StatisticClient.class.getSimpleName();
    private static StatisticClient instance;
    public long startTime = 0;
    public String cacheKey = "used_time_history";
    public ArrayList<UsedTimeBean> usedTimeList = new ArrayList<UsedTimeBean>();

    /**
     * Lazy and unsynchronized; the first call also starts timing the first session, because the
     * constructor sets startTime.
     */
    public static StatisticClient getInstance() {
        if (instance == null) {
            instance = new StatisticClient();
        }
        return instance;
    }

    private StatisticClient() {
        startTime = System.currentTimeMillis();
    }

    /**
     * Resolved when the singleton is created, so WhistleApplication must already exist by then.
     */
    public WhistleApplication application = WhistleApplication.getInstance();

    public final void onAppBackground(ResponseCallback callback) {
        AppLogger.debug(TAG, " onAppBackground ");
        UsedTimeBean usedTime = new UsedTimeBean();
        // Times are whole seconds, truncated. A start of 1,000,500 ms and an end of 1,065,900 ms
        // give 1000, 1065 and a used time of 65.
        usedTime.beginTime = startTime / 1000;
        usedTime.endTime = System.currentTimeMillis() / 1000;
        usedTime.usedTime = usedTime.endTime - usedTime.beginTime;
        usedTimeList.add(usedTime);
        // The whole list held in memory is serialized, so the cache entry and the upload carry
        // every recorded session, not just this one.
        String timeRecord = WhistleUtils.gson.toJson(usedTimeList);
        CacheUtils.putString(cacheKey, timeRecord);
        startTime = System.currentTimeMillis();
        // The upload is skipped while the current user is the default user instance, compared by
        // reference, or while no cloud config is loaded.
        if (application.cloudConfig != null
                && WhistleApplication.getInstance().getCurrentUser() != UserBean.getDefaultUser()) {
            uploadUsedTime(timeRecord, new StatisticResultCallback(this, callback));
        }
    }
    
    public final void uploadUsedTime(String timeList, ResponseCallback responseCallback) {
        HashMap<String, String> params = new HashMap<String, String>();
        HashMap<String, String> optfunMap = new HashMap<String, String>();
        optfunMap.put("opt_type", "3");
        optfunMap.put("fun_info", "使用时长");
        optfunMap.put("interface_name", "m=statistics&a=setFunInfo");
        // used_time is already JSON text, and the whole map is serialized again into the optfun
        // field, so the list ends up as a JSON string inside a JSON string.
        optfunMap.put("used_time", timeList);
        fillCommonParams(optfunMap);
        String optfunJson = WhistleUtils.gson.toJson(optfunMap);
        params.put("optfun", optfunJson);
        Type type = new StatisticDataToken(this).getType();
        HttpTask httpTask = new HttpTask(400047, "m=statistics&a=setFunInfo", params, responseCallback, type,
                HttpMethod.POST);
        HttpTaskPool.execute(httpTask);
    }

    public static void fillCommonParams(HashMap<String, String> optfunMap) {
        WhistleApplication context = WhistleApplication.getInstance();
        //屏幕类型，区别手机平板
        boolean isPad = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        // Screens of size class LARGE or larger count as tablets.
        String equipment_type = isPad ? "ipad" : "phone";
        optfunMap.put("equipment_type", equipment_type);
        optfunMap.put("os_version", Build.VERSION.RELEASE);
        optfunMap.put("phone_type", Build.MODEL);
        int networkType = GpsUtils.getNetworkType();
        String network_type = GpsUtils.getNetworkTypeName(networkType).toUpperCase();
        optfunMap.put("network_type", network_type);
        // For the network type codes -1 and -101 no provider entry is added.
        if (networkType != -1 && networkType != -101) {
            optfunMap.put("provider", ProviderUtils.getProviderName(context));
        }
        UserBean userBean = context.getCurrentUser();
        if (userBean != UserBean.getDefaultUser()) {
            // A student_number already put by the caller is kept, while name, org_name and org_id
            // are overwritten for a non-default user.
            if (!optfunMap.containsKey("student_number")) {
                optfunMap.put("student_number", userBean.getStudent_number());
            }
            optfunMap.put("name", userBean.getName());
            String orgName = "";
            String orgId = "";
            // Only the first org is reported; with no org, both org fields are empty strings.
            if (!CollectionUtils.isEmpty(userBean.getOrg()) && userBean.getOrg().get(0) != null) {
                orgName = userBean.getOrg().get(0).getName();
                orgId = userBean.getOrg().get(0).getId();
            }
            optfunMap.put("org_name", orgName);
            optfunMap.put("org_id", orgId);
        }
    }

    /**
     * Gson writes these private fields under their own names, so each cached entry has the keys
     * beginTime, endTime and usedTime.
     */
    static class UsedTimeBean implements Serializable{
        private long beginTime;
        private long endTime;
        private long usedTime;
    }
}
