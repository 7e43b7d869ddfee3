package com.prirarix.whistle.module.browser.sdk;

import com.prirarix.whistle.common.manager.ImagePickManager;
import com.prirarix.whistle.common.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Lets the user pick images, from the album (count: how many, 9 by default) or with the camera
 * (sourceType "camera"), and hands the page their compressed copies as localIds; with sizeType
 * 101 the originals come along as uncompressIds.
 */
public class ChooseImageCommand extends BrowserCommand {
    final ImagePickManager albumManager;
    int sizeType;

    public ChooseImageCommand(BrowserProxy proxy, String command, String netCallBack) {
        super(proxy, command, netCallBack);
        albumManager = application.imagePickManager;
    }

    @Override
    public void execute(JSONObject jsonObject) {
        sizeType = JsonUtils.getInt(jsonObject, "sizeType", 0);
        int count = JsonUtils.getInt(jsonObject, "count", 9);
        if ("camera".equals(JsonUtils.getString(jsonObject, "sourceType"))) {
            albumManager.takePhoto(proxy.getBrowser(), new SingleImagePickCallback(this));
        } else if (count == 1) {
            albumManager.pickImage(proxy.getBrowser(), new SingleImageAlbumCallback(this));
        } else {
            albumManager.startPick(proxy.getBrowser(), count, new ImageListPickCallback(this));
        }
    }

    /** Compresses the picked images off the main thread; the subscriber reports them. */
    @SuppressWarnings("unchecked")
    final void selectPicSucceed(List<String> paths) {
        List<String> uncompressIds = new ArrayList<>();
        Observable.from(paths).map(new CopyImageFunc(this, uncompressIds))
                .subscribeOn(Schedulers.io())
                .subscribe(new CompressImagesSubscriber(this, new ArrayList(), uncompressIds));
    }
}
