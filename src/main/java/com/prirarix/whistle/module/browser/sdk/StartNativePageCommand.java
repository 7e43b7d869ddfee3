/*
 * Opens a native screen chosen by the page's pageName. Three names map straight to activities and
 * get an empty success once started. "chat" needs data.uid and goes through a user-info request
 * whose callback continues the flow. Any other name gets an unsupported-page failure.
 */
package com.prirarix.whistle.module.browser.sdk;

import android.content.Intent;

import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.JsonUtils;
import com.prirarix.whistle.module.contact.view.ContactsActivity;
import com.prirarix.whistle.module.my_card.MyCardActivity;
import com.prirarix.whistle.module.myinfo.view.UserInfoEditActivity;

import org.json.JSONObject;

public class StartNativePageCommand extends BrowserCommand {
    public StartNativePageCommand(BrowserProxy bp, String command, String netCallBack) {
        super(bp, command, netCallBack);
    }

    @Override
    public void execute(JSONObject jsonObject) {
        if (!jsonObject.has("pageName")) {
            sendFailedResult("pageName不能为空");
            return;
        }
        String pageName = JsonUtils.getString(jsonObject, "pageName");
        if ("schoolCard".equals(pageName)) {
            startActivity(MyCardActivity.class);
        } else if ("contacts".equals(pageName)) {
            startActivity(ContactsActivity.class);
        } else if ("myInfo".equals(pageName)) {
            startActivity(UserInfoEditActivity.class);
        } else if ("chat".equals(pageName)) {
            startChat(jsonObject);
        } else {
            sendFailedResult("当前版本暂不支持跳转该页面");
        }
    }

    /**
     * Starts the activity with isFromWeb set to true and reports success right after startActivity
     * returns, not once the screen is shown.
     */
    private void startActivity(Class<?> clazz) {
        Intent showNotifyIntent = new Intent(proxy.getBrowser(), clazz);
        showNotifyIntent.putExtra("isFromWeb", true);
        proxy.getBrowser().startActivity(showNotifyIntent);
        sendSucceedResult(new JSONObject());
    }

    private void startChat(JSONObject jsonObject) {
        if (!jsonObject.has("data")) {
            sendFailedResult("data不能为空");
            return;
        }
        JSONObject data = JsonUtils.getJSONObject(jsonObject, "data");
        String uid = JsonUtils.getString(data, "uid");
        // Only a null uid is rejected here; an empty string is passed on.
        if (uid == null) {
            sendFailedResult("uid不能为空");
            return;
        }
        // No result is sent here; ChatUserCallback holds this command for the reply.
        WhistleApi.getDefaultInstance().getUserInfo(uid, new ChatUserCallback(this));
    }

}
