/*
 * Restores saved recipient selections into the notice cache on a background thread before the
 * publish screen shows them. onPreExecute shows a loading view. doInBackground copies each
 * non-empty JSON string held on the activity into the cache. User, group, org and filter strings
 * are set as raw ID strings. Adhoc, label and filter strings are also parsed with Gson into maps
 * that replace the shared cache's maps. onPostExecute then hides the loading view and reloads
 * selections, recent contacts and the draft, in that order.
 */
package com.prirarix.whistle.module.notice.view;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.prirarix.whistle.common.entity.AuthAdhocBean;
import com.prirarix.whistle.common.entity.AuthLabelBean;
import com.prirarix.whistle.common.entity.SelectFilterBean;
import com.prirarix.whistle.common.manager.AuthAdhocType;
import com.prirarix.whistle.common.manager.AuthLabelType;
import com.prirarix.whistle.common.manager.FilterItemType;
import com.prirarix.whistle.common.manager.NoticeCacheManager;
import com.prirarix.whistle.common.utils.WhistleUtils;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

final class NoticeCacheRestoreTask extends AsyncTask<Void, Void, Void> {
	final NoticePublishActivity activity;

	NoticeCacheRestoreTask(NoticePublishActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Void doInBackground(Void... params) {
		
		// Opened from a custom organization, nothing is restored or persisted, but onPostExecute
		// still runs and reloads from whatever the cache already holds.
		if (activity.intent.getBooleanExtra("FROM_CUSTOM_ORG", false)) {
			return null;
		}
		
		if (!TextUtils.isEmpty(activity.selectUserJson)) {
			activity.noticeCacheManager.setUserIds(activity.selectUserJson);
		}
		if (!TextUtils.isEmpty(activity.selectCustomOrgJson)) {
			activity.noticeCacheManager.setGroupIds(activity.selectCustomOrgJson);
		}
		
		//restore adhoc auth
		if (!TextUtils.isEmpty(activity.selectAdhocJson)) {
			NoticeCacheManager cacheManager = activity.noticeCacheManager;
			String json = activity.selectAdhocJson;
			// The map comes from the NoticeCacheManager singleton; activity.noticeCacheManager is
			// only handed to the type token.
			Map<String, AuthAdhocBean> adhocMap = NoticeCacheManager.getInstance().getAdhocMap();
			Type type = new AuthAdhocType(cacheManager).getType();
			// Clearing first makes the parsed JSON replace the map rather than merge into it, so a
			// key that was present before but is absent from the JSON is dropped.
			adhocMap.clear();
			// Gson builds the map type given by the token; the raw Map cast lets the result go
			// into the typed map.
			adhocMap.putAll((Map) WhistleUtils.gson.fromJson(json, type));
		}
		//restore label auth
		if (!TextUtils.isEmpty(activity.selectLabelJson)) {
			NoticeCacheManager cacheManager = activity.noticeCacheManager;
			String json = activity.selectLabelJson;
			Map<String, AuthLabelBean> labelMap = NoticeCacheManager.getInstance().getLabelMap();
			Type type = new AuthLabelType(cacheManager).getType();
			labelMap.clear();
			labelMap.putAll((Map) WhistleUtils.gson.fromJson(json, type));
		}
		
		if (!TextUtils.isEmpty(activity.selectOrgJson)) {
			activity.noticeCacheManager.setOrgIds(activity.selectOrgJson);
		}
		// selectFilterJson is used twice: stored here as filter IDs, and parsed below into the
		// filter map.
		if (!TextUtils.isEmpty(activity.selectFilterJson)) {
			activity.noticeCacheManager.setFilterIds(activity.selectFilterJson);
		}
		
		//restore filter condition
		if (!TextUtils.isEmpty(activity.selectFilterJson)) {
			NoticeCacheManager cacheManager = activity.noticeCacheManager;
			String json = activity.selectFilterJson;
			// Like the adhoc and label maps, this map comes from the singleton and is cleared
			// before the parsed entries are added.
			Map<String, List<SelectFilterBean.FilterItemBean>> filterMap = NoticeCacheManager.getInstance().getFilterMap();
			Type type = new FilterItemType(cacheManager).getType();
			filterMap.clear();
			filterMap.putAll((Map) WhistleUtils.gson.fromJson(json, type));
		}
		
		// Only group, filter, adhoc or label data trigger a persist; selectUserJson or selectOrgJson
		// alone do not.
		if (!TextUtils.isEmpty(activity.selectCustomOrgJson) || !TextUtils.isEmpty(activity.selectFilterJson)
				|| !TextUtils.isEmpty(activity.selectAdhocJson) || !TextUtils.isEmpty(activity.selectLabelJson)) {
			NoticeCacheManager.persist();
		}
		
		return null;
	}

	@Override
	protected final void onPostExecute(Void result) {
		// Runs on the main thread after doInBackground returns, so the selections loaded next
		// already see the restored cache.
		activity.dismissLoadingView();
		activity.loadSelections();
		activity.updateRecentContacts();
		activity.restoreDraft();
	}

	@Override
	protected final void onPreExecute() {
		// Runs on the main thread before doInBackground, so the loading view is up while the cache
		// is filled.
		activity.setLoadingViewState(1);
	}
}
