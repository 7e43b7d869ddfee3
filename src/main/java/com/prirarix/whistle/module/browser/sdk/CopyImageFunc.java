package com.prirarix.whistle.module.browser.sdk;

import com.prirarix.whistle.common.utils.BitmapUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;

import java.io.File;
import java.util.List;

import rx.functions.Func1;

final class CopyImageFunc implements Func1 {
    final ChooseImageCommand command;
    final List selectedPaths;

    CopyImageFunc(ChooseImageCommand command, List selectedPaths) {
        this.command = command;
        this.selectedPaths = selectedPaths;
    }

    @Override
    public final Object call(Object o) {
        String path = (String) o;
        // Side effect: the original image's local path is recorded before compressing.
        selectedPaths.add(BrowserProxy.wrapFileSchema(command.albumManager.toLocalPath(path)));

        File file = new File(path);
        // The output name is prefixed with a hash of the source path, so two sources that share a
        // name, such as a.jpg, map to different compressed files.
        String compressedPath = WhistleUtils.getCacheDir() + File.separator
                + Integer.toHexString(file.getAbsolutePath().hashCode()) + "_" + file.getName();
        BitmapUtils.compress(path, compressedPath);
        return BrowserProxy.wrapFileSchema(command.albumManager.toLocalPath(compressedPath));
    }
}
