package com.prirarix.whistle.module.welcome.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.base.BaseActivity;
import com.prirarix.whistle.common.cache.CacheUtils;
import com.prirarix.whistle.common.cache.PreferenceCache;
import com.prirarix.whistle.common.entity.CloudConfig;
import com.prirarix.whistle.common.entity.CustomTitleBarBean;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;
import com.prirarix.whistleui.PermissionUtils;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The launcher: asks for the permissions, initialises the app, offers to clear the cache after a
 * crash, then LaunchTask picks the next screen (guide, main, login or school selection).
 */
public class WelcomeActivity extends BaseActivity {
    final Handler handler = new Handler();
    boolean guideShown;
    // Set when the user went to the settings to grant a refused permission: asked again on return.
    boolean askPermissionOnResume;
    ImageView primaryImageView;
    ImageView secondaryImageView;
    String primaryImageUrl;
    String secondaryImageUrl;
    final Map<String, File> cachedImageFiles = new HashMap<>();
    // The args of the dialog ShowDialogTask asks for next, for a host whose showDialog(int, Bundle)
    // hands only the id to onCreateDialog(int).
    Bundle dialogArgs = new Bundle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        primaryImageView = (ImageView) findViewById(R.id.iv_welcome_primary);
        secondaryImageView = (ImageView) findViewById(R.id.iv_welcome_secondary);
        guideShown = PreferenceCache.getBoolean("is_show_guide_welcome", false);
        requestPermission(PermissionUtils.PERMISSIONS, new WelcomePermissionCallback(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (askPermissionOnResume) {
            askPermissionOnResume = false;
            requestPermission(PermissionUtils.PERMISSIONS, new WelcomePermissionCallback(this));
        }
    }

    static void proceedAfterPermission(WelcomeActivity activity) {
        activity.loadSchoolImages();
        // Crash files written since the last start tell that run crashed: the user may clear the
        // cache before going on.
        long now = System.currentTimeMillis();
        long lastStart = CacheUtils.getLong("welcome_last_start", now);
        CacheUtils.putLong("welcome_last_start", now);
        File[] crashes = new File(activity.getFilesDir(), "crash").listFiles(new CrashFileFilter(activity, new Date(lastStart)));
        if (crashes != null && crashes.length > 0) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("crashed", true);
            activity.dialogArgs = bundle;
            activity.handler.post(new ShowDialogTask(activity, bundle));
        } else {
            activity.startLaunch();
        }
    }

    void startLaunch() {
        removeDialog(1);
        // Without a saved config the next screen must fetch one, which needs the network.
        if (application.cloudConfig == null && !WhistleUtils.isNetworkAvailable(this)) {
            dialogArgs = new Bundle();
            handler.post(new ShowDialogTask(this, dialogArgs));
            return;
        }
        application.workerHandler.post(new CloudConfigUpdateTask(this));
        handler.postDelayed(new LaunchTask(this), 1000);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        return onCreateDialog(id, dialogArgs);
    }

    // Dialog 1: the start can't go on. After a crash it offers to clear the cache, else (no school
    // config and no network to fetch one) to retry; either way the user may leave.
    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        boolean crashed = args.getBoolean("crashed");
        return WhistleUtils.showCenterDialog(this, getString(R.string.tips),
                getString(crashed ? R.string.welcome_crashed : R.string.fetch_cloud_config_failed),
                getString(crashed ? R.string.welcome_clear_cache : R.string.welcome_retry),
                getString(crashed ? R.string.welcome_exit : R.string.ok_ok), false,
                crashed ? new ClearCacheClickListener(this) : new RetryClickListener(this), new ExitClickListener(this), 0);
    }

    static void startNextActivity(WelcomeActivity activity, Intent intent) {
        activity.handler.post(new DelayedStartTask(activity, intent));
    }

    // A session needs the school's config and the user's verify code.
    static boolean isSessionValid() {
        WhistleApplication application = WhistleApplication.getInstance();
        return application.cloudConfig != null && !TextUtils.isEmpty(application.getVerifyCode());
    }

    static void showPermissionDenied(WelcomeActivity activity, List<String> denied) {
        Dialog dialog = PermissionUtils.createPermissionDialog(activity, denied.get(0),
                new SettingsClickListener(activity), new ExitClickListener(activity));
        dialog.setCancelable(false);
        dialog.show();
    }

    static void onSettingsReturned(WelcomeActivity activity) {
        activity.askPermissionOnResume = true;
    }

    // Shows the school's badge and title logo over the welcome screen, only from the disk cache so
    // the start never waits for them.
    void loadSchoolImages() {
        CloudConfig config = application.cloudConfig;
        if (config == null) {
            return;
        }
        primaryImageUrl = config.getIcon_url();
        CustomTitleBarBean exField = config.getEx_field();
        if (exField != null && exField.getSchool_top_url() != null && exField.getSchool_top_url().get("schoollogo") != null) {
            secondaryImageUrl = exField.getSchool_top_url().get("schoollogo").getImg();
        }
        for (String url : new String[] {primaryImageUrl, secondaryImageUrl}) {
            if (!TextUtils.isEmpty(url)) {
                cachedImageFiles.put(url, DiskCacheUtils.findInCache(url, ImageLoader.getInstance().getDiskCache()));
            }
        }
        if (cachedImageFiles.get(primaryImageUrl) != null || cachedImageFiles.get(secondaryImageUrl) != null) {
            String url = cachedImageFiles.get(primaryImageUrl) != null ? primaryImageUrl : secondaryImageUrl;
            ImageLoader.getInstance().loadImage(url, ImageLoaderUtils.defaultOptions,
                    new BackgroundImageLoadingListener(this, System.currentTimeMillis(), ImageLoaderUtils.defaultOptions));
        }
    }
}
