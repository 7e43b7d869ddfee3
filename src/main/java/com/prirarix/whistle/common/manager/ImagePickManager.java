package com.prirarix.whistle.common.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.AlbumInfo;
import com.prirarix.whistle.common.entity.LocalImageInfo;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.ToastUtils2;
import com.prirarix.whistle.module.album.view.SelectPhotoActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Picking images from the album screen (SelectPhotoActivity, which sets itself as hostActivity
 * while open) or the camera: several up to maxCount for an ImageListListener, or a single one
 * (pick mode 111), optionally cropped, for a ScanResultCallback. Also names local image files for
 * the inner browser, which asks for them as wslocal:// urls.
 */
public final class ImagePickManager {

    static final String PICKER = "com.prirarix.whistle.module.album.view.SelectPhotoActivity";
    public static final int PICK_SINGLE = 111;
    static final int CAMERA_REQUEST = 3001;

    public final Context context;
    public final ArrayList<LocalImageInfo> selectedImages = new ArrayList<>();
    public final ArrayList<LocalImageInfo> unselectedImages = new ArrayList<>();
    public int maxCount;
    public boolean cropMode;
    public Activity hostActivity;
    public ImageListListener resultListener;
    ScanResultCallback singleCallback;
    final Map<String, String> localPaths = new HashMap<>();

    public ImagePickManager(Context context) {
        this.context = context;
    }

    /** Opens the album to pick up to maxCount images, starting from selectedImages. */
    public void startPick(Activity caller, int maxCount, ImageListListener listener) {
        this.maxCount = maxCount;
        resultListener = listener;
        openPicker(caller, 0);
    }

    /** Opens the album to pick one image. */
    public void pickImage(Activity caller, ScanResultCallback callback) {
        singleCallback = callback;
        maxCount = 1;
        openPicker(caller, PICK_SINGLE);
    }

    private void openPicker(Activity caller, int pickMode) {
        Intent intent = new Intent().setClassName(caller, PICKER);
        intent.putExtra("pick_mode", pickMode);
        intent.putExtra("max_count", maxCount);
        caller.startActivity(intent);
    }

    /** False, with a notice to the user, once maxCount images are chosen. */
    public boolean addSelected(LocalImageInfo image) {
        if (selectedImages.size() >= maxCount) {
            ToastUtils2.makeText(context.getString(R.string.notice_pic_limit_count, maxCount), Toast.LENGTH_SHORT).show();
            return false;
        }
        image.isSelected = true;
        unselectedImages.remove(image);
        if (!selectedImages.contains(image)) {
            selectedImages.add(image);
        }
        return true;
    }

    /** The choice is final: the chosen images are marked, the dropped ones no longer. */
    public void commitSelection() {
        for (LocalImageInfo image : selectedImages) {
            image.isSelected = true;
        }
        for (LocalImageInfo image : unselectedImages) {
            image.isSelected = false;
        }
        unselectedImages.clear();
    }

    /** Closes the album; a cancelled pick is reported as such. */
    public void finish(Activity picker, boolean cancelled) {
        if (cancelled) {
            if (resultListener != null) {
                resultListener.onResult(true, selectedImages);
            }
            if (singleCallback != null) {
                singleCallback.onResult(true, null);
            }
        }
        if (picker != null) {
            picker.finish();
        }
        hostActivity = null;
    }

    /** Hands the single picked image on and closes the album. */
    public void returnImage(String path) {
        if (singleCallback != null) {
            singleCallback.onResult(false, path);
            singleCallback = null;
        }
        finish(hostActivity, false);
    }

    /** Cuts the largest centred square out of the image, then hands it on like returnImage. */
    public void cropImage(String path) {
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) {
            returnImage(path);
            return;
        }
        int side = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2,
                (source.getHeight() - side) / 2, side, side);
        File file = new File(context.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        returnImage(save(square, file) ? file.getPath() : path);
    }

    /** Crops the single picked image; the album screen shows the switch on. */
    public void enterCropMode() {
        cropMode = true;
        showCropMode();
    }

    public void exitCropMode() {
        cropMode = false;
        showCropMode();
    }

    private void showCropMode() {
        if (hostActivity instanceof SelectPhotoActivity) {
            ((SelectPhotoActivity) hostActivity).setCropMode(cropMode);
        }
    }

    /** Takes a photo with the camera app; the callback gets the saved file. */
    public void takePhoto(Activity activity, ScanResultCallback callback) {
        WhistleUtils.getRootActivity(activity).startActivityForResult(
                new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST, new PhotoResultListener(this, callback));
    }

    /** Keeps a camera photo as a file; false when it could not be written. */
    boolean save(Bitmap bitmap, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        }
    }

    /** Names a local file for the browser; getLocalPath gives the file back. */
    public String toLocalPath(String path) {
        String name = Integer.toHexString(path.hashCode()) + "_" + new File(path).getName();
        localPaths.put(name, path);
        return name;
    }

    /** Null for a name toLocalPath did not give. */
    public String getLocalPath(String name) {
        return localPaths.get(name);
    }

    /** Forgets the pick; the names given to the browser stay valid. */
    public void clear() {
        selectedImages.clear();
        unselectedImages.clear();
        resultListener = null;
        singleCallback = null;
        cropMode = false;
    }

    /** Gets a single image: cancelled, or its path. */
    public interface ScanResultCallback {
        void onResult(boolean cancelled, String path);
    }

    /** Gets the picked images: cancelled, or the chosen ones. */
    public interface ImageListListener {
        void onResult(boolean cancelled, ArrayList<LocalImageInfo> images);
    }

    /** Gets the images picked in one folder; null means cancelled. */
    public interface ImagePathListListener {
        void onResult(String folderName, ArrayList<LocalImageInfo> images);
    }

    /** Gets the albums on the device. */
    public interface BucketListCallback {
        void onBucketsLoaded(List<AlbumInfo> albums);
    }
}
