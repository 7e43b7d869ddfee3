package com.prirarix.whistle.module.album.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.ActivityPresenter;
import com.prirarix.whistle.common.base.ActivityView;
import com.prirarix.whistle.common.base.IphoneTitleBarActivity;
import com.prirarix.whistle.common.entity.LocalImageInfo;
import com.prirarix.whistle.common.manager.ImagePickManager;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;

import java.util.ArrayList;

/**
 * The album screen of ImagePickManager: a grid of one folder's images, led by a camera cell.
 * Several images are picked up to the manager's maxCount and handed back with the confirm button;
 * in pick mode 111 ("pick_mode" extra) a tap hands back that image at once, cropped in crop mode.
 */
public class SelectPhotoActivity extends IphoneTitleBarActivity<ActivityView, ActivityPresenter<ActivityView>> {
    static final String TAG = SelectPhotoActivity.class.getSimpleName();

    ImagePickManager pickManager;
    int pickMode;
    boolean cropMode;
    // images[0] stands for the camera cell
    final ArrayList<LocalImageInfo> images = new ArrayList<>();
    final LocalImageInfo cameraItem = new LocalImageInfo();
    int albumIndex;
    String albumId;
    TextView albumButton;
    TextView cropButton;
    TextView previewButton;
    TextView confirmButton;
    final int confirmFormat = R.string.album_confirm_count;
    final int confirmText = R.string.finish;
    String maxCountText;
    PhotoGridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pickManager = application.imagePickManager;
        pickManager.hostActivity = this;
        pickMode = getIntent().getIntExtra("pick_mode", 0);
        cropMode = pickManager.cropMode;
        maxCountText = String.valueOf(pickManager.maxCount);
        setIphoneTitle(R.string.add_activity_albumSelect);
        setContentView(R.layout.activity_select_photo);
        GridView gridView = (GridView) $(R.id.gv_photos);
        albumButton = (TextView) $(R.id.tv_album);
        cropButton = (TextView) $(R.id.tv_crop);
        previewButton = (TextView) $(R.id.btn_preview);
        confirmButton = (TextView) $(R.id.btn_confirm);
        adapter = new PhotoGridAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setOnScrollListener(new ImageScrollListener(this));
        albumButton.setOnClickListener(new AlbumListOpenListener(this));
        cropButton.setOnClickListener(new SelectModeToggleClickListener(this));
        previewButton.setOnClickListener(new PreviewButtonClickListener(this));
        confirmButton.setOnClickListener(new AlbumResetClickListener(this));
        boolean single = pickMode == ImagePickManager.PICK_SINGLE;
        cropButton.setVisibility(single ? View.VISIBLE : View.GONE);
        previewButton.setVisibility(single ? View.GONE : View.VISIBLE);
        confirmButton.setVisibility(single ? View.GONE : View.VISIBLE);
        AlbumListActivity.loadAlbums(this, new ImageBucketListLoadListener(this));
        updateViews();
    }

    @Override
    protected View createLeftView() {
        return generateDefaultLeftView();
    }

    @Override
    protected boolean onBackAction() {
        pickManager.finish(this, true);
        return true;
    }

    @Override
    public void onBackPressed() {
        onBackAction();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10000 && resultCode == RESULT_OK && data != null) {
            // another folder was chosen
            albumIndex = data.getIntExtra("albumIndex", 0);
            images.clear();
            AlbumListActivity.loadAlbums(this, new ImageResultRefreshListener(this));
            updateViews();
        } else if (requestCode == 10001) {
            AlbumListActivity.loadAlbums(this, new AlbumListLoadListener(this));
        }
    }

    /** Shows images again, marked as the manager's selection holds them. */
    final void refreshImages() {
        if (images.isEmpty() || images.get(0) != cameraItem) {
            images.add(0, cameraItem);
        }
        for (int i = 1; i < images.size(); i++) {
            for (LocalImageInfo selected : pickManager.selectedImages) {
                if (selected.imagePath.equals(images.get(i).imagePath)) {
                    images.set(i, selected);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /** Takes the pick manager's crop mode and shows it. */
    public final void setCropMode(boolean cropMode) {
        this.cropMode = cropMode;
        updateViews();
    }

    /** The folder name, the crop switch, and the buttons after the number of picked images. */
    final void updateViews() {
        int count = pickManager.selectedImages.size();
        albumButton.setText(albumId);
        cropButton.setSelected(cropMode);
        previewButton.setEnabled(count > 0);
        confirmButton.setEnabled(count > 0);
        previewButton.setText(count > 0 ? R.string.preview_count : R.string.preview);
        confirmButton.setText(count > 0 ? getString(confirmFormat, String.valueOf(count), maxCountText)
                : getString(confirmText));
    }

    static final class PhotoGridAdapter extends BaseAdapter {
        final SelectPhotoActivity activity;

        PhotoGridAdapter(SelectPhotoActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return activity.images.size();
        }

        @Override
        public Object getItem(int position) {
            return activity.images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : View.inflate(activity, R.layout.item_select_photo, null);
            ImageView photo = (ImageView) view.findViewById(R.id.iv_photo);
            ImageView check = (ImageView) view.findViewById(R.id.iv_check);
            LocalImageInfo image = activity.images.get(position);
            if (image == activity.cameraItem) {
                photo.setImageResource(android.R.drawable.ic_menu_camera);
                check.setVisibility(View.GONE);
                view.setSelected(false);
                view.setOnClickListener(new PickLimitClickListener(this));
            } else {
                ImageLoaderUtils.displayImage(photo, "file://" + image.imagePath);
                check.setVisibility(activity.pickMode == ImagePickManager.PICK_SINGLE ? View.GONE : View.VISIBLE);
                check.setImageResource(image.isSelected ? R.drawable.selected_photo : R.drawable.unselected_photo);
                view.setSelected(image.isSelected);
                view.setOnClickListener(new ImageItemClickListener(this, image, view, check));
            }
            return view;
        }
    }
}
