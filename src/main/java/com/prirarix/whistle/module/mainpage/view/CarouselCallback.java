/*
 * Handles the carousel response. On success the whole DataObject goes to the fragment's
 * onCarouselLoaded. On failure the banner list is filled from the JSON cached under
 * key_main_gallery_list, and its loop is started.
 */
package com.prirarix.whistle.module.mainpage.view;

import android.text.TextUtils;
import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.cache.CacheUtils;
import com.prirarix.whistle.common.entity.GetCarouselGalleryResultBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.ResponseCallback;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.ToastUtils2;

final class CarouselCallback extends ResponseCallback {
    final MainPageFragment owner;

    CarouselCallback(MainPageFragment mainPageFragment) {
        this.owner = mainPageFragment;
    }

    @Override
    public void onResponse(HttpTask task) {
        String carouselKey;
        GetCarouselGalleryResultBean carousel;
        DataObject dataObject = (DataObject) task.data;
        if (dataObject.isOk()) {
            this.owner.onCarouselLoaded(dataObject);
            return;
        }
        // The offline toast depends only on the network state, not on the response status, so a
        // server failure while online shows no toast.
        if (!WhistleUtils.isNetworkAvailable(this.owner.activity)) {
            ToastUtils2.makeText(this.owner.activity.getString(R.string.network_Unavailable), Toast.LENGTH_SHORT).show();
        }
        carouselKey = CacheUtils.getString("key_main_gallery_list", "");
        // An empty cached string skips the banner update entirely, and the banner keeps whatever
        // it showed before.
        if (!TextUtils.isEmpty(carouselKey)) {
            carousel = WhistleUtils.gson.fromJson(carouselKey, GetCarouselGalleryResultBean.class);
            this.owner.bannerView.setBannerList(carousel.getCarousel_gallery());
            this.owner.bannerView.startLoop();
        }
    }
}
