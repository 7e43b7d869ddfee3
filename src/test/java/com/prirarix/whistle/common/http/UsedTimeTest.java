package com.prirarix.whistle.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prirarix.whistle.R;
import com.prirarix.whistle.WhistleTestCase;
import com.prirarix.whistle.module.login.view.LoginActivity;
import com.prirarix.whistle.module.welcome.view.GuideActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Each stay in the foreground is counted; the counts go to the server once a user is signed in. */
public class UsedTimeTest extends WhistleTestCase {

    @Test
    public void usedTimeGoesToServerWhenTheAppLeavesTheForeground() throws Exception {
        JsonArray fun = server.data.root.getAsJsonObject("statistics").getAsJsonArray("fun");
        long start = System.currentTimeMillis() / 1000;
        // A stay while signed out is only kept.
        Robolectric.buildActivity(GuideActivity.class).setup().pause().stop();

        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        ((EditText) login.get().findViewById(R.id.et_login_user_name)).setText("t1001");
        ((EditText) login.get().findViewById(R.id.et_login_pwd)).setText("123456");
        login.get().findViewById(R.id.btn_login).performClick();
        waitFor("sign-in", () -> app.getSignedInUserId() != null);
        login.pause().stop();
        waitFor("the used time", () -> fun.size() == 1);
        long end = System.currentTimeMillis() / 1000;

        JsonObject sent = fun.get(0).getAsJsonObject();
        assertEquals("1001", sent.get("user_id").getAsString());
        JsonObject optfun = JsonParser.parseString(sent.get("optfun").getAsString()).getAsJsonObject();
        assertEquals("3", optfun.get("opt_type").getAsString());
        assertEquals("t1001", optfun.get("student_number").getAsString());
        JsonArray stays = JsonParser.parseString(optfun.get("used_time").getAsString()).getAsJsonArray();
        assertEquals(2, stays.size());
        for (int i = 0; i < 2; i++) {
            JsonObject stay = stays.get(i).getAsJsonObject();
            assertTrue(stay.toString(), start <= stay.get("beginTime").getAsLong() && stay.get("endTime").getAsLong() <= end);
            assertEquals(stay.get("endTime").getAsLong() - stay.get("beginTime").getAsLong(), stay.get("usedTime").getAsLong());
        }
    }
}
