package com.prirarix.whistle.common.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.igexin.sdk.PushManager;
import com.prirarix.whistle.R;
import com.prirarix.whistle.WhistleTestCase;
import com.prirarix.whistle.module.setting.view.SettingActivity;

import org.junit.Test;

/** The push client id reaches the server for the signed-in user and is taken back on logout. */
public class ClientIdTest extends WhistleTestCase {

    @Test
    public void clientIdUploadedForSignedInUserAndClearedOnLogout() throws Exception {
        signIn("t1001", "123456");
        JsonObject me = server.data.user("1001");
        String clientId = PushManager.getInstance().getClientid(app);
        // initPush asked the Getui SDK, which hands the id to the app's intent service.
        Intent withClientId = startedService(GetuiIntentService.class);
        assertEquals(clientId, withClientId.getStringExtra("clientid"));
        getui(withClientId);
        waitFor("the upload", () -> me.has("client_id"));
        assertEquals(clientId, me.get("client_id").getAsString());
        assertEquals(clientId, app.getDeviceToken());

        SettingActivity settings = start(SettingActivity.class, new Intent(app, SettingActivity.class)).get();
        click(settings, R.id.setting_app_quit);
        waitFor("the logout", () -> app.getSignedInUserId() == null);
        assertEquals("", me.get("client_id").getAsString());
        assertEquals("", me.get("client_id_ex").getAsString());
        assertNull(app.getVerifyCode());
    }
}
