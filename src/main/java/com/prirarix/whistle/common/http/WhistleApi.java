/*
 * Entry point for the app's server calls. Most request methods fill a HashMap of string parameters
 * and choose a Gson TypeToken subclass that fixes the response type. Some wrap the caller's
 * ResponseCallback in a helper callback that handles the response first. Each then hands
 * HttpTaskPool an HttpTask with a numeric request code and an "m=...&a=..." action, so the method
 * returns without waiting and results arrive through the callback. The class is a process-wide
 * singleton holding the WhistleApplication, from which it reads the cloud config and current user.
 * It also lazily loads the config server URL and the build environment.
 */
package com.prirarix.whistle.common.http;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.cache.CacheUtils;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.http.HttpRequest.HttpMethod;
import com.prirarix.whistle.common.utils.GpsUtils;
import com.prirarix.whistle.common.utils.JsonUtils;
import com.prirarix.whistle.common.utils.OSUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WhistleApi {
    private static final String TAG = WhistleApi.class.getSimpleName();
    private static WhistleApi instance;
    /**
     * Application context taken once in the constructor; requests read the cloud config, the
     * version name and the feedback helper from it.
     */
    public WhistleApplication application;
    
    /**
     * The cast means the process's Application must be a WhistleApplication, or a
     * ClassCastException is thrown.
     */
    private WhistleApi(Context context) {
        application = (WhistleApplication) context.getApplicationContext();
    }
    
    /**
     * The first call creates the singleton, and contexts passed later are ignored. It synchronizes
     * on the class together with getDefaultInstance, so both return the same instance.
     */
    public static synchronized WhistleApi getInstance(Context context) {
        if (instance == null) {
            instance = new WhistleApi(context.getApplicationContext());
        }
        return instance;
    }
    
    /**
     * Same instance as getInstance, created from the global application when no Context is at
     * hand.
     */
    public static synchronized WhistleApi getDefaultInstance() {
        if (instance == null) {
            instance = new WhistleApi(WhistleApplication.getInstance());
        }
        return instance;
    }

    /**
     * 获取机构树
     */
    public final void getOrgInfo(String startOrgId, ResponseCallback responseCallback) {
        // Loads the org tree below startOrgId with a GET under code 100001; the response parses as
        // DataObject<OrgTreeBean>.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("parent_id", startOrgId);
        Type type = new OrgTreeTypeToken(this).getType();
        HttpTask httpTask = new HttpTask(100001, "m=orginfo&a=getOrgInfo", params, responseCallback,
                type, HttpMethod.GET);
        HttpTaskPool.execute(httpTask);
    }

    /**
     * 发送普通消息
     */
    public final void sendAuthMsgInfo(String aid, String msgTitle, String content,
            String title, String sendTime, String noShouji, String targetIds,
            String fromQrcode, String importantNotice, String needConfirm,
            String confirmOpts, String filterParam, String smsSign, ResponseCallback callback) {
        // SendMsgCallback receives noShouji and fromQrcode. fromQrcode is not put into the request
        // parameters and reaches only the callback.
        SendMsgCallback sendMsgCallback = new SendMsgCallback(this, noShouji,
                fromQrcode, callback);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("aid", aid);
        params.put("msg_content", content);
        params.put("title", title);
        params.put("msgTitle", msgTitle);
        params.put("send_time", sendTime);
        // The server keys differ from the parameter names: noShouji is sent as isSendFlag,
        // needConfirm as is_receipt, importantNotice as is_authoritative and smsSign as
        // sms_content.
        params.put("isSendFlag", noShouji);
        params.put("is_receipt", needConfirm);
        params.put("fiter_str", filterParam);
        params.put("type", "notice");
        params.put("recv_auth_user_list", targetIds);
        params.put("is_authoritative", importantNotice);
        params.put("receipt_opt_json", confirmOpts);
        params.put("sms_content", smsSign);
        // customized is sent only when the cloud config has loaded; otherwise the key is left out.
        if (application.cloudConfig != null) {
            params.put("customized",
                    String.valueOf(application.cloudConfig.getCustomized()));
        }
        Type type = new ObjectTypeToken(this).getType();
        HttpTask httpTask = new HttpTask(300000,
                "m=authority&a=sendAuthMsgInfo", params, sendMsgCallback, type,
                HttpMethod.POST);
        HttpTaskPool.execute(httpTask);
    }

    public final void sendAuthMsgInfo(String aid, String msgTitle, String content,
            String title, String sendTime, String noShouji, String targetIds,
            String fromQrcode, String importantNotice, String needConfirm,
            String confirmOpts, String filterParam, ResponseCallback callback) {
        // Same request with an empty sms_content, for callers that have no SMS signature.
        sendAuthMsgInfo(aid, msgTitle, content, title, sendTime, noShouji,
                targetIds, fromQrcode, importantNotice, needConfirm, confirmOpts,
                filterParam, "", callback);
    }

    public final void getMsgInfo(String aid, String msgId, ResponseCallback responseCallback) {
        // MessageTimeCallback sees the message info before the caller's callback does.
        MessageTimeCallback callback = new MessageTimeCallback(this,
                responseCallback);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("aid", aid);
        params.put("msg_id", msgId);
        Type type = new MessageInfoTypeToken(this).getType();
        HttpTask httpTask = new HttpTask(300001, "m=orginfo&a=getMsgInfo", params, callback, type,
                HttpMethod.GET);
        HttpTaskPool.execute(httpTask);
    }

    /**
     * 设置ClientId
     */
    public final void setClientId(String aid, String userStatus,
            String clientId, ResponseCallback callback) {
        // The mapping is: aid is sent as student_number, userStatus as client_id and clientId as
        // client_id_ex, with the device's os_type added.
        HashMap<String, String> params = new HashMap<String, String>();
        // 人员ID
        params.put("student_number", aid);
        // 消息通道标示
        params.put("client_id", userStatus);
        params.put("client_id_ex", clientId);
        params.put("os_type", OSUtils.getOsType(application));
        Type type = new StringTypeToken(this).getType();
        HttpTask httpTask = new HttpTask(100002, "m=user&a=setClientId", params, callback, type,
                HttpMethod.GET);
        HttpTaskPool.execute(httpTask);
    }

    /**
     * Uses the part before the first underscore as the user id. "123_456" requests user "123", and
     * an id without "_" is used whole. With a null callback, the only effect is UserInfoCallback
     * saving the returned user.
     */
    public final void fetchOrgUserInfo(String chatId) {
        if (chatId != null) {
            String[] userInfo = chatId.split("_");
            getUserInfo(userInfo[0], null);
        }
    }

    public final void getUserInfo(String userId, ResponseCallback responseCallback) {
        // UserInfoCallback saves the returned user when the response is ok, then forwards to
        // responseCallback.
        ResponseCallback callback = new UserInfoCallback(this, responseCallback);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("otheraid", userId);
        Type type = new UserLoginResultTypeToken(this).getType();
        HttpTask httpTask = new HttpTask(100004, "m=orginfo&a=getUserInfo", params, callback, type,
                HttpMethod.GET);
        HttpTaskPool.execute(httpTask);
    }

    public final void setUserInfo(Map<String, String> params, ResponseCallback responseCallback) {
        HashMap<String, String> _param = new HashMap<String, String>();
        // The whole map travels as one JSON object in the POST field param; for example, {name=x}
        // is sent as param={"name":"x"}.
        _param.put("param", new JSONObject(params).toString());
        Type type = new ObjectTypeToken(this).getType();
        HttpTask httpTask = new HttpTask(100005, "m=orginfo&a=setUserInfo", _param, responseCallback,
                type, HttpMethod.POST);
        HttpTaskPool.execute(httpTask);
    }

    /**
     * 获取应用详情信息
     * 
     * @param appid
     *            应用ID
     */
    public final void getAppDetail(String appid, String fromPush,
            ResponseCallback responseCallback) {
        // fromPush is sent as from_reply, and AppDetailCallback handles the response before the
        // caller does.
        AppDetailCallback callback = new AppDetailCallback(this,
                responseCallback);
        HashMap<String, String> params = new HashMap<String, String>();
        // 应用ID
        params.put("app_id", appid);
        params.put("from_reply", fromPush);
        Type type = new AppDetailType(this).getType();
        HttpTask httpTask = new HttpTask(400002, "m=app&a=detail", params, callback, type,
                HttpMethod.GET);
        HttpTaskPool.execute(httpTask);
    }

    /**
     * 获取应用列表
     */
    public final void getCollectionList(int listType, int beginTime,
            ResponseCallback responseCallback) {
        // listType is sent as offset and beginTime as limit. begin_time is the cached close time
        // in seconds, and it defaults to the current time when nothing is stored under that key.
        long curTime = System.currentTimeMillis() / 1000;
        long mainRecommendStateCloseTime = CacheUtils.getLong(
                "sp_key_main_recommend_state_close_time", curTime);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("offset", String.valueOf(listType));
        params.put("limit", String.valueOf(beginTime));
        params.put("begin_time", String.valueOf(mainRecommendStateCloseTime));
        Type type = new CollectionListType(this).getType();
        HttpTask httpTask = new HttpTask(400005, "m=collection&a=list", params, responseCallback, type,
                HttpMethod.GET);
        HttpTaskPool.execute(httpTask);
    }

    /**
     * 获取应用点评列表
     * 
     * @param appId
     *            应用ID
     */
    public final void getCommentList(String appId, int offset, int limit,
            ResponseCallback responseCallback) {
        // Pages the comments of one app with offset and limit, code 400007.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("offset", String.valueOf(offset));
        params.put("limit", String.valueOf(limit));
        params.put("app_id", appId);
        Type type = new CommentListType(this).getType();
        HttpTask httpTask = new HttpTask(400007, "m=comment&a=list", params, responseCallback, type,
                HttpMethod.GET);
        HttpTaskPool.execute(httpTask);
    }

    /**
     * 搜索应用
     */
    public final void searchApps(String keyword, String searchType,
            ResponseCallback callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        // 搜索关键词
        params.put("name", keyword);
        params.put("list_type", searchType);
        Type type = new AllSchoolAppToken(this).getType();
        HttpTask httpTask = new HttpTask(400006, "m=app&a=search", params, callback, type, HttpMethod.GET);
        HttpTaskPool.execute(httpTask);
    }

    public final void getGallery(ResponseCallback responseCallback) {
        HashMap<String, String> params = new HashMap<String, String>();
        Type type = new GalleryType(this).getType();
        HttpTask httpTask = new HttpTask(400010, "m=orginfo&a=getGallery", params, responseCallback, type,
                HttpMethod.GET);
        HttpTaskPool.execute(httpTask);
    }

    /**
     * 获取自定义用户组列表
     */
    public final void getCustomGroupList(ResponseCallback responseCallback) {
        // CustomGroupCallback receives the group list before passing it on to responseCallback.
        CustomGroupCallback callback = new CustomGroupCallback(this,
                responseCallback);
        HashMap<String, String> params = new HashMap<String, String>();
        Type type = new CustomGroupType(this).getType();
        HttpTask httpTask = new HttpTask(100008, "m=orginfo&a=getCustomGroupList", params,
                callback, type, HttpMethod.GET);
        HttpTaskPool.execute(httpTask);
    }

    public final void reSendMsgInfo(String userStatus, String clientId, ResponseCallback callback) {
        // As in setClientId, userStatus is sent as client_id and clientId as client_id_ex. The IP
        // address and BSSID values from GpsUtils are added.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("client_id", userStatus);
        params.put("ip_addr", GpsUtils.getIpAddress());
        params.put("ap_bssid", GpsUtils.getBssid());
        params.put("client_id_ex", clientId);
        params.put("os_type", OSUtils.getOsType(application));
        Type type = new ReSendMsgType(this).getType();
        HttpTask httpTask = new HttpTask(
                100013,
                "m=orginfo&a=reSendMsgInfo",
                params,
                callback,
                type,
                HttpMethod.GET);
        HttpTaskPool.execute(httpTask);

    }

    /**
     * Cached base URL of the config server; it stays null or empty until getConfInfoUrl reads it
     * successfully.
     */
    private String confInfoUrl = null;

    /**
     * Reads conf_info_url from the bundled asset newwhistle_config.json on first use. If the JSON
     * fails to parse, the field stays empty and the asset is read again on the next call.
     */
    private String getConfInfoUrl() {
        if (TextUtils.isEmpty(confInfoUrl)) {
            String result = WhistleUtils.readAssetText(application, "newwhistle_config.json");
            try {
                JSONObject columns = new JSONObject(result);
                confInfoUrl = JsonUtils.getString(columns, "conf_info_url");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return confInfoUrl;
    }

    /** The config server's URL for an action, with the app's query. */
    String confInfoUrl(String action) {
        // Plain concatenation with no separators added: the base URL, then the feedback helper's
        // query, then action. Any "?" or "&" must therefore already be part of those pieces.
        return getConfInfoUrl() + application.feedbackHelper.getConfInfoQuery() + action;
    }

    private String environment = null;

    /**
     * Reads the ENVIRONMENT meta-data entry from the app's manifest and caches it once it is
     * non-empty. A NameNotFoundException leaves it null, so it is tried again next time.
     */
    private String getEnvironment() {
        if (TextUtils.isEmpty(environment)) {
            try {
                ApplicationInfo appInfo = application.getPackageManager().getApplicationInfo(
                        application.getPackageName(), PackageManager.GET_META_DATA);
                environment = appInfo.metaData.getString("ENVIRONMENT");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return environment;
    }

    /**
     * Static, so shared across the app; when non-null, getClientConfig answers from it without
     * sending any request.
     */
    static HttpTask cachedClientConfig = null;

    /**
     * A cached task is delivered synchronously on the caller's thread. Otherwise a GET goes to the
     * config server, with the build environment as the action part of the URL, and
     * ClientConfigCallback handles the reply.
     */
    public final void getClientConfig(ResponseCallback responseCallback) {
        if (cachedClientConfig != null) {
            responseCallback.onResponse(cachedClientConfig);
        }else{
            ClientConfigCallback callback = new ClientConfigCallback(this, responseCallback);

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("device", "android");
            params.put("version", WhistleUtils.getVersionName(application));
            Type type = new ClientConfigType(this).getType();
            // Unlike the other requests, the action here is a URL built by confInfoUrl, not an
            // "m=...&a=..." query.
            HttpTaskPool.execute(new HttpTask(110001, confInfoUrl(getEnvironment()), params, callback, type, HttpMethod.GET, false));
        } 
    }
    
    /**
     * Goes through getClientConfig, so it can be answered from cachedClientConfig;
     * ClientConfigWithUrlCallback is given the url along with the result.
     */
    public final void getClientConfigWithUrl(String url, ResponseCallback responseCallback) {
        ClientConfigWithUrlCallback callback = new ClientConfigWithUrlCallback(
                this, url, responseCallback);
        getClientConfig(callback);
    }
    
    public final void getUserVersion(ResponseCallback responseCallback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("app_version", WhistleUtils.getVersionName(application));
        params.put("device_type", "android");
        // aid, identity and verify are added only when the current user is not the default user
        // instance, compared by reference.
        if (WhistleApplication.getInstance().getCurrentUser() != UserBean.getDefaultUser()) {
            params.put("aid", WhistleApplication.getInstance().getCurrentUser().getUser_id());
            params.put("identity", WhistleApplication.getInstance().getCurrentUser().getIdentity());
            params.put("verify", WhistleApplication.getInstance().getVerifyCode());
        }
        // cloudConfig is read without a null check, so it must be loaded before this method is
        // called.
        params.put("school", WhistleApplication.getInstance().cloudConfig.getDomain());
        Type type = new UserVersionType(this).getType();
        HttpTaskPool.execute(new HttpTask(400112, "m=user&a=userVersionOpt", params,
                responseCallback, type, HttpMethod.GET, true));
    }
    
    public final void setAppPV(String aid, int optType, String appId,
            ResponseCallback responseCallback) {
        // SetAppPvCallback is given appId along with the caller's callback.
        SetAppPvCallback callback = new SetAppPvCallback(this,
                responseCallback, appId);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("aid", aid);
        params.put("type", String.valueOf(optType));
        params.put("app_id", appId);
        HashMap<String, String> optfunMap = new HashMap<String, String>();
        // optfun carries the same device and user fields as the usage statistics, packed into one
        // JSON string.
        StatisticClient.fillCommonParams(optfunMap);
        params.put("optfun", WhistleUtils.gson.toJson(optfunMap));
        Type type = new ObjectTypeToken(this).getType();
        HttpTaskPool.execute(new HttpTask(100019, "m=app&a=setAppPV",
                params, callback, type, HttpMethod.GET));
    }
    
    public final void getScoreList(String optType, int beginTime, ResponseCallback responseCallback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", optType);
        params.put("offset", String.valueOf(beginTime));
        // Fixed page size of 45; beginTime is sent as the offset.
        params.put("limit", "45");
        Type type = new ScoreListType(this).getType();
        HttpTask httpTask = new HttpTask(100057, "m=gift&a=getScoreList", params, responseCallback,
                type, HttpMethod.GET);
        HttpTaskPool.execute(httpTask);
    }
    
    public final void getScore(ResponseCallback responseCallback) {
        HashMap<String, String> params = new HashMap<String, String>();
        Type type = new ScoreType(this).getType();
        HttpTaskPool.execute(new HttpTask(100059, "m=gift&a=getScore", params, responseCallback,
                type, HttpMethod.GET));
    }
    
    public final void getFailSmsList(String msgId, int beginTime,
            ResponseCallback responseCallback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("msg_id", msgId);
        params.put("offset", String.valueOf(beginTime));
        // Pages of 15 failed SMS records, with beginTime sent as the offset.
        params.put("limit", "15");
        Type type = new ObjectTypeToken(this).getType();
        HttpTaskPool.execute(new HttpTask(
                100060,
                "m=notice&a=getFailSMSList", params, responseCallback, type,
                HttpMethod.GET));
    }
    
    public final void getImUserInfo(String uids, ResponseCallback responseCallback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("recv_user_list", uids);
        // Reuses the org-tree response type for this lookup, sent by POST with the ids in
        // recv_user_list.
        Type type = new OrgTreeTypeToken(this).getType();
        HttpTask httpTask = new HttpTask(100032, "m=imInfo&a=getUserInfo", params, responseCallback,
                type, HttpMethod.POST);
        HttpTaskPool.execute(httpTask);
    }
    
    public final void getUserAuthority(int iWant, ResponseCallback responseCallback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", String.valueOf(iWant));
        Type type = new UserAuthorityType(this).getType();
        HttpTask httpTask = new HttpTask(100033, "m=authority&a=getUsrAuthority",
                params, responseCallback, type,
                HttpMethod.POST);
        HttpTaskPool.execute(httpTask);
    }
    
    public final void setCustomAuthorityGroupInfo(String groupName, String groupId, ResponseCallback responseCallback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("group_name", groupName);
        // groupId is sent under the key group_num.
        params.put("group_num", groupId);
        Type type = new ObjectTypeToken(this).getType();
        HttpTaskPool.execute(new HttpTask(100036, "m=authority&a=setCustomAuthorityGroupInfo",
                params, responseCallback, type, HttpMethod.POST));
    }
    
    /**
     * 编辑用户组信息
     * 
     * @param groupId   群组Id  
     * @param groupName 群组名称
     */
    public final void optCustomAuthorityGroupInfo(String groupId, String groupName, String powerId, int optType, 
            ResponseCallback responseCallback) {
        OptCustomGroupCallback callback = new OptCustomGroupCallback(this, responseCallback);
        
        HashMap<String, String> params = new HashMap<String, String>();
        // groupId is sent as group_id, powerId as group_num and optType as type;
        // OptCustomGroupCallback handles the response before the caller does.
        params.put("group_id", groupId);
        params.put("group_name", groupName);
        params.put("group_num", powerId);
        params.put("type", String.valueOf(optType));
        Type type = new ObjectTypeToken(this).getType();
        HttpTaskPool.execute(new HttpTask(
                100038,
                "m=authority&a=optCustomAuthorityGroupInfo",
                params, callback, type, HttpMethod.POST));
    }
    
    public final void getClassInfo(String id, ResponseCallback responseCallback) {
        HashMap<String, String> params = new HashMap<String, String>();
        // id is sent under the key identity.
        params.put("identity", id);
        Type type = new ClassMemberListToken(this).getType();
        HttpTask httpTask = new HttpTask(100045, "m=kidsclass&a=getClassInfo", 
                params, responseCallback, type, HttpMethod.POST);
        HttpTaskPool.execute(httpTask);
    }
    
    public final void collectCardList(ResponseCallback responseCallback) {
        HashMap<String, String> params = new HashMap<String, String>();
        Type type = new CardListToken(this).getType();
        HttpTask httpTask = new HttpTask(400042,
                "m=app&a=collectCard", params, responseCallback, type,
                HttpMethod.POST);
        HttpTaskPool.execute(httpTask);
    }
    
    public final void addCard(String appId, int sort, ResponseCallback responseCallback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("app_id", appId);
        params.put("sort", String.valueOf(sort));
        Type type = new ObjectTokenAltA(this).getType();
        HttpTask httpTask = new HttpTask(400044, "m=app&a=addCard", params,
                responseCallback, type, HttpMethod.POST);
        HttpTaskPool.execute(httpTask);
    }
    
    public final void delCard(String appId, ResponseCallback responseCallback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("app_id", appId);
        Type type = new ObjectTokenAltB(this).getType();
        HttpTask httpTask = new HttpTask(400045, "m=app&a=delCard", params,
                responseCallback, type, HttpMethod.POST);
        HttpTaskPool.execute(httpTask);
    }

    /**
     * Runs a request task such as GetSchoolListTask on a request thread.
     */
    public final void execute(Runnable task) {
        // Skips HttpTask entirely: the runnable goes straight onto HttpTaskPool.executor.
        HttpTaskPool.executor.execute(task);
    }
}
