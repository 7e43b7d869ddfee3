/*
 * Generic text-input screen configured by intent extras. requestCode and the "canCommitNull" extra
 * (commitCheckType) decide how CommitClickListener validates and submits. KEY_TEXT_STYLE picks the
 * layout: 0 is a multi-line box with a counter, 1 a one-line box with the counter hidden, and 2 a
 * date field with a picker. Helper listeners read and write package-private fields such as
 * editText, numberTip, detailView, rightActionView, progressDialog and groupName directly. Until a
 * callback sets RESULT_OK, the result stays cancelled and carries the incoming extras.
 */
package com.prirarix.whistle.module.input;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.IphoneTitleBarActivity;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.PreferenceRightDetailView;
import com.prirarix.whistleui.AnanEditText;

/**
 * 模块名称：内容输入页面
 * 
 */
public class ContentInputActivity extends IphoneTitleBarActivity {
    /**
     * 日志输出标志
     */
    private static final String TAG = ContentInputActivity.class.getSimpleName();
    /**
     * 编辑框
     */
    AnanEditText editText = null;

    /**
     * 字数提示
     */
    TextView numberTip = null;

    /**
     * 编辑框提示
     */
    private TextView tipsText = null;
    /**
     * Set only for style 2; CommitClickListener reads it for styles 2 and 3.
     */
    PreferenceRightDetailView detailView;

    private String hintText;
    /**
     * 编辑框提示信息
     */
    private String tips;

    /**
     * 提示信息容器
     */
    private View tipsParent;

    /**
     * 编辑框内部文字
     */
    String originalContent;
    /**
     * 右键
     */
    TextView rightActionView = null;
    /**
     * 最多输入字符数
     */
    private int maxLength = 12;
    /**
     * 请求码
     */
    int requestCode=0;

    /**
     * Layout selector from KEY_TEXT_STYLE: 0, 1 or 2 as handled in onCreate.
     */
    int textStyle;
    /**
     * Validation type for CommitClickListener. Types 4 to 7 also keep SubmitEnableWatcher off, and
     * types 5 to 7 switch to phone input.
     */
    int commitCheckType = 0;
    /**
     * Used as the limit when the MaxTextLength extra is absent.
     */
    public final int defaultMaxLength = 999;

    private boolean singleLine = false;
    /**
     * When false, Enter key actions are consumed so the text cannot break into new lines.
     */
    private boolean canTurnLine = true;

    /**
     * 进度条
     */
    Dialog progressDialog;
    /**
     * 群组ID
     */
    String groupId;
    /**
     * 群组名
     */
    String groupName;

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        requestCode = intent.getIntExtra("requestCode", 0);
        commitCheckType = intent.getIntExtra("canCommitNull", 0);
        if (requestCode == 1014) {
            groupId = intent.getStringExtra("GroupId");
        }
        // A cancelled result carrying the incoming extras is set early, so leaving by back or
        // finish before a successful commit still returns them.
        Intent backIt = new Intent();
        backIt.putExtras(intent);
        setResult(RESULT_CANCELED, backIt);

        textStyle = intent.getIntExtra("KEY_TEXT_STYLE", 0);

        if (textStyle == 0) {
            setContentView(R.layout.content_input_layout);
            numberTip = (TextView) findViewById(R.id.NumberTip);
        } else if (textStyle == 1) {
            setContentView(R.layout.content_input_one_line_layout);
            numberTip = (TextView) findViewById(R.id.NumberTip);
            numberTip.setVisibility(View.GONE);
        } else if (textStyle == 2) {// 用于时间选择
            setContentView(R.layout.content_input_select_layout);
            detailView = (PreferenceRightDetailView) findViewById(R.id.inputEt);
            detailView.setTitle(intent.getStringExtra("Title"));
            // The title bar copies the text the detail view shows after setTitle.
            setIphoneTitle(detailView.titleText.getText().toString());

            tipsText = (TextView) findViewById(R.id.tips);
            tipsText.setText(intent.getStringExtra("Tips"));
            WhistleUtils.hideSoftInput(this);
            detailView.setDetail(intent.getStringExtra("Content"));
            detailView.setOnClickListener(new DatePickerClickListener(this));
            // Style 2 returns here, so it has no edit box, counter or submit watcher.
            return;
        }
        // Every style other than 2, including 3, uses inputEt as an AnanEditText.
        editText = (AnanEditText) findViewById(R.id.inputEt);
        tipsParent = findViewById(R.id.tips_parent);
        tipsText = (TextView) findViewById(R.id.tips);
        Bundle bunlde = intent.getExtras();
        if (bunlde != null) {
            boolean wrapContent = bunlde.getBoolean("wrapContent", false);
            if (wrapContent) {
                editText.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            singleLine = bunlde.getBoolean("isSingleLine", false);
            canTurnLine = bunlde.getBoolean("canTurnLine", true);
            editText.setSingleLine(singleLine);
            hintText = bunlde.getString("HintText");
            tips =    bunlde.getString("Tips");
            if (!TextUtils.isEmpty(tips)) {
                tipsText.setText(tips);
                if (tipsParent != null) {
                    tipsParent.setVisibility(View.VISIBLE);
                }
            } else {
                if (tipsParent != null) {
                    tipsParent.setVisibility(View.GONE);
                }
            }

            String title = bunlde.getString("Title");
            if (title != null) {
                setIphoneTitle(title);
            }
            // The field's starting value of 12 is replaced here whenever extras exist; an absent
            // extra gives 999.
            maxLength = bunlde.getInt("MaxTextLength", defaultMaxLength);
            editText.setHint(hintText);
            originalContent = bunlde.getString("Content");

            editText.setMaxLength(maxLength);
            boolean isLimit = bunlde.getBoolean("isLimitInput");

            editText.setInputLimited(isLimit);
            // Colors the first counter value by the same rule CharCountListener applies on later
            // changes.
            if (editText.getRemainLength() < 0) {
                numberTip.setTextColor(getResources().getColor(R.color.time_count_red));
            } else {
                numberTip.setTextColor(getResources().getColor(R.color.comment_edit_hint));
            }

            if (!canTurnLine) {
                editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Consumes editor actions whose key event is Enter or has key code 0;
                        // actions without a key event pass through.
                        return event != null && ((KeyEvent.KEYCODE_ENTER == event.getKeyCode())
                                || (event.getKeyCode() == 0)) ;

                    }
                });
            }

            if (!TextUtils.isEmpty(originalContent)) {
                // The text is set with the length limit, and a one-shot layout listener then moves
                // the cursor to its end.
                editText.setText(originalContent, maxLength);
                editText.getViewTreeObserver().addOnGlobalLayoutListener(new SelectEndOnLayoutListener(this));
            }

            numberTip.setText(String.valueOf(editText.getRemainLength()));
        }
        // Needs rightActionView, which createRightView builds. The first enabled state matches
        // SubmitEnableWatcher's rule: non-empty text, or type 0.
        if (commitCheckType != 5 && commitCheckType != 4 && commitCheckType != 6 && commitCheckType != 7) {
            rightActionView.setEnabled(!TextUtils.isEmpty(editText.getText().toString()) || commitCheckType == 0);
            editText.addTextChangedListener(new SubmitEnableWatcher(this));
        }
        editText.addCharChangeListener(new CharCountListener(this));
        if (commitCheckType == 5 || commitCheckType == 6 || commitCheckType == 7) {
            editText.setInputType(InputType.TYPE_CLASS_PHONE);
        }
        WhistleUtils.showSoftInput(this, editText);
    }

	@Override
	protected View createLeftView() {
		return super.generateDefaultLeftView();
	}

	@Override
	protected View createRightView() {
		// The submit button's label comes from the ActionName extra.
		rightActionView = generateTextRightView(getIntent().getStringExtra("ActionName"));
		rightActionView.setOnClickListener(new CommitClickListener(this));
		return rightActionView;
	}

	@SuppressWarnings("deprecation")
    public void showClearMessage(View view) {
        showDialog(0);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            finish();
            break;
        default:
            break;
        }
        // Returns true for every key, so key-up events are consumed here; back closes the screen.
        return true;
    }
}
