/*
 * Handles the camera permission request made in QRDecodeActivity.onCreate by setting the
 * activity's permission flag and broadcasting the scan-open outcome. When permission is granted,
 * the camera starts at once only if the preview surface already exists; otherwise surfaceCreated
 * starts it later. When permission is refused, both paths install a handler built without a camera
 * manager, so an album decode started later still has a handler to hand to QrDecodeThread.
 */
package com.prirarix.whistle.module.qrcode.view;

import android.content.Context;

import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.module.browser.sdk.BrowserProxy;
import com.prirarix.whistle.module.qrcode.utils.DecodeActivityHandler;
import com.prirarix.whistleui.PermissionActivity;

import java.util.List;

final class CameraPermissionCallback extends PermissionActivity.PermissionCallback {
   final QRDecodeActivity activity;

   CameraPermissionCallback(QRDecodeActivity activity) {
      this.activity = activity;
   }

   public final void onGranted() {
      this.activity.permissionGranted = true;
      if(this.activity.hasSurface) {
         this.activity.initCamera(this.activity.previewView.getHolder());
      }

      // Success is reported even when camera start is still waiting for its surface.
      BroadcastUtils.sendBroadcast("com.prirarix.whistle.action_open_scan_has_result", Integer.valueOf(BrowserProxy.OpenScanState.SUCCESS.getType()));
   }

   public final void onDenied(Context context, List<String> deniedPermissions) {
      super.onDenied(context, deniedPermissions);
      this.activity.permissionGranted = false;
      this.activity.handler = new DecodeActivityHandler(this.activity, this.activity.decodeFormats);
      BroadcastUtils.sendBroadcast("com.prirarix.whistle.action_open_scan_has_result", Integer.valueOf(BrowserProxy.OpenScanState.FAILED.getType()));
   }

   public final boolean onNeverAsk(List<String> deniedPermissions) {
      this.activity.permissionGranted = false;
      this.activity.handler = new DecodeActivityHandler(this.activity, this.activity.decodeFormats);
      BroadcastUtils.sendBroadcast("com.prirarix.whistle.action_open_scan_has_result", Integer.valueOf(BrowserProxy.OpenScanState.FAILED.getType()));
      return super.onNeverAsk(deniedPermissions);
   }
}
