package com.prirarix.whistle.module.album.view;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.prirarix.whistle.common.base.ActivityPresenter;
import com.prirarix.whistle.common.base.ActivityView;
import com.prirarix.whistle.common.base.IphoneTitleBarActivity;
import com.prirarix.whistle.common.entity.LocalImageInfo;
import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.entity.NoticeContentBean;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;
import com.prirarix.whistle.common.widget.PreviewImageView;

import java.util.ArrayList;

/**
 * Pages through images: the ones picked in the album (LOCALALBUM), a notice's images ("message",
 * from "item"; "canSave" allows the long-press menu) or a list of urls ("imageList", from
 * "SHOW_ITEM"; "CAN_LONG_PRESSED" allows the menu). The menu saves the image or opens its QR code.
 */
public class AlbumPreviewActivity extends IphoneTitleBarActivity<ActivityView, ActivityPresenter<ActivityView>> {
    public enum PreviewType {
        LOCALALBUM(1), NOTICEIMAGE(2), GIFT_IMAGE(3);

        final int value;

        PreviewType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    final ArrayList<String> imageList = new ArrayList<>();
    boolean canLongPress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIphoneTitle("预览");
        int previewType = getIntent().getIntExtra("previewType", PreviewType.GIFT_IMAGE.value);
        int showItem;
        if (previewType == PreviewType.LOCALALBUM.value) {
            for (LocalImageInfo image : application.imagePickManager.selectedImages) {
                imageList.add(image.imagePath);
            }
            showItem = 0;
        } else if (previewType == PreviewType.NOTICEIMAGE.value) {
            NoticeBean notice = WhistleUtils.gson.fromJson(getIntent().getStringExtra("message"), NoticeBean.class);
            NoticeContentBean content = WhistleUtils.gson.fromJson(notice.getMsg_content(), NoticeContentBean.class);
            if (content != null && content.getImg_path() != null) {
                imageList.addAll(content.getImg_path());
            }
            showItem = getIntent().getIntExtra("item", 0);
            canLongPress = getIntent().getBooleanExtra("canSave", false);
        } else {
            ArrayList<String> urls = getIntent().getStringArrayListExtra("imageList");
            if (urls != null) {
                imageList.addAll(urls);
            }
            showItem = getIntent().getIntExtra("SHOW_ITEM", 0);
            canLongPress = getIntent().getBooleanExtra("CAN_LONG_PRESSED", false);
        }
        ViewPager pager = new ViewPager(this);
        setContentView(pager);
        pager.setAdapter(new PreviewPagerAdapter(this));
        pager.setCurrentItem(showItem);
    }

    @Override
    protected View createLeftView() {
        return generateDefaultLeftView();
    }

    static final class PreviewPagerAdapter extends PagerAdapter {
        final AlbumPreviewActivity activity;

        PreviewPagerAdapter(AlbumPreviewActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return activity.imageList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PreviewImageView imageView = new PreviewImageView(activity);
            String path = activity.imageList.get(position);
            ImageLoaderUtils.displayImage(imageView, path.contains("://") ? path : "file://" + path);
            if (activity.canLongPress) {
                imageView.imageClickListener = new ImagePopupClickListener(this);
            }
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
