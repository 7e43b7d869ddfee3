/*
 * Opens the SMS editor on a throttled click with request code 128. It passes the trimmed title,
 * smsTimeFlag and any saved SMS content, and, when the flag is 5, a send time read from
 * smsContentJson.
 */
package com.prirarix.whistle.module.notice.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class SmsEditClickListener extends ThrottledClickListener {
	final NoticePublishActivity activity;

	SmsEditClickListener(NoticePublishActivity activity) {
		super(500);
		this.activity = activity;
	}

	@Override
	public final void onThrottledClick(final View v) {
		Intent sms = new Intent(activity, SMSEditActivity.class);
		sms.putExtra("key_sms_notice_title", activity.titleEdit.getText().toString().trim());
		sms.putExtra("key_sms_send_time_flag", activity.smsTimeFlag);
		try {
			// Content is passed only when smsContentJson is non-empty and its content value is
			// non-empty; a parse error is printed and the editor still opens without content.
			if (!TextUtils.isEmpty(activity.smsContentJson)) {
				String content = JsonUtils.getString(new JSONObject(activity.smsContentJson), "content");
				if (!TextUtils.isEmpty(content)) {
					sms.putExtra("key_sms_content", content);
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		// Only flag 5 adds key_sms_send_time; any other flag leaves it out.
		if (activity.smsTimeFlag == 5) {
			try {
				// Send time falls back to 3600 when the key is absent; if smsContentJson does not parse,
				// no send-time extra is added.
				long time = JsonUtils.getLong(new JSONObject(activity.smsContentJson), "send_time", 3600L);
				sms.putExtra("key_sms_send_time", time);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		// The editor's result returns to the activity's onActivityResult under request code 128.
		activity.startActivityForResult(sms, 128);
	}
}
