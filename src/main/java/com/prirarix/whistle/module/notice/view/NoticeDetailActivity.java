/*
 * Shows one notice in full and lets the user act on it. loadNotice takes the notice from the
 * intent's JSON extra, or only its msg_id from a VIEW link, and prefers the locally cached copy.
 * It asks the server when that copy is missing or incomplete. Otherwise renderNotice fills the
 * header, the date/location row, plain or rich text, files, images and receipt options, then marks
 * the notice read and reports the read state. onScrollChanged slides the top panel with the scroll
 * direction. onActivityResult relays the notice to the users picked in SelectUserActivity.
 */
package com.prirarix.whistle.module.notice.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.entity.NoticeContentBean;
import com.prirarix.whistle.common.entity.NoticeFileInfo;
import com.prirarix.whistle.common.entity.ReceiptOptBean;
import com.prirarix.whistle.common.entity.ReceiverBean;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.feedback.FeedbackHelper;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.HttpTaskPool;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.http.MsgReadStateCallback;
import com.prirarix.whistle.common.http.MsgReadStateTypeToken;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.manager.NoticeCacheManager;
import com.prirarix.whistle.common.manager.MessageManager;
import com.prirarix.whistle.common.utils.AppLogger;
import com.prirarix.whistle.common.utils.BlurUtils;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.CollectionUtils;
import com.prirarix.whistle.common.utils.CommonUtils;
import com.prirarix.whistle.common.utils.DensityUtils;
import com.prirarix.whistle.common.utils.DensityUtils2;
import com.prirarix.whistle.common.utils.FileDownloader;
import com.prirarix.whistle.common.utils.EventReporter;
import com.prirarix.whistle.common.utils.FileUtils;
import com.prirarix.whistle.common.utils.TextLinkUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;
import com.prirarix.whistle.common.widget.CopyEditText;
import com.prirarix.whistle.common.widget.CustomHeadView;
import com.prirarix.whistle.common.widget.CustomScrollView;
import com.prirarix.whistle.common.widget.SharePopupWindow;
import com.prirarix.whistle.common.widget.ShareWindowCloseListener;
import com.prirarix.whistle.common.widget.ToastUtils2;
import com.prirarix.whistle.common.widget.WhistleLoadingView;
import com.prirarix.whistle.module.album.view.AlbumPreviewActivity;
import com.prirarix.whistle.module.contact.view.SelectUserActivity;
import com.prirarix.whistleui.StatusBarUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 消息详情
 */
public class NoticeDetailActivity extends SwipeBackActivity implements View.OnClickListener,
        CustomScrollView.OnScrollListener {

    /**
     * Header panel that onScrollChanged moves by translationY, which is either 0 or -36dp at rest.
     */
    private View topPanel;
    /**
     * Children are built by showReceiptOptions: one RadioButton per option, or alternating
     * RadioButton/EditText pairs when written info is enabled. restoreReceiptState depends on that
     * layout.
     */
    RadioGroup receiptOptionGroup;
    private View receiptPanel;
    private View receiptGuide;
    View contentPanel;
    View titlePanel;
    View dateReceiptPanel;
    /**
     * Shows the activity time down to the minute; renderNotice wraps contentBean.getTime() in a
     * java.sql.Date, so the value is read as epoch milliseconds.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private TextView dateView;
    TextView titleView;
    TextView contentView;// 纯文本
    WebView richContentView;// 富文本
    private TextView timeView;
    private TextView senderView;
    TextView locationView;
    TextView readCountView;

    View dateLocationItem;
    /**
     * Taken from contentBean in renderNotice, and only when the bean's list is non-null.
     */
    private List<String> imagePaths;
    private ViewGroup imageContainer;
    /**
     * Taken from contentBean's et_link list when it is non-null.
     */
    private List<String> linkList;
    Context context;
    CustomHeadView headView;
    CustomScrollView scrollView;

    List<String> receiptOpts = new ArrayList<String>();
    /**
     * Null while a link-opened notice has no cached copy; filled from the local store, the intent
     * JSON or, through the HTTP callback, the server.
     */
    NoticeBean notice ;
    PopupWindow popupWindow;
    private boolean isMine = false;
    /**
     * Set to true in loadNotice whenever the intent action is ACTION_VIEW.
     */
    boolean openedFromLink = false; // 消息是否粗偶从第三方客户端或者通知栏
    /**
     * relayHost, relayToken, receiverJson and receiverBean are filled in onActivityResult before a
     * relay request is sent.
     */
    private String relayHost;
    /**
     * Copied from application.canSendNotice in onCreate; decides whether the relay entry appears
     * in the more menu.
     */
    boolean relayEnabled = false;
    private String relayToken;
    private String receiverJson;
    private ReceiverBean receiverBean;
    /**
     * Dialog shown while a relay is sent; onActivityResult dismisses it itself only when no
     * request goes out.
     */
    Dialog loadingDialog;
    UserBean senderUser;
    /**
     * Raw notice JSON from the intent. setImagePaths rewrites it with the image URLs found in rich
     * content, and openImage passes it to the preview screen.
     */
    String messageJson;
    private List<NoticeFileInfo> fileList;
    private boolean fromCollectList = false;
    boolean hasDateOrLocation = false;
    String replyText = "";
    String defaultReceiptOpt = "0"; //默认回执
    NoticeContentBean contentBean;
    private TextView receiptButton;
    private TextView receiptTitleView;
    TextView receiptConfirmButton;
    private String msgId;

    /**
     * renderNotice sets this to 76 when the receipt guide is shown and 48 otherwise.
     */
    int receiptPanelHeight = 48;

    /**
     * Registered at the end of onCreate for the canceled and authority-changed actions, and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver receiptReceiver = new NoticeDetailReceiver(this);

    /**
     * Single-button tips dialog telling the user the notice is not addressed to them; its button
     * is handled by BackClickListener.
     */
    static void showNotBelongDialog(NoticeDetailActivity activity) {
        WhistleUtils.showSingleButtonDialog(activity, R.string.tips, R.string.tips_this_notice_not_belong_you, R.string.ok, false,
                new BackClickListener(activity));
    }

    /**
     * Same dialog style for a deleted notice, with CloseClickListener on the button.
     */
    static void showNoticeDeletedDialog(NoticeDetailActivity activity) {
        WhistleUtils.showSingleButtonDialog(activity, R.string.tips, R.string.notice_is_deleted, R.string.ok, false,
                new CloseClickListener(activity));
    }

    /**
     * 以当前界面的模糊截图为背景弹出分享窗口
     */
    static void showSharePopupWindow(NoticeDetailActivity activity) {
        // The share window is built for whatever notice the activity currently holds.
        NoticeBean sharedNotice = activity.notice;
        SharePopupWindow shareWindow = new SharePopupWindow(activity, sharedNotice);
        Rect rect = new Rect();
        // The visible display frame starts below the status bar, so rect.top gives the status bar
        // height.
        shareWindow.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        shareWindow.statusBarHeight = rect.top;
        DisplayMetrics metrics = new DisplayMetrics();
        // Full display size in pixels; the window is sized to cover the whole screen.
        shareWindow.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        shareWindow.screenWidth = metrics.widthPixels;
        shareWindow.screenHeight = metrics.heightPixels;
        shareWindow.setWidth(shareWindow.screenWidth);
        shareWindow.setHeight(shareWindow.screenHeight);
        View mainPanel = activity.getWindow().getDecorView();
        shareWindow.rootView = (RelativeLayout) LayoutInflater.from(shareWindow.activity)
                .inflate(R.layout.center_music_more_window, null);
        shareWindow.setContentView(shareWindow.rootView);
        ImageView closeView = (ImageView) shareWindow.rootView.findViewById(R.id.center_music_window_close);
        // The close icon sits under the R.id.tv_qq view, centered, with raw 200-pixel top and
        // bottom margins; these are not converted from dp.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = 200;
        params.addRule(RelativeLayout.BELOW, R.id.tv_qq);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params.topMargin = 200;
        closeView.setLayoutParams(params);
        closeView.setOnClickListener(new ShareWindowCloseListener(shareWindow));
        // Tapping the rl_dismiss area calls the share window's own click handling.
        shareWindow.rootView.findViewById(R.id.rl_dismiss).setOnClickListener(shareWindow);
        shareWindow.initViews(shareWindow.rootView);
        Resources resources = shareWindow.activity.getResources();
        Bitmap background;
        // A blurred bitmap the window already holds is reused instead of capturing the screen
        // again.
        if (shareWindow.blurBitmap != null) {
            background = shareWindow.blurBitmap;
        } else {
            long startTime = System.currentTimeMillis();
            View decorView = shareWindow.activity.getWindow().getDecorView();
            // The decor view's drawing cache is its rendered pixels, so the screenshot shows the
            // notice screen exactly as it looks now.
            decorView.setDrawingCacheEnabled(true);
            decorView.buildDrawingCache(true);
            shareWindow.screenshot = decorView.getDrawingCache();
            // 先缩小到 1/8 再模糊
            shareWindow.blurBitmap = Bitmap.createBitmap((int) (shareWindow.screenshot.getWidth() / 8.0F),
                    (int) (shareWindow.screenshot.getHeight() / 8.0F), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(shareWindow.blurBitmap);
            // Scaling the canvas by the same 1/8 lets the full-size screenshot be drawn into the
            // small bitmap in one call.
            canvas.scale(0.125F, 0.125F);
            Paint paint = new Paint();
            // Bitmap filtering smooths the downscale, so the small copy does not alias before it
            // is blurred.
            paint.setFlags(Paint.FILTER_BITMAP_FLAG);
            canvas.drawBitmap(shareWindow.screenshot, 0.0F, 0.0F, paint);
            shareWindow.blurBitmap = BlurUtils.blur(shareWindow.blurBitmap);
            AppLogger.info(shareWindow.TAG, "blur time is:" + (System.currentTimeMillis() - startTime));
            background = shareWindow.blurBitmap;
        }
        // The blurred (or reused) bitmap becomes the window background, giving the frosted look
        // behind the share options.
        shareWindow.setBackgroundDrawable(new BitmapDrawable(resources, background));
        shareWindow.setOutsideTouchable(true);
        shareWindow.setFocusable(true);
        // Anchored to the decor view at the bottom; the window already covers the full screen, so
        // it fills the display.
        shareWindow.showAtLocation(mainPanel, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Opens the user picker for relaying; request code 1001 is the one onActivityResult handles.
     */
    static void startSelectUser(NoticeDetailActivity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, SelectUserActivity.class);
        intent.putExtra("JUMP_TO_SELECT_USER", 1);
        intent.putExtra("msg_id", activity.notice.getMsg_id());
        activity.startActivityForResult(intent, 1001);
    }

    /**
     * jumpType tells DownloadFileActivity what to do after downloading: FileOpenClickListener
     * passes 1 and FileViewClickListener passes 0.
     */
    static void startDownloadFile(NoticeDetailActivity activity, NoticeFileInfo fileInfo, int jumpType) {
        Intent intent = new Intent(activity, DownloadFileActivity.class);
        intent.putExtra("file", WhistleUtils.gson.toJson(fileInfo));
        intent.putExtra("MSG_ID", activity.notice.getMsg_id());
        intent.putExtra("JUMP_TO_DOWNLOAD_FILE", jumpType);
        activity.startActivity(intent);
    }

    /**
     * Passes true so that a reload attempted without network shows the network-unavailable toast.
     */
    static void reloadNotice(NoticeDetailActivity activity) {
        activity.loadNotice(true);
    }

    /**
     * 根据标题行数调整头像和标题的布局
     */
    static void adjustTitleLayout(NoticeDetailActivity activity) {
        // Titles of more than two lines get a wrapping height with 16dp/20dp vertical padding and
        // an 18dp top margin on the avatar. Shorter titles get a fixed 84dp row with the title and
        // avatar centered vertically.
        LinearLayout.LayoutParams headParams = (LinearLayout.LayoutParams) activity.headView.getLayoutParams();
        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) activity.titleView.getLayoutParams();
        if (activity.titleView.getLineCount() > 2) {
            headParams.setMargins(DensityUtils.dip2px(activity.context, 16),
                    DensityUtils.dip2px(activity.context, 18),
                    DensityUtils.dip2px(activity.context, 16), 0);
            titleParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            activity.titleView.setPadding(0, DensityUtils.dip2px(activity.context, 16), 0,
                    DensityUtils.dip2px(activity.context, 20));
        } else {
            headParams.setMargins(DensityUtils.dip2px(activity.context, 16), 0,
                    DensityUtils.dip2px(activity.context, 16), 0);
            headParams.gravity = Gravity.CENTER_VERTICAL;
            titleParams.height = DensityUtils.dip2px(activity.context, 84);
            activity.titleView.setGravity(Gravity.CENTER_VERTICAL);
        }
        activity.titleView.setLayoutParams(titleParams);
        activity.headView.setLayoutParams(headParams);
        // After the new params take effect, PaddingLayoutListener runs on the next global layout
        // of the title panel.
        activity.titlePanel.getViewTreeObserver().addOnGlobalLayoutListener(new PaddingLayoutListener(activity));
    }

    /**
     * 给富文本中的图片注入点击事件，并回传所有图片地址
     */
    static void injectImageClickListener(NoticeDetailActivity activity) {
        // Script run inside the page: it gathers each img src into one string with '#' after each
        // URL and makes each image call openImage with its own src. It then hands the string to
        // setImagePaths. Two images a and b give "a#b#", which setImagePaths splits into [a, b]
        // because split drops the trailing empty piece.
        activity.richContentView.loadUrl("javascript:(function insertClick(){var objs = document.getElementsByTagName('img');var imageUrls = '';for(var i = 0; i < objs.length; i++){imageUrls = imageUrls + objs[i].src + '#';objs[i].onclick=function(){window.imageListener.openImage(this.src);}}window.imageListener.setImagePaths(imageUrls);})()");
    }

    /**
     * Setup order matters: views are found and listeners attached before loadNotice, because
     * rendering writes into those views. Any exception while setting up shows a format-error toast
     * and finishes the activity before the event report and receiver registration below.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_detail);
        StatusBarUtils.setTranslucentStatus(this, false);
        setIphoneTitle("");
        getIphoneTitleView().setVisibility(View.GONE);
        // Read once here; the more-menu popup consults this flag each time it opens.
        relayEnabled = application.canSendNotice;
        try {
            context = this;
            headView = (CustomHeadView) findViewById(R.id.head);
            dateLocationItem = findViewById(R.id.item_date_location);
            dateView = (TextView) findViewById(R.id.tv_notice_detail_date);
            locationView = (TextView) findViewById(R.id.tv_notice_detail_location);
            titleView = (TextView) findViewById(R.id.tv_notice_title);
            timeView = (TextView) findViewById(R.id.notice_time);
            contentView = (TextView) findViewById(R.id.notice_content);
            richContentView = (WebView) findViewById(R.id.notice_rich_content);
            senderView = (TextView) findViewById(R.id.notice_sender);
            receiptButton  = (TextView) findViewById(R.id.btn_receipt);
            receiptTitleView = (TextView) findViewById(R.id.receipt_title);
            receiptConfirmButton = (TextView) findViewById(R.id.btn_receipt_confirm);
            readCountView = (TextView) findViewById(R.id.notice_read_times);
            imageContainer = (ViewGroup) findViewById(R.id.show_img_container);
            findViewById(R.id.tv_notice_detail_back).setOnClickListener(this);
            findViewById(R.id.btn_notice_detail_add_calendar).setOnClickListener(this);
            topPanel = findViewById(R.id.top_panel);
            receiptOptionGroup = (RadioGroup)findViewById(R.id.rg_receipt_panel);
            receiptPanel = findViewById(R.id.receipt_panel);
            receiptGuide = findViewById(R.id.receipt_guide);
            contentPanel = findViewById(R.id.content_panel);
            contentPanel.setOnClickListener(this);
            titlePanel = findViewById(R.id.my_title_panel);
            dateReceiptPanel = findViewById(R.id.btn_date_receipt_panel);
            scrollView = (CustomScrollView) findViewById(R.id.scroll_view);
            // Routes scroll changes to onScrollChanged for the sliding top panel.
            scrollView.scrollListener = this;
            // The same listener object is removed in onNewIntent, so the field must keep the
            // reference.
            scrollView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            scrollView.setOnTouchListener(new NoticeTouchListener(this));
            findViewById(R.id.title_right_panel).setOnClickListener(this);
            receiptGuide.setOnClickListener(this);
            setLoadingViewListener(new LoadingRetryListener(this));
            // false: the first load does not toast when offline, it only shows the loading view's
            // error state.
            loadNotice(false);
            bindHeadClick();
        }catch (Exception e) {
            e.printStackTrace();
            ToastUtils2.makeText(this, R.string.notice_detail_format_error,
                    Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        EventReporter.countEventWithParams(this, "010", EventReporter.domainParams());
        BroadcastUtils.registerReceiver(receiptReceiver,
                "com.prirarix.whistle.action_notice_is_canceled",
                "com.prirarix.whistle.action_notice_authority_changed");
    }


    @Override
    public void setStatusBar() {
        // From API 23 the color is painted on the top view; older versions use StatusBarUtils with
        // the theme color and the constant 178.
        if (Build.VERSION.SDK_INT >= 23) {
            getToppestView().setBackgroundColor(getResources().getColor(R.color.app_theme_color));
        } else {
            StatusBarUtils.setStatusBarColor(
                    this,
                    getResources().getColor(R.color.app_theme_color),
                    178);
        }
    }

    @Override
    protected void beforeSetContentView() {
        // Runs before the layout is set, per the base class hook's name.
        smoothSwitchScreen();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadcastUtils.unregisterReceiver(receiptReceiver);
    }

    /**
     * setIntent must come first because loadNotice reads getIntent(). The image container is
     * emptied because showImages only appends views. Errors are handled as in onCreate.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        try {
            imageContainer.removeAllViews();
            loadNotice(false);
            bindHeadClick();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils2.makeText(this, R.string.notice_detail_format_error,
                    Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        EventReporter.countEventWithParams(this, "010", EventReporter.domainParams());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // The scroll layout listener is not needed for a reused activity; the older removal
            // method is used below API 16, where the newer one does not exist.
            scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        } else {
            scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        }
    }

    @Override
    protected android.view.View createLeftView() {
        return generateDefaultLeftView();
    }

    @Override
    public void setLoadingViewListener(WhistleLoadingView.LoadingViewListener listener) {
        super.setLoadingViewListener(listener);
    }

    /**
     * Works out msgId and a starting notice, then either renders at once or asks the server;
     * parseTransport only decides whether a missing network is also reported by toast.
     */
    private void loadNotice(boolean parseTransport) {
        Intent intent = getIntent();
        // A VIEW link carries only msg_id as a query parameter, so any notice object left from an
        // earlier intent is cleared.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            msgId = CommonUtils.getQueryParam(intent, "msg_id");
            notice = null;
            openedFromLink = true;
        } else {
            messageJson = intent.getStringExtra("message");
            // Intent-launched paths expect a "message" extra holding the full NoticeBean JSON;
            // msgId comes from it.
            notice = WhistleUtils.gson.fromJson(messageJson, NoticeBean.class);
            msgId = notice.getMsg_id();
        }
        // Broadcasts the msg_id with the cancel-notification action.
        Intent cancelNotificationIntent = new Intent();
        cancelNotificationIntent.putExtra("msg_id", msgId);
        cancelNotificationIntent.setAction("com.prirarix.whistle.cancel_notification");
        sendBroadcast(cancelNotificationIntent);
        isMine = getIntent().getBooleanExtra("isMine", false);// 是不是我发送的通知
        // A locally stored notice for this msgId replaces the one from the intent.
        if (application.userDataManager.getNotice(msgId) != null) {
            notice = application.userDataManager.getNotice(msgId);
        }
        // A server fetch is needed when there is no notice or no content, when a receipt notice's
        // is_receipted_flag is anything other than 2, or when is_receipt is -1.
        if (notice == null || notice.getMsg_content() == null || (notice.isReceipt() && notice.getIs_receipted_flag() != 2) || notice.getIs_receipt() == -1) {
            if (WhistleUtils.isNetworkAvailable(this)) {
                // NoticeDetailHttpCallback receives the server's notice, with "消息详情获取失败" as its
                // error text.
                LoadingResponseCallback callback = new NoticeDetailHttpCallback(this, actLoadingView);
                callback.errorMessage = "消息详情获取失败";
                WhistleApi.getDefaultInstance().getMsgInfo(application.getSignedInUserId(), msgId, callback);
            } else {
                // Offline: the title bar is made visible and the loading view goes to state 4
                // instead of rendering.
                getIphoneTitleView().setVisibility(View.VISIBLE);
                if (parseTransport) {
                    showToast(R.string.network_Unavailable);
                }
                setLoadingViewState(4);
            }
        } else {
            renderNotice();
        }
    }

    /**
     * Fills the whole screen from notice. Order: receipt UI, content parsing, marking as read,
     * header, date and location, title, body, signature, files, images, read count, then the
     * read-state request.
     */
    final void renderNotice() {
        if (notice.isMark()) { //是否是Mark型反馈
            // Mark-type notices get no receipt button; the feedback helper is told it needs a
            // restart.
            application.feedbackHelper.needsRestart();
            receiptButton.setVisibility(View.GONE);
        } else if (notice.isReceipt()) {
            // 通知回执

            final UserBean currentUser = WhistleApplication.getInstance().getCurrentUser();
            FeedbackHelper.isSupported();

            if(!notice.isReceipt()){
                receiptPanel.setVisibility(View.GONE);
            }else{
                // Receipt options come from the notice's receipt_opt_json; a null result or an
                // empty option list means there is nothing to answer.
                final ReceiptOptBean receiptOption = WhistleUtils.gson.fromJson(notice.getReceipt_opt_json(), ReceiptOptBean.class);
                if(receiptOption == null || CollectionUtils.isEmpty(receiptOption.getReceipt_opt_ary())){
                    //回执选项为空 不需要回执
                    receiptGuide.setVisibility(View.GONE);
                    receiptPanelHeight = 48;
                    receiptPanel.setVisibility(View.GONE);
                }else{
                    // Only receivers see the guide that scrolls down to the options, which makes
                    // the panel height 76 rather than 48.
                    if(notice.isReceipt() && !isMine) {
                        receiptGuide.setVisibility(View.VISIBLE);
                        receiptPanelHeight = 76;
                    } else {
                        receiptGuide.setVisibility(View.GONE);
                        receiptPanelHeight = 48;
                    }
                    receiptPanel.setVisibility(View.VISIBLE);
                    if(!TextUtils.isEmpty(receiptOption.getReceipt_title())){
                        receiptTitleView.setVisibility(View.VISIBLE);
                        receiptTitleView.setText(receiptOption.getReceipt_title());
                    }
                    else{
                        receiptTitleView.setVisibility(View.GONE);
                    }
                    receiptOpts = receiptOption.getReceipt_opt_ary();

                    if(!CollectionUtils.isEmpty(receiptOpts)) {
                        // hasWrittenInfo from wInfoOpened() adds a note field after each option.
                        showReceiptOptions(receiptOpts, receiptOption.wInfoOpened());
                    }
                    if(notice.isReceipted()) {          //已回执
                        if(isMine) {
                            receiptConfirmButton.setVisibility(View.GONE);
                        } else {
                            receiptConfirmButton.setText("已提交");
                            receiptConfirmButton.setEnabled(false);
                        }
                        // receipt_opt holds the chosen option index as text, and receipt_opt_info
                        // holds the note.
                        String receiptOptStr = notice.getReceipt_opt();
                        String wInfo = notice.getReceipt_opt_info();
                        int receiptOpt = 0;
                        try {
                            // An unparsable value is logged and falls back to option 0, so "2"
                            // restores the third option and "abc" restores the first.
                            receiptOpt = Integer.parseInt(receiptOptStr);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        restoreReceiptState(receiptOpt, wInfo, receiptOption.wInfoOpened());
                    } else {
                        if(isMine) {    //我发的通知， 不可回执
                            // The sender sees the options but cannot answer, so every child of the
                            // group is disabled.
                            receiptConfirmButton.setVisibility(View.GONE);
                            receiptGuide.setVisibility(View.GONE);
                            receiptPanelHeight = 48;
                            for(int i = 0; i < receiptOptionGroup.getChildCount(); i++)
                                receiptOptionGroup.getChildAt(i).setEnabled(false);
                        } else {
                            // Receivers who have not answered get listeners for picking an option
                            // and for submitting it with the current user.
                            receiptOptionGroup.setOnCheckedChangeListener(new ReceiptOptCheckedListener(this, receiptOption));
                            receiptConfirmButton.setOnClickListener(new SubmitReceiptClickListener(this, currentUser, receiptOption));
                        }
                    }
                }
            }
        }
        getIphoneTitleView().setVisibility(View.GONE);
        // Everything below (text, time, files, images) is read from this bean, which is parsed
        // from the notice's msg_content JSON.
        contentBean = WhistleUtils.gson.fromJson(notice.getMsg_content(), NoticeContentBean.class);

        // 标记为已读
        MessageManager userDataManager = application.userDataManager;
        AppLogger.debug(MessageManager.TAG, "markReadNotice  msgId:" + msgId);
        Cursor cursor = null;
        try {
            // The local notice row is read to check is_read. An empty cursor or a missing column
            // throws, and the catch below logs it and moves on.
            cursor = userDataManager.userCache.queryNotice(msgId);
            cursor.moveToNext();
            if (cursor.getInt(cursor.getColumnIndex("is_read")) == 1) {
                AppLogger.debug(MessageManager.TAG,
                        "markReadMessage  this message is alread readed, so no need to go next");
            } else {
                // On first reading the row is set to is_read = 1, a notice_mark_read broadcast
                // carries msgId and observers of the data manager are notified; already-read
                // notices skip all three.
                ContentValues values = new ContentValues();
                values.put("is_read", Integer.valueOf(1));
                userDataManager.userCache.updateNotice(msgId, values);
                BroadcastUtils.sendBroadcast("com.prirarix.whistle.notice_mark_read", msgId);
                userDataManager.notifyChange();
            }
        } catch (Exception e) {
            AppLogger.debug(MessageManager.TAG, "markReadMessage   catch Exception : " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                // The cursor is closed on every path, including after an exception.
                cursor.close();
            }
        }

        // 添加图片和文件信息

        if(contentBean.getImg_path() != null) {
            imagePaths = contentBean.getImg_path();
        }
        if (contentBean.getEt_link() != null) {
            linkList = contentBean.getEt_link();
        }

        // Authoritative notices show the configured system icon with the school badge instead of
        // the sender, and the avatar is disabled.
        if (notice.isAuthoritative()) { // 认证通知，使用直辖系统的logo
            headView.setEnabled(false);
            String url = application.cloudConfig.getIcon_url();
            if (!TextUtils.isEmpty(url)) {
                headView.badgeIcon.setVisibility(View.GONE);
                headView.nameText.setText("");
                ImageLoaderUtils.displayImage(!TextUtils.isEmpty(url) && !url.contains("://")
                        ? ImageDownloader.Scheme.FILE.wrap(url) : url, headView.headImage, headView.displayOptions, null);
            } else {
                headView.setHead(R.drawable.app_def);
            }
            // After either icon branch the badge ends up visible with the school icon.
            headView.badgeIcon.setVisibility(View.VISIBLE);
            headView.badgeIcon.setImageResource(R.drawable.icon_school_v);
        } else {
            headView.setEnabled(true);
            // With no user_info on the notice, the avatar keeps whatever it showed before and
            // senderUser is not changed.
            if (notice.getUser_info() != null) {
                senderUser = notice.getUser_info();
                headView.setUser(senderUser);
            }
        }

        // 设置活动时间和地点
        long actTime = contentBean.getTime();
        String actLocation = contentBean.getLocation();
        // A time of 0 means no activity time and hides the date text.
        if (actTime == 0L) {
            dateView.setVisibility(View.GONE);
        } else {
            String date = dateFormat.format(new Date(actTime));
            dateView.setText(date);
        }

        if (TextUtils.isEmpty(actLocation)) {
            locationView.setVisibility(View.GONE);
        } else {
            // The location text is filled in 300 ms later by LocationTextRunnable on the main
            // handler.
            application.mainHandler.postDelayed(new LocationTextRunnable(this), 300L);
        }

        // The whole date/location row is hidden only when both the time and the location are
        // absent; hasDateOrLocation records the outcome.
        if (actTime == 0L && TextUtils.isEmpty(actLocation)) {
            dateLocationItem.setVisibility(View.GONE);
            hasDateOrLocation = false;
        } else {
            dateLocationItem.setVisibility(View.VISIBLE);
            hasDateOrLocation = true;
        }

        String title = notice.getTitle();
        // An empty title falls back to the literal "通知".
        if (TextUtils.isEmpty(title)) {
            title = "通知";
        }
        titleView.setText(title);

        // Listens for the title panel's next layout pass, when the final line count of the title
        // is known.
        titlePanel.getViewTreeObserver().addOnGlobalLayoutListener(new DelayedLayoutListener(this));
        // Rich notices render only the first rich_message entry, with rich_style prepended, in the
        // WebView. JavaScript is enabled and this activity is exposed as "imageListener" so the
        // injected script can call setImagePaths and openImage.
        if(contentBean.isRichMessage()) { // 加载富文本 Message
            contentView.setVisibility(View.GONE);
            richContentView.setVisibility(View.VISIBLE);
            String richMessage = contentBean.getRich_message().get(0);
            String richStyle = contentBean.getRich_style();
            richContentView.setHorizontalScrollBarEnabled(false);//水平不显示小方块
            richContentView.setVerticalScrollBarEnabled(false); //垂直不显示小方块
            richContentView.getSettings().setSupportZoom(false); //禁止缩放
            richContentView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
            richContentView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            richContentView.getSettings().setLoadWithOverviewMode(false);
            richContentView.getSettings().setJavaScriptEnabled(true);
            richContentView.addJavascriptInterface(this, "imageListener");
            richContentView.setWebViewClient(new NoticeWebViewClient(this));
            richContentView.setWebChromeClient(new NoticeWebChromeClient(this));
            // Content is loaded from a string against a fixed base URL, so relative links in the
            // HTML resolve against that host.
            richContentView.loadDataWithBaseURL("http://www.campus-notice.example", richStyle + richMessage, null, "UTF-8", null);
        } else { // 加载纯文本 Message
            contentView.setVisibility(View.VISIBLE);
            richContentView.setVisibility(View.GONE);

            String content = contentBean.getMessage()
                    .get(0);
            // Bodies over 1000 characters are set 300 ms later through NoticeDetailTitleSetter;
            // shorter ones are converted to linked text right away.
            if(content.length()>1000){
               application.mainHandler.postDelayed(new NoticeDetailTitleSetter(this, content), 300L);
            } else {
                contentView.setText(TextLinkUtils.toLinkText(content));
            }
            // NoticeLinkTouchListener handles touches on the plain-text body.
            contentView.setOnTouchListener(new NoticeLinkTouchListener(this));
        }

        // 设置落款时间
        if (contentBean.getSignatureTime() == null
                || contentBean.getSignatureTime().isEmpty()) {
            timeView.setVisibility(View.GONE);
        } else {
            timeView.setText(contentBean.getSignatureTime());
        }

        // 设置落款人
        if (contentBean.getSignature() == null
                || contentBean.getSignature().isEmpty()) {
            senderView.setVisibility(View.GONE);
        } else {
            senderView.setText(contentBean.getSignature());
        }

        // 展示文件
        fileList = contentBean.getFile();
        // The layout holds five fixed file slots, which showFiles fills by index.
        if (fileList.size() > 0) {
            findViewById(R.id.notice_file).setVisibility(View.VISIBLE);
            showFiles();
        } else {
            findViewById(R.id.notice_file).setVisibility(View.GONE);
        }

        // 展示图片
        if (imagePaths.size() > 0) {
            imageContainer.setVisibility(View.VISIBLE);
            showImages();
        } else {
            imageContainer.setVisibility(View.GONE);
        }
        // The read count shown comes from the local data manager, formatted into the read_count
        // string.
        readCountView.setText(application.getString(R.string.read_count, Integer.valueOf(application.userDataManager.getReadCount(msgId))));
        fromCollectList = getIntent().getBooleanExtra("from_collect_list", false);
        // Reports the read state to the server: a GET to setMsgReadState with msg_id, as task
        // 100016. ReadCountCallback receives the result through MsgReadStateCallback.
        WhistleApi api = WhistleApi.getInstance(this);
        final String getNoticeListId = notice.getMsg_id();
        ReadCountCallback readStateCallback = new ReadCountCallback(this);
        MsgReadStateCallback requestCallback = new MsgReadStateCallback(api, getNoticeListId, readStateCallback);
        HashMap<String, String> params = new HashMap<>();
        params.put("msg_id", getNoticeListId);
        Type type = new MsgReadStateTypeToken(api).getType();
        HttpTaskPool.execute(new HttpTask(100016, "m=orginfo&a=setMsgReadState", params, requestCallback, type,
                HttpRequest.HttpMethod.GET));

    }

    /**
     * 加载文件的view
     */
    private void showFiles() {
        // Index i maps to slot i: 0 to notice_detail_file1 and so on up to 4 to
        // notice_detail_file5. Each slot gets the type icon, the name, the formatted size and a
        // click listener bound to that file.
        for (int i = 0; i < fileList.size(); i++) {
            View view = null;
            switch (i) {
                case 0:
                    view = findViewById(R.id.notice_detail_file1);
                    break;
                case 1:
                    view = findViewById(R.id.notice_detail_file2);
                    break;
                case 2:
                    view = findViewById(R.id.notice_detail_file3);
                    break;
                case 3:
                    view = findViewById(R.id.notice_detail_file4);
                    break;
                case 4:
                    view = findViewById(R.id.notice_detail_file5);
                    break;
            }
            ImageView iconView = (ImageView) view.findViewById(R.id.file_image);
            NoticeFileInfo file = fileList.get(i);
            iconView.setImageResource(FileUtils.getFileIcon(file.getType()));
            TextView name = (TextView) view.findViewById(R.id.file_name);
            name.setText(file.getName());
            TextView size = (TextView) view.findViewById(R.id.file_size);
            size.setText(FileUtils.formatFileSize(file.getSize()));
            view.setOnClickListener(new NoticeFileClickListener(this, file));
        }
    }

    /**
     * 头像点击事件
     */
    private void bindHeadClick() {
        // NoticeShareClickListener handles taps on the avatar.
        headView.setOnClickListener(new NoticeShareClickListener(this));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the user picker started by startSelectUser with code 1001; a canceled pick does
        // nothing.
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {

                NoticeCacheManager manager = application.getNoticeCacheManager();
                // A relay token (generateCode(110)) and the channel id are taken. The selection's
                // receiver JSON is read before clearSelection empties it.
                relayToken = manager.generateCode(110);
                relayHost = NoticeCacheManager.getChannelId();
                receiverJson = manager.getReceiverJson();
                manager.clearSelection();
                receiverBean = WhistleUtils.gson.fromJson(receiverJson,
                        ReceiverBean.class);
                loadingDialog = WhistleUtils.showLoadingDialog(this, getString(R.string.msg_is_relaying), Boolean.valueOf(false));
                // A request goes out only if the selection has at least one of custom, org or user
                // receivers; otherwise the dialog is dismissed at once.
                if (receiverBean.getCustom() != null || receiverBean.getOrg() != null || receiverBean.getUser() != null) {
                    try {
                        UserBean userBean = WhistleApplication.getInstance()
                                .getCurrentUser();
                        String userId = userBean.getUser_id();
                        String content = notice.getMsg_content();
                        String title = notice.getTitle();
                        // A title equal to the default notice string is replaced with the first
                        // line of the plain message, trimmed.
                        if (title.equals(context.getString(R.string.notice))) {
                            title = contentBean.getMessage().get(0).trim();
                        }
                        title = context.getString(R.string.notice_specific) + title;
                        // Titles longer than 90 characters after the prefix are cut to 90 and
                        // "..." is added, so a 120-character title becomes 93 characters.
                        if (title.length() > 90)
                            title = title.substring(0, 90) + "...";
                        // The send time is in seconds, not milliseconds.
                        long time = System.currentTimeMillis() / 1000;
                        String opt = notice.getReceipt_opt_json();
                        LoadingResponseCallback callback = new NoticeRelayHttpCallback(NoticeDetailActivity.this);
                        callback.setErrorMessage(R.string.notice_relay_failed);
                        // Content, original title and receipt options are URL-encoded; the
                        // notice's is_receipt value and relayHost are sent unchanged.
                        WhistleApi.getInstance(getApplication()).sendAuthMsgInfo(
                                userId,
                                title,
                                URLEncoder.encode(content),
                                URLEncoder.encode(notice.getTitle()),
                                Long.toString(time),
                                "1",
                                relayToken,
                                receiverJson,
                                "0", String.valueOf(notice.getIs_receipt()),URLEncoder.encode(opt), relayHost, callback);
                        // Returns with the loading dialog still showing; NoticeRelayHttpCallback
                        // gets the outcome of the request.
                        return;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        showToast(R.string.notice_relay_failed);
                    }
                }
                // Reached when no receivers were selected or building the request threw; either
                // way the dialog is closed here.
                loadingDialog.dismiss();

            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_notice_detail_back:
                finish();
                break;

            case R.id.btn_notice_detail_add_calendar: {
                Intent intent = new Intent(this, AddAgendaActivity.class);
                // The calendar screen gets the full notice JSON plus its msg_id.
                intent.putExtra("INTENT_MSG_CONTENT", WhistleUtils.gson.toJson(notice));
                intent.putExtra("msg_id", notice.getMsg_id());
                startActivity(intent);
                break;
            }
            case R.id.title_right_panel:{
                // Builds the "more" menu popup from scratch on each tap, sized to match the
                // parent, with options for collect, share, relay and copy link.
                final View titlePanel = findViewById(R.id.title_panel);
                View popupContent = LayoutInflater.from(context).inflate(R.layout.popup_notice_detail_more, null, false);
                PopupWindow morePopupWindow = new PopupWindow(popupContent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                TextView tvRelay = (TextView) popupContent.findViewById(R.id.relay);
                View collectPanel = popupContent.findViewById(R.id.collect_panel);
                View maskPanel = popupContent.findViewById(R.id.ppanel2);
                View share = popupContent.findViewById(R.id.share_panel);
                View relayPanel = popupContent.findViewById(R.id.relay_panel);
                View copyShareLink = popupContent.findViewById(R.id.copy_url_panel);
                CheckBox collect = (CheckBox) popupContent.findViewById(R.id.collect);
                // Users cannot collect their own notices; for others the checkbox shows the
                // current collected state and the label to toggle it.
                if(isMine){
                    collect.setVisibility(View.GONE);
                    collectPanel.setVisibility(View.GONE);
                }else{
                    collect.setVisibility(View.VISIBLE);
                    collectPanel.setVisibility(View.VISIBLE);
                    collect.setChecked(notice.isCollected());
                    collect.setText(notice.isCollected() ? R.string.cancel_collect_notice : R.string.collect_notice);
                    collectPanel.setOnClickListener(new CollectToggleClickListener(this, collect, morePopupWindow));
                }
                // The share entry is wired to ClearCacheClickListener with this popup.
                share.setOnClickListener(new ClearCacheClickListener(this, morePopupWindow));
                // The relay entry appears only when relayEnabled is set, and
                // NetworkCheckClickListener checks the network before relaying.
                if(relayEnabled) {
                    tvRelay.setVisibility(View.VISIBLE);
                    relayPanel.setVisibility(View.VISIBLE);
                    relayPanel.setOnClickListener(new NetworkCheckClickListener(this, morePopupWindow));
                }else{
                    tvRelay.setVisibility(View.GONE);
                    relayPanel.setVisibility(View.GONE);
                }
                copyShareLink.setOnClickListener(new CopyMsgIdClickListener(this, morePopupWindow));
                morePopupWindow.setAnimationStyle(0);
                int popupContentHeight = 0;
                // Measuring with 0 specs (UNSPECIFIED) gives the mask's natural height. A negative
                // top margin of that height pulls it up, and the animator then slides ppanel3 by
                // its measured height.
                maskPanel.measure(0, 0);
                popupContentHeight = maskPanel.getMeasuredHeight();
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) maskPanel.getLayoutParams();
                params.topMargin = - popupContentHeight;
                final View panel = popupContent.findViewById(R.id.ppanel3);
                final int height = panel.getMeasuredHeight();
                ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
                animator.setDuration(200);
                animator.setInterpolator(new DecelerateInterpolator());
                animator.addUpdateListener(new TranslateAnimatorListener(this, panel, height));
                animator.start();
                maskPanel.setOnClickListener(new DismissClickListener(this, morePopupWindow));
                popupContent.measure(0, 0);
                // Above API 23 the popup is placed at an absolute offset of status bar height plus
                // 54dp. Older versions drop it below the title panel, offset by its height minus
                // the status bar and 14dp.
                if(Build.VERSION.SDK_INT > 23) {
                    morePopupWindow.showAtLocation(titlePanel, Gravity.NO_GRAVITY,0, DensityUtils2.getStatusBarHeight(this) + DensityUtils.dip2px(context, 54));
                } else {
                    morePopupWindow.showAsDropDown(titlePanel, 0, titlePanel.getHeight() - DensityUtils2.getStatusBarHeight(this) - DensityUtils.dip2px(context, 14));
                }
                break;
            }
            case R.id.receipt_guide:
                // The scroll to the receipt options is posted so it runs after pending layout
                // work.
                application.mainHandler.post(new ScrollToBottomRunnable(this));
                break;

        }
    }

    /**
     * Moves the top panel only after the scroll position has changed by more than 36dp since the
     * last reference point. Example at density 3 (36dp = 108px): lastScrollY 500 and scrollY 380
     * give dif 120 > 108, so the reference becomes 380. Because dif > 0, a panel at -108 animates
     * back to 0. Scrolling down by the same amount slides a panel at 0 up to -108.
     */
    @Override
    public final void onScrollChanged(int scrollY){

        // -1 means no scroll has been seen yet, so the first event becomes the reference and gives
        // dif 0.
        if (lastScrollY == -1) {
            lastScrollY = scrollY;
        }
        int dif = lastScrollY - scrollY;
        // At the very top the panel is always brought back into view, whether it is mid-animation
        // and scrolling up or fully slid out.
        if(scrollView.getScrollY() == 0) {
            if (isPanelInTransition()) {
                if (dif > 0 && dif >= DensityUtils.dip2px(this, -36)) {
                    hidePanel();
                }
            } else if (topPanel.getTranslationY() <= DensityUtils.dip2px(this, -36)) {
                hidePanel();
            }
        }

        if (Math.abs(dif) > DensityUtils.dip2px(this, 36)) {
            lastScrollY = scrollY;
            // No new animation starts while the panel sits between its two rest positions.
            if (isPanelInTransition()) {
                return;
            }
            if (dif > 0) {
                if (!isPanelHidden()) {
                    return;
                }
                hidePanel();
            } else {
                if (isPanelHidden()) {
                    return;
                }
                createSlideAnimator(true).start();
            }
        }
        AppLogger.debug("NoticeDetailActivity", "dif  : " + dif);
    }

    /**
     * Any negative translation counts as hidden, including positions still in motion.
     */
    private boolean isPanelHidden() {
        return topPanel.getTranslationY() < 0;
    }

    /**
     * True for any translation other than exactly 0 or exactly -36dp in pixels.
     */
    private boolean isPanelInTransition() {
        return topPanel.getTranslationY() != 0 && topPanel.getTranslationY() != DensityUtils.dip2px(this, -36);
    }

    /**
     * Animates translationY from -36dp back to 0, which brings the panel fully into view.
     */
    private void hidePanel() {
        createSlideAnimator(false).start();
    }

    /**
     * reset = true slides from 0 up to -36dp and false slides back from -36dp to 0; both take 300
     * ms.
     */
    private ObjectAnimator createSlideAnimator(boolean reset) {
        int from = DensityUtils.dip2px(this, -36);
        float startY = reset ? 0 : from;
        float endY = reset ? from : 0;
        return ObjectAnimator.ofFloat(topPanel, "translationY", startY, endY).setDuration(300);
    }

    /**
     * Scroll position at the last panel decision; -1 until the first scroll event.
     */
    private int lastScrollY = -1;

    /**
     * Attached to the scroll view in onCreate and removed in onNewIntent, so both calls must use
     * this same instance.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ScrollOffsetLayoutListener(this);

    int layoutOffsetTop = 0;
    int layoutOffsetBottom = 0;
    boolean layoutAdjusted = false;

    private void showImages() {

        // Appends one ImageView per path with a 12-pixel top margin; the container must be emptied
        // first, which onNewIntent does, or images repeat.
        for (int i = 0; i < imagePaths.size(); i++) {
            ImageView v = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = 12;
            v.setLayoutParams(params);
            // getImagePath maps the remote path to its local cache file; an existing file is shown
            // from disk and a missing one is downloaded to that location.
            String path = WhistleUtils.getImagePath(imagePaths.get(i));
            File file = new File(path);
            if (file.exists()) {
                v.setImageResource(R.drawable.notice_img_default);
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // Only the bounds are decoded, so the size is read without loading pixels.
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, opts);
                // The view is as wide as the screen minus 32dp, and the height keeps the aspect
                // ratio. Example: a 1080px screen at density 3 gives 1080 - 96 = 984; a 492x300
                // image has ratio 2 and becomes 984x600.
                int screenWidth = DensityUtils2.getScreenSize(this).x - DensityUtils.dip2px(this, 32);
                float ratio = screenWidth / (float) opts.outWidth;
                int height = (int) (opts.outHeight * ratio);
                v.getLayoutParams().width = screenWidth;
                v.getLayoutParams().height = height;
                v.setScaleType(ImageView.ScaleType.FIT_XY);
                // ImageLoader needs a URI, so plain file paths get the file scheme.
                if (!path.startsWith("file://")) {
                    path = ImageDownloader.Scheme.FILE.wrap(path);
                }
                ImageLoader.getInstance().displayImage(path, v, ImageLoaderUtils.noticeImageOptions);
            } else {
                // NoticeImageLoadCallback gets this view and the download result.
                FileDownloader.download(imagePaths.get(i), path, new NoticeImageLoadCallback(this, v), true);
            }
            // The index lets the click listener open this image at its position in the list.
            v.setOnClickListener(new NoticeImageClickListener(this, i));
            imageContainer.addView(v);
        }
    }

    /**
     * @param options 回执选项
     */
    final void showReceiptOptions(List<String> options, boolean hasWrittenInfo){
        // Builds the group from scratch, so calling this again does not keep old options.
        receiptOptionGroup.removeAllViews();
        for(String option: options) {
            RadioButton rb = new RadioButton(context);
            LinearLayout.LayoutParams rbParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 38));
            rb.setLayoutParams(rbParams);
            Drawable icon = context.getResources().getDrawable(R.drawable.selector_notice_receipt_rb_check_icon);
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            rb.setCompoundDrawables(icon, null, null, null);
            rb.setTextColor(context.getResources().getColorStateList(R.color.text_color_50));
            rb.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            rb.setPadding(2, 0, 0, 0);
            // An empty bitmap drawable removes the default radio circle; the selector drawn at the
            // left shows the checked state instead.
            rb.setButtonDrawable(new BitmapDrawable((Bitmap) null));
            rb.setCompoundDrawablePadding(DensityUtils.dip2px(context,8 ));
            rb.setIncludeFontPadding(false);
            rb.setText(option);
            receiptOptionGroup.addView(rb);
            // With written info, a hidden note field follows each button, giving children [rb0,
            // et0, rb1, et1, ...]. Every field shares the id et_receipt_winfo.
            if(hasWrittenInfo) {
                LinearLayout.LayoutParams etParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 34));
                EditText et = new CopyEditText(context);
                et.setLayoutParams(etParams);
                et.setBackgroundResource(R.drawable.bg_edit_text_with_one_line);
                et.setHint("请输入备注");
                et.setId(R.id.et_receipt_winfo);
                et.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                et.setTextColor(context.getResources().getColorStateList(R.color.text_color_66));
                et.setHintTextColor(context.getResources().getColorStateList(R.color.text_color_b2));
                // Notes are limited to 16 characters and pass through CommonUtils' name filter.
                et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16), CommonUtils.getNameFilter()});
                et.setText("");
                et.setImeOptions(EditorInfo.IME_ACTION_DONE);
                et.setInputType(InputType.TYPE_CLASS_TEXT);
                et.addTextChangedListener(new ContentTextWatcher(this));
                et.setVisibility(View.GONE);
                receiptOptionGroup.addView(et);
            }
        }
    }

    /**
     * 恢复已回执状态
     * @param receiptOpt 回执选项id
     * @param wInfo 备注
     */
    final void restoreReceiptState(int receiptOpt, String wInfo, boolean hasWrittenInfo){
        // The listener is removed first so that checking the saved option does not fire
        // ReceiptOptCheckedListener as if the user had picked it.
        receiptOptionGroup.setOnCheckedChangeListener(null);
        int count = receiptOptionGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            if (hasWrittenInfo) {
                // With note fields the buttons sit at even indices, so option k is child 2k and
                // its note is child 2k + 1. For example, receiptOpt 1 checks child 2 and shows
                // child 3 with the note, but only if the note is non-empty.
                if (i % 2 == 0) {
                    RadioButton rb = (RadioButton) receiptOptionGroup.getChildAt(i);
                    if (receiptOpt == i / 2) {
                        rb.setChecked(true);
                        if (!TextUtils.isEmpty(wInfo)) {
                            EditText et = (EditText) receiptOptionGroup.getChildAt(i + 1);
                            et.setVisibility(View.VISIBLE);
                            et.setText(wInfo);
                        }
                    }
                }
            } else {
                RadioButton radioButton = (RadioButton) receiptOptionGroup.getChildAt(i);
                // Without note fields the child index equals the option index.
                if (receiptOpt == i) {
                    radioButton.setChecked(true);
                }
            }
        }
        // Once restored, the group and each child are disabled so the answer cannot be changed.
        receiptOptionGroup.setEnabled(false);
        for (int i = 0; i < receiptOptionGroup.getChildCount(); i++) {
            receiptOptionGroup.getChildAt(i).setEnabled(false);
        }
    }

    /**
     * Called by the injected page script, through the JavaScript bridge rather than from the main
     * view code, with the '#'-joined image URLs. The split list replaces img_path on the shared
     * contentBean, and messageJson is rebuilt from it (from notice when no JSON was passed in), so
     * openImage and the preview screen see the same list.
     */
    @JavascriptInterface
    public void setImagePaths(String path) {
        if(!TextUtils.isEmpty(path)) {
            List<String> paths = Arrays.asList(path.split("#"));
            NoticeBean msg = WhistleUtils.gson.fromJson(messageJson != null ? messageJson : WhistleUtils.gson.toJson(notice), NoticeBean.class);
            contentBean.setImg_path(paths);
            msg.setMsg_content(WhistleUtils.gson.toJson(contentBean));
            messageJson = WhistleUtils.gson.toJson(msg);
        }
    }

    /**
     * Called from a tapped image in the WebView with its src. The preview opens at that URL's
     * index in img_path, which is -1 if setImagePaths never added it.
     */
    @JavascriptInterface
    public void openImage(final  String position){
        AppLogger.debug("NoticeDetailActivity", "open image is called and position is " + position);
        Intent intent = new Intent();
        intent.setClass(NoticeDetailActivity.this, AlbumPreviewActivity.class);
        intent.putExtra("previewType", AlbumPreviewActivity.PreviewType.NOTICEIMAGE.getValue());
        intent.putExtra("message",messageJson);
        intent.putExtra("canSave",true);
        intent.putExtra("item",contentBean.getImg_path().indexOf(position));
        startActivity(intent);
    }
    /**
     * Opens a notice file with a chosen app when a copy is already downloaded, otherwise starts
     * the download with jumpType 1. Either way it closes popupWindow and counts event "046".
     */
    final class FileOpenClickListener implements View.OnClickListener {
        private NoticeFileInfo fileInfo;

        public FileOpenClickListener(NoticeFileInfo fileInfo) {
            super();
            this.fileInfo = fileInfo;
        }

        @Override
        public final void onClick(final View v) {
            // The local name is the file name with the notice's msg_id inserted by insertSuffix,
            // so identically named files from different notices are kept apart in the download
            // folder.
            File file = new File(WhistleUtils.getDownloadDir() + File.separator + WhistleUtils.insertSuffix(fileInfo.getName(), notice.getMsg_id()));
            if (file.exists()) {
                FileUtils.openFileWith(NoticeDetailActivity.this, file);
            } else {
                startDownloadFile(NoticeDetailActivity.this, fileInfo, 1);
            }
            popupWindow.dismiss();
            EventReporter.countEventWithParams(NoticeDetailActivity.this, "046", EventReporter.domainParams());
        }

    }

    /**
     * Same lookup as FileOpenClickListener, but an existing file goes to FileUtils.openFile and a
     * missing one downloads with jumpType 0. It counts event "045".
     */
    final class FileViewClickListener implements View.OnClickListener {
        private NoticeFileInfo fileInfo;

        public FileViewClickListener(NoticeFileInfo fileInfo) {
            super();
            this.fileInfo = fileInfo;
        }

        @Override
        public final void onClick(final View v) {
            File file = new File(WhistleUtils.getDownloadDir() + File.separator + WhistleUtils.insertSuffix(fileInfo.getName(), notice.getMsg_id()));
            if (file.exists()) {
                FileUtils.openFile(NoticeDetailActivity.this, file);
            } else {
                startDownloadFile(NoticeDetailActivity.this, fileInfo, 0);
            }
            // popupWindow is the activity's shared field, so it must have been set before this
            // listener runs.
            popupWindow.dismiss();
            EventReporter.countEventWithParams(NoticeDetailActivity.this, "045", EventReporter.domainParams());

        }

    }
}
