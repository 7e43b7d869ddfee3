package com.prirarix.whistle.module.contact.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.WhistleTestCase;

import org.junit.Test;

import java.util.Map;

public class ContactsTest extends WhistleTestCase {

    static String names(java.util.List<Map<String, Object>> items) {
        StringBuilder b = new StringBuilder();
        for (Map<String, Object> item : items) {
            b.append(item.get("name")).append('|');
        }
        return b.toString();
    }

    @Test
    public void orgTree() throws Exception {
        signIn("t1001", "123456");
        ContactsActivity activity = start(ContactsActivity.class, new Intent(app, ContactsActivity.class)).get();
        ContactsFragment contacts = activity.fragment;
        ContactListFragment list = (ContactListFragment) contacts.fragments.get(0);
        waitFor("org tree", () -> list.items.size() > 1);
        System.out.println("ROWS " + names(list.items));
    }
}
