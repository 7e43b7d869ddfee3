package com.prirarix.whistle.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.whistle.R;

/**
 * BaseFragment of a tab or a hosting screen, with a title bar above the content (a content that
 * carries its own title bar keeps that one). It knows whether it is showing, and may take the back
 * key.
 */
public abstract class BaseFragment2 extends BaseFragment {
    public boolean isShowing;
    View titleBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initTitleBar();
        View content = super.onCreateView(inflater, container, savedInstanceState);
        if (content.findViewById(R.id.ivTitleName) != null) {
            titleBar = content;
            return content;
        }
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        if (titleBar.getParent() != null) {
            ((ViewGroup) titleBar.getParent()).removeView(titleBar);
        }
        // The bar keeps its layout's height: inflated without a parent, it would take the whole root.
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.uibase_title_bar_height)));
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    // Makes the title bar, with createTitleView on its left, once.
    protected void initTitleBar() {
        if (titleBar == null) {
            titleBar = LayoutInflater.from(activity).inflate(R.layout.uibase_title_bar, null, false);
            IphoneTitleBarActivity.addSideView((ViewGroup) titleBar.findViewById(R.id.title_left_panel), createTitleView());
        }
    }

    // The view on the left of the title bar; none by default.
    protected View createTitleView() {
        return null;
    }

    public void setTitleText(int titleRes) {
        initTitleBar();
        ((TextView) titleBar.findViewById(R.id.ivTitleName)).setText(titleRes);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            isShowing = false;
        } else {
            onShow();
        }
    }

    // The fragment came into view.
    public void onShow() {
        isShowing = true;
    }

    // Once the view is made, a fragment that is not hidden is showing.
    protected void afterViewCreated() {
        if (!isHidden()) {
            onShow();
        }
    }

    // Returns true when the fragment took the back key.
    public boolean onBackPressed() {
        return false;
    }
}
