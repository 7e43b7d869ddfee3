package com.prirarix.whistle.module.contact.view;

import com.prirarix.whistle.common.entity.OrgTreeBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.HttpTaskPool;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.http.OrgTreeTypeToken;
import com.prirarix.whistle.common.http.WhistleApi;

import java.util.HashMap;

/**
 * Keeps the user's classes (the orgs of the reply) and rebuilds the list if the org tree is
 * already shown.
 */
final class ClassListLoadCallback extends LoadingResponseCallback {
    final ContactListFragment fragment;

    ClassListLoadCallback(ContactListFragment fragment) {
        super(null, false);
        this.fragment = fragment;
    }

    // Asks the server for the signed-in user's classes.
    static void load(ContactListFragment fragment) {
        HttpTaskPool.execute(new HttpTask(100046, "m=kidsclass&a=getClassList", new HashMap<String, String>(),
                new ClassListLoadCallback(fragment), new OrgTreeTypeToken(WhistleApi.getInstance(fragment.activity)).getType(),
                HttpRequest.HttpMethod.GET));
    }

    @Override
    public final void onSuccess(HttpTask task) {
        OrgTreeBean classes = (OrgTreeBean) ((DataObject) task.data).getData();
        fragment.classList = classes == null ? null : classes.getOrg();
        if (fragment.orgTree != null && fragment.adapter != null) {
            fragment.refreshList();
        }
    }
}
