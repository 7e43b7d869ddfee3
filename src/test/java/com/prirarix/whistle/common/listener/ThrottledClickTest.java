package com.prirarix.whistle.common.listener;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.WhistleTestCase;
import com.prirarix.whistle.module.appcenter.view.AppDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ThrottledClickTest extends WhistleTestCase {

    @Test
    public void aSecondTapIsDroppedUntilTheFirstIsAnswered() throws Exception {
        signIn("t1001", "123456");
        AppDetailActivity detail = start(AppDetailActivity.class,
                new Intent(app, AppDetailActivity.class).putExtra("app_id", "a3")).get();
        View collect = detail.findViewById(R.id.btn_service_add);
        waitFor("the app's details", () -> collect.getVisibility() == View.VISIBLE);
        int dialogs = ShadowDialog.getShownDialogs().size();

        // A double tap sends one request: one loading dialog, one toggle.
        collect.performClick();
        collect.performClick();
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        waitFor("the collection", collect::isSelected);

        // The answer lets the next tap through at once.
        collect.performClick();
        waitFor("the cancel", () -> !collect.isSelected());
        assertEquals(dialogs + 2, ShadowDialog.getShownDialogs().size());
    }
}
