package com.prirarix.whistleui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * EditText that counts the characters left to a maximum length (cutting input past it when the
 * input is limited), and tells a TimeoutListener the text once typing has paused for the timeout.
 */
public class AnanEditText extends EditText {
    int maxLength = Integer.MAX_VALUE;
    boolean inputLimited;
    long timeout = 500;
    TimeoutListener timeoutListener;
    OnMaxLengthListener overstepListener;
    final List<CharChangeListener> charChangeListeners = new ArrayList<>();
    final Runnable timeoutTask = new TimeoutTask(this);

    public AnanEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new InputWatcher(this));
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    // Limited input cuts what is typed past the maximum length; unlimited lets the count go negative.
    public void setInputLimited(boolean inputLimited) {
        this.inputLimited = inputLimited;
    }

    public int getRemainLength() {
        return maxLength - length();
    }

    // Sets the text cut to its first maxLength characters.
    public void setText(CharSequence text, int maxLength) {
        setText(text.length() > maxLength ? text.subSequence(0, maxLength) : text);
    }

    public void addCharChangeListener(CharChangeListener listener) {
        charChangeListeners.add(listener);
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public void setTimeoutListener(TimeoutListener listener) {
        this.timeoutListener = listener;
    }

    public void setOnOverstepListener(OnMaxLengthListener listener) {
        this.overstepListener = listener;
    }

    public interface CharChangeListener {
        void onCharChanged(int remain);
    }

    public interface TimeoutListener {
        // The text, once typing has paused for the timeout.
        void onTextChanged(String text);

        // The text was emptied.
        void onTextCleared();
    }

    public interface OnMaxLengthListener {
        void onMaxLengthExceeded();
    }

    static final class InputWatcher implements TextWatcher {
        final AnanEditText editText;
        int insertStart;
        int insertEnd;

        InputWatcher(AnanEditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            insertStart = start;
            insertEnd = start + count;
        }

        @Override
        public void afterTextChanged(Editable s) {
            AnanEditText edit = editText;
            if (edit.inputLimited && s.length() > edit.maxLength) {
                // Drops the end of what was just put in, as much as passes the maximum.
                int from = Math.max(insertStart, insertEnd - (s.length() - edit.maxLength));
                if (edit.overstepListener != null) {
                    edit.overstepListener.onMaxLengthExceeded();
                }
                if (from < insertEnd) {
                    // The cut comes back through this watcher, which then tells the listeners.
                    s.delete(from, insertEnd);
                    return;
                }
            }
            for (CharChangeListener listener : edit.charChangeListeners) {
                listener.onCharChanged(edit.getRemainLength());
            }
            edit.removeCallbacks(edit.timeoutTask);
            if (edit.timeoutListener != null) {
                if (s.length() == 0) {
                    edit.timeoutListener.onTextCleared();
                } else {
                    edit.postDelayed(edit.timeoutTask, edit.timeout);
                }
            }
        }
    }

    static final class TimeoutTask implements Runnable {
        final AnanEditText editText;

        TimeoutTask(AnanEditText editText) {
            this.editText = editText;
        }

        @Override
        public void run() {
            if (editText.timeoutListener != null) {
                editText.timeoutListener.onTextChanged(editText.getText().toString());
            }
        }
    }
}
