package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.GetCarouselGalleryResultBean;

/**
 * The home page's carousel pictures.
 */
final class GalleryType extends TypeToken<DataObject<GetCarouselGalleryResultBean>> {
    final WhistleApi api;

    GalleryType(WhistleApi api) {
        this.api = api;
    }
}
