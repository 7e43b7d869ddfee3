/*
 * Collects settings for a text-input screen in fields, copies them as named extras into an intent
 * aimed at ContentInputActivity, and launches that screen for a result. Callers set the public
 * fields, then call fillExtras, then startForResult. Extras are copied only when fillExtras runs,
 * so a field changed after that call is not sent unless fillExtras runs again. The launch goes
 * through the root activity of the given activity, passing requestCode and activityResultListener
 * along with the intent.
 */
package com.prirarix.whistle.module.input;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.prirarix.whistle.common.utils.WhistleUtils;

/**
 * 类似dsl的方式构建某Activity与ContentInputActivity之间的跳转关系或intent参数
 */
public final class ContentInputBuilder {
    private int textStyle = 0;
    /**
     * 标题
     */
    public String title = "";
    /**
     * 输入框里的提示文字
     */
    public String hintText = "";
    /**
     * 提示文字
     */
    private String tips = "";

    /**
     * 操作按钮的名称
     */
    public String actionName = "";

    /**
     * 最大输入长度
     */
    public int maxTextLength = Integer.MAX_VALUE;
    /**
     * 未输入前的文字
     */
    public String content = "";
    /**
     * 是否允许提交空字符串
     */
    public int canCommitNull = 0;
    /**
     * 是否是单行
     */
    private boolean singleLine = false;
    /**
     * 是否允许换行
     */
    public boolean canTurnLine = true;
    /**
     * 请求码
     */
    public int requestCode = 0;
    /**
     * 群组Id
     */
    public String groupId;

    /**
     * 开始器 activity
     */
    private Activity activity;
    private Intent intent;

    /**
     * The intent is created immediately, with the given activity as its context, and is filled
     * only later by fillExtras.
     */
    public ContentInputBuilder(Activity ac) {
        activity = ac;
        intent = new Intent(ac, ContentInputActivity.class);
    }

    private boolean wrapContent;

    private boolean limitInput = false;

    /**
     * Writes each field under a fixed key string that the receiving activity must read with the
     * same spelling. putExtra replaces a key's earlier value, so calling this twice simply
     * overwrites the first values. Returns this so the call can be chained with startForResult.
     */
    public final ContentInputBuilder fillExtras() {
        intent.putExtra("KEY_TEXT_STYLE", textStyle);
        intent.putExtra("Title", title);
        intent.putExtra("HintText", hintText);
        intent.putExtra("ActionName", actionName);
        intent.putExtra("Tips", tips);
        intent.putExtra("isSingleLine", singleLine);
        intent.putExtra("canCommitNull", canCommitNull);
        intent.putExtra("canTurnLine", canTurnLine);
        intent.putExtra("MaxTextLength", maxTextLength);
        intent.putExtra("Content", content);
        intent.putExtra("requestCode", requestCode);
        // groupId has no default, so it goes out as null when the caller never sets it.
        intent.putExtra("GroupId", groupId);
        intent.putExtra("wrapContent", wrapContent);
        intent.putExtra("isLimitInput", limitInput);
        return this;
    }

    /**
     * Handed unchanged to the root activity's startActivityForResult together with requestCode, so
     * the result reaches this listener.
     */
    public PreferenceManager.OnActivityResultListener activityResultListener;

    /**
     * requestCode is read at the time of this call, but the extras are those written by the last
     * fillExtras.
     */
    public final void startForResult() {
        WhistleUtils.getRootActivity(activity).startActivityForResult(intent, requestCode, activityResultListener);
    }
}
