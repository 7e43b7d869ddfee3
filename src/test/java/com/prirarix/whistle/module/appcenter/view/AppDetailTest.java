package com.prirarix.whistle.module.appcenter.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.prirarix.whistle.R;
import com.prirarix.whistle.WhistleTestCase;
import com.prirarix.whistle.module.browser.view.InnerBrowser;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AppDetailTest extends WhistleTestCase {

    /** A list of s2001 on the server. */
    String mine(String key) {
        synchronized (server.data) {
            return server.data.user("2001").get(key).toString();
        }
    }

    AppDetailActivity open(String appId) throws Exception {
        AppDetailActivity detail = start(AppDetailActivity.class,
                new Intent(app, AppDetailActivity.class).putExtra("app_id", appId)).get();
        // the detail's own load names it; a popularity broadcast of another app may set a bean first
        waitFor("detail", () -> detail.detailFragment.nameView.getText().length() > 0);
        return detail;
    }

    @Test
    public void introCollectSubscribeAndOpen() throws Exception {
        server.data.find("apps", "app_id", "a3").addProperty("type", "app_center");
        signIn("s2001", "123456");
        AppDetailActivity detail = open("a2");
        AppIntroFragment intro = detail.detailFragment;
        assertEquals("课程表", intro.nameView.getText().toString());
        assertEquals("本周课表", intro.introView.getText().toString());
        assertEquals("教务处", intro.developerView.getText().toString());
        assertFalse(intro.collectButton.isSelected());

        intro.collectButton.performClick();
        waitFor("collected", () -> intro.collectButton.isSelected());
        assertTrue(mine("collection").contains("a2"));
        intro.subscribeSwitch.setChecked(true);
        waitFor("subscribed", () -> intro.appBean.isSubscribe());
        assertTrue(mine("subscribed").contains("a2"));
        intro.subscribeSwitch.setChecked(false);
        waitFor("unsubscribed", () -> !intro.appBean.isSubscribe());
        assertFalse(mine("subscribed").contains("a2"));

        // A web app opens its URL with the session in the inner browser.
        intro.openButton.performClick();
        Intent browser = nextStarted(detail);
        assertEquals(InnerBrowser.class.getName(), browser.getComponent().getClassName());
        assertTrue(browser.getStringExtra("url").startsWith("http://127.0.0.1/timetable?code=qiming.test"));

        // An app whose subscription is fixed keeps its switch on and locked.
        AppIntroFragment locked = open("a4").detailFragment;
        assertTrue(locked.subscribeSwitch.isChecked());
        assertFalse(locked.subscribeSwitch.isEnabled());

        // The app centre entry opens the native "my apps" page.
        AppDetailActivity centre = open("a3");
        centre.detailFragment.openButton.performClick();
        assertEquals(MyAppActivity.class.getName(), nextStarted(centre).getComponent().getClassName());
    }

    @Test
    public void commentsLoadMoreAndAdd() throws Exception {
        JsonArray comments = server.data.find("apps", "app_id", "a2").getAsJsonArray("comments");
        for (int i = 0; i < 25; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("user_id", "1002");
            c.addProperty("score", 3);
            c.addProperty("comment", "c" + i);
            c.addProperty("add_time", 1765000000 + i);
            c.addProperty("reply_info", "");
            comments.add(c);
        }
        signIn("s2001", "123456");
        AppDetailActivity detail = open("a2");
        AppCommentFragment page = detail.commentFragment;
        waitFor("first comments", () -> page.commentData.size() == 20);
        assertEquals("c24", page.commentData.get(0).get("comment"));
        page.commentList.smoothScrollToPosition(page.commentList.getCount() - 1);
        later(2000);
        waitFor("more comments", () -> page.commentData.size() == 25);

        page.writeCommentView.performClick();
        Intent write = nextStarted(detail);
        AppCommentActivity comment = start(AppCommentActivity.class, write).get();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 150; i++) {
            text.append('好');
        }
        comment.contentEdit.setText(text);
        assertEquals(140, comment.contentEdit.length());
        assertEquals("字数已超出上限", ShadowToast.getTextOfLatestToast());
        assertEquals("140/140", comment.wordsLimitText.getText().toString());
        comment.ratingBar.setRating(4);
        comment.commitButton.performClick();
        waitFor("sent", comment::isFinishing);
        assertEquals(26, comments.size());
        assertEquals(4, comments.get(25).getAsJsonObject().get("score").getAsInt());

        // Back on the comments, the list loads again and writing is closed.
        shadowOf(detail).receiveResult(write, 100, shadowOf(comment).getResultIntent());
        waitFor("refreshed", () -> !page.writeCommentView.isEnabled());
        assertEquals(text.substring(0, 140), page.commentData.get(0).get("comment"));
        assertEquals(app.getString(R.string.is_commented), page.writeCommentView.getText().toString());
    }
}
