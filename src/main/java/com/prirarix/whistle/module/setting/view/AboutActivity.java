/*
 * Shows the About screen: the app version, the update entry, the service agreement and version
 * intro links, and a hidden tap counter on the icon. AboutPresenter keeps the update state and the
 * tap counter. AboutActivity implements VersionUpdateView, so the presenter's mView calls come
 * back to the show methods at the end of this class. The two link rows open a cloud-configured web
 * page when a URL is set and fall back to a built-in activity when it is not.
 */
package com.prirarix.whistle.module.setting.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.BasePresenter;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.entity.UpdateInfo;
import com.prirarix.whistle.common.utils.AppUpdater;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.ToastUtils2;
import com.prirarix.whistleui.StatusBarUtils;
import com.prirarix.whistle.module.setting.presenter.AboutPresenter;

public class AboutActivity extends SwipeBackActivity implements View.OnClickListener, VersionUpdateView {
    private ToastUtils2 toast;
    private View versionUpdatePanel;
    private TextView versionUpdateLabel;
    private TextView versionText;
    private TextView versionUpdateText;
    private View hasNewVersionView;
    private View iconCodeView;
    private View serviceAgreementView;
    private View versionIntroView;
    private View topPanelView;
    private View backView;
    private View supportByView;
    private View topIconView;
    private String versionName;

    @Override
    public BasePresenter initPresenter() {
        return new AboutPresenter<>();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Layout is inflated with a null parent, so the root's layout params come from
        // setContentView and not from the inflated XML's parent.
        setContentView(LayoutInflater.from(this).inflate(R.layout.aboutme_layout, null));
        StatusBarUtils.setStatusBarMode(this, false);
        hideIphoneTitleBar();
        getToppestView().setFitsSystemWindows(false);
        this.versionText = (TextView) $(R.id.version_tv);
        this.versionUpdateText = (TextView) $(R.id.version_update);
        this.versionUpdateLabel = (TextView) $(R.id.version_update_label);
        this.hasNewVersionView = $(R.id.has_new_version);
        this.topIconView = $(R.id.top_icon);
        this.iconCodeView = $(R.id.icon_code);
        this.versionUpdatePanel = $(R.id.version_update_panel);
        this.serviceAgreementView = $(R.id.service_agreement);
        this.versionIntroView = $(R.id.version_intro);
        this.topPanelView = $(R.id.top_panel);
        this.backView = $(R.id.iv_back);
        this.supportByView = $(R.id.tv_support_by);
        this.versionUpdateText.setText(R.string.version_update);
        ((TextView) this.serviceAgreementView.findViewById(R.id.setting_item_tv)).setText(R.string.service_agreement);
        ((TextView) this.versionIntroView.findViewById(R.id.setting_item_tv)).setText(R.string.version_intro);
        this.versionName = WhistleUtils.getVersionName(this);
        // The label is "V" followed by the version name, so a version name of 2.3.1 is shown as
        // V2.3.1.
        versionText.setText("V" + this.versionName);
        this.topIconView.setOnClickListener(this);
        this.iconCodeView.setOnClickListener(this);
        this.versionUpdatePanel.setOnClickListener(this);
        this.serviceAgreementView.setOnClickListener(this);
        this.versionIntroView.setOnClickListener(this);
        this.backView.setOnClickListener(this);
        // API 21 and later gets the lollipop background; older devices get the kitkat one.
        this.topPanelView.setBackgroundResource(Build.VERSION.SDK_INT >= 21 ? R.drawable.bg_about_whistle_top_panel_lollipop : R.drawable.bg_about_whistle_top_panel_kitkat);
        // The footer is VISIBLE (0) only when the support wording string is non-empty; otherwise
        // it is GONE (8) and takes no space.
        this.supportByView.setVisibility(!TextUtils.isEmpty(getString(R.string.main_footer_support_wording)) ? 0 : 8);
    }

    @Override
    public void onClick(View view) {
        String url;
        switch (view.getId()) {
            case R.id.icon_code:
            case R.id.top_icon:
                // Counts quick successive taps on the icon; the ninth one opens EggshellActivity
                AboutPresenter aboutPresenter = (AboutPresenter) this.mPresenter;
                // lastClickTime starts at 0, so the first tap always falls outside the 1000 ms
                // window and resets the count to 0. Only later taps less than a second apart raise
                // it, so with quick taps the count goes 0, 1, 2 and so on, and reaches 9 on the
                // tenth tap.
                aboutPresenter.clickTime = System.currentTimeMillis();
                if (aboutPresenter.clickTime - aboutPresenter.lastClickTime < 1000) {
                    aboutPresenter.clickCount = aboutPresenter.clickCount + 1;
                } else {
                    aboutPresenter.clickCount = 0;
                }
                // Counts 4 to 8 show a "taps remaining" toast, and 9 shows the toast and opens
                // EggshellActivity. If tapping continues past 9, the default branch keeps showing
                // the toast without opening it again, until a pause of a second or more resets the
                // count.
                switch (aboutPresenter.clickCount) {
                    case 9:
                        ((VersionUpdateView) aboutPresenter.mView).showTapCount(aboutPresenter.clickCount);
                        ((VersionUpdateView) aboutPresenter.mView).openEggshell();
                        break;
                    default:
                        if (aboutPresenter.clickCount >= 4) {
                            ((VersionUpdateView) aboutPresenter.mView).showTapCount(aboutPresenter.clickCount);
                            break;
                        }
                        break;
                }
                // Each tap is compared with the tap just before it, not with the first tap, so a
                // long run of quick taps keeps counting.
                aboutPresenter.lastClickTime = aboutPresenter.clickTime;
                return;
            case R.id.iv_back:
                finish();
                return;
            case R.id.service_agreement:
                // The configured URL gets a trailing slash if it has none, then the domain, or the
                // literal segment "he" when the app is not in Chinese, then the platform and
                // version code query. So base/path becomes
                // base/path/<domain>?platform=android&version=<code>.
                url = application.cloudConfig.getApp_cfg().getProtocol_url();
                if (TextUtils.isEmpty(url)) {
                    startActivity(new Intent(this, ServiceArgumentActivity.class));
                    return;
                }
                if (!url.endsWith("/")) {
                    url = url + "/";
                }
                WhistleUtils.openBrowser(this, (url + (application.isChinese() ? application.getDomain() : "he")) + "?platform=android&version=" + WhistleUtils.getVersionCode(this));
                return;
            case R.id.version_intro:
                // Same URL building as the agreement link, using version_url and falling back to
                // VersionIntroActivity.
                url = application.cloudConfig.getApp_cfg().getVersion_url();
                if (TextUtils.isEmpty(url)) {
                    startActivity(new Intent(this, VersionIntroActivity.class));
                    return;
                }
                if (!url.endsWith("/")) {
                    url = url + "/";
                }
                WhistleUtils.openBrowser(this, (url + (application.isChinese() ? application.getDomain() : "he")) + "?platform=android&version=" + WhistleUtils.getVersionCode(this));
                return;
            case R.id.version_update_panel:
                AboutPresenter aboutPresenter2 = (AboutPresenter) this.mPresenter;
                // Taps do nothing until UpdateCallback has set hasUpdate. After that, an active
                // AppUpdater download only shows a toast, so a second download is not started from
                // here.
                if (aboutPresenter2.hasUpdate) {
                    if (AppUpdater.isDownloading) {
                        ((VersionUpdateView) aboutPresenter2.mView).showDownloading();
                        return;
                    } else {
                        ((VersionUpdateView) aboutPresenter2.mView).showUpdateInfo(aboutPresenter2.updateInfo);
                        return;
                    }
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void showHasNewVersion(boolean hasNewVersion) {
        // The true branch only swaps which views are visible. The false branch rewrites the label
        // and disables the row that contains versionUpdateText.
        if (hasNewVersion) {
            this.versionUpdateLabel.setVisibility(View.GONE);
            this.hasNewVersionView.setVisibility(View.VISIBLE);
        } else {
            this.versionUpdateLabel.setText(R.string.already_new_version);
            ((ViewGroup) this.versionUpdateText.getParent()).setEnabled(false);
        }
    }

    @Override
    public final void openEggshell() {
        startActivity(new Intent(this, EggshellActivity.class));
    }

    @Override
    public final void showDownloading() {
        ToastUtils2.show("下载中，请稍后...");
    }

    @Override
    public final void showUpdateInfo(UpdateInfo updateInfo) {
        AppUpdater.showUpdateDialog(this, updateInfo, false);
    }

    @Override
    public final void showTapCount(int clickCount) {
        // The toast is created once and reused, so quick taps update one toast instead of stacking
        // new ones.
        if (this.toast == null) {
            this.toast = new ToastUtils2(this);
            this.toast.setDuration(Toast.LENGTH_SHORT);
        }
        if (clickCount >= 9) {
            this.toast.setText(R.string.open_choose_school_succeed);
            this.toast.show();
            return;
        }
        // The remaining count is 9 minus the taps so far; at a count of 4 the toast reports 5
        // more.
        this.toast.setText(getString(R.string.need_more_click, new Object[]{Integer.valueOf(9 - clickCount)}));
        this.toast.show();
    }
}
