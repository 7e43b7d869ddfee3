package com.hyphenate.easeui.widget.chatrow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.adapter.EaseMessageAdapter;

/**
 * Stand-in for EaseUI's chat row: the view of one message in a chat, inflated by the subclass. It
 * finds the views of ids "timestamp", "bubble", "tv_userid", "progress_bar" and "msg_status" in the
 * subclass's layout, shows the time when five minutes passed since the previous message, wires the
 * clicks and shows the send status. The adapter must be an EaseMessageAdapter.
 */
public abstract class EaseChatRow extends LinearLayout {
    /** Hears clicks on a row's avatar. */
    public interface MessageListItemClickListener {
        void onUserAvatarClick(String username);

        void onUserAvatarLongClick(String username);
    }

    static final long TIME_GAP = 5 * 60 * 1000;

    public final Context context;
    public final Activity activity;
    protected final LayoutInflater inflater;
    protected final EaseMessageAdapter adapter;
    public EMMessage message;
    protected int position;
    public MessageListItemClickListener itemClickListener;
    protected TextView timestampView;
    public View bubbleLayout;
    protected TextView usernickView;
    protected ProgressBar progressBar;
    protected View statusView;
    protected TextView percentageView;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.activity = (Activity) context;
        this.message = message;
        this.position = position;
        this.adapter = (EaseMessageAdapter) adapter;
        inflater = LayoutInflater.from(context);
        onInflatView();
        timestampView = (TextView) findViewById(id("timestamp"));
        bubbleLayout = findViewById(id("bubble"));
        usernickView = (TextView) findViewById(id("tv_userid"));
        progressBar = (ProgressBar) findViewById(id("progress_bar"));
        statusView = findViewById(id("msg_status"));
        findUserHeadView();
        onFindViewById();
    }

    int id(String name) {
        return getResources().getIdentifier(name, "id", context.getPackageName());
    }

    /** Shows the message at the position in the list; the listener may be null. */
    public void setUpView(EMMessage message, int position, MessageListItemClickListener itemClickListener) {
        this.message = message;
        this.position = position;
        this.itemClickListener = itemClickListener;
        if (timestampView != null) {
            EMMessage previous = position == 0 ? null : (EMMessage) adapter.getItem(position - 1);
            if (previous == null || message.getMsgTime() - previous.getMsgTime() > TIME_GAP) {
                setupTimeStamp(timestampView);
                timestampView.setVisibility(VISIBLE);
            } else {
                timestampView.setVisibility(GONE);
            }
        }
        setUserHeadVisibility(VISIBLE);
        setUpHeadAndNick();
        bubbleLayout.setOnClickListener(new BubbleClickListener(this));
        setMessageLongClickListener();
        setUserHeadClickListener();
        setUserHeadLongClickListener();
        onSetUpView();
    }

    /** Tells the listener of a click on the avatar: the signed-in user's for a sent message, else the sender's. */
    public void onHeadClick() {
        if (itemClickListener != null) {
            itemClickListener.onUserAvatarClick(message.direct() == EMMessage.Direct.SEND
                    ? EMClient.getInstance().getCurrentUser() : message.getFrom());
        }
    }

    /** Updates the row when the message's download ends. */
    protected void setMessageReceiveCallback() {
        message.setMessageStatusCallback(new RowStatusCallback(this));
    }

    /** Shows the sent message's status (progress while sending, the status view when it failed) and updates the row when it changes. */
    protected void handleSendMessage() {
        message.setMessageStatusCallback(new RowStatusCallback(this));
        EMMessage.Status status = message.status();
        if (progressBar != null) {
            progressBar.setVisibility(status == EMMessage.Status.SUCCESS || status == EMMessage.Status.FAIL ? GONE : VISIBLE);
        }
        if (percentageView != null && status != EMMessage.Status.INPROGRESS) {
            percentageView.setVisibility(GONE);
        }
        if (statusView != null) {
            statusView.setVisibility(status == EMMessage.Status.FAIL ? VISIBLE : GONE);
        }
    }

    protected abstract void onInflatView();

    protected abstract void onFindViewById();

    protected abstract void onSetUpView();

    protected abstract void onUpdateView();

    protected abstract void onBubbleClick();

    protected abstract void findUserHeadView();

    protected abstract void setUpHeadAndNick();

    protected abstract void setupTimeStamp(TextView timestampView);

    protected abstract void setUserHeadVisibility(int visibility);

    protected abstract void setUserHeadClickListener();

    protected abstract void setUserHeadLongClickListener();

    protected abstract void setMessageLongClickListener();

    public abstract void dismissPopup();

    protected abstract void showToast(String text);
}
