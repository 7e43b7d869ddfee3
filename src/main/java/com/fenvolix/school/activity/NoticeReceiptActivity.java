/*
 * Edits the receipt attached to a notice: a title, two required options, extra options added at
 * runtime and a remark switch, and returns the result as JSON. onCreate wires the views and
 * listeners, then calls restoreFromIntent, which fills the fields from the JSON passed in under
 * "key_notice_receipt_opt_json". SaveReceiptClickListener later checks hasRequiredOptions and
 * returns the JSON built by buildReceiptOptJson in the same shape. Extra options live both as
 * child views of receiptOptContainer and in optionEditTexts: addOptionView appends to both, and
 * refreshOptionHints renumbers them. A template picked in showMouldDialog reaches the form through
 * presetOptions and applyPresetOptions.
 */
package com.fenvolix.school.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.prirarix.whistle.common.base.IphoneTitleBarActivity;
import com.prirarix.whistle.common.entity.ReceiptOptBean;
import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.utils.CollectionUtils;
import com.prirarix.whistle.common.utils.CommonUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.AnanSettingSwitch;
import com.prirarix.whistle.common.widget.CopyEditText;
import com.prirarix.whistle.common.widget.CountEditText;
import com.fenvolix.school.R;

import java.util.ArrayList;
import java.util.List;

public class NoticeReceiptActivity extends IphoneTitleBarActivity {

    /**
     * One watcher instance is registered on options 1 and 2 and on every row added by
     * addOptionView, so an edit to any option reaches the same handler.
     */
    private TextWatcher textWatcher = new InputEnableWatcher(this);

    /**
     * 添加回执的点击监听器
     */
    private ThrottledClickListener addClickListener = new AddReceiptClickListener(this);
    /**
     * 编辑框选项布局中的删除按钮的点击监听器
     */
    private View.OnClickListener optionClickListener = new RemoveItemClickListener(this);

    /**
     * Options 1 and 2 are fixed in the layout, and every read and write of them goes through the
     * inner edit texts cached in firstOptionEdit and secondOptionEdit.
     */
    private CountEditText firstOptionCountEdit;
    private CountEditText secondOptionCountEdit;

    CopyEditText firstOptionEdit;

    CopyEditText secondOptionEdit;

    //第三个选项开始的编辑框
    List<EditText> optionEditTexts;

    private View addMouldButton;

    /**
     * addOptionView hides this button when the tenth option is added; applyPresetOptions shows it
     * again after clearing the extra rows.
     */
    View addNewReceiptButton;

    /**
     * This holds only the options from the third on, so its child count plus 3 is the number of
     * the next option.
     */
    LinearLayout receiptOptContainer;

    CopyEditText receiptTitleEdit;

    View deleteButton;

    View saveButton;

    /**
     * buildReceiptOptJson saves the winfoFlag field, not this switch's checked state, and
     * restoreFromIntent sets only the switch.
     */
    private AnanSettingSwitch winfoSwitch;

    //是否显示输入栏
    int winfoFlag = 0;

    //显示默认选项
    String[] presetOptions = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_notice_receipt_activity);
        setIphoneTitle("回执");

        // This is created before restoreFromIntent runs, because that method can call
        // addOptionView, which appends here; entries keep the order in which their rows were
        // added, and each entry's tag is its wrapping CountEditText.
        optionEditTexts = new ArrayList<>();

        firstOptionCountEdit = ((CountEditText) findViewById(R.id.cet1));
        secondOptionCountEdit = ((CountEditText) findViewById(R.id.cet2));
        firstOptionEdit = firstOptionCountEdit.editText;
        secondOptionEdit = secondOptionCountEdit.editText;

        addMouldButton = findViewById(R.id.btn_add_receipt_mould);
        receiptOptContainer = (LinearLayout) findViewById(R.id.edit_text_container);
        deleteButton = findViewById(R.id.btn_delete);
        receiptTitleEdit = (CopyEditText) findViewById(R.id.et_receipt_title);
        // The title is capped at 24 characters, and CommonUtils' name filter is applied as well.
        receiptTitleEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(24), CommonUtils.getNameFilter()});

        addNewReceiptButton = findViewById(R.id.btn_add_new_receipt);

        //是否需要显示回执要求备注
        View winfoLayout = findViewById(R.id.setting_receipt_remark);
        ((TextView) winfoLayout.findViewById(R.id.setting_item_tv)).setText(R.string.setting_receipt_remark);
        winfoSwitch = (AnanSettingSwitch) winfoLayout.findViewById(R.id.setting_item_switch);
        // The switch starts unchecked; restoreFromIntent checks it only when the passed flag
        // equals 1.
        winfoSwitch.setChecked(false);
        winfoSwitch.checkedChangeListener = new ReceiptCheckListener(this);


        firstOptionEdit.addTextChangedListener(textWatcher);
        secondOptionEdit.addTextChangedListener(textWatcher);

        // The template button and the add-option button share one throttled listener instance.
        addMouldButton.setOnClickListener(addClickListener);
        addNewReceiptButton.setOnClickListener(addClickListener);
        deleteButton.setOnClickListener(new SubmitClickListener(this));

        // This runs last so that views, watchers and listeners are all set before any restored
        // text is written into the fields.
        restoreFromIntent();
    }

    @Override
    protected View createLeftView() {
        return generateTextLeftView("取消");
    }

    @Override
    protected View createRightView() {
        saveButton = generateTextRightView("保存");
        // The button starts disabled; its listener checks options 1 and 2 again before returning
        // anything.
        saveButton.setEnabled(false);

        ThrottledClickListener listener = new SaveReceiptClickListener(this);
        saveButton.setOnClickListener(listener);

        return saveButton;
    }

    /**
     * The number is taken from the container's child count plus 3, because options 1 and 2 sit
     * outside the container: with no extra rows the hint is 选项3. When 7 rows already exist, the
     * new row is option 10, so its hint adds the limit note, its counter is hidden and the add
     * button disappears. The row's delete view and edit text both carry the row as their tag.
     */
    void addOptionView(String text) {

        String tip = "选项";

        int count = receiptOptContainer.getChildCount();

        if (count >= 7) {
            tip += (receiptOptContainer.getChildCount() + 3) + "(最多允许10个选项)";
            addNewReceiptButton.setVisibility(View.GONE);
        } else {
            tip += (receiptOptContainer.getChildCount() + 3);
        }

        CountEditText countEditText = new CountEditText(this, true, tip);
        countEditText.deleteView.setOnClickListener(optionClickListener);
        if (count >= 7) {
            countEditText.setCountVisible(false);
        }
        countEditText.deleteView.setTag(countEditText);

        EditText contentEditText = countEditText.editText;
        contentEditText.setTag(countEditText);
        contentEditText.addTextChangedListener(textWatcher);
        // Blank text, as from addEmptyOption, leaves only the hint. Other text is written between
        // requestFocus and clearFocus, the same pattern used for options 1 and 2.
        if (!TextUtils.isEmpty(text.trim())) {
            contentEditText.requestFocus();
            contentEditText.setText(text);
            contentEditText.clearFocus();
        }

        // The list and the container are appended together, so their orders match, which
        // refreshOptionHints relies on.
        optionEditTexts.add(contentEditText);
        receiptOptContainer.addView(countEditText);

    }

    /**
     * 从intent中恢复开始的信息
     */
    private void restoreFromIntent() {
        Intent intent = getIntent();
        String receiptOptJson = intent.getStringExtra("key_notice_receipt_opt_json");
        // The extra is parsed with the shared Gson instance; when no bean results, only the delete
        // button is hidden.
        ReceiptOptBean jsonBean = WhistleUtils.GSON.fromJson(receiptOptJson, ReceiptOptBean.class);
        if (jsonBean != null) {
            String receiptTitle = jsonBean.getReceipt_title();
            receiptTitleEdit.setText(receiptTitle);
            List<String> optionAry = jsonBean.getReceipt_opt_ary();
            if (!CollectionUtils.isEmpty(optionAry)) {
                for (int i = 0; i < optionAry.size(); i++) {
                    String option = optionAry.get(i);
                    // Indexes 0 and 1 fill the fixed options, and each later value becomes a new
                    // row: ["是", "否", "待定"] puts 待定 in 选项3.
                    if (i == 0) {
                        firstOptionEdit.requestFocus();
                        firstOptionEdit.setText(option);
                        firstOptionEdit.clearFocus();
                    } else if (i == 1) {
                        secondOptionEdit.requestFocus();
                        secondOptionEdit.setText(option);
                        secondOptionEdit.clearFocus();
                    } else {
                        addOptionView(option);
                    }
                }
                receiptOptContainer.requestFocus();
            }

            // Any flag other than 1 leaves the switch off.
            if (jsonBean.getWinfo_flag() == 1) {
                winfoSwitch.setChecked(true);
            } else {
                winfoSwitch.setChecked(false);
            }

            // The delete button shows when the saved receipt had any option or a non-empty title.
            boolean hasData = !CollectionUtils.isEmpty(optionAry) || !TextUtils.isEmpty(receiptTitle);

            deleteButton.setVisibility(hasData ? View.VISIBLE : View.GONE);

        } else {
            deleteButton.setVisibility(View.GONE);
        }
    }

    /**
     * 选项1、2是否都已填写
     */
    boolean hasRequiredOptions() {
        // Both fields are checked after trimming, so text made only of spaces counts as empty and
        // blocks saving.
        return !TextUtils.isEmpty(firstOptionEdit.getText().toString().trim())
                && !TextUtils.isEmpty(secondOptionEdit.getText().toString().trim());
    }

    /**
     * 模板选项的文字以"/"分隔
     */
    static String[] splitMouldOptions(RadioButton button) {
        // For example, a button labelled "是/否" yields {"是", "否"}.
        return button.getText().toString().split("/");
    }

    /**
     * 把当前的回执设置转换成json
     */
    String buildReceiptOptJson() {
        // Options 1 and 2 are kept as typed when they aren't blank, while extra options are stored
        // trimmed. Blank entries are dropped, so a blank option 3 between filled options 2 and 4
        // leaves no gap in the array.
        List<String> optionStr = new ArrayList<String>();

        if (!TextUtils.isEmpty(firstOptionEdit.getText().toString().trim())) {
            optionStr.add(firstOptionEdit.getText().toString());
        }

        if (!TextUtils.isEmpty(secondOptionEdit.getText().toString().trim())) {
            optionStr.add(secondOptionEdit.getText().toString());
        }

        if (!CollectionUtils.isEmpty(optionEditTexts)) {
            for (EditText et : optionEditTexts) {
                String opt = et.getText().toString().trim();
                if (!TextUtils.isEmpty(opt)) {
                    optionStr.add(opt);
                }
            }
        }

        ReceiptOptBean jsonBean = new ReceiptOptBean();
        jsonBean.setReceipt_opt_ary(optionStr);
        jsonBean.setWinfo_flag(winfoFlag);
        jsonBean.setReceipt_title(receiptTitleEdit.getText().toString());

        return WhistleUtils.GSON.toJson(jsonBean);
    }

    /**
     * 从底部弹出删除回执的确认框
     */
    void showDeletePopup() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_delete_receipt, null);
        PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The popup fills the window, and this ARGB color is black at alpha 0x8C (140 of 255)
        // behind its content.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x8C000000));
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // The delete and cancel listeners both receive this popup instance.
        popupView.findViewById(R.id.del).setOnClickListener(new ResetReceiptClickListener(this, popupWindow));
        popupView.findViewById(R.id.cancel).setOnClickListener(new DismissPopupClickListener(this, popupWindow));
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        popupWindow.update();
    }

    /**
     * 用选中的模板选项替换当前选项
     */
    void applyPresetOptions() {
        // Nothing happens until presetOptions has been set.
        if (presetOptions != null) {
            // The extra rows are removed first, so the add button is shown again because the
            // container is empty.
            receiptOptContainer.removeAllViews();
            addNewReceiptButton.setVisibility(View.VISIBLE);
            for (int i = 0; i < presetOptions.length; i++) {
                String option = presetOptions[i];
                if (i == 0) {
                    firstOptionEdit.requestFocus();
                    firstOptionEdit.setText(option);
                } else if (i == 1) {
                    secondOptionEdit.requestFocus();
                    secondOptionEdit.setText(option);
                } else {
                    addOptionView(option);
                }
            }
            receiptOptContainer.requestFocus();
        }
    }

    /**
     * 显示选择回执模板的对话框
     */
    void showMouldDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.notice_receipt_mould_dialog_view_layout, null);
        // AlertDialog installs its own content when it is first shown, so the custom view is set
        // after show() to replace it.
        Dialog dialog = new AlertDialog.Builder(this).create();
        View container = dialogView.findViewById(R.id.container);
        View cancelButton = dialogView.findViewById(R.id.cancel);
        View confirmButton = dialogView.findViewById(R.id.confirm);
        RadioGroup selectPanel = (RadioGroup) dialogView.findViewById(R.id.select_panel);
        container.setOnClickListener(null);
        // The radio listener is given the confirm button along with this activity.
        selectPanel.setOnCheckedChangeListener(new RadioCheckListener(this, confirmButton));
        cancelButton.setOnClickListener(new DialogDismissClickListener(this, dialog));
        confirmButton.setOnClickListener(new DialogConfirmClickListener(this, dialog));
        dialog.show();
        dialog.setContentView(dialogView);
    }

    /**
     * Passing blank text adds a row that shows only its numbered hint.
     */
    void addEmptyOption() {
        addOptionView("");
    }

    /**
     * 删除选项后重新编号第三个开始的选项
     */
    void refreshOptionHints() {
        // Hints are renumbered by list position, so after option 4 of 5 is removed, the old option
        // 5 reads 选项4. Each row's counter is shown again, including the tenth row's, which
        // addOptionView had hidden.
        for (int i = 0; i < optionEditTexts.size(); i++) {
            EditText editText = optionEditTexts.get(i);
            editText.setHint("选项" + (i + 3));
            ((CountEditText) editText.getTag()).setCountVisible(true);
        }
    }
}
