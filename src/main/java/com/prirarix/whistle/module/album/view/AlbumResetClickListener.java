/*
 * On click, commits the pick manager's current selection, passes the selected images to the result
 * listener with false as its first argument when a listener is set, then calls finish on the
 * manager's host activity with false.
 */
package com.prirarix.whistle.module.album.view;

import android.view.View;

import com.prirarix.whistle.common.manager.ImagePickManager;

final class AlbumResetClickListener implements View.OnClickListener {

    AlbumResetClickListener(SelectPhotoActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        ImagePickManager manager = host.pickManager;
        manager.commitSelection();
        // With no listener set, the selection is still committed and the activity still finished.
        if (manager.resultListener != null) {
            manager.resultListener.onResult(false, manager.selectedImages);
        }
        manager.finish(manager.hostActivity, false);
    }

    private final SelectPhotoActivity host;
}
