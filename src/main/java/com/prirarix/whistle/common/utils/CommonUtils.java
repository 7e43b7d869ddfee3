/*
 * Static helpers for validating input with regular expressions, an MD5 hex digest, great-circle
 * distance, a top-activity check, starting uploads and a shared name filter. The name filter and
 * isValidName share allowedCharsRegex, so editing that pattern changes both what can be typed and
 * what passes validation.
 */
package com.prirarix.whistle.common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.InputFilter;
import android.text.TextUtils;

import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.ResponseCallback;
import com.prirarix.whistle.common.http.UploadTask;
import com.prirarix.whistle.common.http.UrlBuilder;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public final class CommonUtils {
    /**
     * Anchored and ending in *, so an empty string matches. It allows ASCII letters, digits, CJK
     * ideographs in U+4E00–U+9FA5 and the listed punctuation.
     */
    static String allowedCharsRegex = "^[-/:;()¥@“”。，、？！.【】{}#%^*+=_—|~《》$&,?!'a-zA-Z\\u4E00-\\u9FA5\\d]*$";
    /**
     * A single instance shared by every caller of getNameFilter.
     */
    private static InputFilter charFilter = new CharacterFilter();
    private static long lastClickTime = 0;

    public interface ProgressCallback {
        void onProgress(int progress);
    }

    public static boolean isTopActivity(Context context, String className) {
        // Looks only at the most recent task; an empty list gives false.
        List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
        return runningTasks.size() > 0 && className.equals(runningTasks.get(0).topActivity.getClassName());
    }

    // Haversine distance in metres between two points given as longitude/latitude in degrees.
    public static double getDistance(double lng1, double lat1, double lng2, double lat2) {
        // Example: two points on the same meridian one degree of latitude apart give
        // asin(sin(π/360))·2·6378137 ≈ 111 319 m.
        double radLat1 = (lat1 * 3.141592653589793d) / 180.0d;
        double radLat2 = (lat2 * 3.141592653589793d) / 180.0d;
        double sinLat = Math.sin((radLat1 - radLat2) / 2.0d);
        double sinLng = Math.sin((lng1 - lng2) * 3.141592653589793d / 180.0d / 2.0d);
        return Math.asin(Math.sqrt(Math.cos(radLat1) * Math.cos(radLat2) * sinLng * sinLng + sinLat * sinLat)) * 2.0d * 6378137.0d;
    }

    public static void postRequest(String filePath, Activity activity, ResponseCallback responseCallback, ProgressCallback progressCallback) {
        // Wraps the file path and response callback in an HttpTask aimed at the upload URL, then
        // runs it as an UploadTask that also receives the progress callback.
        UploadTask uploadTask = new UploadTask(new HttpTask(200000, UrlBuilder.getUploadUrl(), filePath, responseCallback), activity, progressCallback);
        uploadTask.execute(new Void[0]);
    }

    public static boolean isPhoneNumber(String phone) {
        // Accepts 1 followed by exactly ten more digits (eleven in all) or an empty string, so an
        // empty field counts as valid.
        return phone.matches("1\\d{10}") || TextUtils.isEmpty(phone);
    }

    public static boolean isEmail(String email) {
        // An empty string is accepted, as in isPhoneNumber; each domain label is 1 to 63
        // characters and starts and ends with a letter or digit.
        return email.matches("^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@[a-zA-Z0-9](?:[a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?(?:\\.[a-zA-Z0-9](?:[a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?)*$") || TextUtils.isEmpty(email);
    }

    public static boolean isValidPassword(String password) {
        // The whole string must be 6 to 16 characters from letters, digits and ~ @ # _ $ ^; for
        // example abc12 fails on length.
        return password.matches("^[a-zA-Z0-9~@#_\\$\\^]{6,16}$");
    }

    public static boolean isHoneycombOrLater() {
        return Build.VERSION.SDK_INT >= 11;
    }

    public static String md5(String text) {
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }
        // Each byte becomes two lowercase hex digits, so the 16-byte digest always gives 32
        // characters.
        StringBuilder sb = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            // Masking with 255 turns a signed byte such as -1 into 255; values below 16 get a
            // leading zero, so 0x0a becomes "0a" rather than "a".
            if ((b & 255) < 16) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(b & 255));
        }
        return sb.toString();
    }

    public static InputFilter getNameFilter() {
        return charFilter;
    }

    public static boolean isValidName(String name) {
        // matches() requires the whole name to fit the shared pattern, so an empty name passes.
        return name.matches(allowedCharsRegex);
    }

    public static String getQueryParam(Intent intent, String key) {
        String value;
        try {
            // Any exception, such as one from an intent without data, is logged and turns into an
            // empty string. A key missing from the URI gives null here, not an empty string.
            value = intent.getData().getQueryParameter(key);
        } catch (Exception e) {
            e.printStackTrace();
            value = "";
        }
        return value;
    }
}
