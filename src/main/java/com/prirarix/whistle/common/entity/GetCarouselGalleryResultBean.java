package com.prirarix.whistle.common.entity;

import java.util.List;

/** The home page banner: apps, each shown by its icon. */
public class GetCarouselGalleryResultBean {

    List<AppBean> carousel_gallery;

    public List<AppBean> getCarousel_gallery() {
        return carousel_gallery;
    }
}
