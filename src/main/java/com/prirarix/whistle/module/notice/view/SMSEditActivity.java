/*
 * SMS content editor for a notice. It prefills either the previous content or a default text built
 * from the app name and notice title, then tracks the length against a 45-character cap. The
 * send-time options become radio buttons laid out in two rows, and choosing the absolute option
 * leads to a time picker. Helper listener classes receive this activity and work through its
 * package-visible fields and methods, such as selectedTimeType, sendTimeValue, hasCustomContent,
 * confirmContent and returnResult. Leaving by back or the left view goes through confirmContent,
 * which returns a JSON result.
 */
package com.prirarix.whistle.module.notice.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.IphoneTitleBarActivity;
import com.prirarix.whistle.common.utils.CommonUtils;
import com.prirarix.whistle.common.utils.Constants;
import com.prirarix.whistle.common.utils.DensityUtils;
import com.prirarix.whistle.common.utils.JsonUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.timeselector.TimeSelector;
import com.prirarix.whistleui.AnanEditText;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 短信内容编辑页
 * 
 */
public class SMSEditActivity extends IphoneTitleBarActivity {

    /**
     * Used both by the input length filter and in the "count/45" counter text.
     */
    private final int maxLength = 45;

    private final int timeSelectorRange = 15;

    AnanEditText contentEdit;

    TextView wordsLimitView;

    TextView timeTipsView;

    private LinearLayout checkPanel;

    List<RadioButton> timeButtons;

    private String[] timeOptions;

    long sendTimeValue;

    /**
     * An index into timeButtons and Constants.SMS_TIME_HOURS. Value 5 means an absolute send time
     * held in sendTimeValue.
     */
    int selectedTimeType = 1;

    RadioGroup firstRowGroup;

    RadioGroup secondRowGroup;

    private String contentText;
    
    /**
     * Controls whether returnResult includes the edited text. It is set here when content came in
     * through the intent.
     */
    boolean hasCustomContent;

    int lastCheckedIndex = -1;

    private TextWatcher contentWatcher = new SmsEditTextWatcher(this);

    private TextView.OnEditorActionListener editorActionListener = new SmsEditEnterKeyListener(this);

    private RadioGroup.OnCheckedChangeListener checkChangeListener = new SmsEditRadioCheckListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIphoneTitle("短信通知");
        setContentView(R.layout.activity_sms_edit_layout);

        // 初始化控件
        timeOptions = Constants.SMS_TIME_OPTIONS;
        contentEdit = (AnanEditText) $(R.id.edit_sms_content);
        wordsLimitView = (TextView) $(R.id.sms_words_limit);
        wordsLimitView.setText("0/" + maxLength);
        timeTipsView = (TextView) $(R.id.text_time_tips);
        checkPanel = (LinearLayout) $(R.id.check_panel);

        // 两个动态生成的 check row
        firstRowGroup = new RadioGroup(this);
        firstRowGroup.setOrientation(LinearLayout.HORIZONTAL);
        secondRowGroup = new RadioGroup(this);
        secondRowGroup.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, DensityUtils.dip2px(this, 9), 0, 0);
        secondRowGroup.setLayoutParams(lp);
        timeButtons = new ArrayList<RadioButton>();
        initTimeOptions();

        // 获取nottice, 判断是否是第一次短信编辑，否则短信发送属性跟上次一致
        Intent intent = getIntent();
        String content = intent.getStringExtra("key_sms_content");
        String title = intent.getStringExtra("key_sms_notice_title");
        // First edit: build the default text. The title extra must then be present, or trim
        // throws.
        if (TextUtils.isEmpty(content)) {
            title = title.trim();
            // Long parts are cut to keep the default short. A 20-character title becomes its first
            // 17 characters plus "…", and an app name over 8 characters becomes 7 plus "…".
            if (title.length() > 18) {
                title = title.substring(0, 17) + "…";
            }
            String appName = getResources().getString(R.string.app_name);
            if (appName.length() > 8) {
                appName = appName.substring(0, 7) + "…";
            }
            content = getResources().getString(R.string.sms_default_content, appName, title);
            contentEdit.setText(content);
        } else {
            contentEdit.setText(content);
            hasCustomContent = true;
        }
        // Puts the cursor at the end and syncs the counter with the prefilled text.
        int count = contentEdit.getText().toString().length();
        contentEdit.setSelection(count);
        wordsLimitView.setText(count + "/" + maxLength);
        
        int timeType = intent.getIntExtra("key_sms_send_time_flag", 1);

        // The incoming index must be within the option count. The group listeners are already
        // attached in initTimeOptions, so this check goes through the same listener as a tap.
        timeButtons.get(timeType).setChecked(true);

        // 如果是定时发送，获取发送时间设置提示
        if (timeType == 5) {
            // The send time is in seconds, so it is multiplied by 1000 for Date.
            sendTimeValue = intent.getLongExtra("key_sms_send_time", 0);
            String timeStr = Constants.DATE_TIME_FORMAT.format(new Date(sendTimeValue * 1000));
            timeTipsView.setText(buildTimeTips(timeStr, true));
        }
        // Attached after the prefill, so setting the initial text does not trigger the watcher.
        contentEdit.addTextChangedListener(contentWatcher);
        contentEdit.setOnEditorActionListener(editorActionListener);

        // limit max length and default name filter.
        contentEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength), CommonUtils.getNameFilter() });

    }

    @Override
    protected View createLeftView() {
        View view = generateDefaultLeftView();
        // The left view gets its own listener instead of the default back handling.
        view.setOnClickListener(new SmsEditFirstClickListener(this));
        return view;
    }

    /**
     * 弹出定时发送的时间选择器
     */
    final void showTimeSelector() {
        new TimeSelector(this, timeSelectorRange, new SmsEditTimeSelectListener(this)).show();
    }

    /**
     * 确认编辑内容, 若为空 则提示 ，否则返回
     */
    final void confirmContent() {
        // Whitespace-only text trims to empty and shows the confirm dialog instead of returning.
        contentText = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(contentText)) {
            WhistleUtils.showCenterDialog(this, R.string.tips, R.string.sms_content_null_tips, R.string.ok, R.string.cancel, false, new SmsEditClickListener2(this), null);
            return;
        }
        returnResult();
    }

    /**
     * 返回编辑结果
     */
    final void returnResult() {
        Intent intent = new Intent();
        // This key carries the selected option index, not a time.
        intent.putExtra("key_sms_send_time", selectedTimeType);
        JSONObject timeJson = new JSONObject();
        // time_type is 1 only for the absolute option (index 5), and 0 otherwise.
        JsonUtils.put(timeJson, "time_type", selectedTimeType != 5 ? 0 : 1);// 0:相对时间
                                                                                // 1:绝对时间
        JsonUtils.put(timeJson, "send_time", selectedTimeType != 5 ? Constants.SMS_TIME_HOURS[selectedTimeType] * 60 * 60.0
                : sendTimeValue);

        // Text is returned only for custom content that is non-blank after trimming.
        if (hasCustomContent && !TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
            JsonUtils.put(timeJson, "content", contentEdit.getText().toString().trim());
        }

        intent.putExtra("key_sms_content_json", timeJson.toString());

        setResult(RESULT_OK, intent);
        SMSEditActivity.this.finish();
    }

    /**
     * 根据时间选项数组，动态生成 RadioButton。前3个 RadioButton
     * 放入第一行，之后的RadioButton放入第二行
     */
    private void initTimeOptions() {
        String timeOption;
        // The first three options go to the top row and the rest to the second. Six options, for
        // example, give two rows of three.
        for (int i = 0; i < timeOptions.length; i++) {
            timeOption = timeOptions[i];
            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(DensityUtils.dip2px(this, 96), DensityUtils.dip2px(this, 32));
            lp.setMargins(0, 0, DensityUtils.dip2px(this, 9), 0);
            RadioButton button = new RadioButton(this);
            button.setLayoutParams(lp);
            button.setText(timeOption);
            button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
            button.setTextColor(getResources().getColorStateList(R.color.selector_sms_check_time_text));
            // A transparent button drawable hides the radio circle; the background selector shows
            // the checked state instead.
            button.setButtonDrawable(android.R.color.transparent);
            button.setGravity(Gravity.CENTER);
            button.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_sms_time_check));
            if (i < 3) {
                firstRowGroup.addView(button);
            } else {
                secondRowGroup.addView(button);
            }
            timeButtons.add(button);
        }
        checkPanel.addView(firstRowGroup);
        checkPanel.addView(secondRowGroup);
        // 添加监听
        firstRowGroup.setOnCheckedChangeListener(checkChangeListener);
        secondRowGroup.setOnCheckedChangeListener(checkChangeListener);
        // The last option also gets a click listener, so a tap registers even when it is already
        // checked. A group's check-change listener does not report that case.
        timeButtons.get(timeButtons.size() - 1).setOnClickListener(new SmsEditSecondClickListener(this));
    }

    /***
     * build time tips
     * 
     * @param timeStr
     * @param isAbsoluteTime
     *            判断是否是定时发送
     */
    final SpannableStringBuilder buildTimeTips(String timeStr, boolean isAbsoluteTime) {
        String timeTips = isAbsoluteTime ? getResources().getString(R.string.sms_time_tips_custom, timeStr) : getResources().getString(R.string.sms_time_tips, timeStr);
        SpannableStringBuilder tipsStyleBuild = new SpannableStringBuilder(timeTips);
        // The highlight starts at character 2. It spans the time plus 1 character for the custom
        // string, or plus 5 for the relative one, so a 5-character time covers characters 2 to 8
        // when absolute.
        int startIndex = 2;
        int endIndex = isAbsoluteTime ? startIndex + timeStr.length() + 1 : startIndex + timeStr.length() + 5;
        tipsStyleBuild.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_theme_color)),
                startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return tipsStyleBuild;
    }

    /**
     * 系统返回键拦截，确认编辑内容。
     */
    @Override
    public void onBackPressed() {
        // Back is routed through confirmContent, so blank content prompts rather than silently
        // leaving.
        confirmContent();
    }

}
