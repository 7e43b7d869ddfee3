/*
 * When a previewed image is tapped, builds a BrowserImgPopup from the bitmap shown in the view,
 * tries to get the image and decode a QR code from it, then shows a full-window popup with three
 * buttons. With no image URL on the popup, the shown bitmap is decoded directly. Otherwise cached
 * bytes are decoded at once, or ImageLoader fetches the URL and ImageLoadingCallback takes over.
 */
package com.prirarix.whistle.module.album.view;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.CachedImage;
import com.prirarix.whistle.common.widget.PreviewImageView;
import com.prirarix.whistle.module.browser.view.BrowserImgPopup;
import com.prirarix.whistle.module.browser.view.ImageLoadingCallback;
import com.prirarix.whistle.module.browser.view.ScanMenuCancelListener;
import com.prirarix.whistle.module.browser.view.ScanMenuClearCacheListener;
import com.prirarix.whistle.module.browser.view.ScanMenuQrListener;

/**
 * 点击图片时显示图片弹出菜单
 */

final class ImagePopupClickListener implements PreviewImageView.OnImageClickListener

{

    ImagePopupClickListener(AlbumPreviewActivity.PreviewPagerAdapter holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
     // The tapped view must be an ImageView holding a BitmapDrawable, or the casts throw
     // ClassCastException.
     BitmapDrawable drawable = (BitmapDrawable) ((ImageView) view).getDrawable();
        BrowserImgPopup popup = new BrowserImgPopup(holder.activity,drawable.getBitmap());
        if(TextUtils.isEmpty(popup.imageUrl)) {
            popup.decodeQrCode(popup.bitmap);
        } else {
            CachedImage cached = CachedImage.get(popup.imageUrl);
            // On a cache miss, loading continues in ImageLoadingCallback and the popup below is
            // built without waiting for it.
            if(cached == null) {
                ImageLoader.getInstance().loadImage(popup.imageUrl,new ImageLoadingCallback(popup));
            } else {
                byte data[] = cached.data;popup.bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                // A null bitmap means the cached bytes could not be decoded; loadFailed is set and
                // no QR decoding is tried.
                if(popup.bitmap == null)
                {
                    popup.loadFailed = true;

                } else
                {
                    popup.decodeQrCode(popup.bitmap);
                }
                // BC_LOAD_FINISH is sent only on the cache-hit path, whether decoding worked or
                // not.
                BroadcastUtils.send("BC_LOAD_FINISH");
            }
        }
    View popupView = LayoutInflater.from(popup.activity).inflate(R.layout.popup_inner_browser_image, null);
             popup.anchorView = popupView.findViewById(R.id.ll_popup_image_qr_code);
            View saveBtn = popupView.findViewById(R.id.btn_popup_save_img);
             View qrBtn  = popupView.findViewById(R.id.btn_decode_qr_code);
             View cancelBtn  = popupView.findViewById(R.id.btn_popup_img_cancel);
        // The popup fills the window. The focusable flag passed here is
        // switched off on the next line.
        popup.popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
               popup.popupWindow.setFocusable(false);
            saveBtn.setOnClickListener(new ScanMenuCancelListener(popup));
             qrBtn.setOnClickListener(new ScanMenuQrListener(popup));
             cancelBtn.setOnClickListener(new ScanMenuClearCacheListener(popup));
            popup.popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);

    }

    private final AlbumPreviewActivity.PreviewPagerAdapter holder;
}
