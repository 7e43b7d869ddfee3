/*
 * Background loader for image-row thumbnails that decodes an image, scales its longer side to the
 * row's imageSize and masks it with the sent or received bubble shape. It tries the requested path
 * first, then the SDK thumbnail path, and for sent messages finally the original local file, which
 * is only decoded. On the UI thread a result sizes the ImageView, is displayed and is cached under
 * the requested path. With no result, a FAIL-status message on a connected network triggers a
 * thumbnail download on a new thread.
 */
package com.prirarix.whistle.common.widget.chatrow;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.EaseImageCache;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.BitmapUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;

import java.io.File;

final class ImageLoadTask extends AsyncTask<Object, Object, Object> {
    final ImageChatRow imageRow;
    final String imagePath;
    final ImageView imageView;
    final EMMessage message;
    final String localPath;
    
    ImageLoadTask(ImageChatRow imageRow,String imagePath,ImageView iv,EMMessage message,String localUrl){
        this.imageRow = imageRow;
        this.imagePath = imagePath;
        this.imageView = iv;
        this.message = message;
        this.localPath = localUrl;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        Bitmap bitmap = null;
        if (new File(imagePath).exists()) {
            Bitmap decoded = BitmapUtils.decodeFile(imagePath, imageRow.imageSize, imageRow.imageSize, Bitmap.Config.ARGB_8888);
            // The ratio fits the longer side to imageSize; with equal sides the height is used.
            // Example: 300x200 decoded with imageSize 240 gives 240/300 = 0.8, producing 240x160.
            // A decoded image smaller than imageSize gets a ratio above 1 and is enlarged.
            float scale = decoded.getWidth() > decoded.getHeight() ? (float) imageRow.imageSize / (float) decoded.getWidth() :
                    (float) imageRow.imageSize / (float) decoded.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            // Filtering is enabled for the scaled copy; the mask is then decoded at exactly the
            // scaled bitmap's size.
            bitmap = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
            // 添加聊天气泡图片
            bitmap = BitmapUtils.maskBitmap(bitmap,
                    message.direct() == EMMessage.Direct.RECEIVE ?
                            BitmapUtils.decodeResource(imageRow.getResources(), R.drawable.chat_bg_dest_image_nor, bitmap.getWidth(), bitmap.getHeight()) :
                            BitmapUtils.decodeResource(imageRow.getResources(), R.drawable.chat_bg_mine_image_nor, bitmap.getWidth(), bitmap.getHeight())
            );
        } else if (new File(imageRow.imageBody.thumbnailLocalPath()).exists()) {
            // Falls back to the SDK's thumbnail file and applies the same scale-and-mask pipeline.
            Bitmap decoded = BitmapUtils.decodeFile(imageRow.imageBody.thumbnailLocalPath(), imageRow.imageSize, imageRow.imageSize, Bitmap.Config.ARGB_8888);
            float scale = decoded.getWidth() > decoded.getHeight() ? (float) imageRow.imageSize / (float) decoded.getWidth() :
                    (float) imageRow.imageSize / (float) decoded.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            bitmap = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
            // 添加聊天气泡图片
            bitmap = BitmapUtils.maskBitmap(bitmap,
                    message.direct() == EMMessage.Direct.RECEIVE ?
                            BitmapUtils.decodeResource(imageRow.getResources(), R.drawable.chat_bg_dest_image_nor, bitmap.getWidth(), bitmap.getHeight()) :
                            BitmapUtils.decodeResource(imageRow.getResources(), R.drawable.chat_bg_mine_image_nor, bitmap.getWidth(), bitmap.getHeight())
            );
        } else if (message.direct() == EMMessage.Direct.SEND) {
            // For sent messages only, the original file is decoded within imageSize bounds; no
            // extra scaling or bubble mask is applied.
            if (localPath != null && new File(localPath).exists()) {
                bitmap = BitmapUtils.decodeFile(localPath, imageRow.imageSize, imageRow.imageSize, Bitmap.Config.ARGB_8888);
            }
        }
        return bitmap;
    }

    @Override
    protected final void onPostExecute(Object result) {
        Bitmap bitmap = (Bitmap) result;
        if (bitmap != null) {
            // The ImageView's layout size is set to the bitmap's pixel size.
            imageView.getLayoutParams().width = bitmap.getWidth();
            imageView.getLayoutParams().height = bitmap.getHeight();
            imageView.setImageBitmap(bitmap);
            // The result is cached under the requested path even when a fallback source produced
            // it, so the next loadThumbnail with that path hits the cache.
            EaseImageCache.getInstance().put(imagePath, bitmap);
        } else {
            // A download is retried only for a message in FAIL status while the network is
            // connected; otherwise the placeholder stays.
            if (message.status() == EMMessage.Status.FAIL) {
                if (WhistleUtils.isNetworkConnected(imageRow.activity)) {
                    Thread pieceThread = new Thread(new ThumbnailDownloadRunnable(this));
                    pieceThread.start();
                }
            }
        }
    }
}
