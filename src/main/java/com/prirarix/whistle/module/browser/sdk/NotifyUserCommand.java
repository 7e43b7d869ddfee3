/*
 * Lets the web page alert the user with a sound, a vibration and/or a toast. execute maps the JSON
 * onto NotifyBean with Gson, plays each requested effect and replies with an empty success object.
 * Any exception becomes a bad-data failure.
 */
package com.prirarix.whistle.module.browser.sdk;

import android.text.TextUtils;

import com.prirarix.whistle.common.manager.GroupManager;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.ToastUtils2;

import java.io.Serializable;

import org.json.JSONObject;

public class NotifyUserCommand extends BrowserCommand {
    public NotifyUserCommand(BrowserProxy bp, String command, String netCallBack) {
        super(bp, command, netCallBack);
    }

    @Override
    public void execute(JSONObject jsonObject) {
        try {
            // Fails when none of the keys is present or only an empty toast is given; presence
            // alone counts, so playSound:false passes this check.
            if (!(jsonObject.has("playSound") || jsonObject.has("vibrate")
                    || (jsonObject.has("toast") && !TextUtils.isEmpty(jsonObject.getString("toast"))))) {
                sendFailedResult("参数错误！");
                return;
            }
            NotifyBean notifyBean = WhistleUtils.gson.fromJson(jsonObject.toString(), NotifyBean.class);
            // Sound also needs the user's sound setting to be on; vibration has no such gate and
            // lasts 200 ms.
            if (notifyBean.isPlaySound() && GroupManager.settings.isSoundEnabled()) {
                GroupManager.soundPool.play(GroupManager.soundId, 1.0f, 1.0f, 0, 0, 1.0f);
            }
            if (notifyBean.isVibrate()) {
                GroupManager.vibrator.vibrate(200);
            }
            if (!TextUtils.isEmpty(notifyBean.getToast())) {
                proxy.getBrowser();
                ToastUtils2.show(notifyBean.getToast());
            }
            sendSucceedResult(new JSONObject());
        } catch (Exception e) {
            e.printStackTrace();
            sendFailedResult("收到的数据格式有问题！");
        }
    }

    class NotifyBean implements Serializable {
        private boolean playSound;
        private boolean vibrate;
        private String toast;
        public boolean isPlaySound() {
            return playSound;
        }
        public boolean isVibrate() {
            return vibrate;
        }
        public String getToast() {
            return toast;
        }

    }
}
