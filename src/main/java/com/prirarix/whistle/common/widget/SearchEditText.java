package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistleui.AnanEditText;

/**
 * A search bar. Focusing its input expands it (show, focus and open listeners) and shows the
 * cancel button; cancel clears the text, hides the keyboard and collapses it (hide, blur and
 * close listeners). The clear button empties the input; the keyboard's search action submits.
 */
public class SearchEditText extends LinearLayout {
    public interface OnShowListener {
        void onShow();
    }

    public interface OnHideListener {
        void onHide();
    }

    public interface FocusListener {
        void onFocus();
    }

    public interface BlurListener {
        void onBlur();
    }

    public interface OnSearchOpenListener {
        void onSearchOpen();
    }

    public interface OnSearchCloseListener {
        void onSearchClose();
    }

    public interface OnClearListener {
        void onClear();
    }

    public interface OnSearchListener {
        void onSearch();
    }

    public final AnanEditText editText;
    final ImageView clearButton;
    final TextView cancelButton;
    public OnShowListener onShowListener;
    public OnHideListener onHideListener;
    public FocusListener focusListener;
    public BlurListener blurListener;
    public OnSearchOpenListener searchOpenListener;
    public OnSearchCloseListener searchCloseListener;
    public OnClearListener clearListener;
    public OnSearchListener submitListener;
    public boolean searchMode;

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        editText = new AnanEditText(context, null);
        editText.setSingleLine();
        editText.setHint(R.string.search_hint);
        editText.setImeOptions(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        clearButton = new ImageView(context);
        clearButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        clearButton.setVisibility(GONE);
        cancelButton = new TextView(context);
        cancelButton.setText(R.string.cancel);
        cancelButton.setPadding(24, 0, 24, 0);
        cancelButton.setVisibility(GONE);
        SearchBarListener listener = new SearchBarListener(this);
        editText.setOnFocusChangeListener(listener);
        editText.addTextChangedListener(listener);
        editText.setOnEditorActionListener(listener);
        clearButton.setOnClickListener(listener);
        cancelButton.setOnClickListener(listener);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(clearButton);
        addView(cancelButton);
    }

    public void setExpanded(boolean expanded) {
        if (searchMode == expanded) {
            return;
        }
        searchMode = expanded;
        cancelButton.setVisibility(expanded ? VISIBLE : GONE);
        if (expanded) {
            if (onShowListener != null) {
                onShowListener.onShow();
            }
            if (focusListener != null) {
                focusListener.onFocus();
            }
            if (searchOpenListener != null) {
                searchOpenListener.onSearchOpen();
            }
            return;
        }
        editText.setText("");
        editText.clearFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        if (onHideListener != null) {
            onHideListener.onHide();
        }
        if (blurListener != null) {
            blurListener.onBlur();
        }
        if (searchCloseListener != null) {
            searchCloseListener.onSearchClose();
        }
    }
}
