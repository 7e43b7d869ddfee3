package com.prirarix.whistle.module.appcenter.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.prirarix.whistle.WhistleTestCase;
import com.prirarix.whistle.common.entity.AppBean;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class AppCenterTest extends WhistleTestCase {

    static List<String> names(AllSchoolAppPage page) {
        List<String> names = new ArrayList<>();
        for (AppBean app : page.appList) {
            names.add(app.getApp_name());
        }
        return names;
    }

    @Test
    public void categoriesAndOrder() throws Exception {
        signIn("s2001", "123456");
        AppCenterActivity activity = start(AppCenterActivity.class, new Intent(app, AppCenterActivity.class)).get();
        AppCenterFragment center = activity.fragment;
        waitFor("apps", () -> center.popularityFragment.appList.size() == 4);
        System.out.println("NAMES " + names(center.popularityFragment));
        RecyclerView list = (RecyclerView) center.popularityFragment.getView().findViewById(com.prirarix.whistle.R.id.rv_all_school_app);
        System.out.println("COUNT " + list.getAdapter().getItemCount() + " children " + list.getChildCount());
    }
}
