package com.prirarix.whistle.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.prirarix.whistle.R;
import com.prirarix.whistle.WhistleTestCase;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.entity.GetAllSchoolAppResultBean;
import com.prirarix.whistle.common.entity.UserLoginResult;

import org.junit.Test;

import java.util.HashMap;
import java.util.List;

public class HttpRequestTest extends WhistleTestCase {

    @Test
    public void parametersReachTheServerWhole() throws Exception {
        signIn("t1001", "123456");
        WhistleApi api = WhistleApi.getDefaultInstance();
        // A POST form and a GET query, each with characters that need encoding.
        HashMap<String, String> fields = new HashMap<>();
        fields.put("email", "王 a+b&c=1%@qiming.test");
        assertTrue(reply(callback -> api.setUserInfo(fields, callback)).isOk());
        DataObject<?> user = reply(callback -> api.getUserInfo("1001", callback));
        assertEquals("王 a+b&c=1%@qiming.test", ((UserLoginResult) user.getData()).getMy_info().getEmail());

        DataObject<?> found = reply(callback -> api.searchApps("图书", "", callback));
        List<AppBean> apps = ((GetAllSchoolAppResultBean) found.getData()).getList_data();
        assertEquals(1, apps.size());
        assertEquals("图书馆", apps.get(0).getApp_name());
    }

    @Test
    public void repliesParseIntoDataObjects() throws Exception {
        signIn("t1001", "123456");
        WhistleApi api = WhistleApi.getDefaultInstance();
        DataObject<?> refused = reply(callback -> api.getMsgInfo(app.getSignedInUserId(), "4242", callback));
        assertEquals(60201, refused.getStatus());
        assertEquals("消息不存在", refused.getMsg());
        assertNull(refused.getData());

        // A page where JSON was expected.
        HashMap<String, String> params = new HashMap<>();
        params.put("msg_id", "5001");
        DataObject<?> page = reply(callback -> HttpTaskPool.execute(new HttpTask(400001, "m=notice&a=share",
                params, callback, new ObjectTypeToken(api).getType(), HttpRequest.HttpMethod.GET)));
        assertEquals(405, page.getStatus());
        assertEquals(app.getString(R.string.error_parse_data), page.getMsg());

        server.stop();
        DataObject<?> down = reply(callback -> api.getScore(callback));
        assertEquals(404, down.getStatus());
        assertEquals(app.getString(R.string.network_Unavailable), down.getMsg());
        server = null;
    }
}
