package com.prirarix.whistle.module.browser.sdk;

import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.entity.UserLoginResult;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.ResponseCallback;
import com.prirarix.whistle.common.utils.WhistleUtils;

import org.json.JSONObject;

/**
 * Opens the chat with the user the server found for the page's uid.
 */
final class ChatUserCallback extends ResponseCallback {
    final StartNativePageCommand command;

    ChatUserCallback(StartNativePageCommand command) {
        this.command = command;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onResponse(HttpTask task) {
        DataObject<UserLoginResult> dataObject = (DataObject<UserLoginResult>) task.data;
        if (dataObject == null || !dataObject.isOk() || dataObject.getData() == null
                || dataObject.getData().getMy_info() == null) {
            command.sendFailedResult(dataObject == null ? "网络错误" : "用户不存在");
            return;
        }
        UserBean user = dataObject.getData().getMy_info();
        WhistleUtils.startChat(command.proxy.getBrowser(), user.getJid(), user.getName(), user.getSex());
        command.sendSucceedResult(new JSONObject());
    }
}
