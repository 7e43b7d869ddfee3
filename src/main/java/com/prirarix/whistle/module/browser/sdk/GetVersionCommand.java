/*
 * Returns the app's version name to the web page as a success result under whistle_version, read
 * through the browser activity.
 */
package com.prirarix.whistle.module.browser.sdk;

import com.prirarix.whistle.common.utils.JsonUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;

import org.json.JSONObject;

public class GetVersionCommand extends BrowserCommand {
    public GetVersionCommand(BrowserProxy bp, String command, String netCallBack) {
        super(bp, command, netCallBack);
    }

    @Override
    public void execute(JSONObject param) {
        JSONObject data = new JSONObject();
        JsonUtils.put(data, "whistle_version", WhistleUtils.getVersionName(proxy.getBrowser()));
        sendSucceedResult(data);
    }
}
