package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prirarix.whistle.R;

/**
 * Covers a screen's content while it loads. States: 0 empty, 1 and 3 loading, 2 load failed,
 * 4 network unavailable, 5 service unavailable. A tap on the empty state goes to onViewClick,
 * a tap on a failure state to onRetry.
 */
public class WhistleLoadingView extends FrameLayout {
    public interface LoadingViewListener {
        void onViewClick(View v);

        void onRetry();
    }

    public LoadingViewListener loadingListener;
    /** The text line, which shows the empty text, the loading text or the failure. */
    public TextView emptyView;
    ProgressBar progressBar;
    ImageView imageView;
    CharSequence emptyText = "";
    int emptyImage;
    int state = -1;

    public WhistleLoadingView(Context context) {
        this(context, null);
    }

    public WhistleLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER_HORIZONTAL);
        progressBar = new ProgressBar(context);
        imageView = new ImageView(context);
        emptyView = new TextView(context);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setTextColor(Color.GRAY);
        emptyView.setPadding(0, 20, 0, 0);
        panel.addView(progressBar);
        panel.addView(imageView);
        panel.addView(emptyView);
        addView(panel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        // Taps never reach the content below while the view is shown.
        setOnClickListener(new LoadingViewClickListener(this));
        // Hidden until a state is set.
        setVisibility(GONE);
    }

    public void setEmptyText(int resId) {
        emptyText = getContext().getText(resId);
        if (state == 0) {
            emptyView.setText(emptyText);
        }
    }

    public void setEmptyImage(int resId) {
        emptyImage = resId;
        if (state == 0) {
            setState(0);
        }
    }

    public void setState(int state) {
        this.state = state;
        setVisibility(VISIBLE);
        boolean loading = state == 1 || state == 3;
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        imageView.setVisibility(state == 0 && emptyImage != 0 ? VISIBLE : GONE);
        if (state == 0) {
            if (emptyImage != 0) {
                imageView.setImageResource(emptyImage);
            }
            emptyView.setText(emptyText);
        } else if (loading) {
            emptyView.setText(R.string.loading_wait);
        } else {
            int reason = state == 4 ? R.string.network_Unavailable
                    : state == 5 ? R.string.service_unavailable_wording : R.string.network_data_get_failed;
            emptyView.setText(getContext().getString(reason) + "\n" + getContext().getString(R.string.loading_tap_retry));
        }
    }

    public void dismiss() {
        state = -1;
        setVisibility(GONE);
    }
}
