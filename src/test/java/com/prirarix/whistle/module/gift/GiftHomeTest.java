package com.prirarix.whistle.module.gift;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.WhistleTestCase;
import com.prirarix.whistle.common.utils.BroadcastUtils;

import org.junit.Test;

public class GiftHomeTest extends WhistleTestCase {

    GiftHomeActivity home;

    private View row(int i, int id) {
        return home.adapter.getView(i, null, new ListView(home)).findViewById(id);
    }

    private String text(int i) {
        return ((TextView) row(i, R.id.tv_item_txt)).getText().toString();
    }

    @Test
    public void showsScoreNewGiftMarkAndOpensEntries() throws Exception {
        signIn("s2001", "123456");
        home = start(GiftHomeActivity.class, new Intent(app, GiftHomeActivity.class)).get();
        waitFor("score", () -> "30".equals(text(0)));
        // One unread gift: the mark on "my gifts" shows its count; only the score row shows a score.
        assertEquals(View.VISIBLE, row(1, R.id.tv_item_tips).getVisibility());
        assertEquals("1", ((TextView) row(1, R.id.tv_item_tips)).getText().toString());
        assertEquals(View.GONE, row(0, R.id.tv_item_tips).getVisibility());
        assertEquals(View.GONE, row(2, R.id.tv_item_txt).getVisibility());

        // A score change elsewhere reaches the row; reading the gift clears the mark.
        BroadcastUtils.sendBroadcast("com.prirarix.whistle.action_my_score_changed", 25);
        BroadcastUtils.sendBroadcast("com.prirarix.whistle.action_gift_unread_count_changed", 0);
        idle();
        assertEquals("25", text(0));
        assertEquals(View.GONE, row(1, R.id.tv_item_tips).getVisibility());

        Class<?>[] targets = {MyScoreActivity.class, MyGiftsActivity.class, GiftStoreActivity.class};
        Intent opened = null;
        for (int i = 0; i < 3; i++) {
            row(i, R.id.rl_item_gift_home).performClick();
            opened = nextStarted(home);
            assertEquals(targets[i].getName(), opened.getComponent().getClassName());
        }
        // The server's score has changed: the store opened last shows it, and so does the home.
        synchronized (server.data) {
            server.data.user("2001").addProperty("score", 45);
        }
        GiftStoreActivity store = start(GiftStoreActivity.class, opened).get();
        waitFor("the new score", () -> "45".equals(store.scoreView.getText().toString()) && "45".equals(text(0)));
        titleButton(home, R.id.title_right_panel).performClick();
        Intent intro = nextStarted(home);
        assertEquals(GiftIntroActivity.class.getName(), intro.getComponent().getClassName());
        GiftIntroActivity page = start(GiftIntroActivity.class, intro).get();
        assertEquals("积分说明", ((TextView) page.findViewById(R.id.ivTitleName)).getText().toString());
    }
}
