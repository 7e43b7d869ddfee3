/*
 * Shows the child organizations and users of one organization, chosen by orgId, in a list.
 * onCreateView builds the list with an optional header and footer, then calls loadData if orgId is
 * set. OrgTreeLoadCallback stores the reply in orgTree and calls showOrgTree, which shows a
 * failure toast, an empty message, or a list built by OrgTreeAdapterHelper. headerText and
 * footerView are read only in onCreateView, so they take effect only if set before the view is
 * created. The parent fragment must be a ContactsFragment, because the helper receives the parent
 * cast to that type.
 */
package com.prirarix.whistle.module.contact.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.BaseFragment;
import com.prirarix.whistle.common.entity.OrgTreeBean;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.OrgTreeAdapterHelper;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.ToastUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint({"UseSparseArrays"})
public final class OrgTreeFragment extends BaseFragment {
    Activity activity;
    ListView listView;
    OrgTreeBean orgTree;
    boolean searchMode;
    BaseAdapter adapter;
    // Starts as an empty list and is replaced by the helper's item list once a tree is shown.
    List<Map<String, Object>> items = new ArrayList<>();
    private View headerView = null;
    View footerView = null;
    String headerText = null;
    public String orgId = null;
    private View rootView;

    static void showOrgTree(OrgTreeFragment fragment) {
        // A null tree after a response shows a failure toast and sets loading state 2, the same
        // state used when no orgId is set.
        if (fragment.orgTree == null) {
            ToastUtils2.makeText(fragment.activity, R.string.network_data_get_failed, Toast.LENGTH_SHORT).show();
            fragment.setLoadingState(2);
        } else if (fragment.orgTree.getOrg().size() == 0 && fragment.orgTree.getUser().size() == 0) {
            if (fragment.searchMode) {
                fragment.loadingView.setEmptyText(R.string.search_results_empty);
            } else {
                fragment.loadingView.setEmptyText(R.string.number_list_is_empty);
            }
            fragment.setLoadingState(0);
        } else {
            OrgTreeAdapterHelper helper = new OrgTreeAdapterHelper((ContactsFragment) fragment.getParentFragment(), fragment.application);
            fragment.adapter = helper.createAdapter(fragment.orgTree, false);
            fragment.listView.setAdapter(fragment.adapter);
            fragment.items = helper.items;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup root) {
        this.activity = getActivity();
        this.rootView = inflater.inflate(R.layout.fragment_list, root, false);
        this.loadingView.setEmptyImage(R.drawable.icon_app_or_file_empty);
        this.listView = (ListView) this.rootView.findViewById(R.id.lv_list);
        // A non-empty headerText becomes a header view, inflated without a parent, that shows that
        // text.
        if (!TextUtils.isEmpty(this.headerText)) {
            View header = View.inflate(this.activity, R.layout.list_header_org, null);
            ((TextView) header.findViewById(R.id.header_view_tv)).setText(this.headerText);
            this.headerView = header;
        }
        if (this.headerView != null) {
            this.listView.addHeaderView(this.headerView);
        }
        if (this.footerView != null) {
            this.listView.addFooterView(this.footerView);
        }
        WhistleUtils.addFooterSpace(this.listView, this.activity);
        // Without an orgId there is nothing to request, so the view goes straight to state 2.
        if (this.orgId != null) {
            loadData();
        } else {
            setLoadingState(2);
        }
        // The loading-view listener is set after the first loadData starts; both a retry and a tap
        // on the loading view call loadData again.
        setLoadingViewListener(new OrgTreeLoadingListener(this));
        return this.rootView;
    }

    public final void loadData() {
        // State 1 is set before the request is sent, and loadingView is passed into the callback
        // along with this fragment.
        setLoadingState(1);
        WhistleApi.getInstance(this.activity).getOrgInfo(this.orgId, new OrgTreeLoadCallback(this, this.loadingView));
    }
}
