/*
 * Handles the submit action. It reads the text from the date field or the edit box and validates
 * it according to commitCheckType, then takes one of three paths by requestCode. Code 10015
 * returns the raw text as the result. Code 1014 renames a group through GroupRenameCallback. Any
 * other code trims the text, maps it to a user-info field and sends it through setUserInfo with
 * ModifyCallback. Unchanged content finishes the screen without any request.
 */
package com.prirarix.whistle.module.input;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.CommonUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.ToastUtils2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

final class CommitClickListener implements View.OnClickListener {
    final ContentInputActivity activity;

    CommitClickListener(ContentInputActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void onClick(View v) {
		String s = "";
		// Styles 2 and 3 read from the detail view; if detailView is null, s stays "".
		if (activity.textStyle == 3 || activity.textStyle == 2) {
			if (activity.detailView != null)
				s = activity.detailView.detailText.getText().toString();
		} else {
			s = activity.editText.getText().toString();
			// This relies on numberTip holding the remaining count as an integer, written by
			// onCreate and CharCountListener; a negative value means the text is over the limit.
			if (Integer.parseInt(activity.numberTip.getText().toString()) < 0) {
				ToastUtils2.makeText(activity, R.string.content_too_long, Toast.LENGTH_SHORT).show();
				return;
			}
		}
		switch (activity.commitCheckType) {
		case 1:
			// 可以为空,但是不能有空格、换行之类内容
			if (!TextUtils.isEmpty(s) && s.trim().length() == 0) {
				ToastUtils2.makeText(activity, R.string.content_input_null, Toast.LENGTH_SHORT).show();
				return;
			}
			break;
		case 2:
			// 字符串不能有空
			if (s.length() == 0) {
				ToastUtils2.makeText(activity, R.string.content_input_null, Toast.LENGTH_SHORT).show();
				return;
			}
			break;
		case 3:
			// 不能直接提交为空格、换行
			if (s.trim().length() == 0) {
				ToastUtils2.makeText(activity, R.string.content_input_null, Toast.LENGTH_SHORT).show();
				return;
			}
			break;
		case 4:
			if (!CommonUtils.isEmail(s)) {
				ToastUtils2.makeText(activity, R.string.type_is_error, Toast.LENGTH_SHORT).show();
				return;
			}
			break;
		case 5:
			if (!CommonUtils.isPhoneNumber(s)) {
				ToastUtils2.makeText(activity, R.string.type_is_error, Toast.LENGTH_SHORT).show();
				return;
			}
			break;
		case 6: // 如果有内容,不能直接提交为空格、换行
			// Type 6 follows the same rule as type 1 but shows the type_is_error message.
			if (s.length() > 0 && TextUtils.isEmpty(s.trim())) {
				ToastUtils2.makeText(activity, R.string.type_is_error, Toast.LENGTH_SHORT).show();
				return;
			}
			break;
		// All other types, including 0 and 7, skip validation.
		default:
			break;
		}
		// Code 10015 returns the untrimmed text with no network check and no check against the
		// original content.
		if (activity.requestCode == 10015) {
			Intent intent = new Intent();
			intent.putExtra("key_result_input", s);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
			return;
		}
		// 群信息修改
		if (activity.requestCode == 1014) {
			// The group name is trimmed before the empty check, so "  " counts as empty.
			s = s.trim();
			if (TextUtils.isEmpty(s)) {
				ToastUtils2.makeText(activity, R.string.group_name_empty, Toast.LENGTH_SHORT).show();
			} else if (activity.originalContent.equals(s)) {
				activity.finish();
			} else if (!WhistleUtils.isNetworkAvailable(activity)) {
				ToastUtils2.makeText(activity, R.string.network_Unavailable, Toast.LENGTH_SHORT).show();
			} else {
				activity.progressDialog = WhistleUtils.showLoadingDialog(activity, "修改中...", Boolean.valueOf(false));
				// groupName first holds the raw text so it keeps a value if encoding fails. The
				// URL-encoded form is what is sent and what GroupRenameCallback returns; for
				// example, "a b" becomes "a+b".
				activity.groupName = s;
				// 编码
				try {
					activity.groupName = URLEncoder.encode(s, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// 修改群昵称
				LoadingResponseCallback cb = new GroupRenameCallback(activity);
				cb.setErrorMessage(R.string.modify_fail);
				WhistleApi.getDefaultInstance().optCustomAuthorityGroupInfo(
						activity.groupId, activity.groupName, null, 3, cb);
			}
			return;
		}
		final String result = s.trim();
		// 将结果加入容器
		Map<String, String> dataPair = new HashMap<String, String>();
		// A requestCode not listed here leaves dataPair empty.
		switch (activity.requestCode) {
		case 1000:
			dataPair.put("nick_name", result);
			break;

		case 1001:
			dataPair.put("mood_words", result);
			break;

		case 1003:
			dataPair.put("landline", result);
			break;

		case 1002:
			dataPair.put("celphone", result);
			break;

		case 1007:
			dataPair.put("email", result);
			break;
		case 1015:
			dataPair.put("phone_cornet", result);
			break;
		case 1016:
			dataPair.put("landline_cornet", result);
			break;
		default:
			break;
		}
		// 判断网络是否可用
		if (!WhistleUtils.isNetworkAvailable(activity)) {
			ToastUtils2.makeText(activity, R.string.network_Unavailable, Toast.LENGTH_SHORT).show();
			return;
		}

		// 与原新相比
		if (activity.originalContent.equals(result)) {
			activity.finish();
			return;
		}
		// The dialog is stored on the activity because ModifyCallback dismisses it when the
		// response arrives.
		activity.progressDialog = WhistleUtils.showLoadingDialog(activity, "修改中...",
				Boolean.valueOf(false));
		LoadingResponseCallback cb = new ModifyCallback(activity, result);
		cb.setErrorMessage(R.string.modify_fail);
		WhistleApi.getInstance(activity).setUserInfo(dataPair, cb);
	}
}
