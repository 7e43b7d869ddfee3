// Stand-in for ShareSDK's OnekeyShare: holds the parameters of a share.
package cn.sharesdk.onekeyshare;

import android.text.TextUtils;

import java.util.HashMap;

public class OnekeyShare {
    public final HashMap<String, Object> params = new HashMap<String, Object>();

    public void setImagePath(String imagePath) {
        if (!TextUtils.isEmpty(imagePath)) {
            params.put("imagePath", imagePath);
        }
    }
}
