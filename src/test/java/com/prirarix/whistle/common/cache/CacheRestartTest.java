package com.prirarix.whistle.common.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.prirarix.whistle.WhistleTestCase;
import com.prirarix.whistle.common.http.WhistleApi;

import org.junit.Test;

public class CacheRestartTest extends WhistleTestCase {

    @Test
    public void theUsersCacheOutlivesAnUpdateAndARestart() throws Exception {
        // What the previous version (13) left: a received notice, and no user_cache table yet.
        UserCache previous = new UserCache(app, "s2001", null);
        SQLiteDatabase db = previous.getWritableDatabase();
        db.execSQL("insert into notice(msg_id, title, msg_type, is_read) values('4711', '旧通知', 1, 1)");
        db.execSQL("drop table user_cache");
        db.setVersion(13);
        previous.close();

        signIn("s2001", "123456");
        assertEquals("旧通知", app.userDataManager.getNotice("4711").getTitle());
        // A profile fetched now is cached, and so are the sending rights the server gave.
        assertTrue(reply(callback -> WhistleApi.getDefaultInstance().getUserInfo("1001", callback)).isOk());
        app.updateAuthority(false, true, true);

        // The next start: a new process with its defaults, initApp restoring the saved user.
        app.userDataManager.userCache.close();
        app.canSendNotice = true;
        app.hasOfficialAuth = false;
        app.canSendSms = false;
        app.onUserChanged(app.getCurrentUser());

        assertEquals("王老师", app.userDataManager.findUser("1001").getName());
        assertEquals("旧通知", app.userDataManager.getNotice("4711").getTitle());
        assertFalse(app.canSendNotice);
        assertTrue(app.hasOfficialAuth && app.canSendSms);
    }
}
