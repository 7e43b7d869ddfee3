/*
 * Application singleton that holds process-wide state: the signed-in user, the cloud config, push
 * tokens, authority switches and the managers other code reaches through getInstance. onCreate
 * stores the instance and runs initApp once permissions are granted. initApp restores the config
 * from config.txt. In a secondary process it then only binds StepCountService; in the main process
 * it creates the handlers, lets AppInitializer inject the managers, restores the saved user
 * through onUserChanged and starts the IM, push, step-counter and web SDKs. The user is kept in
 * memory and in the "login" preferences, and the switches in CacheUtils, so they survive restarts.
 */
package com.prirarix.whistle.common.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.controller.EaseUI;
import com.mikepenz.iconics.Iconics;
import com.mob.a.sessiontrack.SessionTracker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.prirarix.whistle.common.cache.CacheUtils;
import com.prirarix.whistle.common.cache.UserCache;
import com.prirarix.whistle.common.entity.CloudConfig;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.feedback.FeedbackHelper;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.manager.ChatManager;
import com.prirarix.whistle.common.manager.ContactListManager;
import com.prirarix.whistle.common.manager.ContactManager;
import com.prirarix.whistle.common.manager.GroupListTypeToken;
import com.prirarix.whistle.common.manager.GroupManager;
import com.prirarix.whistle.common.manager.IMSettingManager;
import com.prirarix.whistle.common.manager.ImagePickManager;
import com.prirarix.whistle.common.manager.MessageManager;
import com.prirarix.whistle.common.manager.NativeAppManager;
import com.prirarix.whistle.common.manager.NetworkManager;
import com.prirarix.whistle.common.manager.NoticeCacheManager;
import com.prirarix.whistle.common.manager.PedometerConnection;
import com.prirarix.whistle.common.manager.LoginManager;
import com.prirarix.whistle.common.app.ResetVerifyFlagRunnable;
import com.prirarix.whistle.common.manager.SessionManager;
import com.prirarix.whistle.common.manager.SettingManager;
import com.prirarix.whistle.common.manager.StatusBarManager;
import com.prirarix.whistle.common.listener.BadgeChangeReceiver;
import com.prirarix.whistle.common.utils.AppLogger;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.ChatNotificationProvider;
import com.prirarix.whistle.common.utils.ChatSettingsProvider;
import com.prirarix.whistle.common.utils.EaseHelper;
import com.prirarix.whistle.common.utils.GroupChangeListener;
import com.prirarix.whistle.common.utils.MessageListener;
import com.prirarix.whistle.common.utils.UserProfileProvider;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;
import com.prirarix.whistle.common.base.CrashHandler;
import com.prirarix.whistle.common.widget.ToastUtils2;
import com.prirarix.whistle.module.stepcount.StepCountService;
import com.prirarix.whistle.push.PushRegistrar;
import com.prirarix.whistleui.PermissionUtils;
import com.prirarix.whistleui.WhistleIconFont;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.AnalyticsConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Signed-in checks compare getCurrentUser() by identity with UserBean.getDefaultUser(), so code
 * that replaces the user must keep that exact sentinel object for the signed-out state; a copy of
 * it would not match.
 */
@SuppressWarnings ("ALL")
public class WhistleApplication extends MultiDexApplication {

    static final String TAG = WhistleApplication.class.getSimpleName();
    // Assigned first thing in onCreate, so getInstance returns null only before the application
    // object has been created.
    public static WhistleApplication instance;

    public Activity topActivity;
    private boolean classAuth;
    // Set at the very end of initApp, so an exception part way through leaves it false and a later
    // call repeats every step.
    private boolean initialized = false;
    // Stays BACKGROUND until initApp sets it to READY.
    public ApplicationStatus status = ApplicationStatus.BACKGROUND;
    public CloudConfig cloudConfig;
    public String clientId;

    // cache of user info
    public UserBean currentUser;
    // Lazily read from the "gt_device_token" preferences by getDeviceToken and overwritten by
    // uploadDeviceToken.
    private String deviceToken;

    // Font scale and locale as of initApp; onConfigurationChanged compares the new configuration
    // against them.
    private float fontScale;
    private Locale locale;
    private AppComponent initializer;

    public ImagePickManager imagePickManager = null;

    // When false, onUserChanged rebuilds the user cache but does not register the new user in it.
    public boolean isUserReady = false;
    public boolean canResendBindPhoneCode = true;
    public boolean canResendPasswordCode = true;
    public boolean authCheckDone = true;
    // These handlers and the resend flags are set back to their defaults by resetState.
    public Handler bindPhoneCodeHandler = null;
    public Handler passwordCodeHandler = null;
    // Created on first use by scheduleAuthCheck, on the thread that calls it.
    private Handler authCheckHandler = null;

    private NoticeCacheManager noticeCacheManager = null;

    // Both handlers are created only in the main process and stay null elsewhere; the worker
    // thread is never quit.
    public Handler workerHandler;
    public Handler mainHandler;
    public ChatManager chatManager;
    public ContactManager contactManager;
    public MessageManager userDataManager;
    public GroupManager groupManager;
    public SessionManager sessionManager;
    public StatusBarManager statusBarManager;
    public ContactListManager contactListManager;
    public NativeAppManager nativeAppManager;
    public SettingManager settingManager;
    public IMSettingManager imSettingManager;
    public ActivityTracker activityTracker;
    public NetworkManager networkManager;

    public PedometerConnection stepCounterManager;
    public FeedbackHelper feedbackHelper;

    // switches
    public boolean canSendNotice = true;
    // Keys under which the switches are kept in CacheUtils; onUserChanged reads them back and
    // updateAuthority writes them.
    private final String noticeKey = "can_send_notice";

    public boolean canSendSms = false;
    private final String smsKey = "can_send_sms";

    //是否允许校园公示
    public boolean hasOfficialAuth = false;
    private final String officialAuthKey = "has_official_auth";
    private final String classAuthKey = "has_class_auth";


    // Going through getCurrentUser first loads the user from preferences if needed, so currentUser
    // is non-null on the next line.
    public final String getSignedInUserId() {
        if (getCurrentUser() == UserBean.getDefaultUser()) return null;
        return currentUser.getUser_id();
    }

    public static WhistleApplication getInstance() {
        return instance;
    }


    // Secondary processes declared with a leading colon get names of the form package:name, so a
    // colon marks a non-main process.
    private boolean isMainProcess() {
        String processName = getProcessName(this);
        return !processName.contains(":");
    }

    // Finds this process's entry among the running app processes by matching its pid; returns null
    // if no entry matches.
    private static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager.RunningAppProcessInfo runningAppProcessInfo;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (Iterator iterator = activityManager.getRunningAppProcesses().iterator(); iterator.hasNext(); ) {
            runningAppProcessInfo = (ActivityManager.RunningAppProcessInfo) iterator.next();
            if (runningAppProcessInfo.pid != pid)
                continue;
            return runningAppProcessInfo.processName;
        }
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Created before initApp because onUserChanged reads feedbackHelper.getCache() through
        // userDataManager.application.
        feedbackHelper = createFeedbackHelper();
        // Without the permissions the whole initialization is skipped here; initApp is public and
        // guarded by initialized, so it can be called later once they are granted.
        if(PermissionUtils.hasPermissions(instance)){
            initApp();
        }
    }

    // Non-final factory, so a subclass can supply a different helper.
    public FeedbackHelper createFeedbackHelper(){
        return new FeedbackHelper();
    }

    public final void initApp() {
        if (!initialized) {
            // iconics config
            Iconics.init(getApplicationContext());
            Iconics.registerFont(new WhistleIconFont());

            File  filesDir = getFilesDir();
            // Restores the cloud config written by saveConfig; lines are rejoined with newlines,
            // and any failure, such as malformed JSON, is only logged and leaves cloudConfig as it
            // was.
            File file = new File(filesDir, "config.txt");
            if (file.exists()){
                BufferedReader bufferedReader = null;
                try {
                    bufferedReader = new BufferedReader(new FileReader(file));
                    String result = "";
                    String line = "";
                    while ( (line= bufferedReader.readLine()) !=null) {
                        result = result + line + "\n";
                    }
                    // Gson returns null for empty input, in which case setCloudConfig keeps
                    // cloudConfig null.
                    CloudConfig cloudConfig = WhistleUtils.gson.fromJson(result, CloudConfig.class);
                    setCloudConfig(cloudConfig);
                }catch (Exception e){
                    e.printStackTrace();
                } finally {
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }

            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.context = getApplicationContext();
            // The previous default handler is stored on CrashHandler before it is replaced, so it
            // stays reachable from the new one.
            crashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(crashHandler);

            AppLogger.init(instance);
            fontScale = getResources().getConfiguration().fontScale;
            locale = getResources().getConfiguration().locale;

            Log.d("whistlepush", "Application   " + getProcessName(this) + " oncreate" + this.hashCode());
            // set status
            instance.status = ApplicationStatus.READY;

            // A secondary process only binds StepCountService and skips the handlers, managers,
            // IM, push and web setup below.
            if (!isMainProcess()) {
                bindService(new Intent(this, StepCountService.class), new StepServiceConnection(this), Context.BIND_AUTO_CREATE);
            } else {
                activityTracker = new ActivityTracker(instance);
                registerActivityLifecycleCallbacks(activityTracker);

                ImageLoaderUtils.init(this);

                HandlerThread handlerThread = new HandlerThread("global_worker_thread");
                handlerThread.start();
                workerHandler = new Handler(handlerThread.getLooper());
                mainHandler = new Handler(Looper.getMainLooper());

                AppInitializer.Builder builder = AppInitializer.builder();
                builder.configProvider = new ConfigProvider();
                if (builder.configProvider == null) {
                    builder.configProvider = new ConfigProvider();
                }
                initializer = new AppInitializer(builder);
                // inject has to come before onUserChanged, which dereferences imSettingManager,
                // userDataManager, chatManager and contactListManager without null checks; none of
                // them is assigned in this class.
                initializer.inject(this);

                // Restores the saved user; with none stored this passes null, which only clears
                // the group list and resets the chat notifier.
                onUserChanged(loadUserFromPrefs());

                // Wires the IM SDK: connection, message and group listeners plus profile, settings
                // and notification providers, all backed by the EaseHelper singleton.
                EaseHelper easeHelper = EaseHelper.getInstance();
                EaseUI easeUI = EaseUI.getInstance();
                easeUI.init(this, EaseHelper.getOptions());
                EMClient.getInstance().addConnectionListener(easeHelper.new ConnectionListener());
                EMClient.getInstance().setDebugMode(true);
                easeUI.setUserProfileProvider(new UserProfileProvider(easeHelper));
                easeUI.setSettingsProvider(new ChatSettingsProvider(easeHelper, this));
                easeUI.getNotifier().setNotificationInfoProvider(new ChatNotificationProvider(easeHelper, this));
                EMClient.getInstance().chatManager().addMessageListener(new MessageListener(easeHelper, this, easeUI));
                EMClient.getInstance().groupManager().addGroupChangeListener(new GroupChangeListener(easeHelper));
                // The app icon's badge follows the unread counts.
                BroadcastUtils.register(new BadgeChangeReceiver(), "com.prirarix.whistle.unread_count_changed",
                        "com.prirarix.whistle.converastion_unread_changed");

                PushRegistrar.initPush(this);
                // Mob's session tracking times each stay in the foreground.
                SessionTracker.start2();

                // bind the step counter service when the device has a step counter sensor
                AppLogger.debug(PedometerConnection.TAG, "bindStepCounter");
                // stepCounterManager and its context are dereferenced here, so they have to be set
                // by inject; the bind happens only on API 19 and above with a hardware step
                // counter.
                SensorManager sensorManager = (SensorManager) stepCounterManager.context.getSystemService(Context.SENSOR_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                        && sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER) != null) {
                    Intent intent = new Intent(stepCounterManager.context, StepCountService.class);
                    stepCounterManager.context.bindService(intent, stepCounterManager.serviceConnection, Context.BIND_AUTO_CREATE);
                }
                // init X5 web core
                QbSdk.initX5Environment(this,new X5InitCallback(this));
            }
            // Runs in every process: the feedback SDK is set up from the manifest meta-data
            // BAICHUAN_APP_ID and BAICHUAN_APP_SECRET, and each missing value or lookup failure
            // shows a toast instead.
            try {
                ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                if (appInfo != null && appInfo.metaData != null) {
                    Object keyValue =  appInfo.metaData.get("BAICHUAN_APP_ID");
                    AppLogger.debug(TAG, "baichuan appKey: " + keyValue);
                    if (keyValue != null && !TextUtils.isEmpty(keyValue.toString())) {
                        Object secretObj = null;
                        secretObj = appInfo.metaData.get("BAICHUAN_APP_SECRET");
                        AppLogger.debug(TAG, "baichuan appSecret: " + keyValue);
                        if (secretObj != null && !TextUtils.isEmpty(secretObj.toString())) {
                            FeedbackAPI.init(instance, keyValue.toString(), secretObj.toString());
                        } else {
                            ToastUtils2.makeText("callFeedbackActivity BAICHUAN_APP_SECRET is null", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        ToastUtils2.makeText("callFeedbackActivity BAICHUAN_APP_ID is null", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    ToastUtils2.makeText("callFeedbackActivity appInfo is null", Toast.LENGTH_SHORT).show();
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                ToastUtils2.makeText("callFeedbackActivity catch NameNotFoundException", Toast.LENGTH_SHORT).show();
            }

            initialized = true;
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // locale is null until initApp has run, so earlier changes are ignored; afterwards a
        // different font scale or locale ends the process, and the next start takes the new values
        // in initApp.
        if (locale != null && (fontScale != newConfig.fontScale || !locale.equals(newConfig.locale)))
            System.exit(0);
    }


    // Never returns null: falls back from memory to the "login" preferences and then to the
    // default-user sentinel, which is then cached in currentUser too.
    public final UserBean getCurrentUser() {
        if (currentUser == null)
            currentUser = loadUserFromPrefs();
        if (currentUser == null)
            currentUser = UserBean.getDefaultUser();
        return currentUser;
    }

    // Unlike onUserChanged this reloads no managers. The preferences are written before the cache
    // update, so a failure there, including the NullPointerException a null user causes, leaves
    // the stored user already changed.
    public final void setCurrentUser(UserBean user) {
        currentUser = user;
        saveUserToPrefs(user);
        try {
            userDataManager.setUser(user.getStudent_number(), user);
        } catch (Exception e) {
            AppLogger.debug(TAG, "updateMyInfo error, catched exception");
            e.printStackTrace();
        }
    }

    // Stores the user's Gson JSON, Base64-encoded and prefixed with "magic"; a null user removes
    // the entry. commit writes synchronously.
    private void saveUserToPrefs(UserBean user) {
        SharedPreferences preferences = getSharedPreferences("login", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        if (user != null) {
            String userInfoJson = WhistleUtils.gson.toJson(user);
            String encodedString = Base64.encodeToString(userInfoJson.getBytes(), Base64.DEFAULT);
            String prefix = "magic";
            String magicString = prefix + encodedString;
            editor.putString("info", magicString);
        } else {
            editor.remove("info");
        }
        editor.commit();
    }

    private UserBean loadUserFromPrefs() {
        SharedPreferences preferences = getSharedPreferences("login", MODE_PRIVATE);
        String userInfoJson = preferences.getString("info", null);
        UserBean user = null;
        if (!TextUtils.isEmpty(userInfoJson)) {
            // Values without the prefix are parsed as plain JSON, so both forms are read. Example:
            // a stored "magic" followed by Base64 text has its first 5 characters dropped and the
            // rest decoded back to JSON.
            if (userInfoJson.startsWith("magic")) {
                String prefix = "magic";
                String encoded = userInfoJson.substring(prefix.length());
                byte[] decodedString = Base64.decode(encoded.getBytes(), Base64.DEFAULT);
                userInfoJson = new String(decodedString);
            }
            // A missing or empty entry yields null.
            user = WhistleUtils.gson.fromJson(userInfoJson, UserBean.class);
        }
            return user;
    }

    public final String getDeviceToken() {
        if (deviceToken == null) {
            SharedPreferences preferences = getSharedPreferences("gt_device_token", MODE_PRIVATE);
            deviceToken = preferences.getString("device_token", null);
        }
        return deviceToken;
    }

    // A Mi or Huawei token: uploaded beside the stored Getui id, read through getDeviceToken.
    public final void updateClientId(String clientId) {
        this.clientId = clientId;
        uploadDeviceToken(getDeviceToken(), clientId);
    }

    /**
     * 该方法由GetuiIntentService回调, 代表个推服务分配了新的clientId
     */
    public final void onClientIdReceived(String clientId) {
        // Argument order differs from updateClientId: the new Getui id goes in as the device
        // token, and the id stored by updateClientId, possibly null, goes in as the client id.
        uploadDeviceToken(clientId, this.clientId);
    }

    // Does nothing while nobody is signed in, so a token received then is neither stored nor
    // uploaded; otherwise it is saved to preferences and memory before the server call.
    private void uploadDeviceToken(String deviceToken, String clientId) {
        if (getCurrentUser() != UserBean.getDefaultUser()) {
            SharedPreferences preferences = getSharedPreferences("gt_device_token", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("device_token", deviceToken);
            editor.commit();
            this.deviceToken = deviceToken;
            WhistleApi.getDefaultInstance().setClientId(getCurrentUser().getStudent_number(), deviceToken, clientId, new TokenCallback(this));
        }
    }


    // Switches all per-user state to newUser and persists it; null means signed out.
    public final void onUserChanged(UserBean newUser) {
        currentUser = newUser;
        saveUserToPrefs(newUser);
        if (newUser != null) {
            imSettingManager.loadSettings();

            try {
                String studentNumber = newUser.getStudent_number();
                String domain = WhistleApplication.getInstance().getDomain();
                String domainJid = domain == null ? studentNumber : studentNumber + "@" + domain;
                String jid = WhistleApplication.getInstance().getCurrentUser().getJid();
                String oldDirPath = MessageManager.getUserDir(studentNumber);
                String newDirPath = MessageManager.getUserDir(domainJid);
                String newestDirPath = MessageManager.getUserDir(jid);
                File oldDir = new File(oldDirPath);
                File newDir = new File(newDirPath);
                File newestDir = new File(newestDirPath);
                // Reflects only the last rename attempted; it stays true when no rename was
                // needed.
                boolean renamed = true;
                // migrate the user directory to the jid based one
                if (oldDir.exists() && !newestDir.exists()) {
                    AppLogger.debug(MessageManager.TAG,
                            "newDir(" + newDirPath + " is not exist, but oldDir(" + oldDirPath
                            + " is exist, so rename the old to the new!))");
                    renamed = oldDir.renameTo(newestDir);
                }
                // If both older directories exist, only the first rename runs: afterwards the jid
                // directory exists, so this condition is false and the domain directory is left in
                // place.
                if (newDir.exists() && !newestDir.exists()) {
                    AppLogger.debug(MessageManager.TAG, "newestDir(" + newestDirPath + "is not exist, but newDir" + newDirPath + "is exist, so rename))");
                    renamed = newDir.renameTo(newestDir);
                }
                // keep using the existing directory when the rename failed
                if (!renamed) {
                    // A failed rename keeps its source directory, so the cache falls back to
                    // whichever older directory exists, with the bare student number as the
                    // default.
                    if (oldDir.exists()) {
                        jid = studentNumber;
                    } else if (newDir.exists()) {
                        jid = domainJid;
                    } else {
                        jid = studentNumber;
                    }
                }
                // The cache is rebuilt on the chosen directory and the in-memory user map emptied,
                // so no entries of the previous user remain.
                userDataManager.userCache = new UserCache(userDataManager.application, jid, userDataManager.application.feedbackHelper.getCache());
                userDataManager.cachedUsers.clear();
                if (isUserReady) {
                    userDataManager.setUser(newUser.getStudent_number(), newUser);//设置当前操作用户
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Runs even if the directory step failed, since that block catches every exception.
            chatManager.reload();

            // The group list is restored from the JSON cached under "group_list"; an empty or
            // missing entry keeps the current groups.
            String groupInfo = CacheUtils.getString("group_list", null);
            if (!TextUtils.isEmpty(groupInfo)) {
                List groupBeans = WhistleUtils.gson.fromJson(groupInfo, new GroupListTypeToken(contactListManager).getType());
                if (groupBeans != null) {
                    contactListManager.groups.clear();
                    contactListManager.groups.addAll(groupBeans);
                }
            }
            // ResetVerifyFlagRunnable runs on the main thread 2000 ms later.
            contactListManager.application.mainHandler.postDelayed(new ResetVerifyFlagRunnable(contactListManager), 2000);

            // Defaults when nothing is cached: notices allowed, official posting and SMS not;
            // classAuth is not reloaded here.
            canSendNotice = CacheUtils.getBoolean(noticeKey, true);
            hasOfficialAuth = CacheUtils.getBoolean(officialAuthKey, false);
            canSendSms = CacheUtils.getBoolean(smsKey, false);
        } else {
            // On sign-out the switches keep their last values; only groups and chat notifications
            // are reset.
            contactListManager.groups.clear();
            if (EaseUI.getInstance() != null && EaseUI.getInstance().getNotifier() != null) {
                EaseUI.getInstance().getNotifier().reset();
            }
        }
    }

    public final boolean hasConfigFile() {
        File filesDir = getFilesDir();
        File configFile = new File(filesDir, "config.txt");
        return configFile.exists();
    }

    // A missing file is always written; replace only matters for an existing one. With replace
    // true and no file the JSON is written twice with the same result. A null cloudConfig is
    // written as null, which initApp reads back as no config.
    public final void saveConfig(boolean replace) {
        File filesDir = getFilesDir();
        File configFile = new File(filesDir, "config.txt");//保存配置文件
        String json = WhistleUtils.gson.toJson(cloudConfig);
        if (!configFile.exists()) {
            try {
                configFile.createNewFile();
                PrintWriter printWriter = new PrintWriter(configFile);
                printWriter.write(json);
                printWriter.flush();
                printWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (replace) {
            try {
                PrintWriter printWriter = new PrintWriter(configFile);
                printWriter.write(json);
                printWriter.flush();
                printWriter.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

        }
    }

    public final NoticeCacheManager getNoticeCacheManager() {
        if (noticeCacheManager == null) {
            noticeCacheManager = NoticeCacheManager.getInstance();
        }
        return noticeCacheManager;
    }


    public final void setCloudConfig(CloudConfig config) {
        // A null config clears cloudConfig but leaves the analytics app key set by an earlier
        // config.
        cloudConfig = config;
        if (config != null) {
            AnalyticsConfig.setAppkey(this, config.getUmeng_app_key());//友盟appkey绑定到应用
        }
    }


    public final String getVerifyCode() {
        // null while signed out; otherwise the current user's verify value.
        return getCurrentUser() == UserBean.getDefaultUser() ? null : currentUser.getVerify();
    }

    public final String getDomain() {
        // null until a config is loaded; onUserChanged then keys directories by the bare student
        // number.
        return cloudConfig == null ? null : cloudConfig.getDomain();
    }

    // Whether the app shows itself in Chinese, by the language of the current configuration.
    public final boolean isChinese() {
        return Locale.CHINESE.getLanguage().equals(getResources().getConfiguration().locale.getLanguage());
    }


    // clears notifications and unregisters the push client id on the server
    public final void logout(Activity owner, final LoginManager.LogoutCallback callback) {
        // Without network nothing happens, and the callback is never called.
        if (WhistleUtils.isNetworkAvailable(this)) {
            // clear status bar notifications
            AppLogger.debug("StatusBarService", "StatusBarService clearNotification");
            statusBarManager.lastNotification = null;
            statusBarManager.notificationManager.cancelAll();
            try {
                ImageLoader.getInstance().clearMemoryCache();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Signed out: the callback runs at once. Otherwise the server's token and client id
            // are cleared by sending empty strings, and LogoutHandler receives the callback and
            // owner.
            if (getCurrentUser() == UserBean.getDefaultUser()) {
               callback.onLogout();
            } else {
            WhistleApi.getInstance(this).setClientId(getCurrentUser().getStudent_number(), "", "", new LogoutHandler(this, callback, owner));
            }
        }
    }

    public final void scheduleAuthCheck(){
        // Only one timeout is pending at a time: earlier ones are removed, then AuthTimeoutTask is
        // posted 2*60*1000 = 120000 ms later. new Handler() binds to the calling thread's looper,
        // so the first call has to come from a looper thread.
        authCheckDone = false;
        if (authCheckHandler == null)
            authCheckHandler = new Handler();
        authCheckHandler.removeCallbacksAndMessages(null);
        authCheckHandler.postDelayed(new AuthTimeoutTask(this), 2*60*1000);
    }


    // Only the handler references are dropped; a task already posted to authCheckHandler still runs.
    public final void resetState(){//重置状态
        canResendBindPhoneCode = true;
        canResendPasswordCode = true;
        authCheckDone = true;
        passwordCodeHandler = null;
        bindPhoneCodeHandler = null;
        authCheckHandler = null;
    }

    // Each switch is persisted only when it changes; notice and official changes also broadcast,
    // an SMS change does not. Example: updateAuthority(true, false, true) on the defaults changes
    // only canSendSms, with no broadcast.
    public final void updateAuthority(boolean notice, boolean official, boolean sms) {
        if (canSendNotice != notice) {
            canSendNotice = notice;
            CacheUtils.putBoolean(noticeKey, canSendNotice);
            BroadcastUtils.send("com.prirarix.whistle.action_notice_authority_changed");
        }

        if (hasOfficialAuth != official) {
            hasOfficialAuth = official;
            CacheUtils.putBoolean(officialAuthKey, hasOfficialAuth);
            BroadcastUtils.send("com.prirarix.whistle.action_official_authority_changed");
        }

        if (canSendSms != sms) {
            canSendSms = sms;
            CacheUtils.putBoolean(smsKey, canSendSms);
        }
    }
    // Reuses the notice-authority broadcast action, so listeners of that action also see class
    // changes.
    public final void setClassAuth(boolean classAuth) {
        if (this.classAuth != classAuth) {
            this.classAuth = classAuth;
            CacheUtils.putBoolean(classAuthKey, this.classAuth);
            BroadcastUtils.send("com.prirarix.whistle.action_notice_authority_changed");
        }
    }
    // True only when the manifest meta-data has a non-empty CONFIG_DOMAIN string.
    public final boolean hasConfigDomain() {
        try {

            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if(!TextUtils.isEmpty(appInfo.metaData.getString("CONFIG_DOMAIN"))){
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    // initApp moves status from BACKGROUND to READY; RUNNING and FOREGROUND are not set in this
    // class.
    public enum ApplicationStatus {
        READY, RUNNING, BACKGROUND, FOREGROUND
    }







}
