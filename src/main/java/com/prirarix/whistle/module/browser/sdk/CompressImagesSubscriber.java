package com.prirarix.whistle.module.browser.sdk;

import com.prirarix.whistle.common.utils.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Subscriber;

final class CompressImagesSubscriber extends Subscriber {
    final ChooseImageCommand command;
    final List uncompressIds;
    final List localIds;

    CompressImagesSubscriber(ChooseImageCommand command, List localIds, List uncompressIds) {
        this.command = command;
        this.localIds = localIds;
        this.uncompressIds = uncompressIds;
    }

    /**
     * Each emitted item is one compressed local id, appended in emission order.
     */
    @Override
    public final void onNext(Object o) {
        String localId = (String) o;
        localIds.add(localId);
    }

    @Override
    public final void onCompleted() {
        JSONObject object = new JSONObject();

        // Uncompressed ids are included only when sizeType is 101.
        if (command.sizeType == 101) {
            JSONArray uncompressArray = new JSONArray(uncompressIds);
            JsonUtils.put(object, "uncompressIds", uncompressArray);
        }

        JSONArray localIdsArray = new JSONArray(localIds);
        JsonUtils.put(object, "localIds", localIdsArray);

        // compressedIds holds the same array as localIds.
        JsonUtils.put(object, "compressedIds", localIdsArray);

        command.sendSucceedResult(object);
    }

    /**
     * Rx delivers either onError or onCompleted, never both, so a failure sends only this message
     * and no partial ids.
     */
    @Override
    public final void onError(Throwable e) {
        command.sendFailedResult("compress failed");
    }
}
