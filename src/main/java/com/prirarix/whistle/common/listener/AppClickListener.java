/*
 * Opens an app entry when it is clicked, and first reports a page view for every type except the
 * app center, and only for a signed-in user. App-center entries start MyAppActivity. Entries of
 * type "websso" try three launch routes in order, and the first that applies returns: an installed
 * native package, a web URL with session parameters appended, and finally a download link. Other
 * types get only the page-view report. A successful page-view report lets PopularityCallback raise
 * the bean's popularity and broadcast the change.
 */
package com.prirarix.whistle.common.listener;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.base.BaseActivity;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.entity.AppInfo;
import com.prirarix.whistle.common.entity.OpenWithBean;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.ToastUtils2;
import com.prirarix.whistle.module.appcenter.view.MyAppActivity;

import java.net.MalformedURLException;
import java.net.URL;

public class AppClickListener implements View.OnClickListener {
    /**
     * Package-private so PopularityCallback can update the popularity of this same bean.
     */
    AppBean appBean;
    private BaseActivity activity;
    private WhistleApplication application;

    public AppClickListener(BaseActivity activity, AppBean appBean) {
        super();
        this.activity = activity;
        this.appBean = appBean;
        application = (WhistleApplication) this.activity.getApplication();
    }

    @Override
    public void onClick(View view) {
        // getType() must not be null, or equals() throws before anything happens.
        if (!appBean.getType().equals(AppInfo.AppType.APP_CENTER.value)) {
            // 应用中心不加PV
            UserBean user = WhistleApplication.getInstance().getCurrentUser();
            // The default user is compared by reference, and a user with an empty id is skipped as
            // well, so no page view is sent without a real user id.
            if (user != UserBean.getDefaultUser() && !TextUtils.isEmpty(user.getUser_id())) {
                String uid = WhistleApplication.getInstance().getCurrentUser().getUser_id();
                WhistleApi.getDefaultInstance().setAppPV(uid, 1, appBean.getApp_id(), new PopularityCallback(this));
            }
        }
        // Besides the two cases below, any other type string leaves onClick after the page-view
        // request.
        switch (appBean.getType()) {
            case "app_center":
                Intent intent = new Intent(activity, MyAppActivity.class);
                activity.startActivity(intent);
                // After opening the app center, this calls the same NetworkManager.reset that
                // CollectionClickListener uses when the collected count drops to 11 or fewer.
                WhistleApplication.getInstance().networkManager.reset();
                break;
            case "websso":
                final Context context = activity;
                // These locals shadow the fields; application here is the process singleton rather
                // than the field cached in the constructor.
                final AppBean appBean = this.appBean;
                final WhistleApplication application = WhistleApplication.getInstance();
                // 应用启动
                String androidPackage = appBean.getAndroid_pakage_name();
                // 1.自带包名启动
                if (!TextUtils.isEmpty(androidPackage) && WhistleUtils.isAppInstalled(application, androidPackage)) {

                    if (WhistleUtils.isAppInstalled(application, androidPackage)) {
                        try {
                            // getLaunchIntentForPackage returns null for a package with no
                            // launcher activity. The resulting NullPointerException is caught
                            // below and shown as a launch-failure toast.
                            Intent packageIntent = application.getPackageManager()
                                    .getLaunchIntentForPackage(androidPackage);
                            // The launched app receives the verify code and the domain as the
                            // extras "verify" and "domain".
                            packageIntent.putExtra("verify", application.getVerifyCode());
                            packageIntent.putExtra("domain", application.getDomain());
                            application.startActivity(packageIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils2.show("启动失败！");
                        }
                    } else {
                        ToastUtils2.show("未安装应用！");
                    }
                    return;
                }

				// 2.自带网址启动
				String appUrl = appBean.getUrl();
				if (!TextUtils.isEmpty(appUrl)) {
					// The main-server URL is parsed only to take its authority for the ip
					// parameter. A MalformedURLException comes from this URL, not from the app's
					// own URL.
					String url = application.cloudConfig.getUrl_main_server();
					try {
						URL urlEntity = new URL(url);
						url = appUrl;
						url += url.contains("?") ? (url.endsWith("?") ? "" : "&") : "?";
						url += "code=" + application.cloudConfig.getDomain() + "&ip="
								+ urlEntity.getAuthority() + "&key="
								+ WhistleApplication.getInstance().getVerifyCode() + "&domain="
								+ application.cloudConfig.getDomain() + "&verify="
								+ WhistleApplication.getInstance().getVerifyCode()
								+ "&package_name=" + WhistleUtils.getPackageName(context);

						// The open_with JSON picks the route. Only a browser value of exactly
						// "default" uses the system browser; a null or other value uses
						// openBrowser.
						OpenWithBean openWithBean = WhistleUtils.gson.fromJson(
								appBean.getOpen_with(), OpenWithBean.class);
						if (openWithBean != null
								&& "default".equals(openWithBean.getBrowser())) {
							Intent browserIntent = new Intent();
							// FLAG_ACTIVITY_NEW_TASK lets the view intent start as a new task.
							browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							browserIntent.setAction("android.intent.action.VIEW");
							final String dataString = url.contains("://") ? url : ("http://" + url);
							browserIntent.setData(Uri.parse(dataString));
							try {
								// If no activity can handle the intent, the exception is caught
								// and the open_browser_failed toast is shown.
								context.startActivity(browserIntent);
							} catch (Exception exception) {
								ToastUtils2.makeText(context, R.string.open_browser_failed,
										Toast.LENGTH_SHORT).show();
							}
						} else {
							// The non-default route passes the app's id and name along with the
							// URL to WhistleUtils.openBrowser.
							WhistleUtils.openBrowser(context, url, appBean.getApp_id(), appBean.getApp_name(),
									false);
						}
					} catch (MalformedURLException e) {
						e.printStackTrace();
						ToastUtils2.makeText(context, R.string.open_with_browser_error,
								Toast.LENGTH_SHORT).show();
					}
					return;
				}

                // 3.安装应用市场下载应用 或 跳转URL启动
                String androidPakageUrl = appBean.getAndroid_pakage_url();
                // This is the last route: with neither a package nor a URL, a non-empty package
                // URL is opened for download; otherwise the app_open_error toast is shown.
                if (!TextUtils.isEmpty(androidPakageUrl)) {
                    WhistleUtils.openDownloadUrl(context, androidPakageUrl);
                } else {
                    ToastUtils2.show(context, R.string.app_open_error);
                }
                break;
            default:
                break;
        }
    }

}
