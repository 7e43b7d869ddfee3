package com.prirarix.whistle.common.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.igexin.sdk.PushManager;
import com.prirarix.whistle.R;
import com.prirarix.whistle.WhistleTestCase;
import com.prirarix.whistle.module.mainpage.view.MainActivity;
import com.prirarix.whistle.module.setting.view.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;

/**
 * On a Huawei phone the push ids reach the server for the signed-in user, the Getui id and beside
 * it the HMS token that the main screen asks for, and are taken back on logout.
 */
public class ClientIdTest extends WhistleTestCase {

    /** The phone is a Huawei one before the app starts, so initPush sets up HMS besides Getui. */
    @Before
    @Override
    public void startAppAndServer() throws Exception {
        ShadowBuild.setManufacturer("HUAWEI");
        super.startAppAndServer();
    }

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

        // The main screen asks HMS for its token, which goes up beside the Getui id.
        start(MainActivity.class, new Intent(app, MainActivity.class));
        waitFor("the HMS token", () -> app.clientId != null && app.clientId.equals(me.get("client_id_ex").getAsString()));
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
