// Stand-in for ShareSDK's share menu: ShareSDK's platforms can't be had, so show hands the title,
// text and link to Android's share sheet; the menu's own options have no effect there.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

import cn.sharesdk.framework.PlatformActionListener;

import java.util.ArrayList;
import java.util.HashMap;

public class OnekeyShareThemeImpl implements PlatformActionListener {
    public PlatformActionListener callback;
    HashMap<String, Object> shareParamsMap;

    public void setShareParamsMap(HashMap<String, Object> shareParamsMap) {
        this.shareParamsMap = shareParamsMap;
    }

    public void setDialogMode(boolean dialogMode) {
    }

    public void setSilent(boolean silent) {
    }

    public void setCustomerLogos(ArrayList customers) {
    }

    public void setHiddenPlatforms(HashMap hiddenPlatforms) {
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback customizeCallback) {
    }

    public void disableSSO() {
    }

    /** Opens Android's share sheet; with no app to share to, the callback is told the share was given up. */
    public void show(Context context) {
        Object url = shareParamsMap.get("url");
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, String.valueOf(shareParamsMap.get("title")))
                .putExtra(Intent.EXTRA_TEXT, shareParamsMap.get("text") + (url != null ? "\n" + url : ""));
        if (send.resolveActivity(context.getPackageManager()) == null) {
            callback.onCancel(null, 0);
            return;
        }
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void onCancel(Object platform, int action) {
    }
}
