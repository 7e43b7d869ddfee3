/*
 * Runs the login screen: username and password fields with clear buttons, a school selector, a
 * school memo dialog, a find-password link and an animated welcome image. The single
 * LoginSubmitTask is the login button's listener. When the server returns a Base64 captcha image,
 * the task stores it and shows a dialog whose PinView watcher submits the code; the close,
 * refresh, click and dismiss listeners in sibling classes read and write the task's fields.
 * setWelcomeVisible and AnimationEndListener share pendingState, currentState and animating so
 * that at most one follow-up animation is queued. onCreate sets the views and dimension fields
 * that all these listeners use.
 */
package com.prirarix.whistle.module.login.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.base.IphoneTitleBarActivity;
import com.prirarix.whistle.common.entity.AccountInfo;
import com.prirarix.whistle.common.entity.UserLoginResult;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.listener.LoginClickListener;
import com.prirarix.whistle.common.utils.AppLogger;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.EventReporter;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.PinView;
import com.prirarix.whistle.module.setting.view.GetBackPasswordActivity;

import java.util.List;

/**
 * 登录
 *
 */
public class LoginActivity extends IphoneTitleBarActivity implements View.OnClickListener {

    private final static String TAG = LoginActivity.class.getSimpleName();

    private EditText userNameEdit;

    private EditText pwdEdit;

    private Button  loginButton;

    private ImageView numClearButton;

    private ImageView pwdClearButton;

    private TextView  schoolText;

    private ImageView infoIcon;

    private View findPwdView;

    /**
     * Matches the school-selection result in onActivityResult.
     */
    private final int schoolRequestCode = 1111;

    /**
     * Username of the first saved account, or null if none was saved. onLoginSuccess compares it
     * with the logged-in student number to decide whether to clear WebView cookies.
     */
    private String savedStudentNumber;

    /**
     * Taken from the cloud config. Mode 1 opens GetBackPasswordActivity, mode 2 opens the reset
     * URL in a browser, and any other value hides the find-password link.
     */
    private int passwordChangeMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideIphoneTitleBar();

        setContentView(R.layout.activity_login);

        contentLayout = (RelativeLayout) findViewById(R.id.rl_login_content);
        // The same listener instance is removed in onDestroy, which is why it is stored in a
        // field.
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        welcomeImage = (ImageView) findViewById(R.id.iv_login_wel_txt);

        userNameEdit = (EditText) findViewById(R.id.et_login_user_name);
        // Prefills the username from the first saved account, but only if that username is
        // non-empty. The list itself must not be null, since size is called on it directly.
        final List<AccountInfo> userList = application.userDataManager.getAccountList();
        if (userList.size() > 0 && !TextUtils.isEmpty(userList.get(0).username)) {
            final AccountInfo user = userList.get(0);
            userNameEdit.setText(user.username);
            savedStudentNumber = user.username;
        }
        // The watchers are added after the prefill setText, so the prefill does not run the
        // button-enable check or show the clear button.
        userNameEdit.addTextChangedListener(new InputTextWatcher(true));

        pwdEdit = (EditText) findViewById(R.id.et_login_pwd);
        pwdEdit.addTextChangedListener(new InputTextWatcher(false));

        loginButton = (Button) findViewById(R.id.btn_login);
        // One LoginSubmitTask lives for the whole activity, so captcha state such as imageData
        // persists across repeated submits.
        loginButton.setOnClickListener(new LoginSubmitTask(this, userNameEdit, pwdEdit));

        numClearButton = (ImageView) findViewById(R.id.iv_login_et_num_clear);
        numClearButton.setOnClickListener(this);
        pwdClearButton = (ImageView) findViewById(R.id.iv_login_et_pwd_clear);
        pwdClearButton.setOnClickListener(this);

        // 显示学校名称
        schoolText = (TextView) findViewById(R.id.tv_login_school);
        // If the config or its name is missing, the text from the layout stays.
        if (application.cloudConfig != null &&
            !TextUtils.isEmpty(application.cloudConfig.getName())) {
            schoolText.setText(application.cloudConfig.getName());
        }

        schoolText.setOnClickListener(this);

        infoIcon = (ImageView) findViewById(R.id.iv_login_i);
        infoIcon.setOnClickListener(this);
        // The info icon appears only when the config has a non-empty memo, because it is the entry
        // point to showMemoDialog.
        if (application.cloudConfig == null ||
            TextUtils.isEmpty(application.cloudConfig.getMemo_ex())) {
            infoIcon.setVisibility(View.GONE);
        }

        findViewById(R.id.tv_login_feedback).setOnClickListener(this);
        findPwdView = findViewById(R.id.tv_login_find_pwd);
        findPwdView.setOnClickListener(this);

        // Missing config or app config defaults the mode to 1, which shows the link and opens
        // GetBackPasswordActivity.
        passwordChangeMode = application.cloudConfig == null || application.cloudConfig.getApp_cfg() == null ? 1 : application.cloudConfig.getApp_cfg().getPassword_change();
        if (passwordChangeMode == 1 || passwordChangeMode == 2) {
            findPwdView.setVisibility(View.VISIBLE);
        } else {
            findPwdView.setVisibility(View.GONE);
        }

        userNameEdit.setOnFocusChangeListener(new FocusChangeListener(true));
        pwdEdit.setOnFocusChangeListener(new FocusChangeListener(false));

        // Each delta is the large dimension minus the small one; for example, a top margin of 120
        // and 80 gives a delta of 40.
        wellTxtMarginTopLarge = getResources().getDimension(R.dimen.login_wel_txt_margin_top_large);
        wellTxtMarginTopSmall = getResources().getDimension(R.dimen.login_wel_txt_margin_top_small);
        wellTxtMarginTopDelta = wellTxtMarginTopLarge - wellTxtMarginTopSmall;
        wellTxtMarginBottomLarge = getResources().getDimension(
                R.dimen.login_wel_txt_margin_bottom_large);
        wellTxtMarginBottomSmall = getResources().getDimension(
                R.dimen.login_wel_txt_margin_bottom_small);
        wellTxtMarginBottomDelta = wellTxtMarginBottomLarge - wellTxtMarginBottomSmall;
        wellTxtWidthLarge = getResources().getDimension(R.dimen.login_wel_txt_width_large);
        wellTxtWidthSmall = getResources().getDimension(R.dimen.login_wel_txt_width_small);
        wellTxtWidthDelta = wellTxtWidthLarge - wellTxtWidthSmall;
        wellTxtHeightLarge = getResources().getDimension(R.dimen.login_wel_txt_height_large);
        wellTxtHeightSmall = getResources().getDimension(R.dimen.login_wel_txt_height_small);
        welcomeTxtHeightDelta = wellTxtHeightLarge - wellTxtHeightSmall;

        // -1 is returned when the extra is absent, so no dialog is shown. 10001 shows the
        // kicked-off notice and 10005 the verification-expired notice.
        int isKickOff = getIntent().getIntExtra("is_kick_off", -1);
        if (isKickOff == 10001) {
            WhistleUtils.showSingleButtonDialog(this,
                    R.string.hint,
                    R.string.hint_account_is_kicked_off,
                    R.string.ok,
                    false,
                    null);
        }

        if (isKickOff == 10005) {
            WhistleUtils.showSingleButtonDialog(this,
                    R.string.hint,
                    R.string.hint_account_is_verify_expired,
                    R.string.ok,
                    false,
                    null);
        }

        // With a config file the school cannot be changed: the selector is disabled, greyed out
        // and stripped of its drawables. Otherwise a non-empty memo is shown automatically 500 ms
        // after creation.
        if (application.hasConfigFile()) {
            schoolText.setEnabled(false);
            schoolText.setTextColor(getResources().getColor(R.color.text_color_bb));
            schoolText.setCompoundDrawables(null, null, null, null);
            schoolText.setCompoundDrawablePadding(0);
        } else {
            if (application.cloudConfig != null
                    && !TextUtils.isEmpty(application.cloudConfig.getMemo_ex())) {
                application.mainHandler.postDelayed(new ShowMemoDialogRunnable(this), 500);
            }
        }

        // Lets other screens close this one by broadcasting the login-finish action, which
        // FinishReceiver handles.
        BroadcastUtils.register(finishReceiver,
                "com.prirarix.whistle.action_activity_login_finish");
    }


    /**
     * Computed in onCreate as the large height minus the small height, like the other deltas.
     */
    float welcomeTxtHeightDelta;

    /**
     * Shows the cloud-config memo in a non-cancelable dialog. The dialog and its view are built on
     * the first call and reused afterwards, with only the message text refreshed. cloudConfig is
     * read without a null check, so it must be set before this is called.
     */
    final void showMemoDialog() {
        final String memoEx = application.cloudConfig.getMemo_ex();
        if (TextUtils.isEmpty(memoEx)) {
            AppLogger.error(TAG,
                    "showPwdDialog memoEx of cloudConfig is empty, so to return and no need to show pwdDialog.");
        } else {
            // The keyboard is hidden first so it does not stay over the dialog.
            WhistleUtils.hideSoftInput(this);

            if (pwdDialog == null) {
                pwdDialog = new AlertDialog.Builder(this).create();
                pwdDialog.setCancelable(false);
            }
            if (pwdDialogView == null) {

                pwdDialogView = LayoutInflater.from(this).inflate(
                        R.layout.dialog_login_pwd,
                        null);
                // The OK listener is attached only when the view is inflated, so it is wired
                // exactly once.
                pwdDialogView.findViewById(R.id.dialog_login_ok).setOnClickListener(
                        new DialogOkClickListener(this));
            }
            final TextView msgTextView = (TextView) pwdDialogView.findViewById(R.id.msg);
            msgTextView.setText(memoEx);
            // ScrollingMovementMethod lets a long memo scroll inside the TextView.
            msgTextView.setMovementMethod(new ScrollingMovementMethod());

            // An AlertDialog builds its own content during show, so setContentView must come after
            // show for the custom view to take its place.
            pwdDialog.show();
            pwdDialog.setContentView(pwdDialogView);
        }
    }

    AlertDialog pwdDialog;

    private View pwdDialogView;

    /**
     * Extends the shared login click listener with captcha handling. A non-null imageData means a
     * captcha is outstanding: validateInput then blocks the normal submit and reopens the captcha
     * dialog instead.
     */
    final class LoginSubmitTask extends LoginClickListener {

        /**
         * Built on the first captcha and reused afterwards; the sibling listeners use these views,
         * so they exist only after the first dialog has been shown.
         */
        Dialog identifyDialog;


        TextView failedHintView;

        ImageView identifyImage;

        PinView pinView;

        public LoginSubmitTask(Activity activity, EditText userNameEdit, EditText pwdEdit) {
            super(activity, userNameEdit, pwdEdit);
        }

        /**
         * Username of the previous submit, null until the first one.
         */
        private String lastUserName = null;

        // 用户名变化时清空验证码图片，防止换了用户名后仍弹出原来的图片
        String imageData = null;

        /**
         * Works as follows: first submit of "a" — "a".equals(null) is false, so imageData is
         * cleared, the keyboard hides, the welcome view animates hidden, and true lets the login
         * go ahead. If the server then supplies a captcha and the user resubmits "a", imageData is
         * still set, so the dialog reopens and false stops the request. studentNumber must be
         * non-null here.
         */
        @Override
        public final boolean validateInput() {
            super.validateInput();
            if (!studentNumber.equals(lastUserName)) {
                imageData = null;
            }
            lastUserName = studentNumber;

            // A null image means no captcha is pending, so the login proceeds.
            if (imageData == null) {
                //显示登录动画
                WhistleUtils.hideSoftInput(activity);
                setWelcomeVisible(false);
                return true;
            } else {
                dismissLoadingDialog();
                return false;
            }
        }

        /**
         * When a different student number logs in than the one that was prefilled, all WebView
         * cookies are removed. With no saved username this step is skipped.
         */
        @Override
        public final void onLoginSuccess(UserLoginResult data) {
            super.onLoginSuccess(data);
            if (data != null) {
                if (data.getMy_info() != null && savedStudentNumber != null && !savedStudentNumber.equals(data.getMy_info()
                        .getStudent_number())) {
                    // createInstance is called before CookieManager is used, as older platform
                    // versions require.
                    CookieSyncManager.createInstance(WhistleApplication.getInstance());
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.removeAllCookie();
                }
            }
        }

        /**
         * Responds to a failed login. Status 60061 with no captcha pending stores the image and
         * opens the dialog. Any other status with an image stores it; if the dialog exists, it
         * clears the pin and dismisses the dialog, and the dismissal runs DismissListener, which
         * sets imageData back to null. A repeated 60061 reopens the dialog with the new image and
         * a failure hint. A response without an image closes a showing dialog. If getData is null,
         * nothing happens.
         */
        @Override
        public final void onLoginFailure(DataObject<UserLoginResult> response) {
            super.onLoginFailure(response);
            if (response.getData() != null) {
                if (!TextUtils.isEmpty(response.getData().getImage())) {
                    if (imageData == null
                            && response.getStatus() == 60061) {
                        imageData = response.getData().getImage();
                        dismissLoadingDialog();
                    } else {
                        // When the dialog has not been built yet, the image is only stored, and
                        // the next validateInput shows it.
                        imageData = response.getData().getImage();
                        if (identifyDialog != null) {
                            if (response.getStatus() != 60061) {
                                pinView.setText("");
                                identifyDialog.dismiss();
                            } else {
                                dismissLoadingDialog();
                                failedHintView.setText(R.string.hint_identify_failed);
                            }
                        }
                    }
                } else {
                    if (identifyDialog != null && identifyDialog.isShowing()) {
                        identifyDialog.dismiss();
                    }
                }
            }
        }

        // 显示验证码对话框，首次调用时创建
        private void dismissLoadingDialog() {
            if (identifyDialog != null) {
                // Clearing the pin first runs IdentifyCodeWatcher with length 0, so an old code is
                // not resubmitted against the new image.
                pinView.setText("");
                byte[] bases = Base64.decode(imageData, Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bases, 0, bases.length);
                identifyImage.setImageBitmap(bitmap);
                // Shows the dialog again only if it is not already showing, so a failed code just
                // swaps the image inside the open dialog.
                if (!identifyDialog.isShowing()) {
                    identifyDialog.show();
                }

                focusPinViewDelayed();

            } else {
                // First-time path: the listeners are wired only here, so each dialog view gets
                // exactly one of each.
                identifyDialog = new Dialog(activity, R.style.input_dialog);
                View v = LayoutInflater.from(activity).inflate(R.layout.dialog_identify_code, null,
                        false);
                failedHintView = (TextView) v.findViewById(R.id.tv_failed_hint);
                pinView = (PinView) v.findViewById(R.id.pv_identify_code);
                identifyImage = (ImageView) v.findViewById(R.id.iv_identify_code);
                byte[] bases = Base64.decode(imageData, Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bases, 0, bases.length);
                identifyImage.setImageBitmap(bitmap);

                View closeBtn = v.findViewById(R.id.btn_close);
                closeBtn.setOnClickListener(new CloseClickListener(this));

                Button refreshBtn = (Button) v.findViewById(R.id.btn_refresh);
                refreshBtn.setOnClickListener(new RefreshClickListener(this));

                pinView.setOnClickListener(new ImageClickListener(this));

                pinView.addTextChangedListener(new IdentifyCodeWatcher(this));

                identifyDialog.setOnDismissListener(new DismissListener(this));
                // Cancelable, so the back key also dismisses the dialog and runs DismissListener.
                identifyDialog.setCancelable(true);
                identifyDialog.setContentView(v);
                identifyDialog.show();

                focusPinViewDelayed();
            }
        }

        /**
         * Posted through the main handler with a 200 ms delay, so the focus and keyboard requests
         * run after the current show call has returned.
         */
        private void focusPinViewDelayed() {
            LoginActivity.this.application.mainHandler.postDelayed(new RefocusRunnable(this), 200);
        }
    }


    /**
     * Keeps a field's clear button visible only while that field has focus and holds text.
     * INVISIBLE is used so the button keeps its space in the layout.
     */
    private final class FocusChangeListener implements android.view.View.OnFocusChangeListener {

        // 当前EditText是否是userNameEdit
        private boolean isUserName;

        public FocusChangeListener(boolean isUserName) {
            this.isUserName = isUserName;
        }

        @Override
        public final void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                int visibility = View.INVISIBLE;
                String text = ((EditText) v).getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    visibility = View.VISIBLE;
                }
                if (isUserName) {
                    LoginActivity.this.numClearButton.setVisibility(visibility);
                } else {
                    LoginActivity.this.pwdClearButton.setVisibility(visibility);
                }
            } else {
                if (isUserName) {
                    LoginActivity.this.numClearButton.setVisibility(View.INVISIBLE);
                } else {
                    LoginActivity.this.pwdClearButton.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * After any change, enables the login button only when both fields are non-empty; for example,
     * "abc" with an empty password leaves it disabled. It then updates the clear button only for
     * the field this watcher belongs to.
     */
    private final class InputTextWatcher implements TextWatcher {

        private boolean isUserName;

        public InputTextWatcher(boolean isUserName) {
            this.isUserName = isUserName;
        }

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public final void afterTextChanged(Editable s) {
            String content4Name = LoginActivity.this.userNameEdit.getText()
                    .toString();
            String content4Pwd = LoginActivity.this.pwdEdit.getText().toString();
            boolean isButtonEnable = !TextUtils.isEmpty(content4Name) && !TextUtils.isEmpty(content4Pwd);
            LoginActivity.this.loginButton.setEnabled(isButtonEnable);
            if (isUserName) {
                if (TextUtils.isEmpty(content4Name)) {
                    LoginActivity.this.numClearButton.setVisibility(View.INVISIBLE);
                } else {
                    if (LoginActivity.this.numClearButton.getVisibility() != View.VISIBLE) {
                        LoginActivity.this.numClearButton.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (TextUtils.isEmpty(content4Pwd)) {
                    LoginActivity.this.pwdClearButton.setVisibility(View.INVISIBLE);
                } else {
                    if (LoginActivity.this.pwdClearButton.getVisibility() != View.VISIBLE) {
                        LoginActivity.this.pwdClearButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    //  ---------------   _Animation   ---------------- start
    RelativeLayout contentLayout;

    ImageView welcomeImage;

    float wellTxtMarginTopLarge;

    float wellTxtMarginTopSmall;

    float wellTxtMarginTopDelta;

    float wellTxtMarginBottomLarge;

    float wellTxtMarginBottomSmall;

    float wellTxtMarginBottomDelta;

    float wellTxtWidthLarge;

    float wellTxtWidthSmall;

    float wellTxtWidthDelta;

    float wellTxtHeightLarge;

    float wellTxtHeightSmall;

    /**
     * pendingState is the most recently requested visibility, and currentState is the target of
     * the running or last animation.
     */
    boolean pendingState;

    boolean currentState;

    /**
     * 动画是否在进行中
     */
    boolean animating;

    boolean unusedFlag;

    /**
     * 控制welcomeText整体布局
     *
     * @param visible 是否可见
     */
    public final void setWelcomeVisible(boolean visible) {
        if (currentState != visible) {
            pendingState = visible;

            // 当动画未开始时，开始第一次
            if (!animating) {
                animating = true;
                currentState = visible;

                // Drives a fraction from 0 to 1; the update listener receives the target state it
                // was created with.
                final ValueAnimator animator = ValueAnimator.ofFloat(0, 1f);
                animator.setDuration(300);
                animator.addUpdateListener(new AnimationUpdateListener(this, currentState));
                animator.addListener(new AnimationEndListener(this));
                animator.start();
            }
        }
    }

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new LayoutListener(this);

    // ---------------- _Animation -------------- end

    private BroadcastReceiver finishReceiver = new FinishReceiver(this);

    @Override
    protected void showEnterAnimation() {
        // 不需要启动动画 所以该方法不做处理
    }

    /**
     * removeOnGlobalLayoutListener was added in API 16; older versions only have
     * removeGlobalOnLayoutListener.
     */
    @Override
    protected void onDestroy() {
        if (Build.VERSION.SDK_INT >= 16) {
            contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        } else {
            contentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        }

        // Unregistered before super.onDestroy, matching the registration in onCreate.
        BroadcastUtils.unregister(finishReceiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Dispatches on view id. Clearing a field runs its InputTextWatcher, which disables the
        // login button and hides that field's clear button.
        if (id == R.id.iv_login_et_num_clear) {
            this.userNameEdit.setText("");
        } else if (id == R.id.iv_login_et_pwd_clear) {
            this.pwdEdit.setText("");
        } else if (id == R.id.iv_login_i) {
            // 弹出对话框展示学校公告
            showMemoDialog();
            EventReporter.countEventWithParams(this,
                    "017",
                    EventReporter.domainParams());

        } else if (id == R.id.tv_login_school) {
            // 弹出学校选择列表
            Intent intent = new Intent();
            try {
                intent.setClass(this, Class.forName("com.fenvolix.school.activity.SelectSchoolActivity"));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            // The school is chosen in another screen; the result comes back to onActivityResult
            // under schoolRequestCode.
            intent.putExtra("from_login", true);
            startActivityForResult(intent, schoolRequestCode);
            overridePendingTransition(R.anim.act_bottom_in, R.anim.act_no_anim);
        } else if (id == R.id.tv_login_feedback) {
            application.feedbackHelper.openFeedback(this);
            EventReporter.countEventWithParams(this,
                    "019",
                    EventReporter.domainParams());
        } else if (id == R.id.tv_login_find_pwd) {
            // No other mode has a case here; for those modes the link is hidden in onCreate.
            switch (passwordChangeMode) {
                case 1:
                    GetBackPasswordActivity.start(this, userNameEdit.getText().toString());
                    EventReporter.countEventWithParams(this,
                            "018",
                            EventReporter.domainParams());
                    break;
                case 2:
                    // Only reachable with mode 2, which requires getApp_cfg to have been non-null
                    // in onCreate.
                    WhistleUtils.openBrowser(this, application.cloudConfig
                            .getApp_cfg()
                            .getReset_pwd_url());
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        WhistleUtils.checkTaskRoot(this);
        super.onBackPressed();
    }

    @Override
    protected boolean shouldCloseByBroadcast() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful school pick, refreshes the name and info icon and, as in onCreate,
        // shows a non-empty memo after 500 ms. cloudConfig is assumed to be set at this point.
        if (requestCode == schoolRequestCode && resultCode == RESULT_OK) {
            schoolText.setText(application.cloudConfig.getName());
            if (TextUtils.isEmpty(application.cloudConfig.getMemo_ex())) {
                infoIcon.setVisibility(View.GONE);
            } else {
                infoIcon.setVisibility(View.VISIBLE);
                application.mainHandler.postDelayed(new ShowMemoDialogAfterResultRunnable(this), 500);
            }
        }
    }
}
