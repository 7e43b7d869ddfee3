/*
 * Hosts a WebView-based in-app browser behind a title bar with a close button and a "more" menu.
 * onCreate validates the URL from the intent, configures the WebView (JavaScript, zoom, storage,
 * user agent), attaches the native JavaScript proxy and the chrome and page clients, sets the
 * session cookie, and then loads the page. Downloads requested by the page open a confirmation
 * popup built from the shared DownloadHelper instance. The menu popup and a semi-transparent mask
 * share the popupWindow and maskView fields, which onBackPressed also checks. onPause blanks the
 * page when the activity is finishing, and onDestroy detaches and destroys the WebView, the proxy,
 * the timeout callback and the broadcast receiver.
 */
package com.prirarix.whistle.module.browser.view;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.ActivityPresenter;
import com.prirarix.whistle.common.base.ActivityView;
import com.prirarix.whistle.common.base.IphoneTitleBarActivity;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.feedback.FeedbackHelper;
import com.prirarix.whistle.common.manager.IMSettingManager;
import com.prirarix.whistle.common.utils.AppLogger;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.DensityUtils;
import com.prirarix.whistle.common.utils.EventReporter;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.IphoneTitleBar;
import com.prirarix.whistle.common.widget.ToastUtils2;
import com.prirarix.whistle.module.browser.sdk.BrowserProxy;
import com.prirarix.whistleui.WhistleIconFont;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InnerBrowser extends IphoneTitleBarActivity<ActivityView, ActivityPresenter<ActivityView>> implements View.OnClickListener {

    public static final int THRESHOLD_TIMEOUT = 90000;
    public static final String ACTION_VISIT_WEB = "com.beak.visitweb";
    static final String TAG = InnerBrowser.class.getSimpleName();
    private static final String USER_AGENT_WHISTLE = " fenvolix";

    /**
     * Shown when the URL in the intent cannot be parsed and hidden again when the user navigates
     * back; its button reloads through refreshView.
     */
    View failedPanel;
    private View btnFailed;
    WebView mWebView;
    FrameLayout mContentView;
    FrameLayout mFullscreenContainer;
    WebSettings mSettings = null;
    private WebChromeClient mChromeClient = null;
    private WebViewClient mClient = null;
    /**
     * Saved in onSaveInstanceState and restored in onRestoreInstanceState, so after a restart a
     * page can still be reloaded when the intent carried no URL.
     */
    String mCurrentUrl = null;
	String appId;
    private boolean backEnable = false;
    String appName;
    ProgressBar progressBar;

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    View mCustomView = null;
    /**
     * Set just before the first load; onDestroy reports the time since then, in milliseconds, as
     * the session duration.
     */
    private long startTS = 0;
    private BrowserProxy browserProxy;

    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String intentUrl = intent.getStringExtra("url");
        appId = intent.getStringExtra("app_id");
        appName = intent.getStringExtra("app_name");
        themeSettingManager = application.imSettingManager;

        setContentView(R.layout.inner_brower_layout);
        findViews();
        initViews();

        // The menu icon is hidden with INVISIBLE rather than GONE, so the title bar keeps its
        // layout.
        boolean hideRightView = intent.getBooleanExtra("hide_right_view", false);
        rightView.setVisibility(hideRightView ? View.INVISIBLE : View.VISIBLE);

        setProgressBarVisibility(true);
        progressBar.setMax(100);


        // URI.create throws on a malformed string, for example one containing a space, and on a
        // null one; either case shows the failed panel and sets illegalUrl, while intentUrl keeps
        // its raw value.
        try {
            intentUrl = URI.create(intentUrl).toString();
        } catch (Exception e) {
            e.printStackTrace();
            failedPanel.setVisibility(View.VISIBLE);
            illegalUrl = true;
        }

        // Removes JavaScript interfaces that some older system WebViews add by default, so that
        // the interface added below is the one pages can call.
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");

        mSettings = mWebView.getSettings();
        mSettings.setJavaScriptEnabled(true);
        mSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mSettings.setPluginState(WebSettings.PluginState.ON);
        mSettings.setAllowFileAccess(true);
        mSettings.setGeolocationEnabled(true);
        mSettings.setSupportMultipleWindows(true);

        // setDisplayZoomControls first appeared at API 11; with built-in zoom enabled but its
        // controls hidden, pages can be pinch-zoomed without on-screen buttons.
        if (getPhoneAndroidSDK() >= 11) {
            mSettings.setDisplayZoomControls(false);
        }
        mSettings.setBuiltInZoomControls(true);
        mSettings.setSupportZoom(true);
        mSettings.setUseWideViewPort(true);
        mSettings.setLoadWithOverviewMode(true);

        // Enable Local Storage
        mSettings.setDomStorageEnabled(true);
        // The database and app cache both use the app's shared cache directory.
        mSettings.setDatabasePath(WhistleUtils.getCacheDir());
        mSettings.setAppCacheEnabled(true);
        mSettings.setAppCachePath(WhistleUtils.getCacheDir());

        // Mixed-content modes first appeared at API 21; compatibility mode lets an HTTPS page load
        // some HTTP subresources.
        if (Build.VERSION.SDK_INT >= 21) {
            mSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.setDownloadListener(new DownloadHandler());
        browserProxy = new BrowserProxy(InnerBrowser.this, mWebView, appId);
        // Pages reach the native side through the global JavaScript object __nativeWhistleProxy,
        // and onDestroy releases the proxy.
        mWebView.addJavascriptInterface(browserProxy, "__nativeWhistleProxy");
        mChromeClient = new BrowserChromeClient(this);
        mClient = new BrowserWebViewClient(this);
        mWebView.setWebChromeClient(mChromeClient);
        mWebView.setWebViewClient(mClient);
        startTS = System.currentTimeMillis();
        String url = null;

        if (savedInstanceState != null) {
            url = savedInstanceState.getString("url");
        }

        // The intent URL takes precedence over the saved one; if both are empty, mCurrentUrl stays
        // null and that null is what gets loaded.
        if (!TextUtils.isEmpty(intentUrl)) {
            mCurrentUrl = intentUrl;
        } else if (!TextUtils.isEmpty(url)) {
            mCurrentUrl = url;
        }
        // The cookie is written before loadUrl so that the first request already carries the
        // session key.
        synCookies(mCurrentUrl);
        AppLogger.info(TAG, "onCreate   browser:" + this.toString() + "      url:" + mCurrentUrl);
        mWebView.loadUrl(mCurrentUrl);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        // Listens for the three app actions; the matching unregister is the last step of
        // onDestroy.
        BroadcastUtils.registerReceiver(mReceiver,
                "com.prirarix.whistle.action_show_ip_reject_alert",
                "com.prirarix.whistle.action_receive_app_disable",
                "com.prirarix.whistle.action_refresh_browser");
    }

    private IMSettingManager themeSettingManager;

    @Override
    protected View createLeftView() {
        // The close icon is padded 4 dp vertically and 16 dp horizontally to enlarge its touch
        // area; tapping it runs FinishClickListener.
        View v = IphoneTitleBar.createIconView(this, WhistleIconFont.Icon.ico_btn_close, 20, R.color.select_gray_to_theme);
        int topbottom = DensityUtils.dip2px(this, 4.0F);
        int leftright = DensityUtils.dip2px(this, 16.0F);
        v.setPadding(leftright, topbottom, leftright, topbottom);
        v.setOnClickListener(new FinishClickListener(this));
        return v;
    }

    @Override
    protected View createRightView() {
        View v = IphoneTitleBar.createIconView(this, WhistleIconFont.Icon.ico_menu_more_big, 20, R.color.select_gray_to_theme);
        v.setPadding(DensityUtils.dip2px(this, 16.0F), 0, DensityUtils.dip2px(this, 16.0F), 0);
        v.setOnClickListener(new MenuClickListener(this));
        return v;
    }

    /**
     * if the key exists, overwrite the value with the new one
     */
    public void synCookies(String url) {
        String skey;
        UserBean currentUser = application.getCurrentUser();
        
        // The default user is compared by reference, and its cookie value is the empty string.
        if (currentUser == UserBean.getDefaultUser()) {
        	skey = "";
        } else {
        	skey = currentUser.getSkey();
        }
        AppLogger.debug(TAG, "cookie is " + (TextUtils.isEmpty(skey) ? "empty" : "set"));
        // createInstance must run before CookieSyncManager.getInstance below, and sync() flushes
        // the new cookie so the WebView sees it.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // The same key is overwritten on every call, and the cookie's path is "/" so it applies to
        // every path on the domain.
        cookieManager.setCookie(url, FeedbackHelper.getKeyName() + "=" + skey + ";path=/;domain=.campus.example");
        CookieSyncManager.getInstance().sync();

        // The cookie is read back only for logging, and only whether it is empty is logged, never
        // its value.
        String newCookie = cookieManager.getCookie(url);
        AppLogger.debug(TAG, "cookie get from cookieManager is " + (TextUtils.isEmpty(newCookie) ? "empty" : "set"));
    }

    /**
     * Shows the download confirmation popup for a file requested by the page.
     */
    final class DownloadHandler implements DownloadListener {
        final InnerBrowser browser = InnerBrowser.this;

		@Override
        public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            AppLogger.error("onDownloadStart", "onDownloadStart: url - " + url + " -- userAgent --" + userAgent + "  -- cd --> " + contentDisposition + "  --- mime  --> " + mimetype + "  -- length --> " + contentLength);
            // The page's cookies for the download URL are sent as the Cookie header, so a download
            // that needs the session still works; when there are none, the header map stays empty.
            String cookies = CookieManager.getInstance().getCookie(url);
            Map<String, String> header = new HashMap<String, String>();
            if (!TextUtils.isEmpty(cookies)) {
                header.put("Cookie", cookies);
            }
            DownloadIdListener idListener = new DownloadIdListener(this);
            // DownloadHelper keeps one shared instance, and its activity, URL, headers and
            // callback are overwritten on every download, so only the latest request is ever
            // pending.
            if (DownloadHelper.instance == null) {
                DownloadHelper.instance = new DownloadHelper();
            }
            DownloadHelper.instance.activity = InnerBrowser.this;
            DownloadHelper.instance.url = url;
            DownloadHelper.instance.headers = header;
            DownloadHelper.instance.callback = idListener;
            DownloadHelper helper = DownloadHelper.instance;
            // A fresh layout and PopupWindow are built for each download, covering the whole
            // screen.
            helper.contentView = View.inflate(helper.activity, R.layout.popup_browser_download, null);
            helper.popupWindow = new PopupWindow(helper.contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // 0x8c is an alpha of 140 out of 255, a black dim of about 55% behind the dialog.
            helper.popupWindow.setBackgroundDrawable(new ColorDrawable(0x8c000000));
            helper.popupWindow.setAnimationStyle(R.style.popwin_anim_style);
            helper.popupWindow.setOutsideTouchable(true);
            helper.popupWindow.setFocusable(true);
            // A tap on the dimmed background or on cancel dismisses the popup; only the save
            // button goes on to download.
            helper.contentView.setOnClickListener(helper.dismissListener);
            helper.contentView.findViewById(R.id.btn_cancel).setOnClickListener(helper.dismissListener);
            helper.contentView.findViewById(R.id.btn_save).setOnClickListener(new DownloadMenuClickListener(helper));
            downLoadPopup = DownloadHelper.instance;
            // Centred on the decor view, so the popup covers the title bar as well as the page.
            downLoadPopup.popupWindow.showAtLocation(downLoadPopup.activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            downLoadPopup.popupWindow.update();
        }
    }

    private DownloadHelper downLoadPopup;

    PopupWindow popupWindow;

    /**
     * Posted on wvHandler; onDestroy removes it so it cannot run after the activity has gone.
     */
    Runnable timeoutRunnable = new LoadTimeoutRunnable(this);

    Handler wvHandler = new Handler();

    private void findViews() {
        mFullscreenContainer = (FrameLayout) $(R.id.fullscreen_custom_content);
        mContentView = (FrameLayout) $(R.id.main_content);
        mWebView = (WebView) $(R.id.webview_player);
        btnFailed = $(R.id.failed_btn);
        progressBar = (ProgressBar) $(R.id.progress_bar);
        failedPanel = $(R.id.failed_panel);

        // Must run after the views are found, because it adds the mask to the already inflated
        // content view.
        createMaskView();
    }

    View maskView;

    HashMap<String, String> titleMap = new HashMap<String, String>();
    List<Long> downLoadList = new ArrayList<Long>();
    /**
     * Handles the three actions registered at the end of onCreate.
     */
    private BroadcastReceiver mReceiver = new BrowserActionReceiver(this);

    private void initViews() {
        // WebView remote debugging is switched on only when an "adb-log" directory exists under
        // the storage root, and only from API 19, where the call first appeared.
        File file = new File(new StringBuilder().append(WhistleUtils.getStorageRoot())
                .append(File.separator).append("adb-log").toString());
        if ((file != null) && (file.exists()) && (file.isDirectory()))
            if (Build.VERSION.SDK_INT >= 19) {
                WebView.setWebContentsDebuggingEnabled(true);
            }

        // Appends " fenvolix(<versionName>)" to the system user agent, so for example
        // "...Safari/537.36" becomes "...Safari/537.36 fenvolix(<versionName>)", and pages can
        // detect the app.
        String userAgent = mWebView.getSettings().getUserAgentString();
        String newUserAgent = userAgent + (" fenvolix" + "(" + WhistleUtils.getVersionName(this)) + ")";
        mWebView.getSettings().setUserAgentString(newUserAgent);

        btnFailed.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.failed_btn:
                refreshView();
                break;

            default:
                break;
        }
    }

    final void refreshView() {
        // The reload is posted 100 ms later on the main handler; with no network only a toast is
        // shown.
        if (WhistleUtils.isNetworkAvailable(application)) {
            application.mainHandler.postDelayed(new ReloadRunnable(this), 100);
        } else {
            ToastUtils2.makeText(application, R.string.network_Unavailable, Toast.LENGTH_SHORT).show();
        }
    }

    boolean illegalUrl = false;

    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Logs the URL held before the restore, then replaces it with the saved one.
        AppLogger.info(TAG, "onRestoreInstanceState " + mCurrentUrl);
        mCurrentUrl = savedInstanceState.getString("url");
        super.onRestoreInstanceState(savedInstanceState);
    }

    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("url", mCurrentUrl);
        AppLogger.info(TAG, "onSaveInstanceState " + mCurrentUrl);
        super.onSaveInstanceState(outState);
    }

    public void onBackPressed() {
        AppLogger.info(TAG, "back key pressed");
        // Back is handled in this order: leave a full-screen custom view, close the menu popup, go
        // back in history, and only then leave the activity.
        if (mCustomView != null) {
            mChromeClient.onHideCustomView();
        } else if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else if (mWebView.canGoBack()) {
            mWebView.goBack();
            // The failed panel is hidden because the previous page is assumed to have loaded.
            failedPanel.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Loading is stopped after finish(), so a page still loading does not keep fetching while
        // the activity closes.
        if (mWebView != null) {
            mWebView.stopLoading();
        }
    }

    final void startDefaultBrowser() {
        String url = mWebView.getUrl();
        // getUrl is null when nothing has loaded yet, for example after an empty or invalid URL.
        if (url == null) {
            AppLogger.error("mq", "url data error, url is null");
            ToastUtils2.makeText(InnerBrowser.this, R.string.open_browser_failed, Toast.LENGTH_SHORT).show();
        } else {
            Intent in = new Intent();
            // NEW_TASK opens the external browser in its own task; a failed start, such as having
            // no app that can view the URL, is reported with the same toast as the null case.
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            in.setAction("android.intent.action.VIEW");
            in.setData(Uri.parse(url));
            try {
                startActivity(in);
            } catch (Exception e) {
                ToastUtils2.makeText(InnerBrowser.this, R.string.open_browser_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }

    final void setFullScreen() {
        // Hides the status bar while a custom view, for example full-screen video, is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    final void quitFullScreen() {
        // Clears FULLSCREEN through the window attributes and also clears LAYOUT_NO_LIMITS, so the
        // page lays out below the status bar again.
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its parent before destroy(), so its view tree no longer
        // references it once it has been destroyed.
        if (this.mWebView != null) {
            mWebView.setVisibility(View.GONE);
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        if (browserProxy != null) {
            browserProxy.onDestroy();
        }
        wvHandler.removeCallbacks(timeoutRunnable);
        AppLogger.debug(TAG, "activity onDestroy");

        // Duration event "011" is sent only when the intent named an app.
        if (!TextUtils.isEmpty(appName))
            EventReporter.durationEvent(this, "011", EventReporter.commonParams(appName), (int) (System.currentTimeMillis() - startTS));

        BroadcastUtils.unregisterReceiver(mReceiver);
    }

    protected void onResume() {
        super.onResume();
        if (this.mWebView != null) {
            this.mWebView.onResume();
        }
    }

    protected void onPause() {
        super.onPause();
        // Only while finishing: loading about:blank stops scripts and media, and swapping in an
        // empty layout drops the view tree before onDestroy tears the WebView down.
        if ((mWebView != null) && isFinishing()) {
            mWebView.loadUrl("about:blank");
            this.setContentView(new FrameLayout(this));
        }
        AppLogger.debug(TAG, "activity onPause");
    }

    public static int getPhoneAndroidSDK() {
        int version = 0;
        try {
            version = Build.VERSION.SDK_INT;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return version;
    }

    public static void invokeJS(WebView webView, String js) {
        // Runs the script in the current page through a "javascript:" URL; the result is not
        // returned.
        webView.loadUrl("javascript:" + js);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        AppLogger.debug(TAG, "onConfigurationChanged   " + newConfig);
        super.onConfigurationChanged(newConfig);
    }

    final void showMenuPopup() {
        LayoutInflater lay = LayoutInflater.from(InnerBrowser.this);
        View v = lay.inflate(R.layout.popup_inner_browser_menu, null);

        View btnRefresh = v.findViewById(R.id.btn_refresh);
        View btnDefaultBrowser = v.findViewById(R.id.btn_default_browser);
        View btnComment = v.findViewById(R.id.btn_comment);
        // The menu spans the screen width and sits at the bottom, and is non-focusable so the back
        // key still reaches onBackPressed, which dismisses it.
        popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.popup_bottom_anim_style);
        popupWindow.setFocusable(false);

        btnRefresh.setOnClickListener(
                new RefreshClickListener(InnerBrowser.this)
        );
        btnDefaultBrowser.setOnClickListener(
                new DefaultBrowserClickListener(InnerBrowser.this)
        );
        // The comment entry appears only when an app id was passed in the intent.
        btnComment.setVisibility(TextUtils.isEmpty(appId) ? View.GONE : View.VISIBLE);
        btnComment.setOnClickListener(new CommentClickListener(this));

        // The mask dims the page while the menu is open; its touch listener and the dismiss
        // listener set below handle the popup's closing.
        maskView.setVisibility(View.VISIBLE);
        maskView.setOnTouchListener(new PopupTouchListener(this));

        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new MaskDismissListener(this));
        return;
    }

    /**
     * Creates the dim layer shown behind the menu: black at alpha 0x7f (127 of 255, about 50%),
     * hidden by default, sized to fill the parent, and added on top of the content view's
     * children.
     */
    private void createMaskView() {
        maskView = new View(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        maskView.setBackgroundColor(0x7f000000);
        maskView.setVisibility(View.GONE);
        maskView.setLayoutParams(layoutParams);
        ((ViewGroup) getContentView()).addView(maskView);
    }

}
