/*
 * Opens the album preview screen for image URLs sent by the web page, starting at the current
 * image. A null parameter or a JSON error each produce a failure result plus a parameter-error
 * toast. No success result is sent when the preview opens.
 */
package com.prirarix.whistle.module.browser.sdk;

import android.content.Intent;

import com.prirarix.whistle.common.widget.ToastUtils2;
import com.prirarix.whistle.module.album.view.AlbumPreviewActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreviewImageCommand extends BrowserCommand {
    public PreviewImageCommand(BrowserProxy bp, String command, String netCallBack) {
        super(bp, command, netCallBack);
    }
    @Override
    public void execute(JSONObject jsonObject) {
        if (jsonObject == null) {
            sendFailedResult("参数错误");
            proxy.getBrowser();
            ToastUtils2.show("参数错误");
            return;
        }
        try {
            int showItem = -1;
            // A missing current or urls key throws JSONException, which leads to the failure path
            // below.
            String current = (String) jsonObject.get("current");
            JSONArray urls = jsonObject.getJSONArray("urls");
            ArrayList<String> imageList = new ArrayList<>();
            // showItem ends as the index of the last URL equal to current, since each later match
            // overwrites the earlier one.
            for (int i = 0; i < urls.length(); ++i) {
                String url = (String) urls.get(i);
                if (current.equals(url)) {
                    showItem = i;
                }
                imageList.add(url);
            }

            // the current image is not among the urls: put it first
            if (showItem == -1) {
                // Example: current "c" with urls [a, b] gives the list [c, a, b] and index 0.
                showItem = 0;
                imageList.add(showItem, current);
            }
            Intent mIntent = new Intent(proxy.getBrowser(), AlbumPreviewActivity.class);
            mIntent.putExtra("previewType", AlbumPreviewActivity.PreviewType.GIFT_IMAGE.getValue());
            mIntent.putExtra("imageList", imageList);
            mIntent.putExtra("SHOW_ITEM", showItem);
            mIntent.putExtra("CAN_LONG_PRESSED", true);
            proxy.getBrowser().startActivity(mIntent);
        } catch (JSONException e) {
            e.printStackTrace();
            sendFailedResult("参数错误");
            proxy.getBrowser();
            ToastUtils2.show("参数错误");
        }
    }
}
