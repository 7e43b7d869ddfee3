package com.prirarix.whistle.common.widget.CardView;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.FrameLayout;

/** A card's web content, cut to a fixed height until it is expanded. */
public class ExpandableCardContentView extends FrameLayout {
    /** Hears a tap on the card's expand/collapse button. */
    public interface OnToggleListener {
        void toggleExpand();
    }

    final WebView webView;
    final int collapsedHeight;
    String url;

    public ExpandableCardContentView(Context context) {
        this(context, null);
    }

    public ExpandableCardContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        collapsedHeight = (int) (150 * getResources().getDisplayMetrics().density);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Loads the page, unless it is the one already shown. */
    void load(String url) {
        if (url != null && !url.equals(this.url)) {
            this.url = url;
            webView.loadUrl(url);
        }
    }

    void setExpanded(boolean expanded) {
        getLayoutParams().height = expanded ? LayoutParams.WRAP_CONTENT : collapsedHeight;
        requestLayout();
    }
}
