package com.prirarix.whistle.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.prirarix.whistle.WhistleTestCase;
import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.utils.WhistleUtils;

import org.junit.Test;

import java.net.URLEncoder;
import java.util.Map;

public class NoticeDeliveryTest extends WhistleTestCase {

    static final String CLASS_ONE = "{\"org\":[\"3\"],\"user\":[],\"custom\":[],\"type\":110}";

    private DataObject<?> send(String receivers) throws Exception {
        return reply(callback -> WhistleApi.getDefaultInstance().sendAuthMsgInfo(app.getSignedInUserId(),
                "通知：期中考试", URLEncoder.encode("{\"message\":[\"下周一考试\"]}"), URLEncoder.encode("期中考试"),
                "0", "1", receivers, "{}", "0", "0", "{}", "", callback));
    }

    /** Signs in as the account and fetches its new messages, as a push makes the app do. */
    private NoticeBean received(String account, String msgId) throws Exception {
        app.onUserChanged(null);
        signIn(account, "123456");
        boolean[] done = {false};
        WhistleUtils.refreshToken("client", () -> done[0] = true);
        waitFor("the new messages", () -> done[0]);
        return app.userDataManager.getNotice(msgId);
    }

    @Test
    public void aSentNoticeReachesItsReceiversOnly() throws Exception {
        signIn("t1001", "123456");
        DataObject<?> sent = send(CLASS_ONE);
        assertTrue(sent.getMsg(), sent.isOk());
        String msgId = (String) ((Map<?, ?>) sent.getData()).get("msg_id");

        NoticeBean notice = received("s2001", msgId);
        assertEquals("期中考试", notice.getTitle());
        assertEquals("{\"message\":[\"下周一考试\"]}", notice.getMsg_content());

        // A student of another class gets nothing, may not open it, and may not send notices.
        assertNull(received("s2003", msgId));
        assertEquals(60025, reply(callback -> WhistleApi.getDefaultInstance().getMsgInfo(app.getSignedInUserId(),
                msgId, callback)).getStatus());
        assertFalse(send(CLASS_ONE).isOk());
    }
}
