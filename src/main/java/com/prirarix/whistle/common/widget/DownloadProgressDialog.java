package com.prirarix.whistle.common.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prirarix.whistle.R;

/** The dialog of an update's download: a progress bar and its percentage; its user shows it. */
public class DownloadProgressDialog {
    public final AlertDialog dialog;
    public final View contentView;
    public final ProgressBar progressBar;
    public final TextView progressText;

    public DownloadProgressDialog(Activity activity, boolean cancelable) {
        dialog = new AlertDialog.Builder(activity).setCancelable(cancelable).create();
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = (int) (24 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(activity);
        title.setText(R.string.version_update);
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressText = new TextView(activity);
        progressText.setText("0%");
        content.addView(title);
        content.addView(progressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        content.addView(progressText);
        contentView = content;
    }
}
