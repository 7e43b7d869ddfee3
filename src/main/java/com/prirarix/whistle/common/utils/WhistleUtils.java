/*
 * Static helpers shared across the app: storage paths, network checks, bitmap cropping and
 * rounding, keyboard control, screen launchers for chat, browser and app detail, the user info
 * card, centered and loading dialogs, file copy and delete, sharing, and message-info HTTP
 * requests. Storage paths depend on the mounted flag that refreshStorageState sets, so that call
 * should come before the path getters are trusted. Chat launching reads the unread state into the
 * intent with attachConversationInfo before markConversationRead clears it. Every showCenterDialog
 * overload ends in buildMiddleDialog. showUserInfoCard fills the card from the cached user first
 * and then requests fresh data for the same dialog and view.
 */
package com.prirarix.whistle.common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;
import cn.sharesdk.onekeyshare.OnekeyShareThemeImpl;

import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.model.EaseAtMessageHelper;
import com.mikepenz.iconics.IconicsDrawable;
import com.mob.MobApplication;
import com.mob.tools.utils.ResHelper;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.MessageReceiveCallback;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.entity.CloudConfig;
import com.prirarix.whistle.common.entity.GetMessageInfoResult;
import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.ResponseCallback;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.http.MessageRecvTimeCallback;
import com.prirarix.whistle.common.http.PublicMessageInfoTypeToken;
import com.prirarix.whistle.common.http.HttpTaskPool;
import com.prirarix.whistle.common.http.ObjectTypeToken;
import com.prirarix.whistle.common.http.UrlBuilder;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.listener.ActivityResultHost;
import com.prirarix.whistle.common.manager.RefreshManager;
import com.prirarix.whistle.common.widget.CustomHeadView;
import com.prirarix.whistle.common.widget.InfoCardDialog;
import com.prirarix.whistle.common.widget.MarqueeView;
import com.prirarix.whistle.common.widget.PopupDialog;
import com.prirarix.whistle.common.widget.ToastUtils2;
import com.prirarix.whistle.common.widget.WhistleLoadingView;
import com.prirarix.whistle.module.appcenter.view.AppDetailActivity;
import com.prirarix.whistle.module.browser.view.InnerBrowser;
import com.prirarix.whistle.module.chat.view.ChatActivity;
import com.prirarix.whistleui.WhistleIconFont;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WhistleUtils {

    /**
     * One Gson instance shared by all callers; the gson field further down points at this same
     * object.
     */
    public static final Gson GSON = new Gson();
    /** whether the external storage is mounted */
    private static boolean externalStorageMounted = true;
    /** density of the screen */
    private static double density = getDensity(WhistleApplication.getInstance());
    /**
     * Each size scales a fixed number by screen density; on a device with density 2.0 this gives
     * 68 px here, and 360 and 270 px for the two corner radii below.
     */
    private static double iconSize = 34 * density;
    private static double actionIconSize = 34 * density;
    private static double cornerRadius = 180 * density;
    private static double cornerRadiusSmall = 135 * density;
    /* Date format */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");

    /**
     * Maps a numeric index to an identity string and a default head drawable; createByIndex is the
     * lookup from a stored index back to a constant.
     */
    public enum Identity {

        MALESTUDENT(4, "MALESTUDENT", R.drawable.head_male_student),
        APP_DEFAULT(38, "APP_DEFAULT", R.drawable.app_default),
        SPECIAL(52, "special", R.drawable.icon);

        private int headSrcId;

        /**
         * Enum constants are single shared instances, so a setter here changes the value seen by
         * every holder of that constant for the rest of the process.
         */
        public final void setHeadSrcId(int headSrcId) {
            this.headSrcId = headSrcId;
        }


        private int index;

        public final void setIndex(int index) {
            this.index = index;
        }

        public final int getIndex() {
            return this.index;
        }

        private String identity;

        public final void setIdentity(String identity) {
            this.identity = identity;
        }

        public final String getIdentity() {
            return this.identity;
        }

        public final int getHeadSrcId() {
            return this.headSrcId;
        }

        /**
         * Decodes the drawable anew on every call, so each caller gets its own Bitmap and pays the
         * decode cost each time.
         */
        public static Bitmap getIdetityDefaltHead(Identity identity, Resources resources) {
            return BitmapFactory.decodeResource(resources, identity.headSrcId);
        }

        private Identity(int index, String identity, int headSrcId) {
            this.index = index;
            this.identity = identity;
            this.headSrcId = headSrcId;
        }

        /**
         * Linear scan over values(); an index not in the table falls back to MALESTUDENT, so 38
         * gives APP_DEFAULT while 7 gives MALESTUDENT rather than null.
         */
        public static Identity createByIndex(int index) {
            for (Identity state : values()) {
                if (state.index == index) {
                    return state;
                }
            }

            return MALESTUDENT;
        }
    }

    /**
     * 下载目录
     *
     * @return string 下载目录路径
     */
    public static String getDownloadDir() {
        // Built on getStorageRoot, so with external storage mounted at /storage/emulated/0 this
        // yields /storage/emulated/0/Download; the directory is not created here.
        return getStorageRoot() + File.separator + Environment.DIRECTORY_DOWNLOADS;
    }

    /**
     * 相机目录
     *
     * @return string DCIM 目录路径
     */
    public static String getDcimDir() {
        return getStorageRoot() + File.separator + Environment.DIRECTORY_DCIM;
    }

    /**
     * Merr rrugën në root e application ekzistuese ne karten SD
     *
     * @return string Rruga ne dosjen e applikacionit ekzistues dir
     */
    public static String getAppDir() {
        // Every app-private directory below (local, temp, cache, adb-log, images, download) hangs
        // off this path, whose last segment comes from feedbackHelper.getDirName().
        return getStorageRoot() + File.separator + WhistleApplication.getInstance().feedbackHelper.getDirName();
    }

    /**
     * Merr rrugën e dosjes local të aplikacionit
     *
     * @return string Rruga ne dosjen local
     */
    public static String getLocalDir() {
        // Returns a path only; unlike getImagesDir, none of these getters create the directory on
        // disk.
        return getAppDir() + File.separator + "local";
    }

    /**
     * Merr rrugën në rrënjë të aplikacionit temporary ekzistues
     *
     * @return string dosjen e applikacionit temporary
     */
    public static String getTempDir() {
        return getAppDir() + File.separator + "temp";
    }

    /**
     * Merr rrugën e dosjes cache të aplikacionit
     *
     * @return string dosjen cache
     */
    public static String getCacheDir() {
        return getAppDir() + File.separator + "cache";
    }

    /**
     * Merr rrugën të log adb
     *
     * @return string dosjen e log adb.
     */
    public static String getAdbLogDir() {
        return getAppDir() + File.separator + "adb-log";
    }

    /**
     * Only works when {@link #refreshStorageState()} is called already
     *
     * @return if storage area is available
     */
    public static boolean isStorageAvailable() {
        // With the mounted flag set, the live external storage state is checked again; otherwise
        // storage counts as available when StoragePathHelper found at least one storage or sdcard
        // path.
        if (externalStorageMounted) {
            return Environment.getExternalStorageState()
                    .equals(Environment.MEDIA_MOUNTED);
        } else {
            StoragePathHelper helper = StoragePathHelper.getInstance();
            return !helper.storagePaths.isEmpty() || !helper.sdcardPaths.isEmpty();
        }
    }

    /**
     * Merr rrënjën e hapësirës ekzistuese
     *
     * Only works when {@link #refreshStorageState()} is called already
     * @return string Rrjedha ne hapësirën e ekzistuese
     */
    public static String getStorageRoot() {
        // Falls back to StoragePathHelper's rootPath when refreshStorageState last saw external
        // storage unmounted; the flag starts as true, so before that first call the platform
        // external directory is used.
        if (externalStorageMounted) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            return StoragePathHelper.getInstance().rootPath;
        }
    }

    public static void refreshStorageState() {
        // Only MEDIA_MOUNTED sets the flag; any other state, such as read-only or removed,
        // switches all path getters over to StoragePathHelper.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            externalStorageMounted = true;
        } else {
            externalStorageMounted = false;
        }
    }

    /**
     * get default head bg
     *
     * @return
     */
    public static int getDefaultHeadBgRes() {
        return R.drawable.custom_head_bg_default;
    }

    /**
     * get org head bg
     *
     * @return
     */
    public static int getOrgHeadBgRes() {
        return R.drawable.custom_head_bg_org;
    }

    /**
     * 检查是否有可用的网络，但不出现 Toast 提示。 弹出 Toast 的检测，请使用 {@link #checkNetworkWithToast(Context)}
     *
     * @param ctx
     * @return
     */
    public static boolean isNetworkConnected(Context ctx) {
        // No active network gives a null NetworkInfo, which counts as disconnected just like a
        // network that exists but is not connected.
        ConnectivityManager cm = (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return (info != null && info.isConnected());
    }

    /**
     * 检查是否有可用的网络，如果无可用网络，则弹出 Toast
     *
     * @param ctx
     * @return
     */
    public static boolean checkNetworkWithToast(Context ctx) {
        boolean isNetworkConnted = isNetworkConnected(ctx);
        if (!isNetworkConnted) {
            ToastUtils2.makeText(ctx.getString(R.string.network_Unavailable), Toast.LENGTH_SHORT).show();
        }
        return isNetworkConnted;
    }

    /**
     * 检查是否有可用的网络。 如果无可用网络，则弹出 Toast 并更新加载视图的状态。
     *
     * @param ctx
     * @param loadingView
     * @return
     */
    public static boolean checkNetworkWithToast(Context ctx, WhistleLoadingView loadingView) {
        boolean ok = isNetworkConnected(ctx);
        if (!ok) {
            ToastUtils2.makeText(ctx.getString(R.string.network_Unavailable), Toast.LENGTH_SHORT).show();
            // Besides the toast, the loading view is put into state 4, the same state
            // checkNetworkSilently sets, so both checks leave the view looking the same on
            // failure.
            loadingView.setState(4);
        }
        return ok;
    }


    /**
     * Same check as checkNetworkWithToast with a loading view, but without the toast, for callers
     * that report the failure only through the view.
     */
    public static boolean checkNetworkSilently(Context ctx, WhistleLoadingView loadingView) {
        boolean ok = isNetworkConnected(ctx);
        if (!ok) {
            loadingView.setState(4);

        }
        return ok;
    }


    /**
     * Reads the asset line by line and appends a newline after every line, the last one included,
     * so an asset holding "a\r\nb" comes back as "a\nb\n"; any IOException yields null instead of
     * partial text.
     */
    public static String readAssetText(Context context, String fileName) {
        AssetManager assetManager = context.getAssets();

        BufferedReader bf = null;
        try {
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            String result = "";
            while ((line = bf.readLine()) != null) {
                result += line + "\n";
            }

            bf.close();
            return result;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;

    }

    /**
     * @return 屏幕密度
     */
    public static float getDensity(Context context) {
        // Platform display density, for example 1.5, 2.0 or 3.0; the static fields above multiply
        // fixed sizes by this value.
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * 转换为圆角矩形
     *
     * @param bmp 目标图片
     * @param px  输出边长
     * @param radius 圆角半径
     * @return
     */
    public static Bitmap toRoundedBitmap(Bitmap bmp, int px, float radius) {
        // Output is always a px by px square, so a non-square source is stretched to fit rather
        // than cropped; pass the result of centerCropScale when the aspect ratio must be kept.
        return createRoundedBitmap(bmp, px, radius);
    }

    /**
     * Crops the largest centred area that has the target aspect ratio, then scales it. Example: a
     * 400x300 source to 100x100 gives scales 4 and 3, takes 3, crops 300x300 starting at left 50,
     * top 0, then scales down to 100x100.
     */
    public static Bitmap centerCropScale(Bitmap bitmap, int width, int height) {
        int sourceWidth = bitmap.getWidth();
        int sourceHeight = bitmap.getHeight();
        // Compute the scaling factors to fit the new height and width,
        // respectively. The final scaling will be the smaller of these two.
        float xScale = (float)sourceWidth / (float)width;
        float yScale = (float)sourceHeight / (float)height;
        float scale = Math.min(xScale, yScale);

        // Now get the size of the source area that will be cropped
        int scaledWidth = (int)(width * scale);
        int scaledHeight = (int)(scale * height);

        int left = (sourceWidth - scaledWidth) / 2;
        int top = (sourceHeight - scaledHeight) / 2;

        // 有可能失败，比如当调用太多的时候
        try {
            // If cropping or scaling throws, the catch leaves bitmap unchanged, so callers then
            // receive the original, uncropped source.
            bitmap = Bitmap.createScaledBitmap(Bitmap.createBitmap(bitmap, left, top, scaledWidth, scaledHeight),
                    width, height, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 缩放图片到指定大小。
     *
     * @param src 原图
     * @param w   目标宽度
     * @param h   目标高度
     * @return 缩放后的图
     */
    public static Bitmap scaleBitmap(Bitmap src, int w, int h) {
        // Scales width and height independently, so the aspect ratio is not kept; a 200x100 source
        // resized to 50x50 uses factors 0.25 and 0.5.
        int width = src.getWidth();
        int height = src.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidght = ((float)w / width);
        float scaleHeight = ((float)h / height);
        matrix.postScale(scaleWidght, scaleHeight);
        return Bitmap.createBitmap(src, 0, 0, width, height, matrix, true);

    }

    /**
     * @param bitmap
     * @param defaultPX 输出边长
     * @param radius 圆角半径
     * @return createRoundedBitmap
     */
    private static Bitmap createRoundedBitmap(Bitmap bitmap, int defaultPX, float radius) {
        // Draws an opaque rounded rectangle as a mask, then draws the source with SRC_IN so source
        // pixels survive only where the mask is, leaving the corners transparent. Returns null for
        // a null bitmap or when the output cannot be allocated.
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            final Rect src = new Rect(0, 0, width, height);
            final Rect dst = new Rect(0, 0, defaultPX, defaultPX);
            RectF rectF = new RectF(dst);
            final Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);

            Bitmap output = null;
            try {
                // Catching Throwable also covers OutOfMemoryError from allocating the ARGB_8888
                // output, which then gives null instead of crashing.
                output = Bitmap.createBitmap(defaultPX, defaultPX, Bitmap.Config.ARGB_8888);
            } catch (Throwable e) {
                e.printStackTrace();
                return null;
            }
            Canvas canvas = new Canvas(output);
            // Adds anti-aliasing and bitmap filtering to every draw on this canvas, smoothing both
            // the mask edge and the scaled source.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            canvas.drawRoundRect(rectF, radius, radius, paint);
            // The transfer mode must be set after the mask is drawn and before the source, because
            // SRC_IN keeps the source only where earlier pixels are opaque.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, src, dst, paint);

            return output;
        } else {
            return null;
        }
    }

    /**
     * Merr fotografin, dhe e kthen me qoshe të rrumbullakosura.
     *
     * @param bitmap Fotografia origjinale.
     * @param pixels rrezen e qoshes.
     * @return Fotografia me qoshe të rrumbullakosura.
     */
    public static Bitmap roundCorners(Bitmap bitmap, int pixels) {
        // Only the alpha of this colour matters: it is used for the mask, and SRC_IN then replaces
        // it with the source pixels.
        final int color = 0xff424242;

        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        RectF rectF = new RectF(new Rect(0, 0, bitmap.getWidth(), bitmap
                .getHeight()));
        float roundPx = pixels;

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        paint.setAntiAlias(true);
        // Clears the new bitmap to fully transparent so the corners outside the rounded rectangle
        // stay see-through.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    /**
     * @param context
     *            Aktiviti
     */

    public static void hideSoftInput(Context context) {
        // Acts only for an Activity that has a focused view, since the window token used to hide
        // the keyboard comes from that view.
        InputMethodManager im = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (context != null && context instanceof Activity) {
            View h = ((Activity) context).getCurrentFocus();
            if (h != null && im.isActive()) {
                im.hideSoftInputFromWindow(h.getWindowToken(), 0);
            }
        }
    }

    /**
     * @param context
     *            Aktiviti
     */

    public static void showSoftInput(Context context, View et) {
        InputMethodManager im = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Asks the input method to show the keyboard for the given view, with no extra flags.
        im.showSoftInput(et, 0);
    }

    /**
     * 打开群聊
     *
     * @param context
     * @param uid
     */

    public static void startChat(Context context, String uid) {
        // Opens ChatActivity as a group chat (chatType 2). FLAG_ACTIVITY_NEW_TASK lets a
        // non-Activity context start it.
        Intent intent = new Intent();
        intent.setClass(context, ChatActivity.class);
        intent.putExtra("uid", uid);
        // 群聊
        intent.putExtra("chatType", 2);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Must come before markConversationRead: the unread count and first unread message id
        // written into the intent would be lost once the conversation is marked read.
        attachConversationInfo(uid, intent);
        context.startActivity(intent);
        markConversationRead(uid);
    }

    /**
     * 打开对话
     *
     * @param context
     * @param jid
     * @param name
     * @param sex
     */
    public static void startChat(Context context, String jid, String name, String sex) {
        // Chatting with oneself is refused with a short toast; 0 is the value of
        // Toast.LENGTH_SHORT.
        if (WhistleApplication.getInstance().getCurrentUser().getJid().equals(jid)) {
            ToastUtils2.makeText(context, R.string.can_not_chat_with_self,
                    0).show();
            return;
        }
        // A cached user's name replaces the name passed in. Otherwise a minimal user is cached,
        // its id being the jid text before the first "_", so "1234_domain" becomes "1234"; this
        // matches how showUserInfoCard builds a jid.
        UserBean u = WhistleApplication.getInstance().userDataManager.findUser(jid);
        if (u != null) {
            name = u.getName();
        } else {
            String userId = jid.split("_")[0];
            UserBean user = new UserBean();
            user.setUser_id(userId);
            user.setJid(jid);
            user.setName(name);
            user.setSex(sex);
            WhistleApplication.getInstance().userDataManager.setUser(userId, user); // 将数据缓存
        }

        Intent intent = new Intent();
        intent.setClass(context, ChatActivity.class);
        intent.putExtra("uid", jid);
        intent.putExtra("name", name);
        // chatType 1 marks a one-to-one chat, against 2 for the group overload above.
        intent.putExtra("chatType", 1);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        attachConversationInfo(jid, intent);
        context.startActivity(intent);
        markConversationRead(jid);
    }

    /**
     * Bashkangjit informacionin e conversation në intent për
     * conversation user_jid
     */
    public static void attachConversationInfo(String userJid, Intent intent) {
        // Puts newMsgCount and lastMsgId, the id of the first unread message, into the intent. For
        // a group, it also adds the first message that mentions the user. A missing conversation
        // gives a count of 0 and a null id.
        EMConversation ec = EMClient.getInstance().chatManager()
                .getConversation(userJid);
        int newMsgCount = ec == null ? 0 : ec.getUnreadMsgCount();
        String lastMsgId = null;
        if (ec != null && newMsgCount != 0) {
            List<EMMessage> emm = ec.getAllMessages();
            int emmSize = emm.size();
            // When enough messages are loaded, the first unread one sits newMsgCount from the end:
            // with 20 loaded and 5 unread it is at index 15.
            if (emmSize >= newMsgCount) {
                // 取未读消息的第一条
                int lastMsgIdIx = emmSize - newMsgCount;
                lastMsgId = emm.get(lastMsgIdIx).getMsgId();
            } else {
                String topMsgId = CollectionUtils.isEmpty(emm) ? null : emm
                        .get(0).getMsgId();
                // Otherwise older messages are loaded from the database, before the oldest loaded
                // one, at least 45 at a time. With 20 loaded and 30 unread, loadCount is 10 and 45
                // are requested. If 45 come back, index 35 of that batch is taken; a shorter batch
                // is clamped to index 0.
                int loadCount = newMsgCount - emmSize;
                emm = ec.loadMoreMsgFromDB(topMsgId, loadCount > 45 ? loadCount : 45);
                if (CollectionUtils.isEmpty(emm)) {
                    // If the database returns nothing, the count is reset to 0 and lastMsgId stays
                    // null, so the chat screen receives no unread position.
                    newMsgCount = 0;
                } else {
                    // 取未读消息的第一条
                    int lastMsgIdIx = emm.size() - loadCount;
                    if (lastMsgIdIx < 0) {
                        lastMsgIdIx = 0;
                    }
                    lastMsgId = emm.get(lastMsgIdIx).getMsgId();
                }
            }
        }
        intent.putExtra("newMsgCount", newMsgCount);
        intent.putExtra("lastMsgId", lastMsgId);

        // Mention data is added only for group conversations, and only when the helper reports a
        // mention and has at least one id; the earliest id in its list is passed.
        if (ec != null && ec.getType() == EMConversation.EMConversationType.GroupChat) {
            boolean hasAt = EaseAtMessageHelper.get()
                    .hasAtMeMsg(userJid);
            List<String> atIds = EaseAtMessageHelper.get().getAtMeMsgIds(
                    userJid);
            if (hasAt && !CollectionUtils.isEmpty(atIds)) {
                intent.putExtra("hasAtMeMsg", true);
                intent.putExtra("firstAtMeMsgId", atIds.get(0));
            }
        }
    }

    /**
     * Shëno mesazhet si të lexuara nëse ka mesazhe të palexuara
     */
    private static void markConversationRead(String uid) {
        // One-to-one chats are marked read only when they have unread messages. Group chats are
        // left as they are when the group is rejected in imSettingManager or nothing is unread.
        // The broadcast is sent only after an actual mark, so listeners refresh their unread
        // counts.
        EMConversation conversation = EMClient.getInstance().chatManager()
                .getConversation(uid);
        if (conversation != null
                && (conversation.isGroup() || conversation
                .getUnreadMsgCount() != 0)) {
            boolean masked = false;
            // 群聊的，如果开启了屏蔽或者没有未读消息，那么不清除未读数
            if (conversation.isGroup()
                    && (WhistleApplication.getInstance().imSettingManager
                    .isGroupRejected(uid) || conversation.getUnreadMsgCount() == 0)) {
                masked = true;
            }
            if (!masked) {
                conversation.markAllMessagesAsRead();
                BroadcastUtils.sendBroadcast("com.prirarix.whistle.converastion_unread_changed");
            }
        }
    }

    /**
     * Hap faqen e detajeve të aplikacionit
     *
     * @param context
     * @param bean
     */
    public static void openAppDetail(Context context, AppBean bean) {
        // Passes the app id, name and new-app flag that AppDetailActivity reads back from the
        // extras.
        Intent intent = new Intent(context, AppDetailActivity.class);
        intent.putExtra("app_id", bean.getApp_id());
        intent.putExtra("app_name", bean.getApp_name());
        intent.putExtra("app_is_new", bean.isNewApp());
        context.startActivity(intent);
    }

    /**
     * 用内置浏览器打开链接
     *
     * @param context
     * @param url
     * @param hideRightView 是否隐藏右侧按钮
     */
    public static void openBrowser(Context context, String url, String appId,
                                   String appName, boolean hideRightView) {
        // REORDER_TO_FRONT brings an already running InnerBrowser forward instead of stacking a
        // second one. An empty url launches nothing at all.
        Intent intent = new Intent(context, InnerBrowser.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("hide_right_view", hideRightView);
        if (!TextUtils.isEmpty(url)) {
            if (!url.contains("://")) {
                url = "http://" + url;
            }
            intent.putExtra("url", url);
            // app_id and app_name are added only when non-empty, so the browser sees them as
            // absent rather than empty.
            if (!TextUtils.isEmpty(appId)) {
                intent.putExtra("app_id", appId);
            }
            if (!TextUtils.isEmpty(appName)) {
                intent.putExtra("app_name", appName);
            }
            context.startActivity(intent);
        }
    }

    public static void openBrowser(Context context, String url) {
        openBrowser(context, url, null, null, false);
    }

    public static void openBrowserWithoutRightView(Context context, String url) {
        openBrowser(context, url, null, null, true);
    }

    /**
     * 填充用户信息卡片
     */
    public static void fillUserCard(final Context context, final UserBean u, final View v) {
        // Fills the card with no dialog and with the dial buttons hidden (isSimple false).
        fillUserCard(context, u, null, v, false);
    }

    public static void fillUserCard(final Context context, final UserBean u, final AlertDialog cardDialog, final View v,
                                    boolean isSimple) {
        // The context must be an Activity; a finishing one is skipped so that no views are filled
        // for a screen that is going away.
        Activity act = (Activity)context;
        if (act.isFinishing()) {
            return;
        }
        String name = u.getName();
        // A user with no sex set is shown with the boy icon.
        String sex = u.getSex() == null ? "boy" : u.getSex();
        String orgInfo = "";
        String postInfo;
        String email = u.getEmail();
        postInfo = buildTitleText(u);

        // orgInfo is overwritten in order, so the last matching rule wins. A single org-path entry
        // comes first, then the user's first org. A path of two or more entries overrides both,
        // joining entries from index 1 with "-": [School, Grade 1, Class 2] becomes "Grade 1-Class
        // 2".
        if (u.getOrgPath() != null && u.getOrgPath().size() == 1) {
            orgInfo = u.getOrgPath().get(0).getName();
        }

        // 如果有orgInfo显示自己的。
        if (u.getOrg().size() > 0) {
            orgInfo = u.getOrg().get(0).getName();
        }
        if (u.getOrgPath() != null && u.getOrgPath().size() > 1) {
            String tempOrgName = "";
            for (int i = 1; i < u.getOrgPath().size(); i++) {
                tempOrgName += u.getOrgPath().get(i).getName() + "-";
            }
            orgInfo = tempOrgName.substring(0, tempOrgName.lastIndexOf("-"));
        }
        ImageView cardSex = (ImageView)v.findViewById(R.id.card_personal_sex);
        /**
         * Kokë në kartë
         */
        CustomHeadView cardHead = (CustomHeadView)v.findViewById(R.id.card_personal_head);

        TextView cardName = (TextView)v.findViewById(R.id.card_personal_name);
        TextView cardTitleOrg = (TextView)v.findViewById(R.id.card_personal_org_title);

        // 联系方式列表
        LinearLayout phoneTypeSelect = (LinearLayout)v.findViewById(R.id.card_personal_info_panel);

        View btnMsg = v.findViewById(R.id.btn_card_personal_info_msg);
        View btnEdit = v.findViewById(R.id.card_personal_info_edit_info_panel);
        View topPanel = v.findViewById(R.id.top_panel);
        cardName.setSelected(true);
        cardTitleOrg.setSelected(true);
        View panel = v.findViewById(R.id.panel);
        // Tapping the outer panel dismisses the card through the same dialog reference the other
        // listeners receive.
        panel.setOnClickListener(new DismissDialogClickListener(cardDialog));

        if (u != null) {
            cardHead.setUser(u);
        }
        cardHead.setOnClickListener(new HeadPreviewClickListener(act, u, context));
        cardName.setText(name);

        // 姓名和性别显示 start

        if (!TextUtils.isEmpty(name)) {
            if (sex.equals("boy")) {
                cardSex.setImageResource(R.drawable.icon_sex_boy);
            } else {
                cardSex.setImageResource(R.drawable.icon_sex_girl);
            }
        }

        /*
         * Zyra dhe posti bashkë
         */
        if (TextUtils.isEmpty(orgInfo) && TextUtils.isEmpty(postInfo)) {
            cardTitleOrg.setVisibility(View.INVISIBLE);
        } else {
            cardTitleOrg.setVisibility(View.VISIBLE);
            String cardOrgStr = "";
            if (!TextUtils.isEmpty(orgInfo)) {
                cardOrgStr = " - " + orgInfo;
            }
            if (!TextUtils.isEmpty(postInfo)) {
                cardOrgStr += " | " + postInfo;
            }
            cardTitleOrg.setText(cardOrgStr.substring(3, cardOrgStr.length()));
        }

        /*
         * 教师在姓名后显示教师标识
         */
        if (u.isTeacher()) {
            // Bounds must be set by hand because setCompoundDrawables draws using the drawable's
            // own bounds and does not measure it.
            cardName.setCompoundDrawablePadding(DensityUtils.dp2px(context, 4));
            Drawable teacher = new IconicsDrawable(context, WhistleIconFont.Icon.ico_flag_teacher)
                    .sizeDp(18).colorRes(R.color.WhiteColor);
            teacher.setBounds(0, 0, teacher.getMinimumWidth(), teacher.getMinimumHeight());
            cardName.setCompoundDrawables(null, null, teacher, null);

        } else {
            // The else branch clears padding and drawables so a view reused for a non-teacher
            // drops an earlier badge.
            cardName.setCompoundDrawablePadding(0);
            cardName.setCompoundDrawables(null, null, null, null);
        }

        // 姓名和性别显示 end

        // 更多用户信息，电话 start

        phoneTypeSelect.removeAllViews();

        // With no phone list and no email, the contact panel is hidden and the lighter top
        // background is used. The self branch below puts back the full background.
        if (CollectionUtils.isEmpty(u.getPhoneList()) && TextUtils.isEmpty(email)) {
            phoneTypeSelect.setVisibility(View.GONE);
            topPanel.setBackgroundResource(R.drawable.bg_user_info_card_top_lite);
        } else {
            phoneTypeSelect.setVisibility(View.VISIBLE);
            topPanel.setBackgroundResource(R.drawable.bg_user_info_card_top);
            // Rows are added in a fixed order: landline, up to three mobile numbers each with an
            // icon chosen from its raw number, then email.
            if (!TextUtils.isEmpty(u.getLandlineText())) {
                phoneTypeSelect.addView(createContactItem(context, R.drawable.icon_landline, u.getLandlineText(),
                        "landline", isSimple, cardDialog));
            }

            if (!TextUtils.isEmpty(u.getPhoneText1())) {
                phoneTypeSelect.addView(createContactItem(context,
                        PhoneFormatUtils.getPhoneIcon(u.getCelphone()),
                        u.getPhoneText1(), "celphone", isSimple, cardDialog));
            }
            if (!TextUtils.isEmpty(u.getPhoneText2())) {
                phoneTypeSelect.addView(createContactItem(context,
                        PhoneFormatUtils.getPhoneIcon(u.getCelphone_two()),
                        u.getPhoneText2(), "celphone", isSimple, cardDialog));
            }
            if (!TextUtils.isEmpty(u.getPhoneText3())) {
                phoneTypeSelect.addView(createContactItem(context,
                        PhoneFormatUtils.getPhoneIcon(u.getCelphone_three()),
                        u.getPhoneText3(), "celphone", isSimple, cardDialog));
            }
            if (!TextUtils.isEmpty(email)) {
                phoneTypeSelect.addView(createContactItem(context, R.drawable.icon_card_email, email, "email", isSimple,
                        cardDialog));
            }
        }
        // 更多用户信息，电话 end
        // 私信 start
        if (u.isSelf()) {
            // The user's own card swaps the message button for the edit button and always uses the
            // full top background, even when the contact panel is hidden.
            btnMsg.setVisibility(View.GONE);
            btnEdit.setVisibility(View.VISIBLE);
            topPanel.setBackgroundResource(R.drawable.bg_user_info_card_top);
            btnEdit.setOnClickListener(new UserInfoEditClickListener(context, cardDialog));
        } else {
            btnMsg.setVisibility(View.VISIBLE);
            btnEdit.setVisibility(View.GONE);
            btnMsg.setOnClickListener(new UserActionCallback(context, u, cardDialog));
        }
    }

    private static View createContactItem(final Context context, int iconRes, String tvIconText, final String type,
                                          boolean isSimple, final AlertDialog finalCardDialog) {

        // Inflated without a parent; the caller adds the row to the contact panel.
        View v = LayoutInflater.from(context).inflate(R.layout.item_personal_info_card_contact, null);
        final ImageView iv = (ImageView)v.findViewById(R.id.icon_contact_sign);
        MarqueeView tv = (MarqueeView)v.findViewById(R.id.tv_contact_text);
        tv.setText(tvIconText);
        final ImageView ivCall = (ImageView)v.findViewById(R.id.btn_function);
        iv.setImageResource(iconRes);

        IconicsDrawable coptyDrawable = new IconicsDrawable(context, WhistleIconFont.Icon.ico_copy_url).sizeDp(34)
                .color(context.getResources().getColorStateList(R.color.select_btn_default));
        IconicsDrawable dialDrawable = new IconicsDrawable(context, WhistleIconFont.Icon.ico_btn_call).sizeDp(34)
                .color(context.getResources().getColorStateList(R.color.select_btn_default));
        // Email rows get the copy icon and are always clickable to copy the address. Phone rows
        // get the dial icon.
        ivCall.setImageDrawable(type.equals("email") ? coptyDrawable : dialDrawable);
        if (type.equals("email")) { //复制邮箱
            ivCall.setVisibility(View.VISIBLE);
            ivCall.setOnClickListener(new CopyTextClickListener(context, tvIconText, finalCardDialog));
        } else {
            // The dial button shows only in simple mode; showUserInfoCard passes !user.isSelf(),
            // so it appears on other people's cards.
            ivCall.setVisibility(isSimple ? View.VISIBLE : View.GONE);
            // The shown text may hold a second number after EaseConstant.AT_MARK and an opening
            // parenthesis. Splitting on that pair and stripping ")" from the second piece leaves
            // one or two plain numbers.
            List<String> strList = Arrays.asList(tvIconText.split(EaseConstant.AT_MARK + "\\("));
            List<String> phones = new ArrayList<String>();
            phones.add(strList.get(0));
            if (strList.size() > 1) {
                phones.add(strList.get(1).replace(")", ""));
            }

            // One icon per number, in the same order: landline rows always use the landline icon,
            // and mobile rows get an icon from PhoneFormatUtils for each trimmed number.
            final List<Integer> iconRess = new ArrayList<Integer>();
            if (type.equals("landline")) { //固话
                iconRess.add(R.drawable.icon_landline);
                if (phones.size() > 1) {
                    iconRess.add(R.drawable.icon_landline);
                }
            } else {
                iconRess.add(PhoneFormatUtils.getPhoneIcon(phones.get(0).trim()));
                if (phones.size() > 1) {
                    iconRess.add(PhoneFormatUtils.getPhoneIcon(phones.get(1).trim()));
                }
            }
            // The selector receives the parallel number and icon lists and the card dialog, and
            // needs the context to be an Activity.
            ivCall.setOnClickListener(new SelectorDismissClickListener(phones, iconRess, (Activity)context, finalCardDialog));
        }


        return v;
    }


    /**
     * Merrni titullin e anëtarëve
     *
     * @param u
     * @return postInfo
     */
    public static String buildTitleText(UserBean u) {
        // title commas become spaces. A non-empty l_title list replaces the title with titles
        // followed by subjects. An empty l_title with subjects replaces it with the subjects only.
        // Each list item gets a leading space: ["Head teacher"] with ["Math"] gives " Head teacher
        // Math".
        String postInfo = "";
        //老师数据
        if (!TextUtils.isEmpty(u.getTitle())) {
            postInfo = u.getTitle().replaceAll(",", " ");
        }
        if (CollectionUtils.isEmpty(u.getL_title())) {
            if (!CollectionUtils.isEmpty(u.getL_subject())) {//班主任+学科
                postInfo = "";
                for (String subject : u.getL_subject()) {
                    postInfo += " " + subject;
                }
            }
        } else { //班主任||部分科任  学科+班级
            postInfo = "";
            for (String title : u.getL_title()) {
                postInfo += " " + title;
            }
            if (!CollectionUtils.isEmpty(u.getL_subject())) {//班主任+学科
                for (String subject : u.getL_subject()) {
                    postInfo += " " + subject;
                }
            }
        }
        return postInfo;
    }

    /**
     * 显示用户信息卡片
     *
     * @param context
     * @param user
     */
    public static void showUserInfoCard(final Context context, final UserBean user) {
        // A null user or user id ends with a toast and no dialog.
        if (user == null || user.getUser_id() == null) {
            ToastUtils2.makeText("用户信息获取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        if (user.getJid() == null) {
            // A missing jid is rebuilt as user_id, "_", then the application domain, the same form
            // startChat splits apart.
            user.setJid(user.getUser_id() + "_" + WhistleApplication.getInstance().getDomain());
        }
        // 不是自己的，才统计
        if (!WhistleApplication.getInstance().getCurrentUser().getUser_id()
                .equals(user.getUser_id())) {
            EventReporter.countEventWithParams(context,
                    "068",
                    EventReporter.domainParams());
        }

        final AlertDialog finalCardDialog = InfoCardDialog.create((Activity)context);

        View view = LayoutInflater.from(context).inflate(
                R.layout.personal_info_card, null);
        // Software rendering is forced for this view, as the existing comment notes about hardware
        // acceleration.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);  //关闭硬件加速
        // show() runs before setContentView because AlertDialog installs its default layout when
        // first shown, which would replace an earlier custom view; buildMiddleDialog and
        // showSingleButtonDialog follow the same order.
        finalCardDialog.show();
        // The card is first drawn from the data already held. UserLoginCallback receives the same
        // dialog, view and user for handling the getUserInfo response, and reports errorMessage on
        // failure.
        fillUserCard(context, user, finalCardDialog, view, !user.isSelf());
        finalCardDialog.setContentView(view);
        /**
         * 更新用户信息回调
         */
        LoadingResponseCallback responseHandler = new UserLoginCallback(context, finalCardDialog, view, user);

        responseHandler.errorMessage = "获取最新用户信息失败";
        WhistleApi.getInstance(context).getUserInfo(user.getUser_id(),
                responseHandler);
    }

    public static Dialog showCenterDialog(Context context, int title, int btn_r, int btn_positve, int btn_negative,
                                          boolean isOutSide, View.OnClickListener dialogClickListenre_r,
                                          View.OnClickListener dialogClickListenre_n) {
        // Forwards with boldMode 0, so neither button is bold.
        return showCenterDialog(context, title, btn_r, btn_positve, btn_negative, isOutSide, dialogClickListenre_r,
                dialogClickListenre_n, 0);
    }

    /**
     * Dialogu ne qender ekranit.
     *
     * @param context - Aktiviteti që thërret dialogun.
     * @param title   - ID e titullit të dialogut
     * @param msg     - ID e mesazhit që ju dëshironi të tregohet
     * @param isOutSide - nëse dialogu mund të anulohet
     * @param boldMode Bold Button (0 pa Bold, 1 Left dhe Right Bold, 2 Left Bold, 3 Right Bold)
     */
    public static Dialog showCenterDialog(Context context, int title, int msg, int btnL, int btnR, boolean isOutSide,
                                          View.OnClickListener dialogClickListenre_n,
                                          View.OnClickListener dialogClickListenre_r, int boldMode) {

        // Resolves every id through getString, so each one must be a valid string resource; there
        // is no way to leave a part out with this overload.
        return showCenterDialog(context, context.getString(title), context.getString(msg), context.getString(btnL),
                context.getString(btnR), isOutSide, dialogClickListenre_n, dialogClickListenre_r, boldMode);
    }

    /**
     * Dialogu ne qender ekranit.
     *
     * @param context - Aktiviteti që thërret dialogun.
     */
    public static Dialog showCenterDialog(Context context, String title, String msg, String posBtn, String negBtn,
                                          boolean isOutSide, View.OnClickListener dialogClickListenre_n,
                                          View.OnClickListener dialogClickListenre_r, int boldMode) {
        // No tips line for this overload; the tips view is hidden.
        return buildMiddleDialog(context, title, msg, null, posBtn, negBtn, isOutSide, dialogClickListenre_n,
                dialogClickListenre_r, boldMode);
    }

    public static Dialog showCenterDialog(Context context, String title, String msg, String tips, String posBtn,
                                          String negBtn, View.OnClickListener dialogClickListenre_r) {
        // Shows a tips line, cannot be cancelled with the back key, and leaves the left button
        // with no listener.
        return buildMiddleDialog(context, title, msg, tips, posBtn, negBtn, false, null, dialogClickListenre_r, 0);
    }

    /**
     * 创建屏幕中间的对话框
     *
     * @param context
     * @param title
     * @param msg
     * @param tips
     * @param rightBtn 右侧按钮文字
     * @param leftBtn 左侧按钮文字
     * @param isOutSide
     * @param rightListener 右侧按钮点击监听
     * @param leftListener 左侧按钮点击监听
     * @param boldMode Bold Button:  (0 - 不加粗, 1 - 左右都 Bold, 2 - 左 Bold, 3 - 右 Bold)
     * @return
     */
    private static Dialog buildMiddleDialog(Context context, String title, String msg, String tips, String rightBtn,
                                            String leftBtn, boolean isOutSide, final View.OnClickListener rightListener,
                                            final View.OnClickListener leftListener, int boldMode) {
        // Builds and shows a centred two-button dialog. The right button carries the first text
        // and listener, and the left button the second. boldMode 1 bolds both, 2 only the left and
        // 3 only the right.
        View dialog_center_view = LayoutInflater.from(context).inflate(R.layout.dialog_center_view, null);
        final AlertDialog alertDialog = (new AlertDialog.Builder(context)).create();
        TextView dialog_btn_title = (TextView)dialog_center_view.findViewById(R.id.title);
        TextView dialog_btn_msg = (TextView)dialog_center_view.findViewById(R.id.msg);

        TextView dialog_tips = (TextView)dialog_center_view.findViewById(R.id.tips);
        Button dialog_nev_btn = (Button)dialog_center_view.findViewById(R.id.dialog_btn_right);
        if (boldMode == 1 || boldMode == 3) {
            dialog_nev_btn.getPaint().setFakeBoldText(true);
        }
        Button dialog_pos_btn = (Button)dialog_center_view.findViewById(R.id.dialog_btn_left);
        if (boldMode == 1 || boldMode == 2) {
            dialog_pos_btn.getPaint().setFakeBoldText(true);
        }
        AppLogger.info("AnanUtils", "showCenterDialog 11 " + Build.VERSION.SDK_INT);
        // Below API 11 the buttons get explicit selector backgrounds.
        if (11 > Build.VERSION.SDK_INT) {
            dialog_nev_btn.setBackgroundResource(R.drawable.dialog_center_cancel_bg_sel);
            dialog_pos_btn.setBackgroundResource(R.drawable.dialog_center_ok_bg_sel);
        }

        if (title != null) {
            dialog_btn_title.setText(title);
        } else {
            dialog_btn_title.setVisibility(View.GONE);
        }

        if (tips != null) {
            dialog_tips.setVisibility(View.VISIBLE);
            dialog_tips.setText(tips);
        } else {
            dialog_tips.setVisibility(View.GONE);
        }

        // Without a message the message view is hidden and the title gets a 12 dp bottom margin
        // instead; at density 3.0 that is 36 px.
        if (msg == null) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)dialog_btn_title.getLayoutParams();
            lp.bottomMargin = (int)(12 * getDensity(context));
            dialog_btn_msg.setVisibility(View.GONE);
        } else {
            dialog_btn_msg.setText(msg);
        }
        dialog_nev_btn.setText(rightBtn);
        dialog_pos_btn.setText(leftBtn);

        // When not cancelable, neither the back key nor an outside touch closes the dialog,
        // because an outside touch dismisses only cancelable dialogs.
        alertDialog.setCancelable(isOutSide);
        // Each button's listener gets the dialog along with the caller's listener, so the dialog
        // can be dismissed when the button is clicked.
        dialog_nev_btn
                .setOnClickListener(new DialogDismissChainListener(
                        alertDialog, rightListener));

        dialog_pos_btn.setOnClickListener(new DialogDismissForwardListener(
                alertDialog, leftListener));

        alertDialog.show();
        // Hides any open keyboard so it does not stay over the dialog.
        hideSoftInput(context);
        alertDialog.setContentView(dialog_center_view);
        return alertDialog;

    }

    /**
     * Dialog ne qender me nje Button
     *
     * @param context
     * @param title
     * @param msg
     * @param btn_mid
     * @param isOutSide
     * @param dialogClickListener
     */
    public static Dialog showSingleButtonDialog(Context context, int title, int msg, int btn_mid,
                                                boolean isOutSide, View.OnClickListener dialogClickListener) {
        // Resolves all three string ids, so each must be a valid resource.
        return showSingleButtonDialog(context, context.getString(title), context.getString(msg),
                context.getString(btn_mid), isOutSide, dialogClickListener);
    }

    public static Dialog showSingleButtonDialog(Context context, String title, String msg, String btn_mid,
                                                boolean isOutSide, final View.OnClickListener dialogClickListener) {

        View dialog_center_view = LayoutInflater.from(context).inflate(R.layout.dialog_center_single_btn, null);
        final AlertDialog alertDialog = (new AlertDialog.Builder(context)).create();
        TextView dialog_btn_title = (TextView)dialog_center_view.findViewById(R.id.title);
        TextView dialog_btn_msg = (TextView)dialog_center_view.findViewById(R.id.msg);
        Button dialog_btn_positive = (Button)dialog_center_view.findViewById(R.id.ok);

        if (title != null) {
            dialog_btn_title.setText(title);
        } else {
            dialog_btn_title.setVisibility(View.GONE);
        }

        // Uses isEmpty, so here an empty message hides the message view too, whereas
        // buildMiddleDialog hides it only for null.
        if (TextUtils.isEmpty(msg)) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)dialog_btn_title.getLayoutParams();
            lp.bottomMargin = (int)(12 * getDensity(context));
            dialog_btn_msg.setVisibility(View.GONE);
        } else {
            dialog_btn_msg.setText(msg);
            // Long messages scroll inside the text view instead of growing the dialog.
            dialog_btn_msg.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
        dialog_btn_positive.setText(btn_mid);

        alertDialog.setCancelable(isOutSide);
        dialog_btn_positive.setOnClickListener(new DismissThenClickListener(alertDialog, dialogClickListener));

        alertDialog.show();
        // The width can be changed only after show(), once the window's attributes exist; it is
        // fixed at 240 dp converted by DensityUtils.
        WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();

        lp.width = DensityUtils.dp2px(context, 240);// 设置宽度
        alertDialog.getWindow().setAttributes(lp);

        hideSoftInput(context);
        alertDialog.setContentView(dialog_center_view);
        return alertDialog;

    }

    /**
     * Loading dialog>>
     *
     * @param context - Konteksti që thërret dialogun
     * @param msg     mesazhi që do të shfaqet, null për asnjë tekst
     */
    public static Dialog showLoadingDialog(Context context, String msg, Boolean isOutSide) {
        // The context must be an Activity; a child activity hands its parent to the dialog,
        // because a child's own window cannot host it.
        Activity activity = (Activity)context;
        final PopupDialog popupDialog = new PopupDialog(activity.isChild() ? activity.getParent() : activity);
        // Dim amount 0 keeps the screen behind the dialog at full brightness.
        popupDialog.getWindow().setDimAmount(0.0F); //背景透明
        popupDialog.setCancelable(isOutSide);
        popupDialog.show();
        View view = LayoutInflater.from(context).inflate(R.layout.loading_dialog_layout, null);
        // The content starts invisible and ShowViewRunnable shows it after 500 ms, so a load that
        // finishes sooner never displays the spinner. The dialog itself is already shown and
        // covers the screen during that time.
        view.setVisibility(View.INVISIBLE);
        view.findViewById(R.id.loading_panel);
        view.findViewById(R.id.loading_center_panel);
        TextView progressText = (TextView)view.findViewById(R.id.loading_tv);

        // 延迟显示，避免加载一闪而过
        WhistleApplication.getInstance().mainHandler.postDelayed(new ShowViewRunnable(popupDialog, view), 500);
        popupDialog.setContentView(view);
        // The transparent dialog covers the whole window.
        popupDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // A null message clears the label to empty text.
        if (msg != null) {
            progressText.setText(msg);
        } else {
            progressText.setText("");
        }

        return popupDialog;
    }

    /**
     * Merr versionName nga AndroidManifest.xml
     *
     * @param context
     * @return string versionName
     */
    public static String getVersionName(Context context) {
        // Returns null when the package lookup fails, so callers must handle a null version.
        PackageManager pms = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pms.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return packageInfo.versionName;
    }

    public static String getShortVersionName(Context context) {
        String longVersionName = getVersionName(context);
        String shortVersionName = longVersionName;
        if (!TextUtils.isEmpty(shortVersionName)) {
            Pattern pattern = Pattern.compile(".*\\..*\\..*\\.");// 获取前三位
            Matcher matcher = pattern.matcher(shortVersionName);
            if (matcher.find()) {
                shortVersionName = matcher.group();
                shortVersionName = shortVersionName.substring(0,
                        shortVersionName.length() - 1);
            }
        }
        return shortVersionName;
    }

    /**
     * Merr emrin e paketës nga AndroidManifest.xml
     *
     * @param context
     * @return string emri i paketës
     */
    public static String getPackageName(Context context) {
        // Same lookup as getVersionName; null on failure.
        PackageManager pms = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pms.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return packageInfo.packageName;
    }


    /**
     * Adds a hidden "no search results" view to the list's parent, which must be a ViewGroup, and
     * registers it as the empty view so the ListView toggles it with the adapter's contents.
     */
    public static void addEmptyView(ListView lv) {
        Context context = lv.getContext();
        String hint = context.getString(R.string.empty_no_search_results);
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.empty_view_line_layout, null);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        root.setVisibility(View.GONE);
        TextView textView = (TextView)root.findViewById(R.id.empty_tip);
        textView.setText(hint);
        ((ViewGroup)lv.getParent()).addView(root);
        lv.setEmptyView(root);
    }

    /**
     * Same as above with a view supplied by the caller; the view must not already have a parent,
     * because it is added to the list's parent.
     */
    public static void addEmptyView(ListView lv, View emptyView) {
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.setVisibility(View.GONE);
        ((ViewGroup)lv.getParent()).addView(emptyView);
        lv.setEmptyView(emptyView);
    }

    /**
     * Unlike the other getters, this creates the images directory, with any missing parents, when
     * it is absent.
     */
    public static String getImagesDir() {
        File mkFile = new File(getAppDir() + File.separator + "images");
        if (!mkFile.exists()) {
            mkFile.mkdirs();
        }
        return mkFile.getAbsolutePath();
    }

    /**
     * Uses the text after the last "/" as the file name, so ".../a/b.png?v=1" maps to
     * images/b.png?v=1; the images directory is created if missing.
     */
    public static String getImagePath(String remoteUrl) {

        String suffix;
        if (remoteUrl.contains("/")) {
            suffix = remoteUrl.substring(remoteUrl.lastIndexOf("/") + 1);
        } else {
            suffix = remoteUrl;
        }
        File mkFile = new File(getAppDir() + File.separator + "images");
        if (!mkFile.exists()) {
            mkFile.mkdirs();
        }
        return getAppDir() + File.separator + "images" + File.separator + suffix;
    }

    /**
     * Null or empty input gives null. Otherwise the path is download plus the last URL segment;
     * the download directory is not created here.
     */
    public static String getDownloadPath(String remoteUrl) {
        if (TextUtils.isEmpty(remoteUrl)) {
            return null;
        }

        String fullName;
        String suffix;

        String prifix = getAppDir() + File.separator + "download";

        if (remoteUrl.contains("/")) {
            suffix = remoteUrl.substring(remoteUrl.lastIndexOf("/") + 1);
        } else {
            suffix = remoteUrl;
        }

        fullName = prifix + File.separator + suffix;

        return fullName;
    }

    public static void noOp() {
    }

    @SuppressWarnings("deprecation")
    public static boolean isApiLevelAtMost10() {
        return Build.VERSION.SDK_INT <= 10;
    }

    @SuppressWarnings("deprecation")
    public static boolean isApiLevelAtMost11() {
        return Build.VERSION.SDK_INT <= 11;
    }

    public static void scanImageFile(Context context, String filePath) {
        MediaScannerConnection.scanFile(context, new String[]{filePath}, new String[]{"image/png", "image/jpeg",
                "image/gif", "image/bmp", "image/*"}, null);
    }

    /**
     * shto imazhin ne kamere
     *
     * @param bitmap
     */
    public static void saveBitmapToCamera(Context context, Bitmap bitmap, String title) {
        // Writes title.png to DCIM/Camera under the storage root, overwriting a file with the same
        // name. PNG ignores the quality value 100. Only an IOException leads to the failure toast.
        File destDir = new File(WhistleUtils.getStorageRoot() + "/DCIM/Camera");
        destDir.mkdirs();  // 创建多级目录
        File file = new File(destDir, title + ".png");
        try {
            FileOutputStream fOut = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.close();
            // The toast includes the target directory, and the media scan runs only after the
            // write succeeded.
            ToastUtils2.makeText(context.getString(R.string.image_copy, destDir), Toast.LENGTH_SHORT).show();
            // 通知媒体库扫描
            MediaScannerConnection.scanFile(context,
                    new String[]{file.getAbsolutePath()}, new String[]{
                            "media/png"}, null);
        } catch (IOException ex) {
            ToastUtils2.makeText(context, R.string.image_copy_failure,
                    0).show();
        }
    }

    public static void scanMediaFile(Context context, File file) {
        // Asks the media scanner to index a single file, with no callback.
        MediaScannerConnection.scanFile(context,
                new String[]{file.getAbsolutePath()},
                new String[]{"media/*"}, null);

    }

    // 找到根为第一个非子容器活动
    public static ActivityResultHost getRootActivity(Activity activity) {
        // Walks up the parents until it reaches an activity that is not a child. That root must
        // implement ActivityResultHost or the cast throws.
        AppLogger.debug("AnanUtils", "getRootActivity  enter   act : " + activity);
        Activity a = activity;
        while (a.isChild()) {
            a = a.getParent();
        }
        AppLogger.debug("AnanUtils", "getRootActivity  leave   result : " + a);
        return (ActivityResultHost)a;
    }

    /**
     * 将 View 的位图背景设为平铺
     */
    public static void tileBackground(View v) {
        // mutate() gives this view its own drawable state, so other views that share the same
        // background bitmap are not switched to tiling.
        Drawable bgDrawable = v.getBackground();

        if (bgDrawable != null && bgDrawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable)bgDrawable;
            bitmapDrawable.mutate();
            bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        }
    }

    /**
     * Copies in 1 KB chunks and creates the destination's parent directories first. It returns
     * true only when the whole stream was written; any exception leaves false, and the finally
     * block closes both streams either way.
     */
    public static boolean copyFile(File source, String destPath) {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        File destFile = null;
        boolean copyOk = false;
        try {
            fis = new FileInputStream(source);
            destFile = new File(destPath);
            if (!destFile.getParentFile().exists()) {
                destFile.getParentFile().mkdirs();
            }
            fos = new FileOutputStream(destFile);
            byte[] buf = new byte[1024];
            int len;
            while ((len = fis.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
            fis.close();
            copyOk = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return copyOk;
    }

    public static boolean isFeatureEnabled() {
        return true;
    }

    public static void deleteFile(String path) {
        // Deletes a file or a whole directory tree, discarding the result.
        File file = new File(path);
        deleteRecursively(file);
    }

    /**
     * Depth-first: children go first, and the first failure returns false at once, leaving the
     * remaining entries and the directory itself in place. Empty and non-empty directories both
     * end with deleteByRename once their children are gone.
     */
    private static boolean deleteRecursively(File file) {
        boolean result = true;
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files.length != 0) {
                for (int i = 0; i < files.length; i++) {
                    result = deleteRecursively(files[i]);
                    if (!result) {
                        return result;
                    }
                }
                result = deleteByRename(file);
            } else {
                result = deleteByRename(file);
            }
        } else {
            result = deleteByRename(file);
        }

        return result;
    }

    /**
     * 通过重命名删除文件
     *
     * @param file
     * @return boolean  结果
     */
    private static boolean deleteByRename(File file) {
        // Renames to the same path plus "_r", so "/a/b.txt" becomes "/a/b.txt_r", and deletes
        // that. If the rename fails, the original path is deleted directly.
        File deleteFile = new File(file.getAbsolutePath() + "_r");
        if (file.renameTo(deleteFile)) {
            return deleteFile.delete();
        } else {
            return file.delete();
        }
    }

    /**
     * 获取头像背景
     *
     * @param user
     * @return
     */
    public static int getHeadBackgroundRes(UserBean user) {
        // The parent background wins over sex; otherwise only "girl" gives the girl background,
        // and null or any other value gives the boy one.
        return user.isParent() ? R.drawable.custom_head_bg_parent : "girl".equals(user.getSex()) ? R.drawable.custom_head_bg_girl
                : R.drawable.custom_head_bg_boy;
    }

    public static void addFooterSpace(ListView lv, Context context) {
        lv.getFooterViewsCount();
        // A transparent 16 dp footer leaves space below the last row. On older platform versions
        // addFooterView must run before the adapter is set.
        View view = new View(context);
        view.setBackgroundColor(0);
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(context, 16)));
        lv.addFooterView(view);
    }

    public static View.OnClickListener createAppDetailListener(final Context context, final AppBean bean) {
        return new AppDetailClickListener(context, bean);
    }

    /**
     * Builds a JSON payload with msgId, domain, version, package_name and serverIP, the host and
     * port of the main server URL. It is encoded with ParamEncoder and appended as "params=..." to
     * the API server prefix, which is empty when no cloud config exists.
     */
    public static String buildSignedParams(String errorId) {
        CloudConfig cc = WhistleApplication.getInstance().cloudConfig;
        String pre_server = cc != null && !TextUtils.isEmpty(cc.getApi_server()) ? cc.getApi_server() : "";
        JSONObject params = new JSONObject();
        JsonUtils.put(params, "msgId", errorId);
        cc = WhistleApplication.getInstance().cloudConfig;
        if (cc != null) {
            JsonUtils.put(params, "domain", cc.getDomain());
        }
        JsonUtils.put(params, "version", getVersionName(WhistleApplication.getInstance()));
        JsonUtils.put(params, "package_name", getPackageName(WhistleApplication.getInstance()));
        try {
            if (cc != null) {
                URL url = new URL(cc.getUrl_main_server());
                JsonUtils.put(params, "serverIP", url.getAuthority());
            }
        } catch (MalformedURLException e) {
            // A malformed main server URL only leaves serverIP out; the rest of the payload is
            // still built.
            e.printStackTrace();
        }
        String encodeParam = ParamEncoder.encode(params.toString().getBytes());
        return pre_server + "params=" + encodeParam;
    }

    public static void shareToPlatform(Context context, String title, String titleUrl, String text, String imagePath,
                                       String comment, PlatformActionListener pl, String platform) {
        // For four known platform names the matching client app must be installed, any one of
        // several packages being enough; other platform names skip the check. A missing client
        // posts a toast to the main thread and reports cancel to the listener without showing
        // anything.
        boolean shereAppValidate = true;
        String msg = "";
        if ("Wechat".equals(platform)) {
            shereAppValidate = isAppInstalled(context, "com.tencent.mm");
            msg = "微信";
        } else if ("WechatMoments".equals(platform)) {
            shereAppValidate = isAppInstalled(context, "com.tencent.mm");
            msg = "微信";
        } else if ("QQ".equals(platform)) {
            shereAppValidate = (isAppInstalled(context, "com.tencent.mobileqq")
                    || isAppInstalled(context, "com.tencent.minihd.qq"));
            msg = "QQ";
        } else if ("QZone".equals(platform)) {
            shereAppValidate = (isAppInstalled(context, "com.qzone")
                    || isAppInstalled(context, "com.tencent.mobileqq") || isAppInstalled(context,
                    "com.tencent.minihd.qq"));
            msg = "QQ或QQ空间";
        }
        if (!shereAppValidate) {
            WhistleApplication.getInstance().mainHandler.post(new ToastRunnable(context, "请先安装" + msg + "客户端"));
        }
        if (!shereAppValidate) {
            pl.onCancel(null, 0);
        } else {
            // Parameters are collected in the OnekeyShare params map, which is then copied and
            // read back key by key below.
            cn.sharesdk.onekeyshare.OnekeyShare oks = new cn.sharesdk.onekeyshare.OnekeyShare();
            // title标题
            oks.params.put("title", title);
            // titleUrl 跳转链接
            oks.params.put("titleUrl", titleUrl);
            // text是分享文本
            oks.params.put("text", text);
            // With no image given, a default icon is written once to tempIconV5.png in the temp
            // directory and reused by later shares.
            if (imagePath != null) {
                oks.setImagePath(imagePath);
            } else {
                try {
                    String tmpIconPath = WhistleUtils.getTempDir() + File.separator + "tempIconV5.png";
                    File f = new File(tmpIconPath);
                    if (!f.getParentFile().exists()) {
                        f.getParentFile().mkdirs();
                    }
                    if (!f.exists()) {
                        f.createNewFile();
                        Bitmap bitmap = BitmapFactory.decodeResource(WhistleApplication
                                .getInstance().getResources(), R.drawable.share_default_icon);
                        FileOutputStream outputStream = null;
                        try {
                            outputStream = new FileOutputStream(f);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
                        outputStream.close();
                    }
                    oks.setImagePath(tmpIconPath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            oks.params.put("comment", comment);
            oks.params.put("url", titleUrl);
            String sitestr = context.getString(R.string.app_name);
            oks.params.put("site", sitestr);
            oks.params.put("siteUrl", "http://www.share-site.example");
            oks.params.put("silent", false);//是否直接分享
            OnekeyShareTheme theme = OnekeyShareTheme.CLASSIC;
            oks.params.put("theme", theme.getValue());
            oks.params.put("dialogMode", true);
            oks.params.put("disableSSO", true);
            oks.params.put("callback", pl);

            if (platform != null) {
                oks.params.put("platform", platform);
            }

            HashMap<String, Object> shareParamsMap = new HashMap<String, Object>();
            // The copy is consumed destructively: each key is removed as it is applied, and what
            // is left is passed to the theme implementation as share parameters.
            shareParamsMap.putAll(oks.params);
            // The Mob SDK is initialised with the application context unless the context is itself
            // the MobApplication.
            if (!(context instanceof MobApplication)) {
                com.mob.Sdk.init(context.getApplicationContext());
            }
            ShareSDK.logDemoEvent(1, null);

            // ---------------------------------- 创建主题配置对象 ----------------------------------
            int themeRes = 0;
            try {
                // A missing or unparsable theme value leaves themeRes at 0; the Throwable is
                // swallowed on purpose so parsing never stops the share.
                themeRes = ResHelper.parseInt(String.valueOf(shareParamsMap.remove("theme")));
            } catch (Throwable t) {
            }
            OnekeyShareThemeImpl impl = OnekeyShareTheme.fromValue(themeRes).getImpl();
            // 传递构造器参数
            impl.setShareParamsMap(shareParamsMap);
            // --------------------------------- 进行平台属性和回调等的设置 ---------------------------------
            impl.setDialogMode(shareParamsMap.containsKey("dialogMode") ? (Boolean)shareParamsMap.remove("dialogMode") : false);
            impl.setSilent(shareParamsMap.containsKey("silent") ? (Boolean)shareParamsMap.remove("silent") : false);
            // 获取自定义菜单项
            impl.setCustomerLogos((ArrayList)shareParamsMap.remove("customers"));
            // 获取需要屏蔽的平台集合
            impl.setHiddenPlatforms((HashMap)shareParamsMap.remove("hiddenPlatforms"));
            // 获取分享的回调
            PlatformActionListener callback = (PlatformActionListener)shareParamsMap.remove("callback");
            // With no listener supplied, the theme implementation itself receives the platform
            // callbacks.
            if (callback == null) {
                callback = impl;
            }
            impl.callback = callback;
            // 设置自定义分享回调监听器
            impl.setShareContentCustomizeCallback((cn.sharesdk.onekeyshare.ShareContentCustomizeCallback)shareParamsMap.remove("customizeCallback"));

            // 获取直接跳过授权的标志位
            if (shareParamsMap.containsKey("disableSSO") && (Boolean)shareParamsMap.remove("disableSSO")) {
                impl.disableSSO();
            }

            // Shown with the application context, so the share UI does not hold on to the calling
            // activity.
            impl.show(context.getApplicationContext());
        }
    }

    /**
     * 检查应用是否已安装
     *
     * @param packgName 包名
     * @return true 已安装
     */
    public static boolean isAppInstalled(Context context, String packgName) {
        // Scans every installed application for an exact package-name match and stops at the first
        // hit.
        List<ApplicationInfo> packages;
        PackageManager pm;
        boolean installedApp = false;
        pm = context.getPackageManager();
        packages = pm.getInstalledApplications(0);
        for (ApplicationInfo packageInfo : packages) {
            if (packageInfo.packageName.equals(packgName)) {
                installedApp = true;
                break;
            }
        }
        return installedApp;
    }

    public static void refreshToken(String msgId, RefreshManager.RefreshCallback refreahCallback) {
        final RefreshManager.ResendResult rs = RefreshManager.ResendResult.getInstance();
        // An empty id fails at once: the shared ResendResult gets success false and a message, and
        // onRefresh runs synchronously on the caller's thread. With a null callback nothing
        // happens at all.
        if (TextUtils.isEmpty(msgId)) {
            if (refreahCallback != null) {
                rs.success = false;
                rs.message = "传入的token为空";
                refreahCallback.onRefresh();
            }
        } else {
            // The outcome is written into the same shared ResendResult instance, which the caller
            // reads once onRefresh fires.
            WhistleApi.getDefaultInstance().reSendMsgInfo(msgId, WhistleApplication.getInstance().clientId,
                    new ResendMsgCallback(rs, refreahCallback));
        }

    }

    /**
     * 若消息内容没有 ease_flag 标记，则给发送者回复一条提示私信
     */
    static void replyVersionTooLow(HttpTask request) {
        // For each notice in a successful response, sends a private reply to the sender carrying a
        // fixed notice text. The first notice whose content JSON has ease_flag ends the whole
        // method, not just that notice, so [A, B-with-flag, C] replies to A only. Content that is
        // not valid JSON counts as unflagged and is replied to.
        DataObject dataObject = (DataObject) request.data;
        if (dataObject.isOk()) {
            for (NoticeBean bean : ((GetMessageInfoResult) dataObject.getData()).getMsg_info()) {
                String msgContent = bean.getMsg_content();
                try {
                    if (new JSONObject(msgContent).has("ease_flag")) {
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String sendUid = bean.getSend_uid();
                JSONObject content = new JSONObject();
                try {
                    // The text is URL-encoded, and ease_flag is set on the reply itself, so a
                    // client running this method on the reply returns without answering it.
                    content.put("message",
                            URLEncoder.encode("\u3010\u6e29\u99a8\u63d0\u793a\u3011\u60a8\u6240\u4f7f\u7528\u7684\u7248\u672c\u8fc7\u4f4e\uff0c\u65e0\u6cd5\u4e0e\u5bf9\u65b9\u804a\u5929\uff0c\u8bf7\u524d\u5f80\u5e94\u7528\u5e02\u573a\u66f4\u65b0\u3002"));
                    content.put("ease_flag", true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String contentText = content.toString();
                String sendTime = String.valueOf(System.currentTimeMillis());
                WhistleApi api = WhistleApi.getDefaultInstance();
                // One event is counted per reply sent.
                EventReporter.countEventWithParams(api.application, "012", EventReporter.domainParams());
                HashMap<String, String> params = new HashMap<>();
                params.put("aid", WhistleApplication.getInstance().getSignedInUserId());
                params.put("msg_content", contentText);
                params.put("title", "");
                params.put("msgTitle", "\u3010\u79c1\u4fe1\u3011");
                params.put("send_time", sendTime);
                params.put("isSendFlag", "1");
                params.put("type", "conversation");
                // The recipient list has the form {"user": [sendUid]}, so each reply goes only to
                // the sender of that notice.
                JSONObject receivers = new JSONObject();
                JSONArray users = new JSONArray();
                users.put(sendUid);
                try {
                    receivers.put("user", users);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                params.put("recv_user_list", receivers.toString());
                Type type = new ObjectTypeToken(api).getType();
                // Posted as task 300000 with no callback, so the result of the send is not
                // observed.
                HttpTaskPool.execute(new HttpTask(300000, "m=authority&a=sendAuthMsgInfo", params, null, type,
                        HttpRequest.HttpMethod.POST));
            }
        }
    }

    /**
     * 获取列表中第一条消息的详情
     */
    static void fetchMessageInfo(List msgIds) {
        // msgIds must hold at least one element, since get(0) throws on an empty list. Only the
        // first id is requested here, and ResendNextCallback receives the whole list.
        WhistleApi api = WhistleApi.getDefaultInstance();
        String msgId = (String) msgIds.get(0);
        ResendNextCallback listCallback = new ResendNextCallback(msgIds);
        MessageRecvTimeCallback callback = new MessageRecvTimeCallback(api, listCallback);
        HashMap<String, String> params = new HashMap<>();
        params.put("aid", WhistleApplication.getInstance().getSignedInUserId());
        params.put("msg_id", msgId);
        params.put("type", "conversation");
        Type type = new PublicMessageInfoTypeToken(api).getType();
        HttpTaskPool.execute(new HttpTask(300001, "m=orginfo&a=getMsgInfo", params, callback, type,
                HttpRequest.HttpMethod.GET));
    }

    /**
     * Same first-id request through WhistleApi.getMsgInfo. ResendChainCallback gets the list
     * together with the caller's callback.
     */
    static void loadMessageInfo(List msgIds, ResponseCallback responseCallback) {
        WhistleApplication application = WhistleApplication.getInstance();
        String msgId = (String) msgIds.get(0);
        ResendChainCallback listCallback = new ResendChainCallback(msgIds, responseCallback);
        WhistleApi.getInstance(application)
                .getMsgInfo(application.getSignedInUserId(), msgId, new MessageReceiveCallback(application, listCallback));
    }

    /***
     * 在文件名后插入一段文字，如果文件没有扩展名，文字加在文件名之后
     *
     * @param name
     * @param insertStr 插入的文字
     * @return
     */
    public static String insertSuffix(String name, String insertStr) {
        // Inserts "_" plus the text before the last dot: ("photo.jpg", "2") gives "photo_2.jpg",
        // "a.b.c" gives "a.b_2.c", a name with no dot gives "README_2", and ".bashrc" gives
        // "_2.bashrc".
        int k = name.lastIndexOf(".");
        String newName = name;
        if (k == -1) {
            newName = name + "_" + insertStr;
        } else {
            newName = name.substring(0, k) + "_" + insertStr + name.substring(k);
        }
        return newName;
    }

    public static void saveUser(UserBean user) {
        // Null users are ignored; the cache key is the user id.
        if (user != null) {
            WhistleApplication.getInstance().userDataManager.setUser(user.getUser_id(), user); // 将数据缓存
        }
    }

    public static void saveApp(AppBean app) {
        // Caches the app under its app id; app must be non-null.
        WhistleApplication.getInstance().userDataManager.saveApp(app.getApp_id(), app); // 将数据缓存
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cmb = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        //创建ClipData对象
        ClipData clipData = ClipData.newPlainText("info", text);
        //添加ClipData对象到剪切板中
        cmb.setPrimaryClip(clipData);
    }

    public static String maskPhone(String phone) {
        // Each run of 11 digits keeps its first three and last four digits: "12345678901" becomes
        // "123****8901". Longer digit runs match from the left, and shorter ones are left
        // unchanged.
        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    /**
     * Null or empty becomes "". Strings longer than 8 characters keep 6 and add an ellipsis, so
     * "abcdefghi" becomes "abcdef…", while 8 characters stay whole.
     */
    public static String ellipsize(final String text) {
        String result = text;
        if (TextUtils.isEmpty(result)) {
            result = "";
        } else if (result.length() > 8) {
            result = result.substring(0, 6) + "…";
        }
        return result;
    }

    /**
     * 从manifest文件获取配置CONFIG_DOMAIN
     *
     * @param context
     * @return
     */
    public static String getConfigDomain(final Context context) {
        // Reads CONFIG_DOMAIN from the application's manifest meta-data; a missing key gives null,
        // and a failed package lookup gives "".
        String domain;
        try {
            domain = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("CONFIG_DOMAIN");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            domain = "";
        }
        return domain;
    }

    /**
     * 检查当前 Task 栈中是否只有一个 Activity，是则重置状态
     *
     * @param activity 要检测的Activity所在上下文环境
     */
    public static void checkTaskRoot(final Activity activity) {
        // Looks only at the top running task; when it holds exactly one activity, isUserReady is
        // cleared so the next start goes through user setup again.
        ActivityManager mAm = (ActivityManager)activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskList = mAm.getRunningTasks(1);
        ActivityManager.RunningTaskInfo mRunningTaskInfo = taskList.get(0);
        if (1 == mRunningTaskInfo.numActivities) {
            WhistleApplication.getInstance().isUserReady = false;
        }
    }


    public static Uri getUriForPath(Context context, String path) {
        return getUriForFile(context, new File(path));
    }

    public static Uri getUriForFile(Context context, File file) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String permission = context.getPackageName() + ".provider";
            uri = FileProvider.getUriForFile(context, permission, file);
        } else {
            uri = Uri.parse("file://" + file.getAbsolutePath());
        }
        return uri;
    }

    /** GSON under the name most callers use. */
    public static final Gson gson = GSON;

    /**
     * Same result as isNetworkConnected.
     */
    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    /**
     * Returns 0 when the package lookup fails.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // True only for a connected active network of Wi-Fi type; mobile data returns false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** Whether a user is signed in, rather than the placeholder default user. */
    public static boolean isUserLoggedIn(WhistleApplication application) {
        // Compares references, so any user object other than the default instance counts as signed
        // in, even one whose fields equal the default's.
        return application.getCurrentUser() != UserBean.getDefaultUser();
    }

    /** Whether the context is an activity that is not finishing, so a dialog can be shown on it. */
    public static boolean isActivityAvailable(Context context) {
        return context instanceof Activity && !((Activity) context).isFinishing();
    }

    /** Opens the URL in the system browser, as for an app's download page. */
    public static void openDownloadUrl(Context context, String url) {
        // Unlike openBrowser, no scheme is added, so the URL must carry its own.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Offers the text to the apps that take shared plain text. */
    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // A chooser with no title always lets the user pick the target app instead of reusing a
        // default.
        context.startActivity(Intent.createChooser(intent, null));
    }

    /** The main server's page of a sent notice, for sharing. */
    public static String getNoticeShareUrl(String msgId) {
        // Appends the notice id to a fixed share query; the URL itself is built by
        // UrlBuilder.buildUrl.
        return UrlBuilder.buildUrl("m=notice&a=share&msg_id=" + msgId, true);
    }
}
