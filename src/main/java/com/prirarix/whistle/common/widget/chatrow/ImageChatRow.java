/*
 * Row for image messages that shows a loading placeholder and then a bubble-shaped thumbnail,
 * taken from EaseImageCache or produced by ImageLoadTask. ImageLoadTask reads this row's imageSize
 * and imageBody fields from its background thread. A tap opens EaseShowBigImageActivity with
 * either the local file URI or the remote download details, plus the bubble's location and size.
 * Tapping an unacknowledged one-to-one received image also sends a read acknowledgement.
 */
package com.prirarix.whistle.common.widget.chatrow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.EaseImageCache;
import com.hyphenate.easeui.utils.EaseImageUtils;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.DensityUtils2;
import com.prirarix.whistle.module.preview.view.EaseShowBigImageActivity;

import java.io.File;

public final class ImageChatRow extends ProgressChatRow {
    protected ImageView imageView;

    public ImageChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected final void onInflatView() {
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.ease_row_received_picture_ws : R.layout.ease_row_sent_picture_ws, this);
    }

    @Override
    protected final void onFindViewById() {
        percentageView = (TextView) findViewById(R.id.percentage);
        imageView = (ImageView) findViewById(R.id.image);
    }

    /**
     * imageSize and imageBody are set at the start of onSetUpView, before loadThumbnail can start
     * an ImageLoadTask that reads them.
     */
    int imageSize;
    EMImageMessageBody imageBody;

    @Override
    protected final void onSetUpView() {
        // 120dp converted to pixels, which bounds the thumbnail's longer side; at density 2.0 this
        // is 240px.
        imageSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, getResources().getDisplayMetrics());
        imageBody = (EMImageMessageBody) message.getBody();
        if (message.direct() == EMMessage.Direct.RECEIVE) {
            // received messages
            if (imageBody.thumbnailDownloadStatus() == EMFileMessageBody.EMDownloadStatus.DOWNLOADING ||
                    imageBody.thumbnailDownloadStatus() == EMFileMessageBody.EMDownloadStatus.PENDING) {//如果正在下载缩略图，就显示loading图片
                // While the thumbnail is still pending or downloading, only the placeholder is
                // shown and the receive callback is registered; no load is attempted.
                imageView.setImageResource(R.drawable.chat_img_loading);
                setMessageReceiveCallback();
            } else {//如果下载好了，加载图片
                progressBar.setVisibility(View.GONE);
                percentageView.setVisibility(View.GONE);
                imageView.setImageResource(R.drawable.chat_img_loading);
                String path = imageBody.thumbnailLocalPath();
                // When the SDK's thumbnail file is missing, the path is derived from the local
                // image URL with EaseImageUtils.
                if (!new File(path).exists()) {
                    path = EaseImageUtils.getThumbnailImagePath(imageBody.getLocalUrl());
                }
                String localUrl = imageBody.getLocalUrl();
                loadThumbnail(path, imageView, localUrl, message);
            }
        } else {
            // send messages
            imageView.setImageResource(R.drawable.chat_img_loading);
            String localUrl = imageBody.getLocalUrl();
            // Sent images always derive their thumbnail path from the local file;
            // handleSendMessage then updates the send-progress views inherited from
            // ProgressChatRow.
            loadThumbnail(EaseImageUtils.getThumbnailImagePath(imageBody.getLocalUrl()), imageView, localUrl, message);
            handleSendMessage();
        }

    }

    @Override
    protected final void onUpdateView() {
        // Only delegates to ProgressChatRow.
        super.onUpdateView();
    }

    @Override
    protected final void onBubbleClick() {
        Intent intent = new Intent(context, EaseShowBigImageActivity.class);
        File file = new File(imageBody.getLocalUrl());
        // When the full image is on disk, only its URI is passed; otherwise the secret, remote
        // path and local path are passed so the viewer can fetch the image.
        if (file.exists()) {
            Uri uri = Uri.fromFile(file);
            intent.putExtra("isSend", message.direct() == EMMessage.Direct.SEND);
            intent.putExtra("uri", uri);
        } else {
            // 消息还是接收方，还没下载完
            intent.putExtra("isSend", message.direct() == EMMessage.Direct.SEND);
            intent.putExtra("secret", imageBody.getSecret());
            intent.putExtra("remotepath", imageBody.getRemoteUrl());
            intent.putExtra("localUrl", imageBody.getLocalUrl());
        }
        // A read acknowledgement is sent only for received, unacknowledged, one-to-one messages;
        // failures are logged and the viewer still opens.
        if (message != null && message.direct() == EMMessage.Direct.RECEIVE && !message.isAcked() && message.getChatType() == EMMessage.ChatType.Chat) {
            try {
                EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The viewer receives the bubble's on-screen location and measured size.
        intent.putExtra("location", DensityUtils2.getViewLocation(bubbleLayout));
        intent.putExtra("width", bubbleLayout.getMeasuredWidth());
        intent.putExtra("height", bubbleLayout.getMeasuredHeight());
        context.startActivity(intent);
    }

    /**
     * A cache hit sets the bitmap synchronously; a miss starts an ImageLoadTask, which caches its
     * result under the same path. The method returns true either way.
     */
    private boolean loadThumbnail(String path, ImageView iv, String localUrl, EMMessage message) {
        Bitmap bitmap = EaseImageCache.getInstance().get(path);
        if (bitmap != null) {
            iv.setImageBitmap(bitmap);
        } else {
            ImageLoadTask task = new ImageLoadTask(this, path, iv, message, localUrl);
            task.execute();
            return true;
        }
        return true;
    }
}
