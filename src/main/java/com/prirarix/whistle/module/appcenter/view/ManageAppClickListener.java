/*
 * Opens AppManageActivity from MyAppActivity and counts event 087 with domain parameters. The
 * activity's serviceList goes into a Bundle under service_list, and that Bundle goes into the
 * intent extra list_service_bundle. The cast requires serviceList to be Serializable at runtime.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.utils.EventReporter;

import java.io.Serializable;

final class ManageAppClickListener extends ThrottledClickListener {
    final MyAppActivity activity;

    ManageAppClickListener(MyAppActivity activity) {
        super(500);
        this.activity = activity;
    }

    @Override
    public final void onThrottledClick(View view) {
        Intent intent = new Intent(this.activity, AppManageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("service_list", (Serializable) this.activity.serviceList);
        intent.putExtra("list_service_bundle", bundle);
        this.activity.startActivity(intent);
        EventReporter.countEventWithParams(this.activity, "087", EventReporter.domainParams());
    }
}
