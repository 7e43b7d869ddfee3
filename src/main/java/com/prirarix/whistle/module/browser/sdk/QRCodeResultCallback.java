package com.prirarix.whistle.module.browser.sdk;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.prirarix.whistle.common.utils.Constants;
import com.prirarix.whistle.common.utils.JsonUtils;

import org.json.JSONObject;

/**
 * Hands the scanner's answer to the page: the decoded text as resultStr, or whether the scan's
 * action succeeded; leaving the scanner without a scan is a cancel.
 */
final class QRCodeResultCallback implements PreferenceManager.OnActivityResultListener {
    final ScanQRCodeCommand command;

    QRCodeResultCallback(ScanQRCodeCommand command) {
        this.command = command;
    }

    @Override
    public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 10000) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK || data == null
                || !data.getBooleanExtra(Constants.EXTRA_IS_JS_SDK_RESULT, false)) {
            command.sendCancelResult();
        } else if (data.getIntExtra(Constants.EXTRA_RESULT_TYPE, 0) == Constants.RESULT_TYPE_SCAN_TEXT) {
            JSONObject object = new JSONObject();
            JsonUtils.put(object, "resultStr", data.getStringExtra(Constants.EXTRA_SCAN_TEXT));
            command.sendSucceedResult(object);
        } else if (data.getBooleanExtra(Constants.EXTRA_STATUS, false)) {
            command.sendSucceedResult(new JSONObject());
        } else {
            command.sendFailedResult("扫描失败");
        }
        return true;
    }
}
