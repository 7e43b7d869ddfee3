/*
 * Base chat-message row built on EaseChatRow that binds the avatar and nickname, formats the
 * timestamp and hands clicks and long-clicks to small listener classes in this package.
 * Long-pressing the bubble builds a popup menu whose items are handled by DeleteMessageListener,
 * CopyTextListener and VoiceModeChangeListener. Each of those reads this row's message and
 * dismisses the shared popupWindow, so showPopupMenu must have run before any of them fires.
 * Subclasses supply the layout inflation, view lookup and per-type setup.
 */
package com.prirarix.whistle.common.widget.chatrow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.exceptions.HyphenateException;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.base.IphoneTitleBarActivity;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.manager.IMSettingManager;
import com.prirarix.whistle.common.utils.DensityUtils2;
import com.prirarix.whistle.common.utils.MessageTimeUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.CustomHeadView;
import com.prirarix.whistle.common.widget.ToastUtils2;

public abstract class BaseChatRow extends EaseChatRow {
    /**
     * Assigned in findUserHeadView; setUpHeadAndNick, setUserHeadVisibility and both head listener
     * setters dereference it, so they depend on that lookup having run first.
     */
    protected CustomHeadView headView;
    /**
     * Read once when the row is constructed; VoiceModeChangeListener reaches it through the row
     * with package access.
     */
    IMSettingManager imSettingManager = WhistleApplication.getInstance().imSettingManager;

    public BaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void findUserHeadView() {
        headView = (CustomHeadView) findViewById(R.id.chv_head);
    }

    @Override
    protected void setUpHeadAndNick() {
        // Sent messages show the current user's avatar and hide the nickname; received ones
        // resolve the sender's profile and show the name.
        if (message.direct() == EMMessage.Direct.SEND) {
            usernickView.setVisibility(View.GONE);
            UserBean user = WhistleApplication.getInstance().getCurrentUser();
            headView.setUser(user);
        } else {
            usernickView.setVisibility(View.VISIBLE);
            String id = message.getFrom();
            // On a cache miss the profile is read from the message's "user_info" attribute, first
            // as a string, then as a JSON object; each failure is logged and leaves userInfo null.
            UserBean user = WhistleApplication.getInstance().userDataManager.findUser(id);
            if(user == null){
                String userInfo = null;
                try {
                    userInfo = message.getStringAttribute("user_info");
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
                // A failed string read leaves userInfo null, which triggers the JSON-object form
                // of the same attribute.
                if(userInfo == null){
                    try {
                        userInfo = message.getJSONObjectAttribute("user_info").toString();
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                }
                if (userInfo != null) {
                    user = WhistleUtils.gson.fromJson(userInfo, UserBean.class);
                    // The parsed profile is stored in the user cache only when its user_id equals
                    // the sender id; a mismatched profile is still displayed but never cached
                    // under that id.
                    if (user != null && id != null && id.equals(user.getUser_id())) {
                        WhistleApplication.getInstance().userDataManager.setUser(id, user);
                    }
                }
            }
            // Nothing was found or parsed, so a placeholder is shown with an empty head, the name
            // "匿名" and sex "boy".
            if (user == null) {
                user = new UserBean();
                user.setHead("");
                user.setName("匿名");
                user.setSex("boy");
            }
            headView.setUser(user);
            usernickView.setText(user.getName());
        }
    }

    @Override
    protected void setupTimeStamp(TextView timestampView) {
        // The message time is split into date parts and then rendered as a relative date.
        timestampView.setText(MessageTimeUtils.formatRelativeDate(MessageTimeUtils.splitDateParts(message.getMsgTime())));
    }

    @Override
    protected void setUserHeadVisibility(int visibility) {
        headView.setVisibility(visibility);
    }

    @Override
    protected void setUserHeadClickListener() {
        headView.setOnClickListener(new UserHeadClickListener(this));
    }

    @Override
    protected void setUserHeadLongClickListener() {
        headView.setOnLongClickListener(new UserHeadLongClickListener(this));
    }

    @Override
    protected void setMessageLongClickListener() {
        bubbleLayout.setOnLongClickListener(new BubbleLongClickListener(this));
    }

    /**
     * Replaced with a new window on every showPopupMenu and null until the first one; the popup
     * item listeners and dismissPopup dismiss whichever window is current.
     */
    PopupWindow popupWindow;

    /**
     * Centers the popup horizontally over v and places it directly above v. Example: v at x=200
     * with width 100 and a popup 160 wide gives xOffset = 200 - 80 + 50 = 170, so both centers sit
     * at 250. Because context is cast to IphoneTitleBarActivity, this requires the row to live in
     * such an activity, or a ClassCastException is thrown.
     */
    protected final void showPopupMenu(View v) {
        int[] location = new int[2];
        v.getLocationInWindow(location);
        popupWindow = new PopupWindow();
        View contentView = View.inflate(context, R.layout.personal_msg_pop_view, null);
        TextView delete = (TextView) contentView.findViewById(R.id.popup_delete);
        TextView copy = (TextView) contentView.findViewById(R.id.popup_copy);
        TextView changeModelTV = (TextView) contentView.findViewById(R.id.popup_voice_model_change_tv);
        View divider1View = contentView.findViewById(R.id.popup_divider1);
        View divider2View = contentView.findViewById(R.id.popup_divider2);
        delete.setOnClickListener(new DeleteMessageListener(this));
        // Delete is always shown. Text messages add Copy, voice messages add the playback-mode
        // switch, and all other types show Delete alone.
        if (message.getType() == EMMessage.Type.TXT) {
            copy.setVisibility(VISIBLE);
            divider1View.setVisibility(VISIBLE);
            changeModelTV.setVisibility(GONE);
            divider2View.setVisibility(GONE);
            copy.setOnClickListener(new CopyTextListener(this));
        } else if (message.getType() == EMMessage.Type.VOICE) {
            copy.setVisibility(GONE);
            divider1View.setVisibility(GONE);
            boolean currentState = imSettingManager.isEarpieceMode();
            // The label is chosen from the current earpiece flag, and the listener is given that
            // same captured flag so that it can store its negation.
            changeModelTV.setText(currentState ? R.string.play_with_speaker_phone : R.string.play_with_head_phone);
            changeModelTV.setVisibility(VISIBLE);
            divider2View.setVisibility(VISIBLE);
            changeModelTV.setOnClickListener(new VoiceModeChangeListener(this, currentState));
        } else {
            copy.setVisibility(GONE);
            divider1View.setVisibility(GONE);
            changeModelTV.setVisibility(GONE);
            divider2View.setVisibility(GONE);
        }
        // Measuring with UNSPECIFIED gives the content its natural size before it is shown; the
        // offset math below needs those measured width and height values.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupWindow.setContentView(contentView);
        popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A transparent background drawable is set together with outside-touchable so that touches
        // outside the popup dismiss it; with focusable off, the window underneath keeps focus.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        // Subtracts half the popup width and adds half the anchor width to center the popup on v;
        // y is the anchor top minus the popup height.
        int xOffset = location[0] - contentView.getMeasuredWidth() / 2 + v.getMeasuredWidth() / 2;
        int y = location[1] - contentView.getMeasuredHeight();
        // keep the popup below the title bar and status bar
        int yOffset = y < ((IphoneTitleBarActivity)context).getTitleHeight() + DensityUtils2.getStatusBarHeight(context) ?
                ((IphoneTitleBarActivity)context).getTitleHeight() + DensityUtils2.getStatusBarHeight(context) : y;
        // LEFT|TOP gravity makes the offsets absolute window coordinates, matching the values from
        // getLocationInWindow; the parent view supplies the window token.
        popupWindow.showAtLocation((View) v.getParent(), Gravity.LEFT | Gravity.TOP, xOffset, yOffset);
        // Any voice message that is playing is stopped when the menu opens.
        adapter.stopPlayVoice();
    }
    /**
     * Empty hook that DeleteMessageListener calls before it removes the message; subclasses can
     * override it.
     */
    protected void onPopupItemClick(){
    }

    @Override
    public void dismissPopup() {
        // Guards against a row whose popup has never been shown.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    protected void showToast(String text) {
        ToastUtils2.show(text);
    }

}
