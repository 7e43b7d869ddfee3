package com.prirarix.whistle.common.utils;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.entity.OrgInfoBean;
import com.prirarix.whistle.common.entity.OrgTreeBean;
import com.prirarix.whistle.common.entity.OrgUserBean;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;
import com.prirarix.whistle.common.widget.CustomHeadView;
import com.prirarix.whistle.common.widget.HeadItemAdapter;
import com.prirarix.whistle.module.contact.view.ContactsFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows of an organisation tree level or of a contact search: its departments, then its users.
 * A department opens its level in the contacts screen, a user shows their card.
 */
public final class OrgTreeAdapterHelper implements HeadItemAdapter.HeadItemBindListener {
    static final String[] KEYS = {"name", "click", "head", "showDivider"};
    static final int[] IDS = {R.id.tv_item_name, R.id.ll_item, R.id.iv_item_head, R.id.view_item_list_fm_divider};

    final ContactsFragment contactsFragment;
    final WhistleApplication application;
    /** The adapter's rows; callers may clear it and add the rows of createItems. */
    public final List<Map<String, Object>> items = new ArrayList<>();

    public OrgTreeAdapterHelper(ContactsFragment contactsFragment, WhistleApplication application) {
        this.contactsFragment = contactsFragment;
        this.application = application;
    }

    /**
     * An adapter over the rows of the tree. A search starts from an empty tree and adds each
     * page's rows later; both modes show rows alike.
     */
    public BaseAdapter createAdapter(OrgTreeBean tree, boolean searchMode) {
        items.addAll(createItems(tree, null));
        Map<Integer, String[]> keys = new HashMap<>();
        keys.put(R.layout.item_list_fm, KEYS);
        Map<Integer, int[]> ids = new HashMap<>();
        ids.put(R.layout.item_list_fm, IDS);
        HeadItemAdapter adapter = new HeadItemAdapter(contactsFragment.getActivity(), items,
                new int[] {R.layout.item_list_fm}, keys, ids, ImageLoaderUtils.defaultHeadOptions);
        adapter.bindListener = this;
        return adapter;
    }

    /** One row a department or user; names show the keyword highlighted when one is given. */
    public List<Map<String, Object>> createItems(OrgTreeBean tree, String keyword) {
        Context context = application;
        List<OrgInfoBean> orgs = tree.getOrg() == null ? Collections.<OrgInfoBean>emptyList() : tree.getOrg();
        List<OrgUserBean> users = tree.getUser() == null ? Collections.<OrgUserBean>emptyList() : tree.getUser();
        List<Map<String, Object>> rows = new ArrayList<>();
        int last = orgs.size() + users.size() - 1;
        for (OrgInfoBean org : orgs) {
            rows.add(createRow(DensityUtils2.highlightKeyword(context, org.getName(), keyword),
                    new OrgRowClickListener(contactsFragment, org), org, rows.size() != last));
        }
        for (OrgUserBean user : users) {
            rows.add(createRow(DensityUtils2.highlightKeyword(context, user.getName(), keyword),
                    new UserRowClickListener(user), user, rows.size() != last));
        }
        return rows;
    }

    private static Map<String, Object> createRow(CharSequence name, View.OnClickListener click, Object head, boolean showDivider) {
        Map<String, Object> row = new HashMap<>();
        row.put(KEYS[0], name);
        row.put(KEYS[1], click);
        row.put(KEYS[2], head);
        row.put(KEYS[3], showDivider);
        return row;
    }

    /** Draws the head of a department or a user; every other value is left to the adapter. */
    @Override
    public boolean bindView(View view, Object data, Object item) {
        if (view instanceof CustomHeadView && data instanceof OrgUserBean) {
            ((CustomHeadView) view).setUser((OrgUserBean) data);
        } else if (view instanceof CustomHeadView && data instanceof OrgInfoBean) {
            ((CustomHeadView) view).setHead((OrgInfoBean) data);
        } else {
            return false;
        }
        return true;
    }
}
