package com.prirarix.whistle.common.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.DensityUtils2;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.IphoneTitleBar;
import com.prirarix.whistle.common.widget.WhistleLoadingView;
import com.prirarix.whistleui.StatusBarUtils;

/**
 * Screen with an iPhone-style title bar: a left view, a centred title and a right view over the
 * content, with a loading view that can cover the content. Subclasses give the side views through
 * createLeftView and createRightView; setContentView puts their layout under the bar.
 */
public class IphoneTitleBarActivity<V, P extends BasePresenter<V>> extends BaseActivity<V, P> {
    View toppestView;
    View titleBar;
    TextView titleView;
    View titleDivider;
    ViewGroup contentContainer;
    View contentView;
    protected View rightView;
    public WhistleLoadingView actLoadingView;
    int titleBgColor = Color.WHITE;
    boolean hideIMEWithoutEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.uibase_title_bar_activity);
        toppestView = findViewById(R.id.iphone_title_root);
        titleBar = findViewById(R.id.iphone_title_bar);
        titleView = (TextView) findViewById(R.id.ivTitleName);
        titleDivider = findViewById(R.id.titie_divider);
        contentContainer = (ViewGroup) findViewById(R.id.iphone_title_content);
        actLoadingView = (WhistleLoadingView) findViewById(R.id.iphone_title_loading);
        addSideView((ViewGroup) findViewById(R.id.title_left_panel), createLeftView());
        rightView = createRightView();
        addSideView((ViewGroup) findViewById(R.id.title_right_panel), rightView);
        setStatusBar();
        beforeSetContentView();
    }

    static void addSideView(ViewGroup panel, View view) {
        if (view != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            panel.addView(view, params);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, contentContainer, false));
    }

    @Override
    public void setContentView(View view) {
        contentView = view;
        contentContainer.removeAllViews();
        contentContainer.addView(view);
        bindViews();
    }

    public View getContentView() {
        return contentView;
    }

    // Runs once the title bar is made, before the subclass sets its content.
    protected void beforeSetContentView() {
    }

    // Looks up the views of the content once it is set.
    protected void bindViews() {
    }

    protected View createLeftView() {
        return null;
    }

    protected View createRightView() {
        return null;
    }

    public void setRightViewEnable(boolean enable) {
        rightView.setEnabled(enable);
    }

    // Back arrow with "back" text; a click runs onBackAction.
    protected View generateDefaultLeftView() {
        View back = IphoneTitleBar.createBackButton(this);
        back.setOnClickListener(new BackClickListener(this));
        return back;
    }

    protected TextView generateTextLeftView(int textRes) {
        return generateTextLeftView(getString(textRes));
    }

    protected TextView generateTextLeftView(String text) {
        return IphoneTitleBar.textButton(this, text);
    }

    protected TextView generateTextRightView(int textRes) {
        return generateTextRightView(getString(textRes));
    }

    protected TextView generateTextRightView(String text) {
        return IphoneTitleBar.textButton(this, text);
    }

    // What the default back button does: closes the screen. Returns whether it was handled.
    protected boolean onBackAction() {
        finish();
        return true;
    }

    // Default status bar: see-through with dark icons over the top view from API 23, else the
    // title colour darkened so that white icons stay readable.
    public void setStatusBar() {
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            StatusBarUtils.setStatusBarColor(this, titleBgColor, 178);
        }
    }

    public void setIphoneTitle(String title) {
        titleView.setText(title);
    }

    public void setIphoneTitle(int titleRes) {
        titleView.setText(titleRes);
    }

    public void setTitleNameColor(int colorRes) {
        titleView.setTextColor(getResources().getColorStateList(colorRes));
    }

    public void setTitleBgColor(int color) {
        titleBgColor = color;
        titleBar.setBackgroundColor(color);
    }

    public View getIphoneTitleView() {
        return titleBar;
    }

    public View getTitleBarDivider() {
        return titleDivider;
    }

    public void hideTitleDivider() {
        titleDivider.setVisibility(View.GONE);
    }

    public int getTitleHeight() {
        return getResources().getDimensionPixelSize(R.dimen.uibase_title_bar_height);
    }

    public View getToppestView() {
        return toppestView;
    }

    public void hideIphoneTitleBar() {
        hideIphoneTitleBar(true);
    }

    // Hides or shows the title bar; the content takes its place while it is hidden.
    public void hideIphoneTitleBar(boolean hide) {
        titleBar.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    // Lets the content run under the title bar, e.g. behind a transparent bar.
    public void fullScreenContent() {
        ((RelativeLayout.LayoutParams) contentContainer.getLayoutParams()).addRule(RelativeLayout.BELOW, 0);
        ((RelativeLayout.LayoutParams) actLoadingView.getLayoutParams()).addRule(RelativeLayout.BELOW, 0);
        contentContainer.requestLayout();
    }

    // Keeps the layout still when full screen is turned on or off later: the window is laid out as
    // full screen from the start, and the top view keeps clear of the status bar by its padding.
    protected void smoothSwitchScreen() {
        toppestView.setFitsSystemWindows(false);
        toppestView.setPadding(0, DensityUtils2.getStatusBarHeight(this), 0, 0);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    public WhistleLoadingView getAnanLoadingView() {
        return actLoadingView;
    }

    // Shows the loading view over the content in the state given.
    public void setLoadingViewState(int state) {
        actLoadingView.setState(state);
    }

    public void dismissLoadingView() {
        actLoadingView.dismiss();
    }

    public void setLoadingViewListener(WhistleLoadingView.LoadingViewListener listener) {
        actLoadingView.loadingListener = listener;
    }

    public Dialog showLoadingDialog(String text, boolean cancelable) {
        return WhistleUtils.showLoadingDialog(this, text, cancelable);
    }

    public View $(int id) {
        return findViewById(id);
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int textRes) {
        showToast(getString(textRes));
    }

    // With it on, a touch outside the focused EditText hides the soft keyboard.
    public void setHideIMEWithoutEt(boolean hide) {
        hideIMEWithoutEt = hide;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View focused = getCurrentFocus();
        if (hideIMEWithoutEt && ev.getAction() == MotionEvent.ACTION_DOWN && focused instanceof EditText) {
            int[] location = new int[2];
            focused.getLocationOnScreen(location);
            float x = ev.getRawX();
            float y = ev.getRawY();
            if (x < location[0] || x > location[0] + focused.getWidth()
                    || y < location[1] || y > location[1] + focused.getHeight()) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    static final class BackClickListener implements View.OnClickListener {
        final IphoneTitleBarActivity<?, ?> activity;

        BackClickListener(IphoneTitleBarActivity<?, ?> activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.onBackAction();
        }
    }
}
