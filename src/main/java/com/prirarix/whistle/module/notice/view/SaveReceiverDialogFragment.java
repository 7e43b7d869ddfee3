/*
 * Dialog for saving a notice's receivers under a name. The message id travels in the fragment
 * arguments and is read back in onCreate, so it is available after re-creation. The host activity
 * is captured in onActivityCreated for SaveClickListener's loading dialog. The view wires a
 * dismiss listener to the root and the cancel button and SaveClickListener to save, and onResume
 * focuses the name field.
 */
package com.prirarix.whistle.module.notice.view;

import android.app.DialogFragment;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.prirarix.whistle.R;

/**
 * 添加名单的对话框fargment
 *
 */
public final class SaveReceiverDialogFragment extends DialogFragment {

    private View rootView;
    Context activity;
    EditText nameEdit;
    String msgId;

    /** Used when the system re-creates the dialog: msgId comes back from the arguments. */
    public SaveReceiverDialogFragment() {
    }

    public SaveReceiverDialogFragment(String msgId) {
        this.msgId = msgId;
        Bundle args = new Bundle();
        args.putString("msgId", msgId);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are only set by the msgId constructor, so the fragment must first be created
        // through it.
        msgId = getArguments().getString("msgId");
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.bg_common_popup_mask))); // 弹窗对话框背景色设定
        // ADJUST_RESIZE resizes the window when the keyboard opens, keeping the form above it.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        rootView = inflater.inflate(R.layout.popup_save_receiver, null);
        DismissClickListener2 l = new DismissClickListener2(this);
        // The root itself gets the dismiss listener, so a tap on it outside the child controls
        // closes the dialog.
        rootView.setOnClickListener(l);

        nameEdit = (EditText) rootView.findViewById(R.id.et_popup_name);
        rootView.findViewById(R.id.btn_cancel).setOnClickListener(l);
        rootView.findViewById(R.id.btn_save).setOnClickListener(new SaveClickListener(this));

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus is requested on every resume, so the name field is active whenever the dialog
        // returns.
        nameEdit.requestFocus();
    }
}
