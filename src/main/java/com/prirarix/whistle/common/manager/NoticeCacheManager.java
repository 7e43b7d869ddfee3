package com.prirarix.whistle.common.manager;

import com.google.gson.JsonObject;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.cache.CacheUtils;
import com.prirarix.whistle.common.entity.AuthAdhocBean;
import com.prirarix.whistle.common.entity.AuthLabelBean;
import com.prirarix.whistle.common.entity.AuthorityListBean;
import com.prirarix.whistle.common.entity.CustomOrgListBean;
import com.prirarix.whistle.common.entity.OrgInfoBean;
import com.prirarix.whistle.common.entity.OrgUserBean;
import com.prirarix.whistle.common.entity.SelectFilterBean;
import com.prirarix.whistle.common.utils.WhistleUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The receivers chosen for the notice being published or relayed: departments (keyed by
 * getOrgKey), users (by user id), custom groups, ad hoc and label authorities (by id) and the
 * filters. The selection is kept in the cache, so a notice draft keeps it across restarts.
 */
public final class NoticeCacheManager {

    static final String CACHE_KEY = "notice_receivers";
    static NoticeCacheManager instance;

    final Map<String, OrgInfoBean> orgMap = new LinkedHashMap<>();
    final Map<String, OrgUserBean> userMap = new LinkedHashMap<>();
    final Map<String, CustomOrgListBean.GroupInfo> customGroupMap = new LinkedHashMap<>();
    final Map<String, AuthAdhocBean> adhocMap = new LinkedHashMap<>();
    final Map<String, AuthLabelBean> labelMap = new LinkedHashMap<>();
    final Map<String, List<SelectFilterBean.FilterItemBean>> filterMap = new LinkedHashMap<>();

    public static synchronized NoticeCacheManager getInstance() {
        if (instance == null) {
            String json = CacheUtils.getString(CACHE_KEY, null);
            instance = json == null ? new NoticeCacheManager() : WhistleUtils.gson.fromJson(json, NoticeCacheManager.class);
        }
        return instance;
    }

    /** Saves the selection. */
    public static void persist() {
        CacheUtils.putString(CACHE_KEY, WhistleUtils.gson.toJson(getInstance()));
    }

    /** A department chosen under one authority is another choice than under the next. */
    public static String getOrgKey(OrgInfoBean org, AuthorityListBean.Authority authority) {
        return org.getOrganization_id() + "_" + authority.getAuthority_id();
    }

    public static boolean hasSelectedReceivers() {
        NoticeCacheManager manager = getInstance();
        return !(manager.orgMap.isEmpty() && manager.userMap.isEmpty() && manager.customGroupMap.isEmpty()
                && manager.adhocMap.isEmpty() && manager.labelMap.isEmpty());
    }

    /** Whether the signed-in user may send notices at all. */
    public static boolean isAuthorityGranted() {
        return WhistleApplication.getInstance().canSendNotice;
    }

    /** The chosen filters as JSON (the send request's filter text), "" without any. */
    public static String getChannelId() {
        Map<String, List<SelectFilterBean.FilterItemBean>> filters = getInstance().filterMap;
        return filters.isEmpty() ? "" : WhistleUtils.gson.toJson(filters);
    }

    public Map<String, OrgInfoBean> getOrgMap() {
        return orgMap;
    }

    public Map<String, OrgUserBean> getUserMap() {
        return userMap;
    }

    public Map<String, CustomOrgListBean.GroupInfo> getCustomGroupMap() {
        return customGroupMap;
    }

    public Map<String, AuthAdhocBean> getAdhocMap() {
        return adhocMap;
    }

    public Map<String, AuthLabelBean> getLabelMap() {
        return labelMap;
    }

    public Map<String, List<SelectFilterBean.FilterItemBean>> getFilterMap() {
        return filterMap;
    }

    // A notice draft hands each part of its selection back as the JSON that persist wrote.
    public void setUserIds(String json) {
        replace(userMap, parse("userMap", json).userMap);
    }

    public void setGroupIds(String json) {
        replace(customGroupMap, parse("customGroupMap", json).customGroupMap);
    }

    public void setOrgIds(String json) {
        replace(orgMap, parse("orgMap", json).orgMap);
    }

    public void setFilterIds(String json) {
        replace(filterMap, parse("filterMap", json).filterMap);
    }

    /**
     * The receivers of the send request, by kind: departments, users, custom groups, ad hoc and
     * label authorities, with the message type.
     */
    public String generateCode(int type) {
        JsonObject code = (JsonObject) WhistleUtils.gson.toJsonTree(receivers());
        code.add("adhoc", WhistleUtils.gson.toJsonTree(adhocMap.keySet()));
        code.add("label", WhistleUtils.gson.toJsonTree(labelMap.keySet()));
        code.addProperty("type", type);
        return code.toString();
    }

    /** The chosen departments, users and custom groups by id, as a ReceiverBean reads them. */
    public String getReceiverJson() {
        return WhistleUtils.gson.toJson(receivers());
    }

    public void clearSelection() {
        orgMap.clear();
        userMap.clear();
        customGroupMap.clear();
        adhocMap.clear();
        labelMap.clear();
        filterMap.clear();
        persist();
    }

    private Map<String, List<String>> receivers() {
        List<String> orgs = new ArrayList<>();
        for (OrgInfoBean org : orgMap.values()) {
            orgs.add(org.getOrganization_id());
        }
        Map<String, List<String>> receivers = new LinkedHashMap<>();
        receivers.put("custom", new ArrayList<>(customGroupMap.keySet()));
        receivers.put("org", orgs);
        receivers.put("user", new ArrayList<>(userMap.keySet()));
        return receivers;
    }

    private static NoticeCacheManager parse(String field, String json) {
        return WhistleUtils.gson.fromJson("{\"" + field + "\":" + json + "}", NoticeCacheManager.class);
    }

    private static <V> void replace(Map<String, V> target, Map<String, V> source) {
        target.clear();
        target.putAll(source);
    }
}
