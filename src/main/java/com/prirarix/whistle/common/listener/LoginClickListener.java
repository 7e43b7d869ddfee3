/*
 * Drives account login from a login screen. onClick hides the keyboard, checks the network, reads
 * account and password, and requires a selected school config. login then posts userLogin with the
 * push client id, device type, optional image verify code and common statistic params.
 * LoginResponseCallback routes the result to onLoginSuccess or onLoginFailure. Success saves the
 * user, records the account locally, opens MainActivity, finishes this activity, reports an event
 * and starts the chat login. Failure reports an error code, re-enables the button and shows a
 * toast chosen by status.
 */
package com.prirarix.whistle.common.listener;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.igexin.sdk.PushManager;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.entity.UserLoginResult;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.HttpTaskPool;
import com.prirarix.whistle.common.http.ResponseCallback;
import com.prirarix.whistle.common.http.StatisticClient;
import com.prirarix.whistle.common.http.UserLoginResultTypeToken;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.manager.MessageManager;
import com.prirarix.whistle.common.utils.AppLogger;
import com.prirarix.whistle.common.utils.EventReporter;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.ToastUtils2;
import com.prirarix.whistle.module.mainpage.view.MainActivity;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 登录按钮点击监听
 */
public class LoginClickListener implements View.OnClickListener {

    /**
     * The activity.
     */
    public Activity activity;

    /**
     * The loading dialog.
     */
    private Dialog loadingDialog;

    /**
     * The account. 学号或工号
     */
    private EditText accountInput;

    /**
     * The account.
     */
    public String studentNumber;

    /**
     * The password. 密码
     */
    private EditText passwordInput;

    /**
     * The password.
     */
    private String password;

    /**
     * Set in onClick; login disables it and the failure paths enable it again, so login must not
     * run before a click has set it.
     */
    View loginButton;

    WhistleApplication app;

    /**
     * Set when the click passes the network check; LoginResponseCallback subtracts it to log the
     * request duration.
     */
    long loginStartTime;

    /**
     * The listener.
     */
    public LoginResultListener listener;

    static final String TAG = LoginClickListener.class.getSimpleName();

    /**
     * The login callback.
     */
    private ResponseCallback loginCallback = new LoginResponseCallback(this);

    /**
     * 登录结果监听
     */
    public interface LoginResultListener {

        /**
         * On success.
         */
        void onSuccess();

        /**
         * On failure.
         */
        void onFailure();
    }

    /**
     * Instantiates a new login click listener.
     */
    public LoginClickListener(Activity activity, EditText accountInput, EditText passwordInput) {
        this.activity = activity;
        this.accountInput = accountInput;
        this.passwordInput = passwordInput;
        // Cached application, used for the cloud config, user data, config saving and the chat
        // manager.
        app = WhistleApplication.getInstance();
    }

    @Override
    public void onClick(View view) {
        loginButton = view;
        WhistleUtils.hideSoftInput(activity);
        if (WhistleUtils.checkNetworkWithToast(activity)) {
            loginStartTime = System.currentTimeMillis();
            if (validateInput()) {
                // An empty verify code is the normal first attempt; login is public, so a caller
                // can send an image code instead.
                login("");
            }
        }
    }

    public final void login(final String verifyCode) {
        // The loading dialog and the disabled button stay until LoginResponseCallback reaches a
        // success or failure path.
        loadingDialog = WhistleUtils.showLoadingDialog(activity, "正在登录...", false);
        loginButton.setEnabled(false);
        final String clientid = PushManager.getInstance().getClientid(activity);
        AppLogger.debug(TAG, "client id : " + clientid);

        WhistleApi whistleApi = WhistleApi.getInstance(app);
        HashMap<String, String> params = new HashMap<>();
        params.put("student_number", studentNumber);
        params.put("password", password);
        params.put("client_id", clientid);
        params.put("device_type", "android");
        params.put("verfiy_image_code", verifyCode);

        HashMap<String, String> common = new HashMap<>();
        StatisticClient.fillCommonParams(common);
        // The common statistic params are sent as one JSON string under optfun.
        params.put("optfun", WhistleUtils.gson.toJson(common));

        final Type type = new UserLoginResultTypeToken(whistleApi).getType();
        // The code 100000 and the query string pick the request; the type makes the callback
        // receive a DataObject<UserLoginResult>.
        HttpTask task = new HttpTask(100000, "m=user&a=userLogin", params, loginCallback, type, HttpRequest.HttpMethod.POST);
        HttpTaskPool.execute(task);
    }

    /**
     * 关闭进度条对话框.
     */
    void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing() && !activity.isFinishing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 判断输入是否有效.
     *
     * @return true, if successful
     */
    public boolean validateInput() {
        boolean ok = false;

        // 获取账号和密码
        studentNumber = accountInput.getText().toString();
        password = passwordInput.getText().toString();

        // Empty account or password are not rejected here; the only check is that a school config
        // is loaded.
        if (app.cloudConfig == null) {
            ToastUtils2.makeText(activity, R.string.select_school_before_login, Toast.LENGTH_SHORT).show();
        } else {
            ok = true;
        }

        return ok;
    }

    /**
     * 登录成功
     *
     * @param result 登录结果
     */
    public void onLoginSuccess(final UserLoginResult result) {
        UserBean myInfo = result.getMy_info();
        // The verify value is copied into the user object, so it is saved with the profile JSON
        // below.
        myInfo.setVerify(result.getVerify());

        app.onUserChanged(result.getMy_info());
        app.saveConfig(false);

        // 保存本次登录的账号记录（不保存密码）
        MessageManager userDataManager = app.userDataManager;
        String userName = studentNumber;
        ContentValues values = new ContentValues();
        values.put("user_name", userName);
        // The password column is written empty, so only the account name and profile JSON are
        // stored.
        values.put("password", "");
        values.put("my_info", WhistleUtils.gson.toJson(myInfo));
        values.put("auto_save", 0);
        //自增记数，记录当前登录账号是最后一次登录的账号
        Cursor cursor = userDataManager.dbHelper.queryLoginIndex();
        int index = 0;
        // Example: if the first row of queryLoginIndex holds 4, this account is stored with 5;
        // with no rows it gets 1.
        if (cursor.moveToNext()) {
            index = cursor.getInt(cursor.getColumnIndex("login_index"));
        }
        cursor.close();
        userDataManager.dbHelper.close();
        values.put("login_index", ++index);

        //查询当前账号是否已存在
        Cursor userCursor = userDataManager.dbHelper.queryUser(userName);
        // An existing row for this account name is updated rather than inserted again.
        if (userCursor.getCount() > 0) {
            //用户已存在则更新
            userDataManager.dbHelper.updateUser(userName, values);
        } else {
            //用户不存在则插入
            userDataManager.dbHelper.insertUser(values);
        }
        userCursor.close();
        userDataManager.dbHelper.close();

        Intent intent = new Intent(activity, MainActivity.class);
        // A VIEW launch keeps its data URI and action on the MainActivity intent; extras are
        // copied in every case.
        if (Intent.ACTION_VIEW.equals(activity.getIntent().getAction())) {
            intent.setData(activity.getIntent().getData());
            intent.setAction(Intent.ACTION_VIEW);
        }
        intent.putExtras(activity.getIntent());
        activity.startActivity(intent);
        // The activity finishes before the chat login starts; EaseLoginCallback still uses this
        // activity to run its setup on the UI thread.
        activity.finish();
        if (listener != null) {
            listener.onSuccess();
        }

        dismissLoadingDialog();

        Map<String, String> params = new HashMap<String, String>();
        params.put("domain", app.getDomain());
        params.put("type", result.getMy_info().getIdentity());
        EventReporter.countEventWithParams(activity, "001", params);

        //登陆环信
        String easep = result.getEasep();
        // When the server sends no chat password, a fixed fallback value is used.
        if (TextUtils.isEmpty(easep)) {
            easep = "123456";
        }
        AppLogger.debug("zzzzz", "startLoginEM " + System.currentTimeMillis());
        EMClient.getInstance().login(myInfo.getJid(), easep, new EaseLoginCallback(this, result));
    }

    /**
     * 登录失败
     *
     * @param result the result
     */
    public void onLoginFailure(DataObject<UserLoginResult> result) {
        int status = result.getStatus();
        Map<String, String> params = EventReporter.domainParams();
        // Example: status 404 reports errcode -1, 408 reports -2, and 60002 is reported as 60002.
        if (status == 404) {
            params.put("errcode", "-1");
        } else if (status == 408) {
            params.put("errcode", "-2");
        } else {
            params.put("errcode", String.valueOf(status));
        }
        EventReporter.countEventWithParams(activity, "016", params);

        loginButton.setEnabled(true);
        AppLogger.debug(TAG, "userLogin ----- status:" + status);

        // Statuses 60056 and 60047 share one message, 60061 shows no toast, and any status not
        // listed shows the service-unavailable text.
        if (status == 60002) {
            ToastUtils2.makeText(activity, R.string.account_and_pwd_error, Toast.LENGTH_SHORT).show();
        } else if (status == 60057) {
            ToastUtils2.makeText(activity, R.string.account_disable, Toast.LENGTH_SHORT).show();
        } else if (status == 60056 || status == 60047) {
            ToastUtils2.makeText(activity, R.string.account_or_pwd_error, Toast.LENGTH_SHORT).show();
        } else if (status == 60061) {
            // 此状态不弹出提示
        } else {
            ToastUtils2.makeText(activity, R.string.service_unavailable_wording, Toast.LENGTH_SHORT).show();
        }

        dismissLoadingDialog();
        if (listener != null) {
            listener.onFailure();
        }
    }
}
