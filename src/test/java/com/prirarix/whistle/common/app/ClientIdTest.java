package com.prirarix.whistle.common.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.igexin.sdk.PushManager;
import com.prirarix.whistle.R;
import com.prirarix.whistle.WhistleTestCase;
import com.prirarix.whistle.module.setting.view.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The push client id reaches the server for the signed-in user and is taken back on logout. */
public class ClientIdTest extends WhistleTestCase {

    @Test
    public void clientIdUploadedForSignedInUserAndClearedOnLogout() throws Exception {
        signIn("t1001", "123456");
        JsonObject me = server.data.user("1001");
        String clientId = PushManager.getInstance().getClientid(app);
        // initPush asked the Getui SDK, which hands the id to the app's intent service.
        Intent withClientId = shadowOf(app).getNextStartedService();
        while (!GetuiIntentService.class.getName().equals(withClientId.getComponent().getClassName())) {
            withClientId = shadowOf(app).getNextStartedService();
        }
        assertEquals(clientId, withClientId.getStringExtra("clientid"));
        Robolectric.buildService(GetuiIntentService.class, withClientId).create().startCommand(0, 1);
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
