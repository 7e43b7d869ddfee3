package com.prirarix.whistle.common.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.PlatformActionListener;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.utils.WhistleUtils;

/**
 * The full-screen share window of a notice over a blurred shot of the screen; its user lays it
 * out. A tap on it closes it; the QQ entry shares the notice's title and link (the one 复制链接
 * copies) to QQ.
 */
public class SharePopupWindow extends PopupWindow implements View.OnClickListener, PlatformActionListener {
    public final String TAG = "SharePopupWindow";
    public final Activity activity;
    final NoticeBean notice;
    public int statusBarHeight;
    public int screenWidth;
    public int screenHeight;
    public RelativeLayout rootView;
    public Bitmap screenshot;
    public Bitmap blurBitmap;

    public SharePopupWindow(Activity activity, NoticeBean notice) {
        super(activity);
        this.activity = activity;
        this.notice = notice;
    }

    public void initViews(View root) {
        root.findViewById(R.id.tv_qq).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.tv_qq) {
            WhistleUtils.shareToPlatform(activity, notice.getTitle(), WhistleUtils.getNoticeShareUrl(notice.getMsg_id()),
                    notice.getTitle(), null, null, this, "QQ");
        }
    }

    /** A share given up leaves nothing to undo: the window is already closed. */
    @Override
    public void onCancel(Object platform, int action) {
    }
}
