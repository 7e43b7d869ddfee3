/*
 * Prebuilds three fixed JSON error bodies, each an object with a numeric errcode and a localized
 * errmsg, which callers can parse in place of a real server reply.
 */
package com.prirarix.whistle.common.http;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.utils.JsonUtils;

import org.json.JSONObject;

public final class DefaultErrorJson {

    /**
     * Built once when the class loads, so the application instance must already exist and the
     * messages keep the locale of that moment.
     */
    public static final String NETWORK_UNAVAILABLE_JSON = buildErrorJson(404, R.string.network_Unavailable);
    public static final String SERVICE_UNAVAILABLE_JSON = buildErrorJson(408, R.string.service_unavailable_wording);
    public static final String PARSE_ERROR_JSON = buildErrorJson(405, R.string.error_parse_data);

    /**
     * For example, (404, network_Unavailable) gives {"errcode":404,"errmsg":"<that resource
     * text>"}.
     */
    private static String buildErrorJson(int errorCode, int msgId) {
        WhistleApplication application = WhistleApplication.getInstance();
        String message = application.getString(msgId);
        JSONObject jsonObj = new JSONObject();
        JsonUtils.put(jsonObj, "errcode", Integer.valueOf(errorCode));
        JsonUtils.put(jsonObj, "errmsg", message);
        return jsonObj.toString();
    }
}
