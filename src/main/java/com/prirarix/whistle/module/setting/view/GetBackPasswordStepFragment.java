/*
 * Drives one step of a three-step password recovery; each step is a new instance of this fragment
 * that reconfigures the same three input fields. Step 1 takes the student number, step 2 takes
 * name, ID card number and phone, and step 3 takes the verify code and the new password. Each
 * step's check sends a GET or POST through HttpTaskPool with a callback that holds this fragment,
 * and the callbacks move on with goToStep or restart the countdown. Flow state shared across steps
 * lives on the host GetBackPasswordActivity (stuNum, user, stepArg, inSecondStep).
 * WhistleApplication's canResendPasswordCode flag decides whether a new code is requested or the
 * user goes straight to step 3.
 */
package com.prirarix.whistle.module.setting.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.ResetVerifyFlagRunnable;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.base.BaseFragment;
import com.prirarix.whistle.common.http.ObjectTypeToken;
import com.prirarix.whistle.common.http.CheckStudentNumberType;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.HttpTaskPool;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.utils.DensityUtils;
import com.prirarix.whistle.common.utils.ValidateUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.ToastUtils2;
import com.prirarix.whistle.common.widget.XEditText;

import java.lang.reflect.Type;
import java.util.HashMap;

public final class GetBackPasswordStepFragment extends BaseFragment {
    WhistleApplication app;

    /**
     * Step number from 1 to 3. The constructor sets it, onAttach reads it back from the arguments,
     * and it selects the branch in onCreateView; any other value configures no fields.
     */
    int step = 1;

    /**
     * Host activity, set by the cast in onAttach; every step reads and writes the shared flow
     * state here.
     */
    GetBackPasswordActivity activity;

    /**
     * These are the inner EditTexts of the three XEditText fields, set in onCreateView. Their
     * meaning changes per step: inputTwo is the ID card number in step 2 but the verify code in
     * step 3.
     */
    EditText inputOne;
    EditText inputTwo;
    EditText inputThree;

    private View pwdRuleView;
    private View noReceiveCodeView;
    private View retryButton;
    private View et2Panel;
    private View divider2;
    private View divider3;

    private XEditText studentNumberField;
    private XEditText cardNumberField;

    private XEditText phoneField;
    TextView commitButton;
    private TextView timeDownText;
    /**
     * One shared instance serves the root view, noReceiveCodeView and the retry button.
     */
    private ThrottledClickListener clickListener = new VerifyCodeClickListener(this);
    private ThrottledClickListener commitListener = new NextStepClickListener(this);

    /** Used when the system re-creates the fragment: step comes back from the arguments. */
    public GetBackPasswordStepFragment() {
    }

    /**
     * The step is also stored in the arguments Bundle, so it survives re-creation through the
     * no-argument constructor.
     */
    public GetBackPasswordStepFragment(int step) {
        this.step = step;
        Bundle args = new Bundle();
        args.putInt("step", step);
        setArguments(args);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Overwrites step from the arguments, so both constructors end up using the value in the
        // Bundle.
        step = getArguments().getInt("step");
        // The cast throws ClassCastException unless the host is a GetBackPasswordActivity.
        this.activity = (GetBackPasswordActivity) activity;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_get_back_pwd_step_layout, null);
        // Clicks on empty parts of the page go to the same listener as retry.
        view.setOnClickListener(clickListener);

        studentNumberField = (XEditText) view.findViewById(R.id.et1);
        cardNumberField = (XEditText) view.findViewById(R.id.et2);

        phoneField = (XEditText) view.findViewById(R.id.et3);

        inputOne = studentNumberField.editText;
        inputTwo = cardNumberField.editText;
        inputThree = phoneField.editText;

        divider2 = view.findViewById(R.id.divider2);
        divider3 = view.findViewById(R.id.divider3);

        pwdRuleView = view.findViewById(R.id.tv_pwd_rule);
        noReceiveCodeView = view.findViewById(R.id.tv_no_receive_verify_code);
        noReceiveCodeView.setOnClickListener(clickListener);

        commitButton = (TextView) view.findViewById(R.id.tv_commit_btn);
        commitButton.setOnClickListener(commitListener);

        timeDownText = (TextView) view.findViewById(R.id.tv_time_down);

        retryButton = view.findViewById(R.id.tv_retry_btn);
        retryButton.setOnClickListener(clickListener);

        et2Panel = view.findViewById(R.id.et2_panel);

        app = WhistleApplication.getInstance();
        // Step 1 leaves visibility untouched. Steps 2 and 3 make the third field and both dividers
        // visible, and step 3 also shows the password rule and the no-code link.
        switch (step) {
            case 1:
                inputOne.setHint(R.string.friend_info_student_number);
                inputOne.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});

                // Prefills the student number when the activity already holds one.
                if (!TextUtils.isEmpty(activity.stuNum)) {
                    inputOne.setText(activity.stuNum);
                }
                inputOne.requestFocus();
                // Focus is set first, and the keyboard is requested 100 ms later on the main
                // handler, after onCreateView has returned.
                app.mainHandler.postDelayed(new ShowKeyboardRunnable(this), 100);

                commitButton.setText(R.string.next_step);
                // Commit starts enabled only when the field is prefilled; FirstFieldWatcher is
                // attached below for later edits.
                commitButton.setEnabled(!TextUtils.isEmpty(inputOne.getText().toString()));

                activity.setBackText(R.string.back_to);

                inputOne.addTextChangedListener(new FirstFieldWatcher(this));

                break;
            case 2:
                inputOne.setHint(R.string.friend_info_name);
                inputOne.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
                inputOne.requestFocus();
                app.mainHandler.postDelayed(new ShowFirstFieldKeyboardRunnable(this), 100);

                inputTwo.setHint(R.string.user_id_card_number);
                inputTwo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});

                inputThree.setHint(R.string.mobile_phone_and_hint);
                // The phone field is prefilled only when the activity's user exists and has a
                // phone.
                if (activity.user != null && !TextUtils.isEmpty(activity.user.getCelphone())) {
                    // 已有手机号时预填
                    String celphone = activity.user.getCelphone();
                    inputThree.setText(celphone);
                }
                inputThree.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                inputThree.setInputType(InputType.TYPE_CLASS_NUMBER);

                phoneField.clearButton.setVisibility(View.INVISIBLE);

                activity.setBackText(R.string.pre_step);


                et2Panel.setVisibility(View.VISIBLE);
                phoneField.setVisibility(View.VISIBLE);
                divider2.setVisibility(View.VISIBLE);
                divider3.setVisibility(View.VISIBLE);


                commitButton.setText(R.string.next_step);
                // Enabled only when all three fields are non-empty; the one watcher added to all
                // three fields gets their later edits.
                commitButton.setEnabled(TextUtils.isEmpty(inputOne.getText().toString()) ||
                        TextUtils.isEmpty(inputTwo.getText().toString()) ||
                        TextUtils.isEmpty(inputThree.getText().toString()) ? false : true);

                ThreeFieldWatcher threeFieldWatcher = new ThreeFieldWatcher(this);
                inputOne.addTextChangedListener(threeFieldWatcher);
                inputTwo.addTextChangedListener(threeFieldWatcher);
                inputThree.addTextChangedListener(threeFieldWatcher);
                break;

            case 3:
                // In step 3 the first field only shows, as a hint, the phone the code went to, and
                // it cannot be edited.
                inputOne.setEnabled(false);
                String verify_phone = activity.user.getVerify_phone();
                // inSecondStep is set by onStudentNumberChecked and is true when that check
                // returned a verify phone. In that case the user's verify_phone is shown masked;
                // otherwise stepArg is shown as it is.
                if (activity.inSecondStep) {
                    inputOne.setHint(WhistleUtils.maskPhone(verify_phone));
                } else {
                    inputOne.setHint(activity.stepArg);
                }

                inputTwo.setHint(R.string.verify_code);
                inputTwo.setInputType(InputType.TYPE_CLASS_NUMBER);
                inputTwo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                inputTwo.setInputType(InputType.TYPE_CLASS_NUMBER);
                et2Panel.setVisibility(View.VISIBLE);
                inputTwo.requestFocus();
                app.mainHandler.postDelayed(new ShowSecondFieldKeyboardRunnable(this), 100);

                inputThree.setHint(R.string.pwd_count_limit);
                inputThree.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});

                activity.setBackText(R.string.pre_step);


                phoneField.setVisibility(View.VISIBLE);
                pwdRuleView.setVisibility(View.VISIBLE);
                divider2.setVisibility(View.VISIBLE);
                divider3.setVisibility(View.VISIBLE);

                commitButton.setText(R.string.commit);
                noReceiveCodeView.setVisibility(View.VISIBLE);

                studentNumberField.clearButton.setVisibility(View.INVISIBLE);
                // Entering step 3 starts the countdown at once, beside the code field.
                new VerifyCodeCountDown().start();

                // Only the code and the password must be non-empty, since the first field cannot
                // be edited here.
                commitButton.setEnabled(TextUtils.isEmpty(inputTwo.getText().toString()) ||
                        TextUtils.isEmpty(inputThree.getText().toString()) ? false : true);
                TwoFieldWatcher twoFieldWatcher = new TwoFieldWatcher(this);
                inputTwo.addTextChangedListener(twoFieldWatcher);
                inputThree.addTextChangedListener(twoFieldWatcher);
                break;
        }

        return view;
    }

    /**
     * Sends again without leaving the current step, so SendVerifyCodeCallback restarts the
     * countdown in this fragment instead of opening step 3.
     */
    void resendVerifyCode(String studentNumber, String phoneNum, boolean clearVerifyLimit) {
        sendPhoneVerifyCode(studentNumber, phoneNum, false, clearVerifyLimit);
    }

    /**
     * @param phoneNum                验证码手机号
     * @param returnToStep3AfterSend  是否在发送验证码后进入第三步
     */
    final void sendPhoneVerifyCode(String studentNumber, String phoneNum, boolean returnToStep3AfterSend, boolean clearVerifyLimit) {
        // Shows loading before the request; the callback's failure path hides it again.
        setLoadingState(1);

        // On success, clearVerifyLimit decides whether the 120 s resend window starts again or
        // app.scheduleAuthCheck runs instead.
        LoadingResponseCallback test = new SendVerifyCodeCallback(this, loadingView, clearVerifyLimit, returnToStep3AfterSend);
        test.loadingOnly = true;
        WhistleApi api = WhistleApi.getDefaultInstance();
        HashMap<String, String> params = new HashMap<>();
        params.put("student_number", studentNumber);
        params.put("verify_phone", phoneNum);
        Type type = new ObjectTypeToken(api).getType();
        HttpTaskPool.execute(new HttpTask(100074, "m=user&a=sendPhoneVerifyCode", params, test, type, HttpRequest.HttpMethod.GET));
    }

    /**
     * Reads the student number from inputOne, as step 1 configures it.
     * StudentNumberRequestCallback also gets the number so it can pass it on.
     */
    void checkStudentNumber() {
        String studentNumber = inputOne.getText().toString();
        setLoadingState(1);

        LoadingResponseCallback callback = new StudentNumberRequestCallback(this, loadingView, studentNumber);
        callback.loadingOnly = true;
        WhistleApi api = WhistleApi.getDefaultInstance();
        HashMap<String, String> params = new HashMap<>();
        params.put("student_number", studentNumber);
        Type type = new CheckStudentNumberType(api).getType();
        HttpTaskPool.execute(new HttpTask(100075, "m=user&a=checkStudentNumber", params, callback, type, HttpRequest.HttpMethod.GET));
    }

    /**
     * An empty or null verify phone sends the user to step 2 (name, card, phone). Otherwise a
     * dialog offers to send the code to the masked phone, and VerifyCodeClickListener2 handles its
     * click.
     */
    void onStudentNumberChecked(String studentNumber, String verifyPhone) {
        if (TextUtils.isEmpty(verifyPhone)) {
            activity.inSecondStep = false;
            goToStep(2);
        } else {
            activity.inSecondStep = true;
            WhistleUtils.showCenterDialog(activity, activity.getString(R.string.hint),
                    activity.getString(R.string.we_ready_to_send_verify_code_to_this_mobile_phone, WhistleUtils.maskPhone(verifyPhone)), "",
                    activity.getString(R.string.cancel), activity.getString(R.string.send),
                    new VerifyCodeClickListener2(this, studentNumber, verifyPhone));
        }
    }

    /**
     * The checks run in order and the first one that fails decides: phone format, then name, then
     * the phone. A phone other than stepArg always goes to the server. The same phone goes to the
     * server only while canResendPasswordCode is true; otherwise the card number is compared
     * locally. Example: the same phone typed again inside the window, with a matching card, skips
     * the request and opens step 3 with the 120 s notice.
     */
    void checkUserInfo() {
        // The student number comes from the activity, since step 2 has no field for it.
        String studentNumber = activity.stuNum;
        String cardNumber = inputTwo.getText().toString();
        String phoneNum = inputThree.getText().toString();
        String name = inputOne.getText().toString();
        if (!ValidateUtils.isMobilePhone(phoneNum)) {
            ToastUtils2.show(activity, R.string.mobile_phone_type_is_error);
        } else if (!name.equals(activity.user.getName())) {
            ToastUtils2.show(activity, R.string.user_info_is_error);
        } else if (!phoneNum.equals(activity.stepArg)) {
            checkCardStudentNumber(studentNumber, cardNumber, phoneNum);
        } else if (app.canResendPasswordCode) {
            checkCardStudentNumber(studentNumber, cardNumber, phoneNum);
        } else if (!cardNumber.equals(activity.user.getCard_number())) {
            ToastUtils2.show(activity, R.string.user_info_is_error);
        } else {
            goToStep(3);
            WhistleUtils.showSingleButtonDialog(activity, R.string.hint, R.string.verify_code_120s_limit_content, R.string.know, false, null);
        }
    }

    void checkVerifyCodeAndSavePassword() {
        String studentNumber = activity.stuNum;
        String code = inputTwo.getText().toString();
        String password = inputThree.getText().toString();
        // The password is checked locally first; if it fails, only a toast appears and nothing is
        // sent.
        if (!ValidateUtils.isValidPassword(password)) {
            ToastUtils2.show(activity, R.string.change_pwd_error_hint_rule);
        } else {
            setLoadingState(1);

            LoadingResponseCallback callback = new CheckVerifyCodeCallback2(this, loadingView);
            callback.loadingOnly = true;
            WhistleApi api = WhistleApi.getDefaultInstance();
            HashMap<String, String> params = new HashMap<>();
            params.put("student_number", studentNumber);
            params.put("code", code);
            params.put("password", password);
            Type type = new ObjectTypeToken(api).getType();
            // This is the only POST among these requests; it sends the student number, the code
            // and the new password together.
            HttpTaskPool.execute(new HttpTask(100072, "m=user&a=checkPhoneVerifyCode", params, callback, type, HttpRequest.HttpMethod.POST));
        }
    }

    /**
     * Counts down the wait before another code can be requested, swapping the countdown text and
     * the retry button beside cardNumberField, which holds the verify code in step 3. It must be
     * built after onCreateView, because the constructor already touches this fragment's views.
     */
    final class VerifyCodeCountDown extends CountDownTimer {
        private boolean finished = false;

        public VerifyCodeCountDown() {
            // Runs 120100 ms with 1000 ms ticks. The extra 100 ms is a margin so the whole-second
            // division still reads 120, 119 and so on when a tick arrives slightly late; for
            // example, 119095 ms still shows 119s.
            super(120 * 1000 + 100, 1000);
            timeDownText.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.GONE);

            // Anchors the code field left of the countdown text, 48 dp high with a 10 dp right
            // margin, so the two do not overlap.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(activity, 48));
            params.addRule(RelativeLayout.LEFT_OF, R.id.tv_time_down);
            params.rightMargin = DensityUtils.dip2px(activity, 10);
            cardNumberField.setLayoutParams(params);
        }

        @Override
        public final void onTick(long millisUntilFinished) {
            // Once a tick has seen less than 100 ms remaining, later ticks are ignored, so the
            // text stays put until onFinish hides it.
            if (finished) return;
            timeDownText.setText(String.valueOf((millisUntilFinished / 1000)) + "s");

            if (millisUntilFinished < 100) {
                finished = true;
            }
        }

        @Override
        public final void onFinish() {
            // Hides the countdown and shows retry, then re-anchors the code field left of the
            // retry button at the same size.
            timeDownText.setVisibility(View.GONE);
            retryButton.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(activity, 48));
            params.addRule(RelativeLayout.LEFT_OF, R.id.tv_retry_btn);
            params.rightMargin = DensityUtils.dip2px(activity, 10);
            cardNumberField.setLayoutParams(params);
        }
    }

    /**
     * Sends the student number, phone and card number in a GET; CardNumberRequestCallback handles
     * the reply.
     */
    final void checkCardStudentNumber(String studentNumber, String cardNumber, String phoneNum) {
        setLoadingState(1);

        LoadingResponseCallback test = new CardNumberRequestCallback(this, loadingView);
        test.loadingOnly = true;
        WhistleApi api = WhistleApi.getDefaultInstance();
        HashMap<String, String> params = new HashMap<>();
        params.put("student_number", studentNumber);
        params.put("verify_phone", phoneNum);
        params.put("card_number", cardNumber);
        Type type = new ObjectTypeToken(api).getType();
        HttpTaskPool.execute(new HttpTask(100073, "m=user&a=checkCardStudentNumber", params, test, type, HttpRequest.HttpMethod.GET));
    }

    /**
     * The code went to the phone just checked: for 120 s the same phone and card pass in
     * checkUserInfo without asking the server again.
     */
    static void onCardNumberChecked(GetBackPasswordStepFragment fragment) {
        WhistleApplication application = fragment.app;
        application.canResendPasswordCode = false;
        // The Handler is created on first use, on the calling thread's looper, and reused by every
        // later call, including SendVerifyCodeCallback.
        if (application.passwordCodeHandler == null) {
            application.passwordCodeHandler = new Handler();
        }
        // Drops any ResetVerifyFlagRunnable still pending on this handler, so only the newest one
        // stays; otherwise an older one would run before the new 120 s window ends.
        application.passwordCodeHandler.removeCallbacksAndMessages(null);
        application.passwordCodeHandler.postDelayed(new ResetVerifyFlagRunnable(application), 120000);
    }

    /**
     * Too many tries: the dialog's buttons close the screen or open feedback.
     */
    static void showErrorHint(GetBackPasswordStepFragment fragment, int messageRes) {
        WhistleUtils.showCenterDialog(fragment.activity, R.string.hint, messageRes, R.string.try_again_another_day,
                R.string.question_feedback, false, new FinishClickListener(fragment), new ContactServiceClickListener(fragment));
    }

    final void goToStep(int toStep) {
        // Any target other than 2 gets the "step3" tag.
        String tag = toStep == 2 ? "step2" : "step3";

        FragmentTransaction ft = activity.fragmentManager.beginTransaction();
        Fragment fragment = new GetBackPasswordStepFragment(toStep);
        // The new fragment is added, not swapped in, so the earlier step's fragment stays under
        // it, and addToBackStack lets Back pop back to it.
        ft.add(activity.containerId, fragment);
        ft.addToBackStack(tag);
        ft.commit();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 221 with RESULT_OK closes the whole activity; other results get no
        // more than super's handling.
        if (requestCode == 221 && resultCode == Activity.RESULT_OK) {
            activity.finish();
        }
    }
}
