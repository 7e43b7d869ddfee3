/*
 * Confirmation screen shown after a notice is sent. onCreate reads the notice from the intent,
 * builds its share URL from the message id, and keeps an optional picture path. When
 * INTENT_CAN_SAVE_RECEIVER is set, it also reveals the save-receiver button and keeps the receiver
 * JSON. onClick dispatches on the view id: close, publish another notice, share to one of three
 * platforms through shareTo, copy the link, or open the save-receiver dialog.
 */
package com.prirarix.whistle.module.notice.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.IphoneTitleBarActivity;
import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.utils.AppLogger;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.ToastUtils2;

/** 通知（消息） 发送成功 */
public class NoticeSendSucceededActivity extends IphoneTitleBarActivity implements View.OnClickListener {

    private NoticeBean notice;

    /**
     * Holds this activity; it is set at the start of onCreate and used by the click and share
     * calls.
     */
    private Context context;

    private String TAG = NoticeSendSucceededActivity.class.getSimpleName();

    private String shareUrl;

    private String title;

    private String imagePath;

    private String shareText;

    private String picPath;

    /**
     * Platform names handed unchanged to WhistleUtils.shareToPlatform by shareTo.
     */
    private final String PLATFORM_QQ = "QQ";

    private final String PLATFORM_WECHAT = "Wechat";

    private final String PLATFORM_WECHAT_MOMENTS = "WechatMoments";

    private View saveReceiverButton;
    
    private boolean canSaveReceiver; // 是否可以保存接收人为联系人组
    
    private String receiverJson; // 接收者json

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        // The base title bar is hidden because this layout has its own close button, btn_right.
        getIphoneTitleView().setVisibility(View.GONE);
        setContentView(R.layout.notice_send_succed_activity_layout);
        findViewById(R.id.btn_right).setOnClickListener(this);
        findViewById(R.id.btn_send_once_more).setOnClickListener(this);
        findViewById(R.id.btn_share_to_qq).setOnClickListener(this);
        findViewById(R.id.btn_share_to_wechat).setOnClickListener(this);
        findViewById(R.id.btn_share_to_cfriends).setOnClickListener(this);
        findViewById(R.id.btn_share_to_link).setOnClickListener(this);

        saveReceiverButton = findViewById(R.id.btn_save_receiver);
        saveReceiverButton.setOnClickListener(this);

        // The "notice" extra must be present, or the getTitle call on the next line throws.
        notice = (NoticeBean) getIntent().getSerializableExtra("notice");
        title = notice.getTitle();
        shareUrl = WhistleUtils.getNoticeShareUrl(notice.getMsg_id());

        picPath = getIntent().getStringExtra("picPath");
        
        canSaveReceiver = getIntent().getBooleanExtra("INTENT_CAN_SAVE_RECEIVER", false);
        // receiverJson is read only when saving is allowed. Otherwise it stays null and the button
        // keeps its layout visibility.
        if (canSaveReceiver) {
            saveReceiverButton.setVisibility(View.VISIBLE);
            receiverJson = getIntent().getStringExtra("INTENT_JSON_RECEIVER");
        }
        

        AppLogger.debug(TAG, "set image path : " + picPath);

        shareText = getString(R.string.share_text);

        AppLogger.debug(TAG, "constructor shareUrl : " + picPath);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.btn_right) {
            this.finish();
            // 再次发布
        } else if (id == R.id.btn_send_once_more) {
            // Finishing after starting the publish screen means back from there does not return to
            // this confirmation.
            context.startActivity(new Intent(context, NoticePublishActivity.class));
            this.finish();
            // 分享到qq
        } else if (id == R.id.btn_share_to_qq) {
            shareTo(PLATFORM_QQ);
            // 分享到微信
        } else if (id == R.id.btn_share_to_wechat) {
            shareTo(PLATFORM_WECHAT);
            // 分享到朋友圈
        } else if (id == R.id.btn_share_to_cfriends) {
            shareTo(PLATFORM_WECHAT_MOMENTS);
            // 复制链接
        } else if (id == R.id.btn_share_to_link) {
            WhistleUtils.copyToClipboard(context, shareUrl);
            ToastUtils2.show(context, R.string.copy_succeed);
        } else if (id == R.id.btn_save_receiver) {
            // The dialog gets the receiver JSON read in onCreate. That JSON is set only when the
            // flag that reveals this button was set.
            SaveReceiverDialogFragment dialog = new SaveReceiverDialogFragment(receiverJson);
            dialog.show(getFragmentManager(), "saveGroup");
        }
    }

    private void shareTo( String platform) {
        WhistleUtils.shareToPlatform(context, title, shareUrl, shareText, picPath, imagePath, new ShareResultListener(this), platform);
    }
}
