/*
 * Shows one app message in detail. loadMessage runs from both onCreate and onNewIntent. It
 * resolves the notice from the JSON extra, or from a msg_id query on a VIEW intent, and marks it
 * read in the user cache with broadcasts. It then fills the title, time and body as either rich
 * HTML in a WebView or plain linked text, and builds the image strip. It also registers the delete
 * receiver and requests the app detail. Page scripts talk back through setImagePaths and
 * openImage, and the More button opens showMoreMenu for the notice's app.
 */
package com.prirarix.whistle.module.appmsg.view;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.entity.NoticeContentBean;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.listener.OpenAppListener;
import com.prirarix.whistle.common.manager.MessageManager;
import com.prirarix.whistle.common.utils.AppLogger;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.CollectionUtils;
import com.prirarix.whistle.common.utils.CommonUtils;
import com.prirarix.whistle.common.utils.TextLinkUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;
import com.prirarix.whistle.module.album.view.AlbumPreviewActivity;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class AppMessageDetailActivity extends SwipeBackActivity {
    static final String TAG = AppMessageDetailActivity.class.getSimpleName();
    /**
     * The current notice, replaced on every loadMessage and reserialized when the page reports its
     * image list.
     */
    NoticeBean notice;
    AppBean appInfo;
    private TextView titleView;
    private TextView timeView;
    private TextView contentView;
    /**
     * The parsed msg_content; setImagePaths and openImage read and write it.
     */
    private NoticeContentBean contentBean;
    private List<String> imagePaths;
    private LinearLayout imageContainer;

    /**
     * Package-visible so that injectImageClickListener can run script in it.
     */
    WebView richWebView;

    /**
     * Registered in loadMessage and unregistered in onDestroy.
     */
    private BroadcastReceiver deleteReceiver = new MessageDeleteReceiver(this);

    static void showMoreMenu(AppMessageDetailActivity activity, View anchor) {
        View menuView = LayoutInflater.from(activity).inflate(R.layout.popup_app_message_detail_more, null);
        // The popup is focusable, and it is given a background drawable so that touches outside it
        // can dismiss it.
        PopupWindow popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        TextView enterAppView = (TextView) menuView.findViewById(R.id.enter_app);
        TextView historyView = (TextView) menuView.findViewById(R.id.goto_history);
        OpenAppListener openAppListener = new OpenAppListener(activity, activity.appInfo);
        enterAppView.setOnClickListener(new EnterAppClickListener(activity, popupWindow, openAppListener));
        historyView.setOnClickListener(new HistoryClickListener(activity, popupWindow));
        // showAsDropDown places the popup under the anchor, then shifts it right by the anchor's
        // width and down by a further anchor height.
        popupWindow.showAsDropDown(anchor, anchor.getWidth(), anchor.getHeight());
    }

    // Collects the image URLs of the rich content and makes each image open the preview
    static void injectImageClickListener(AppMessageDetailActivity activity) {
        // The script joins every img src with a trailing '#', such as a.png#b.png#, and passes
        // that string to setImagePaths; clicking an image calls openImage with its src. It depends
        // on the imageListener interface added in loadMessage.
        activity.richWebView.loadUrl("javascript:(function insertClick(){var objs = document.getElementsByTagName('img');var imageUrls = '';for(var i = 0; i < objs.length; i++){imageUrls = imageUrls + objs[i].src + '#';objs[i].onclick=function(){window.imageListener.openImage(this.src);}}window.imageListener.setImagePaths(imageUrls);})()");
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_app_message_detail);
        setIphoneTitle("消息详情");
        this.titleView = (TextView) findViewById(R.id.tv_title);
        this.timeView = (TextView) findViewById(R.id.tv_time);
        this.contentView = (TextView) findViewById(R.id.tv_content);
        this.richWebView = (WebView) findViewById(R.id.notice_rich_content);
        this.imageContainer = (LinearLayout) findViewById(R.id.ll_img_container);
        // The views must be looked up before loadMessage, which fills them.
        loadMessage();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes the new intent the one loadMessage reads, so a second message replaces
        // the one on screen.
        setIntent(intent);
        loadMessage();
    }

    private void loadMessage() {
        // The message extra holds JSON. When it yields no notice, a VIEW intent may instead carry
        // msg_id in its query, which is then looked up in the local user data.
        this.notice = WhistleUtils.gson.fromJson(getIntent().getStringExtra("message"), NoticeBean.class);
        if (this.notice == null && "android.intent.action.VIEW".equals(getIntent().getAction())) {
            String msgId = CommonUtils.getQueryParam(getIntent(), "msg_id");
            if (!TextUtils.isEmpty(msgId)) {
                this.notice = this.application.userDataManager.getNotice(msgId);
            }
        }
        if (this.notice != null) {
            // The notification to cancel is identified by the message id read as an int, with type
            // 2.
            this.application.statusBarManager.cancelNotification(Integer.parseInt(this.notice.getMsg_id()), 2);
        }
        // Without app info there is no title source and no menu target, so the screen shows a
        // toast and closes.
        if (this.notice == null || this.notice.getApp_info() == null) {
            showToast("消息格式不合法");
            finish();
            return;
        }
        // Mark the app message as read unless it already is
        MessageManager messageManager = this.application.userDataManager;
        String msgId = this.notice.getMsg_id();
        AppLogger.debug(MessageManager.TAG, "markReadAppMsg  msgId:" + msgId);
        Cursor cursor = null;
        try {
            cursor = messageManager.userCache.queryAppMessage(msgId);
            cursor.moveToNext();
            // If the message is already read, nothing is updated or broadcast.
            if (cursor.getInt(cursor.getColumnIndex("is_read")) == 1) {
                AppLogger.debug(MessageManager.TAG,
                        "markReadAppMessage  this message is alread readed, so no need to go next");
            } else {
                // Unread path: cancel the notification, store is_read as 1, broadcast the read id
                // and the refreshed app-message entry info, then notify observers.
                messageManager.application.statusBarManager.cancelNotification(Integer.parseInt(msgId), 2);
                ContentValues values = new ContentValues();
                values.put("is_read", Integer.valueOf(1));
                messageManager.userCache.updateAppMessage(msgId, values);
                BroadcastUtils.sendBroadcast("com.prirarix.whistle.notice_mark_read", msgId);
                BroadcastUtils.sendBroadcast("com.prirarix.whistle.notice_appmsg_entry_update",
                        messageManager.getAppEntryInfo());
                messageManager.notifyChange();
            }
        } catch (Exception e) {
            // Any failure while marking the message read is only logged, so the message is still
            // displayed. The finally block closes the cursor whenever one was obtained.
            AppLogger.debug(MessageManager.TAG, "markReadMessage   catch Exception : " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        this.appInfo = this.notice.getApp_info();
        setIphoneTitle(this.appInfo.getApp_name());
        this.titleView.setText(this.notice.getTitle());
        try {
            // msg_content is itself JSON. A rich message renders only its first rich_message
            // entry, with rich_style prepended as HTML; a plain one shows its first message entry
            // with links.
            this.contentBean = WhistleUtils.gson.fromJson(this.notice.getMsg_content(), NoticeContentBean.class);
            this.imagePaths = this.contentBean.getImg_path();
            if (this.contentBean.isRichMessage()) {
                this.contentView.setVisibility(View.GONE);
                this.richWebView.setVisibility(View.VISIBLE);
                String richMessage = this.contentBean.getRich_message().get(0);
                richMessage = this.contentBean.getRich_style() + richMessage;
                this.richWebView.setHorizontalScrollBarEnabled(false);
                this.richWebView.setVerticalScrollBarEnabled(false);
                this.richWebView.getSettings().setSupportZoom(false);
                this.richWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
                this.richWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                this.richWebView.getSettings().setLoadWithOverviewMode(false);
                this.richWebView.getSettings().setJavaScriptEnabled(true);
                // Exposes this activity to page scripts as imageListener; its annotated methods
                // setImagePaths and openImage are the ones called from the page.
                this.richWebView.addJavascriptInterface(this, "imageListener");
                this.richWebView.setBackgroundColor(0);
                this.richWebView.setWebViewClient(new RichWebViewClient(this));
                this.richWebView.setWebChromeClient(new RichChromeClient(this));
                // The HTML is loaded as data with a fixed base URL, so relative resources resolve
                // against that base.
                this.richWebView.loadDataWithBaseURL("http://www.app.example", richMessage, null, "UTF-8", null);
            } else {
                this.richWebView.setVisibility(View.GONE);
                this.contentView.setVisibility(View.VISIBLE);
                this.contentView.setText(TextLinkUtils.toLinkText(this.contentBean.getMessage().get(0)));
            }
        } catch (Exception e) {
            // If msg_content does not parse into this shape, or its lists are empty or null, the
            // raw msg_content is shown as linked text and no images are loaded.
            e.printStackTrace();
            this.richWebView.setVisibility(View.GONE);
            this.contentView.setVisibility(View.VISIBLE);
            this.contentView.setText(TextLinkUtils.toLinkText(this.notice.getMsg_content()));
            this.imagePaths = null;
        }
        this.contentView.setOnTouchListener(new ContentTouchListener(this));
        // send_time goes straight into Date, so it is read as epoch milliseconds.
        this.timeView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(this.notice.getSend_time())));
        // The image strip is built from img_path for both rich and plain content.
        if (CollectionUtils.isEmpty(this.imagePaths)) {
            this.imageContainer.setVisibility(View.GONE);
        } else {
            this.imageContainer.setVisibility(View.VISIBLE);
            loadImages();
        }
        // Listens for message deletion and app info change broadcasts.
        BroadcastUtils.registerReceiver(this.deleteReceiver, "com.prirarix.whistle.app_message_delete", "com.prirarix.whistle.app_info_changed");
        if (this.appInfo != null) {
            WhistleApi.getDefaultInstance().getAppDetail(this.appInfo.getApp_id(), "0", null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the receiver registered in loadMessage.
        BroadcastUtils.unregisterReceiver(this.deleteReceiver);
    }

    @Override
    protected View createLeftView() {
        return generateDefaultLeftView();
    }

    @Override
    protected View createRightView() {
        // The More button is hidden when the screen was opened with fromHistory set to true.
        boolean fromHistory = getIntent().getBooleanExtra("fromHistory", false);
        TextView generateTextRightView = generateTextRightView(R.string.more);
        generateTextRightView.setVisibility(fromHistory ? View.GONE : View.VISIBLE);
        generateTextRightView.setOnClickListener(new MoreClickListener(this));
        return generateTextRightView;
    }

    private void loadImages() {
        if (!CollectionUtils.isEmpty(this.imagePaths)) {
            // Old image views are removed first, because loadMessage can run again for a new
            // intent.
            this.imageContainer.removeAllViews();
            for (int i = 0; i < this.imagePaths.size(); i++) {
                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // LayoutParams margins are in pixels, so this is 12 px on every screen density.
                layoutParams.topMargin = 12;
                imageView.setLayoutParams(layoutParams);
                ImageLoaderUtils.displayImage(imageView, this.imagePaths.get(i), ImageLoaderUtils.defaultOptions, new ImageLoadCallback(this, imageView));
                // Each listener keeps its image's index i.
                imageView.setOnClickListener(new ImageClickListener(this, i));
                this.imageContainer.addView(imageView);
            }
        }
    }

    @JavascriptInterface
    public void setImagePaths(String joinedPaths) {
        // split drops the trailing empty piece, so a#b# gives [a, b]. The list replaces img_path,
        // and the notice content is reserialized so the preview screen receives it.
        if (!TextUtils.isEmpty(joinedPaths)) {
            List asList = Arrays.asList(joinedPaths.split("#"));
            this.contentBean.setImg_path(asList);
            this.notice.setMsg_content(WhistleUtils.gson.toJson(this.contentBean));
        }
    }

    @JavascriptInterface
    public void openImage(String imagePath) {
        Intent intent = new Intent();
        intent.setClass(this, AlbumPreviewActivity.class);
        intent.putExtra("previewType", AlbumPreviewActivity.PreviewType.NOTICEIMAGE.getValue());
        intent.putExtra("message", WhistleUtils.gson.toJson(this.notice));
        intent.putExtra("canSave", true);
        // indexOf finds the clicked src in img_path and returns -1 when it is absent.
        intent.putExtra("item", this.contentBean.getImg_path().indexOf(imagePath));
        startActivity(intent);
    }
}
